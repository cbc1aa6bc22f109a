package jp.co.sysalia.android;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/**
 * URL ごとのファイルをディスクキャッシュに保存する.
 *
 * A URL's file is named by the SHA-1 of the URL and keeps the URL's extension, e.g.
 * ".../ad.mp4" becomes "<sha1>.mp4".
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
		String path = Uri.parse(url).getPath();
		String extension = path == null ? "" : FileUtil.getExtension(path);
		String name = Hash.sha1String(url) + (StringUtil.empty(extension) ? "" : "." + extension);
		return new File(directory, name).getPath();
	}

	public static boolean putToDiskCache(String url, byte[] data) {
		return FileUtil.write(data, getFilePathDiskCache(url));
	}
}
