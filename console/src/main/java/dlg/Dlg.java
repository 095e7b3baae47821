package dlg;

import com.rose.awt.RDialog;

import config.LvGetComponents;

import dlg.server.DlgCheckCode;

import gui.GuiConst;

import java.awt.Component;
import java.awt.HeadlessException;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Locale;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.UIManager;

import language.GuiLanguageTools;

import query.InterfaceGetErrorStr;

import sys.RoseConst;

import util.RoseString;
import util.RoseTools;

/**
 * Static wrappers around JOptionPane that parent dialogs to RDialog.getActiveObj(), centre them
 * with RoseTools, and can append an error-code description to the message.
 */
public class Dlg extends JOptionPane {

	private static final long serialVersionUID = 1L;

	public static int showConfirmDialog(String msg, String title, int btn, int msgType) {
		// Default button 1 is JOptionPane.NO_OPTION, so the No button starts selected.
		return showConfirmDialog(msg, title, btn, msgType, 1);
	}

	/**
	 * Text and mnemonic come from the look-and-feel's localized UIManager entries. A missing,
	 * non-numeric or non-positive mnemonic leaves the button without one.
	 */
	private static Object getOptionButton(String keyTxt, String keyMn, int btnIndex, Locale locale) {
		String text = UIManager.getString(keyTxt, locale);
		JButton btn = new JButton(text);
		btn.setFont(RoseConst.GLOABLE_FONT);

		String value = (String) UIManager.get(keyMn, locale);
		if (value == null) {
			return btn;
		}
		try {
			int mc = Integer.parseInt(value);
			if (mc > 0) {
				btn.setMnemonic(mc);
			}
		} catch (NumberFormatException nfe) {
		}
		return btn;
	}

	public static int showConfirmDialog(String msg, String title, int btn, int msgType, int defaultBtn) {

		Object[] opts = null;
		Object def = null;
		Locale locale = Locale.getDefault();
		// Only Yes/No and Yes/No/Cancel are built; any other option type throws.
		switch (btn) {
		case JOptionPane.YES_NO_OPTION:
			opts = new Object[2];
			opts[0] = getOptionButton("OptionPane.yesButtonText", "OptionPane.yesButtonMnemonic", 0, locale);
			opts[1] = getOptionButton("OptionPane.noButtonText", "OptionPane.noButtonMnemonic", 1, locale);
			break;
		case JOptionPane.YES_NO_CANCEL_OPTION:
			opts = new Object[3];
			opts[0] = getOptionButton("OptionPane.yesButtonText", "OptionPane.yesButtonMnemonic", 0, locale);
			opts[1] = getOptionButton("OptionPane.noButtonText", "OptionPane.noButtonMnemonic", 1, locale);
			opts[2] = getOptionButton("OptionPane.cancelButtonText", "OptionPane.cancelButtonMnemonic", 2, locale);
			break;
		default:
			throw new RuntimeException("DLg: btn must be one of JOptionPane.YES_NO_OPTION or JOptionPane.YES_NO_CANCEL_OPTION");
		}

		// Accepted values are YES_OPTION (0), NO_OPTION (1) and CANCEL_OPTION (2).
		if (defaultBtn != JOptionPane.YES_OPTION && defaultBtn != JOptionPane.NO_OPTION && defaultBtn != JOptionPane.CANCEL_OPTION) {
			throw new RuntimeException("Dlg: defaultBtn must be one of JOptionPane.YES_OPTION , JOptionPane.NO_OPTION or JOptionPane.CANCEL_OPTION");
		}

		if (defaultBtn == JOptionPane.YES_OPTION) {
			def = opts[0];
		} else if (defaultBtn == JOptionPane.NO_OPTION) {
			def = opts[1];
		} else {
			// CANCEL with a Yes/No set leaves def null, and the call below then falls back to
			// opts[1], the No button.
			if (opts.length > 2) {
				def = opts[2];
			}

		}
		// msgType is not passed on; the dialog always uses QUESTION_MESSAGE.
		int cnt = showOption(RDialog.getActiveObj(), msg, title, btn, JOptionPane.QUESTION_MESSAGE, null, opts, def == null ? opts[1] : def);

		// The options are built in yes, no, cancel order, so the returned index equals the
		// matching JOptionPane constant; anything else, such as a closed window, becomes -1.
		switch (cnt) {
		case JOptionPane.YES_OPTION:
			return JOptionPane.YES_OPTION;
		case JOptionPane.NO_OPTION:
			return JOptionPane.NO_OPTION;
		case JOptionPane.CANCEL_OPTION:
			return JOptionPane.CANCEL_OPTION;
		default:
			return -1;
		}
	}

	/**
	 * Launches a  dialog with the specified message and title. The message will be
	 * displayed on a single line.
	 * 
	 * @param msg
	 *            Serializable object describing the message.
	 * @param title
	 *            String object to be displayed in the title bar.
	 * @param msgType
	 *            the JOptionPane message type.
	 */
	 public static void showMessage(String msg, String title,
							int msgType) {
	    	
		 
		 
	        // No options and DEFAULT_OPTION, so the pane shows its own single button; the result
	        // is ignored.
	        showOption(RDialog.getActiveObj(), msg, title,
					 JOptionPane.DEFAULT_OPTION, msgType, null, null, null);
	    }
	
	/**
	 * Launches a Confirm dialog with the specified message, title and type.
	 * The error description for errno is appended to the message.
	 * 
	 * @param String msg Serializable object describing the message.
	 * @param String title String object to be displayed in the title bar.
	 * @param int btn value belongs to JOptionPane option types
	 * @param int msgType value belongs to JOptionPane message types
	 */
	public static int showConfirmDialog(Component parent, String msg, int errno,
                                            String[] paramList, String title, int btn, int msgType) {
		
		// The parent argument is not used; the dialog goes to the active window.
		return showConfirmDialog(getErrorMessage(msg, paramList, errno), title, btn, msgType);
		
	}
	
	public static void showMessage(Object msg, int errorNo, Object title, int msgType) {
		
		showMessage(RDialog.getActiveObj(), msg, errorNo, title, msgType);	
		
	}
	
	 /**
     * Brings up a dialog displaying a message, specifying all parameters.
     *
     * @param parent determines the <code>Frame</code> in
     *          which the dialog is displayed; if <code>null</code>,
     *          or if the <code>parent</code> has no
     *          <code>Frame</code>, a
     *          default <code>Frame</code> is used
     * @param msg   the <code>Object</code> to display
     * @param title     the title for the dialog
     * @param msgType the type of message to be displayed:
     *                  <code>ERROR_MESSAGE</code>,
     *                  <code>INFORMATION_MESSAGE</code>,
     *                  <code>WARNING_MESSAGE</code>,
     *                  <code>QUESTION_MESSAGE</code>,
     *                  or <code>PLAIN_MESSAGE</code>
     *
     * @exception HeadlessException if GraphicsEnvironment.isHeadless()
     * 		  returns true.
     * @see java.awt.GraphicsEnvironment#isHeadless
     */
	public static void showMessage(Component parent, Object msg, int errorNo, Object title, int msgType) {
	       // title must be non-null because toString() is called on it.
	       showOption(parent, getErrorMessage(msg, null, errorNo), title.toString(), DEFAULT_OPTION, msgType, null, null, null);
	    }

	public static void showMessage(Component parent, Object msg, int errorNo, String[] paramList, Object title, int msgType) {
		showOption(parent, getErrorMessage(msg, paramList, errorNo), title.toString(), DEFAULT_OPTION, msgType, null, null, null);
	}
	
	/**
	 * Shows a centered option dialog and returns the index of the chosen option,
	 * or -1 if the dialog was closed without a choice.
	 */
    public static int showOption(Component parentComponent,
			 Object message, String title, int optionType,
			 int messageType, Icon icon, Object[] options,
			 Object initialValue) throws HeadlessException {
final JOptionPane pane = new JOptionPane(message, messageType, optionType, icon, options, initialValue);

   pane.setInitialValue(initialValue);
   
   // JOptionPane adds Component options to the pane as they are and never sets its value for them,
   // so each button gets a listener that sets its option as the value; that value change closes
   // the dialog.
   if (options!=null) {
   for (int i=0;i<options.length;i++) { 
        if (options[i] instanceof AbstractButton){
            // Captured per iteration so each listener reports its own index.
            final int optIndex = i;
            final Object[] finalOptions = options;
            ((AbstractButton)options[i]).addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent e) {
                    pane.setValue(finalOptions[optIndex]);
                }
            });
        }
   }
   }
   pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());

   JDialog dialog = pane.createDialog(parentComponent, title);
   pane.selectInitialValue();
   RoseTools.toCenter(dialog);
   dialog.pack();
   // The dialog from createDialog is modal, so this blocks until the user chooses or closes it.
   dialog.setVisible(true);
   dialog.dispose();

   Object selectedValue = pane.getValue(); 
   
   // Closing the window leaves a null value, reported as -1.
   if(selectedValue == null)
   	return -1;
   // With the pane's own buttons the value is an Integer option constant, returned as is.
   if(options == null) {
   	if(selectedValue instanceof Integer)
   		return ((Integer)selectedValue).intValue();
   	return -1;
   }
   int maxCounter = options.length;
// With custom options the result is the index of the option equal to the value.
for(int counter = 0; counter < maxCounter; counter++) {
   	if(options[counter].equals(selectedValue))
   		return counter;
   }   
   return -1;
   
   }
   
    /** 
     * Shows a dialog requesting input from the user parented
     * to <code>parentComponent</code> with the dialog having the title
     * <code>title</code> and message type <code>messageType</code>.
     *
     * @param parentComponent  the parent <code>Component</code> for the
     * 		dialog
     * @param message   the <code>Object</code> to display
     * @param title	the <code>String</code> to display in the
     *			dialog title bar
     * @param messageType the type of message that is to be displayed:
     *		<code>ERROR_MESSAGE</code>,
     *		<code>INFORMATION_MESSAGE</code>,
     *		<code>WARNING_MESSAGE</code>,
     *		<code>QUESTION_MESSAGE</code>,
     *		or <code>PLAIN_MESSAGE</code>
     * @param icon  the <code>Icon</code> image to display 
     * 
     * @return user's input, or <code>null</code> if none was given
     * @exception HeadlessException
     *    if GraphicsEnvironment.isHeadless returns true
     */
 	public static Object showInput(Component parentComponent,
			Object message, String title, int messageType,
			Icon icon, Object[] selectionValues, Object initialSelectionValue) throws HeadlessException {
           JOptionPane pane = new JOptionPane(message, messageType,
                                                      OK_CANCEL_OPTION, icon,
                                                      null, null);

           pane.setWantsInput(true);
           pane.setSelectionValues(selectionValues);
           pane.setInitialSelectionValue(initialSelectionValue);
           pane.setComponentOrientation(((parentComponent == null) ? getRootFrame() : parentComponent).getComponentOrientation());

           JDialog dialog = pane.createDialog(parentComponent, title);
           pane.selectInitialValue();

           RoseTools.toCenter(dialog);
           dialog.pack();
           dialog.setVisible(true);
           dialog.dispose();

           Object value = pane.getInputValue();

           // Cancel or close leaves the input uncommitted, so the caller gets null.
           if (value == UNINITIALIZED_VALUE) {
               return null;
           }
           return value;
       }
	
	 /**
	  * Builds the final message: a null msg becomes empty and parameters are substituted only into
	  * non-empty text. For errorNo 0 or 32767 nothing is appended; otherwise " [" + hex code +
	  * description + "]" is appended, with no separator between code and description.
	  */
	 private static String getErrorMessage(Object msg, String[] paramList, int errorNo ){
	    	String string;
	        if (msg == null ){
	        	string = "";
	        }else{
	        	string = msg.toString();
	        }
	        
	        if (paramList != null && !RoseString.IsNull(string)){
		    	string = RoseString.convertFormatString(string, paramList);
		    }
	        
	        if (errorNo == 0 || errorNo == 32767) {
				return string;
			}
	        //add error description to msg string;
			String errorStr = GuiLanguageTools.getResource(GuiConst.getErrorKey(errorNo));
			if (RoseString.IsNull(errorStr)) {
				InterfaceGetErrorStr interfaceError = (InterfaceGetErrorStr)LvGetComponents.getComponents(52, new Object[0]);
				if (interfaceError != null) {
					errorStr = interfaceError.getErrorStr(errorNo);
				}
			}
			if (RoseString.IsNull(errorStr)) {
				string = string + " [" + RoseTools.toHexString(errorNo) + "]";
			}else {
				string = string + " [" + RoseTools.toHexString(errorNo) + errorStr + "]";		
			}
			return string;

	    }
    
	    public static boolean showCheckCodeDialog(String title, String text) {
	    	return showCheckCodeDialog(RDialog.getActiveObj(), title, text);
	    	
	    }
	    
	    public static boolean showCheckCodeDialog(Window parent, String title, String text) {
	    	// The parent argument is not used; the check-code dialog is parented to the active
	    	// window.
	    	DlgCheckCode dlg = new DlgCheckCode(RDialog.getActiveObj(), title); 
	    	dlg.initialize(text, (Icon)UIManager.getIcon("OptionPane.warningIcon"));
	    	dlg.setVisible(true);
	    	// Returns the dialog's isCancel() state after the modal dialog closes.
	    	return dlg.isCancel();
	    }
	
}
