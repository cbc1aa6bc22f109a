/*
 * Rewrites a URL's query string. It parses the existing query into a HashMapEX, removes or sets
 * one key, and then rebuilds the URL from the scheme, host, port and path that the inherited
 * helpers extract.
 */
package jp.co.sysalia.android;

/**
 * URI関連の補助クラス
 */
public class URIUtil extends URIUtilBase {
	
	/**
	 * URLからクエリ文字列を削除したURLを取得する
	 * 
	 * @return クエリ削除したURL
	 */
	public static String removeQuery(String url, String key) {
		// クエリの変換クラス
		HashMapEX queryTransform = new HashMapEX();

		// クエリの解析
		queryTransform.setQuery(getQuery(url));

		// 削除
		queryTransform.remove(key);
		
		return build(getScheme(url), getHost(url), getPort(url), getPath(url), queryTransform.getQuery());
	}
	
	/**
	 * URLにクエリ文字列を追加したURLを取得する
	 * 
	 * @return クエリ追加したURL
	 */
	public static String addQuery(String url, String key, String value) {
		// クエリの変換クラス
		HashMapEX queryTransform = new HashMapEX();

		// クエリの解析
		queryTransform.setQuery(getQuery(url));

		// 追加
		queryTransform.set(key, value);
		return build(getScheme(url), getHost(url), getPort(url), getPath(url), queryTransform.getQuery());
	}

	/** URLを組み立てる（ポートが負の場合はポートを省略） */
	protected static String build(String scheme, String host, int port, String path, String query)
	{
		
		return (port < 0) ? StringUtil.format("%s://%s%s?%s", scheme, host, path, query) : StringUtil.format("%s://%s:%d%s?%s", scheme, host, port, path, query);
	}
}
