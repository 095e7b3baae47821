package lanveTro;

import java.awt.Component;

import javax.swing.Icon;

/**
 * Component and dialog factory of the host application. The host hands an implementation to the
 * modules it loads (log viewer, resource monitor, external resource panels) so that their
 * components and dialogs take the host's look and fonts.
 */
public interface RseComponentsInterface {

	/**
	 * Returns a new component of the given class, or null when the factory does not know the class.
	 * 
	 * @param clazz : class of the wanted component
	 * @param param : optional construction arguments, may be null
	 */
	public Component getComponent(Class<?> clazz, Object[] param);

	/**
	 * Shows a message dialog.
	 */
	public void showMessageDialog(Component parentComponent,
	        Object message, String title, int optionType, int messageType, Icon icon);

	/**
	 * Shows a confirm dialog and returns the option chosen (JOptionPane constants).
	 */
	public int showConfirmDialog(Component parentComponent,
	        Object message, String title, int optionType, int messageType, Icon icon);

	/**
	 * Shows an input dialog and returns the value chosen or typed, or null on cancel.
	 */
	public Object showInputDialog(Component parentComponent,
	        Object message, String title, int messageType, Icon icon, Object[] selectionValues, Object initialSelectionValue);
}
