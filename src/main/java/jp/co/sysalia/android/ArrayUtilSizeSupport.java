/*
 * Null-tolerant sizes of String arrays and lists, and a tail copy of an array.
 */
package jp.co.sysalia.android;

import java.util.Arrays;
import java.util.List;

/**
 * 配列の長さ
 */
public class ArrayUtilSizeSupport {

	/**
	 * @return 要素数、Nullの場合は0
	 */
	public static int size(String[] array) {
		return array == null ? 0 : array.length;
	}

	public static int size(List<String> list) {
		return list == null ? 0 : list.size();
	}

	/**
	 * @return start以降の要素、範囲外の場合は空の配列
	 */
	public static String[] slice(String[] array, int start) {
		if (array == null || start >= array.length) {
			return new String[0];
		}
		// A negative start is clamped to 0, so slice(a, -2) copies all of a.
		return Arrays.copyOfRange(array, Math.max(0, start), array.length);
	}
}
