/*
 * Builds and drives a Swing panel for editing a user-defined resource of type 7: its name, TCP and
 * UDP port lists, start, stop and agent scripts, agent license, restart count and agent timeout.
 * The constructor lays out the widgets, loads translated texts and wires the listeners. A caller
 * then either seeds a new resource with initialize or loads an existing one with
 * initResFromStruct, checks input with validateResource, and writes it back with saveResToStruct.
 * The foreground and specAccound bit masks are shared state: setScript updates them from
 * DlgScript, and the load and save methods carry them to and from StructResUserDefData. Whether
 * the agent script is empty decides, through agentScriptChanged, whether the license, restart and
 * timeout controls are enabled.
 */
package panel;

import com.rose.swing.RDocument;
import com.rose.swing.RSpinner;
import com.rose.swing.RTextField2;

import dlg.Dlg;
import dlg.res.DlgScript;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import struct.res.StructResBase;
import struct.res.StructResBaseInfoList;
import struct.res.StructResUserDefData;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseString;
import util.RoseTools;

public class PanelUserDefineResource extends JPanel 
{
	private static final long serialVersionUID = 1L;
	
	private JLabel lbResName = new JLabel();
	private RTextField2 tfResName = new RTextField2();
	
	private JLabel lbTCPPort = new JLabel();
	private RTextField2 tfTCPPort = new RTextField2();
	
	private JLabel lbUDPPort = new JLabel();
	private RTextField2 tfUDPPort = new RTextField2();
	
	private JLabel lbStartScript = new JLabel();
	private RTextField2 tfStartScript = new RTextField2();
	private JButton btnStartScriptSet = new JButton();
	
	private JLabel lbStopScript = new JLabel();
	private RTextField2 tfStopScript = new RTextField2();
	private JButton btnStopScriptSet = new JButton();
	
	private JLabel lbAgentScript = new JLabel();
	private RTextField2 tfAgentScript = new RTextField2();
	private JButton btnAgentScriptSet = new JButton();
	
	private JLabel lbLicense = new JLabel();
	private RTextField2 tfLicense = new RTextField2();
	
	private JLabel lbRestartTimes = new JLabel();
	private RSpinner spRestartTimes = new RSpinner();
	
	private JLabel lbAgentTimeout = new JLabel();
	private RSpinner spAgentTimeout = new RSpinner();
	private JLabel lbTimeoutUnit = new JLabel();
	
	private JPanel pnlResName = new JPanel();
	
	private JPanel pnlCheck = new JPanel();
	
	private JPanel pnlAgentScript = new JPanel();
	
	private TitledBorder tbResource = null;
	private TitledBorder tbAgentScript = null;
	
	private StructResBaseInfoList mResInfoList  = null;
	
	/**
	 * Passed both to RoseOperate.getDefaultResourceName and, as a byte, to setPrivateData, so the
	 * default name and the saved private-data type agree.
	 */
	private final int mResType = 7;
	private int mServerId = 0;
	
	// per-script bit masks: 0x01 start, 0x02 stop, 0x04 agent
	private byte foreground = 0;
	/**
	 * Uses the same bit layout as foreground. A set bit records that the spec-account box was
	 * ticked in that script's DlgScript. A set bit in foreground means foreground execution, so
	 * setScript passes its inverse to setBackgroundExec.
	 */
	private byte specAccound = 0;
	
	/**
	 * Remembered so that setScript can open DlgScript read-only while the panel is disabled,
	 * because setAllEnable never disables the three Set buttons.
	 */
	private boolean allEnabled = true;
	/**
	 * Filled by installMutiLauguage and shown by showToolTip over an empty port field.
	 */
	private String toolTip = null;
	
	/**
	 * Parent of every DlgScript opened by setScript, and the window it is centred on.
	 */
	private JDialog ownerDlg;
	
	///////////////////////////////////////////////////////////////////
	
	public PanelUserDefineResource(JDialog ownerDlg, int osType)
	{
		// Must be stored before putComponents runs, because the Set-button listeners created there
		// call setScript, which reads it.
		this.ownerDlg = ownerDlg;
		
		putComponents(osType);
	}
	
	///////////////////////////////////////////////////////////////////
	
	private void putComponents(int osType)
	{
		// Any exception from building the layout is printed and swallowed, so construction
		// continues with whatever widgets were already placed.
		try {
			jbInit(osType);
		} catch (Exception e) {
			 e.printStackTrace();
		}
		
		// Has to run after jbInit, because tbResource and tbAgentScript are still null until
		// jbInit creates them, and the language table holds references to them.
		installMutiLauguage();
		
		// Each edit to a port field may pop the hint tooltip, which only appears once the field
		// becomes empty.
		SymDocumentListener symTCPDoc = new SymDocumentListener(tfTCPPort);
		tfTCPPort.getDocument().addDocumentListener(symTCPDoc);
		
		
		SymDocumentListener symUDPDoc = new SymDocumentListener(tfUDPPort);
		tfUDPPort.getDocument().addDocumentListener(symUDPDoc);

		
		SymFocusListener focusListener = new SymFocusListener();
		tfTCPPort.addFocusListener(focusListener);
		tfUDPPort.addFocusListener(focusListener);
		
		SymDocumentListener symAgentDoc = new SymDocumentListener(tfAgentScript);
	    tfAgentScript.getDocument().addDocumentListener(symAgentDoc);
	    
	    // Runs once at start-up while the agent field is still empty, so the license, restart and
	    // timeout controls begin disabled.
	    agentScriptChanged();
	    

	    // The bit values 0x01, 0x02 and 0x04 match the layout of foreground and specAccound, so
	    // each Set button reads and writes only its own script's flags.
	    SymActionListener symStartAction = new SymActionListener(tfStartScript, 0x01);
	    btnStartScriptSet.addActionListener(symStartAction);
	    
	    SymActionListener symStopAction = new SymActionListener(tfStopScript, 0x02);
	    btnStopScriptSet.addActionListener(symStopAction);
	    
	    SymActionListener symAgentAction = new SymActionListener(tfAgentScript, 0x04);
	    btnAgentScriptSet.addActionListener(symAgentAction);
	}
	
	///////////////////////////////////////////////////////////////////
	
	private void jbInit(int osType) throws Exception 
	{
		// The English texts set below are defaults; installMutiLauguage replaces them through
		// GuiLanguageTools afterwards.
		setLayout(new GridBagLayout());
		
		//////////////////////////////////////////////////////////
		
		tbResource = new TitledBorder
			(
				BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
				"Resource Name"
			);
		
		tbAgentScript = new TitledBorder
		(
				BorderFactory.createEtchedBorder(Color.white,new Color(148, 145, 140)),
				"Agent Script"
		);
		
		//////////////////////////////////////////////////////////
		
		lbResName.setText("Resource");
		lbResName.setLabelFor(tfResName);
		lbResName.setDisplayedMnemonic(KeyEvent.VK_N);
		
		// Names are capped at 63 characters and filtered by RoseConst.nameLimitArr through the
		// RDocument behind the field.
		tfResName.setMaxInputLength(63);
		((RDocument)tfResName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfResName.setIncludeLimit(true);
	    
		lbTCPPort.setText("TCP Port");
		lbTCPPort.setLabelFor(tfTCPPort);
		lbTCPPort.setDisplayedMnemonic(KeyEvent.VK_T);
		
		// Port fields hold semicolon-separated lists, such as "80;443", so they allow far more
		// than one port's digits.
		tfTCPPort.setMaxInputLength(512);
	    
		lbUDPPort.setText("UDP Port");
		lbUDPPort.setLabelFor(tfUDPPort);
		lbUDPPort.setDisplayedMnemonic(KeyEvent.VK_U);
		
		tfUDPPort.setMaxInputLength(512);
	    
		lbStartScript.setText("Start Script");
		lbStartScript.setLabelFor(btnStartScriptSet);
		lbStartScript.setDisplayedMnemonic(KeyEvent.VK_S);
		
		tfStartScript.setMaxInputLength(254);
		// Script fields are read-only; their text changes only through the Set button and
		// DlgScript, or through initResFromStruct.
		tfStartScript.setEditable(false);
	   
		btnStartScriptSet.setText("Set");
		btnStartScriptSet.setMargin(new Insets(2, 2, 2, 2));
		btnStartScriptSet.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
		btnStartScriptSet.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
		btnStartScriptSet.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
		
		lbStopScript.setText("Stop Script");
		lbStopScript.setLabelFor(btnStopScriptSet);
		lbStopScript.setDisplayedMnemonic(KeyEvent.VK_P);
		
		tfStopScript.setMaxInputLength(254);
		tfStopScript.setEditable(false);
	    
		btnStopScriptSet.setText("Set");
		btnStopScriptSet.setMargin(new Insets(2, 2, 2, 2));
		btnStopScriptSet.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
		btnStopScriptSet.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
		btnStopScriptSet.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
		
		lbAgentScript.setText("Agent Script");
		lbAgentScript.setLabelFor(btnAgentScriptSet);
		lbAgentScript.setDisplayedMnemonic(KeyEvent.VK_A);
		
		tfAgentScript.setMaxInputLength(512);
		tfAgentScript.setEditable(false);
	    
		btnAgentScriptSet.setText("Set");
		btnAgentScriptSet.setMargin(new Insets(2, 2, 2, 2));
		btnAgentScriptSet.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
		btnAgentScriptSet.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
		btnAgentScriptSet.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
		
		lbRestartTimes.setText("Restart Times");
		lbRestartTimes.setLabelFor(spRestartTimes);
		
		lbAgentTimeout.setText("Timeout");
		lbAgentTimeout.setLabelFor(spAgentTimeout);
		
		lbTimeoutUnit.setText("S");
		
		lbLicense.setText("Agent License");
		lbLicense.setLabelFor(tfLicense);
		lbLicense.setDisplayedMnemonic(KeyEvent.VK_L);
		
		tfLicense.setMaxInputLength(32);
	    
		// Restart count runs from 0 to 10 and defaults to 3. saveResToStruct casts it to a byte,
		// which holds that range without loss.
		spRestartTimes.setMaximumNum(10);
		spRestartTimes.setMinimumNum(0);
		spRestartTimes.setValue(3);
		spRestartTimes.setMinimumSize(new Dimension(60, 22));
		spRestartTimes.setPreferredSize(new Dimension(60, 22));
	    
		// Timeout runs from 5 to 7200 and defaults to 20, shown with the unit label "S". 7200 fits
		// in the short that saveResToStruct casts it to.
		spAgentTimeout.setMaximumNum(7200);
		spAgentTimeout.setMinimumNum(5);
		spAgentTimeout.setValue(20);
		spAgentTimeout.setMinimumSize(new Dimension(60, 22));
		spAgentTimeout.setPreferredSize(new Dimension(60, 22));
		
		//////////////////////////////////////////////////////////
		
		this.setLayout(new GridBagLayout());
		
		pnlResName.setLayout(new GridBagLayout());
		pnlResName.setBorder(tbResource);
		this.add(pnlResName,	new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));		
		pnlResName.add(lbResName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfResName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlResName.add(lbTCPPort, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfTCPPort, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlResName.add(lbUDPPort, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfUDPPort, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlResName.add(lbStartScript, 		new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfStartScript, 	new GridBagConstraints(1, 3, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(btnStartScriptSet, 		new GridBagConstraints(2, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 18), 0, 0));
		
		pnlResName.add(lbStopScript, 		new GridBagConstraints(0, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlResName.add(tfStopScript, 	new GridBagConstraints(1, 4, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		pnlResName.add(btnStopScriptSet, 		new GridBagConstraints(2, 4, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 18), 0, 0));
		
		pnlAgentScript.setBorder(tbAgentScript);
		pnlAgentScript.setLayout(new GridBagLayout());
		// The agent subpanel sits in row 5 of the resource panel and spans all three columns,
		// under the start and stop rows.
		pnlResName.add(pnlAgentScript, new GridBagConstraints(0, 5, 3, 1, 1.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 0), 0, 0));
		
		pnlAgentScript.add(lbAgentScript, 		new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4, 0, 0), 0, 0));
		pnlAgentScript.add(tfAgentScript, 	new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(0, 4, 0, 4), 0, 0));
		pnlAgentScript.add(btnAgentScriptSet, 		new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 0, 0, 4), 0, 0));
		
		pnlAgentScript.add(lbLicense, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlAgentScript.add(tfLicense, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlAgentScript.add(lbRestartTimes, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		pnlAgentScript.add(spRestartTimes, new GridBagConstraints(1, 2, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		
		pnlAgentScript.add(lbAgentTimeout, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4, 0, 0), 0, 0));
		// The unit label goes in column 3, to the right of the spinner, which spans columns 1 and
		// 2.
		pnlAgentScript.add(lbTimeoutUnit, new GridBagConstraints(3, 3, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		pnlAgentScript.add(spAgentTimeout, new GridBagConstraints(1, 3, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(4, 4, 0, 4), 0, 0));
		// A gridwidth and gridheight of 0 equal GridBagConstraints.REMAINDER, so pnlCheck, which
		// gets no children here, takes the rest of its row and column.
		pnlAgentScript.add(pnlCheck, new GridBagConstraints(0, 4, 0, 0, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 0, 0, 0), 0, 0));
		pnlCheck.setLayout(new GridBagLayout());
	}
	
	//////////////////////////////////////////////////////////////////////
	
	private void installMutiLauguage()
	{
		// Each row pairs a component or border with a language-resource key. The three Set buttons
		// share one key.
		Object[][] list = {
				{ lbResName, "PANEL_RESOURCE_LB_RES_NAME" },
				{ lbTCPPort, "PANEL_PROCESS_RESOURCE_LB_TCP_PORT" },
				{ lbUDPPort, "PANEL_PROCESS_RESOURCE_LB_UDP_PORT" },
				{ lbStartScript, "DLG_USER_DEFINED_RESOURCE_LB_START_SCRIPT"},
				{ lbStopScript, "DLG_USER_DEFINED_RESOURCE_LB_STOP_SCRIPT" },
				{ lbAgentScript, "DLG_USER_DEFINED_RESOURCE_LB_AGENT_SCRIPT" },
				{ btnStartScriptSet, "DLG_SCRIPT_BTN_SET" },
				{ btnStopScriptSet, "DLG_SCRIPT_BTN_SET" },
				{ btnAgentScriptSet, "DLG_SCRIPT_BTN_SET" },
				{ lbRestartTimes, "DLG_USER_DEFINED_RESOURCE_LB_RESTART_TIMES" },
				{ lbAgentTimeout, "DLG_USER_DEFINED_RESOURCE_LB_EXE_TIMEOUT" },
				{ lbLicense, "DLG_USER_DEFINED_RESOURCE_LB_LICENSE" },
				{ tbResource, "TB_RESOURCE" },				
				{ tbAgentScript, "DLG_USER_DEFINED_RESOURCE_TB_AGENT_SCRIPT"},
		};
		GuiLanguageTools.installMultiLanguage(list);
		
		toolTip = GuiLanguageTools.getResource("PANEL_PROCESS_RESOURCE_TT_INFO");
	}
	
	///////////////////////////////////////////////////////////////////
	
	public void initialize(int severId, StructResBaseInfoList resInfoList)
	{		
		// The server id is used later by the duplicate-name check, by the directory separator used
		// in script validation, and by DlgScript.
		mServerId = severId;
		mResInfoList  = resInfoList;
		
		// Proposes a default name from the server and resource type. The caller can still
		// overwrite it before validation.
		tfResName.setText(RoseOperate.getDefaultResourceName(severId, mResType));
		tfResName.requestFocus(true);
	}
	
	/**
	 * Enables or disables every editable field and stores the flag for setScript, which opens the
	 * script dialog read-only while the panel is disabled.
	 */
	public void setAllEnable(boolean enable)
	{
		this.allEnabled = enable;
		
		lbResName.setEnabled(enable);
		tfResName.setEnabled(enable);
		
		lbTCPPort.setEnabled(enable);
		tfTCPPort.setEnabled(enable);
		
		lbUDPPort.setEnabled(enable);
		tfUDPPort.setEnabled(enable);
		
		lbStartScript.setEnabled(enable);
		tfStartScript.setEnabled(enable);
		
		lbStopScript.setEnabled(enable);
		tfStopScript.setEnabled(enable);

		lbAgentScript.setEnabled(enable);
		tfAgentScript.setEnabled(enable);
		
		// Disabling forces the agent-dependent controls off. Enabling does not force them on: it
		// defers to agentScriptChanged, so they stay off while the agent script is empty.
		if (!enable)
		{
			lbLicense.setEnabled(enable);
			tfLicense.setEnabled(enable);
			
			lbRestartTimes.setEnabled(enable);
			spRestartTimes.setEnabled(enable);
			
			lbAgentTimeout.setEnabled(enable);
			lbTimeoutUnit.setEnabled(enable);
			spAgentTimeout.setEnabled(enable);
		}
		else
		{
			agentScriptChanged();
		}
		
		// The titled-border captions are recoloured to match the enabled state, since a
		// TitledBorder has no enabled flag of its own.
		Color color = enable ? RoseConst.TB_ENABLE_COLOR : RoseConst.TB_DISENABLE_COLOR;
		tbResource.setTitleColor(color);
		tbAgentScript.setTitleColor(color);
	}
	
	/**
	 * Shows or hides the name and license rows together. updateUI is called afterwards to refresh
	 * the panel once those rows change visibility.
	 */
	public void setParamDeppendVisiable(boolean visible)
	{
		lbResName.setVisible(visible);
		tfResName.setVisible(visible);

		lbLicense.setVisible(visible);
		tfLicense.setVisible(visible);
		
		updateUI();
	}
	
	/////////////////////////////////////////////////////////////////
	
	public void initResFromStruct(StructResBase resource)
	{
		// In edit mode the name is shown but locked. validateResource skips its name checks when
		// isModify is true, so it is never re-checked.
		tfResName.setText(resource.getResourceName());
		tfResName.setEnabled(false);
		
		// Expects the private data to be a StructResUserDefData; any other type fails this cast
		// with a ClassCastException.
		StructResUserDefData userDefine = (StructResUserDefData)resource.getPrivateData();
		// The stored masks are kept so that each Set dialog opens with the current flags, and
		// saveResToStruct writes them back unchanged unless a dialog is confirmed.
		foreground = userDefine.getDataForeground();
		specAccound = userDefine.getDataSpecAccount();
		
		tfTCPPort.setText(userDefine.getTCPPortListStr());
		tfUDPPort.setText(userDefine.getUDPPortListStr());
		tfStartScript.setText(userDefine.getStartScript());
		tfStopScript.setText(userDefine.getStopScript());
		tfAgentScript.setText(userDefine.getAgentScript());
		tfLicense.setText(userDefine.getAgentLicense());
		// The stored timeout is a short and goes through RoseTools.shortToUShort before reaching
		// the spinner; saveResToStruct casts it back to a short.
		spAgentTimeout.setValue(RoseTools.shortToUShort(userDefine.getAgentTimeOut()));
		spRestartTimes.setValue(userDefine.getAgentRestartCnt());	
	}
	
	/**
	 * Builds a fresh StructResUserDefData each time. Call validateResource first: getPortList
	 * parses every token with Integer.parseInt and throws NumberFormatException on text that
	 * validation would have rejected.
	 */
	public void saveResToStruct(StructResBase resource)
	{
		resource.setResourceName(getResourceName());
		
		StructResUserDefData userDefine = new StructResUserDefData();
		userDefine.setTCPPortList(getPortList(true));
		userDefine.setUDPPortList(getPortList(false));
		userDefine.setStartScript(getStartScript());
		userDefine.setStopScript(getStopScript());
		userDefine.setAgentScript(getAgentScript());
		
		userDefine.setDataForeground(foreground);
		userDefine.setDataSpecAccount(specAccound);
		
		userDefine.setAgentLicense(getAgentLicense());
		userDefine.setAgentTimeOut((short)spAgentTimeout.getValue());
		userDefine.setAgentRestartCnt((byte)spRestartTimes.getValue());
		
		// The type byte is mResType, the same 7 used for the default name.
		resource.setPrivateData(userDefine, (byte)mResType);
	}
	
	private String getResourceName()
	{
		return tfResName.getText().trim();
	}
	
	private String getStartScript()
	{
		return tfStartScript.getText().trim();
	}
	
	private String getStopScript()
	{
		return tfStopScript.getText().trim();
	}
	
	private String getAgentScript()
	{
		return tfAgentScript.getText().trim();
	}
	
	private String getAgentLicense()
	{
		return tfLicense.getText().trim();
	}
	
	/**
	 * Splits the chosen port field on ';' and converts each token to a short. StringTokenizer
	 * drops empty tokens, so "80;;90" yields two ports. A port above 32767 wraps but keeps its
	 * 16-bit pattern: 65535 becomes -1 and 40000 becomes -25536.
	 */
	private Vector<Short> getPortList(boolean isTCP)
	{
		RTextField2  tf = null;
		if (isTCP)
		{
			tf = tfTCPPort;
		}
		else
		{
			tf = tfUDPPort;
		}
		
		String portList = tf.getText().trim();
		Vector<Short> vecPort = new Vector<Short>();
		
		StringTokenizer st = new StringTokenizer(portList, ";");
		while(st.hasMoreTokens())
		{
			short port = (short)Integer.parseInt(st.nextToken().trim());
			vecPort.add(port);
		}
		
		return vecPort;
	}
	
	/**
	 * Puts the caret in the field and selects all its text, so the user can retype an invalid
	 * value at once.
	 */
	private void setFocuse(RTextField2 tf)
	{
		tf.requestFocus(true);
		tf.selectAll();
	}
	
	/**
	 * Runs the checks in a fixed order and stops at the first failure. On failure it shows an
	 * error box when showTipBox is true, focuses the offending field and returns false.
	 */
	public boolean validateResource(boolean isModify, boolean forAppWizard, boolean showTipBox)
	{
		// Name checks apply only to a new resource created outside the app wizard. In edit mode
		// the name field is locked.
		if(!isModify && !forAppWizard)
		{
			String resName = null;
			
			resName = getResourceName();
			if(RoseString.IsNull(resName))
			{
				if (showTipBox)
				{
					Dlg.showMessage(
							GuiLanguage.msgbox_resource_name_null.toString(), 
							GuiLanguage.msgbox_title_error.toString(), 
							JOptionPane.ERROR_MESSAGE);
				}
	
				setFocuse(tfResName);
				return false;
			}
			
			// Rejects a name that RoseOperate already knows on this server. This needs initialize
			// to have set mServerId.
			if(RoseOperate.isExistResource(mServerId, resName))
			{				
				if (showTipBox)
				{
					Dlg.showMessage(GuiLanguage.msgbox_resource_name_exist.toString(), 
						GuiLanguage.msgbox_title_error.toString(), 
						JOptionPane.ERROR_MESSAGE);
				}
				
				setFocuse(tfResName);
				return false;
			}
		}
		
		if (!validatePort(tfTCPPort, showTipBox))
		{
			return false;
		}
		
		if (!validatePort(tfUDPPort, showTipBox))
		{
			return false;
		}
		
		if (!validateScript(tfStartScript, showTipBox))
		{
			return false;
		}
		
		if (!validateScript(tfStopScript, showTipBox))
		{
			return false;
		}
		
		if (!validateScript(tfAgentScript, showTipBox))
		{
			return false;
		}
		
		// Each field above may be empty on its own, but the resource needs at least one port list
		// or script. A license, timeout or restart count alone is not enough.
		if(tfTCPPort.getText().trim().length() == 0 
		    && tfUDPPort.getText().trim().length() == 0
		    && tfStartScript.getText().trim().length() == 0
            && tfStopScript.getText().trim().length() == 0
            && tfAgentScript.getText().trim().length() == 0 )
		{						
			if (showTipBox)
			{
				Dlg.showMessage(
						GuiLanguage.msgbox_user_define_all_null.toString(), 
						GuiLanguage.msgbox_title_error.toString(), 
						JOptionPane.ERROR_MESSAGE);
			}
			
			setFocuse(tfTCPPort);
			return false;
		}
		
		// validateLicense takes no showTipBox flag, so its error box appears even when showTipBox
		// is false.
		if (!validateLicense())
		{
			return false;
		}
		
		return true;
	}
	
	/**
	 * Defaults to the standalone dialog case: not the wizard, and messages shown.
	 */
	public boolean validateResource(boolean isModify)
	{
		return validateResource(isModify, false, true);
	}
	
	private boolean validateScript(RTextField2 tf, boolean showTipBox)
	{
	    // An empty script is allowed; only a non-empty one must name a valid path.
	    if (tf.getText().trim().length() == 0)
	    {
	        return true;
	    }
	    
		String script = null;
		
		script = tf.getText().trim();
		// Only the first element returned by RoseTools.parseQuotationMark is checked as a path,
		// using the target server's directory separator. If nothing comes back, the script is
		// rejected.
		Vector<String> vec = RoseTools.parseQuotationMark(script);
		if ((vec.size() != 0) && RoseTools.isValidScriptPath(vec.get(0), RoseSys.getDirSplitter(mServerId)))
		{
			return true;
		}
		else
		{
			if (showTipBox)
			{
				Dlg.showMessage(
						GuiLanguage.msgbox_script_path_invalid.toString(),
						GuiLanguage.msgbox_title_error.toString(), 
						JOptionPane.ERROR_MESSAGE);
			}
			
			setFocuse(tf);
			return false;
		}
	}
	
	private boolean validatePort(RTextField2 tf, boolean showTipBox)
	{
		// An empty list is valid. Otherwise each ';' token is checked in turn, in this order:
		// blank, not an integer, duplicate, out of 0..65535.
		String portList = tf.getText().trim();
		
		if (RoseString.IsNull(portList))
		{
			return true;
		}
		
		String portStr = null;
		
		///////////////////////////////////////////////////////////////
		
		Vector<Integer> vecPort = new Vector<Integer>();
		StringTokenizer st = new StringTokenizer(portList, ";");
		while(st.hasMoreTokens())
		{
			portStr = st.nextToken().trim();
			int port = 0;
			// Catches whitespace-only tokens such as the middle one in "80; ;90". The tokenizer
			// never returns a truly empty token.
			if (RoseString.IsNull(portStr))
			{
				if (showTipBox)
				{
					Dlg.showMessage(
							GuiLanguage.msgbox_port_invalid.toString(),
							GuiLanguage.msgbox_title_error.toString(), 
							JOptionPane.ERROR_MESSAGE);
				}
				
				setFocuse(tf);
				return false;
			}
			
			try
			{
				// Non-numeric text and values too large for an int, such as "99999999999", both
				// land in the catch and get the range message.
				port = Integer.parseInt(portStr);
			}
			catch(Exception exception)
			{
				if (showTipBox)
				{
					Dlg.showMessage(
							GuiLanguage.msgbox_port_invalid_range.toString(),
							GuiLanguage.msgbox_title_error.toString(), 
							JOptionPane.ERROR_MESSAGE);
				}
				
				setFocuse(tf);
				return false;
			}
			
			// Because duplicates are checked before range, "70000;70000" reports a duplicate. For
			// "80;8080;80", lastIndexOf("80") is 8, so the selection covers the trailing entry
			// rather than the first.
			if (vecPort.contains(port))
			{
				if (showTipBox)
				{
					Dlg.showMessage(
							GuiLanguage.msgbox_port_invalid_duplicate.toString(),
							GuiLanguage.msgbox_title_error.toString(), 
							JOptionPane.ERROR_MESSAGE);
				}
				
				int index = portList.lastIndexOf(portStr); 
				tf.requestFocus();
				tf.select(index, index + portStr.length());
				return false;
			}
			
			// Negative numbers such as "-5" parse but fail here. indexOf selects the first place
			// where the token's text occurs in the list.
			if (port < 0 || port > 65535)
			{
				if (showTipBox)
				{
					Dlg.showMessage(GuiLanguage.msgbox_port_invalid_range.toString(),
						GuiLanguage.msgbox_title_error.toString(), 
						JOptionPane.ERROR_MESSAGE);
				}
				
				int index = portList.indexOf(portStr); 
				tf.requestFocus();
				tf.select(index, index + portStr.length());
				return false;
			}
			
			vecPort.add(port);
		}
		
		// Reached when the text is only separators, such as ";;". It is not empty after trimming,
		// yet the tokenizer yields no ports.
		if (vecPort.size() <= 0)
		{
			if (showTipBox)
			{
				Dlg.showMessage(
						GuiLanguage.msgbox_port_invalid.toString(),
						GuiLanguage.msgbox_title_error.toString(), 
						JOptionPane.ERROR_MESSAGE);
			}
			
			setFocuse(tf);
			return false;
		}
		
		return true;
	}
	
	private boolean validateLicense()
	{
		// An empty license is allowed. A non-empty one shorter than 32 characters is rejected, and
		// with setMaxInputLength(32) that means exactly 32 characters are required.
		String license = getAgentLicense();
		if (RoseString.IsNull(license))
		{
			return true;
		}
		
		if (license.length() < 32)
		{
			Dlg.showMessage(
					GuiLanguage.msgbox_agent_license_invalid.toString(),
					GuiLanguage.msgbox_title_error.toString(), 
					JOptionPane.ERROR_MESSAGE);
			tfLicense.requestFocus();
			tfLicense.selectAll();
			return false;
		}
		
		return true;
	}
	
	private void showToolTip(Object source)
	{
		// Focus events can come from any component, so only text fields are handled.
		if (!(source instanceof RTextField2))
		{
			return;
		}
		
		RTextField2 tfPort = (RTextField2) source;
		// The hint appears only while the field is on screen and blank, either when it gains focus
		// empty or when the user clears it.
		if (tfPort.isShowing() && tfPort.getText().trim().length() == 0)
		{
			tfPort.showToolTipText(toolTip);
		}
	}
	
	/**
	 * Routes document events by comparing the field it was built for against the port and
	 * agent-script fields. Any other field gets no reaction.
	 */
	class SymDocumentListener implements DocumentListener
	{
		Object source;
		
		//////////////////////////////////////////////////////////////////////
		
		SymDocumentListener(Object source)
		{
			this.source = source;
		}

		//////////////////////////////////////////////////////////////////////
		
		public void changedUpdate(DocumentEvent e)
		{
			// changedUpdate reports attribute changes rather than text edits, but it is handled
			// the same way as inserts and removals.
			if (source == tfUDPPort || source == tfTCPPort)
			{
				showToolTip(source);
			}
			else if (source == tfAgentScript)
			{
				agentScriptChanged();
			}
		}

		//////////////////////////////////////////////////////////////////////
		
		public void insertUpdate(DocumentEvent e)
		{
			if (source == tfUDPPort || source == tfTCPPort)
			{
				showToolTip(source);
			}
			else if (source == tfAgentScript)
			{
				// Fires after setScript or initResFromStruct replaces the agent-script text, so
				// the dependent controls follow that text.
				agentScriptChanged();
			}
		}

		//////////////////////////////////////////////////////////////////////
		
		public void removeUpdate(DocumentEvent e)
		{
			if (source == tfUDPPort || source == tfTCPPort)
			{
				showToolTip(source);
			}
			else if (source == tfAgentScript)
			{
				agentScriptChanged();
			}
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	
	class SymFocusListener extends FocusAdapter
	{
		/**
		 * Registered only on the two port fields, so focusing an empty port field shows the hint.
		 */
		public void focusGained(FocusEvent e)
		{
			showToolTip(e.getSource());
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	
	class SymActionListener implements ActionListener
	{
		/**
		 * The script field whose text the dialog edits.
		 */
		Object source;
		/**
		 * The single mask bit (0x01, 0x02 or 0x04) this button owns in foreground and specAccound.
		 */
		int bit;
		
		////////////////////////////////////////////////////////////////////
		
		SymActionListener(Object source, int bit)
		{
			this.source = source;
			this.bit = bit;
		}

		//////////////////////////////////////////////////////////////////
		
		public void actionPerformed(ActionEvent e)
		{
			setScript(source, bit);
		}
	}
	
	///////////////////////////////////////////////////////////////////////
	
	private void setScript(Object source, int bit)
	{
		// Opens DlgScript for one script field, seeded with its text and its two flag bits. The
		// results are read right after setVisible(true) returns, and only when the dialog was not
		// cancelled.
		RTextField2 tf = (RTextField2) source;
		
		DlgScript dlgScript = new DlgScript(ownerDlg);
		RoseTools.toCenter(ownerDlg, dlgScript);	
		dlgScript.initialize(mServerId);
		dlgScript.setScript(tf.getText());
		// The dialog takes a background flag, the inverse of the foreground bit. With foreground
		// 0x05 and bit 0x02, (0x05 & 0x02) is 0, so background execution is preset.
		dlgScript.setBackgroundExec((foreground & bit) == 0);
		dlgScript.setSpecAccount((specAccound & bit) != 0);
		if (!this.allEnabled)
		{
			// While the panel is disabled the dialog still opens, so the user can view the script
			// but not change it.
			dlgScript.setForReadOnly();
		}
		dlgScript.setVisible(true);
		
		if (!dlgScript.isCancel())
		{
			// For the agent field this setText also fires SymDocumentListener, which re-runs
			// agentScriptChanged.
			tf.setText(dlgScript.getScript());
			
			if (dlgScript.getCbForegroundSelected())
			{
				// Only this script's bit changes. For example, foreground 0x01 with the stop bit
				// set becomes 0x03; clearing it again gives 0x03 & ~0x02 = 0x01.
				foreground |= bit;
			}
			else
			{
				foreground &= ~bit;
			}
			
			if (dlgScript.getCbSpecAccountSelected())
			{
				specAccound |= bit;
			}
			else
			{
				specAccound &= ~bit;
			}
		}
	}
	
	/////////////////////////////////////////////////////////////////////////////
	
	private void agentScriptChanged()
	{
		// The license, restart and timeout controls are enabled exactly when RoseString.IsNull
		// reports the agent script as non-empty. This runs at construction, on each agent-field
		// edit, and from setAllEnable(true).
		String script = tfAgentScript.getText();
		boolean enabled = !RoseString.IsNull(script);
		
		lbLicense.setEnabled(enabled);
		tfLicense.setEnabled(enabled);
		
		lbRestartTimes.setEnabled(enabled);
		spRestartTimes.setEnabled(enabled);
		
		lbAgentTimeout.setEnabled(enabled);
		spAgentTimeout.setEnabled(enabled);
		
		lbTimeoutUnit.setEnabled(enabled);
	}
}
