/*
 * Treats a null byte array and a zero-length one alike as empty; emptyAND applies ArrayUtil.empty
 * to each argument.
 */
package jp.co.sysalia.android;

/**
 * 配列のNull/Emptyチェック
 */
public class ArrayUtilEmptySupport extends ArrayUtilFindSupport {

	public static boolean empty(byte[] vals) {
		return vals == null || vals.length == 0;
	}

	/**
	 * @return 両方が｢Null または 長さが0｣の場合のみtrue
	 */
	public static boolean emptyAND(byte[] vals1, byte[] vals2) {
		return ArrayUtil.empty(vals1) && ArrayUtil.empty(vals2);
	}
}
