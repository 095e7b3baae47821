/*
 * Panel that shows a server's NT services in a table inside a scroll pane. initialize stores the
 * server id and loads the list with a client command; selection and removal calls are passed
 * straight to the table.
 */
package dlg.res.nt;

import extend.scrollPane.ScrollPaneClass;
import extend.table.TableNTService;

import java.awt.BorderLayout;
import java.awt.Color;
import java.util.Vector;

import javax.swing.JDialog;
import javax.swing.JPanel;

import msg.MsgOut;

import struct.server.StructNtServiceInfo;
import struct.server.StructNtServiceList;

import sys.RoseSys;

public class PanelNTServiceList extends JPanel
{
    private static final long serialVersionUID = 1L;

    private TableNTService tableNTService;

    private int mServerId = 0;

    private JDialog ownerDlg;

    public PanelNTServiceList(JDialog parent)
    {
        ownerDlg = parent;
        putComponents();
    }

    private void putComponents()
    {
        tableNTService = new TableNTService(ownerDlg);
        tableNTService.setBackground(Color.white);

        ScrollPaneClass spnlNT = new ScrollPaneClass();
        spnlNT.setViewportView(tableNTService);

        this.setLayout(new BorderLayout());
        add(spnlNT, BorderLayout.CENTER);
    }

    public void initialize(int serverId)
    {
        mServerId = serverId;

        intitComponents();
    }

    /**
     * On a failed command the table is left as it was, with no message shown; on success the
     * returned services are added to the table.
     */
    private void intitComponents()
    {
        MsgOut out = null;
        out = RoseSys.execClientCmd(6, null, mServerId);

        if (out.isSuccessful())
        {
            StructNtServiceList ntServicelist = (StructNtServiceList) out.getObject();
            Vector<StructNtServiceInfo> vecNTList = ntServicelist.getNtServiceInfoList();

            tableNTService.addService(vecNTList);
        }
    }

    public void setSingleService(boolean single)
    {
        tableNTService.setSingleService(single);
    }

    public Vector<StructNtServiceInfo> getSelectedService()
    {
        return tableNTService.getSelectedService();
    }

    public void setSelectService(String ntService)
    {
        tableNTService.selectService(ntService);
    }

    /**
     * remove the other exist NTService
     * 
     * @param nameList
     */
    public void removeServices(Vector<String> nameList)
    {
        tableNTService.removeServices(nameList);
    }

    public boolean isSelectService()
    {
        return tableNTService.isSelectService();
    }
}
