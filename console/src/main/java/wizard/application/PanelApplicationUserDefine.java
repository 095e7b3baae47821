/*
 * A wizard step for a user-defined resource: an embedded PanelUserDefineResource edited under a
 * checkbox, plus a Default button that refills it with generated script commands. The OS value
 * passed to the constructor fixes the layout: for 0 the checkbox starts off and the panel
 * disabled, with no Default button; otherwise the box starts on and the button is shown. The
 * three-argument initStep stores the application type and parameter list, then
 * setDefaultAppResource builds start, stop and agent commands from per-type script names, the
 * server's cluster bin path and those parameters.
 */
package wizard.application;

import com.rose.swing.RTitledBorderPanel;
import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import java.awt.Color;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyEvent;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JPanel;
import javax.swing.JTextArea;

import language.GuiLanguageTools;

import panel.PanelResourceParam;
import panel.PanelUserDefineResource;

import struct.res.StructResBase;
import struct.res.StructResUserDefData;

import sys.RoseConst;
import sys.RoseSys;

import util.RoseString;

public class PanelApplicationUserDefine extends WizardStepPanel{
	private static final long serialVersionUID = 1L;

	private JTextArea taDescribe = new JTextArea();		
	private JPanel pnlMain = new JPanel();
	private JCheckBox cbSetRes = new JCheckBox();
	private RTitledBorderPanel pnlSetUserDefineBorder = null;
	private PanelUserDefineResource pnlUserDefineResource = null;
	
	private PanelResourceParam pnlUserDefineParam = new PanelResourceParam();
	
	private JButton btnDefault = new JButton();
	/**
	 * Parameter list from initStep; setDefaultAppResource reads it from this field, not from its
	 * own argument.
	 */
	private Vector<String> defaultParam = null;	
	private int appType = -1;
	/**
	 * Server from initStep, used to look up the cluster bin path; -1 before that.
	 */
	private int mServerId = -1;
	/**
	 * OS value: 0 gives the layout where the checkbox is optional, and any other value gives the
	 * layout with the Default button.
	 */
	private int os = 16;
	
	private JDialog ownerDlg;
	
	public PanelApplicationUserDefine(InterfWizardParent parent, int step, int osType) {
		super(parent, step);
		ownerDlg = (JDialog)parent;
		os = osType;
		putComponents();
	}
	
	private void putComponents() {
		jbInit();
		initEvent();		
		this.installMutiLauguage();	
	}
	
	public boolean checkDataValidity(boolean showTipBox) {
		boolean ret = true;
		if(cbSetRes.isSelected()){
			ret = pnlUserDefineResource.validateResource(false, true, showTipBox);			
		}
		return ret;
	}
	
	public void initStep(int serverID){
		mServerId = serverID;
		// Only loads server data; the defaults are filled by the three-argument overload.
		pnlUserDefineResource.initialize(serverID, null);
	}
	
	public boolean isSetUserDefineResource(){
		return cbSetRes.isSelected();
	}

	public void initStep(int serverID, int appType, Vector<String> agtParam){
		initStep(serverID);
		// For OS 0 it returns before storing appType and the parameters, so they keep -1 and null;
		// the Default button is not laid out in that case.
		if(os == 0){
			return;
		}
		// Type 15 leaves the checkbox to the user and hides Default; every other type forces the
		// box on, locks it and shows Default.
		switch(appType){
		case 15:
			btnDefault.setVisible(false);
			cbSetRes.setEnabled(true);			
			break;
		default:
			btnDefault.setVisible(true);
			cbSetRes.setSelected(true);
			cbSetRes.setEnabled(false);
		}
		
		this.appType = appType;		
		// Stored before the call because setDefaultAppResource reads the field; the Default button
		// later repeats the call with these stored values.
		this.defaultParam = agtParam;		
		this.setDefaultAppResource(appType,defaultParam);
		
	}
	
	/**
	 * Prefixes a space and quotes each element, e.g. [x, y] gives  "x" "y"; a null or empty list
	 * gives an empty string.
	 */
	private String listToString(Vector<String> list){
		StringBuffer buf = new StringBuffer();
		
		if (list != null){
			for(int i=0; i< list.size();i++ ){
				buf.append(" \"" + list.get(i) + "\"");
			}			
			return buf.toString();
		}
		
		return "";
	}
	
	public void setDefaultAppResource(int appType, Vector<String> agtParam){
		String	start = "", stop = "", agent = "", lic = "";
		String startParam = "";
		String stopParam = "";
		String agentParam = "";
		
		StructResBase res = new StructResBase();
		StructResUserDefData userDefine = new StructResUserDefData();
		// Attaches the user-define data to the struct and presets the agent restart count and
		// timeout to 3 and 20.
		res.setPrivateData(userDefine, (byte)7);
		userDefine.setAgentRestartCnt((byte)3);
		userDefine.setAgentTimeOut((short)20);
		
		// Each listed type picks its start, stop and agent file names; types without a case keep
		// all three empty.
		switch(appType){
			case 1:
				start = "ora_start.sh";
				stop = "ora_stop.sh";
				agent = "ag_oracle.bin";
				
				// agent parameters: first value, then third and second (empty quoted when missing)
				agentParam = " " + defaultParam.get(0);
				// Type 1 needs defaultParam with at least three entries. With [a, b, c] it builds
				// " a c b", and a missing second or third value becomes "" in its slot; unlike the
				// list form below, these values are not quoted.
				String tns = " \"\" ";
				String listener = " \"\" ";
				
				if(!RoseString.IsNull(defaultParam.get(2))){
					tns = " " + defaultParam.get(2);
				}
				
				agentParam += tns;
				
				if(!RoseString.IsNull(defaultParam.get(1))){
					listener = " " + defaultParam.get(1);
				}
				
				agentParam += listener;
				break;
			case	2:	
				start	=	"syb_start.sh";		stop	=	"syb_stop.sh";		agent	=	"ag_sybase.bin";	break;
			case	3:	
				start	=	"informix_start.sh";	stop	=	"informix_stop.sh";	agent	=	"ag_informix.bin";	break;
			case	4:	
				start	=	"db2_start.sh";		stop	=	"db2_stop.sh";		agent	=	"ag_db2.bin";		break;				
			
			case	5:	
				start	=	"nfs_start.sh";		stop	=	"nfs_stop.sh";		agent	=	"ag_nfs.bin";		break;
			case	6:	
				start	=	"smb_start.sh";		stop	=	"smb_stop.sh";		agent	=	"ag_smb.bin";		break;
			case	7:	
				start	=	"apache_start.sh";	stop	=	"apache_stop.sh";	agent	=	"ag_apache.bin";	break;
			case	8:
				start	=	"msql_start.sh";	stop	=	"msql_stop.sh";		agent	=	"ha_ag_msql.sh";	break;
			case	13:
				start	=	"tom_start.sh";	stop	=	"tom_stop.sh";		agent	=	"ha_ag_tom.sh";	break;
			case	14:
				start	=	"notes_start.sh";	stop	=	"notes_stop.sh";	agent	=	"ag_notes.bin";	break;
		}

		// The path is joined straight onto each file name, with no separator added.
		String path = RoseSys.getClusterBinPath(mServerId);	
		
		// startParam and stopParam are never set above, so both always take the quoted list;
		// agentParam does too unless type 1 built it.
		if(RoseString.IsNull(startParam)){
			startParam = listToString(defaultParam);
		}
		
		if(RoseString.IsNull(stopParam)){
			stopParam = listToString(defaultParam);
		}
		
		if(RoseString.IsNull(agentParam)){
			agentParam = listToString(defaultParam);			
		}
		
		// Quotes the path plus the name and appends the parameters: with path P, type 5 and [a,
		// b], start becomes "Pnfs_start.sh" "a" "b".
		start = RoseString.IsNull(start)?"":("\"" + path + start + "\"" +  startParam );
		stop = RoseString.IsNull(stop)?"":("\"" + path + stop + "\"" +  stopParam);
		agent = RoseString.IsNull(agent)?"":("\"" +path+ agent + "\"" + agentParam );
			
		userDefine.setStartScript(start);
		userDefine.setStopScript(stop);
		userDefine.setAgentScript(agent);
		userDefine.setAgentLicense(lic);
		pnlUserDefineResource.initResFromStruct(res);
	}
	
		
	public StructResBase getUserDefine(StructResBase res){
		pnlUserDefineResource.saveResToStruct(res);
		// Both panels write into the same struct, the resource panel first.
		pnlUserDefineParam.saveResToStruct(res);
				
		return res;
	}
	
	private void jbInit(){
		this.setLayout(new GridBagLayout());
	
		pnlUserDefineResource = new PanelUserDefineResource(ownerDlg, os);
		
		pnlSetUserDefineBorder = new RTitledBorderPanel(cbSetRes, pnlUserDefineResource);
		pnlUserDefineResource.setBorder(pnlSetUserDefineBorder);
		pnlUserDefineResource.setParamDeppendVisiable(false);
		
		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		taDescribe.setText("Selecte Nic Group for Application");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		pnlMain.setLayout(new GridBagLayout());
		
		// OS 0 leaves the checkbox off and the panel disabled, with no Default button. Other
		// values select the box, enable the panel and place Default below it at the right. No item
		// event fires here, because initEvent adds the listener later.
		switch(os){
		case 0:
			pnlUserDefineResource.setAllEnable(false);
			cbSetRes.setText("Set User Define Resource");
			cbSetRes.setMnemonic('S');
			cbSetRes.setMargin(new Insets(0, 0, 0, 0));
			break;
		default:
			cbSetRes.setSelected(true);
			pnlUserDefineResource.setAllEnable(true);
			
			btnDefault.setText("Default");
			btnDefault.setActionCommand("Default");
			btnDefault.setMnemonic(KeyEvent.VK_D);
			btnDefault.setMaximumSize(RoseConst.DIM_WIZARD_BUTTON_MAX_SIZE);
			btnDefault.setMinimumSize(RoseConst.DIM_WIZARD_BUTTON_MIN_SIZE);
			btnDefault.setPreferredSize(RoseConst.DIM_WIZARD_BUTTON_PRE_SIZE);
			
		    pnlMain.add(btnDefault, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.EAST, GridBagConstraints.NONE, new Insets(0,0,5,12), 0, 0));
		}
		pnlMain.add(pnlUserDefineResource, new GridBagConstraints(0, 0, 1, 1, 1.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,10), 0, 0 ));
		
	    this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0,0,0,10), 0, 0 ));
	    this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0,GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(0,0,0,10), 0, 0 ));	    
	    // An empty filler with vertical weight 1 takes the spare height, since the main row has
	    // weight 0, and this keeps the content at the top.
	    this.add(new JPanel(), new GridBagConstraints(0, 2, 1, 1, 0.0, 1.0,GridBagConstraints.CENTER, GridBagConstraints.VERTICAL, new Insets(0,0,0,10), 0, 0 ));
	}	
	
	private void initEvent(){
		cbSetRes.addItemListener(new SymItemListener());
		btnDefault.addActionListener(new SymActionListener());
	}
	private void installMutiLauguage(){
		Object[][] list = { {taDescribe, "WIZARD_APPLICATION_USER_DEFINE_TA_TITLE"},
							{cbSetRes, "WIZARD_APPLICATION_USER_DEFINE_CB_SET"},
							{btnDefault, "WIZARD_APPLICATION_BTN_NT_DEFAULT"}
						};
		GuiLanguageTools.installMultiLanguage(list);
		stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_USER_DEFINE");
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//EVENT FUNCTION
	///////////////////////////////////////////////////////////////////////////////
	private void cbSetRes_itemChanged(ItemEvent e){
		pnlUserDefineResource.setAllEnable(cbSetRes.isSelected());
		this.repaint();	
    }
		
	private void btnDefault_actionPerformed(ActionEvent e){
		// Rebuilds the defaults from the values stored by initStep; before that, type -1 matches
		// no case.
		setDefaultAppResource(appType, defaultParam);
	}
	
	///////////////////////////////////////////////////////////////////////////////
	//EVENT HANDLER
	///////////////////////////////////////////////////////////////////////////////
	class SymItemListener implements ItemListener{
		public void itemStateChanged(ItemEvent e){
			Object obj = e.getSource();
			if(obj == cbSetRes)
				cbSetRes_itemChanged(e);
		}
	}
	
	class SymActionListener implements ActionListener{
		public void actionPerformed(ActionEvent e){
			Object obj = e.getSource();
			if(obj == btnDefault)
				btnDefault_actionPerformed(e);
		}
	}
}
