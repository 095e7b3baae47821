/*
 * Edits the server's UDP and TCP listen ports in a bordered group with an icon and a restart
 * warning. initialize fills the two fields from a StructClientPort, checkDataValid parses both
 * fields and checks them against 1025 to 65535, and getNetWorkStruct builds a new StructClientPort
 * from the same text. setAllEnble switches editing on or off. The fields are the only state these
 * methods share.
 */
package dlg.serverproperties;

import com.rose.swing.RTextField2;

import gui.GuiImages;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import struct.server.StructClientPort;

/**
 * Network tab holding the server's UDP and TCP listen ports. A changed port only takes effect
 * after the service restarts.
 */
public class TabPanelNetwork extends JPanel {

	private static final long	serialVersionUID	= 1L;

	/**
	 * Holds the icon, the warning and both port rows; installMutiLauguage later relabels its
	 * border by key.
	 */
	private JPanel				pnlServerPort		= new JPanel();
	private TitledBorder		borderServerPort	= new TitledBorder("Server Port Setting");
	private JLabel				lbServerPort		= new JLabel();
	private JLabel				lbServerPortWarning	= new JLabel();
	private JLabel				lbUDPPort			= new JLabel();
	private RTextField2			tfUDPPort			= new RTextField2();
	private JLabel				lbTCPPort			= new JLabel();
	private RTextField2			tfTCPPort			= new RTextField2();

	public TabPanelNetwork(){

		lbServerPort.setIcon(GuiImages.icon_server_property_server_port);
		lbServerPortWarning.setIcon(GuiImages.icon_server_property_warning);
		lbServerPortWarning.setText("The changes need restart the service");

		lbUDPPort.setLabelFor(tfUDPPort);
		lbUDPPort.setDisplayedMnemonic('U');
		lbUDPPort.setText("UDP Listen Port:");
		// Same bounds, 1025 to 65535, that checkDataValid enforces.
		tfUDPPort.setInputRange(1025, 65535, 9528);

		lbTCPPort.setLabelFor(tfTCPPort);
		lbTCPPort.setDisplayedMnemonic('T');
		lbTCPPort.setText("TCP Listen Port:");
		tfTCPPort.setInputRange(1025, 65535, 9527);

		pnlServerPort.setBorder(borderServerPort);
		pnlServerPort.setLayout(new GridBagLayout());
		// Column 0 holds only the icon in row 0, the warning spans columns 1 and 2, and rows 1 and
		// 2 put each label in column 1 and its field in column 2.
		pnlServerPort.add(lbServerPort, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.NONE, new Insets(5, 5, 0, 5), 0, 0));
		pnlServerPort.add(lbServerPortWarning, new GridBagConstraints(1, 0, 2, 1, 1.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		pnlServerPort.add(lbUDPPort, new GridBagConstraints(1, 1, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		pnlServerPort.add(tfUDPPort, new GridBagConstraints(2, 1, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));
		pnlServerPort.add(lbTCPPort, new GridBagConstraints(1, 2, 1, 1, 0.0, 0.0, GridBagConstraints.WEST, GridBagConstraints.NONE, new Insets(5, 5, 0, 0), 0, 0));
		pnlServerPort.add(tfTCPPort, new GridBagConstraints(2, 2, 1, 1, 0.0, 0.0, GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL, new Insets(5, 5, 0, 10), 0, 0));

		this.setLayout(new GridBagLayout());
		this.add(pnlServerPort, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0, GridBagConstraints.NORTH, GridBagConstraints.HORIZONTAL, new Insets(10, 5, 0, 5), 0, 0));
		// This empty panel takes all spare space through its 1.0 weights, which keeps the port
		// group at the top rather than centered.
		this.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER, GridBagConstraints.BOTH, new Insets(10, 5, 0, 0), 0, 0));
		this.installMutiLauguage();
	}

	private void installMutiLauguage(){
		// Each row pairs a component with a language key; lbServerPort has no entry because it
		// shows only an icon.
		Object[][] list = { 
				{ borderServerPort, "DLG_SERVER_PPT_BORDER_SERVER_PORT" },
				{ lbServerPortWarning, "DLG_SERVER_PPT_LB_WARNING_RESTART" }, 
				{ lbUDPPort, "DLG_SERVER_PPT_LB_UDP_PORT" },
				{ lbTCPPort, "DLG_SERVER_PPT_LB_TCP_PORT" }, 
				};
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void initialize(StructClientPort port){
		// A null port leaves both fields as they are.
		if (port != null) {
			// Concatenating with "" turns each int into its decimal text.
			tfUDPPort.setText("" + port.getUdpListenPort());
			tfTCPPort.setText("" + port.getTcpListenPort());
		}
	}

	public boolean checkDataValid(){

		// Integer.valueOf throws NumberFormatException for empty or non-numeric text, and this
		// method does not catch it.
		int udpPort = Integer.valueOf(tfUDPPort.getText());
		int tcpPort = Integer.valueOf(tfTCPPort.getText());
		// UDP is checked first, so focus goes to the first field that is out of range.
		if (udpPort < 1025 || udpPort > 65535) {
			tfUDPPort.requestFocus();
			return false;
		}
		if (tcpPort < 1025 || tcpPort > 65535) {
			tfTCPPort.requestFocus();
			return false;
		}
		return true;
	}

	public StructClientPort getNetWorkStruct(){
		StructClientPort port = new StructClientPort();
		// No range check happens here, and the cast to short keeps only the low 16 bits, so 9528
		// stays 9528 but 40000 is stored as -25536; Integer.parseInt throws NumberFormatException
		// on empty or non-numeric text.
		port.setUdpListenPort((short) Integer.parseInt(tfUDPPort.getText()));
		port.setTcpListenPort((short) Integer.parseInt(tfTCPPort.getText()));
		return port;
	}

	/**
	 * Only the two text fields change; the labels stay enabled.
	 */
	public void setAllEnble(boolean b){
		tfTCPPort.setEnabled(b);
		tfUDPPort.setEnabled(b);
	}

}
