/*
 * Shuffles and de-duplicates arrays and lists, and checks whether an index lies within an array,
 * on top of the conversion, concatenation and other static helpers it inherits. The int and String
 * shuffles copy the input and then swap elements in place. The HashMapEX and Hashtable shuffles
 * instead shuffle an index array through the int overload and gather the elements in that order.
 * Non-null results are new containers that hold the same element references as the input.
 */
package jp.co.sysalia.android;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

/**
 * 配列 API クラス。
 *
 */
public class ArrayUtil extends ArrayUtilCastSupport {
	/** 見つからなかった場合に返す値。 */
	public static final int NOT_FOUND = -1;
	
	/** <代 array="配列">配列の要素をシャッフルします。 */
	public static int[] shuffle(int[] array) {
		int[] result = null;
		if(array != null) {
			result = new int[array.length];
			// Copying first keeps the caller's array in its original order. An empty array skips
			// both loops, so the modulo by a zero length is never reached.
			for(int i = 0; i < array.length; i ++)  result[i] = array[i];
			int random;
			int temp;
			for(int i = 0; i < result.length; i ++)  {
				// Each position i is swapped with position rand() % length, which can be i itself.
				random = MathUtil.rand() % result.length;
				temp = result[random];
				result[random] = result[i];
				result[i] = temp;
			}
		}
		return result;
	}
	/** <代 array="配列">配列の要素をシャッフルします。 */
	public static String[] shuffle(String[] array) {
		String[] result = null;
		if(array != null) {
			result = new String[array.length];
			for(int i = 0; i < array.length; i ++)  result[i] = array[i];
			int random;
			String temp;
			for(int i = 0; i < result.length; i ++)  {
				random = MathUtil.rand() % result.length;
				temp = result[random];
				result[random] = result[i];
				result[i] = temp;
			}
		}
		return result;
	}
	/** <代 array="配列">配列の要素をシャッフルします。 */
	public static HashMapEX[] shuffle(HashMapEX[] array) {
		HashMapEX[] result = null;
		// インデックス配列をシャッフルし、その順に要素を並べ替える
		int[] ints = new int[array.length];
		for(int i = 0; i < array.length; i ++)  ints[i] = i;
		// Example: three elements give indexes [0,1,2], which may come back as [2,0,1] and yield
		// [array[2], array[0], array[1]].
		int[] shuffled = ArrayUtil.shuffle(ints);
		List<HashMapEX> values = new ArrayList<HashMapEX>();
		for(int i = 0; i < array.length; i ++)  {
			values.add(array[shuffled[i]]);
			Logger.trace(ArrayUtil.class, "shuffle", "index '%d' added.", shuffled[i]);
		}
		result = values.toArray(new HashMapEX[0]);
		return result;
	}
	/** <代 array="配列">配列の要素をシャッフルします。 */
	public static Hashtable<String, String>[] shuffle(Hashtable<String, String>[] array) {
		@SuppressWarnings("unchecked")
		Hashtable<String, String>[] result = null;
		// インデックス配列をシャッフルし、その順に要素を並べ替える
		int[] ints = new int[array.length];
		for(int i = 0; i < array.length; i ++)  ints[i] = i;
		int[] shuffled = ArrayUtil.shuffle(ints);
		List<Hashtable<String, String>> values = new ArrayList<Hashtable<String, String>>();
		for(int i = 0; i < array.length; i ++)  {
			values.add(array[shuffled[i]]);
			Logger.trace(ArrayUtil.class, "shuffle", "index '%d' added.", shuffled[i]);
		}
		// A generic array can't be created directly, so a raw Hashtable[0] is passed to toArray.
		result = values.toArray(new Hashtable[0]);
		return result;
	}
	/** <代 array="配列">指定された配列に含まれる要素に対し、データのユニーク化を行います。 */
	public static String[] uniq(String[] array) {
		List<String> arrayList = new ArrayList<String>();
		for(String item : array) {
			// contains compares with equals, so the first occurrence wins and order is kept:
			// ["a","b","a"] becomes ["a","b"].
			if(arrayList.contains(item))  continue;
			else  arrayList.add(item);
		}
		return arrayList.toArray(new String[0]);
	}
	/** <代 list="リスト">指定されたリストに含まれる重複要素を排除します。 */
	public static List<String> uniq(List<String> list) {
		List<String> result = null;
		if(list != null) {
			result = new ArrayList<String>();
			for(String item : list) {
				if(result.contains(item))  continue;
				else  result.add(item);
			}
		}
		return result;
	}
	
	/** <代 array="配列">指定された配列に指定されたインデックスが配列内に存在するかを表す値を取得します。 */
	public static boolean has(String[] array, int index) {
		// Valid indexes run from 0 to length - 1: for a three-element array, 2 passes and 3 fails.
		return !StringUtil.empty(array) && (0 <= index && index <= array.length - 1);
	}
	/** <代 array="配列">指定された配列に指定されたインデックスが配列内に存在するかを表す値を取得します。 */
	public static boolean has(HashMapEX[] array, int index) {
		return !HashMapEX.empty(array) && (0 <= index && index <= array.length - 1);
	}
	
	public static class Keys {
		
	}
}
