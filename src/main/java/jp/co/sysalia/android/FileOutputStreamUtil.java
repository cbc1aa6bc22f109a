/*
 * Opens a file for writing, appending or truncating as append says; failure, such as a missing
 * directory, is logged and returns null.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.io.FileOutputStream;

public class FileOutputStreamUtil {

	/**
	 * @return 開いたストリーム、失敗した場合は null
	 */
	public static FileOutputStream get(File file, boolean append) {
		try {
			return new FileOutputStream(file, append);
		} catch (Exception e) {
			Logger.error(FileOutputStreamUtil.class, "get", "failed to open '%s'.", file);
			return null;
		}
	}
}
