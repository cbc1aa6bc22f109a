/*
 * Keeps settings in one private SharedPreferences file. initialize must run first, because every
 * method dereferences the static preferences field. Each set opens its own editor and commits
 * synchronously, returning whether the write succeeded. The user parameters round-trip as
 * HashMapEX JSON under one key.
 */
package jp.co.sysalia.android.pref;

import android.content.Context;
import android.content.SharedPreferences;

import jp.co.sysalia.android.HashMapEX;
import jp.co.sysalia.android.StringUtil;

/**
 * アプリの設定値を保存する.
 *
 * The user parameters are one HashMapEX, stored as JSON under a single key.
 */
public class PreferenceUtil {

	private static final String NAME = "jp_co_sysalia_preference";
	private static final String KEY_USER_PARAM = "user_param";
	private static final String KEY_UUID = "uuid";

	private static SharedPreferences preferences = null;

	public static void initialize(Context context) {
		preferences = context.getSharedPreferences(NAME, Context.MODE_PRIVATE);
	}

	public static boolean has(String key)					{ return preferences.contains(key); }
	public static boolean set(String key, boolean value)	{ return preferences.edit().putBoolean(key, value).commit(); }
	public static boolean set(String key, String value)	{ return preferences.edit().putString(key, value).commit(); }
	public static boolean set(String key, int value)		{ return preferences.edit().putInt(key, value).commit(); }
	public static boolean set(String key, float value)		{ return preferences.edit().putFloat(key, value).commit(); }

	/**
	 * @return 保存されたパラメータ、無い場合は空のマップ
	 */
	public static HashMapEX getUserParam() {
		// A missing or empty entry gives an empty map; a string that is not valid JSON is logged
		// by the HashMapEX constructor and also gives an empty map.
		String json = preferences.getString(KEY_USER_PARAM, null);
		return StringUtil.empty(json) ? new HashMapEX() : new HashMapEX(json);
	}

	public static boolean setUserParam(HashMapEX userParam) {
		// Replaces the whole stored map; to change one key, callers read it, modify it and write
		// it back.
		return set(KEY_USER_PARAM, userParam.getJSON());
	}

	public static boolean hasUserParam(String key) {
		// Reads and parses the stored JSON on every call.
		return getUserParam().has(key);
	}

	public static String getUUID() {
		// null until setUUID has stored a value; nothing here generates one.
		return preferences.getString(KEY_UUID, null);
	}

	public static boolean setUUID(String uuid) {
		return set(KEY_UUID, uuid);
	}
}
