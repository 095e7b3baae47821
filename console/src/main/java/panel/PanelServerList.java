/*
 * Shows the servers of a resource group as an ordered list with Add, Delete, Up and Down buttons.
 * initialize fills the list from the group's node IDs, and each entry is a RoseObject that wraps a
 * ClientSession and a flag marking the owner node. Add opens DlgServerList with this panel as its
 * InterfaceSelectServer, and respondSelectServer appends the servers it is given. Every selection
 * change and every setAllEnable call goes through listServer_selectionChanged to set the button
 * states. getSelectServerNode returns the node IDs in the on-screen order.
 */
package panel;

import client.ClientSession;

import dlg.Dlg;
import dlg.server.DlgServerList;

import extend.scrollPane.ScrollPaneClass;

import interfaces.InterfaceSelectServer;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Iterator;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.cluster.StructNodeID;
import struct.res.StructResGroup;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseObject;
import util.RoseTools;

public class PanelServerList extends JPanel implements InterfaceSelectServer
{
    private static final long serialVersionUID = 1L;

    /**
     * Displays listModel, set in initComponents; multiple intervals can be selected at once.
     */
    private JList listServer = new JList();

    private JPanel pnlApp = new JPanel();

    private JPanel pnlWest = new JPanel();

    private ScrollPaneClass spnlListServer = new ScrollPaneClass();

    private JButton btnAdd = new JButton();

    private JButton btnRemove = new JButton();

    private JButton btnUp = new JButton();

    private JButton btnDown = new JButton();

    /**
     * Holds only RoseObject entries; every reader casts to RoseObject and casts its tag_o to
     * ClientSession.
     */
    private DefaultListModel listModel = new DefaultListModel();

    private TitledBorder tbResGroupOwner = new TitledBorder("Resource Group Owner");

    /**
     * While false, selection changes leave the buttons alone, so a panel disabled through
     * setAllEnable stays fully disabled.
     */
    private boolean isAllEnable = true;

    /**
     * Parent window for DlgServerList and for the error box raised when the owner node is removed.
     */
    private JDialog ownerDlg;

    public PanelServerList(JDialog ownerDlg)
    {
        this.ownerDlg = ownerDlg;

        // Builds the layout, then applies the language texts over the default English captions,
        // then wires the listeners and sets the initial button state.
        putComponents();
    }

    private void putComponents()
    {
        try
        {
            // A failure in jbInit is only printed; construction goes on with whatever layout was
            // built.
            jbInit();
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }

        installMutiLauguage();

        initComponents();
    }

    private void jbInit() throws Exception
    {
        this.setLayout(new BorderLayout());
        this.setBorder(tbResGroupOwner);

        listServer.setBackground(Color.white);

        this.add(spnlListServer, BorderLayout.CENTER);
        spnlListServer.getViewport().add(listServer);
        this.add(pnlApp, BorderLayout.EAST);
        this.add(pnlWest, BorderLayout.WEST);
        // Blank 5-pixel strip that keeps the list off the left border.
        pnlWest.setPreferredSize(new Dimension(5, 0));

        pnlApp.setLayout(new GridBagLayout());
        btnAdd.setText("Add");
        btnAdd.setMnemonic('A');
        btnRemove.setText("Delete");
        btnRemove.setMnemonic('R');
        btnUp.setText("UP");
        btnUp.setMnemonic('U');
        btnDown.setText("Down");
        btnDown.setMnemonic('D');

        // The four buttons stack in column 0, rows 0 to 3, left-aligned; the first has a 4-pixel
        // top inset and the others 8.
        pnlApp.add(btnAdd, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 4), 0, 0));
        pnlApp.add(btnRemove, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 4), 0, 0));
        pnlApp.add(btnUp, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 4), 0, 0));
        pnlApp.add(btnDown, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(8, 4, 0, 4), 0, 0));
    }

    private void initComponents()
    {
        SymAction symAction = new SymAction();
        btnRemove.addActionListener(symAction);
        btnAdd.addActionListener(symAction);
        btnUp.addActionListener(symAction);
        btnDown.addActionListener(symAction);

        SymSelectionListener SymSelection = new SymSelectionListener();
        listServer.addListSelectionListener(SymSelection);

        btnRemove.setMargin(new Insets(2, 2, 2, 2));
        btnAdd.setMargin(new Insets(2, 2, 2, 2));
        btnUp.setMargin(new Insets(2, 2, 2, 2));
        btnDown.setMargin(new Insets(2, 2, 2, 2));

        btnAdd.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnAdd.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnAdd.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
        
        btnRemove.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnRemove.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnRemove.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
        
        btnUp.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnUp.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnUp.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
        
        btnDown.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
        btnDown.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
        btnDown.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

        listServer.setModel(listModel);
        listServer.setSelectionMode(ListSelectionModel.MULTIPLE_INTERVAL_SELECTION);

        // The list is still empty here, so this disables Remove, Up and Down until something is
        // selected.
        listServer_selectionChanged(null);
    }

    private void installMutiLauguage()
    {
        // Pairs each component with a language key and hands the table to GuiLanguageTools.
        Object list[][] = { { btnAdd, "BTN_ADD" },
                            { btnRemove, "BTN_REMOVE" },
                            { btnUp, "BTN_UP" },
                            { btnDown, "BTN_DOWN" },
                            { tbResGroupOwner, "DLG_RES_GROUP_PROPERTY_TB_RES_GROUP_OWNER" } };

        GuiLanguageTools.installMultiLanguage(list);
    }

    public void initialize(StructResGroup resGroup, int ownerId)
    {
        // Clears earlier contents so a second initialize does not add duplicate entries.
        listModel.removeAllElements();

        Vector<StructNodeID> vecNodeId = resGroup.getNodeIdVector();
        StructNodeID item = null;
        ClientSession server = null;
        RoseObject obj = null;
        for (int i = 0; i < vecNodeId.size(); i++)
        {
            item = (StructNodeID) vecNodeId.get(i);

            server = RoseSys.getServerByNodeId(item.getNodeId());
            // Node IDs with no known server are skipped silently, so the list can hold fewer
            // entries than the group's vector.
            if (server == null)
                continue;

            // The flag is true only for the node whose ID equals ownerId; the Delete handler reads
            // it back as tag_b.
            obj = new RoseObject(server, (server.getNodeId() == ownerId));
            obj.setString(server.getServerName());

            listModel.addElement(obj);
        }
    }

    /**
     * 验证选择节点可用性，至少包含一个节点，返回true
     */
    public boolean validateServer()
    {
        // Counts entries only; it does not check that the owner node is still listed.
        return (listModel.getSize() >= 1);
    }

    private void btnAdd_actionPerformed(ActionEvent event)
    {
        // Passes this panel as the callback and hands the dialog the current entries through
        // getAllServer.
        DlgServerList serverList = new DlgServerList(ownerDlg, this);
        RoseTools.toCenter(serverList);
        serverList.initialize(getAllServer());
        serverList.setVisible(true);
    }

    private void btnRemove_actionPerformed(ActionEvent event)
    {
        int index = -1;
        RoseObject item = null;
        // Removes the lowest selected row until the selection is empty; removing a row shifts the
        // list's selection with it, so with {1,3} selected row 1 goes, the selection becomes {2},
        // then that row goes.
        for (boolean isExistSelect = listServer.isSelectionEmpty(); !isExistSelect; isExistSelect = listServer.isSelectionEmpty())
        {
            index = listServer.getMinSelectionIndex(); 
            item = (RoseObject) listModel.get(index);

            //判断是否为资源组拥有者节点
            if (item.tag_b)
            {
                ClientSession server = (ClientSession) item.tag_o;
                String parmList[] = { server.getServerName() };
                Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_res_group_owner_cannot_remove.toString(), 0, parmList, GuiLanguage.msgbox_title_error.toString(), 0);
                return;
            }

            listModel.remove(listServer.getMinSelectionIndex());
        }
    }

    private void btnUp_actionPerformed(ActionEvent event)
    {
        // getSelectedIndices returns the indices in ascending order, which moveElementsUp relies
        // on.
        int[] indices = listServer.getSelectedIndices();
        if (indices == null || indices.length == 0)
            return;

        moveElementsUp(indices);
    }

    private void btnDown_actionPerformed(ActionEvent event)
    {
        int[] indices = listServer.getSelectedIndices();
        if (indices == null || indices.length == 0)
            return;

        moveElementsDown(indices);
    }

    /**
     * 列表向上移动选择项
     */
    private void moveElementsUp(int[] indices)
    {
        RoseObject element = null;
        // Nothing moves when the topmost selected row is already row 0, so a selected block keeps
        // its shape.
        if (indices == null || (indices.length > 0 && indices[0] <= 0))
            return;

        // Works top-down so each row swaps with the one above it: with {2,3} selected, row 2 moves
        // to 1, then row 3 moves to 2, giving {1,2}.
        for (int i = 0; i < indices.length; i++)
        {
            int index = indices[i];
            element = (RoseObject) listModel.remove(index);
            index--;
            // Rewrites the array in place so the moved rows can be selected again afterwards.
            indices[i] = index;
            listModel.add(index, element);
        }
        listServer.setSelectedIndices(indices);
        listServer.requestFocus(true);
    }

    /**
     * 列表向下移动选择项
     */
    private void moveElementsDown(int[] indices)
    {
        // indices must be non-empty; both callers return early on an empty selection.
        int count = listModel.getSize();
        RoseObject element = null;

        if (indices != null)
        {
            // The last index is the lowest selected row, and the block moves only when that row is
            // above the last one.
            int index = indices[indices.length - 1];
            if (index < count - 1)
            {
                // Works bottom-up so each row drops into the slot just freed: with 5 rows and
                // {2,3}, row 3 moves to 4, then row 2 moves to 3, giving {3,4}.
                for (int i = indices.length - 1; i > -1; i--)
                {
                    index = indices[i];
                    element = (RoseObject) listModel.remove(index);
                    index++;
                    indices[i] = index;
                    listModel.add(index, element);
                }
            }
            // The selection is reapplied even when nothing moved.
            listServer.setSelectedIndices(indices);
            listServer.requestFocus(true);
        }
    }

    /**
     * 取得面板上已选择的节点列表
     */
    public Vector<StructNodeID> getSelectServerNode()
    {
        Vector<StructNodeID> vecNodelist = new Vector<StructNodeID>();

        StructNodeID item = null;
        RoseObject obj = null;
        ClientSession server = null;

        // Keeps the list order, so the order set with Up and Down is the order of the returned
        // node IDs.
        for (int i = 0; i < listModel.getSize(); i++)
        {
            obj = (RoseObject) listModel.get(i);
            server = (ClientSession) obj.tag_o;

            item = new StructNodeID(server.getNodeId());
            vecNodelist.add(item);
        }

        return vecNodelist;
    }

    public Vector<RoseObject> getAllServer()
    {
        Vector<RoseObject> vecNodelist = new Vector<RoseObject>();

        RoseObject obj = null;
        // The vector is new but holds the same RoseObject instances as the model.
        for (int i = 0; i < listModel.getSize(); i++)
        {
            obj = (RoseObject) listModel.get(i);
            vecNodelist.add(obj);
        }

        return vecNodelist;
    }

    public void setAllEnable(boolean enable)
    {
        isAllEnable = enable;

        btnAdd.setEnabled(enable);
        btnRemove.setEnabled(enable);
        btnUp.setEnabled(enable);
        btnDown.setEnabled(enable);
        listServer.setEnabled(enable);

        // When re-enabling, this recomputes the buttons from the current selection rather than
        // leaving all four on; when disabling, it returns at once.
        listServer_selectionChanged(null);
    }

    private void listServer_selectionChanged(ListSelectionEvent e)
    {
        if (!isAllEnable)
            return;

        // getSelectedIndex gives the lowest selected row, or -1 when nothing is selected.
        int index = listServer.getSelectedIndex();
        boolean b = index >= 0;

        btnRemove.setEnabled(b);
        if (!b)
        {
            btnUp.setEnabled(b);
            btnDown.setEnabled(b);
            return;
        }

        // Up requires the lowest selected row to be below row 0.
        btnUp.setEnabled(index > 0);
        
        // Down is off whenever the highest selected row is the last one: with 4 rows and {1,3}
        // selected, Up is on and Down is off.
        if(listServer.getMaxSelectionIndex() == listModel.getSize() - 1)
            btnDown.setEnabled(false);
        else
            btnDown.setEnabled(index < listModel.getSize() - 1);
    }

    /**
     * One shared listener dispatches by event source to the four button handlers.
     */
    class SymAction implements ActionListener
    {
        public void actionPerformed(ActionEvent event)
        {
            Object object = event.getSource();

            if (object == btnAdd)
                btnAdd_actionPerformed(event);
            else if (object == btnRemove)
                btnRemove_actionPerformed(event);
            else if (object == btnUp)
                btnUp_actionPerformed(event);
            else if (object == btnDown)
                btnDown_actionPerformed(event);
        }
    }

    class SymSelectionListener implements ListSelectionListener
    {
        public void valueChanged(ListSelectionEvent e)
        {
            listServer_selectionChanged(e);
        }
    }

    public void respondSelectServer(Vector<RoseObject> veclist)
    {
        // A null or empty vector leaves the list unchanged.
        if (veclist == null || veclist.size() == 0)
            return;

        RoseObject item = null;
        ClientSession server = null;
        RoseObject obj = null;
        for (Iterator<RoseObject> it = veclist.iterator(); it.hasNext();)
        {
            item = it.next();

            // Each item's tag_i is used as a server ID, and IDs with no server are skipped.
            server = RoseSys.getServer(item.tag_i);
            if (server == null)
                continue;

            // Added entries are never marked as owner and go to the end of the list; nothing here
            // checks whether the server is already listed.
            obj = new RoseObject(server, false);
            obj.setString(server.getServerName());

            listModel.addElement(obj);
        }
    }
}
