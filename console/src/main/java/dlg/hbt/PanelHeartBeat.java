/*
 * A Swing panel for editing a heartbeat's name, interval, max-miss count and type, with a bordered
 * area holding three detail sub-panels of which at most one is visible. The constructor builds and
 * lays out the controls, installs localized texts, then sets spinner ranges and defaults. A caller
 * then uses one of the two initialize overloads (new or edit), then isValidate, then
 * saveResToStruct to copy the inputs into a StructHbtInfo. Changing the type combo goes through
 * itemStateChanged, which switches the visible sub-panel and may refresh the default name. The
 * oldHbt field separates the edit case from the new case in validation and naming.
 */
package dlg.hbt;

import com.rose.awt.RDialog;
import com.rose.swing.RDocument;
import com.rose.swing.RSpinner;
import com.rose.swing.RTextField2;

import dlg.Dlg;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.Vector;

import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.table.DefaultTableModel;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.hbt.StructHbtInfo;
import struct.hbt.StructHbtRS232Data;
import struct.hbt.StructHbtSockData;
import struct.hbt.StructHbtSockIPData;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;

import view.ViewFlatPanel;

/**
 * Listens to its own type combo, and hands itself to two of its sub-panels through their
 * constructors.
 */
public class PanelHeartBeat  extends JPanel implements ItemListener{
	private static final long serialVersionUID = 1L;
	
	private JLabel lbHBName=new JLabel();
	private RTextField2 tfHBName=new RTextField2();
	private JLabel lbType=new JLabel();
	private JComboBox<RoseObject> cbType=new JComboBox<RoseObject>();
	/**
	 * Built in jbInit and shown by setHeartBeatPanel, which maps type 0 to pnlSktHbt, type 3 to
	 * pnlSockIpHbt and type 2 to pnlRS232Hbt.
	 */
	private PanelSocketHeartBeat pnlSktHbt;
	private PanelSocketIpHeartBeat pnlSockIpHbt;
	private PanelRS232HeartBeat pnlRS232Hbt;
	private JLabel lbHBInterval=new JLabel();
	private RSpinner spHBInterval=new RSpinner();
	private JLabel lbHBMaxMiss=new JLabel();
	private RSpinner spHBMaxMiss=new RSpinner();
	private JLabel lbHBPriority=new JLabel(); // PRIORITY IS NOT SUPPORTED
	private RSpinner spHBPriority=new RSpinner();
	private TitledBorder  tb=new TitledBorder("");// Border of HeartBeat's detail setting
	private JPanel pnlHbt=new JPanel(new GridBagLayout());
	/**
	 * These three objects only carry texts: installMutiLauguage registers them with a key, and
	 * setHeartBeatPanel uses their tag_s as the border title.
	 */
	private RoseObject netSegSet=new RoseObject();
	private RoseObject sockIpSet=new RoseObject();
	private RoseObject serialSet=new RoseObject();
	/**
	 * Null for a new heartbeat; the editing initialize sets it, and isValidate and
	 * symItemStateChanged read it to tell the two cases apart.
	 */
	private StructHbtInfo oldHbt=null;
	private JDialog ownerDlg;
	
	public PanelHeartBeat(JDialog ownerDlg) {
		super();
		this.ownerDlg =ownerDlg;
		this.putComponents();
	}
	/**
	 * If jbInit throws, the trace is printed and construction still goes on to install texts and
	 * set the spinner ranges.
	 */
	private void putComponents(){
		try {
		    jbInit();
		}	
		catch(Exception e){
			 e.printStackTrace();
		}

		//DO the multi lauguage
		installMutiLauguage();
		putComponentValue();
		
	}
	/**
	 * The sub-panels must exist before putComponent, which adds them to pnlHbt. The name field
	 * takes at most 63 characters, limited to the set in RoseConst.heartNameLimitArr.
	 */
	private void jbInit() throws Exception{
		pnlSktHbt=new PanelSocketHeartBeat(ownerDlg,this);
		pnlSockIpHbt=new PanelSocketIpHeartBeat();
		pnlRS232Hbt=new PanelRS232HeartBeat(ownerDlg,this);
	
		lbHBName.setText("HeartBeat Name:");
		lbHBName.setLabelFor(tfHBName);
		lbHBName.setDisplayedMnemonic('N');
		tfHBName.setMaxInputLength(63);
		((RDocument)tfHBName.getDocument()).setLimitedCharacters(RoseConst.heartNameLimitArr);
		tfHBName.setIncludeLimit(true);
		
		lbHBInterval.setText("HeartBeat Interval:");
		lbHBInterval.setLabelFor(spHBInterval);
		lbHBInterval.setDisplayedMnemonic('I');
		spHBInterval.setMinimumSize(new Dimension(65, 22));
		spHBInterval.setPreferredSize(new Dimension(65, 22));
		
		lbHBMaxMiss.setText("HeartBeat MaxMiss:");
		lbHBMaxMiss.setLabelFor(spHBMaxMiss);
		lbHBMaxMiss.setDisplayedMnemonic('M');
		spHBMaxMiss.setMinimumSize(new Dimension(65, 22));
		spHBMaxMiss.setPreferredSize(new Dimension(65, 22));
		
		lbHBPriority.setText("HeartBeat Priority:");
		lbHBPriority.setDisplayedMnemonic('R');
		spHBPriority.setMinimumSize(new Dimension(65, 22));
		spHBPriority.setPreferredSize(new Dimension(65, 22));
		
		cbType.setMinimumSize(new Dimension(6, 22));
		cbType.setPreferredSize(new Dimension(6, 22));
		
		pnlHbt.setBorder(tb);
		// The combo is still empty here, so the setHeartBeatPanel call inside putComponent sees
		// type -1 and leaves all three sub-panels hidden.
		cbType.addItemListener(this);
		putComponent();
	}
	private void putComponent(){
		// Clearing first means the layout can be rebuilt without adding the same components twice.
		this.removeAll();
		this.setLayout(new GridBagLayout());

		this.add(lbHBName,       new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(tfHBName,      new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		this.add(lbHBInterval,       new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(spHBInterval,      new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		this.add(lbHBMaxMiss,       new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(spHBMaxMiss,      new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		this.add(lbHBPriority,       new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 5, 0), 0, 0));
		this.add(spHBPriority,      new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 5, 10), 0, 0));
		this.add(lbType,       new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0
            ,GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 10, 0, 0), 0, 0));
		this.add(cbType,     new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0
            ,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		// pnlHbt spans both columns and takes all extra height (weighty 1.0). Its three sub-panels
		// stack in rows 0 to 2, but only the visible one takes space.
		this.add(pnlHbt,     new GridBagConstraints(0, 5, 2, 1, 1.0, 1.0
	    ,GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(5, 10, 0, 0), 0, 0));
		pnlHbt.add(pnlSktHbt,  new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		pnlHbt.add(pnlSockIpHbt,  new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));
		pnlHbt.add(pnlRS232Hbt,  new GridBagConstraints(0, 2, 1, 1, 1.0, 1.0
                ,GridBagConstraints.NORTHWEST, GridBagConstraints.BOTH, new Insets(0, 0, 0, 0), 0, 0));

		setHeartBeatPanel();
		
	}
	private void putComponentValue(){
		// saveResToStruct casts these values to byte. The maxima of 15, 10 and 99 keep them in
		// range.
		spHBInterval.setMaximumNum(15); 
		spHBInterval.setMinimumNum(RoseConst.MIN_HEART_BEAT_INTERVAL);
	    spHBInterval.setValue(RoseConst.DEF_HEART_BEAT_INTERVAL);
		spHBMaxMiss.setMaximumNum(10);
		spHBMaxMiss.setMinimumNum(2);
	    spHBMaxMiss.setValue(RoseConst.DEF_HEART_BEAT_MISS);
	    //Priority is not supported, so its controls stay hidden
	    spHBPriority.setMaximumNum(99);
	    spHBPriority.setMinimumNum(0);
	    // Stays at 90 unless putHbtInfo loads a stored priority, and saveResToStruct still writes
	    // it.
	    spHBPriority.setValue(90);
	    lbHBPriority.setVisible(false);
	    spHBPriority.setVisible(false);
		
	}
	/**
	 * Clearing first leaves nothing selected when no item carries the type. Selecting a match
	 * fires itemStateChanged, which switches the detail panel.
	 */
	private void setSelectType(int type) {

		cbType.setSelectedIndex(-1);
		for (int i = 0; i < cbType.getItemCount(); i++) {
			if (cbType.getItemAt(i).tag_i == type) {
				cbType.setSelectedIndex(i);
				break;
			}
		}

	}
	/**
	 * Returns -1 when nothing is selected. No 0/3/2 branch matches -1, so all sub-panels stay
	 * hidden, saveResToStruct leaves type and data unset, and the server-mode isValidate skips the
	 * sub-panel check.
	 */
	private int getSelectedHeartType() {

		Object obj = cbType.getSelectedItem();
		if (obj != null) {
			return ((RoseObject) obj).tag_i;
		}

		return -1;
	}
	private void installMutiLauguage(){
		Object[][] list={{lbHBName,"DLG_HEART_BEAT_LB_HB_NAME"},
							{lbHBInterval,"DLG_HEART_BEAT_LB_HB_DETECT_INTERVAL"},
							{lbHBMaxMiss,"DLG_HEART_BEAT_LB_HB_MAX_MISS"},
							{lbHBPriority,"DLG_HEART_BEAT_LB_HB_PRIORITY"},
		                {lbType,"DLG_HEART_BEAT_LB_HB_TYPE"},
		                {netSegSet,"DLG_HEART_BEAT_TB_NET_SEGMENT_SET"},
		        		{sockIpSet,"DLG_HEAR_BEAT_TB_SOCK_IP_SET"},
		        		{serialSet,"DLG_HEART_BEAT_TB_RS232_SET"}
		};
		GuiLanguageTools.installMultiLanguage(list);
	}
	/**
	 * All three are hidden first, so a type outside 0, 3 and 2 leaves the area empty with the
	 * previous title.
	 */
	private void setHeartBeatPanel() {

		pnlSktHbt.setVisible(false);
		pnlRS232Hbt.setVisible(false);
		pnlSockIpHbt.setVisible(false);
		if (getSelectedHeartType() == 0) {
			tb.setTitle(netSegSet.tag_s);
			pnlSktHbt.setVisible(true);
		} else if (getSelectedHeartType() == 3) {
			tb.setTitle(sockIpSet.tag_s);
			pnlSockIpHbt.setVisible(true);

		} else if (getSelectedHeartType() == 2) {
			tb.setTitle(serialSet.tag_s);
			pnlRS232Hbt.setVisible(true);
		}
		repaint();
	}
	private void putHbtInfo(StructHbtInfo hbt){
		tfHBName.setText(hbt.getHbtName());
		spHBInterval.setValue(hbt.getInterval());
		spHBMaxMiss.setValue(hbt.getMaxMisses());
		spHBPriority.setValue(hbt.getPriority());
	}
	/**
	 * Keeps only the servers whose tag_i is in srvList. It walks backwards so each removal doesn't
	 * shift entries not yet checked: for ids [1,2,3] with srvList [3], it removes index 1 and then
	 * index 0, leaving [3].
	 */
	private Vector<RoseObject> getServerListById(Vector<Integer> srvList){
		Vector<RoseObject> serverList=RoseSys.getServerList();
		for (int i = serverList.size() -1; i >=0; i--) {
			if(!srvList.contains(serverList.get(i).tag_i)){
				serverList.remove(i);
			}
		}
		return serverList;
	}
	/**
	 * The switch on the constant 2 always takes case 2, so type 0 is the first item. Adding it to
	 * the emptied combo makes it the selection, and through itemStateChanged the type 0 panel is
	 * shown. With 3 servers the combo offers only type 0; with 2 it offers types 0 and 2.
	 */
	private void InitTypeComponent(int srcCnt){
		cbType.removeAllItems();
		switch (2) {
		case 2:
			cbType.addItem(new RoseObject(RoseConst
                               .getHeartBeatTypeString(0),0));
			break;	
		default:
			cbType.addItem(new RoseObject(RoseConst
                        .getHeartBeatTypeString(0),0));
			cbType.addItem(new RoseObject(RoseConst
					        .getHeartBeatTypeString(3),3));
			break;
		}
		//Serial heartbeat is offered only for at most two servers
		if (srcCnt <= 2) {
			cbType.addItem(new RoseObject(RoseConst
					.getHeartBeatTypeString(2),2));
		}
	}
	/*
	*@param srvList ids of the servers
	*       tm the table model of the heartbeats
	*/
	public boolean initialize(Vector<Integer>srvList,DefaultTableModel tm){
		// Used for a new heartbeat. The RS232 panel gets null data and the filtered server list,
		// and the result is the socket panel's result.
		InitTypeComponent(srvList.size());
		pnlRS232Hbt.initialize(null,getServerListById(srvList));
		pnlSockIpHbt.initialize(srvList, tm);
		return pnlSktHbt.initialize(srvList,tm);
		 
	}
	public void initialize(Vector<Integer>srvList,StructHbtInfo hbt,DefaultTableModel tm){
		InitTypeComponent(srvList.size());
		// oldHbt is set before setSelectType, because the selection event runs
		// symItemStateChanged, which reads it.
		oldHbt=hbt;
		setSelectType(hbt.getType());
		cbType.setEnabled(false);// can not modify the type of hearbeat		
		// This runs after setSelectType, so the stored name replaces any default name that the
		// selection event wrote.
		putHbtInfo(hbt);
		// Only the sub-panel matching the stored type gets its data; the other two keep their
		// initial state.
		if (hbt.isSocketHbt()==true) {
			pnlSktHbt.initialize(srvList,(StructHbtSockData)hbt.getHbtData(), tm);
			
		} else if (hbt.isSocketIpHbt() == true ) {
			pnlSockIpHbt.initialize(srvList, (StructHbtSockIPData)hbt.getHbtData(), tm);
		}else if(hbt.isRS232Hbt()){
			pnlRS232Hbt.initialize((StructHbtRS232Data)hbt.getHbtData(),
					                              getServerListById(srvList));
		}		
	}
	public boolean isValidate(DefaultTableModel tm) {
		String[] str=new String[1];
		String hbtName=getHbtName();
		if(RoseString.IsNull(hbtName)){
			Dlg.showMessage(GuiLanguage.msgbox_heart_beat_name_null.toString(),
		    		GuiLanguage.msgbox_title_message.toString(),0);
		   tfHBName.requestFocus();
		   return false;
		}
		/*
		 * Without a table model the name is checked against the servers
		 */
		if (tm == null) {
			// Here at least one server id is required, and the name is looked up on the first
			// server only. For an edit, the old name is passed as well.
			Vector<Integer>serverIdList=ViewFlatPanel.instance().getClusterView().getAllServerID();
			if ((oldHbt == null && RoseOperate.isExistHbt(serverIdList.get(0),
					hbtName)) // new heartbeat
					|| (oldHbt != null && RoseOperate.isExistHbt(serverIdList.get(0),
							hbtName, oldHbt.getHbtName()))) // edited heartbeat
			{
			    str[0]=hbtName;// already exist the hearbeat name
				Dlg.showMessage(ownerDlg, GuiLanguage.msgbox_heart_beat_name_exist
		   		.toString(),0, str,GuiLanguage.msgbox_title_message.toString(), 0);
				tfHBName.selectAll();
		        tfHBName.requestFocus();
				return false;
			}
			// Once the name passes, the visible type's panel does the rest of the check; type -1
			// falls through to return true.
			if (getSelectedHeartType() == 0) {
				return pnlSktHbt.isValidate();
			} else if (getSelectedHeartType() == 3) {
				return pnlSockIpHbt.isValidate();
			} else if (getSelectedHeartType() == 2) {
				return pnlRS232Hbt.isValidate();
			}
		} else {
		/*The following is used in the cluster table*/

		if (getSelectedHeartType() == 0) {
			if (pnlSktHbt.isNullSegment()) {// Is there at least one segment is selected?
				return false;
			}
		} else if (getSelectedHeartType() == 3) {
			if (pnlSockIpHbt.isValidate() == false) {
				return false;
			}
		}
		/*Check the name and settings against the other heartbeats in the table*/
		int rowCount = tm.getRowCount(); 
		// The candidate is built with saveResToStruct, so the comparison uses the same trimmed
		// name and type that would be saved.
		StructHbtInfo  hbtInfo=new StructHbtInfo() ,hbtInfoInTable=null; 
		saveResToStruct(hbtInfo);
		for (int i = 0; i < rowCount; i++) {
			hbtInfoInTable=(StructHbtInfo)tm.getValueAt(i, 0); 
			// This is an identity check that skips the row holding the object being edited. For a
			// new heartbeat oldHbt is null, so every row is compared.
			if(hbtInfoInTable!=oldHbt){
			  if(hbtInfo.getHbtName().equals(hbtInfoInTable.getHbtName())){
				  str[0]=hbtInfo.getHbtName();
				  Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_heart_beat_name_exist
			   		.toString(),0, str,GuiLanguage.msgbox_title_message.toString(), 0);
			      tfHBName.selectAll();
			      tfHBName.requestFocus();
			      return false;
			  }
			  // Settings are compared only with rows of the same type. Socket types pass the row's
			  // port to the panel's check.
			  if(hbtInfo.getType()==hbtInfoInTable.getType()){
				  if(hbtInfo.isSocketHbt()){
					  StructHbtSockData sktDataInTable=(StructHbtSockData)hbtInfoInTable.getHbtData();
					  if(!pnlSktHbt.isValidate(sktDataInTable.getPort())){
						  return false;
					  }
				  }else if(hbtInfo.isSocketIpHbt()){
					  StructHbtSockIPData sockIpData=(StructHbtSockIPData)hbtInfoInTable.getHbtData();
					  if(!pnlSockIpHbt.isValidate(sockIpData.getPort())){
						  return false;
					  }
				  }else if(hbtInfo.isRS232Hbt()){
	                   StructHbtRS232Data rs232Data=(StructHbtRS232Data)hbtInfo.getHbtData(),
			                                   rs232DataInTable=(StructHbtRS232Data)hbtInfoInTable.getHbtData();
	                   // A row conflicts if it has the same com1 node and com1, or the same com2
	                   // alone. For example, node 1/com1 1 against a row with node 1/com1 1 is
	                   // rejected.
	                   if((rs232Data.getCom1NodeId()==rs232DataInTable.getCom1NodeId() && rs232Data.getCom1()==rs232DataInTable.getCom1())
	                    ||(rs232Data.getCom2()==rs232DataInTable.getCom2())
	                    )
	                 {
	                	 Dlg.showMessage(RDialog.getActiveObj(), GuiLanguage.msgbox_heart_beat_serial_exit
					    		.toString(),0,GuiLanguage.msgbox_title_message.toString(), 0);
	                	 return false;
	                 }
				  }
			}
	      }
		}
		}
		
		return true;
	}
	
	
	
	/**
	 * The id is always set to -1, and type and data are written only for types 0, 3 and 2.
	 */
	public 	 void saveResToStruct(StructHbtInfo hbtInfo){
		hbtInfo.setHbtId((short) -1);
		hbtInfo.setHbtName(getHbtName());
		if (getSelectedHeartType() == 0) {
			hbtInfo.setType((byte) 0);
			hbtInfo.setHbtData(pnlSktHbt.getHbtData());
		} else if (getSelectedHeartType() == 3) {
			hbtInfo.setType((byte) 3);
			hbtInfo.setHbtData(pnlSockIpHbt.getSockIpData());
		} else if (getSelectedHeartType() == 2) {
			hbtInfo.setType((byte) 2);
			hbtInfo.setHbtData(pnlRS232Hbt.getHbtData());
		}
		hbtInfo.setInterval((byte)spHBInterval.getValue());
		hbtInfo.setPriority((byte)spHBPriority.getValue());
		hbtInfo.setMaxMisses((byte)spHBMaxMiss.getValue());
	
	 }
	 public String getHbtName() {
			
			// Trimmed, so leading or trailing spaces are never stored or compared, and a name of
			// only spaces reaches RoseString.IsNull as an empty string.
			return tfHBName.getText().trim();
	 }
	 public int getHbtInterval(){
		 return spHBInterval.getValue();
	 }
	 public int getHbtMaxMiss(){
		 return spHBMaxMiss.getValue();
	 }
	 public int getHbtPriority(){
		 return spHBPriority.getValue();
	 }
	 public void setNameFocuse(){
		tfHBName.selectAll();
		tfHBName.requestFocus(); 
	 }
	 @Override
	 public void setEnabled(boolean b){
		 tfHBName.setEnabled(b);
		 cbType.setEnabled(b);
		 spHBInterval.setEnabled(b);
		 spHBMaxMiss.setEnabled(b);
		 spHBPriority.setEnabled(b);
		 pnlSktHbt.setEnabled(b);
		 pnlRS232Hbt.setEnabled(b);
		 pnlSockIpHbt.setEnabled(b);
	 }
	/**
	 * Builds "HBT_" plus the selected type panel's selection string; an index other than 0, 3 or 2
	 * gives "".
	 */
	private String getDefaultHbtName(int index) {

		String hbtName = "";

		switch (index) { 

		case 0:
			hbtName = "HBT_" + pnlSktHbt.getSelectionSegmentStr();// default
                                    // name
			break; 
		case 3:
			hbtName = "HBT_" + pnlSockIpHbt.getSockIpStr();
			break;
		case 2:
			hbtName = "HBT_" + pnlRS232Hbt.getRS232SelectionStr();
			break;
		}

		return hbtName;
	}
	/**
	 * Runs only while the name field can be edited. An edited heartbeat follows the default only
	 * if its name still equals "HBT_" plus its data's toString: a stored name "HBT_x" with data
	 * text "x" is replaced, while a custom name is kept.
	 */
	public void symItemStateChanged() {

		if (tfHBName.isEnabled() && tfHBName.isEditable()) {
			// replace the name with the default unless an existing heartbeat was renamed
			if (oldHbt == null || RoseString.isEqual(oldHbt.getHbtName(),"HBT_" + oldHbt.getHbtData().toString()) )
			{
				tfHBName.setText(getDefaultHbtName(getSelectedHeartType()));
			}
		}

	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		 // Only SELECTED events are handled, so the DESELECTED event of the same change does no
		 // work. The panel switch runs only for the combo, while the name refresh runs for any
		 // source.
		 if (e.getStateChange() == ItemEvent.SELECTED) {
			 if (e.getSource() == cbType) {
				 setHeartBeatPanel();
			 }
			symItemStateChanged();
		 }
	}
}
