/*
 * Converts between the map and an application/x-www-form-urlencoded query. getQuery encodes each
 * key and value and joins them with '&'. setQuery splits on '&' and on the first '=' and decodes
 * both parts. A later duplicate key overwrites the earlier value.
 */
package jp.co.sysalia.android;

import java.net.URLDecoder;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * URLのクエリ文字列との相互変換
 *
 * Values are kept as strings. Entries keep the order in which they were set, so the query lists
 * them in that order.
 */
public class HashMapEXQuerySupport extends LinkedHashMap<String, String> {

	/**
	 * 値を文字列として設定、Nullは空文字
	 */
	public void set(String key, Object value) {
		put(key, StringUtil.toString(value));
	}

	/**
	 * @return "key=value&..." で、キーと値はURLエンコード済み
	 */
	public String getQuery() {
		StringBuilder query = new StringBuilder();
		for (Map.Entry<String, String> entry : entrySet()) {
			if (query.length() != 0) {
				query.append('&');
			}
			query.append(URIUtil.urlencode(entry.getKey())).append('=').append(URIUtil.urlencode(entry.getValue()));
		}
		return query.toString();
	}

	/**
	 * クエリ文字列をデコードして追加
	 */
	public void setQuery(String query) {
		if (StringUtil.empty(query)) {
			return;
		}
		// split drops trailing empty pieces but keeps inner ones, so "a=1&&b=2" also adds an entry
		// with an empty key and an empty value.
		for (String pair : query.split("&")) {
			int index = pair.indexOf('=');
			// A pair without '=' becomes a key with an empty value; "a=b=c" gives key "a" with
			// value "b=c".
			String key = index < 0 ? pair : pair.substring(0, index);
			String value = index < 0 ? "" : pair.substring(index + 1);
			try {
				put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
			} catch (Exception e) {
				// A malformed escape such as "%zz" makes decode throw; only that pair is skipped.
				Logger.error(HashMapEXQuerySupport.class, "setQuery", "failed to decode '%s'.", pair);
			}
		}
	}
}
