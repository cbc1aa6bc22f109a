/*
 * String helpers modelled on PHP's functions; substr and stringAt never throw, and give "" for any
 * position out of range.
 */
package jp.co.sysalia.android;

/**
 * 文字列操作クラス
 */
public class StringUtil extends StringUtilEqualsSupport {

	public static String format(String format, Object... args) {
		return String.format(format, args);
	}

	/**
	 * byte配列を文字列へ変換
	 */
	public static String get(byte[] src) {
		return StringUtil.toString(src);
	}

	/**
	 * PHPのsubstrと同様に開始位置からの部分文字列を取得
	 *
	 * @return 範囲外の場合は空文字
	 */
	public static String substr(String value, int start) {
		// The length runs to the end of the string: substr("abcde", 2) gives "cde".
		return value == null ? "" : substr(value, start, value.length() - start);
	}

	public static String substr(String value, int start, int length) {
		// A negative start or length gives "", and so does a start past the end; a start equal to
		// the length yields "" from substring.
		if (value == null || start < 0 || length < 0 || start > value.length()) {
			return "";
		}
		// A length past the end is clipped: substr("abc", 1, 10) gives "bc".
		return value.substring(start, Math.min(value.length(), start + length));
	}

	/**
	 * 文字列表現の指定位置の1文字を取得
	 *
	 * @return 範囲外の場合は空文字
	 */
	public static String stringAt(Object value, int index) {
		String string = StringUtil.toString(value);
		// stringAt("abc", 3) gives "".
		return substr(string, index, 1);
	}
}
