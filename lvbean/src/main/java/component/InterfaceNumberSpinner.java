package component;

import java.lang.reflect.Method;

/**
 * Integer spinner supplied by the host.
 */
public interface InterfaceNumberSpinner
{
	public int getIntValue();

	public void setIntValue(int value);

	public void setMaximum(int maxValue);

	public void setMinimum(int minValue);

	public void setStepSize(int step);

	/**
	 * The method is invoked on owner, with no arguments, on every change of the value.
	 */
	public void addValueChangeListenerMethod(Object owner, Method method);
}
