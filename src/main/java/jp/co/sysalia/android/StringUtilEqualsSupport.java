/*
 * Compares strings for equality where null never matches anything, so two nulls give false; the
 * byte-array overloads first convert through StringUtil.get and then reuse the String comparison.
 */
package jp.co.sysalia.android;

/**
 * 文字列の等値比較
 */
public class StringUtilEqualsSupport extends StringUtilToStringSupport {

	/**
	 * 文字列を比較
	 * 
	 * @return Nullで無い場合のみ比較
	 */
	public static boolean equals(String dst, String src) {
		// Either side null short-circuits to false before equals is called, so this never throws
		// on null input.
		return (dst != null && src != null) && (dst.equals(src));
	}

	/**
	 * 文字列を比較
	 * 
	 * @return Nullで無い場合のみ比較
	 */
	public static boolean equals(byte[] dst, String src) {
		return equals(StringUtil.get(dst), src);
	}

	/**
	 * 文字列を比較
	 * 
	 * @return Nullで無い場合のみ比較
	 */
	public static boolean equals(String dst, byte[] src) {
		return equals(dst, StringUtil.get(src));
	}
}
