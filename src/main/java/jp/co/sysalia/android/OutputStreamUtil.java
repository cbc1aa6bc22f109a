package jp.co.sysalia.android;

import java.io.OutputStream;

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
		// A null buffer returns false without logging.
		if (buffer != null) {
			byte[] bytes = new byte[buffer.length];
			for (int i = 0; i < buffer.length; ++i) {
				// Each char keeps only its low 8 bits: 0x3042 becomes 0x42. off and len index this
				// copy, which has the buffer's length.
				bytes[i] = (byte) buffer[i];
			}
			value = write(os, bytes, off, len);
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
			// A null stream also returns false, since the NullPointerException is caught below.
			os.close();
			value = true;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return value;
	}

}
