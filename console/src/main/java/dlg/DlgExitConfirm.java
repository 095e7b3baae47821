/*
 * Asks the user to confirm exiting, showing a question icon, a message and a checkbox for not
 * asking again. The constructor lays out the body, then replaces the English placeholder texts
 * with localized ones, sizes the dialog and makes OK the default button. Pressing OK sets isOk and
 * stores the checkbox choice in the GUI options, where 1 means keep asking and 0 means stop. The
 * dialog is modal, so the caller can read isOk once it has closed.
 */
package dlg;

import com.rose.Interface.InterfaceHelpOnline;

import comps.BaseDialog;

import gui.GuiConfig;
import gui.GuiHelpOnline;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.HeadlessException;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.Icon;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

import language.GuiLanguageTools;

import util.RoseTools;

/**
 * 退出程序时的确认对话框
 * 
 * @see comps.BaseDialog
 */

public class DlgExitConfirm extends BaseDialog implements InterfaceHelpOnline
{

	private static final long	serialVersionUID	= 1L;

	private JPanel				panel;

	private JLabel				lbImage				= new JLabel();

	private JTextArea			taMessage			= new JTextArea();

	private JCheckBox			cbPromptExit		= new JCheckBox();

	/**
	 * Set to true in this class only by btnOkActionPerformend.
	 */
	public boolean				isOk				= false;
	/**
	 * Constructor
	 */

	public DlgExitConfirm(Frame frame) throws HeadlessException
	{
		super(frame);
		// A layout failure is only printed; construction goes on with whatever components were
		// added.
		try
		{
			jbInit();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}

		// The icon comes from the look and feel and is left out when none is found.
		Icon icon = RoseTools.getOptionPaneIcon("OptionPane.questionIcon");
		if (icon != null)
			lbImage.setIcon(icon);

		installMultiLanguage();

		RoseTools.setDialogSize(this, 433, 126);
		this.btnCancel.setDefaultCapable(true);
		this.btnOk.setDefaultCapable(true);
		this.getRootPane().setDefaultButton(this.btnOk);
	}

	private void jbInit() throws Exception
	{
		lbImage.setHorizontalAlignment(SwingConstants.CENTER);
		lbImage.setHorizontalTextPosition(SwingConstants.CENTER);
		taMessage.setBackground(Color.white);
		// Disabled, non-opaque and drawn with black disabled text, the text area acts as a
		// wrapping label that cannot be edited.
		taMessage.setEnabled(false);
		taMessage.setBorder(null);
		taMessage.setOpaque(false);
		taMessage.setDisabledTextColor(Color.black);
		taMessage.setEditable(false);
		taMessage.setText("Do you want to exit really?");
		taMessage.setLineWrap(true);
		taMessage.setWrapStyleWord(true);
		cbPromptExit.setMnemonic('A');
		cbPromptExit.setText("Don't ask me again");

		JPanel contentMain = new JPanel();
		contentMain.setLayout(new GridBagLayout());
		contentMain.add(taMessage, new GridBagConstraints(1, 0, 1, 1, 1d, 0d, GridBagConstraints.WEST, GridBagConstraints.HORIZONTAL, new Insets(
				8, 8, 0, 8), 0, 0));
		contentMain.add(lbImage, new GridBagConstraints(0, 0, 1, 1, 0d, 0d, GridBagConstraints.WEST, GridBagConstraints.NONE,
				new Insets(8, 8, 0, 0), 0, 0));
		contentMain.add(cbPromptExit, new GridBagConstraints(0, 2, 2, 1, 0d, 0d, GridBagConstraints.SOUTHWEST, GridBagConstraints.NONE, new Insets(4,
				8, 0, 8), 0, 0));
		contentMain.add(new JPanel(), new GridBagConstraints(0, 4, 2, 1, 1d, 1d, GridBagConstraints.CENTER, GridBagConstraints.BOTH,
				new Insets(0, 0, 0, 0), 0, 0));
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridy = 1;
		gridBagConstraints.gridx = 0;
		// A fixed 20-by-20 spacer in row 1 separates the message from the checkbox in row 2. The
		// empty panel in row 4 absorbs the spare space.
		contentMain.add(getPanel(), gridBagConstraints);
		this.setBodyPanel(contentMain);

		this.showDescribePanel(false);
		this.showPanelLine(false);

		this.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
		this.addWindowListener(new ThisWindowListener());
		this.setModal(true);
		this.setResizable(false);
	}

	public void installMultiLanguage()
	{
		super.installMultiLanguage();

		Object list[][] = new Object[][] { { this, "DLG_EXIT_CONTROL_CENTER_TITLE" },
				{ taMessage, "DLG_EXIT_CONTROL_CENTER_LB_CONGIRM" }, { cbPromptExit, "DLG_EXIT_CONTROL_CENTER_CB_CONGIRM" } };
		GuiLanguageTools.installMultiLanguage(list);
	}

	/**
	 * 确认按钮的事件处理程序
	 * 
	 * @param e
	 *            事件对象
	 */

	protected void btnOkActionPerformend(ActionEvent e)
	{
		isOk = true;
		// 将选项保存到选项表中
		GuiConfig.getGuiOptions().setGuiExitConfirm(cbPromptExit.isSelected() ? 0 : 1);
		setVisible(false);
		dispose();
	}

	public String getHelpPage(Object source)
	{
		return GuiHelpOnline.getHelpPage("2.7");
	}

	private class ThisWindowListener extends WindowAdapter
	{

		public void windowOpened(WindowEvent event)
		{
			DlgExitConfirm.this.this_windowOpened(event);
		}
	}

	protected void this_windowOpened(WindowEvent event)
	{
		// OK gets focus as soon as the window opens, so a key press confirms at once.
		btnOk.requestFocus();
	}

	protected JPanel getPanel()
	{
		// The panel is created on the first call and reused afterwards.
		if (panel == null)
		{
			panel = new JPanel();
			panel.setPreferredSize(new Dimension(20, 20));
			panel.setMinimumSize(new Dimension(20, 20));
		}
		return panel;
	}
}
