package lvStruct;

/**
 * Which notification channels the server's event module supports.
 */
public interface LvStructEventDllMsgSupportable
{
	public boolean isSupportMail();

	public boolean isSupportSMS();

	public boolean isSupportSNMP();
}
