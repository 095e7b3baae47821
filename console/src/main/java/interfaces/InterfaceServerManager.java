/*
 * Declares callbacks for adding servers, handling an address that already exists and refreshing
 * auto-added servers, plus success and error codes.
 */
package interfaces;

public interface InterfaceServerManager {
	int OPERATE_SUCC = 0;
	int OPERATE_ERROR = 1;

	/**
	 * 添加服务器
	 */
	int respondAddServer(int failServerCnt, String mainServerName);

	/**
	 * 如果要添加的服务器已经存在
	 */
	int respondAddServerExist(String Ip);

	/**
	 * 刷新自动添加的服务器，该功能针对服务器集群，客户端在连接任意一个服务器后，由于缺省配置可能只添加了一部分服务器，通过该功能可以将其他已在运维集群内运行的，但是当前客户端没有添加的
	 * 服务器加到当前客户端
	 */
	int respondRefreshAutoAddedServer();
}
