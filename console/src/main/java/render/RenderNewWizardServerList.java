/*
 * List renderer for servers in a wizard: each RoseObject gives the display name in tag_s and a
 * server id in tag_i, whose live session chooses the icon, and a server with no session shows the
 * off-and-logged-out icon. Selected rows are white text on the list's selection background, others
 * black text on white.
 */
package render;

import client.ClientSession;

import gui.GuiImages;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JPanel;
import javax.swing.ListCellRenderer;

import sys.RoseOperate;
import sys.RoseSys;

import util.RoseObject;

public class RenderNewWizardServerList extends JPanel implements ListCellRenderer {

	private static final long serialVersionUID = 1L;
	private JLabel lbl_text = new JLabel();

	public RenderNewWizardServerList() {

		super();
		setLayout(new BorderLayout(0, 0));
		setOpaque(true);

		add(lbl_text, BorderLayout.WEST);

	}

	public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

		// A null entry blanks the text but keeps the icon and colours left by the previous row.
		if (value == null) {
			lbl_text.setText("");
			return this;
		}

		RoseObject server = (RoseObject) value;
		lbl_text.setFont(list.getFont());
		lbl_text.setText(server.tag_s);

		// The icon depends on the session being online, logged on, still initializing (the inverse
		// of isInitEnd) and having logged on once.
		ClientSession cs = RoseSys.getServer(server.tag_i);
		if (cs != null) {
			lbl_text.setIcon(RoseOperate.getServerIcon(server.tag_i, cs.isOnline(), cs.isLogon(), !cs.isInitEnd(), cs.isOnceLogon()));
		} else {
			lbl_text.setIcon(GuiImages.icon_server_off_unlogon);
		}

		Color bg = null;
		if (isSelected) {
			bg = list.getSelectionBackground();
			lbl_text.setForeground(Color.white);
		} else {
			bg = Color.white;
			lbl_text.setForeground(Color.black);
		}
		lbl_text.setEnabled(list.isEnabled());
		setBackground(bg);
		return this;
	}
}
