/*
 * Keeps one server connection entry for the console: name, host sign, IP and port, saved logon
 * details and the log view filter flags. Constructors and setters fill it. The isThis helpers
 * match it against a host sign, a deprecated host id or a server name. writeConfig saves it as a
 * [Server] ... [/Server] block of key = value lines. The record flag is tied to the saved
 * credentials: setLogonInfo turns it on, and clearLogonInfo turns it off while emptying both.
 */
package struct.cluster;

import gui.GuiConfig;

import java.io.FileWriter;
import java.io.IOException;

import util.RoseTools;

public class StructClusterServerCfg
{
	private String serverName = null;
	
	/**
	 * These start as empty strings rather than null, since writeConfig calls getBytes on the
	 * password.
	 */
	private String userName		= "";		
	private String password		= "";  
	
	private int loginSystemAccount = 0;
	
	@Deprecated
	private String hostId 	= null;
	
	private int hostSign = -1;
	private String serverIP = null;
	/**
	 * This is the default port, which is kept when a constructor is given 0.
	 */
	private int serverPort = 9527;
	
	private boolean  recordLogInfo = false;
	
	/**
	 * These are the log view filters: all, info, warning and error start on, while selected and
	 * not-selected start off.
	 */
	private boolean isLogConfigShowAll = true;
	private boolean isLogConfigShowSel = false;
	private boolean isLogConfigShowNotSel = false;
	private boolean isLogConfigShowInfo = true;
	private boolean isLogConfigShowWarn = true;
	private boolean isLogConfigShowError = true;
	
	public StructClusterServerCfg(){ }
	
	@Deprecated
	public StructClusterServerCfg(String name, String hostID, String ip, int port) {
		serverName  = name;
		hostId 		= hostID;
		serverIP 	= ip;
		
		// A port of 0 keeps the default instead of overwriting it.
		if (port != 0) {
			serverPort 	= port;
		}
	}
	
	public StructClusterServerCfg(String name, int hostSign, String ip, int port) {
		this.serverName  = name;
		this.hostSign 	 = hostSign;
		this.serverIP 	 = ip;
		
		if (port != 0) {
			this.serverPort  = port;
		}
	}
	
	public void setServerName(String name) {
		// A null name is ignored, so the existing name is kept.
		if (name != null) {
			serverName = name;
		}
	}
	
	@Deprecated
	public void setHostId(String hostId) {
		this.hostId = hostId;
	}
	
	@Deprecated
	public String getHostId(){
		return hostId;
	}
	
	public void setHostSign(int sign){
		hostSign = sign;
	}
	
	public int getHostSign() {
		return hostSign;
	}
	
	public String getServerName() {
		return serverName;
	}
		
	public void setServerIP(String ip) {
		if (ip != null) {
			serverIP = ip;
		}
	}
	
	public String getServerIP() {
		return serverIP;
	}
	
	public void setServerPort(int port) {
		serverPort = port;
	}
	
	public int getServerPort() {
		return serverPort;
	}
	
	@Deprecated
	public boolean isThis(String hostId) {
		if (this.hostId != null && hostId != null) {
			return this.hostId.equalsIgnoreCase(hostId);
		}
		
		return false;
	}
	
	public boolean isThis(int serverSign) 
	{
		return this.hostSign == serverSign;
	}
	
	/**
	 * Uses the same rule as the host id check: case-insensitive, and false when either name is
	 * null.
	 */
	public boolean isThisServer(String serverName) {
		if (this.serverName != null && serverName != null) {
			return this.serverName.equalsIgnoreCase(serverName);
		}
		
		return false;
	}
	
	public boolean isRecordLogonInfo() {
		return recordLogInfo;
	}
	
	public String getRecordLogonInfoString()	{
		return (recordLogInfo? "Yes" : "No");
	}
	
	public void setRecordLogInfoState(String string) {
		// The check is case-sensitive: only the exact text "Yes", as getRecordLogonInfoString
		// writes it, turns recording on, so "yes" leaves it off.
		recordLogInfo = string.equals("Yes");
	}

	/**
	 * Storing credentials here also turns recording on. setUserName and setPassword change the
	 * credentials without touching the flag.
	 */
	public void setLogonInfo(String username, String password) {
		userName	   		= username;
		this.password  		= password;
		recordLogInfo  		= true;
	}
	
	public void clearLogonInfo() {
		userName	   		= "";
		password  			= "";
		recordLogInfo  		= false;
	}
	
	public String getUserName()	{
		return userName;
	}

	public void setUserName(String string) {
		userName = string;
	}

	public void setPassword(String string) {
		password = string;
	}
	
	public String getPassword(){
		return password;
	}
	
	public int getLoginSystemAccount(){
		return loginSystemAccount;
	}
	
	public void setLoginSystemAccount(int b){
		loginSystemAccount = b;
	}
	
	public void setLoginSystemAccountString(String str){
		// Surrounding whitespace is trimmed, so " 1 " gives 1; a non-numeric string throws
		// NumberFormatException.
		loginSystemAccount = Integer.valueOf(str.trim());
	}
	
	public String getLoginSystemAccountString(){
		return (loginSystemAccount + "");
	}
	
	public void setIsLogConfigShowAll(boolean isShow){
		this.isLogConfigShowAll = isShow;
	}
	
	public void setIsLogConfigShowSelected(boolean isShow){
		this.isLogConfigShowSel = isShow;
	}
	
	public void setIsLogConfigShowNotSelected(boolean isShow){
		this.isLogConfigShowNotSel = isShow;
	}
	
	public void setIsLogConfigShowInfor(boolean isShow){
		this.isLogConfigShowInfo = isShow;
	}
	
	public void setIsLogConfigShowWarn(boolean isShowWarn){
		this.isLogConfigShowWarn = isShowWarn;
	}
	
	public void setIsLogConfigShowError(boolean isShowWarn){
		this.isLogConfigShowError = isShowWarn;
	}
	
	public boolean isLogConfigShowAll(){
		return this.isLogConfigShowAll;
	}
	
	public boolean isLogConfigShowSelected(){
		return this.isLogConfigShowSel;
	}
	
	public boolean isLogConfigShowNotSelected(){
		return this.isLogConfigShowNotSel;
	}
	
	public boolean isLogConfigShowInfor(){
		return this.isLogConfigShowInfo;
	}
	
	public boolean isLogConfigShowWarn(){
		return this.isLogConfigShowWarn;
	}
	
	public boolean isLogConfigShowError(){
		return this.isLogConfigShowError;
	}

	/**
	 * The password is written Base64-encoded, and the host id is not written. Record Logon Info is
	 * written as "Yes" or "No" to match setRecordLogInfoState, while the log flags use lowercase
	 * "yes" or "no".
	 */
	public void writeConfig(FileWriter out) throws IOException 
	{
		GuiConfig.writeLine(out, "[Server]");
		
		writeValue(out, "HostSign", 	hostSign);
		writeValue(out, "ServerName", 	serverName);
		writeValue(out, "IP", 			getServerIP());
		writeValue(out, "Port",			getServerPort());
		writeValue(out, "UserName", 	getUserName());
		writeValue(out, "Password",		RoseTools.encodeBase64(getPassword().getBytes()));
		writeValue(out, "Record Logon Info", getRecordLogonInfoString());
		
		writeValue(out, "IsSysAccount", 		getLoginSystemAccountString());
		writeValue(out, "Log config show all", 	(isLogConfigShowAll? "yes" : "no"));
		writeValue(out, "Log config show selected", 	(isLogConfigShowSel? "yes" : "no"));
		writeValue(out, "Log config show not selected", (isLogConfigShowNotSel? "yes" : "no"));
		writeValue(out, "Log config show information", 	(isLogConfigShowInfo? "yes" : "no"));
		writeValue(out, "Log config show warning", 		(isLogConfigShowWarn? "yes" : "no"));
		writeValue(out, "Log config show error",  		(isLogConfigShowError? "yes" : "no"));
		
		GuiConfig.writeLine(out, "[/Server]");
	}
	
	protected static void writeValue(FileWriter out, String key, String value)
		throws IOException
	{
		GuiConfig.writeLine(out, key + " = " + value);
	}
	
	protected static void writeValue(FileWriter out, String key, int value)
		throws IOException
	{
		GuiConfig.writeLine(out, key + " = " + value);
	}
}
