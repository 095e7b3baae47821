/*
 * Null-tolerant string helpers: emptiness and equality checks, list lookup by exact text or
 * regular expression, padding to a width, and substitution of %1 to %9 placeholders in message
 * templates.
 */
package util;

import java.util.Vector;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class RoseString {
	
	/**
	 * True only for null or a zero-length string. A string of blanks has length above zero and
	 * returns false.
	 */
	public static boolean IsNull(String string) {
		if (string == null) {
			return true;
		}
		
		if (string.length() > 0) {
			return false;
		}
		
		string = string.trim();
		return string.equals("");
	}
	
	
	public static boolean isEqual(String src, String tgt) {
		return isEqual(src, tgt, false);
	}
	
	/**
	 * Two nulls are equal, and a null against a non-null is not.
	 */
	public static boolean isEqual(String src, String tgt, boolean igoren) {
		if (src == null && tgt == null) return true;
		
		if (!igoren) {
			if (src!= null && src.equals(tgt)) {
				return true;
			}
		} else {
			if (src != null && src.equalsIgnoreCase(tgt)) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Tries each entry first as exact text, then as a regular expression that must match the whole
	 * string, so Disk.* matches Disk1. Returns -1 when nothing matches.
	 */
	public static int getMatchIndex(Vector<String> list, String str) {
		for (int i = 0; i < list.size(); i++) {
			String v = list.get(i);
			if (isEqual(v, str)) {
				return i;
			}
			
			try {
				if (Pattern.matches(v, str)) {
					return i;
				}
			} catch (PatternSyntaxException e) {
				// not a valid regex; move on to the next entry
			}
		}
		
		return -1;
	}
	
	/**
	 * paddingRight("ab", 4, '.') gives ab.., and a string already at or over the width is returned
	 * unchanged. Null counts as empty.
	 */
	public static String paddingRight(String src, int num, char ch) {
		if (src == null) {
			src = "";
		}
		int len = num - src.length();
		if (len <= 0) {
			return src;
		}
		
		for (int i = 0; i < len; i++) {
			src += ch;
		}
		
		return src;
	}
	
	public static String paddingLeft(String src, int num, char ch) {
		if (src == null) {
			src = "";
		}
		int len = num - src.length();
		if (len <= 0) {
			return src;
		}
		
		for (int i = 0; i < len; i++) {
			src = ch + src;
		}
		
		return src;
	}
	
	/**
	 * When the list has no entry at this index, returns % followed by the zero-based index.
	 */
	private static String getParam(int index, String[] paramList) {
		if (paramList != null && index < paramList.length) {
			return paramList[index];
		}
		
		return "%" + index;
	}
	
	public static String padding(String src, int num) {
		return paddingRight(src, num, ' ');
	}
	
	/**
	 * At each %, a following digit 1 to 9 is replaced by the parameter at that digit minus one,
	 * and any other % is copied as is. With params a and b, %1 of %2 gives a of b. With null
	 * params or an empty template, the template is returned unchanged, and null becomes an empty
	 * string.
	 */
	public static String convertFormatString(String srcString, String[] paramList) {
		int pos = 0;
		int index = 0;
		StringBuilder resString = new StringBuilder();
		if (paramList != null && !RoseString.IsNull(srcString)) {
			int length = srcString.length();
			char ch;
			do {
				index = srcString.indexOf("%", pos);
				if (index < 0) {
					resString.append(srcString.substring(pos));
					break;
				} else {
					if (index > 0) {
						resString.append(srcString.substring(pos, index));
					}
				}
				
				if (index + 1 < length) {
					ch = srcString.charAt(index+1);
					pos = index;
					// %1..%9 are replaced by the matching parameter
					if (ch >= '1' && ch <= '9' ) {
						pos++;
						ch = (char)(ch - '1');
						resString.append(getParam(ch, paramList));
					} else {
						resString.append(srcString.charAt(index));
					}
					if (++pos >= length) 
						break;
				} else {
					resString.append(srcString.substring(index));
					break;
				}
			} while (true);
		} else {
			resString = (srcString == null ? new StringBuilder("") : new StringBuilder(srcString));
		}
		return resString.toString();
	}

}
