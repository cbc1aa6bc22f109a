/*
 * Concatenates pairs of lists or arrays of files, bytes, calendars and HashMapEX objects. For the
 * array overloads, when one argument is null the other is returned as the same instance, not a
 * copy. Only when both are present is a new array built, with vals1's elements before vals2's.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * 配列 API クラス。
 *
 */
public class ArrayUtilConcatSupport extends ArrayUtilEmptySupport {
	// concat
	/** <代 vals1="リスト１">指定された値を連結して取得します。 */
	public static ArrayList<File> concat(ArrayList<File> vals1, File[] vals2) {
		ArrayList<File> result = null;
		if(vals1 == null)  result = ArrayUtil.toFileArrayList(vals2);
		else {
			// Copying vals1 keeps the caller's list unchanged.
			result = new ArrayList<File>(vals1);
			// A null vals2 adds nothing. addAll returns false when it adds nothing, so an empty
			// vals2 logs this error.
			if(vals2 != null && !result.addAll(ArrayUtil.toFileArrayList(vals2)))
				Logger.error(ArrayUtil.class, "merge", "failed to merge.");
		}
		return result;
	}
	/** <代 vals="バイト値配列">指定された値配列を連結します。 */
	public static byte[] concat(byte[] vals1, byte[] vals2) {
		byte[] result = null;
		if(vals1 == null)  result = vals2;
		else if(vals2 == null)  result = vals1;
		else {
			result = new byte[vals1.length + vals2.length];
			System.arraycopy(vals1, 0, result, 0, vals1.length);
			// vals2 is placed after vals1's bytes: lengths 2 and 3 give a 5-byte array with vals2
			// starting at index 2.
			System.arraycopy(vals2, 0, result, vals1.length, vals2.length);
		}
		return result;
	}
	/** <代 vals="バイト値配列">指定された値配列を連結します。 */
	public static byte[] concat(byte[] vals1, byte[] vals2, byte[] vals3) {
		// Joined pairwise, vals1 and vals2 first and then vals3. Any null argument is skipped by
		// the two-argument rules, and three nulls give null.
		return ArrayUtil.concat(ArrayUtil.concat(vals1, vals2), vals3);
	}
	/** <代 vals1="時刻配列１">指定された値を連結して取得します。 */
	public static Calendar[] concat(Calendar[] vals1, Calendar[] vals2) {
		Calendar[] result = null;
		if(vals1 == null)  result = vals2;
		else if(vals2 == null)  result = vals1;
		else {
			ArrayList<Calendar> values = new ArrayList<Calendar>();
			for(Calendar val : vals1)  values.add(val);
			for(Calendar val : vals2)  values.add(val);
			result = values.toArray(new Calendar[0]);
		}
		return result;
	}
	/** <代 vals1="オブジェクト配列１">指定された値を連結して取得します。 */
	public static HashMapEX[] concat(HashMapEX[] vals1, HashMapEX[] vals2) {
		HashMapEX[] result = null;
		if(vals1 == null)  result = vals2;
		else if(vals2 == null)  result = vals1;
		else {
			result = new HashMapEX[vals1.length + vals2.length];
			for(int i = 0; i < vals1.length; i ++)  result[i] = vals1[i];
			for(int i = 0; i < vals2.length; i ++)  result[vals1.length + i] = vals2[i];
		}
		return result;
	}
}
