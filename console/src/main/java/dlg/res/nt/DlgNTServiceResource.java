/*
 * Modal dialog that collects an NT service resource definition from tabbed panels, validates it
 * and sends it to the server as a new or modified resource. Callers construct it, call initialize,
 * then call initializeResource when editing an existing resource, and then show it. On OK each
 * panel is validated in tab order, all panels write into one fresh StructResBase, and that struct
 * is either discarded when nothing changed or sent through doResourceAsync. The CPU/memory monitor
 * panel is always created but only shown and used when RoseProduct.isSupportResourceCPUMem is
 * true, which moves the script tab from index 2 to index 3.
 */
package dlg.res.nt;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import dlg.Dlg;

import gui.GuiHelpOnline;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Vector;

import javax.swing.JPanel;
import javax.swing.JTabbedPane;

import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelMonCPUMemory;
import panel.PanelResourceParam;
import panel.PanelResourceScript;

import socket.SocketSerializable;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResGroup;
import struct.res.StructResID;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseProduct;
import sys.RoseSys;

/**
 * This class is a dialog for modify or add a NTService resource
 * 
 */
public class DlgNTServiceResource extends BaseDialog implements InterfaceHelpOnline
{
    private static final long serialVersionUID = 1L;

    private JTabbedPane tpnlMain;

    private PanelNTServiceResource pnlNTServiceResource;

    private PanelResourceParam pnlResParam;

    private PanelResourceScript pnlResourceScript;

    private PanelMonCPUMemory pnlMonCPUMemory;

    /**
     * Zero means initialize has not run; doResourceAsync refuses to send anything while it is
     * still zero.
     */
    private int mServerId = 0;

    /**
     * Narrowed from int in initialize, so values outside the short range wrap, for example 70000
     * becomes 4464.
     */
    private short mResGroupId = 0;

    /**
     * Set to true only by initializeResource; it selects the modify or create command and decides
     * whether the resource id is copied or set to -1.
     */
    private boolean isModify = false;

    /**
     * The resource as loaded for editing, kept to copy its ids and to detect an unchanged edit.
     */
    private StructResBase mResource = null;

    /**
     * Rebuilt from the panels on every OK press and read again by doResourceAsync.
     */
    private StructResBase mModifyResource = null;

    /**
     * Constructor
     */
    public DlgNTServiceResource(Window parent)
    {
        super(parent);

        putComponents();

        installMultiLanguage();
    }

    /**
     * Init components
     */
    private void putComponents()
    {
        pnlResParam = new PanelResourceParam(true);
        pnlResourceScript = new PanelResourceScript(this);
        pnlNTServiceResource = new PanelNTServiceResource(this);
        pnlMonCPUMemory = new PanelMonCPUMemory(this);

        // Resource Panel
        JPanel pnlResource = new JPanel();
        pnlResource.setLayout(new GridBagLayout());
        pnlResource.add(pnlNTServiceResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,
                                5, 5, 5), 0, 0));

        // Parameters panel
        JPanel pnlParam = new JPanel();
        pnlParam.setLayout(new GridBagLayout());
        pnlParam
                .add(pnlResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                        GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5,
                                5, 5, 5), 0, 0));
        pnlParam.add(new JPanel(),
                new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
                        GridBagConstraints.VERTICAL, new Insets(5, 5, 5, 5), 0, 0));

        // CPU memory monitor
        JPanel pnlMonitor = new JPanel();
        pnlMonitor.setLayout(new GridBagLayout());
        pnlMonitor.add(pnlMonCPUMemory, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
                0, 0));
        pnlMonitor.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
                new Insets(5, 5, 5, 5), 0, 0));

        // Script panel
        JPanel pnlScript = new JPanel();
        pnlScript.setLayout(new GridBagLayout());
        pnlScript.add(pnlResourceScript, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,
                GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5),
                0, 0));
        pnlScript.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0,
                GridBagConstraints.CENTER, GridBagConstraints.VERTICAL,
                new Insets(5, 5, 5, 5), 0, 0));
        pnlResParam.setForNTResource();

        // Tabbed pane
        tpnlMain = new JTabbedPane();
        tpnlMain.add(pnlResource, "NTService Resource");
        tpnlMain.add(pnlParam, "Resource parameter ");

        // The same support check decides the tab titles in installMultiLanguage and the tab
        // indexes selected in btnOkActionPerformend, so all three places must agree.
        if (RoseProduct.isSupportResourceCPUMem())
            tpnlMain.add(pnlMonitor, "CPU Memory Monitor");

        tpnlMain.add(pnlScript, "Script");

        // Dialog
        this.setBodyPanel(tpnlMain);
        this.showDescribePanel(false);
        this.showPanelLine(false);
        this.setResizable(false);
        this.setModal(true);
        this.setSize(513, 539);

        // OK is the default button only until setAllEnable(false) switches the default to Cancel.
        getRootPane().setDefaultButton(btnOk);

        if (RoseProduct.isSupportResourceCPUMem())
        {
            // Closing from the window frame releases the monitor panel here, because that path
            // does not go through the OK or Cancel buttons.
            this.addWindowListener(new WindowAdapter()
            {
                @Override
                public void windowClosing(WindowEvent e)
                {
                    pnlMonCPUMemory.destroy();
                    super.windowClosing(e);
                }
            });
        }
    }

    @Override
    public void installMultiLanguage()
    {
        super.installMultiLanguage();

        Object[][] list = { { this, "DLG_NT_SERVICE_RESOURCE_TITLE" } };

        GuiLanguageTools.installMultiLanguage(list);

        Object[] tpList;

        // Keys must match the number and order of the tabs added in putComponents, or titles land
        // on the wrong tabs.
        if (RoseProduct.isSupportResourceCPUMem())
            tpList = new Object[] { "TABBED_PANE_RESOURCE_NT_SERVICE_RES",
                    "TABBED_PANE_RESOURCE_PARAM", "TABBED_PANE_RESOURCE_CPU_MEM_MON",
                    "TABBED_PANE_RESOURCE_SCRIPT" };
        else
            tpList = new Object[] { "TABBED_PANE_RESOURCE_NT_SERVICE_RES",
                    "TABBED_PANE_RESOURCE_PARAM", "TABBED_PANE_RESOURCE_SCRIPT" };

        GuiLanguageTools.installTabbedPanelTitleMultiLanguage(tpnlMain, tpList);
    }

    /**
     * Initialize Components
     * 
     * @param serverId
     */
    public void initialize(int serverId, int resGroupId, StructResBaseInfoList resInfoList,
            boolean isModify)
    {
        mServerId = serverId;
        mResGroupId = (short) resGroupId;

        pnlResParam.initResDefault(5);
        pnlNTServiceResource.initialize(serverId, resInfoList);
        pnlResourceScript.initialize(serverId);

        if (RoseProduct.isSupportResourceCPUMem())
        {
            pnlMonCPUMemory.initialize(serverId, resGroupId, isModify, 5);
        }
    }

    /**
     * Check if have monitor server in resource group
     * 
     * @return
     */
    public boolean isHasMonitorInResGroup()
    {
        // Looks up the group for the stored server and group ids and asks whether any of its nodes
        // is logged on by a monitor.
        StructResGroup group = RoseOperate.getResGroupInfo(mServerId, mResGroupId);
        Vector<Integer> vecNodeId = group.getNodeIdList();

        if (RoseOperate.isHasServerLogonByMonitor(vecNodeId))
            return true;

        return false;
    }

    public void initializeResource(StructResBase resource, boolean enModify)
    {
        // isModify becomes true whatever enModify is; enModify only decides whether the controls
        // stay editable.
        isModify = true;
        mResource = resource;

        pnlNTServiceResource.initResFromStruct(resource);
        pnlResParam.initResFromStruct(resource);
        pnlResourceScript.initResFromStruct(resource);

        if (RoseProduct.isSupportResourceCPUMem())
        {
            pnlMonCPUMemory.initializeFromStruct(resource);
        }

        // A monitor logon in the group forces read-only even when enModify is true; with enModify
        // true and no monitor, nothing is called and the controls keep their current state.
        if (isHasMonitorInResGroup())
            setAllEnable(false);
        else if (!enModify)
            setAllEnable(enModify);
    }

    public void setAllEnable(boolean enable)
    {
        pnlNTServiceResource.setAllEnable(enable);
        pnlResParam.setAllEnable(enable);
        pnlResourceScript.setAllEnable(enable);

        if (RoseProduct.isSupportResourceCPUMem())
        {
            pnlMonCPUMemory.setAllEnabled(enable);
        }
        
        // Disabling also disables OK and makes Cancel the default button so Enter closes without
        // saving; enabling does not make OK the default again.
        btnOk.setEnabled(enable);

        if (!enable)
            getRootPane().setDefaultButton(btnCancel);
    }

    @Override
    protected void btnOkActionPerformend(ActionEvent event)
    {
        // Validation stops at the first failing panel and selects its tab: service tab 0, monitor
        // tab 2, then the script tab at 3 or 2 depending on monitor support.
        if (!pnlNTServiceResource.validateResource(isModify))
        {
            tpnlMain.setSelectedIndex(0);
            return;
        }

        if (RoseProduct.isSupportResourceCPUMem() && !pnlMonCPUMemory.validateResource())
        {
            tpnlMain.setSelectedIndex(2);
            return;
        }

        if (!pnlResourceScript.validateScriptParam())
        {
            tpnlMain.setSelectedIndex(RoseProduct.isSupportResourceCPUMem() ? 3 : 2);
            return;
        }

        mModifyResource = new StructResBase();

        pnlNTServiceResource.saveResToStruct(mModifyResource);
        pnlResParam.saveResToStruct(mModifyResource);
        pnlResourceScript.saveResToStruct(mModifyResource);

        if (RoseProduct.isSupportResourceCPUMem())
        {
            pnlMonCPUMemory.saveResToStruct(mModifyResource);
        }

        // The original ids are copied before compare so they cannot count as a difference; an
        // identical result only commits monitor data and closes without any server command.
        if (isModify)
        {
            mModifyResource.setResourceId(mResource.getResourceId());
            mModifyResource.setResGroupId(mResource.getResGroupId());

            if (mModifyResource.compare(mResource))
            {
                if (RoseProduct.isSupportResourceCPUMem())
                {
                    pnlMonCPUMemory.commitMonitorData();
                }

                setVisible(false);
                dispose();
                return;
            }
        }
        else
        {
            // A resource id of -1 marks a new resource; its group comes from initialize.
            mModifyResource.setResourceId(-1);
            mModifyResource.setResGroupId(mResGroupId);
        }

        // When doAsyncCommand returns false, doResourceAsync runs directly on this thread and the
        // dialog closes only if it returns true.
        if (!RoseOperate
                .doAsyncCommand(this, this, "doResourceAsync", null))
        {
            if (doResourceAsync())
            {
                setVisible(false);
                dispose();
            }
        }
    }

    /**
     * Its name is passed as a string to RoseOperate.doAsyncCommand, so renaming it breaks that
     * call; it returns true on success and logs and shows an error dialog on failure.
     */
    public boolean doResourceAsync()
    {
        if (mServerId == 0)
            return false;

        String serverName = RoseSys.getServerName(mServerId);
        String resourceName = mModifyResource.getResourceName();
        MsgOut out = null;

        if (isModify)
        {
            out = RoseSys.execClientCmd(200777, mModifyResource,
                    mServerId);

            if (out.isSuccessful())
            {
                // Monitor data is committed only after the server has accepted the modified
                // resource.
                if (RoseProduct.isSupportResourceCPUMem())
                {
                    pnlMonCPUMemory.commitMonitorData();
                }

                RoseSys.addInformationLog(true,
                        LocalLogCode.LOCAL_LOG_MODIFY_NT_SERVICE_RESOURCE_SUCC, serverName,
                        resourceName);
                return true;
            }

            RoseSys.addErrorLog(true,
                    LocalLogCode.LOCAL_LOG_MODIFY_NT_SERVICE_RESOURCE_FAILED, out.errno,
                    serverName, resourceName);
            Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed.toString(), out.errno,
                    GuiLanguage.msgbox_title_error.toString(), 0);
        }
        else
        {
            out = RoseSys.execClientCmd(200776, mModifyResource,
                    mServerId);
            boolean isCreateSuccess = out.isSuccessful();
            // The returned id is read before the success check and used only to roll back a
            // resource that was created while the later monitor commit failed.
            StructResID resID = (StructResID) out.getObject();

            if (isCreateSuccess)
            {
                boolean isSuccess = true;

                if (RoseProduct.isSupportResourceCPUMem())
                {
                    // Before committing, the monitor panel receives the new resource's name, group
                    // and server, and a failed commit turns the whole create into a failure.
                    pnlMonCPUMemory.setResName(mModifyResource.getResourceName());
                    pnlMonCPUMemory.setResGroupId(mResGroupId);
                    pnlMonCPUMemory.setServerId(mServerId);
                    isSuccess = pnlMonCPUMemory.commitMonitorData();
                }

                if (isSuccess)
                {
                    RoseSys.addInformationLog(true,
                            LocalLogCode.LOCAL_LOG_CREATE_NT_SERVICE_RESOURCE_SUCC, serverName,
                            resourceName);
                    return true;
                }
            }

            RoseSys.addErrorLog(true,
                    LocalLogCode.LOCAL_LOG_CREATE_NT_SERVICE_RESOURCE_FAILED, out.errno,
                    serverName, resourceName);
            Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(), out.errno,
                    GuiLanguage.msgbox_title_error.toString(), 0);

            // Rollback runs only when the server created the resource, which here means the
            // monitor commit failed; the rollback result is ignored.
            if (isCreateSuccess)
            {
                sendRollbackCommand(1249354, resID);
            }
        }

        return false;
    }

    public String getHelpPage(Object source)
    {
        return GuiHelpOnline.getHelpPage("7.1.6");
    }

    @Override
    public void dispose()
    {
        // After the window is disposed, the monitor panel is also released when monitoring is
        // supported.
        super.dispose();

        if (RoseProduct.isSupportResourceCPUMem())
            pnlMonCPUMemory.destroy();
    }

    /*
     * Sends a rollback command for a partly created resource
     */
    private boolean sendRollbackCommand(int command, SocketSerializable struct)
    {
        // A null struct means there is nothing to undo, so it counts as success without contacting
        // the server.
        if (struct == null)
            return true;

        MsgOut out = RoseSys.execClientCmd(command, struct, mServerId);

        if (!out.isSuccessful())
            return false;

        return true;
    }
}
