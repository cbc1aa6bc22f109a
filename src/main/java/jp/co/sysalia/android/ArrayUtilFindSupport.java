/*
 * Looks up the position of a value in a list or array, and reads elements by index with a range
 * check. The Context and String finds compare with equals, and the View find compares identity;
 * each returns NOT_FOUND when nothing matches. objectAt underlies firstObject and lastObject. It
 * returns null, with an error log, for a null container or for an index outside 0 to size - 1.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 配列 API クラス。
 *
 */
public class ArrayUtilFindSupport extends ArrayUtilInArraySupport {
	/** <代 var="検索対象">指定された配列内の検索対象のインデックスを取得します。 */
	public static int find(Context var, List<Context> array) {
		// The same message is logged whether var or array is the null one.
		if(var == null || array == null)
			Logger.error(ArrayUtil.class, "find", "var is null.");
		else {
			for(int i = 0; i < array.size(); i ++) {
				if(var.equals(array.get(i)))  return i;
				else  continue;
			}
		}
		return ArrayUtil.NOT_FOUND;
	}
	/** <代 var="検索対象">指定された配列内の検索対象のインデックスを取得します。 */
	public static int find(String var, String[] array) {
		if(var == null || array == null)
			Logger.error(ArrayUtil.class, "find", "var is null.");
		else {
			for(int i = 0; i < array.length; i ++) {
				if(var.equals(array[i]))  return i;
				else  continue;
			}
		}
		return ArrayUtil.NOT_FOUND;
	}
	/** <代 view1="ビュー１">指定されたビューのインデックスを取得します。 */
	public static int find(View view1, ArrayList<View> views) {
		if(view1 == null || views == null)  return ArrayUtil.NOT_FOUND;
		for(int i = 0; i < views.size(); i ++) {
			// Compared with ==, so only the very same View instance matches, not an equal one.
			if(view1 == views.get(i))
				return i;
			else  continue;
		}
		return ArrayUtil.NOT_FOUND;
	}
	/** <代 array="配列">指定された配列の最初のオブジェクトを取得します。 */
	public static String firstObject(ArrayList<String> array) {
		// This null check returns null quietly. The String[] version passes null on to objectAt,
		// which logs an error.
		return array == null ? null : objectAt(array, 0);
	}
	/** <代 array="配列">指定された配列の最初のオブジェクトを取得します。 */
	public static String firstObject(String[] array) {
		return objectAt(array, 0);
	}
	/** <代 values="配列">指定されたインデックスのオブジェクトを取得します。 */
	public static String objectAt(ArrayList<String> values, int index) {
		String result = null;
		if(values == null)  Logger.error(ArrayUtil.class, "objectAt", "values is null.");
		else {
			// A null stored at a valid index is also returned as null, so a null result alone
			// doesn't mean the index was bad.
			if(index < 0 || index > values.size() - 1)  Logger.error(ArrayUtil.class, "objectAt", "invalid index.");
			else {
				result = values.get(index);
			}
		}
		return result;
	}
	/** <代 values="配列">指定されたインデックスのオブジェクトを取得します。 */
	public static HashMapEX objectAt(HashMapEX[] values, int index) {
		HashMapEX result = null;
		if(values == null)  Logger.error(ArrayUtil.class, "objectAt", "values is null.");
		else {
			if(index < 0 || index > values.length - 1)  Logger.error(ArrayUtil.class, "objectAt", "invalid index.");
			else {
				result = values[index];
			}
		}
		return result;
	}
	/** <代 values="配列">指定されたインデックスのオブジェクトを取得します。 */
	public static String objectAt(String[] values, int index) {
		String result = null;
		if(values == null)  Logger.error(ArrayUtil.class, "objectAt", "values is null.");
		else {
			if(index < 0 || index > values.length - 1)  Logger.error(ArrayUtil.class, "objectAt", "invalid index.");
			else {
				result = values[index];
			}
		}
		return result;
	}
	/** <代 array="配列">指定された配列の最後のオブジェクトを取得します。 */
	public static String lastObject(ArrayList<String> array) {
		// The index is size minus one. When that comes out negative, objectAt's range check
		// rejects it.
		return objectAt(array, ArrayUtil.size(array) - 1);
	}
	/** <代 array="配列">指定された配列の最後のオブジェクトを取得します。 */
	public static String lastObject(String[] array) {
		return objectAt(array, ArrayUtil.size(array) - 1);
	}
}
