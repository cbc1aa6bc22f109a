/*
 * Reads a whole InputStream into a byte array in chunks of READ_BUFFER_SIZE, catching and logging
 * exceptions instead of throwing them. The array-returning read loops over the single-chunk read
 * and appends each chunk through OutputStreamUtil. It stops at end of stream or on a failed write.
 */
package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;

public class InputStreamUtil {

	public static boolean close(InputStream in) {
		boolean isClosed = false;
		try {
			in.close();
			isClosed = true;
		} catch (Exception e) {
			e.printStackTrace();
			// do nothing
		}
		return isClosed;
	}

	public static byte[] read(InputStream in) {
		byte[] result = null;
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[READ_BUFFER_SIZE];
		int readSize;
		while (true) {
			readSize = InputStreamUtil.read(in, buffer);
			if (readSize < 0) {
				// An empty stream gives null rather than an empty array; a read error after some
				// bytes returns the bytes gathered so far.
				if (out.size() == 0) {
					OutputStreamUtil.close(out);
					result = null;
				} else {
					result = out.toByteArray();
					OutputStreamUtil.close(out);
				}
				break;
			}
			if (false == OutputStreamUtil.write(out, buffer, 0, readSize)) {
				OutputStreamUtil.close(out);
				result = null;
				break;
			}
		}
		return result;
	}
	public static final int READ_BUFFER_SIZE = 0xffff;
	
	/**
	 * Returns -1 at end of stream and also when the stream is null or read throws, so callers end
	 * as if the data were over.
	 */
	public static int read(InputStream in, byte[] buf) {
		int result = -1;
		if ( null == in ) {
			Logger.error(InputStream.class, "read", "stream is null.");
		} else {
			try {
				result = in.read(buf);
			} catch (Exception e) {
				e.printStackTrace();
				// do nothing
			}
		}
		return result;
	}
}
