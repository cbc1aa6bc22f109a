/*
 * Converts between java.util lists and arrays for strings, views, contexts, files, sizes and other
 * element types, and between boxed and primitive numeric arrays. Each method allocates a new
 * container of the input's size and copies element references one by one, so the elements
 * themselves are shared with the input. A null input yields null. The boxing, unboxing and
 * string-parsing overloads also log an error through Logger, while the rest return null silently.
 * Empty input yields an empty array or list, not null.
 */
package jp.co.sysalia.android;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.view.View;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 配列 API クラス。
 *
 */
public class ArrayUtilCastSupport extends ArrayUtilConcatSupport {
	// to
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static CharSequence[] toCharSequenceArray(ArrayList<CharSequence> list) {
		// The array is sized from list.size() up front, so it has no spare slots, and an empty
		// list gives a zero-length array.
		CharSequence[] result = null;
		if(list != null) {
			result = new CharSequence[list.size()];
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 array="配列">指定された配列を CharSequence 配列に変換して取得します。 */
	public static CharSequence[] toCharSequenceArray(String[] array) {
		CharSequence[] result = null;
		if(array != null) {
			result = new CharSequence[array.length];
			// Works as a widening copy: each String is stored as a CharSequence.
			for(int i = 0; i < array.length; i ++)  result[i] = array[i];
		}
		return result;
	}
	/** <代 array="配列">指定された配列をリストに変換して取得します。 */
	public static ArrayList<CharSequence> toCharSequenceArrayList(CharSequence[] array) {
		ArrayList<CharSequence> result = null;
		if(array != null) {
			// A fresh ArrayList, so adding to it or removing from it leaves the source array
			// untouched.
			result = new ArrayList<CharSequence>();
			for(CharSequence item : array)  result.add(item);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static Context[] toContextArray(ArrayList<Context> list) {
		Context[] result = null;
		if(list != null) {
			result = new Context[list.size()];
			// References are copied, so the contexts in the array are the same objects the list
			// holds.
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 array="配列">指定された配列をリストに変換して取得します。 */
	public static ArrayList<Context> toContextArrayList(Context[] array) {
		ArrayList<Context> result = null;
		if(array != null) {
			result = new ArrayList<Context>();
			for(Context item : array)  result.add(item);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static File[] toFileArray(ArrayList<File> list) {
		File[] result = null;
		if(list != null) {
			result = new File[list.size()];
			// File references are shared, and no file on disk is touched.
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 array="配列">指定された配列をリストに変換して取得します。 */
	public static ArrayList<File> toFileArrayList(File[] array) {
		ArrayList<File> result = null;
		if(array != null) {
			result = new ArrayList<File>();
			for(File item : array)  result.add(item);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static HashMapEX[] toHashtableEXArray(List<HashMapEX> list) {
		// Takes any List. A call with an ArrayList argument resolves to the ArrayList overload
		// below instead, as the more specific signature, and gets the same result.
		HashMapEX[] result = null;
		if(list != null) {
			result = new HashMapEX[list.size()];
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static byte[][] toByteArray(ArrayList<byte[]> list) {
		byte[][] result = null;
		if(list != null) {
			// Only the outer dimension is allocated. Each slot holds the list's own byte array, so
			// writes through either one are seen by the other.
			result = new byte[list.size()][];
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static RunnableEX[] toRunnableEXArray(ArrayList<RunnableEX> list) {
		RunnableEX[] result = null;
		if(list != null) {
			result = new RunnableEX[list.size()];
			// Element order follows the list's index order.
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static HashMapEX[] toHashtableEXArray(ArrayList<HashMapEX> list) {
		HashMapEX[] result = null;
		if(list != null) {
			result = new HashMapEX[list.size()];
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 array="配列">指定された配列をリストに変換して取得します。 */
	public static ArrayList<HashMapEX> toHashtableEXArrayList(HashMapEX[] array) {
		ArrayList<HashMapEX> result = null;
		if(array != null) {
			result = new ArrayList<HashMapEX>();
			for(HashMapEX item : array)  result.add(item);
		}
		return result;
	}
	/** <代 vals="バイト値配列">指定された値配列をバイト配列に変換した値を取得します。 */
	public static Byte[] toByteArray(byte[] vals) {
		Byte[] result = null;
		// The error is logged under the ArrayUtil tag and the method name, then null is returned.
		if(vals == null)  Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
		else {
			result = new Byte[vals.length];
			for(int i = 0; i < vals.length; i ++)  result[i] = vals[i];
		}
		return result;
	}
	/** <代 vals="数値配列">指定された値を整数配列に変換します。 */
	public static Integer[] toIntArray(int[] vals) {
		Integer[] result = null;
		if(vals == null)  Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
		else {
			result = new Integer[vals.length];
			for(int i = 0; i < vals.length; i ++)  result[i] = vals[i];
		}
		return result;
	}
	/** <代 vals="バイト値配列">指定された値配列をバイト配列に変換した値を取得します。 */
	public static byte[] toByteArray(Byte[] vals) {
		byte[] result = null;
		if(vals == null)  Logger.error(ArrayUtil.class, "toByteArray", "vals is null.");
		else {
			result = new byte[vals.length];
			// Auto-unboxing throws NullPointerException if any element is null, so every slot must
			// hold a value.
			for(int i = 0; i < vals.length; i ++)  result[i] = vals[i];
		}
		return result;
	}
	/** <代 vals="数値配列">指定された値を整数配列に変換します。 */
	public static int[] toIntArray(Integer[] vals) {
		int[] result = null;
		if(vals == null)  Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
		else {
			result = new int[vals.length];
			// As with the Byte version, a null element makes unboxing throw NullPointerException.
			for(int i = 0; i < vals.length; i ++)  result[i] = vals[i];
		}
		return result;
	}
	/** <代 vals="文字列配列">指定された値を整数配列に変換します。 */
	public static int[] toIntArray(String[] vals) {
		int[] result = null;
		if(vals == null)  Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
		else {
			result = new int[vals.length];
			// Each string is converted by MathUtil.parseInt, which decides the value for text that
			// is not a number. The array length matches the input length.
			for(int i = 0; i < vals.length; i ++)  result[i] = MathUtil.parseInt(vals[i]);
		}
		return result;
	}
	/** <代 vals="文字列配列">指定された値を整数配列に変換します。 */
	public static int[] toIntArray(ArrayList<String> vals) {
		int[] result = null;
		if(vals == null)  Logger.error(ArrayUtil.class, "toIntArray", "vals is null.");
		else {
			result = new int[vals.size()];
			// Same parsing as the String[] overload, reading from the list by index.
			for(int i = 0; i < vals.size(); i ++)  result[i] = MathUtil.parseInt(vals.get(i));
		}
		return result;
	}
	/** <代 vals="サイズリスト">指定された値を配列に変換します。 */
	public static Size[] toSizeArray(ArrayList<Size> vals) {
		Size[] result = null;
		if(vals != null) {
			result = new Size[vals.size()];
			// Size elements are copied as references, not duplicated.
			for(int i = 0; i < vals.size(); i ++)  result[i] = vals.get(i);
		}
		return result;
	}
	/** <代 vals="サイズ配列">指定された値をリストに変換します。 */
	public static ArrayList<Size> toSizeArrayList(Size[] vals) {
		ArrayList<Size> result = null;
		if(vals != null) {
			result = new ArrayList<Size>();
			// The array's order is kept in the list.
			for(Size item : vals)  result.add(item);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static String[] toStringArray(List<String> list) {
		String[] result = null;
		if(list != null) {
			result = new String[list.size()];
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 array="配列">指定された配列をリストに変換して取得します。 */
	public static ArrayList<String> toStringArrayList(String[] array) {
		ArrayList<String> result = null;
		if(array != null) {
			result = new ArrayList<String>();
			for(String item : array)  result.add(item);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static View[] toViewArray(ArrayList<View> list) {
		View[] result = null;
		if(list != null) {
			result = new View[list.size()];
			// Views keep their parents and state, because only the container is new.
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 array="配列">指定された配列をリストに変換して取得します。 */
	public static ArrayList<View> toViewArrayList(View[] array) {
		ArrayList<View> result = null;
		if(array != null) {
			result = new ArrayList<View>();
			for(View item : array)  result.add(item);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static Activity[] toActivityArray(ArrayList<Activity> list) {
		Activity[] result = null;
		if(list != null) {
			result = new Activity[list.size()];
			// Same reference copy as the other list-to-array methods, here for activities.
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
	/** <代 list="リスト">指定されたリストを配列に変換して取得します。 */
	public static Application[] toApplicationArray(ArrayList<Application> list) {
		Application[] result = null;
		if(list != null) {
			result = new Application[list.size()];
			// Applications are copied the same way, and a null list returns null without logging.
			for(int i = 0; i < list.size(); i ++)  result[i] = list.get(i);
		}
		return result;
	}
}
