/*
 * Declares a single callback that receives a float resize ratio.
 */
package view.stor;

public interface InterfaceComponentResize {

	public void componentResize(float ratio);
}
