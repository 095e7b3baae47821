/*
 * Holds the log-message text table, taken from the connected server with the highest log version.
 * reloadLogLanguageResource picks that server and passes its query-log table to initialize, and
 * getResource then reads keys from that table.
 */
package language;

import client.ClientManager;
import client.ClientSession;

import java.util.Properties;
import java.util.Vector;

import sys.RoseSys;

/**
 * 日志管理工具，管理层联管理类中所有日志查询的日志信息国际化
 */
public class LogLanguageTools {
	/** 日志管理语言包 */
	private static Properties resources = null;

	/**
	 * 从日志版本最高的服务器重新加载日志语言资源
	 */
	public synchronized static void reloadLogLanguageResource() {
		Vector<ClientSession> servList = ClientManager.getInstance()
				.getServersList();
		int cnt = servList.size();
		int logVersion = 0;
		// Resets the shared ClientSession.maxLogVersion and rebuilds it. Ties keep the earlier
		// server, so versions 2, 5, 5 pick index 1 with max 5. If no server reports a version
		// above 0, the previous table stays in use.
		ClientSession.maxLogVersion = 0;
		int srvIndex = -1;
		// 得到所有连接的服务器中最大日志版本号对应的服务器索引值
		for (int i = 0; i < cnt; i++) {
			logVersion = servList.get(i).getLogVersion();
			if (ClientSession.maxLogVersion < logVersion) {
				ClientSession.maxLogVersion = logVersion;
				srvIndex = i;
			}
		}
		if (srvIndex != -1)
			initialize(servList.get(srvIndex).getQueryLogInterface()
					.getResource());
	}

	/**
	 * 外观构造函数
	 */
	public static void initialize(Properties res) {
		resources = res;
	}

	/**
	 * 得到日志语言定制资源
	 * 
	 * @param key
	 * @return
	 */
	public static String getResource(String key) {
		if (resources == null) {
			return "";
		}
		try {
			// Unlike GuiLanguageTools, an absent key here gives null, not an empty string.
			return resources.getProperty(key);
		} catch (Exception E) {
			RoseSys.printf("Get Log Resource failed:" + key);
			return "";
		}

	}
}
