/*
 * Keeps a process command line as the parent's string value and splits it into a path and
 * arguments only when asked. Each getter reparses the stored string, so path and args follow the
 * latest setProcessName, and compare checks the arguments before the paths.
 */
package struct.res;

import java.util.Vector;

import struct.StructStructString;

import util.RoseTools;

public class StructProcessInfo extends StructStructString
{
	private String path;	//路径
	private String args;	//参数
	
	public StructProcessInfo(String name)
	{
		this.setProcessName(name);
	}
	
	public StructProcessInfo()
	{
	}
	
	/**
	 * Splits the stored string with RoseTools.parseQuotationMark: element 0, trimmed, becomes the
	 * path and element 1, trimmed, the arguments if present; a null string leaves both fields as
	 * they were.
	 */
	private void initialize() {
		Vector<String> vecQuotation;
		String process = getStringValue();
		if (null != process) {
			// 解析参数
			vecQuotation = RoseTools.parseQuotationMark(process);
			path = vecQuotation.get(0).trim();
			args = null;
			if (vecQuotation.size() > 1) {
				args = vecQuotation.get(1).trim();
			}
		}
	}
	
	public void setProcessName(String processName)
	{
		setStringValue(processName);
	}
	
	public String getProcessName() {
		initialize();
		return path;
	}
	
	public String getArgs() {
		initialize();
		return args;
	}

	public boolean compare(StructProcessInfo item) {
		String arg1, arg2;
		if (null == item) {
			return false;
		}
		
		arg1 = getArgs();
		arg2 = item.getArgs();
		
		// Arguments match when both are null or both are equal; only then are the process names
		// compared.
		if ((null != arg1 && arg1.equals(arg2)) || (null != arg2 && arg2.equals(arg1)) || (null == arg1 && null == arg2)) {
			return getProcessName().equals(item.getProcessName());
		}
		return false;
	}
}
