package jp.co.sysalia.android;

/**
 * リソース名称の取得が可能なクラス.
 *
 * 文字列資源の取得に関する処理を定義.
 *
 */
public class ResourceStringSupport extends ResourceRawSupport {
	/** リソース種別. */
	protected static final String KEY_STRING = "string";

	/**
	 * string クラスを取得する.
	 *
	 * @return string クラス
	 */
	public static Class getStringClass() {
		return ClassUtil.getInnerClass(KEY_STRING, r);
	}

	/**
	 * 指定された文字列リソースキーが存在するかどうかを判定する.
	 *
	 * @param key 文字列リソースキー
	 * @return 存在する場合は true
	 */
	public static boolean hasString(String key) {
		return Resource.has(KEY_STRING, key);
	}

	/**
	 * 指定された文字列リソースキーから文字列を取得する.
	 *
	 * @param key 文字列リソースキー
	 * @return 文字列
	 */
	public static String getString(String key) {
		String string = null;

		if (!Resource.hasString(key)) {
			Logger.error(ResourceStringSupport.class, "getString", "key '%s' is not found.", key);
			return string;
		}

		try {
			// getText can carry styling spans; toString drops them and returns plain text.
			string = Resource.getContext().getResources().getText(Resource.get(KEY_STRING, key)).toString();
		} catch (Exception e) {
			// Unlike the other getters, this one prints no stack trace. The result stays null.
			Logger.error(ResourceStringSupport.class, "getString", "failed to get '%s'.", key);
		}

		return string;
	}

	/**
	 * 指定された文字列リソースキーから文字列を取得する.
	 *
	 * @param key 文字列リソースキー
	 * @param defaultValue デフォルト値
	 * @return 文字列
	 */
	public static String getString(String key, String defaultValue) {
		// defaultValue is used only when the key is missing. A read failure still returns null.
		return Resource.hasString(key) ? Resource.getString(key) : defaultValue;
	}
}
