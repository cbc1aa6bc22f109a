package jp.co.sysalia.android;

import android.content.res.XmlResourceParser;

/**
 * リソース名称の取得が可能なクラス.
 *
 * xml資源の取得に関する処理を定義.
 *
 */
public class ResourceXmlSupport extends ResourceStringSupport {
	/** リソース種別. */
	protected static final String KEY_XML = "xml";

	/**
	 * xml クラスを取得する.
	 *
	 * @return xml クラス
	 */
	public static Class getXmlClass() {
		return ClassUtil.getInnerClass(KEY_XML, r);
	}

	/**
	 * 指定されたXMLリソースキーが存在するかどうかを判定する.
	 *
	 * @param key XMLリソースキー
	 * @return 存在する場合は true
	 */
	public static boolean hasXml(String key) {
		return Resource.has(KEY_XML, key);
	}

	/**
	 * xml ファイル名称に対応するXMLリソースパーサを取得する.
	 *
	 * @param key xml ファイル名称
	 * @return XMLリソースパーサ
	 */
	public static XmlResourceParser getXml(String key) {
		// Null when the key is unknown or the lookup throws.
		XmlResourceParser xmlResourceParser = null;

		if (!Resource.hasXml(key)) {
			Logger.error(ResourceXmlSupport.class, "getXml", "key '%s' is not found.", key);
			return xmlResourceParser;
		}

		try {
			// The returned parser holds resources, and the caller must close it once parsing ends.
			xmlResourceParser = Resource.getContext().getResources().getXml(Resource.get(KEY_XML, key));
		} catch (Exception e) {
			Logger.error(ResourceXmlSupport.class, "getXml", "failed to get '%s'.", key);
		}

		return xmlResourceParser;
	}
}
