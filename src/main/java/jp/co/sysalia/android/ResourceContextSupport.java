/*
 * Holds the process-wide context and package R class used by the Resource lookups. initialize
 * replaces both and empties the inherited cache, so earlier lookups saw no context and a null R.
 */
package jp.co.sysalia.android;

import android.content.Context;
import android.content.res.Resources;

/**
 * リソースの取得元となるコンテキストと R クラスを保持する.
 *
 */
public class ResourceContextSupport extends ResourceCacheSupport {

	/** パッケージの R クラス. */
	protected static Class r = null;

	private static Context context = null;

	/**
	 * 初期化する. R クラスはパッケージ名から読み込み、無い場合は null のまま.
	 *
	 * @param context コンテキスト
	 * @param packageName R クラスのパッケージ名
	 */
	public static void initialize(Context context, String packageName) {
		ResourceContextSupport.context = context;
		cache.clear();
		try {
			// Only "<packageName>.R" is tried. If R is not found, r stays null and every ID lookup
			// returns 0.
			r = Class.forName(packageName + ".R");
		} catch (ClassNotFoundException e) {
			r = null;
			Logger.error(Resource.class, "initialize", "class '%s.R' is not found.", packageName);
		}
	}

	public static Context getContext() {
		return context;
	}

	public static boolean hasContext() {
		return context != null;
	}

	public static Resources getResources() {
		// null until initialize has supplied a context.
		return hasContext() ? context.getResources() : null;
	}
}
