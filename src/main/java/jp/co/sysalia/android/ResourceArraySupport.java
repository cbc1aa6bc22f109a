package jp.co.sysalia.android;

/**
 * リソース名称の取得が可能なクラス.
 *
 * array 資源の取得に関する処理を定義.
 *
 */
public class ResourceArraySupport extends ResourceAnimSupport {
	/** リソース種別. */
	protected static final String KEY_STRING_ARRAY = "array";

	/**
	 * 文字列配列クラスを取得する.
	 *
	 * @return string-array クラス
	 */
	public static Class getStringArrayClass() {
		return ClassUtil.getInnerClass(KEY_STRING_ARRAY, r);
	}

	/**
	 * 指定された配列リソースキーが存在するかどうかを判定する.
	 *
	 * @param key 配列リソースキー
	 * @return 存在する場合は true
	 */
	public static boolean hasStringArray(String key) {
		return Resource.has(KEY_STRING_ARRAY, key);
	}

	/**
	 * 指定された配列リソースキーから配列データを取得する.
	 *
	 * @param key 配列リソースキー
	 * @return 配列データ
	 */
	public static String[] getStringArray(String key) {
		// Null when the key is unknown or the Resources lookup throws.
		String[] array = null;

		if (!Resource.hasStringArray(key)) {
			Logger.error(ResourceArraySupport.class, "getStringArray", "key '%s' is not found.", key);
			return array;
		}

		try {
			array = Resource.getContext().getResources().getStringArray(Resource.get(KEY_STRING_ARRAY, key));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(ResourceArraySupport.class, "getStringArray", "failed to get '%s'.", key);
		}

		return array;
	}

	/**
	 * 指定された文字列リソースキーから指定されたインデックスの文字列を取得する.
	 *
	 * @param key リソースキー
	 * @param index 文字列インデックス
	 * @return 文字列
	 */
	public static String getStringArray(String key, int index) {
		String string = null;

		// getStringArray(key) repeats this check. The array it returns may still be null on
		// failure, and index is passed to ArrayUtil.objectAt without a range check.
		if (!Resource.hasStringArray(key)) {
			Logger.error(ResourceArraySupport.class, "getStringArray", "key '%s' is not found.", key);
			return string;
		}

		string = ArrayUtil.objectAt(Resource.getStringArray(key), index);
		return string;
	}
}
