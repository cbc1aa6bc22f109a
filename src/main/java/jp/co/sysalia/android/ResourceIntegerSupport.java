package jp.co.sysalia.android;

/**
 * リソース名称の取得が可能なクラス.
 *
 * int 資源の取得に関する処理を定義.
 *
 */
public class ResourceIntegerSupport extends ResourceIdSupport {
	/** リソース種別. */
	protected static final String KEY_INTEGER = "integer";

	/**
	 * 整数クラスを取得する.
	 *
	 * @return integer クラス
	 */
	public static Class getIntegerClass() {
		return ClassUtil.getInnerClass(KEY_INTEGER, r);
	}

	/**
	 * 指定された整数リソースキーが存在するかどうかを判定する.
	 *
	 * @param key 整数リソースキー
	 * @return 存在する場合は true
	 */
	public static boolean hasInteger(String key) {
		return Resource.has(KEY_INTEGER, key);
	}

	/**
	 * 指定された整数リソースキーから整数を取得する.
	 *
	 * @param key 整数リソースキー
	 * @return 整数
	 */
	public static int getInteger(String key) {
		// -1 is returned for a missing key and when reading throws, so it cannot be told apart
		// from a stored -1.
		int integer = -1;

		if (!Resource.hasInteger(key)) {
			Logger.error(ResourceIntegerSupport.class, "getInteger", "key '%s' is not found.", key);
			return integer;
		}

		try {
			integer = Resource.getContext().getResources().getInteger(Resource.get(KEY_INTEGER, key));
		} catch (Exception e) {
			e.printStackTrace();
			Logger.error(ResourceIntegerSupport.class, "getInteger", "failed to get '%s'.", key);
		}

		return integer;
	}

	/**
	 * 指定された整数リソースキーから整数を取得する.
	 *
	 * @param key 整数リソースキー
	 * @param defaultValue デフォルト値
	 * @return 整数
	 */
	public static int getInteger(String key, int defaultValue) {
		// defaultValue only stands in for a missing key. A read failure still yields -1.
		return Resource.hasInteger(key) ? Resource.getInteger(key) : defaultValue;
	}
}
