/*
 * Tests whether a value occurs in a list or array of contexts, ints, strings or views, and returns
 * false for a null value or container. Each list overload converts its list to an array and
 * delegates to the array overload of the same type.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;

/**
 * 配列 API クラス。
 *
 */
public class ArrayUtilInArraySupport extends ArrayUtilJoinSupport {
	/** <代 val="検索対象">指定された配列に検索対象が含まれているかを表す値を取得します。 */
	public static boolean inArray(Context val, ArrayList<Context> vals) {
		return val == null || vals == null ? false : ArrayUtil.inArray(val, ArrayUtil.toContextArray(vals));
	}
	/** <代 val="検索対象">指定された配列に検索対象が含まれているかを表す値を取得します。 */
	public static boolean inArray(Context val, Context[] vals) {
		if(val == null || vals == null)  return false;
		for(int i = 0; i < vals.length; i ++) {
			// Contexts match by identity, unlike the String and View overloads, which use equals.
			if(vals[i] == val)  return true;
			else  continue;
		}
		return false;
	}
	/** <代 val="検索対象">指定された配列に検索対象が含まれているかを表す値を取得します。 */
	public static boolean inArray(int val, int[] array) {
		// An int can't be null, so only the array is checked; an empty array returns false.
		if(array == null)  return false;
		for(int i = 0; i < array.length; i ++) {
			if(val == array[i])  return true;
			else  continue;
		}
		return false;
	}
	/** <代 val="検索対象">指定された配列に検索対象が含まれているかを表す値を取得します。 */
	public static boolean inArray(String val, ArrayList<String> vals) {
		return val == null || vals == null ? false : ArrayUtil.inArray(val, ArrayUtil.toStringArray(vals));
	}
	/** <代 val="検索対象">指定された配列に検索対象が含まれているかを表す値を取得します。 */
	public static boolean inArray(String val, String[] vals) {
		if(val == null || vals == null)  return false;
		for(int i = 0; i < vals.length; i ++) {
			// val is the receiver of equals, so null elements in vals are simply non-matches.
			if(val.equals(vals[i]))  return true;
			else  continue;
		}
		return false;
	}
	/** <代 view="ビュー">指定された配列に検索対象が含まれているかを表す値を取得します。 */
	public static boolean inArray(View view, ArrayList<View> views) {
		// The conversion copies the list into a new array before the scan.
		return view == null || views == null ? false : ArrayUtil.inArray(view, ArrayUtil.toViewArray(views));
	}
	/** <代 view="ビュー">指定された配列に検索対象が含まれているかを表す値を取得します。 */
	public static boolean inArray(View view, View[] views) {
		if(view == null || views == null)  return false;
		for(int i = 0; i < views.length; i ++) {
			if(view.equals(views[i]))  return true;
			else  continue;
		}
		return false;
	}
}
