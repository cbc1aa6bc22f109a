/*
 * Writes a preference value only if its key is absent, using has and set inherited from
 * PreferenceUtil. An existing key is left untouched and reported as success with true.
 */
package jp.co.sysalia.android;

import jp.co.sysalia.android.pref.PreferenceUtil;

public class Config extends PreferenceUtil {

	/*
	 * setDefault : デフォルト値を設定する
	 */
	public static boolean setDefault( String key , boolean value )	{ return has(key) ? true : set(key,value); }
	public static boolean setDefault( String key , String  value )	{ return has(key) ? true : set(key,value); }
	public static boolean setDefault( String key , int a )	{ return has(key) ? true : set(key,a); }
	public static boolean setDefault( String key , float a )	{ return has(key) ? true : set(key,a); }
}
