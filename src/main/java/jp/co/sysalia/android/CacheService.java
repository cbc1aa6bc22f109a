/*
 * Stores one file per URL in a "sysalia" folder under the app's cache directory, named by the
 * URL's SHA-1. initialize must run first, because both path methods read the static directory.
 * While that field is null, new File(null, name) yields a bare name relative to the working
 * directory.
 */
package jp.co.sysalia.android;

import android.content.Context;

import java.io.File;

/**
 * URL ごとのファイルをディスクキャッシュに保存する.
 *
 * The cache holds videos: a URL's file is named "<sha1 of the URL>.mp4" whatever the URL's
 * extension, so the pruning that counts ".mp4" files finds every one.
 */
public class CacheService {

	private static File directory = null;

	public static void initialize(Context context) {
		directory = getDiskCacheDirectory(context);
	}

	public static File getDiskCacheDirectory(Context context) {
		File dir = new File(context.getCacheDir(), "sysalia");
		FileUtil.mkdir(dir);
		return dir;
	}

	public static String getFilePathDiskCache(String url) {
		return new File(directory, Hash.sha1String(url) + ".mp4").getPath();
	}

	public static boolean putToDiskCache(String url, byte[] data) {
		return FileUtil.write(data, getFilePathDiskCache(url));
	}
}
