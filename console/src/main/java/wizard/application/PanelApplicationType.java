/*
 * Provides the wizard step where the user names an application resource group and picks an
 * application type, with a type-specific sub-panel for extra parameters. The constructor builds
 * every sub-panel up front, lays out the main panel, applies localized texts and fills the type
 * combo for the given OS type. Selecting a type rewrites the group name, records the type code,
 * swaps the matching sub-panel into pnlAppend and notifies the wizard through contentChanged.
 * checkDataValidity, getAppDefService and getAppDefParam all act on whichever sub-panel is
 * current, found by identity. The shared m_serverId decides whether the browse button shows,
 * whether browsing is remote or local, and which path separator validation uses.
 */
package wizard.application;

import com.rose.swing.RDocument;
import com.rose.swing.RTextField2;
import com.rose.wizard.InterfWizardParent;
import com.rose.wizard.WizardStepPanel;

import dlg.Dlg;
import dlg.DlgRemoteDirectory;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.SystemColor;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.io.File;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import sys.RoseConst;
import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;
import util.RoseString;
import util.RoseTools;

public class PanelApplicationType extends WizardStepPanel {
	private static final long serialVersionUID = 1L;
	private JTextArea taDescribe = new JTextArea();
	private JPanel pnlMain = new JPanel();
	private JLabel lbApplicationName = new JLabel();
    private RTextField2 tfApplicationName = new RTextField2();
    private JLabel lbApplicationType = new JLabel();
    private JComboBox cbApplicationType = new JComboBox();
    private JPanel pnlAppend = new JPanel();
    /**
     * Sub-panel now shown in pnlAppend, or null when the selected type has none. It is compared by
     * reference against the eight fields below, so each type must keep using its one instance.
     */
    private PanelAppType pnlAppTypeAppend = null; 
	private PanelAppTypeAppendExchange     pnlAppendExchange = null; 
	private PanelAppTypeAppendOracle       pnlAppendOracle = null;
	private PanelAppTypeAppendMSSQL        pnlAppendMSSQL = null;
	private PanelAppTypeSybase             pnlAppendSybase = null;
	private PanelAppTypeInformix           pnlAppendInformix = null;
	private PanelAppTypeApache             pnlAppendApache = null;
	private PanelAppTypeDomino             pnlAppendDomino = null;
	private PanelAppTypeDb2                pnlAppendDb2 = null;
	
	/**
	 * Last selected type item. Its tag_s is searched for in the group name so the name can be
	 * rewritten when the type changes.
	 */
	private RoseObject m_oldObj = null;
	/**
	 * tag_i of the selected type item. It stays -1 until the first SELECTED event, since initType
	 * clears the selection.
	 */
	private int m_appType = -1;
	/**
	 * -1 means no server is set. Any other value switches browsing to the remote directory dialog
	 * and takes the path separator from that server.
	 */
	private int m_serverId = -1;
	/**
	 * OS type from the constructor. The initial 16 is always overwritten before use. A value of 0
	 * gives the short type list and hides the Oracle listener and TNS rows.
	 */
	private int m_os = 16;
	/**
	 * Owner for the remote directory dialog. It is taken from the wizard parent by a cast.
	 */
	private JDialog ownerDlg = null;
	
	public PanelApplicationType(InterfWizardParent parent, int step,
									   int osType) {
		super(parent, step);
		// The cast throws ClassCastException unless the wizard parent is a JDialog.
		ownerDlg = (JDialog)parent;
		// m_os has to be set before the sub-panels are built, because the Oracle constructor and
		// the Sybase one that extends it read m_os to choose uppercase SID input, hidden rows and
		// listeners.
		m_os = osType;
		// All eight sub-panels are created eagerly, so switching types back and forth keeps
		// whatever was typed in each.
		pnlAppendExchange  = new PanelAppTypeAppendExchange();
	    pnlAppendOracle    = new PanelAppTypeAppendOracle();
	    pnlAppendMSSQL     = new PanelAppTypeAppendMSSQL();
	    pnlAppendSybase    = new PanelAppTypeSybase();
	    pnlAppendInformix  = new PanelAppTypeInformix();
	    pnlAppendApache    = new PanelAppTypeApache();
	    pnlAppendDomino    = new PanelAppTypeDomino();
	    pnlAppendDb2       = new PanelAppTypeDb2();
		putComponents(osType);
	}

	/**
	 * jbInit runs first because the others work on its components. initType runs last so its item
	 * listener is attached only after the combo is filled.
	 */
	private void putComponents(int osType) {
		jbInit();
		installMutiLauguage();
		initType(osType);
	}

	/**
	 * Only the sub-panel shown at this moment is updated here. A panel swapped in later gets the
	 * same visibility rule in cbApplicationType_itemChanged.
	 */
	public void setServerID(int id) {
		m_serverId = id;
		if (pnlAppTypeAppend != null) {
			pnlAppTypeAppend.setBtnVisible(m_serverId != -1);
		}
	}
	
	/**
	 * The sub-panel is checked before the name, so its message and focus change come first. Focus
	 * moves to the bad field even when showTipBox is false, and only the dialog is suppressed.
	 */
	public boolean checkDataValidity(boolean showTipBox) {
		if ((pnlAppTypeAppend != null) && !pnlAppTypeAppend.checkDataValidity(showTipBox)) {
			return false;
		}
		
		// The name is used untrimmed here, unlike the sub-panel fields, so surrounding spaces
		// reach the letter-start check.
		String resGroupName = getAppResGroupName();
		if (RoseString.IsNull(resGroupName)) {
			if (showTipBox) {
				Dlg.showMessage(GuiLanguage.msgbox_resource_group_name_null.toString(), 
								GuiLanguage.msgbox_title_error.toString(), 0);	
			}
			setNameFocus();
			return false;
		} 
		if (!RoseTools.isValidStartWithLetter(resGroupName)) {
			if (showTipBox) {
				Dlg.showMessage(GuiLanguage.msgbox_resource_group_name_invalid.toString(), 
								GuiLanguage.msgbox_title_error.toString(), 0);	
			}
			setNameFocus();
			return false;
		}
		
		return true;
	}
	
	/**
	 * Selecting all the text lets the user overwrite the rejected name at once.
	 */
	private void setNameFocus() {
		tfApplicationName.selectAll();
		tfApplicationName.requestFocus(true);
	}
	
	private void jbInit() {
		this.setLayout(new GridBagLayout());
		
		taDescribe.setBackground(SystemColor.control);
		taDescribe.setEnabled(false);
		taDescribe.setBorder(null);
		taDescribe.setDisabledTextColor(Color.black);
		taDescribe.setEditable(false);
		// This English text is a fallback. installMutiLauguage replaces it through the
		// WIZARD_APPLICATION_TYPE_TA_TITLE key.
		taDescribe.setText("Select Application type and input the one and only Application Group Name");
		taDescribe.setLineWrap(true);
		taDescribe.setWrapStyleWord(true);
		
		lbApplicationName.setText("Application Group Name:");
		lbApplicationName.setLabelFor(tfApplicationName);
		lbApplicationName.setDisplayedMnemonic('M');
		
		// A width of 0 with HORIZONTAL fill leaves the width to the grid bag. The height is pinned
		// at 22 by all three size hints.
		tfApplicationName.setPreferredSize(new Dimension(0, 22));
		tfApplicationName.setMinimumSize(new Dimension(0, 22));
		tfApplicationName.setMaximumSize(new Dimension(0, 22));
		// Input is capped at 53 characters. The next line assumes the field's document is an
		// RDocument and would throw ClassCastException otherwise.
		tfApplicationName.setMaxInputLength(53);
		((RDocument) tfApplicationName.getDocument()).setLimitedCharacters(RoseConst.nameLimitArr);
		tfApplicationName.setIncludeLimit(true);
		
		lbApplicationType.setText("Application Type:");
		lbApplicationType.setLabelFor(cbApplicationType);
		lbApplicationType.setDisplayedMnemonic('T');
		
		cbApplicationType.setMinimumSize(new Dimension(0, 22));
		cbApplicationType.setMaximumSize(new Dimension(0, 22));
		cbApplicationType.setPreferredSize(new Dimension(0, 22));
		
		pnlAppend.setLayout(new BorderLayout());
		
		// The column runs top to bottom as description, then name and type (pnlMain), then the
		// sub-panel host, then a filler.
		this.add(taDescribe, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
														, GridBagConstraints.CENTER
														, GridBagConstraints.HORIZONTAL
														, new Insets(20, 0, 0, 10), 0, 0));
		this.add(pnlMain, new GridBagConstraints(0, 1, 1, 1, 1.0, 0.0
													, GridBagConstraints.NORTH
													, GridBagConstraints.HORIZONTAL
													, new Insets(30, 10, 0, 0), 0, 0));
		this.add(pnlAppend, new GridBagConstraints(0, 2, 1, 1, 1.0, 0.0
														, GridBagConstraints.NORTH
														, GridBagConstraints.HORIZONTAL
														, new Insets(10, 10, 0, 20), 0, 0));
		// The empty filler has weighty 1.0 and the other rows have 0, so it takes all spare height
		// and keeps the rows above at the top.
		this.add(new JPanel(), new GridBagConstraints(0, 3, 1, 1, 0.0, 1.0
														, GridBagConstraints.CENTER
														, GridBagConstraints.VERTICAL
														, new Insets(0, 0, 0, 0), 0, 0));
		
		pnlMain.setLayout(new GridBagLayout());
		pnlMain.add(lbApplicationName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
																, GridBagConstraints.WEST
																, GridBagConstraints.NONE
																, new Insets(0, 0, 5, 0), 0, 0));
		pnlMain.add(tfApplicationName, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
																, GridBagConstraints.CENTER
																, GridBagConstraints.HORIZONTAL
																, new Insets(0, 5, 5, 20), 0, 0));
		
		pnlMain.add(lbApplicationType, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
																, GridBagConstraints.WEST
																, GridBagConstraints.NONE
																, new Insets(0, 0, 5, 0), 0, 0));
		pnlMain.add(cbApplicationType, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
																, GridBagConstraints.CENTER
																, GridBagConstraints.HORIZONTAL
																, new Insets(0, 5, 5, 20), 0, 0));
	}
    
    /**
     * Each row pairs a component with a resource key. stepName, the inherited title of the step,
     * is also filled from the language resources here.
     */
    private void installMutiLauguage() {
    	Object[][] list = {  { taDescribe, "WIZARD_APPLICATION_TYPE_TA_TITLE" }
    					   , { lbApplicationName, "WIZARD_APPLICATION_TYPE_LB_NAME" }
    					   , { lbApplicationType, "WIZARD_APPLICATION_TYPE_LB_TYPE" }
    					};
    	GuiLanguageTools.installMultiLanguage(list);
    	
    	stepName = GuiLanguageTools.getResource("WIZARD_APPLICATION_TREE_NODE_TYPE");
    }
    
    /**
     * Each item carries a display and default name in tag_s and a type code in tag_i.
     * cbApplicationType_itemChanged switches on that code, so for example MSSQL is 12 and Oracle
     * is 1. OS type 0 lists four types, and any other value lists eleven.
     */
    private void initType(int osType) {
    	cbApplicationType.removeAllItems();
    	switch (osType) {
    	case 0:
    		cbApplicationType.addItem(new RoseObject("MSSQL", 12));
    		cbApplicationType.addItem(new RoseObject("Oracle", 1));
    		cbApplicationType.addItem(new RoseObject("Exchange", 0));
    		cbApplicationType.addItem(new RoseObject("UserDefine", 15));
    		break;
    	default:
    		cbApplicationType.addItem(new RoseObject("Oracle", 1));
    		cbApplicationType.addItem(new RoseObject("Sybase", 2));
    		cbApplicationType.addItem(new RoseObject("MySQL", 8));
    		cbApplicationType.addItem(new RoseObject("Informix", 3));
    		cbApplicationType.addItem(new RoseObject("DB2", 4));
    		cbApplicationType.addItem(new RoseObject("Apache", 7));
    		cbApplicationType.addItem(new RoseObject("Tomcat", 13));
    		cbApplicationType.addItem(new RoseObject("Domino", 14));
    		cbApplicationType.addItem(new RoseObject("NFS", 5));
    		cbApplicationType.addItem(new RoseObject("Samba", 6));
    		cbApplicationType.addItem(new RoseObject("UserDefine", 15));
    		break;
    	
    	}

		// addItem on the empty combo auto-selected the first entry. Clearing it means nothing is
		// chosen at first and m_appType stays -1 until the user or setApplicationType picks a
		// type.
		cbApplicationType.setSelectedIndex(-1);
		// The listener is attached only after filling and clearing, so neither the auto-selection
		// nor the reset runs the handler.
		SymItem item = new SymItem();
		cbApplicationType.addItemListener(item);
    }
	
	/**
	 * This always reports success after asking focus for the name field.
	 */
	public boolean adjustfocus() {
		tfApplicationName.requestFocus(true);

		return true;
	}
	
	public String getAppResGroupName() {
		return tfApplicationName.getText();
	}
	
	/**
	 * This is a linear search on tag_i. A match selects that index, and the item listener then
	 * updates the name, m_appType and the sub-panel. A code that is not in the list, such as 2
	 * when m_os is 0, leaves everything unchanged.
	 */
	public void setApplicationType(int type) {
    	for (int i = 0; i < cbApplicationType.getItemCount(); i++) {
    		RoseObject obj = (RoseObject)cbApplicationType.getItemAt(i);
    		if ((obj != null) && (obj.tag_i == type)) {
    			cbApplicationType.setSelectedIndex(i);
    			break;
    		}
    	}
    
    }
	
	public int getApplicationType() {
		return m_appType;
	}
	
	/**
	 * Only the MSSQL, Oracle and Exchange panels yield service names. The Sybase panel extends the
	 * Oracle class but is a separate instance, so the identity test sends it, like every other
	 * type, to the empty vector.
	 */
	public Vector<String> getAppDefService() {
		if (pnlAppTypeAppend == pnlAppendMSSQL) {
			return pnlAppendMSSQL.getDefService();
		} else if (pnlAppTypeAppend == pnlAppendOracle) {
			return pnlAppendOracle.getDefService();
		} else if (pnlAppTypeAppend == pnlAppendExchange) {
			return pnlAppendExchange.getDefService();
		}
		return new Vector<String>(0, 0);
	}
	
	/**
	 * The entry order is fixed per type and callers depend on it. Oracle gives [SID, listener, TNS
	 * name], Informix gives [user, install dir], DB2 gives [user, instance, install dir], and
	 * Sybase, Apache and Domino give one entry each. Types without a panel return an empty list.
	 */
	public Vector<String> getAppDefParam() {
		Vector<String> list = new Vector<String>();
		if (pnlAppTypeAppend == pnlAppendOracle) {
			list.add(pnlAppendOracle.getSid());
			list.add(pnlAppendOracle.getListener());
			list.add(pnlAppendOracle.getTnsName());
		} else if (pnlAppTypeAppend == pnlAppendSybase) {
			list.add(pnlAppendSybase.getSid());
		} else if (pnlAppTypeAppend == pnlAppendInformix) {
			list.add(pnlAppendInformix.getUserName());
			list.add(pnlAppendInformix.getInstallDir());
		} else if (pnlAppTypeAppend == pnlAppendApache) {
			list.add(pnlAppendApache.getInstallDir());
		} else if (pnlAppTypeAppend == pnlAppendDomino) {
			list.add(pnlAppendDomino.getServerPath());
		} else if (pnlAppTypeAppend == pnlAppendDb2) {
			list.add(pnlAppendDb2.getUserName());
			list.add(pnlAppendDb2.getInstance());
			list.add(pnlAppendDb2.getInstallDir());
		}
		
		return list;
	}
		
	/**
	 * One class serves two roles. The no-argument instance on the type combo sends its events to
	 * cbApplicationType_itemChanged. An instance bound to a sub-panel combo calls contentChanged
	 * only on SELECTED, so a deselect and select pair reports once.
	 */
	class SymItem implements ItemListener {
		private Object m_item = null;

		public SymItem() {
		}
		public SymItem(Object item) {
			m_item = item;
		}

		@Override
		public void itemStateChanged(ItemEvent e) {
			Object obj = e.getSource();
			if (obj == cbApplicationType) {
				cbApplicationType_itemChanged(e);
			} else if (obj == m_item) {
				if (e.getStateChange() == ItemEvent.SELECTED) {
					contentChanged();
				}
			}
		}
	}
	
	/**
	 * Each edit notifies the wizard through contentChanged, may copy the text to a mirror field,
	 * and requests focus back on the edited field. Programmatic text changes, such as a browse
	 * result, also move focus to that field.
	 */
	class SymDocument implements DocumentListener {
		private JTextField m_tf = null;
		private JTextField m_mirror = null;
		
		public SymDocument(JTextField tf) {
			m_tf = tf;
		}
		public SymDocument(JTextField tf, JTextField tfMirror) {
			m_tf = tf;
			m_mirror = tfMirror;
		}
		
		// Copies the edited text into the visible mirror field when they differ.
		private void checkMirrorTf(DocumentEvent e) {
			// A hidden mirror is never written, so on OS type 0, where TNS is hidden, the SID is
			// not copied. The trimmed comparison skips copying when only surrounding spaces
			// differ. For example, typing "ORCL" into an empty SID sets TNS to "ORCL", and a later
			// SID edit overwrites any TNS the user typed.
			if ((m_mirror != null) && (m_mirror.isVisible()) && (e != null)) {
				if (RoseString.isEqual(m_tf.getText().trim(), m_mirror.getText().trim())) return;
				m_mirror.setText(m_tf.getText());
			}
		}
		
		@Override
		public void changedUpdate(DocumentEvent e) {
			contentChanged();
			checkMirrorTf(e);
			// Focus is requested after the mirror copy. The mirror's own listener may have pulled
			// focus to the mirror field, and this moves it back to the field being typed in.
			m_tf.requestFocusInWindow();
		}

		@Override
		public void insertUpdate(DocumentEvent e) {
			contentChanged();
			checkMirrorTf(e);
			m_tf.requestFocusInWindow();
		}

		@Override
		public void removeUpdate(DocumentEvent e) {
			contentChanged();
			checkMirrorTf(e);
			m_tf.requestFocusInWindow();
		}
	}
	
	/**
	 * Only SELECTED events are handled. The name is reset to the new tag_s when there is no
	 * earlier type or the name equals the old tag_s exactly. Otherwise every occurrence of the old
	 * tag_s is replaced. For example, "Oracle" becomes "Sybase" and "Oracle_DB" becomes
	 * "Sybase_DB", while "MyDB" stays unchanged.
	 */
	private void cbApplicationType_itemChanged(ItemEvent e) {
		if (e.getStateChange() == ItemEvent.SELECTED) {
			RoseObject obj = (RoseObject)e.getItem();
			if (obj == null) return;
			
			String appName = tfApplicationName.getText();
			if ((m_oldObj != null) && !RoseString.isEqual(appName, m_oldObj.tag_s)) {
				if(appName.indexOf(m_oldObj.tag_s) >= 0){
					// replaceAll treats the old tag_s as a regular expression. The tags listed in
					// initType are letters only, so each matches itself literally.
					String newAppName = appName.replaceAll(m_oldObj.tag_s, obj.tag_s);
					tfApplicationName.setText(newAppName);
				}
			} else {
				tfApplicationName.setText(obj.tag_s);
			}
			m_appType = obj.tag_i;
			m_oldObj = obj;

			PanelAppType pnl = null;
			// Codes with no case here, such as MySQL 8, NFS 5, Samba 6, Tomcat 13 and UserDefine
			// 15, leave pnl null, so the host panel is emptied.
			switch (m_appType) {
			case 12:
				pnl = pnlAppendMSSQL;
				break;
			case 1:
				pnl = pnlAppendOracle;
				break;
			case 0:
				pnl = pnlAppendExchange;
				break;
			case 2:
				pnl = pnlAppendSybase;
				break;
			case 3:
				pnl = pnlAppendInformix;
				break;
			case 4:	
				pnl = pnlAppendDb2;
				break;
			case 7:
				pnl = pnlAppendApache;
				break;
			case 14:
				pnl = pnlAppendDomino;
				break;
			default:
				break;
			}
			
			// The host is rebuilt only when the panel actually changes. On each swap the browse
			// button gets the current server rule, because setServerID touched only the panel that
			// was shown at the time.
			if (pnl != pnlAppTypeAppend) {
				pnlAppTypeAppend = pnl;
				pnlAppend.removeAll();
				if (pnl != null) {
					pnlAppend.add(pnl, BorderLayout.CENTER);
					pnl.setBtnVisible(m_serverId != -1);
				} 
			}
			// The wizard is notified on every selection, even when the same sub-panel stays in
			// place, since the name and type code may still have changed.
			contentChanged();
		}
	}
	
	/**
	 * Base for the type sub-panels. Each has a browse button, although only the Informix, Apache,
	 * DB2 and Domino panels place it. The Exchange, Oracle and MSSQL panels override setBtnVisible
	 * with an empty body, and Sybase inherits the empty Oracle one.
	 */
	abstract class PanelAppType extends JPanel {
		private static final long serialVersionUID = 1L;
		protected JButton btnDir = new JButton();
		
		/**
		 * True always shows the button. False hides it only when no server is set and exactly one
		 * of two things holds: the local system is Windows, or the cluster OS type is 0. In any
		 * other case the button keeps its current visibility. For example, a Windows client with
		 * cluster type 0 leaves the button as it was.
		 */
		public void setBtnVisible(boolean b) {
			if (b) {
				btnDir.setVisible(true);
			} else if ((m_serverId == -1) && (RoseSys.isWindows() ^ (RoseOperate.getClusterOsType() == 0))) {
				btnDir.setVisible(false);
			}
		}
		
		public abstract boolean checkDataValidity(boolean showTipBox);
	}

	class PanelAppTypeAppendExchange extends PanelAppType {
		private static final long serialVersionUID = 1L;
		TitledBorder borderVersion = new TitledBorder("Choose Exchange Version");  
		JComboBox cbExchangeVer = new JComboBox();
		
		public PanelAppTypeAppendExchange() {
			super();
			cbExchangeVer.addItem(new RoseObject("Exchange2007", 2007));
			cbExchangeVer.addItem(new RoseObject("Exchange2003", 2003));
			cbExchangeVer.addItem(new RoseObject("Other", -1));
			// Selecting index 0 here means getSelectedItem in getDefService is never null, since
			// items are never removed.
			cbExchangeVer.setSelectedIndex(0);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderVersion);
			this.add(cbExchangeVer, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0
															, GridBagConstraints.WEST
															, GridBagConstraints.HORIZONTAL
															, new Insets(5, 5, 10, 10), 0, 0));
			
			initEvent();
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
		}
		
		private void initEvent() {
			cbExchangeVer.addItemListener(new SymItem(cbExchangeVer));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {  { borderVersion,   "WIZARD_APPLICATION_BORDER_EXCHANGE_VERSION" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		}
		
		/**
		 * Returns the service names for the chosen version: seven for 2007 and nine for 2003.
		 * "Other" (-1) returns an empty vector.
		 */
		public Vector<String> getDefService() {
			Vector<String> vec = new Vector<String>(10, 0);
			RoseObject ver = (RoseObject)cbExchangeVer.getSelectedItem();
			switch (ver.tag_i) {
			case 2007:{
				vec.add("MSExchangeSA");
				vec.add("MSExchangeADTopology");
				vec.add("MSExchangeIS");
				vec.add("MSExchangeEdgeSync");
				vec.add("MSExchangeTransport");
				vec.add("MSExchangePop3");
				vec.add("MSExchangeMailSubmission");
				break;
			}
			case 2003:{
				vec.add("MSExchangeSA");
				vec.add("MSExchangeIS");
				vec.add("MSExchangeMTA");
				vec.add("SMTPSVC");
				vec.add("MSExchangeMGMT");
				vec.add("POP3Svc");
				vec.add("MSExchangeSRS");
				vec.add("IMAP4Svc");
				vec.add("RESvc");
				break;
			}
			case -1:
			default:
				break;
			}
			
			return vec;
		}
		
		public boolean checkDataValidity(boolean showTipBox) {
			return true;
		}
		
		/**
		 * The Exchange panel never places btnDir, so visibility changes are ignored.
		 */
		public void setBtnVisible(boolean b) {
		}
	}
	
	class PanelAppTypeAppendOracle extends PanelAppType {
		private static final long serialVersionUID = 1L;
		TitledBorder borderSID = new TitledBorder("Input Oracle SID");
		JLabel lbSID = new JLabel();
		RTextField2 tfSID = new RTextField2();
		
		JLabel lbListener = new JLabel();
		RTextField2 tfListener = new RTextField2();
		
		JLabel lbTnsname = new JLabel();
		RTextField2 tfTnsname = new RTextField2();
		
		public PanelAppTypeAppendOracle() {
			super();
			lbSID.setText("SID:");
			lbSID.setDisplayedMnemonic('S');
			lbSID.setLabelFor(tfSID);
			tfSID.setMaxInputLength(63);
			// On OS type 0 the SID is forced to uppercase and the listener and TNS rows are hidden
			// further down. On other OS types the listener field starts with "LISTENER".
			if (m_os == 0) tfSID.setOnlyUpperCase();
			
			lbListener.setText("LISTENER:");
			lbListener.setDisplayedMnemonic('L');
			lbListener.setLabelFor(tfListener);
			tfListener.setMaxInputLength(63);
			if (m_os != 0) tfListener.setText("LISTENER");
			
			lbTnsname.setText("TNS Name:");
			lbTnsname.setDisplayedMnemonic('T');
			lbTnsname.setLabelFor(tfTnsname);
			tfTnsname.setMaxInputLength(63);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderSID);
			this.add(lbSID, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
													, GridBagConstraints.WEST
													, GridBagConstraints.NONE
													, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfSID, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
													, GridBagConstraints.CENTER
													, GridBagConstraints.HORIZONTAL
													, new Insets(5, 5, 10, 10), 0, 0));
			this.add(lbListener, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(0, 5, 10, 0), 0, 0));
			this.add(tfListener, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
														, GridBagConstraints.CENTER
														, GridBagConstraints.HORIZONTAL
														, new Insets(0, 5, 10, 10), 0, 0));
			this.add(lbTnsname, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(0, 5, 10, 0), 0, 0));
			this.add(tfTnsname, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
														, GridBagConstraints.CENTER
														, GridBagConstraints.HORIZONTAL
														, new Insets(0, 5, 10, 10), 0, 0));
			
			if (m_os == 0) {
				lbListener.setVisible(false);
				tfListener.setVisible(false);
				lbTnsname.setVisible(false);
				tfTnsname.setVisible(false);
			}
			
			initEvent();
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
		}
		
		private void initEvent() {
			// SID edits are mirrored into the TNS field, subject to the visibility check in
			// checkMirrorTf. The listener and TNS fields get their own listeners only when they
			// are visible, that is when m_os is not 0.
			tfSID.getDocument().addDocumentListener(new SymDocument(tfSID, tfTnsname));
			if (m_os != 0) {
				tfListener.getDocument().addDocumentListener(new SymDocument(tfListener));
				tfTnsname.getDocument().addDocumentListener(new SymDocument(tfTnsname));
			}
		}
		
		private void installMutiLauguage() {
			Object[][] list = {  { borderSID,   "WIZARD_APPLICATION_BORDER_ORACLE_SID" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		}
		
		public void setListenerVisible(boolean b) {
			lbListener.setVisible(b);
			tfListener.setVisible(b);
		}
		
		public void setTnsNameVisible(boolean b) {
			lbTnsname.setVisible(b);
			tfTnsname.setVisible(b);
		}
		
		public void setBtnVisible(boolean b) {
		}
		
		/**
		 * The first entry is a fixed string and the second is built from the trimmed SID. For
		 * example, SID "ORCL" gives ["Oracle.*TNSListener", "OracleServiceORCL"]. The initial
		 * capacity of 1 simply grows.
		 */
		public Vector<String> getDefService() {
			Vector<String> vec = new Vector<String>(1, 0);
			vec.add("Oracle.*TNSListener");
			vec.add("OracleService" + getSid());
			return vec;
		}
		
	    public String getSid() {
	    	return tfSID.getText().trim();
	    }
	    
	    public String getListener() {
	    	return tfListener.getText().trim();
	    }
	    
	    public String getTnsName() {
	    	return tfTnsname.getText().trim();
	    }
		
		/**
		 * Only the SID is required. Listener and TNS name may be empty, and getAppDefParam then
		 * passes them on as empty strings.
		 */
		public boolean checkDataValidity(boolean showTipBox) {
			if (RoseString.IsNull(getSid())) {
				if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_app_type_sid_null.toString(), 
											GuiLanguage.msgbox_title_error.toString(), 0);	
				tfSID.requestFocusInWindow();
				return false;
			}
			
			return true;
		}
	}
	
	
	/**
	 * When the checkbox is selected, the typed instance name is required and used in the service
	 * names. When it is cleared, the instance field is disabled and fixed service names are used.
	 */
	class PanelAppTypeAppendMSSQL extends PanelAppType {
		private static final long serialVersionUID = 1L;
		TitledBorder borderInstance = new TitledBorder("Input SQL Instance");
		JCheckBox    cbNotDefault   = new JCheckBox();
		JLabel 	     lbInstance     = new JLabel();
		RTextField2  tfInstance     = new RTextField2();
		
		JComboBox  cbSqlVer = new JComboBox();
		
		public PanelAppTypeAppendMSSQL() {
			super();
			cbNotDefault.setText("Default Instance");
			cbNotDefault.setMnemonic('S');
			cbNotDefault.setSelected(false);
			
			lbInstance.setText("Instance:");
			lbInstance.setDisplayedMnemonic('I');
			lbInstance.setLabelFor(tfInstance);
			tfInstance.setMaxInputLength(63);
			// Instance names are forced to uppercase, so the MSSQL$ and SQLAgent$ names built from
			// them are uppercase too.
			tfInstance.setOnlyUpperCase();
			
			cbSqlVer.addItem(new RoseObject("MSSQL 2005/2008/2012", 2005));
			cbSqlVer.addItem(new RoseObject("MSSQL 2000", 2000));
			cbSqlVer.addItem(new RoseObject("Other", -1));
			cbSqlVer.setSelectedIndex(0);
			
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderInstance);
			this.add(cbNotDefault, new GridBagConstraints(0, 0, 2, 1, 0.0, 0.0
															, GridBagConstraints.WEST
															, GridBagConstraints.NONE
															, new Insets(5, 5, 0, 10), 0, 0));
			this.add(lbInstance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
															, GridBagConstraints.WEST
															, GridBagConstraints.NONE
															, new Insets(5, 8, 0, 0), 0, 0));
			this.add(tfInstance, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
															, GridBagConstraints.CENTER
															, GridBagConstraints.HORIZONTAL
															, new Insets(5, 5, 0, 10), 0, 0));
			this.add(cbSqlVer, new GridBagConstraints(0, 2, 2, 1, 1.0, 0.0
															, GridBagConstraints.WEST
															, GridBagConstraints.HORIZONTAL
															, new Insets(5, 5, 10, 10), 0, 0));
			
			initEvent();
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
			
		}
		
		private void installMutiLauguage() {
			Object[][] list = {  { borderInstance,   "WIZARD_APPLICATION_BORDER_SQL_INSTANCE" }
							   , { cbNotDefault,     "WIZARD_APPLICATION_CB_DEFAULT_INSTANCE" }
							   , { lbInstance,       "WIZARD_APPLICATION_LB_INSTANCE" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		}
		
		private void initEvent() {
			SymItemListener item = new SymItemListener();
			cbNotDefault.addItemListener(item);
			// Called once with null to sync the enabled state with the unchecked box at start,
			// without sending contentChanged.
			cbDefault_itemChanged(null);
			
			cbSqlVer.addItemListener(new SymItem(cbSqlVer));
			
			tfInstance.getDocument().addDocumentListener(new SymDocument(tfInstance));
		}
        
		class SymItemListener implements ItemListener {
			@Override
			public void itemStateChanged(ItemEvent e) {
				Object obj = e.getSource();
				if (obj == cbNotDefault) {
					cbDefault_itemChanged(e);
				} 
			}
		}
		
		public void setBtnVisible(boolean b) {
		}
		
		/**
		 * Unchecked gives ["MSSQLSERVER", "SQLSERVERAGENT"]. Checked with instance "SQL1" gives
		 * ["MSSQL$SQL1", "SQLAgent$SQL1"]. Both names use the trimmed instance text.
		 */
		public Vector<String> getDefService() {
			Vector<String> vec = new Vector<String>(1, 1);
			if (!cbNotDefault.isSelected()) {
				vec.add("MSSQLSERVER");
				vec.add("SQLSERVERAGENT");
			} else {
				vec.add("MSSQL$" + tfInstance.getText().trim());
				vec.add("SQLAgent$" + tfInstance.getText().trim());
			}
			
			RoseObject ver = (RoseObject)cbSqlVer.getSelectedItem();
			switch (ver.tag_i) {
			case 2005:{
				break;
			}
			case 2000:{
				break;
			}
			case -1:
			default:
				break;
			}
			
			return vec;
		}
	    
		/**
		 * The instance row follows the checkbox state. The wizard is notified only when the box
		 * becomes checked, not when it is cleared.
		 */
		private void cbDefault_itemChanged(ItemEvent e) {
			boolean b = cbNotDefault.isSelected();
			lbInstance.setEnabled(b);
			tfInstance.setEnabled(b);
			if ((e != null) && (e.getStateChange() == ItemEvent.SELECTED)) {
				contentChanged();
			}
		}
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
		    // The instance is required only while the checkbox is selected. A disabled field is
		    // not checked.
		    if (cbNotDefault.isSelected()) {
    			if (RoseString.IsNull(tfInstance.getText().trim())) {
    				if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_app_type_instance_null.toString(), 
    							GuiLanguage.msgbox_title_error.toString(), 0);	
    				tfInstance.requestFocusInWindow();
    				return false;
    			}
		    }
			
			return true;
		}
	}
	
	/**
	 * Reuses the Oracle SID field, SID check and getSid. The Oracle constructor runs first, with
	 * its own private setup and language call. Then the listener and TNS rows are hidden whatever
	 * m_os is, so SID edits are never mirrored into TNS here.
	 */
	class PanelAppTypeSybase extends PanelAppTypeAppendOracle {

		private static final long serialVersionUID = 1L;
		
		public PanelAppTypeSybase() {
			super();
			setListenerVisible(false);
			setTnsNameVisible(false);
			
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
		}
		
		/**
		 * This private method does not override the Oracle one of the same name. Both run, and
		 * because this one runs second, the Sybase border title replaces the Oracle one.
		 */
		private void installMutiLauguage() {
			Object[][] list = {  { borderSID,   "WIZARD_APPLICATION_BORDER_SYBASE_SID" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		} 
	}	
	
	class PanelAppTypeInformix extends PanelAppType {
		
		private static final long serialVersionUID = 1L;
		
		TitledBorder borderManageIP = new TitledBorder("Param");
		
		JLabel lbUserName = new JLabel();
		RTextField2 tfUserName = new RTextField2();
		
		JLabel lbInstallDir = new JLabel();
		RTextField2 tfInstallDir = new RTextField2();
		
		public PanelAppTypeInformix() {
			super();
			lbUserName.setText("UserName:");
			lbUserName.setDisplayedMnemonic('U');
			lbUserName.setLabelFor(tfUserName);
			tfUserName.setMaxInputLength(254);
		
			lbInstallDir.setText("InstallDir:");
			lbInstallDir.setDisplayedMnemonic('P');
			lbInstallDir.setLabelFor(tfInstallDir);
			tfInstallDir.setMaxInputLength(254);
			
			// The "browse" text is a fallback that the PANEL_RES_SCRIPT_BTN_BROWSE key replaces.
			btnDir.setText("browse");
			btnDir.setMargin(new Insets(2, 2, 2, 2));
			btnDir.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
			btnDir.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
			btnDir.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderManageIP);
			this.add(lbUserName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 0, 0), 0, 0));
			this.add(tfUserName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.HORIZONTAL
														, new Insets(5, 8, 0, 10), 0, 0));
			this.add(lbInstallDir, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfInstallDir, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.HORIZONTAL
														, new Insets(5, 8, 10, 0), 0, 0));
			this.add(btnDir, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 10), 0, 0));
			
			initEvent();
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
		}
		
		private void initEvent() {
			tfUserName.getDocument().addDocumentListener(new SymDocument(tfUserName));
			tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
			// The browse result is written into tfInstallDir, which fires its document listener
			// and so notifies the wizard.
			btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {  { borderManageIP,   "WIZARD_APPLICATION_BORDER_INFORMIX" }
							   , { lbUserName,   "WIZARD_APPLICATION_LB_USER_NAME" }
							   , { lbInstallDir,   "WIZARD_APPLICATION_LB_INSTALL_DIR" }
							   , { btnDir,   "PANEL_RES_SCRIPT_BTN_BROWSE" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		}
		
	    public String getUserName() {
	    	return tfUserName.getText().trim();
	    }
		
	    public String getInstallDir() {
	    	return tfInstallDir.getText().trim();
	    }
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// The user name must be non-empty after trimming and is checked before the install
			// directory, so only the first problem is reported.
			if (RoseString.IsNull(getUserName())) {
				if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_app_type_user_name_null.toString(), 
									GuiLanguage.msgbox_title_error.toString(), 0);	
				tfUserName.requestFocusInWindow();
				return false;
			}
			// Install directory rules are shared with Apache and DB2 through
			// checkInstallDirDataValid.
			if (!checkInstallDirDataValid(tfInstallDir, showTipBox)) return false;
			
			return true;
		}	
	}
	
	class PanelAppTypeApache extends PanelAppType {
		private static final long serialVersionUID = 1L;
		
		TitledBorder borderManageIP = new TitledBorder("Param");
		
		JLabel lbInstallDir = new JLabel();
		RTextField2 tfInstallDir = new RTextField2();
		
		public PanelAppTypeApache() {
			super();
		
			lbInstallDir.setText("InstallDir:");
			lbInstallDir.setDisplayedMnemonic('P');
			lbInstallDir.setLabelFor(tfInstallDir);
			tfInstallDir.setMaxInputLength(254);
			
			btnDir.setText("browse");
			btnDir.setMargin(new Insets(2, 2, 2, 2));
			btnDir.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
			btnDir.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
			btnDir.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderManageIP);
			this.add(lbInstallDir, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfInstallDir, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.HORIZONTAL
														, new Insets(5, 8, 10, 0), 0, 0));
			this.add(btnDir, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 10), 0, 0));
			
			initEvent();
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
		}
		
		/**
		 * Every edit and browse result for the install directory reaches contentChanged through
		 * SymDocument.
		 */
		private void initEvent() {
			tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
			btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {  { borderManageIP,   "WIZARD_APPLICATION_BORDER_APACHE" }
							   , { lbInstallDir,   "WIZARD_APPLICATION_LB_INSTALL_DIR" }
							   , { btnDir,   "PANEL_RES_SCRIPT_BTN_BROWSE" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		}
		
	    public String getInstallDir() {
	    	return tfInstallDir.getText().trim();
	    }
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			if (!checkInstallDirDataValid(tfInstallDir, showTipBox)) return false;
			
			return true;
		}	
	}	
	
	class PanelAppTypeDb2 extends PanelAppType {
		
		private static final long serialVersionUID = 1L;
		
		TitledBorder borderManageIP = new TitledBorder("Param");
		
		JLabel lbUserName = new JLabel();
		RTextField2 tfUserName = new RTextField2();
		
		JLabel lbInstance = new JLabel();
		RTextField2 tfInstance = new RTextField2();
		
		JLabel lbInstallDir = new JLabel();
		RTextField2 tfInstallDir = new RTextField2();
		
		public PanelAppTypeDb2() {
			super();
			lbUserName.setText("UserName:");
			lbUserName.setDisplayedMnemonic('U');
			lbUserName.setLabelFor(tfUserName);
			tfUserName.setMaxInputLength(254);
		
			lbInstance.setText("Instance:");
			lbInstance.setDisplayedMnemonic('I');
			lbInstance.setLabelFor(tfInstance);
			tfInstance.setMaxInputLength(63);
			
			lbInstallDir.setText("InstallDir:");
			lbInstallDir.setDisplayedMnemonic('P');
			lbInstallDir.setLabelFor(tfInstallDir);
			tfInstallDir.setMaxInputLength(254);
			
			btnDir.setText("browse");
			btnDir.setMargin(new Insets(2, 2, 2, 2));
			btnDir.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
			btnDir.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
			btnDir.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(borderManageIP);
			this.add(lbUserName, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 0, 0), 0, 0));
			this.add(tfUserName, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.HORIZONTAL
														, new Insets(5, 8, 0, 10), 0, 0));
			this.add(lbInstance, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 0, 0), 0, 0));
			this.add(tfInstance, new GridBagConstraints(1, 1, 2, 1, 1.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.HORIZONTAL
														, new Insets(5, 8, 0, 10), 0, 0));
			this.add(lbInstallDir, new GridBagConstraints(0, 2, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfInstallDir, new GridBagConstraints(1, 2, 1, 1, 1.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.HORIZONTAL
														, new Insets(5, 8, 10, 0), 0, 0));
			this.add(btnDir, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 10), 0, 0));
			
			initEvent();
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
		}
		
		private void initEvent() {			
			tfUserName.getDocument().addDocumentListener(new SymDocument(tfUserName));
			tfInstance.getDocument().addDocumentListener(new SymDocument(tfInstance));
			tfInstallDir.getDocument().addDocumentListener(new SymDocument(tfInstallDir));
			btnDir.addActionListener(new SymBtnAction(btnDir, tfInstallDir));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {  { borderManageIP,   "WIZARD_APPLICATION_BORDER_DB2" }
					           , { lbInstance,   "WIZARD_APPLICATION_LB_INSTANCE" }
							   , { lbUserName,   "WIZARD_APPLICATION_LB_USER_NAME" }
							   , { lbInstallDir,   "WIZARD_APPLICATION_LB_INSTALL_DIR" }
							   , { btnDir,   "PANEL_RES_SCRIPT_BTN_BROWSE" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		}
		
	    public String getUserName() {
	    	return tfUserName.getText().trim();
	    }
		
	    public String getInstance() {
	    	return tfInstance.getText().trim();
	    }
	    
	    public String getInstallDir() {
	    	return tfInstallDir.getText().trim();
	    }
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Checks run in on-screen order (user name, instance, install dir) and stop at the
			// first failure, which gets the message and focus.
			if (RoseString.IsNull(getUserName())) {
				if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_app_type_user_name_null.toString(), 
								GuiLanguage.msgbox_title_error.toString(), 0);	
				tfUserName.requestFocusInWindow();
				return false;
			}
			if (RoseString.IsNull(getInstance())) {
				if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_app_type_instance_null.toString(), 
								GuiLanguage.msgbox_title_error.toString(), 0);	
				tfInstance.requestFocusInWindow();
				return false;
			}
			if (!checkInstallDirDataValid(tfInstallDir, showTipBox)) return false;
			
			return true;
		}	
	}
	
	class PanelAppTypeDomino extends PanelAppType {
		
		private static final long serialVersionUID = 1L;
		
		TitledBorder border = new TitledBorder("Param");
		
		JLabel lbServerPath = new JLabel();
		RTextField2 tfServerPath = new RTextField2();
		
		public PanelAppTypeDomino() {
			super();
		
			lbServerPath.setText("Server:");
			lbServerPath.setDisplayedMnemonic('P');
			lbServerPath.setLabelFor(tfServerPath);
			tfServerPath.setMaxInputLength(254);
			
			btnDir.setText("browse");
			btnDir.setMargin(new Insets(2, 2, 2, 2));
			btnDir.setMaximumSize(RoseConst.DIM_BUTTON_BT_MAX_SIZE);
			btnDir.setMinimumSize(RoseConst.DIM_BUTTON_BT_MIN_SIZE);
			btnDir.setPreferredSize(RoseConst.DIM_BUTTON_BT_PRE_SIZE);
			
			this.setLayout(new GridBagLayout());
			this.setBorder(border);
			this.add(lbServerPath, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 0), 0, 0));
			this.add(tfServerPath, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.HORIZONTAL
														, new Insets(5, 8, 10, 0), 0, 0));
			this.add(btnDir, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0
														, GridBagConstraints.WEST
														, GridBagConstraints.NONE
														, new Insets(5, 5, 10, 10), 0, 0));
			
			initEvent();
			installMutiLauguage();
			RoseTools.updateFont(this, RoseConst.GLOABLE_FONT);
		}
		
		private void initEvent() {
			tfServerPath.getDocument().addDocumentListener(new SymDocument(tfServerPath));
			// The browse button here fills the server path field instead of an install directory.
			btnDir.addActionListener(new SymBtnAction(btnDir, tfServerPath));
		}
		
		private void installMutiLauguage() {
			Object[][] list = {  { border,   "WIZARD_APPLICATION_BORDER_DOMINO" }
							   , { lbServerPath,   "WIZARD_APPLICATION_LB_SERVER_PATH" }
							   , { btnDir,   "PANEL_RES_SCRIPT_BTN_BROWSE" }
							  };
			GuiLanguageTools.installMultiLanguage(list);
		}
		
	    public String getServerPath() {
	    	return tfServerPath.getText().trim();
	    }
		
		@Override
		public boolean checkDataValidity(boolean showTipBox) {
			// Empty text and a path that fails isValidScriptPath both get the same script-path
			// message. The separator comes from RoseSys.getDirSplitter(m_serverId) even when
			// m_serverId is -1, whereas checkInstallDirDataValid switches to a local separator in
			// that case.
			String path = getServerPath();
			if (RoseString.IsNull(path) || !RoseTools.isValidScriptPath(path, RoseSys.getDirSplitter(m_serverId))) {
				if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_script_path_invalid.toString(), 
						                        GuiLanguage.msgbox_title_error.toString(), 0);
				tfServerPath.selectAll();
				tfServerPath.requestFocusInWindow();
				return false;
			}
			return true;
		}	
	}
		
	
	/**
	 * Fills a text field from a directory picker. With a server set it uses the remote directory
	 * dialog for that server, and otherwise a local JFileChooser limited to directories. The field
	 * is left unchanged when the user cancels.
	 */
	class SymBtnAction implements ActionListener {
		Object m_source = null;
		JTextField m_tf = null;
		
		public SymBtnAction(Object source, JTextField tf) {
			m_source = source;
			m_tf = tf;
		}
		
		public void actionPerformed(ActionEvent e) {
			// The source check ties each listener to its own button, since every sub-panel has its
			// own btnDir and its own SymBtnAction.
			if (e.getSource() == m_source) {
				if (m_tf != null) {
					String newPath = null;
					if (m_serverId != -1) {
						DlgRemoteDirectory dlgBrowse = RoseOperate.showRemoteDir(ownerDlg, m_serverId);
						RoseTools.toCenter(dlgBrowse);
						String defaultPath = m_tf.getText();
						// The current field text, when non-empty, is passed to the dialog's
						// setDefaultPath through RoseOperate.doAsyncCommand so browsing starts
						// there.
						if (!RoseString.IsNull(defaultPath)) RoseOperate.doAsyncCommand(dlgBrowse, "setDefaultPath", new Object[]{defaultPath});
						dlgBrowse.setVisible(true);
						// The result is read right after setVisible(true) returns. A cancel leaves
						// the field untouched.
						if (dlgBrowse.isCanceled()) return;
						newPath = dlgBrowse.getSelectedPath();
					} else {						
						// The anonymous subclass applies the global font to the chooser's dialog
						// when it is created, so the chooser matches the rest of the UI.
						JFileChooser fc = new JFileChooser() {
							private static final long serialVersionUID = 1L;
							protected JDialog createDialog(Component parent) {
								JDialog dlg = super.createDialog(parent);
								RoseTools.updateFont(dlg, RoseConst.GLOABLE_FONT);
								return dlg;
							}
						};
						fc.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
						// The chooser is parented to this panel's window. Any answer other than
						// APPROVE_OPTION leaves newPath null.
						if (fc.showOpenDialog(SwingUtilities
								.getWindowAncestor(PanelApplicationType.this)) == JFileChooser.APPROVE_OPTION) {
							File file = fc.getSelectedFile();
							if (file != null) {
								newPath = file.getPath();
							}
						}
					}
					// setText fires the field's SymDocument, so a chosen path also triggers
					// contentChanged and moves focus to that field.
					if (newPath != null) m_tf.setText(newPath);
				}
			}
		}
	}	
	
	/**
	 * Shared by the Informix, Apache and DB2 panels. Empty text after trimming fails with the
	 * "install dir null" message, and a path rejected by isValidScriptPath fails with the
	 * "invalid" message. Focus goes to the field in both cases, and the text is also selected for
	 * an invalid path.
	 */
	private boolean checkInstallDirDataValid(JTextField tf, boolean showTipBox) {
		String dir = tf.getText().trim();
		if (RoseString.IsNull(dir)) {
			if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_app_type_install_dir_null.toString(), 
					GuiLanguage.msgbox_title_error.toString(), 0);	
			tf.requestFocusInWindow();
			return false;
		}
		
		// The separator comes from the server when one is set. Otherwise it is the local one: a
		// backslash on Windows, a forward slash elsewhere. For example, with no server on a
		// non-Windows client, "/opt/app" is checked against '/'.
		if (!RoseTools.isValidScriptPath(dir, (m_serverId != -1) ? RoseSys.getDirSplitter(m_serverId) : (RoseSys.isWindows() ? '\\' : '/'))) {
			if (showTipBox) Dlg.showMessage(GuiLanguage.msgbox_app_type_install_dir_invalid.toString(), 
					GuiLanguage.msgbox_title_error.toString(), 0);	
			tf.selectAll();
			tf.requestFocusInWindow();
			return false;
		}
		return true;
	}
}
