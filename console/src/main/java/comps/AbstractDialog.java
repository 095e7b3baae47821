/*
 * Builds the standard layout that the dialogs extending this class share. A main panel has
 * optional description text at the top, and subclasses place a body component below it. A south
 * strip holds a two-tone separator above a right-aligned row of buttons. The constructors set
 * modality, then call init() for the layout and Enter-key listener, and only then create the
 * components. The button row is a holder panel whose single child is swapped between OK/Cancel,
 * Apply/OK/Cancel and Close sets, reusing the same four button instances. Every button reports to
 * actionPerformed, which routes to overridable handlers.
 */
package comps;

import com.rose.awt.RDialog;

import interfaces.InterfaceMultiLanguage;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Cursor;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTextPane;
import javax.swing.border.Border;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;

import sys.RoseConst;

public abstract class AbstractDialog extends RDialog implements InterfaceMultiLanguage, ActionListener {

	private static final long serialVersionUID = 1L;
	protected JTextPane textDes = new JTextPane();
	protected JPanel plMain = new JPanel();
	protected JButton btnOk, btnCancel, btnApply, btnClose;
	protected JPanel plDescribe = new JPanel();
	protected JPanel plLine = new JPanel();
	protected JPanel plSouth = new JPanel();
	protected JPanel plButtons = new JPanel();
	/**
	 * Created in installCompents and holds exactly one button panel at a time; the show* methods
	 * replace that child.
	 */
	protected JPanel plBtnCard;
	/**
	 * The three pad panels are empty and only take space at the dialog's west and east edges and
	 * to the right of the button row.
	 */
	protected JPanel plPadWest = new JPanel();
	protected JPanel plPadEast = new JPanel();
	protected JPanel plPadButtons = new JPanel();

	public AbstractDialog(Window parent) {
		this(parent, true);
	}

	/**
	 * The modal flag; the one-argument constructor passes true, so dialogs are modal unless a
	 * caller asks otherwise.
	 */
	public AbstractDialog(Window parent, boolean model) {
		this(parent, "", model);
	}

	public AbstractDialog(Window parent, String title, boolean model) {
		super(parent, title);
		setModal(model);
		init();
		installCompents();
	}

	/**
	 * This runs from the superclass constructor before installCompents, so overrides see null
	 * buttons and subclass fields that are not yet initialized.
	 */
	protected void init() {
		super.setLayout(new BorderLayout(0, 0));
		addKeyListener(new SymKey());
	}

	private void installCompents() {
		textDes.setOpaque(false);
		textDes.setEditable(false);
		SimpleAttributeSet tempStyles = new SimpleAttributeSet();
		StyleConstants.setForeground(tempStyles, Color.black);
		StyleConstants.setFontSize(tempStyles, 12);
		StyleConstants.setFontFamily(tempStyles, "Dialog");
		StyleConstants.setFirstLineIndent(tempStyles, 22);
		// Passing false merges the character attributes into the existing ones, while true on the
		// next line replaces all paragraph attributes, so the 22-pixel first-line indent applies
		// to every paragraph.
		textDes.setCharacterAttributes(tempStyles, false);
		textDes.setParagraphAttributes(tempStyles, true);
		plDescribe.setLayout(new GridBagLayout());
		// The text fills its cell in both directions, with 5 pixels of space on the left and 10 on
		// the right.
		plDescribe.add(textDes, new GridBagConstraints(0, 1, 1, 1, 1.0, 1.0, GridBagConstraints.WEST, GridBagConstraints.BOTH, new Insets(0, 5, 0, 10), 0, 0));

		btnOk = new JButton("OK");
		btnOk.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnCancel = new JButton("Cancel");
		btnCancel.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnApply = new JButton("Apply");
		btnApply.setFont(new Font("Dialog", Font.PLAIN, 12));
		btnClose = new JButton("Close");
		btnClose.setFont(new Font("Dialog", Font.PLAIN, 12));

		btnOk.setMnemonic('O');
		btnCancel.setMnemonic('C');
		btnApply.setMnemonic('A');
		btnClose.setMnemonic('C');

		// All four buttons share this one listener; actionPerformed tells them apart by event
		// source.
		btnOk.addActionListener(this);
		btnCancel.addActionListener(this);
		btnApply.addActionListener(this);
		btnClose.addActionListener(this);

		// A GridLayout row sizes its cells from the largest preferred size, so giving every button
		// the same sizes keeps the rows uniform whatever the labels.
		btnCancel.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnCancel.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnCancel.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnOk.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnOk.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnOk.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnApply.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnApply.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnApply.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);
		btnClose.setMaximumSize(RoseConst.DIM_BUTTON_MAX_SIZE);
		btnClose.setMinimumSize(RoseConst.DIM_BUTTON_MIN_SIZE);
		btnClose.setPreferredSize(RoseConst.DIM_BUTTON_PRE_SIZE);

		plLine.setBorder(createCompoundBorder());
		plBtnCard = new JPanel();
		plBtnCard.setLayout(new BorderLayout());
		// The dialog starts with the OK/Cancel set; callers switch sets with the show* methods.
		plBtnCard.add(createOKCancelBtnPanel());
		// A right-aligned flow with no horizontal gap and a 5-pixel vertical gap leaves 5 pixels
		// above and below the buttons.
		plButtons.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 5));
		plButtons.add(plBtnCard);

		plSouth.setLayout(new BorderLayout());
		plSouth.add(plLine, BorderLayout.NORTH);
		plSouth.add(plButtons, BorderLayout.CENTER);
		plSouth.add(plPadButtons, BorderLayout.EAST);

		plMain.setLayout(new BorderLayout());
		plMain.add(plDescribe, BorderLayout.NORTH);

		add(plMain, BorderLayout.CENTER);
		add(plSouth, BorderLayout.SOUTH);
		add(plPadWest, BorderLayout.WEST);
		add(plPadEast, BorderLayout.EAST);
		getRootPane().setDefaultButton(btnOk);
	}

	// Two-tone separator line: dark line outside, light line inside.
	public Border createCompoundBorder() {
		// Each matte border draws only a 1-pixel top edge, so the compound is a 2-pixel line: the
		// outer dark gray (146) above the inner light gray (230).
		Border lightBorder = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(230, 230, 230));
		Border darkBorder = BorderFactory.createMatteBorder(1, 0, 0, 0, new Color(146, 146, 146));
		Border compoundBorder = BorderFactory.createCompoundBorder(darkBorder, lightBorder);
		return compoundBorder;

	}

	public void showDescribePanel(boolean visible) {
		plDescribe.setVisible(visible);
	}

	public void showApplyOKCancelBtn() {
		// A Swing component has only one parent, so adding the reused buttons to a new panel
		// detaches them from the old one; removeAll clears the old wrapper and revalidate lays out
		// the new one.
		plBtnCard.removeAll();
		plBtnCard.add(createApplyOKCancelBtnPanel());
		plBtnCard.revalidate();
		plButtons.repaint();
	}

	public void showCloseButtonOnly() {
		plBtnCard.removeAll();
		plBtnCard.add(createCloseBtnPanel());
		plBtnCard.revalidate();
		plButtons.repaint();
	}

	public void showOKCancelButton() {
		plBtnCard.removeAll();
		plBtnCard.add(createOKCancelBtnPanel());
		plBtnCard.revalidate();
		plBtnCard.repaint();
	}

	/**
	 * Each call builds a new wrapper panel around the shared button fields.
	 */
	protected Component createOKCancelBtnPanel() {
		JPanel _plOKCancelBtn = new JPanel();
		// One row with a 10-pixel horizontal gap gives OK and Cancel equal widths.
		_plOKCancelBtn.setLayout(new GridLayout(1, 2, 10, 0));
		_plOKCancelBtn.add(btnOk);
		_plOKCancelBtn.add(btnCancel);
		return _plOKCancelBtn;
	}

	protected Component createApplyOKCancelBtnPanel() {
		JPanel _applyOKCancelBtn = new JPanel();
		_applyOKCancelBtn.setLayout(new GridLayout(1, 3, 10, 0));
		_applyOKCancelBtn.add(btnApply);
		_applyOKCancelBtn.add(btnOk);
		_applyOKCancelBtn.add(btnCancel);
		return _applyOKCancelBtn;
	}

	protected Component createCloseBtnPanel() {
		JPanel _plCloseBtn = new JPanel();
		_plCloseBtn.setLayout(new FlowLayout(FlowLayout.RIGHT, 0, 0));
		_plCloseBtn.add(btnClose);
		return _plCloseBtn;
	}

	public void showPanelLine(boolean visible) {
		plLine.setVisible(visible);
	}

	/**
	 * The component sits in the south strip to the left of the button row.
	 */
	public void addSouthPanelWestCompent(JComponent compent) {
		plSouth.add(compent, BorderLayout.WEST);
	}

	/**
	 * The body fills the center of the main panel, below the description panel.
	 */
	public void setBodyPanel(JComponent compent) {
		plMain.add(compent, BorderLayout.CENTER);
		plMain.repaint();
	}

	public void setDescribe(String des) {
		textDes.setText(des);
	}

	@Override
	public void actionPerformed(ActionEvent e) {
		if (e.getSource() == btnOk) {
			try {
				// The finally block restores the default cursor even if the OK handler throws. The
				// wait cursor covers only the handler's synchronous work.
				setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
				btnOkActionPerformend(e);
			} finally {
				setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
			}

		} else if (e.getSource() == btnCancel) {
			btnCancelActionPerformend(e);
		} else if (e.getSource() == btnApply) {
			btnApplyActionPerformed(e);
		} else if (e.getSource() == btnClose) {
			btnCloseActionPerformed(e);
		}

	}

	protected void btnCloseActionPerformed(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	/**
	 * Apply does nothing by default; a subclass must override this to act on it.
	 */
	protected void btnApplyActionPerformed(ActionEvent e) {
	}

	protected void btnCancelActionPerformend(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	protected void btnOkActionPerformend(ActionEvent e) {
		setVisible(false);
		dispose();
	}

	/**
	 * On Enter release, the OK handler is called directly rather than through actionPerformed, so
	 * there is no wait cursor and the event is null. Overrides must tolerate a null event, and a
	 * disabled OK button suppresses the call.
	 */
	class SymKey extends KeyAdapter {
		@Override
		public void keyReleased(KeyEvent event) {
			if (event.getKeyCode() == KeyEvent.VK_ENTER && btnOk.isEnabled()) {
				btnOkActionPerformend(null);
			}
		}
	}

}
