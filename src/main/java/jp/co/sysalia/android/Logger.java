/*
 * Writes every line under one tag: error to Log.e, notice to Log.w, debug to Log.d, trace to
 * Log.v. The owner/method overloads build "[Owner::method] message". debugOn is a process-wide
 * static switch that gates debug and trace.
 */
package jp.co.sysalia.android;

import android.util.Log;

/**
 * ログ出力クラス
 *
 * Errors and notices are always written; trace and debug lines only after setDebugOn().
 */
public class Logger {

	private static final String TAG = "jp.co.sysalia";

	private static boolean debugOn = false;

	public static void setDebugOn() {
		debugOn = true;
	}

	public static void error(String message) {
		Log.e(TAG, message);
	}

	public static void error(Object owner, String method, String format, Object... args) {
		error(build(owner, method, format, args));
	}

	public static void notice(Object owner, String method, String format, Object... args) {
		Log.w(TAG, build(owner, method, format, args));
	}

	public static void debug(String message) {
		if (debugOn) {
			Log.d(TAG, message);
		}
	}

	public static void debug(Object owner, String method, String format, Object... args) {
		// Checked before build, so the formatting work is skipped entirely while debug output is
		// off.
		if (debugOn) {
			debug(build(owner, method, format, args));
		}
	}

	public static void trace(String message) {
		if (debugOn) {
			Log.v(TAG, message);
		}
	}

	public static void trace(Object owner, String method, String format, Object... args) {
		if (debugOn) {
			trace(build(owner, method, format, args));
		}
	}

	/**
	 * "[Owner::method] message"; the owner is a class or an instance of it.
	 */
	private static String build(Object owner, String method, String format, Object... args) {
		// The owner may be a Class, an instance, or null, which falls back to Logger;
		// error(Hash.class, "sha1String", "failed to digest.") gives "[Hash::sha1String] failed to
		// digest.".
		Class<?> clazz = owner instanceof Class ? (Class<?>) owner : owner == null ? Logger.class : owner.getClass();
		String message;
		try {
			message = String.format(format, args);
		} catch (Exception e) {
			// A bad format, such as "%d" with a string argument, logs the raw format text, so
			// formatting never makes a log call throw.
			message = format;
		}
		return String.format("[%s::%s] %s", clazz.getSimpleName(), method, message);
	}
}
