/*
 * Shows a random code of 3 to 5 characters in a large label, next to a text field where the user
 * retypes it. Every edit of the field compares the two texts ignoring case, stores the result and
 * notifies the registered ChangeListeners. Clicking the code three or more times generates a new
 * code and resets the result to false. The result flag and the listener list are guarded by one
 * lock, and notification walks a copy of the list. Focus requests made on the panel are redirected
 * to the text field.
 */
package panel;

import com.rose.swing.RTextField2;

import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.Random;
import java.util.Vector;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import language.GuiLanguageTools;

/**
 * 验证码面板
 */
public class PanelCheckCode extends JPanel {
	private static final long serialVersionUID = 1L;
	/**
	 * Inclusive bounds on the code length; the maximum also caps how many characters the field
	 * accepts.
	 */
	public static final int SIGN_MIN_LENGTH = 3;
	public static final int SIGN_MAX_LENGTH = 5;
	
	private JLabel lbCheckCode = new JLabel();
	private JLabel lbCheck = new JLabel();
	private RTextField2 tfCheck = new RTextField2();
	
	/**
	 * Guards both mCheckOK and mChangeListenerList, which are read and written from the listener
	 * and notification paths.
	 */
	private Object lock = new Object();
	private boolean mCheckOK = false; //是否验证成功
	private Vector<ChangeListener> mChangeListenerList = new Vector<ChangeListener>(); //状态发生改变的监听器列表
	
	public PanelCheckCode() {
		//lbCheckCode
		lbCheckCode.setFont(new Font("Dialog", 1, 18));
		// Stays empty until initCheckCode runs at the end of the constructor.
		lbCheckCode.setText("");
		//lbCheck
		lbCheck.setText("Repeat:");
		lbCheck.setLabelFor(tfCheck);
		lbCheck.setDisplayedMnemonic('E');
		//tfCheck
		tfCheck.setMaxInputLength(SIGN_MAX_LENGTH);
		tfCheck.setColumns(6);
		
		this.setLayout(new GridBagLayout());
		this.add(lbCheck, new GridBagConstraints(0, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 0, 0, 0), 0, 0));
		this.add(tfCheck, new GridBagConstraints(1, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 10), 0, 0));
		this.add(lbCheckCode, new GridBagConstraints(2, 0, 1, 1, 0.0, 0.0,
			GridBagConstraints.WEST, GridBagConstraints.NONE,
			new Insets(0, 5, 0, 0), 0, 0));
		// An empty filler in column 3 with weightx 1.0 takes the extra width, so the three real
		// widgets stay packed to the left.
		this.add(new JPanel(), new GridBagConstraints(3, 0, 1, 1, 1.0, 0.0,
			GridBagConstraints.CENTER, GridBagConstraints.HORIZONTAL,
			new Insets(0, 5, 0, 0), 0, 0));
		
		initEvent();
		initCheckCode();
		installMutiLauguage();
	}
	
	private void installMutiLauguage(){
		
		Object[][] list = {
				{ lbCheck, "DLG_WARNING_LB_CHECK" } 
		};

		GuiLanguageTools.installMultiLanguage(list);
	}
	
	private void initEvent() {
		SymDocumentListener doc = new SymDocumentListener();
		tfCheck.getDocument().addDocumentListener(doc);
		SymMouseAdapter mouse = new SymMouseAdapter();
		lbCheckCode.addMouseListener(mouse);
	}
	
	private void initCheckCode() {
		Random random = new Random(System.currentTimeMillis());
		// nextInt(5 - 3 + 1) returns 0 to 2, so the length is 3, 4 or 5.
		int length = SIGN_MIN_LENGTH + random.nextInt(SIGN_MAX_LENGTH - SIGN_MIN_LENGTH + 1);
		String text = "";
		for (int i = 0; i < length; i++) {
			char c = 'a';
			// Each character first picks lowercase, uppercase or digit with equal odds, then a
			// character within that class.
			int n = random.nextInt(3);
			switch (n) {
			case 0:
				c = (char) ('a' + random.nextInt(26));
				break;
			case 1:
				c = (char) ('A' + random.nextInt(26));
				break;
			default:
				c = (char) ('0' + random.nextInt(10));
				break;
			}
			// These six characters are shifted up one code point, '0' up two so it skips '1'; for
			// example 'O' becomes 'P' and 'l' becomes 'm'.
			if (c == '0' || c == 'O' || c == 'o' || c == '1' || c == 'I' || c == 'l')
				c += (c == '0') ? 2 : 1;
			text += c;
		}
		lbCheckCode.setText(text);
	}
	
	/**
	 * Null is ignored. Vector.add accepts duplicates, and remove drops only the first match.
	 */
	public void addChangeListener(ChangeListener l) {
		if (l != null) {
			synchronized (lock) {
				mChangeListenerList.add(l);
			}
		}
	}
	
	public void removeChangeListener(ChangeListener l) {
		if (l != null) {
			synchronized (lock) {
				mChangeListenerList.remove(l);
			}
		}
	}
	
	public boolean isCheckOK() {
		synchronized (lock) {
			return mCheckOK;
		}
	}
	
	/**
	 * Focus goes to the input field rather than to the panel itself.
	 */
	public void requestFocus() {
		tfCheck.requestFocus();
	}
	
	public boolean requestFocus(boolean temporary) {
		return tfCheck.requestFocus(temporary);
	}
	
	public boolean requestFocusInWindow() {
		return tfCheck.requestFocusInWindow();
	}
	
	private void tfCheck_textChanged() {
		String sign = lbCheckCode.getText();
		String repeat = tfCheck.getText();
		synchronized (lock) {
			// For example, the code "aB3" matches the typed text "ab3". A shorter or empty entry
			// never matches, because the code always has at least 3 characters.
			mCheckOK = (sign.compareToIgnoreCase(repeat) == 0);
		}
		// Listeners are told about every edit, even when the result did not change.
		notifyStateChanged();
	}
	
	private void notifyStateChanged() {
		Vector<ChangeListener> list = null;
		synchronized (lock) {
			// Listeners run outside the lock on a snapshot, so one may add or remove listeners
			// without affecting this loop.
			list = new Vector<ChangeListener>(mChangeListenerList);
		}
		for (int i = 0; i < list.size(); i++) {
			ChangeListener l = list.get(i);
			if (l != null) {
				l.stateChanged(new ChangeEvent(this));
			}
		}
	}
	
	class SymDocumentListener implements DocumentListener {
		public void changedUpdate(DocumentEvent e) {
			tfCheck_textChanged();
		}

		public void insertUpdate(DocumentEvent e) {
			tfCheck_textChanged();
		}

		public void removeUpdate(DocumentEvent e) {
			tfCheck_textChanged();
		}
	}
	
	class SymMouseAdapter extends MouseAdapter {
		public void mouseClicked(MouseEvent e) {
			Object obj = e.getSource();
			if (obj == lbCheckCode) {
				// Every click from the third on in a click sequence triggers a new code.
				if (e.getClickCount() >= 3) {
					lbCheck_thriceClicked(e);
				}
			}
		}
	}
	
	/**
	 * The result is cleared before the new code is shown. The typed text is left in place and is
	 * compared again only on its next edit.
	 */
	private void lbCheck_thriceClicked(MouseEvent e) {
		synchronized (lock) {
			mCheckOK = false;
		}
		initCheckCode();
		notifyStateChanged();
	}
}
