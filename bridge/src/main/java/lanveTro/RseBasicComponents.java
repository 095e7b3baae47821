package lanveTro;

/**
 * The system default factory: plain Swing components and JOptionPane dialogs. Used by modules
 * that are given no factory by the host.
 */
public class RseBasicComponents extends RseAbstractComponents {

	public RseBasicComponents() {
		super();
	}
}
