package component;

import java.lang.reflect.Method;
import java.util.Date;

/**
 * Time of day editor supplied by the host.
 */
public interface InterfaceTimeField
{
	/**
	 * The method is invoked on owner, with no arguments, on every change of the value.
	 */
	public void addValueChangeListenerMethod(Object owner, Method method);

	public int getHours();

	public int getMinutes();

	public int getSeconds();

	/**
	 * Only the time of day is used.
	 */
	public void setTime(Date time);
}
