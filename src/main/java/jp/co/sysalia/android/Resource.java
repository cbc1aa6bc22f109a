package jp.co.sysalia.android;

import android.content.res.AssetFileDescriptor;

import java.io.InputStream;

/**
 * リソース取得クラス.
 *
 */
public class Resource extends ResourceXmlSupport {
	/**
	 * raw リソースから、リソースIDに対応するInputStreamを取得する.
	 *
	 * @param resourceId raw リソースのID
	 * @return InputStream
	 */
	public static InputStream openRawResource(int resourceId) {
		// Returns null when no context is set. The stream belongs to the caller, who must close
		// it.
		InputStream inputStream = null;
		if (!hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
			return inputStream;
		}

		// An id with no resource is not checked here. Resources throws NotFoundException instead
		// of returning null.
		inputStream = getContext().getResources().openRawResource(resourceId);
		return inputStream;
	}

	/**
	 * raw リソースから、項目名が一致するInputStreamを取得する.
	 *
	 * @param resourceKey raw リソースの項目名
	 * @return InputStream
	 */
	public static InputStream openRawResource(String resourceKey) {
		InputStream inputStream = null;
		if (!hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
			return inputStream;
		}

		// A resource id of 0 is treated as an unknown key, and null is returned without opening
		// anything.
		int resourceId = get("raw", resourceKey);
		if (resourceId == 0) {
			Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
			return inputStream;
		}
		Logger.trace(Resource.class, "getInteger", "key '%s', resource id '%d' found.", resourceKey, resourceId);
		inputStream = getContext().getResources().openRawResource(resourceId);
		return inputStream;
	}

	/**
	 * raw リソースから、リソースIDから AssetFileDescriptor を取得する.
	 *
	 * @param resourceId raw リソースのID
	 * @return AssetFileDescriptor
	 */
	public static AssetFileDescriptor openRawResourceFd(int resourceId) {
		// Returns null when no context is set. The descriptor belongs to the caller, who must
		// close it.
		AssetFileDescriptor assetFileDescriptor = null;
		if (!hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
			return assetFileDescriptor;
		}

		// As in the stream variant, an unknown id is left to Resources, which throws.
		assetFileDescriptor = getContext().getResources().openRawResourceFd(resourceId);
		return assetFileDescriptor;
	}

	/**
	 * raw リソースから、項目名が一致する AssetFileDescriptor を取得する.
	 *
	 * @param resourceKey raw リソースの項目名
	 * @return AssetFileDescriptor
	 */
	public static AssetFileDescriptor openRawResourceFd(String resourceKey) {
		AssetFileDescriptor assetFileDescriptor = null;
		if (!hasContext()) {
			Logger.error(Resource.class, "getOpenRawResource", "context is null.");
			return assetFileDescriptor;
		}

		int resourceId = get("raw", resourceKey);
		if (resourceId == 0) {
			Logger.error(Resource.class, "getOpenRawResource", "resourceId is not found.");
			return assetFileDescriptor;
		}
		Logger.trace(Resource.class, "openRawResourceFd", "key '%s', resource id '%d' found.", resourceKey, resourceId);
		assetFileDescriptor = getContext().getResources().openRawResourceFd(resourceId);
		return assetFileDescriptor;
	}

	/**
	 * R クラスに定義された id を全て取得する.
	 *
	 * @return 文字列の配列
	 */
	public static String[] fetchId() {
		// Only r is checked here, not the context. A null result means only that r is unset.
		String[] keys = null;
		if (r == null) {
			Logger.error(Resource.class, "fetchId", "r is null.");
			return keys;
		}
		keys = ClassUtil.fetchKey(getIdClass());
		return keys;
	}

	/**
	 * R クラスに定義された id のうち、検索に matchする項目を取得する.
	 *
	 * @param pattern 検索文字列
	 * @return 文字列の配列
	 */
	public static String[] fetchId(String pattern) {
		// pattern goes to ClassUtil.fetchKey unchanged. Null is returned only when r is unset.
		String[] keys = null;
		if (r == null) {
			Logger.error(Resource.class, "fetchId", "r is null.");
			return keys;
		}
		keys = ClassUtil.fetchKey(getIdClass(), pattern);
		return keys;
	}

	/**
	 * R クラスに定義された drawable を全て取得する.
	 *
	 * @return 文字列の配列
	 */
	public static String[] fetchDrawable() {
		String[] keys = null;
		if (r == null) {
			Logger.error(Resource.class, "fetchDrawable", "r is null.");
			return keys;
		}
		keys = ClassUtil.fetchKey(getDrawableClass());
		return keys;
	}

	/**
	 * R クラスに定義された drawable のうち、検索に matchする項目を取得する.
	 *
	 * @param pattern 検索文字列
	 * @return 文字列の配列
	 */
	public static String[] fetchDrawable(String pattern) {
		String[] keys = null;
		if (r == null) {
			Logger.error(Resource.class, "fetchDrawable", "r is null.");
			return keys;
		}
		keys = ClassUtil.fetchKey(getDrawableClass(), pattern);
		return keys;
	}

	/**
	 * R クラスに定義された string を全て取得する.
	 *
	 * @return 文字列の配列
	 */
	public static String[] fetchString() {
		String[] keys = null;
		if (r == null) {
			Logger.error(Resource.class, "fetchString", "r is null.");
			return keys;
		}
		keys = ClassUtil.fetchKey(getStringClass());
		return keys;
	}

	/**
	 * R クラスに定義された string のうち、検索に matchする項目を取得する.
	 *
	 * @param pattern 検索文字列
	 * @return 文字列の配列
	 */
	public static String[] fetchString(String pattern) {
		String[] keys = null;
		if (r == null) {
			Logger.error(Resource.class, "fetchString", "r is null.");
			return keys;
		}
		keys = ClassUtil.fetchKey(getStringClass(), pattern);
		return keys;
	}

	/**
	 * 文字列に formatする.
	 *
	 *
	 * @param key 文字列のキー
	 * @param format フォーマット変数
	 * @return フォーマット後の文字列
	 */
	public static String getStringFormat(String key, Object... format) {
		// The string resource under this key is the template, and format fills its placeholders.
		String baseFormat = getString(key);
		return StringUtil.format(baseFormat, format);
	}
}
