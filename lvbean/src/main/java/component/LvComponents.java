package component;

import java.awt.Component;

import lanveTro.RseAbstractComponents;

/**
 * Component factory the host gives to the log viewer. Besides the components by class it builds
 * the host's special components by id (for example InterfaceIpEditor, InterfaceNumberSpinner,
 * InterfaceTimeField).
 */
public abstract class LvComponents extends RseAbstractComponents
{
	/**
	 * @param id   : component id
	 * @param args : construction arguments, may be null
	 * @return a new component, or null for an unknown id
	 */
	public abstract Component getComponent(int id, Object[] args);
}
