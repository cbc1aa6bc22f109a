/*
 * A map of string values with typed getters and JSON in both directions. The JSON constructor
 * stores each top-level member through set, which converts it to a string. getJSON writes the map
 * back out as an object of string values, so {"n":1} comes back as {"n":"1"}. Getters fall back to
 * a default when a key is missing or its value will not parse.
 */
package jp.co.sysalia.android;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 値を文字列で保持し、型を変換して取り出せるMap
 *
 * A nested HashMapEX is kept as its JSON text, so getJSON writes it as a JSON string and
 * getHashMapEX parses it back.
 */
public class HashMapEX extends HashMapEXQuerySupport {

	public HashMapEX() {
	}

	/**
	 * JSONオブジェクトの文字列から作成
	 */
	public HashMapEX(String json) {
		try {
			JSONObject object = new JSONObject(json);
			Iterator<String> keys = object.keys();
			while (keys.hasNext()) {
				String key = keys.next();
				set(key, object.isNull(key) ? null : object.get(key));
			}
		} catch (JSONException e) {
			// The parse error comes from new JSONObject, before any entry is set, so a bad string
			// leaves the map empty.
			Logger.error(HashMapEX.class, "HashMapEX", "failed to parse json '%s'.", json);
		}
	}

	public static boolean empty(HashMapEX map) {
		return map == null || map.isEmpty();
	}

	public static boolean empty(HashMapEX[] maps) {
		return maps == null || maps.length == 0;
	}

	public boolean has(String key) {
		return containsKey(key);
	}

	public String getString(String key) {
		return get(key);
	}

	public String getString(String key, String defaultValue) {
		// Checks for the key rather than for a null value, so a key that is present returns its
		// stored value, even an empty one.
		return has(key) ? get(key) : defaultValue;
	}

	public int getInteger(String key) {
		return getInteger(key, 0);
	}

	public int getInteger(String key, int defaultValue) {
		try {
			// parseInt(null) also throws NumberFormatException, so a missing key yields
			// defaultValue. It does not trim, so "12 " falls back too.
			return Integer.parseInt(get(key));
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public long getLong(String key) {
		try {
			return Long.parseLong(get(key));
		} catch (NumberFormatException e) {
			return 0;
		}
	}

	/**
	 * @return JSONとして読めない場合は空のマップ
	 */
	public HashMapEX getHashMapEX(String key) {
		// A missing key parses "{}" and a non-JSON value fails in the constructor; both give an
		// empty map.
		return new HashMapEX(getString(key, "{}"));
	}

	public String getJSON() {
		return new JSONObject(this).toString();
	}

	@Override
	public String toString() {
		return getJSON();
	}
}
