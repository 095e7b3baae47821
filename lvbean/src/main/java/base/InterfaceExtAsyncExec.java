package base;

/**
 * Runs a method asynchronously, under the host's progress dialog. Implemented by the host.
 */
public interface InterfaceExtAsyncExec
{
	/**
	 * Calls obj.method(args) asynchronously.
	 * 
	 * @param obj    : receiver of the call
	 * @param method : name of the method
	 * @param args   : arguments, may be null
	 * @return whether the call was started
	 */
	public boolean execAsyncMethod(Object obj, String method, Object[] args);
}
