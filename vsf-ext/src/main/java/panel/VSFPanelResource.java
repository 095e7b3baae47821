/*
 * Builds a Swing form where the user picks a disk group, sees its volumes and sets a command
 * timeout, then turns that choice into a VSFStructResource byte buffer and back again. The
 * constructor builds the widgets through the component factory, then attaches the combo listener.
 * initialize must run before the form is usable: it fills the combo from the buffer returned by
 * executeCommand. The item listener keeps the volume list in step with the selected group.
 * checkValiadate should pass before getExternalRes, which reads the selected item directly;
 * setExternalRes restores a saved choice by matching the group name against the combo items.
 */
package panel;

import brideMex.ExtInterfaceExernal;
import brideMex.ExtInterfaceExternalResPanel;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.DefaultListModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSpinner;
import javax.swing.SpinnerNumberModel;
import javax.swing.SwingUtilities;

import lanveTro.RseBasicComponents;
import lanveTro.RseComponentsInterface;

import rseStruct.RseObject;
import rseStruct.RseStructByte;

import struct.VSFStructDiskGroup;
import struct.VSFStructDiskGroupList;
import struct.VSFStructDllVersionInfo;
import struct.VSFStructResource;
import struct.VSFStructVolume;

/**
 VSF external resource panel
 *******************************************************/
public class VSFPanelResource implements ExtInterfaceExternalResPanel
{
	/**
	 * Widget factory; a null argument to the constructor is replaced with RseBasicComponents, so
	 * this field is never null after construction.
	 */
	private RseComponentsInterface comp 					= null;
	private JPanel pnl 										= null;
	private JLabel lbDiskGroup 								= null;
	private JLabel lbVolume 								= null;
	private JLabel lbTimeout 								= null;
	private JComboBox cbDiskGroup 								= null;
	private JList list = null;
	/**
	 * The volume list owns this model, and the item listener both clears and appends to it.
	 */
	private DefaultListModel listModel						= null;
	private JSpinner spinner 								= null;
	private SpinnerNumberModel spinnerModel					= null;
	
	/**
	 * Empty holders whose tag_s text is used as dialog message and title; getMultiLanguageList
	 * pairs each one with a key.
	 */
	private RseObject msgbox_title_error 					= new RseObject();
	private RseObject msgbox_disk_group_is_null 			= new RseObject();
	private RseObject msgbox_version_not_match 				= new RseObject();
	
	/** create VSFPanelResource
	 @param comp instance for generator GUI components.If set null will use system default.
	 **************************************************/
	public VSFPanelResource(RseComponentsInterface comp)
	{
		super();
		
		if(comp == null)
			this.comp = new RseBasicComponents();
		else
			this.comp = comp;
		
		// Must run before initListener, because the listener is attached to the combo that
		// putComponent creates.
		putComponent();
		
		initListener();
	}
	
	/** Initialzie all component
	 **********************************/
	private void putComponent()
	{
		pnl = (JPanel)comp.getComponent(JPanel.class, null);
		pnl.setLayout(new GridBagLayout());
		lbDiskGroup = (JLabel)comp.getComponent(JLabel.class, null);
		lbVolume = (JLabel)comp.getComponent(JLabel.class, null);
		lbTimeout = (JLabel)comp.getComponent(JLabel.class, null);
		cbDiskGroup = (JComboBox)comp.getComponent(JComboBox.class, null);
		list = (JList)comp.getComponent(JList.class, null);
		listModel = new DefaultListModel<>();
		list.setModel(listModel);
		spinner = (JSpinner)comp.getComponent(JSpinner.class, null);
		spinnerModel = new SpinnerNumberModel();
		spinner.setModel(spinnerModel);
		
		// The bounds 20 and 7200 come from VSFStructResource, so the spinner keeps the timeout
		// inside the range that struct defines.
		spinnerModel.setMinimum(VSFStructResource.MINIMUM_CMD_TIME_OUT);
		spinnerModel.setMaximum(VSFStructResource.MAXIMUM_CMD_TIME_OUT);
		
		lbDiskGroup.setText("Disk Group");
		lbVolume.setText("Volume List");
		lbTimeout.setText("Execute Time Out");
		// The small preferred width lets the HORIZONTAL fill with weightx 1.0 below size the combo
		// to the column.
		cbDiskGroup.setMinimumSize(new Dimension(29, 22));
		cbDiskGroup.setPreferredSize(new Dimension(29, 22));
		JScrollPane sp = (JScrollPane)comp.getComponent(JScrollPane.class, null);
		sp.setViewportView(list);
		
		JPanel resPnl = (JPanel)comp.getComponent(JPanel.class, null);
		resPnl.setLayout(new GridBagLayout());
		resPnl.add(lbDiskGroup, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 2, 5, 5), 0, 0));
		resPnl.add(cbDiskGroup, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
			,GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 5, 0), 0, 0));
		resPnl.add(lbVolume, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(5, 2, 5, 5), 0, 0));
		// weighty 1.0 on the scrolled list gives it all spare vertical space, so rows 0 and 2 keep
		// their natural height.
		resPnl.add(sp, new GridBagConstraints(1, 1, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 2, 5, 0), 0, 0));
		
		JPanel timeOutPnl = (JPanel)comp.getComponent(JPanel.class, null);
		timeOutPnl.setLayout(new GridBagLayout());
		timeOutPnl.add(lbTimeout, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 5), 0, 0));
		// ipadx 20 widens the spinner beyond its minimum width so timeout values up to 7200 fit.
		timeOutPnl.add(spinner, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.NONE, new Insets(0, 5, 0, 0), 20, 0));
		// An empty panel with weightx 1.0 takes the leftover width, which keeps the label and
		// spinner packed to the left.
		timeOutPnl.add((JPanel)comp.getComponent(JPanel.class, null)
			,new GridBagConstraints(2, 0, 1, 1, 1.0, 0.0
				,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(0, 0, 0, 0), 0, 0));
		// The timeout row spans both columns (gridwidth 2) beneath the label and field columns.
		resPnl.add(timeOutPnl, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.HORIZONTAL, new Insets(5, 2, 5, 5), 0, 0));
		
		pnl.add(resPnl, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
			,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(5, 5, 5, 5), 0, 0));
	}
	
	private void initListener()
	{
		cbDiskGroup.addItemListener(new SymItemListener());
	}
	
	/** @see ExtInterfaceExternalResPanel#checkValiadate()
	 *****************************/
	public boolean checkValiadate() 
	{
		// -1 means nothing is selected, for example when initialize found no disk groups or
		// failed.
		if(cbDiskGroup.getSelectedIndex() == -1)
		{
			// Parents the dialog to the window that holds pnl; getWindowAncestor gives null while
			// the panel is not inside a window.
			comp.showMessageDialog(
				SwingUtilities.getWindowAncestor(pnl)
				, msgbox_disk_group_is_null.tag_s
				,msgbox_title_error.tag_s
				, 0
				, 0
				, null);
			return false;
		}
		return true;
	}

	/** @see ExtInterfaceExternalResPanel#getExternalRes()
	 *****************************/
	public RseStructByte getExternalRes() 
	{
		// Assumes a selection exists; checkValiadate is the guard for that.
		VSFStructDiskGroup diskGroup = (VSFStructDiskGroup)cbDiskGroup.getSelectedItem();
		VSFStructResource vsfRes = new VSFStructResource();
		vsfRes.setDiskGroupName(diskGroup.getDiskGroupName());
		// The cast works because the SpinnerNumberModel was built from int bounds and values.
		vsfRes.setCmdTimeout((Integer)spinner.getValue());
		return vsfRes.toByteArray();
	}

	/** @see ExtInterfaceExternalResPanel#getExternalResId()
	 *****************************/
	public int getExternalResId() {
		return VSFStructResource.EXT_RES_ID;
	}

	/** @see ExtInterfaceExternalResPanel#getExternalResStr()
	 *****************************/
	public String getExternalResStr() {
		return "VSF Volume";
	}

	/** @see ExtInterfaceExternalResPanel#getPanel()
	 *****************************/
	public JPanel getPanel() {
		return pnl;
	}

	/** @see ExtInterfaceExternalResPanel#initialize(ExtInterfaceExernal)
	 *****************************/
	public boolean initialize(ExtInterfaceExernal eie) 
	{
		// Removing the items deselects the current group, so the listener also empties the volume
		// list.
		cbDiskGroup.removeAllItems();
		cbDiskGroup.setSelectedIndex(-1);
		spinnerModel.setValue(VSFStructResource.DEFAULT_CMD_TIME_OUT);

		
		RseStructByte recvBuffer = new RseStructByte();
		// A null command asks for the disk group list; a null byte array in the reply is treated
		// as failure, leaving the combo empty and the timeout at 120.
		eie.executeCommand(null, recvBuffer);
		if(recvBuffer.getByteArray() == null)
			return false;
		
		VSFStructDiskGroupList vsfDgList = new VSFStructDiskGroupList();
		vsfDgList.toObject(recvBuffer);
		Vector<VSFStructDiskGroup> dgList = vsfDgList.getDiskGroupList();
		int size = dgList.size();
		// With a DefaultComboBoxModel, adding the first item to an empty box selects it, which
		// fires the listener and shows that group's volumes.
		for(int i=0; i<size; i++)
			cbDiskGroup.addItem(dgList.get(i));
		return true;
	}

	/** @see ExtInterfaceExternalResPanel#setAllEnabled(boolean)
	 *****************************/
	public void setAllEnabled(boolean b) 
	{
		lbDiskGroup.setEnabled(b);
		lbTimeout.setEnabled(b);
		lbVolume.setEnabled(b);
		cbDiskGroup.setEnabled(b);
		list.setEnabled(b);
		spinner.setEnabled(b);
	}

	/** @see ExtInterfaceExternalResPanel#setExternalRes(RseStructByte)
	 *****************************/
	public void setExternalRes(RseStructByte buffer) 
	{
		VSFStructResource vsfRes = new VSFStructResource();
		vsfRes.toObject(buffer);
		int size = cbDiskGroup.getItemCount();
		for(int i=0; i<size; i++)
		{
			// Compares toString, which for VSFStructDiskGroup is its name; the first match wins,
			// and if no name matches the current selection is kept.
			if(cbDiskGroup.getItemAt(i).toString().equals(vsfRes.getDiskGroupName()))
			{
				cbDiskGroup.setSelectedIndex(i);
				break;
			}
		}
		// The timeout is restored even when no disk group matched.
		spinnerModel.setValue(vsfRes.getCmdTimeout());
	}

	/** Fills the volume list with the volumes of the selected disk group.
	 *****************************/
	class SymItemListener implements ItemListener 
	{
		@Override
		public void itemStateChanged(ItemEvent e) 
		{
			// A change of selection fires DESELECTED and then SELECTED, so clearing here stops the
			// volumes of two groups from mixing.
			if(e.getStateChange() == ItemEvent.DESELECTED)
			{
				listModel.removeAllElements();
				return;
			}
			
			VSFStructDiskGroup diskGroup = (VSFStructDiskGroup)cbDiskGroup.getSelectedItem();
			if(diskGroup == null)
				return;
			
			Vector<VSFStructVolume> volList = diskGroup.getVSFVolumeList();
			int size = volList.size();
			for(int i=0; i<size; i++)
				listModel.addElement(volList.get(i));
		}
	}
	
	/**
	 * Decodes a stored resource buffer only to return its disk group name, without changing the
	 * form.
	 */
	public String parseExtStruct(RseStructByte buffer) 
	{
		VSFStructResource vsfRes = new VSFStructResource();
		vsfRes.toObject(buffer);
		return vsfRes.getDiskGroupName();
	}

	public Object[][] getMultiLanguageList()
	{
		return new Object[][]
		{
			{lbDiskGroup			, "LB_DISK_GROUP"}
		,	{lbVolume				, "LB_VOLUME_LIST"}
		,	{lbTimeout				, "LB_EXEC_TIMEOUT"}
		,	{msgbox_title_error		, "MSGBOX_TITLE_ERROR"}
		,	{msgbox_disk_group_is_null, "MSGBOX_DISK_GROUP_IS_NULL"}
		,	{msgbox_version_not_match, "MSGBOX_VERSION_NOT_MATCH"}
		};
	}

	public boolean allowDependResource() 
	{
		return false;
	}
	
	/**
	 * Decodes the DLL's version buffer as two ints and accepts it only when the struct version
	 * equals VSF_STRUCT_VERSION. For example, a DLL that reports 2 makes the message end in
	 * "<Jar:1, Dll:2", and the method returns false.
	 */
	public boolean isValidVersion(RseStructByte buffer) 
	{
		VSFStructDllVersionInfo version = new VSFStructDllVersionInfo();
		version.toObject(buffer);
		boolean ret = version.getStructVersion() == VSFStructDllVersionInfo.VSF_STRUCT_VERSION;
		if(!ret)
		{
			comp.showMessageDialog(
				SwingUtilities.getWindowAncestor(pnl)
				, msgbox_version_not_match.tag_s
					+ "<Jar:" + VSFStructDllVersionInfo.VSF_STRUCT_VERSION
					+ ", Dll:" + version.getStructVersion()
				,msgbox_title_error.tag_s
				, 0
				, 0
				, null);
		}
		return ret;
	}
}
