package jp.co.sysalia.android;

/**
 * 文字列のNull/Emptyチェック
 */
public class StringUtilEmptySupport {

	/**
	 * 文字列の長さをチェック
	 * 
	 * @return Null または 文字列の長さが0の場合のみtrue
	 */
	public static boolean empty(String value) {
		// Null is checked first so equals is never called on null; a string of spaces is not
		// empty.
		if( value == null ) {
			return true;
		}
		else if( value.equals("") ) {
			return true;
		}
		else {
			return false;
		}
	}

	/**
	 * 文字列をチェック
	 * 
	 * @return 1つでも｢Null または 文字列の長さが0｣の場合にtrue
	 */
	public static boolean emptyOR(String value1, String value2) {
		// The OR forms stop at the first empty argument, so the remaining arguments are not
		// checked.
		return StringUtil.empty(value1) || StringUtil.empty(value2);
	}

	/**
	 * 文字列をチェック
	 * 
	 * @return 1つでも｢Null または 文字列の長さが0｣の場合にtrue
	 */
	public static boolean emptyOR(String value1, String value2, String value3) {
		return StringUtil.empty(value1) || StringUtil.empty(value2) || StringUtil.empty(value3);
	}

	/**
	 * 文字列をチェック
	 * 
	 * @return 1つでも｢Null または 文字列の長さが0｣の場合にtrue
	 */
	public static boolean emptyOR(String value1, String value2, String value3, String value4) {
		return StringUtil.empty(value1) || StringUtil.empty(value2) || StringUtil.empty(value3) || StringUtil.empty(value4);
	}

	/**
	 * 文字列の配列をチェック
	 * 
	 * @return 1つでも｢Null または 文字列の長さが0｣の場合にtrue
	 */
	public static boolean emptyOR(String[] values1, String[] values2) {
		return StringUtil.empty(values1) || StringUtil.empty(values2);
	}

	/**
	 * 文字列をチェック
	 * 
	 * @return 文字列が｢Null または 長さが0｣の場合のみtrue
	 */
	public static boolean emptyAND(String value1, String value2) {
		// The AND forms return true only when every argument is null or empty; one non-empty value
		// gives false.
		return StringUtil.empty(value1) && StringUtil.empty(value2);
	}

	/**
	 * 文字列をチェック
	 * 
	 * @return すべて｢Null または 文字列の長さが0｣の場合のみtrue
	 */
	public static boolean emptyAND(String value1, String value2, String value3) {
		return StringUtil.empty(value1) && StringUtil.empty(value2) && StringUtil.empty(value3);
	}

	/**
	 * 文字列をチェック
	 * 
	 * @return すべて｢Null または 文字列の長さが0｣の場合のみtrue
	 */
	public static boolean emptyAND(String value1, String value2, String value3, String value4) {
		return StringUtil.empty(value1) && StringUtil.empty(value2) && StringUtil.empty(value3) && StringUtil.empty(value4);
	}

	/**
	 * 文字列の配列をチェック
	 * 
	 * @return 文字列または文字列の配列が｢Null または 長さが0｣の場合にtrue
	 */
	public static boolean emptyOR(String value1, String[] values2) {
		return StringUtil.empty(value1) || StringUtil.empty(values2);
	}

	/**
	 * 文字列の配列をチェック
	 * 
	 * @return 文字列の配列または文字列が｢Null または 長さが0｣の場合にtrue
	 */
	public static boolean emptyOR(String[] values1, String value2) {
		return StringUtil.empty(values1) || StringUtil.empty(value2);
	}

	/**
	 * 文字列の配列をチェック
	 * 
	 * @return 文字列の配列が｢Null または 長さが0｣の場合にtrue
	 */
	public static boolean empty(String[] values) {
		// Only the array itself is checked: {null} or {""} has length 1 and counts as not empty.
		return values == null || values.length == 0;
	}

	/**
	 * byte配列の長さをチェック
	 * 
	 * @return Null または byte配列の長さが0の場合のみtrue
	 */
	public static boolean empty(byte[] value) {
		// A non-null byte array of length zero also counts as empty.
		return value == null || value.length == 0;
	}
}
