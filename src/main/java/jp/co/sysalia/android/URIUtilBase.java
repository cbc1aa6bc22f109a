/*
 * Parses a URL with java.net.URI to pick out single parts, form-encodes values and resolves
 * relative references. Each getter parses afresh, and an invalid URL is logged.
 */
package jp.co.sysalia.android;

import java.net.URI;
import java.net.URLEncoder;

/**
 * URIの分解とエンコード
 *
 * Each getter returns null (the port -1) for a part the URI does not have or cannot be parsed.
 */
public class URIUtilBase {

	protected static URI parse(String url) {
		try {
			// A null url also throws here and is caught, so every getter returns its "absent"
			// value for null.
			return new URI(url);
		} catch (Exception e) {
			Logger.error(URIUtil.class, "parse", "invalid uri '%s'.", url);
			return null;
		}
	}

	public static String getScheme(String url) {
		URI uri = parse(url);
		return uri == null ? null : uri.getScheme();
	}

	public static String getHost(String url) {
		URI uri = parse(url);
		return uri == null ? null : uri.getHost();
	}

	public static int getPort(String url) {
		URI uri = parse(url);
		return uri == null ? -1 : uri.getPort();
	}

	public static String getPath(String url) {
		URI uri = parse(url);
		// The raw path keeps its percent escapes: "/a%20b" is returned as is.
		return uri == null ? null : uri.getRawPath();
	}

	/**
	 * @return エンコードされたままのクエリ
	 */
	public static String getQuery(String url) {
		URI uri = parse(url);
		return uri == null ? null : uri.getRawQuery();
	}

	public static String urlencode(String value) {
		try {
			// Form encoding: "a b&c" becomes "a+b%26c".
			return value == null ? "" : URLEncoder.encode(value, "UTF-8");
		} catch (Exception e) {
			return "";
		}
	}

	/**
	 * baseを基準にrelativeを解決
	 */
	public static String resolve(String base, String relative) {
		URI uri = parse(base);
		return uri == null ? null : uri.resolve(relative).toString();
	}
}
