/*
 * Writes bytes or chars to an OutputStream, or closes it, and reports success as a boolean instead
 * of throwing. A null stream or a caught exception gives false. The char overload encodes to UTF-8
 * and passes the bytes on to the ranged byte write.
 */
package jp.co.sysalia.android;

import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class OutputStreamUtil {

	public static boolean write(OutputStream os, byte[] b) {
		boolean value = false;
		if (os == null) {
			Logger.error(StreamBase.class, "write", "stream is null.");
		} else {
			try {
				os.write(b);
				value = true;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(StreamBase.class, "write", "failed to write.");
			}
		}

		return value;
	}

	public static boolean write(OutputStream os, char[] buffer, int off, int len) {
		boolean value = false;
		if (buffer != null) {
			// The chars from off, len of them, are written as UTF-8: 0x3042 becomes 3 bytes.
			byte[] bytes = new String(buffer, off, len).getBytes(StandardCharsets.UTF_8);
			// off and len index the chars, so the byte range passed on is always the whole encoded
			// array.
			value = write(os, bytes, 0, bytes.length);
		}

		return value;
	}

	public static boolean write(OutputStream os, byte[] b, int off, int len) {
		boolean value = false;
		if (os == null) {
			Logger.error(StreamBase.class, "write", "stream is null.");
		} else {
			try {
				os.write(b, off, len);
				value = true;
			} catch (Exception e) {
				e.printStackTrace();
				Logger.error(StreamBase.class, "write", "failed to write.");
			}
		}
		return value;
	}

	public static boolean close(OutputStream os) {
		boolean value = false;
		try {
			// A null stream throws NullPointerException here, which is caught like any close
			// failure and gives false.
			os.close();
			value = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
