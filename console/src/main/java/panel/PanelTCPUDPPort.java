/*
 * Edits TCP and UDP port lists as semicolon-separated text in two fields, inside a titled border
 * whose title is the "Set port" checkbox that enables them. setPortList writes Short vectors into
 * the fields and ticks the checkbox when either list is non-empty; the TCP and UDP getters parse
 * the text back into shorts and return empty vectors while the box is unticked. getPortList parses
 * tokens without catching errors, so it expects text that validateResource has already accepted.
 * Focus and document listeners show a hint tooltip whenever a field is empty.
 */
package panel;

import com.rose.swing.RTextField2;
import com.rose.swing.RTitledBorderPanel;

import dlg.Dlg;

import java.awt.BorderLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.StringTokenizer;
import java.util.Vector;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguage;
import language.GuiLanguageTools;

import util.RoseString;
import util.RoseTools;

/**
 * <li>Description: Input TCP and UDP port.
 * port num separate from ";". Port Range is 0-65535.</li>
 */
public class PanelTCPUDPPort extends JPanel
{
	private static final long serialVersionUID = 1;

	// TCP port
	private JLabel lbTCPPort 								= new JLabel();	
	private RTextField2 tfTCPPort 							= new RTextField2();
	// UDP port
	private JLabel lbUDPPort 								= new JLabel();	
	private RTextField2 tfUDPPort 							= new RTextField2();	
	// other
	private JCheckBox cbSetPort 							= new JCheckBox();
	private JPanel pnlSetPort 								= new JPanel();
	/**
	 * The checkbox becomes the border title of pnlSetPort once this border is installed by
	 * setBorder.
	 */
	private RTitledBorderPanel pnlSetPortBorder 			= new RTitledBorderPanel(cbSetPort, pnlSetPort);

	/**
	 * Filled by installMutiLauguage and shown by showToolTip only while a port field is blank.
	 */
	private String toolTip 									= null;

	// init UI
	public PanelTCPUDPPort()
	{
		this.setLayout(new BorderLayout());
		add(pnlSetPort);
		
		// TCP Port
		lbTCPPort.setText("TCP Port");
		lbTCPPort.setLabelFor(tfTCPPort);
		lbTCPPort.setDisplayedMnemonic('T');
		// Both fields cap input at 512 characters.
		tfTCPPort.setMaxInputLength(512);
		// UDP Port
		lbUDPPort.setText("UDP Port");
		lbUDPPort.setLabelFor(tfUDPPort);
		lbUDPPort.setDisplayedMnemonic('U');
		tfUDPPort.setMaxInputLength(512);
		// other
		cbSetPort.setText("Set port");
		cbSetPort.setMnemonic('S');
		pnlSetPort.setLayout(new GridBagLayout());
		pnlSetPort.setBorder(pnlSetPortBorder);
		
		// port panel
		pnlSetPort.add(lbTCPPort, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(0, 4,
				0, 0), 0, 0));
		pnlSetPort.add(tfTCPPort, new GridBagConstraints(1, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(0, 4, 0, 4), 0, 0));
		pnlSetPort.add(lbUDPPort, new GridBagConstraints(0, 1, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(4, 4,
				0, 0), 0, 0));
		pnlSetPort.add(tfUDPPort, new GridBagConstraints(1, 1, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(4, 4, 0, 4), 0, 0));

		// Init UI
		putComponents();
	}

	/**
	 * description: install listeners and multi-language texts
	 */
	private void putComponents()
	{
		// multi-language
		installMutiLauguage();

		// add editor listener
		SymDocumentListener symTCPDoc = new SymDocumentListener(tfTCPPort);
		tfTCPPort.getDocument().addDocumentListener(symTCPDoc);
		SymDocumentListener symUDPDoc = new SymDocumentListener(tfUDPPort);
		tfUDPPort.getDocument().addDocumentListener(symUDPDoc);
		// add focus listener
		SymFocusListener l = new SymFocusListener();
		tfTCPPort.addFocusListener(l);
		tfUDPPort.addFocusListener(l);
		// add item listener
		SymItemListener symItem = new SymItemListener();
		cbSetPort.addItemListener(symItem);
		// Null event: brings the fields' enabled state in line with the initial checkbox state.
		cbSetPort_itemChanged(null);
	}

	/**
	 * description: multi-language for ui
	 */
	private void installMutiLauguage()
	{
		Object[][] list =
		{
			{lbTCPPort, "PANEL_PROCESS_RESOURCE_LB_TCP_PORT"},
			{lbUDPPort, "PANEL_PROCESS_RESOURCE_LB_UDP_PORT"},
			{cbSetPort, "PANEL_PROCESS_RESOURCE_CB_SET_PORT"}
		};
		GuiLanguageTools.installMultiLanguage(list);
		toolTip = GuiLanguageTools.getResource("PANEL_PROCESS_RESOURCE_TT_INFO");
	}

	/**
	 * description: when checked "Set port" checkbox ,then this area
	 * components is enable
	 * 
	 * @param enable
	 */
	public void setAllEnable(boolean enable)
	{
		// The fields turn on only when enable is true and the box is ticked; with enable true and
		// the box unticked, the checkbox is enabled but the fields stay disabled.
		boolean b = cbSetPort.isSelected();

		cbSetPort.setEnabled(enable);
		lbTCPPort.setEnabled(enable && b);
		tfTCPPort.setEnabled(enable && b);
		lbUDPPort.setEnabled(enable && b);
		tfUDPPort.setEnabled(enable && b);
	}

	/**
	 * description: set TCP and UDP port
	 * 
	 * @param TCPList
	 * @param UDPList
	 */
	public void setPortList(Vector<Short> TCPList, Vector<Short> UDPList)
	{
		// A null vector leaves that field's text as it is, while an empty vector clears it to "".
		if (TCPList != null)
		{
			setPortList(true, TCPList);
		}
		if (UDPList != null)
		{
			setPortList(false, UDPList);
		}
		// Changing the selection fires the item listener, so cbSetPort_itemChanged updates the
		// fields' enabled state to match.
		cbSetPort.setSelected( 
			(TCPList != null && TCPList.size() > 0) || (UDPList != null && UDPList.size() > 0)
		);
	}

	/**
	 * description: set port list
	 * 
	 * @param isTCP
	 * @param vecPortList
	 */
	private void setPortList(boolean isTCP, Vector<Short> vecPortList)
	{
		StringBuffer buff = new StringBuffer();
		for (int i = 0; i < vecPortList.size(); i++)
		{
			// Each value is followed by ';', so the text always ends in a semicolon, which
			// StringTokenizer later skips.
			buff.append(RoseTools.shortToUShort(vecPortList.elementAt(i).shortValue())
					+ ";");
		}
		if (isTCP)
		{
			tfTCPPort.setText(buff.toString());
		}
		else
		{
			tfUDPPort.setText(buff.toString());
		}
	}

	public Vector<Short> getTCPPortList()
	{
		return this.getPortList(true);
	}

	public Vector<Short> getUCPPortList()
	{
		return this.getPortList(false);
	}

	/**
	 * description: whether the "Set port" checkbox is checked and a port is entered.
	 * 
	 * @return
	 */
	public boolean isPortSet()
	{
		// True only when the box is ticked and at least one field holds non-blank text after
		// trimming.
		return cbSetPort.isSelected()
				&& (!RoseString.IsNull(tfTCPPort.getText().trim()) || !RoseString
						.IsNull(tfUDPPort.getText().trim()));
	}

	/**
	 * description: get port list
	 * 
	 * @param isTCP
	 * @return
	 */
	private Vector<Short> getPortList(boolean isTCP)
	{
		RTextField2 tf = null;
		if (isTCP)
		{
			tf = tfTCPPort;
		}
		else
		{
			tf = tfUDPPort;
		}
		String portList = tf.getText().trim();
		Vector<Short> vecPort = new Vector<>();
		// While the box is unticked the result is empty no matter what the field contains.
		if (!cbSetPort.isSelected())
		{
			return vecPort;
		}

		StringTokenizer st = new StringTokenizer(portList,
				";");
		short port = 0;
		while (st.hasMoreTokens())
		{
			// Parsed as int and then cast, so ports above 32767 wrap to negative shorts, e.g.
			// 65535 becomes -1; a non-numeric token throws NumberFormatException here.
			port = (short) Integer.parseInt(st.nextToken().trim());
			vecPort.add(port);
		}
		return vecPort;
	}

	/**
	 * description: select all text of the port field and focus it
	 * 
	 * @param isTCP
	 */
	public void setFocuse(boolean isTCP)
	{
		RTextField2 tf = isTCP ? tfTCPPort : tfUDPPort;
		tf.selectAll();
		tf.requestFocus(true);
	}

	/**
	 * description: validate TCP port and UDP port. if "Set port" is checked and
	 * both port lists are empty or a non-empty one is wrong, return false, else return true.
	 * 
	 * @param showTipBox
	 * @return
	 */
	public boolean validateResource(boolean showTipBox)
	{
		if (cbSetPort.isSelected())
		{
			boolean tcpEmpty = RoseString.IsNull(tfTCPPort.getText().trim());
			boolean udpEmpty = RoseString.IsNull(tfUDPPort.getText().trim());
			// If both fields are blank, validatePort on the TCP field fails on its empty text, so
			// a ticked box with no ports reports an error. Otherwise each non-empty field is
			// checked, TCP first, and short-circuiting means UDP is not checked once TCP fails.
			if ((tcpEmpty && udpEmpty && !validatePort(tfTCPPort, showTipBox))
				|| (!tcpEmpty && !validatePort(tfTCPPort, showTipBox))
				|| (!udpEmpty && !validatePort(tfUDPPort, showTipBox)))
			{
				return false;
			}
		}
		return true;
	}

	/**
	 * description: validate port list
	 * 
	 * @param tf
	 * @param showTipBox
	 * @return
	 */
	private boolean validatePort(RTextField2 tf, boolean showTipBox)
	{
		String portList = tf.getText().trim();
		if (RoseString.IsNull(portList))
		{
			if (showTipBox)
			{
				Dlg.showMessage(GuiLanguage.msgbox_port_invalid.toString(),
						GuiLanguage.msgbox_title_error.toString(),
						0);
			}
			tf.requestFocus();
			return false;
		}

		String portStr = null;
		Vector<Integer> vecPort = new Vector<>();
		// StringTokenizer drops empty tokens between consecutive semicolons, so the blank check
		// below only catches tokens that become empty after trimming, such as the middle one in
		// "80; ;443".
		StringTokenizer st = new StringTokenizer(portList,
				";");
		while (st.hasMoreTokens())
		{
			try
			{
				portStr = st.nextToken().trim();
				if (RoseString.IsNull(portStr))
				{
					if (showTipBox)
					{
						Dlg.showMessage(GuiLanguage.msgbox_port_invalid
								.toString(), GuiLanguage.msgbox_title_error
								.toString(), 0);
					}
					tf.requestFocus();
					tf.selectAll();
					return false;
				}
				int port = Integer.parseInt(portStr);
				// Duplicates compare parsed numbers, so "80;080" counts as a duplicate; the
				// highlight uses lastIndexOf, so for "80;443;80" the final "80" is selected.
				if (vecPort.contains(port))
				{// check duplicate port
					if (showTipBox)
					{
						Dlg.showMessage(
							GuiLanguage.msgbox_port_invalid_duplicate.toString(),
							GuiLanguage.msgbox_title_error.toString(),
							0);
					}
					int index = portList.lastIndexOf(portStr);
					tf.requestFocus();
					tf.select(index, index + portStr.length());
					return false;
				}
				// The accepted range is 0 to 65535 inclusive; 65536 is rejected and its first text
				// occurrence is highlighted.
				if (port < 0 || port > 65535)
				{
					if (showTipBox)
					{
						Dlg.showMessage(
							GuiLanguage.msgbox_port_invalid_range.toString(),
							GuiLanguage.msgbox_title_error.toString(),
							0);
					}
					int index = portList.indexOf(portStr);
					tf.requestFocus();
					tf.select(index, index + portStr.length());
					return false;
				}
				vecPort.add(port);
			}
			catch (Exception ex)
			{
				// Non-numeric or int-overflowing tokens such as "abc" or "99999999999" throw from
				// parseInt and end here with the range message and the whole field selected.
				if (showTipBox)
				{
					Dlg.showMessage(
						GuiLanguage.msgbox_port_invalid_range.toString(),
						GuiLanguage.msgbox_title_error.toString(),
						0);
				}
				tf.requestFocus();
				tf.selectAll();
				return false;
			}
		}
		return true;
	}

	// ToolTip
	private void showToolTip(Object source)
	{
		if (!(source instanceof RTextField2))
		{
			return;
		}
		RTextField2 tfPort = (RTextField2) source;
		// The hint appears only for a blank field, whether reached by focus or by edits that empty
		// it.
		if (tfPort.getText().trim().length() == 0)
		{
			tfPort.showToolTipText(toolTip);
		}
	}

	// Event
	private void cbSetPort_itemChanged(ItemEvent e)
	{
		// The fields and labels follow the checkbox alone.
		boolean b = cbSetPort.isSelected();

		lbTCPPort.setEnabled(b);
		tfTCPPort.setEnabled(b);
		lbUDPPort.setEnabled(b);
		tfUDPPort.setEnabled(b);
	}

	class SymFocusListener extends FocusAdapter
	{
		public void focusGained(FocusEvent e)
		{
			showToolTip(e.getSource());
		}
	}

	class SymDocumentListener implements DocumentListener
	{
		/**
		 * Fixed at construction, so each document listener refreshes the tooltip for its own
		 * field.
		 */
		Object source;

		SymDocumentListener(Object source)
		{
			this.source = source;
		}

		public void changedUpdate(DocumentEvent e)
		{
			showToolTip(source);
		}

		public void insertUpdate(DocumentEvent e)
		{
			showToolTip(source);
		}

		public void removeUpdate(DocumentEvent e)
		{
			showToolTip(source);
		}
	}

	class SymItemListener implements ItemListener
	{
		public void itemStateChanged(ItemEvent e)
		{
			Object obj = e.getSource();
			if (obj == cbSetPort)
			{
				cbSetPort_itemChanged(e);
			}
		}
	}
}
