/*
 * Static string helpers for a literal, non-regex replacement and for the parts of a string before
 * or after the first occurrence of a separator.
 */
package wenc.update.updateinstall;

public class TextUtil {
	/**
	 * 将str中所有的from替换为to（按原文替换，不作正则表达式）
	 */
	public static String replaceStr1(String str, String from, String to) {
		return str.replace(from, to);
	}

	/**
	 * 取str中第一个sep之前的内容，没有sep时返回str
	 */
	public static String rLeft(String str, String sep) {
		int index = str.indexOf(sep);
		return index < 0 ? str : str.substring(0, index);
	}

	/**
	 * 取str中第一个sep之后的内容，没有sep时返回str
	 */
	public static String rRight(String str, String sep) {
		int index = str.indexOf(sep);
		// Example: rRight("a=b=c", "=") finds index 1 and returns "b=c".
		return index < 0 ? str : str.substring(index + sep.length());
	}
}
