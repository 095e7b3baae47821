/*
 * Holds the settings for running a script: its file name, extra arguments, timeout, foreground
 * flag and whether it runs under a specific account. It has no serialization of its own. toString
 * builds a command-line style string from the name and arguments.
 */
package struct.server;

public class StructScript {

    /**
     * 脚本名字 ，含脚本的后缀名
     */
    private String scriptName;

    /**
     * 传递给脚本执行的额外参数
     */
    private String scriptArgs;
    
    /**
     * 脚本运行的超时间隔
     */
    private int timeOut;
    
    /**
     * 脚本是否前台执行
     */
    private boolean foreground;
    
    /**
     * 脚本是否用特定的用户账户执行
     */
    private boolean specAccount;
    
    public void setScriptName(String scriptName) {
        this.scriptName = scriptName;
    }
    
    public void setScriptArgs(String scriptArgs) {
        this.scriptArgs = scriptArgs;
    }
    
    public void setTimeOut(int timeOut) {
        this.timeOut = timeOut;
    }
    
    public void setForeground(boolean foreground) {
        this.foreground = foreground;
    }
    
    public void setSpecAccount(boolean specAccount) {
        this.specAccount = specAccount;
    }
    
    public String getScriptName() {
        return this.scriptName;
    }
    
    public String getScriptArgs() {
        return this.scriptArgs;
    }
    
    public int getTimeOut() {
        return this.timeOut;
    }
    
    public boolean getForeground() {
        return this.foreground;
    }
    
    public boolean getSpecAccount() {
        return this.specAccount;
    }
    
    @Override
    public String toString() {
        String str = "";
        if (scriptArgs != null) {
            str = " " + scriptArgs;
        }
        // The name is always wrapped in double quotes, and the arguments are appended after a
        // space only when they are non-null. Name run.sh with args -v gives "run.sh" -v, and a
        // null name prints as "null" in quotes.
        return "\"" + scriptName + "\"" + str;
    }
}
