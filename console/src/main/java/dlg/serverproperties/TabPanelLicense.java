/*
 * Wraps a PanelLicenseInfo in a bordered block with an icon at the top of the License tab, and
 * forwards loading, validation and enabling to that inner panel.
 */
package dlg.serverproperties;

import dlg.license.PanelLicenseInfo;

import gui.GuiImages;

import interfaces.InterfaceMultiLanguage;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.TitledBorder;

import language.GuiLanguageTools;

import struct.server.StructGetLicenseInfo;

public class TabPanelLicense extends JPanel implements InterfaceMultiLanguage
{
	private static final long serialVersionUID = 1L;
	private TitledBorder borderLicenseInfo;
	private JLabel lbLicenseInfo;
	private PanelLicenseInfo pnlLicenseInfo;

	public TabPanelLicense()
	{
		putComponents();
		installMultiLanguage();
	}

	private void putComponents()
	{
		lbLicenseInfo = new JLabel();
		pnlLicenseInfo = new PanelLicenseInfo();
		borderLicenseInfo = new TitledBorder("License Informaion");

		lbLicenseInfo.setIcon(GuiImages.icon_server_property_license_info);
		
		JPanel pnlContent = new JPanel();

		pnlContent.setLayout(new GridBagLayout());

		pnlContent.setBorder(borderLicenseInfo);
		// gridy 3 is the only row used in pnlContent, so it lays out as the first row.
		pnlContent.add(lbLicenseInfo, new GridBagConstraints(0, 3, 1, 1, 0.0, 0.0, GridBagConstraints.NORTHWEST,
				GridBagConstraints.NONE, new Insets(10, 5, 0, 0), 0, 0));
		pnlContent.add(pnlLicenseInfo, new GridBagConstraints(1, 3, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));

		this.setLayout(new GridBagLayout());
		this.add(pnlContent, new GridBagConstraints(0, 0, 1, 1, 1.0, 0.0, GridBagConstraints.CENTER,
				GridBagConstraints.HORIZONTAL, new Insets(10, 5, 10, 5), 0, 0));
		// The filler takes the remaining height so the license block stays at the top.
		this.add(new JPanel(), new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.CENTER,
				GridBagConstraints.BOTH, new Insets(10, 5, 10, 5), 0, 0));
	}

	public void installMultiLanguage()
	{
		Object[][] list =
		{
			{ borderLicenseInfo, "DLG_LICENSE_SET_TB_LICENSE_INFORMATION" } };
		// Only the border title is localized; its English default is set in putComponents, which
		// the constructor runs first.
		GuiLanguageTools.installMultiLanguage(list);
	}

	public void initialize(int serverId, StructGetLicenseInfo info)
	{
		pnlLicenseInfo.initialize(serverId, info, false, false);
	}

	public boolean checkDateValide()
	{
		// The dialog's OK handler calls this before anything is sent, and false keeps the dialog
		// open on this tab.
		return pnlLicenseInfo.checkLicenseValid(true);
	}

	public void setAllEnable(boolean b)
	{
		pnlLicenseInfo.setAllEnable(b);
	}
}
