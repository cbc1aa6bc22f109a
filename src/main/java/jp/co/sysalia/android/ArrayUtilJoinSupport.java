/*
 * Joins strings from arrays, lists, queues or int arrays into one string, optionally with a
 * delimiter between items. The list and queue overloads reduce to the String[] forms. A null
 * source gives null and an empty one gives an empty string.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;
import java.util.Queue;

/**
 * 配列 API クラス。
 *
 */
public class ArrayUtilJoinSupport extends ArrayUtilSizeSupport {
	/** <代 strings="配列">指定されたリストの各値を連結して取得します。 */
	public static String join(ArrayList<String> strings) {
		return strings == null ? null : ArrayUtil.join(strings.toArray(new String[0]));
	}
	/** <代 list="リスト">指定されたリストの各値を区切り文字で連結して取得します。 */
	public static String join(String delimiter, ArrayList<String> list) {
		String result = null;
		if(list == null)  result = null;
		else if(list.size() == 0)  result = "";
		else {
			result = ArrayUtil.join(delimiter, list.toArray(new String[0]));
		}
		return result;
	}
	/** <代 delimiter="区切り文字">指定された数値配列を区切り文字を挟んで連結して取得します。 */
	public static String join(String delimiter, int[] strings) {
		// Each int is turned into text by StringUtil.toString before joining.
		return ArrayUtil.join(delimiter, StringUtil.toString(strings));
	}
	/** <代 queue="キュー">指定された配列の各値を連結して取得します。 */
	public static String join(String delimiter, Queue<String> queue) {
		String result = null;
		if(queue == null)  result = null;
		else if(queue.size() == 0)  result = "";
		else {
			result = ArrayUtil.join(delimiter, queue.toArray(new String[0]));
		}
		return result;
	}
	/** <代 delimiter="区切り文字">指定された文字列配列を区切り文字を挟んで連結して取得します。 */
	public static String join(String delimiter, String[] strings) {
		String result = null;
		// A null delimiter joins the items with nothing between them.
		if(delimiter == null)  delimiter = "";
		if(strings == null)  result = null;
		else if(strings.length == 0)  result = "";
		else {
			StringBuilder builder = new StringBuilder();
			for(int i = 0;
					i < strings.length - 1;
					i ++) {
				// The delimiter follows every item but the last, so ["a","b","c"] with "," gives
				// "a,b,c".
				builder.append(strings[i]).append(delimiter);
			}
			builder.append(strings[strings.length - 1]);
			result = builder.toString();
		}
		return result;
	}
	/** <代 strings="配列">指定された配列の各値を連結して取得します。 */
	public static String join(String[] strings) {
		String result = null;
		if(strings == null)  result = null;
		else if(strings.length == 0)  result = "";
		else {
			String joined = "";
			for(int i = 0;
					i < strings.length - 1;
					i ++) {
				// Without a delimiter, String.concat is used. A null element makes it throw
				// NullPointerException, whereas the delimiter version appends "null".
				joined = joined.concat(strings[i]);
			}
			result = joined.concat(strings[strings.length - 1]);
		}
		return result;
	}
}
