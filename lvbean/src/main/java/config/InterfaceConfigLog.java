package config;

import base.InterfaceExtAsyncExec;

/**
 * Callbacks of the host for the log configuration panel.
 */
public interface InterfaceConfigLog extends InterfaceExtAsyncExec
{
	public boolean isSupportLogConfig();

	public boolean isSupportSendMail();

	public boolean isSupportSendSMS();

	/**
	 * @return the server's operating system: 1, 2, 3, or 4 for other
	 */
	public int getOSType();

	/**
	 * Stores the filter flags of the panel: 1 all, 2 selected, 4 not selected, 8 information,
	 * 0x10 warning, 0x20 error.
	 */
	public void commitConfig(int logShowFlag);

	public boolean isShowAllLog();

	public boolean isShowErrorLog();

	public boolean isShowInformationLog();

	public boolean isShowNotSelectedLog();

	public boolean isShowSelectedLog();

	public boolean isShowWarningLog();
}
