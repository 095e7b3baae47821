/*
 * Edits or creates an "external" cluster resource whose settings panel comes from a jar plugin.
 * loadExternalJars scans the ext folder, registers each plugin panel in the shared extResInfoList
 * and adds menu items for it. Choosing an item builds this dialog for the matching panel and calls
 * initialize, which checks the plugin version against the server before filling the plugin,
 * dependency, parameter and script tabs. On OK the tabs are validated and merged into a new
 * StructResBase. doResourceAsync then sends it to the server as a create, or as a modify when
 * initialize received an existing resource.
 */
package dlg.res;

import com.rose.awt.RDialog;
import com.rose.swing.RFloatComponent;
import com.rose.swing.RTextField2;

import comps.BaseDialog;

import dlg.Dlg;

import brideMex.ExtInterfaceExernal;
import brideMex.ExtInterfaceExternalResPanel;

import gui.GuiMain;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.lang.reflect.Method;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.border.TitledBorder;

import language.ExtLanguageLoader;
import language.ExternalLanguageTools;
import language.GuiLanguage;
import language.GuiLanguageTools;

import msg.MsgOut;

import panel.PanelResourceDepend;
import panel.PanelResourceParam;
import panel.PanelResourceScript;

import lanveTro.RseComponentsInterface;

import rseStruct.RseStructByte;

import struct.StructDllCmdHead;
import struct.StructStructByte;
import struct.res.StructExtResInfo;
import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResExternalData;
import struct.res.StructResGroup;

import sys.LocalLogCode;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseJarTools;
import util.RoseString;
import util.RoseTools;

import view.ViewDetailToolBar;
import view.viewdata.ViewResourceGroupData;

public class DlgExternalResource extends BaseDialog implements ExtInterfaceExernal {
	private static final long serialVersionUID = 1L;
	
	
	/**
	 * 所有的外部资源panel数组
	 */
	public static Vector<StructExtResInfo> extResInfoList = new Vector<StructExtResInfo>();
	
	/**
	 * 加载所有的外部资源panel类
	 */
	public static void loadExternalJars() {
		// 读取ext文件夹，看里面是否有jar包
		File extDir = new File(System.getProperty("user.dir") + File.separator + "ext");
		// Without an ext folder no plugin can exist, so every external-resource menu entry is
		// hidden and nothing is registered.
		if (!extDir.exists()) {
			GuiMain.getInstance().hideExternalMenu();
			ViewDetailToolBar.hideExternalMenu();
			return;
		}
		
		File[] jarFiles = extDir.listFiles();
		
		ExtInterfaceExternalResPanel instance = null;
		String jarAbsolutePath = null;
		Method method = null;
		ExtLanguageLoader langLoader = null;
		
		// Each entry is tried on its own: a failure in one jar is printed and the loop moves on,
		// so one broken plugin does not stop later ones from loading. Files whose path does not
		// end in ".jar" are skipped.
		for (int i = 0; i < jarFiles.length; i++) {
			try {
				jarAbsolutePath = jarFiles[i].getAbsolutePath(); 
				
				if (jarAbsolutePath.endsWith(".jar")) {
					// 必须要查找到class,所以这里设置的是长全名称
					// 返回ExtInterfaceExternalResPanel接口
					method = RoseJarTools.getJarMethod(jarAbsolutePath, "panel.PanelExternalResource", "getExternalResourcePanel",
						RseComponentsInterface.class);
					if(method != null) {
						// The method is invoked with a null target, so it must be static, and with
						// a null RseComponentsInterface argument; a result of the wrong type fails
						// the cast and lands in the catch.
						instance = (ExtInterfaceExternalResPanel)method.invoke(null, (RseComponentsInterface)null);
						langLoader = ExternalLanguageTools.getLanguageLoader(jarAbsolutePath);
						// Panels are registered in load order, and the id and name lookups return
						// the first match, so with duplicate ids or names the first loaded jar
						// wins.
						extResInfoList.add(new StructExtResInfo(instance, langLoader));
						addMenuItemForExternalResource(instance.getExternalResStr());
					}
				}
			} catch(Exception e) {
				e.printStackTrace();
			}
		}
		
		// 判断外部资源列表是否为空
		if (isExtResListEmpty()) {
			// This also covers an ext folder that exists but yields no usable panel, for example
			// one holding only non-jar files.
			GuiMain.getInstance().hideExternalMenu();
			ViewDetailToolBar.hideExternalMenu();
		}
	}
	
	public static boolean isExtResListEmpty() {
		return extResInfoList.isEmpty();
	}
	
	private static void addMenuItemForExternalResource(String text) {
		// 给相关的右键菜单添加资源的菜单项目
		JMenuItem miGuiMain = new JMenuItem(text);
		// Four separate items are made because a Swing component can belong to only one menu at a
		// time. They all carry the same text, which the listener later uses to find the panel.
		JMenuItem miPopup = new JMenuItem(text);
		JMenuItem miDetailPopup = new JMenuItem(text);
		JMenuItem miToolBarPopup = new JMenuItem(text);
		
		addActionListener(miGuiMain);
		addActionListener(miPopup);
		addActionListener(miToolBarPopup);
		addActionListener(miDetailPopup);
		
		GuiMain.getInstance().addExternalMenuItem(miGuiMain, miPopup, miDetailPopup);
		ViewDetailToolBar.addExternalMenuItem(miToolBarPopup);
	}
	
	private static void addActionListener(final JMenuItem mi) {
		mi.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				RFloatComponent.getSharedInstance().hide();
				
				// The item text equals the panel's getExternalResStr, so getExtResPanelByName in
				// the constructor finds the same panel; an item with other text would make the
				// constructor throw.
				final String resStr = mi.getText();
				
				DlgExternalResource resDlg = new DlgExternalResource(RDialog.getActiveObj(), resStr);
				// 这里的GuiMain一定是获取资源组那个分隔柱
				final ViewResourceGroupData vrgu = (ViewResourceGroupData)GuiMain.getInstance().getResGroupUnitRespnser();
								
				// The server id, group id and the group's resource list come from the
				// resource-group view. When doAsyncCommand returns false, initialize runs directly
				// with the same three values, and the dialog is shown only if it returns true.
				// Each click builds a new dialog.
				if (!RoseOperate.doAsyncCommand(resDlg, 
						"initialize",
						new Object[] {
							new Integer(vrgu.getServerID()),
							new Integer(vrgu.getResGroupId()),
							vrgu.getResBaseInfoList(),
						}, 
						resDlg))
				{
					if (resDlg.initialize(Integer.valueOf(vrgu.getServerID()), Integer.valueOf(vrgu.getResGroupId()), vrgu.getResBaseInfoList()))
						resDlg.setVisible(true);
				}
			}}
		);
	}
	
	/**
	 * Linear scan by plugin id that returns null when no panel matches; both constructors turn
	 * that null into an IllegalArgumentException.
	 */
	public static ExtInterfaceExternalResPanel getExtResPanelById(int id) {
		int size = extResInfoList.size();
		ExtInterfaceExternalResPanel pnl = null;
		for(int i = 0; i < size; i++) {
			pnl = extResInfoList.get(i).getResPanel();
			if (pnl.getExternalResId() == id)
				return pnl;
		}
		return null;// not find
	}
	
	/**
	 * Same scan by display string, using an exact, case-sensitive equals.
	 */
	public static ExtInterfaceExternalResPanel getExtResPanelByName(String resStr) {
		int size = extResInfoList.size();
		ExtInterfaceExternalResPanel pnl = null;
		for(int i = 0; i < size; i++) {
			pnl = extResInfoList.get(i).getResPanel();
			if (pnl.getExternalResStr().equals(resStr))
				return pnl;
		}
		
		return null;// not find
	}
	
	private JLabel		lbResName			= new JLabel();
	private RTextField2 tfResName 			= new RTextField2();
	/**
	 * Plugin panel chosen in the constructor; every other method relies on it being non-null,
	 * which the constructors guarantee by throwing otherwise.
	 */
	private ExtInterfaceExternalResPanel extPnl = null;
	private JTabbedPane tpnlMain 			= new JTabbedPane();
	
	private JCheckBox	cbExecProc			= new JCheckBox();
	
	private PanelResourceDepend pnlResDepend = new PanelResourceDepend();
	private PanelResourceParam	pnlResParam	 = new PanelResourceParam();
	private PanelResourceScript pnlResourceScript = null;
	/**
	 * Set by initialize; while mServerId is still 0, doResourceAsync refuses to send.
	 */
	private int	mServerId			= 0;
	/**
	 * Narrowed from the Integer passed to initialize with shortValue, so a group id such as 40000
	 * would be stored as -25536.
	 */
	private short mResGroupId		= 0;
	/**
	 * True when initialize received an existing resource; it selects the modify command in
	 * doResourceAsync and keeps the original name and ids in btnOkActionPerformend.
	 */
	private boolean isModify		= false;
	
	/**
	 * 要修改的原来外部资源,新建时为null
	 */
	private StructResBase mExtResource = null;
	/**
	 * 给服务器发送过去的修改后外部资源
	 */
	private StructResBase mModifyExtResource = null;
	
	public DlgExternalResource(Window parent, int id) {
		super(parent);
		
		ExtInterfaceExternalResPanel pnl = getExtResPanelById(id);
		if(pnl == null)
			throw new IllegalArgumentException("Can not found panel by id : " + id);
			
		// The layout is built before instalMultiLanguage because that method reads extPnl for the
		// title and retitles tabs 1 and 2, so both must already exist.
		putComponent(pnl);
		
		instalMultiLanguage();
		
		RoseTools.toCenter(parent, this);
	}
	
	public DlgExternalResource(Window parent, String resStr) {
		super(parent);
		
		ExtInterfaceExternalResPanel pnl = getExtResPanelByName(resStr);
		if(pnl == null)
			throw new IllegalArgumentException("Can not found panel by string : " + resStr);
			
		putComponent(pnl);
		
		instalMultiLanguage();
		
		RoseTools.toCenter(parent, this);
	}
	
	private void putComponent(ExtInterfaceExternalResPanel extPnl) {
		this.extPnl = extPnl;
		
		lbResName.setText("Resource Name");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic('N');
		lbResName.setLabelFor(tfResName);
		
		// Names longer than 63 characters cannot be typed.
		tfResName.setMaxInputLength(63);
		
		JPanel resNamePnl = new JPanel(new GridBagLayout());
		resNamePnl.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 5, 5), 0, 0));
		resNamePnl.add(tfResName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 5), 0, 0));
		
		pnlResourceScript = new PanelResourceScript(this);
		
		JPanel extResPnl = new JPanel(new GridBagLayout());
		extPnl.getPanel().setBorder(new TitledBorder(
				GuiLanguageTools.getResource("TB_RESOURCE")
		));
		extResPnl.add(extPnl.getPanel(), new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		// With dependencies, the dependency panel takes the spare height at row 1 and the checkbox
		// sits at row 2. Without them, the checkbox takes that weight, so the content stays at the
		// top.
		if (extPnl.allowDependResource()) {
			extResPnl.add(pnlResDepend, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(3, 3, 3, 3), 0, 0));
			extResPnl.add(cbExecProc, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		} else {
			extResPnl.add(cbExecProc, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(3, 3, 3, 3), 0, 0));
		}
		// Tab order is fixed: 0 is the plugin panel, 1 the parameters and 2 the scripts.
		// instalMultiLanguage retitles 1 and 2, and checkValiadate selects 0 or 2 by index.
		tpnlMain.add(extResPnl, extPnl.getExternalResStr());

		pnlResParam.setForExternalResource();
		JPanel paramPnl = new JPanel(new GridBagLayout());
		paramPnl.add(pnlResParam, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0, GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(3, 3, 3, 3), 0, 0));
		tpnlMain.add(paramPnl, "Resource Param");
		tpnlMain.add(pnlResourceScript, "Script Param");
		
		JPanel pnContentMain = new JPanel();
		pnContentMain.setLayout(new BorderLayout());
		pnContentMain.add(resNamePnl, BorderLayout.NORTH);
		pnContentMain.add(tpnlMain, BorderLayout.CENTER);
		
		setBodyPanel(pnContentMain);
		showDescribePanel(false);
		showPanelLine(false);
		
		setResizable(false);
		setModal(true);
		setSize(500, 570);
		// OK stays the default button until setAllEnable(false) switches it to Cancel.
		getRootPane().setDefaultButton(btnOk);
	}
	
	public boolean initialize(Integer serverId, 
							  Integer resGroupId, 
							  StructResBaseInfoList resInfoList) 
	{
		// New-resource form: no existing resource, and editing allowed.
		return initialize(serverId, resGroupId, resInfoList, null, true);
	}
	
	/**
	 * 向服务器发送一个协议,看是否这个服务器和这个外部资源的版本一致
	 * @param serverId
	 * @return true  如果有服务器的里面的外部资源和当前所有不一致,返回false
	 */
	private boolean isValidExtVersion(int serverId) {
		// Only the plugin id is sent, with no payload, and the server's reply buffer is handed to
		// the plugin, which decides whether the versions match. A failed command shows an error
		// and counts as a mismatch.
		StructDllCmdHead sendHead = new StructDllCmdHead(extPnl.getExternalResId(), (byte[])null);
		MsgOut out = RoseSys.execClientCmd(77953, sendHead, serverId);
		
		if (out.isFailed()) {
			Dlg.showMessage(GuiLanguage.msgbox_exe_ext_cmd_failed, 
					out.errno, GuiLanguage.msgbox_title_error,
					JOptionPane.OK_OPTION);
			
			return false;
		}
		
		RseStructByte recvBuffer = RoseTools.convertToRseByte(((StructDllCmdHead)out.getObject()).getBuffer());
		return extPnl.isValidVersion(recvBuffer);
	}
	
	/**
	 * Looks up the current group's node ids and returns true if any of them is logged on through
	 * monitoring; mServerId and mResGroupId must already be set by initialize.
	 */
	public boolean isHasMonitorInResGroup()   
	{
		// 找出所有登录到Server下面的NoteId
		StructResGroup group = RoseOperate.getResGroupInfo(mServerId, mResGroupId);
		Vector<Integer> vecNodeId = group.getNodeIdList();
		if (RoseOperate.isHasServerLogonByMonitor(vecNodeId))
            return true;
        else
            return false;
		
	}
	
	public boolean initialize(Integer serverId, 
	                          Integer resGroupId, 
	                          StructResBaseInfoList resInfoList, 
	                          StructResBase resource, 
	                          Boolean enModify)
	{
		mServerId  = serverId;
		mResGroupId = resGroupId.shortValue();
		
		// The version check comes first; on a mismatch all controls are disabled and the plugin
		// panel is never initialized.
		if (!isValidExtVersion(mServerId)) {
			setAllEnable(false);
			return false;
		}
		
		// The plugin receives this dialog as its ExtInterfaceExernal callback, and its result
		// decides whether controls are enabled. The dependency and script tabs are set up before
		// the success test, so they are filled even when it fails.
		boolean initSucc = extPnl.initialize(this);
		setAllEnable(initSucc);
		
		if (extPnl.allowDependResource()) {
			pnlResDepend.initialize(10, resInfoList);
		}
		
		pnlResourceScript.initialize(serverId);
		
		if (!initSucc) return false;
		
		isModify = resource != null;
		
		// Editing an existing resource: the name field is locked because OK copies the original
		// name back. The stored private data is cast to StructResExternalData, and its bytes are
		// loaded into the plugin panel.
		if (isModify) {
			tfResName.setEnabled(false);
			tfResName.setText(resource.getResourceName());
			
			mExtResource = resource;
			
			StructResExternalData extData = (StructResExternalData)resource.getPrivateData();
			RseStructByte rseBuffer = RoseTools.convertToRseByte(extData.getBuffer());
			extPnl.setExternalRes(rseBuffer);
			
			if (extPnl.allowDependResource()) {
				pnlResDepend.initResFromStruct(resource);	
			}
			
			pnlResParam.initResFromStruct(resource);
			pnlResourceScript.initResFromStruct(resource);
			
			// 检测组里面是否有别的用户在监视页面上，屏蔽资源
            boolean isExistMonitorUser =isHasMonitorInResGroup();
            // Controls stay enabled only when no group node is being monitored and enModify is
            // true; either condition alone makes the dialog read-only.
            if (isExistMonitorUser)
                setAllEnable(false);
            else
			{
            	if (!enModify)
                    setAllEnable(false);
			}
			
			
			cbExecProc.setSelected(extData.isExecProc());
		} else {
			// New resource: a default name is proposed from the server and the plugin string.
			// Parameters start from defaults with 10, the same value used for the dependency panel
			// and for setPrivateData.
			tfResName.setText(RoseOperate.getDefaultResourceName(mServerId, "", extPnl.getExternalResStr()));
			tfResName.requestFocus(true);
			pnlResParam.initResDefault(10);
		}
		
		return true;
	}
	
	private void instalMultiLanguage() {
		setTitle(extPnl.getExternalResStr());
		GuiLanguageTools.installMultiLanguage(new Object[][]{
				{btnOk, 		"BTN_OK"},
				{btnCancel,		"BTN_CANCEL"},
				{lbResName,		"PANEL_RESOURCE_LB_RES_NAME"},
				{cbExecProc,	"DLG_EXTERNAL_EXEC_PROC"},
			});
		
		// Indices 1 and 2 are the parameter and script tabs added in putComponent; tab 0 keeps the
		// plugin string as its title.
		tpnlMain.setTitleAt(1, GuiLanguageTools.getResource("TABBED_PANE_RESOURCE_PARAM"));
		tpnlMain.setTitleAt(2, GuiLanguageTools.getResource("TABBED_PANE_RESOURCE_SCRIPT"));
	}
	
	/**
	 * The dependency panel is touched only when the plugin allows dependencies, matching whether
	 * it was laid out. Disabling also makes Cancel the default so Enter closes rather than
	 * submits, and enabling again does not restore OK.
	 */
	private void setAllEnable(boolean enabled) {
		tfResName.setEnabled(enabled);
		extPnl.setAllEnabled(enabled);
		if (extPnl.allowDependResource()) {
			pnlResDepend.setAllEnable(enabled);
		}
		pnlResParam.setAllEnable(enabled);
		pnlResourceScript.setAllEnable(enabled);
		
		cbExecProc.setEnabled(enabled);
		btnOk.setEnabled(enabled);
		
		if (!enabled)
			getRootPane().setDefaultButton(btnCancel);
	}
	
	public void executeCommand(RseStructByte sendBuffer, RseStructByte recvBuffer) {
		// Wraps the plugin's bytes with its id and sends them to mServerId. On success the reply
		// bytes overwrite recvBuffer when one is given; on failure an error is shown and
		// recvBuffer is left as it was.
		StructDllCmdHead sendHead = new StructDllCmdHead(extPnl.getExternalResId(), RoseTools.convertToGuiByte(sendBuffer));
		StructDllCmdHead recvHead = null;
		
		MsgOut out = RoseSys.execClientCmd(77952, sendHead, mServerId);
		if (out.isSuccessful()) {
			recvHead = (StructDllCmdHead)out.getObject();
			
			if(recvBuffer != null) {
				recvBuffer.setByteArray(recvHead.getBuffer().getBytes());
			}
		} else {
			Dlg.showMessage(GuiLanguage.msgbox_exe_ext_cmd_failed.tag_s, 
					out.errno, GuiLanguage.msgbox_title_error.tag_s,
					JOptionPane.OK_OPTION);
		}
	}
	
	/**
	 * @see brideMex.ExtInterfaceExernal#getObjectString(int)
	 */
	public String getObjectString(int id) {
		String res = "";
		
		// Id 1 gives the cluster name and 2 the group name; any other id returns an empty string.
		switch(id) {
		case 1:	res = RoseSys.getClusterInfo(mServerId).getClusterName(); break;
		case 2:	res = RoseSys.getResourceGroupName(mServerId, mResGroupId); break;
		}
		
		return res;
	}
	
	private boolean checkValiadate() {
		// A name made only of spaces counts as empty because the text is trimmed first.
		if (RoseString.IsNull(tfResName.getText().trim())) {
			Dlg.showMessage(GuiLanguage.msgbox_resource_name_null.toString(), 
				GuiLanguage.msgbox_title_error.toString(), 
				JOptionPane.OK_OPTION);
			
			return false;
		}
		
		// Checks run in order and stop at the first failure. Plugin and script failures switch to
		// their tab, while a dependency failure leaves the tab as it is.
		if (!extPnl.checkValiadate()) {
			tpnlMain.setSelectedIndex(0);
			return false;
		}
		
		if (extPnl.allowDependResource() && !pnlResDepend.validateDependRes(true)) {
			return false;
		}
		
		if (!pnlResourceScript.validateScriptParam()) {
			tpnlMain.setSelectedIndex(2);
			return false;
		}
		
		return true;
	}
	
	protected void btnOkActionPerformend(ActionEvent event) {
		if (!checkValiadate()) return;
		
		String resName = tfResName.getText().trim();
		
		// The plugin id is cast to byte, so an id of 200 would be stored as -56. Together with the
		// execute flag it forms the private data, stored with the value 10.
		StructResExternalData extData = new StructResExternalData((byte)extPnl.getExternalResId(), new StructStructByte(extPnl.getExternalRes().getByteArray()));
		extData.setExecProc(cbExecProc.isSelected());
		
		mModifyExtResource = new StructResBase();
		mModifyExtResource.setPrivateData(extData, (byte) 10);
		
		if (extPnl.allowDependResource()) {
			pnlResDepend.saveResToStruct(mModifyExtResource);
		}
		
		pnlResParam.saveResToStruct(mModifyExtResource);
		pnlResourceScript.saveResToStruct(mModifyExtResource);
		
		// In modify mode the original name, id and group are copied first, so the comparison only
		// reflects edited settings. If compare reports a match, the dialog closes without sending
		// anything.
		if (isModify) {
			mModifyExtResource.setResourceName(mExtResource.getResourceName());
			mModifyExtResource.setResourceId(mExtResource.getResourceId());
			mModifyExtResource.setResGroupId(mExtResource.getResGroupId());
			
			if (mModifyExtResource.compare(mExtResource)) {
				setVisible(false);
				dispose();
				return;
			}
		} else {
			mModifyExtResource.setResourceName(resName);
			// New resources are sent with id -1 and the group id from initialize.
			mModifyExtResource.setResourceId(-1);
			mModifyExtResource.setResGroupId(mResGroupId);
		}
		
		// If doAsyncCommand returns true, the dialog closes at once. Otherwise doResourceAsync
		// runs here and the dialog closes only when it succeeds, so a failed send leaves the
		// user's input in place.
		if (RoseOperate.doAsyncCommand(this, "doResourceAsync") || doResourceAsync()) {
			setVisible(false);
			dispose();
		}
	}

	public boolean doResourceAsync() {
		// Returns false without a message when initialize never set a server.
		if (mServerId == 0) return false;
		
		String serverName = RoseSys.getServerName(mServerId);
		String resourceName = mModifyExtResource.getResourceName();
		MsgOut out = null;
		
		// Modify and create use different commands. Each logs success or failure with the server
		// and resource names, and on failure shows an error dialog and returns false.
		if (isModify) {
			out = RoseSys.execClientCmd(200777, mModifyExtResource, mServerId);
			if (!out.isSuccessful()) {
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_MODIFY_EXT_RESOURCE_FAILED, out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_modify_resource_failed.toString(), 
						out.errno, GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.OK_OPTION);
				
				return false;		
			}
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_MODIFY_EXT_RESOURCE_SUCC, serverName, resourceName);
		} else {
			out = RoseSys.execClientCmd(200776, mModifyExtResource, mServerId);
			if (!out.isSuccessful()) {
				RoseSys.addErrorLog(true, LocalLogCode.LOCAL_LOG_CREATE_EXT_RESOURCE_FAILED, out.errno, serverName, resourceName);
				Dlg.showMessage(GuiLanguage.msgbox_create_resource_failed.toString(), 
						GuiLanguage.msgbox_title_error.toString(),
						JOptionPane.OK_OPTION);
				
				return false;		
			}
			
			RoseSys.addInformationLog(true, LocalLogCode.LOCAL_LOG_CREATE_EXT_RESOURCE_SUCC, serverName, resourceName);
		}

		return true;
	}
}
