/*
 * Wraps HttpURLConnection calls so that any exception is caught and turned into a plain result:
 * false for actions, 0 for the response code and null for streams. HttpURLConnection only accepts
 * a request method before it is connected, so setRequestMethod belongs before connect. The body is
 * then read through the input-or-error helpers, which try the normal input stream first and fall
 * back to the error stream.
 */
package jp.co.sysalia.android;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;

public class HttpURLConnectionUtil {

	/**
	 * Yields false when the library rejects the call, such as for an unknown method name or a
	 * connection that is already connected.
	 */
	public static boolean setRequestMethod(HttpURLConnection con, String method) {
		boolean bResult = false;
		try {
			con.setRequestMethod(method);
			bResult = true;
		} catch (Exception e) {
			// do nothing
		}
		return bResult;
	}

	public static boolean disconnect(HttpURLConnection con) {
		boolean bResult = false;
		try {
			con.disconnect();
			bResult = true;
		} catch (Exception e) {
			// do nothing
		}
		return bResult;
	}

	public static boolean connect(HttpURLConnection con) {
		boolean bResult = false;
		try {
			con.connect();
			bResult = true;
		} catch (Exception e) {
			// do nothing
		}
		return bResult;
	}

	/**
	 * 0 is the failure value here, returned whenever getResponseCode throws, such as when the
	 * request cannot be sent.
	 */
	public static int getResponseCode(HttpURLConnection con) {
		int nResponseCode = 0;
		try {
			nResponseCode = con.getResponseCode();
		} catch (Exception e) {
			// do nothing
		}
		return nResponseCode;
	}

	/**
	 * For an error status the library throws from getInputStream, so the probe fails and the error
	 * stream is returned instead; that one may be null when the server sent no body.
	 */
	public static InputStream getInputOrErrorStream(HttpURLConnection con) {
		InputStream in = null;
		// getInputStream is called twice on this path: once by the probe and once to fetch the
		// stream that is returned.
		if (hasInputStream(con)) {
			in = getInputStream(con);
		} else {
			in = getErrorStream(con);
		}
		return in;
	}

	public static boolean hasInputOrErrorStream(HttpURLConnection con) {
		boolean bResult = false;
		if (hasInputStream(con)) {
			bResult = true;
		} else if (hasErrorStream(con)) {
			bResult = true;
		}
		return bResult;
	}

	public static InputStream getInputStream(HttpURLConnection con) {
		InputStream in = null;
		try {
			in = con.getInputStream();
		} catch (Exception e) {
			// do nothing
		}
		return in;
	}

	/**
	 * Calling getInputStream can open the connection and send the request, so this probe has the
	 * same side effects as reading.
	 */
	public static boolean hasInputStream(HttpURLConnection con) {
		boolean bResult = false;
		try {
			InputStream in = con.getInputStream();
			if (in != null) {
				bResult = true;
			}
		} catch (Exception e) {
			// do nothing
		}
		return bResult;
	}

	public static InputStream getErrorStream(HttpURLConnection con) {
		InputStream in = null;
		try {
			in = con.getErrorStream();
		} catch (Exception e) {
			// do nothing
		}
		return in;
	}

	/**
	 * getErrorStream returns null when the request did not fail or no error body exists, giving
	 * false in both cases.
	 */
	public static boolean hasErrorStream(HttpURLConnection con) {
		boolean bResult = false;
		try {
			InputStream in = con.getErrorStream();
			if (in != null) {
				bResult = true;
			}
		} catch (Exception e) {
			// do nothing
		}
		return bResult;
	}

	public static OutputStream getOutputStream(HttpURLConnection con) {
		OutputStream out = null;
		try {
			out = con.getOutputStream();
		} catch (Exception e) {
			// do nothing
		}
		return out;
	}
}
