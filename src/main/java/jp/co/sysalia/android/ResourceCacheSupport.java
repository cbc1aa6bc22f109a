package jp.co.sysalia.android;

/**
 * リソースキャッシュに関する処理を実装する.
 *
 */
public class ResourceCacheSupport extends ResourceBase {
	/** リソースキャッシュ. */
	protected static HashMapEX cache = new HashMapEX();

	/**
	 * キャッシュのキーを取得する.
	 *
	 * @param resourceType
	 * @param key
	 * @return キャッシュキー
	 */
	protected static String getCacheKey(String resourceType, String key) {
		// For type "raw" and key "sound", the cache key is "raw.sound".
		return String.format("%s.%s", resourceType, key);
	}

	/**
	 * キャッシュにキーが存在するかを返す.
	 *
	 * @param resourceType
	 * @param key
	 * @return 存在する場合は True / それ以外は False
	 */
	protected static boolean hasCache(String resourceType, String key) {
		return cache.has(Resource.getCacheKey(resourceType, key));
	}

	/**
	 * キャッシュからキーに対応するIDを取得する.
	 *
	 * @param resourceType
	 * @param key
	 * @return ID
	 */
	protected static int getCache(String resourceType, String key) {
		return cache.getInteger(Resource.getCacheKey(resourceType, key), -1);
	}

	/**
	 * キャッシュに設定する.
	 *
	 * @param resourceType
	 * @param key
	 * @param resourceId
	 */
	protected static void setCache(String resourceType, String key, int resourceId) {
		cache.set(Resource.getCacheKey(resourceType, key), resourceId);
	}

	public static int get(String resourceType, String keyValue) {
		int resourceId = 0;
		if (Resource.hasCache(resourceType, keyValue)) {
			Logger.trace(ResourceCacheSupport.class, "get", "cache is hit.");
			resourceId = Resource.getCache(resourceType, keyValue);
		} else {
			// Calling ResourceBase.get by name keeps this from recursing into itself. Whatever it
			// returns is cached, including an id of 0, so later calls skip the lookup for that
			// key.
			resourceId = ResourceBase.get(resourceType, keyValue);
			// キャッシュに設定
			Resource.setCache(resourceType, keyValue, resourceId);
		}
		return resourceId;
	}
}
