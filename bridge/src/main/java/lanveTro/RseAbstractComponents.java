/*
 * Supplies default Swing components and standard option dialogs for the RseComponentsInterface
 * methods. getComponent turns a requested Swing class into a new instance built with its
 * no-argument constructor. The three dialog methods pass their arguments straight to JOptionPane.
 * Subclasses can override any of these methods to substitute their own components or dialogs.
 */
package lanveTro;

import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JProgressBar;
import javax.swing.JRadioButton;
import javax.swing.JScrollBar;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JSpinner;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.JTextPane;
import javax.swing.JViewport;
import javax.swing.table.JTableHeader;

/**
 * Declared abstract, so callers reach these defaults only through a subclass.
 */
public abstract class RseAbstractComponents implements RseComponentsInterface {
	
	/* (non-Javadoc)
	 * @see lanveTro.RseComponentsInterface#getComponent(java.lang.Class, java.lang.Object[])
	 */
	@Override
	public Component getComponent(Class<?> clazz, Object[] param) {
	    
		// Matching uses Class.equals, so only the exact listed classes match; a subclass such as a
		// custom JPanel falls through to null, and a null clazz throws NullPointerException. No
		// branch reads the param array.
		if(clazz.equals(JButton.class)) {
			return new JButton();
		} else if(clazz.equals(JCheckBox.class)) {
			return new JCheckBox();
		} else if(clazz.equals(JComboBox.class)) {
			return new JComboBox<Object>();
		} else if(clazz.equals(JDialog.class)) {
			return new JDialog();
		} else if(clazz.equals(JFileChooser.class)) {
			return new JFileChooser();
		} else if(clazz.equals(JLabel.class)) {
			return new JLabel();
		} else if(clazz.equals(JList.class)) {
			return new JList<Object>();
		} else if(clazz.equals(JPanel.class)) {
			return new JPanel();
		} else if(clazz.equals(JPasswordField.class)) {
			return new JPasswordField();
		} else if(clazz.equals(JProgressBar.class)) {
			return new JProgressBar();
		} else if(clazz.equals(JRadioButton.class)) {
			return new JRadioButton();
		} else if(clazz.equals(JScrollPane.class)) {
			return new JScrollPane();
		} else if(clazz.equals(JScrollBar.class)) {
			return new JScrollBar();
		} else if(clazz.equals(JSpinner.class)) {
			return new JSpinner();
		} else if(clazz.equals(JSeparator.class)) {
			return new JSeparator();
		} else if(clazz.equals(JTextArea.class)) {
			return new JTextArea();
		} else if(clazz.equals(JTextField.class)) {
			return new JTextField();
		} else if(clazz.equals(JTextPane.class)) {
			return new JTextPane();
		} else if(clazz.equals(JTabbedPane.class)) {
		    return new JTabbedPane();
		} else if(clazz.equals(JTable.class)) {
		    return new JTable();
		} else if(clazz.equals(JTableHeader.class)) {
		    return new JTableHeader();
		} else if(clazz.equals(JViewport.class)) {
		    return new JViewport();
		}
		

		// Any class not listed above, including other Component types, yields null, so callers
		// must check the result before using it.
		return null;
	}
	@Override
	public void showMessageDialog(Component parentComponent,
	        Object message, String title, int optionType, int messageType, Icon icon ) {
	    
	    // optionType is not passed on, because a JOptionPane message dialog has no option set to
	    // choose; the call blocks until the modal dialog is closed.
	    JOptionPane.showMessageDialog(parentComponent, message, title, messageType, icon);
	}
	@Override
	public int showConfirmDialog(Component parentComponent,
	        Object message, String title, int optionType, int messageType, Icon icon ) {
	    // Returns the JOptionPane constant for the pressed button, or CLOSED_OPTION when the
	    // dialog is closed without a choice.
	    return JOptionPane.showConfirmDialog(parentComponent, message, title, optionType, messageType, icon);                
	}
	@Override
	public Object showInputDialog(Component parentComponent,
	        Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue ) {
	    
	    // With a non-null selectionValues array the user picks one of those values, otherwise a
	    // text field is shown; the result is the chosen value or entered text, or null on cancel.
	    return JOptionPane.showInputDialog(parentComponent, message, title, messageType, icon, selectionValues, initialSelectionValue);
	}
	
}
