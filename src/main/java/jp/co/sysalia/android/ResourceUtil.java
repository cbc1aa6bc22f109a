/*
 * Opens a file bundled on the SDK's classpath; the path is relative to the classpath root, with no
 * leading slash.
 */
package jp.co.sysalia.android;

import java.io.InputStream;

/**
 * SDK に同梱した資源(クラスパス上のファイル)を取得する.
 */
public class ResourceUtil {

	/**
	 * @return 資源のストリーム、見つからない場合は null
	 */
	public static InputStream getSDKResource(String path) {
		return ResourceUtil.class.getClassLoader().getResourceAsStream(path);
	}
}
