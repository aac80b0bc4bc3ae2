/*
 * Empty checks that treat null, the text "null" and the empty string as the same empty value.
 */
package wenc.update.updateinstall;

public class Tools {
	/**
	 * 判断str是否为空
	 */
	public static boolean isEmpty(Object str) {
		return (null == str || "null".equals(str) || "".equals(str) || "".equals(checkNull(str)));
	}

	/**
	 * 空过滤
	 */
	public static String checkNull(Object ob) {
		return (null == ob || "null".equals(ob) || "".equals(ob)) ? "" : ob.toString();
	}
}
