/*
 * Collects static helpers for an Android app: tap and drag tracking, timing, memory and display
 * measures, media scanning, an install identifier and a root check. Some helpers keep process-wide
 * state in static fields, so their results depend on earlier calls from anywhere in the app.
 * isDoubleTap compares against the previous tap, getDelta measures from the last ACTION_DOWN, and
 * isElapsed keeps one timestamp per name. Most failures are logged through Logger and reported by
 * a false return instead of an exception.
 */
package jp.co.sysalia.android;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.MediaScannerConnection;
import android.os.PowerManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.util.UUID;

import jp.co.sysalia.android.pref.PreferenceUtil;

/**
 * ユーティリティ系メソッド集。
 * 
 */
public class Util {

	protected static PowerManager.WakeLock wakeLock = null;
	
	/**
	 * Time of the previous tap in milliseconds. It is -1 before any tap and 0 right after a double
	 * tap, so neither can pair with the next tap.
	 */
	protected static long lastTap = -1;
	
	protected static PointF onDown = null;
	
	/**
	 * Per-name time from DateUtil.unixtime of the last call to isElapsed that returned true.
	 */
	protected static HashMapEX elapsed = new HashMapEX();
	
/**
 * ダブルタップの検出。
 * @return ダブルタップが検出された場合はtrue、否の場合はfalseを返す。
 */
	public static boolean isDoubleTap() {
		
		// Two calls less than 500 ms apart count as a double tap. For example, taps at 1000 and
		// 1300 ms differ by 300 and return true.
		if (DateUtil.unixtimeMillis() - lastTap < 500) {
			
			// Resetting to 0 makes a third quick tap start a new pair instead of reporting another
			// double tap.
			lastTap = 0;
			return true;
		}
		
		lastTap = DateUtil.unixtimeMillis();
		
		return false;
	}
	
	/**
	 * メモリ使用率（total / max）を取得する。
	 * 
	 * @return メモリ使用率。
	 */
	public static float getMemoryUsage() {
		
		Runtime runtime = Runtime.getRuntime();
		
		long total = runtime.totalMemory();
		long max = runtime.maxMemory();
		long free = runtime.freeMemory();
		
		// This is the heap currently reserved divided by the heap limit, not the memory in use.
		// For example, 64 MB total of 256 MB max gives 0.25, whatever is free.
		float usage = (float)total / max;
		
		Logger.trace(Util.class, "getMemoryUsage", "total is '%d', max is '%d', free is '%d', used us '%d', usage is '%f'.", total, max, free, total - free, usage);
		
		return usage;
	}
	
/**
 * 定期間処理を「待つ」。
 * @param waitTime 待ち時間（ミリ秒単位）。
 */
	public static void sleep(int waitTime) {
		
		sleep((long)waitTime);
	}
	
/**
 * 定期間処理を「待つ」。
 * @param waitTime 待ち時間（ミリ秒単位）。
 */
	public static void sleep(long waitTime) {
		
		try {
			
			Thread.sleep(waitTime);
		}
		catch (InterruptedException e) {

			e.printStackTrace();
			// Restores the interrupt flag that the exception cleared, so callers can still see the
			// interruption. The wait may end early.
			Thread.currentThread().interrupt();
		}
	}
	
/**
 * キーボードを非表示化する。
 * @param activity Activity。
 * @param v View。
 */
	@TargetApi(3)
	public static void hideKeyboard(Activity activity, View v) {

		InputMethodManager imm = (InputMethodManager)activity.getSystemService(Context.INPUT_METHOD_SERVICE);

		imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
	}

/**
 * ファイルをメディアスキャンに登録する。
 * @param file 対象ファイル。
 * @return 登録を要求できた場合はtrue、否の場合はfalseを返す。
 */
	public static boolean mediaMounted(File file) {

		if (file == null) {

			return false;
		}

		return mediaMounted(file.getAbsolutePath());
	}

/**
 * ファイルをメディアスキャンに登録する。
 * @param filePath ファイルパス。
 * @return 成功した場合はtrue、否の場合はfalseを返す。
 */
	@SuppressLint("NewApi")
	public static boolean mediaMounted(String filePath) {

		boolean ret = false;

		// Scanning needs the app-wide Context held by Resource, so without it nothing is
		// requested.
		if (!Resource.hasContext()) {

			Logger.error(Util.class, "mediaMounted", "context is null.");

			return ret;
		}

		String[] paths = new String[] {

			filePath
		};
		
		String[] mimeTypes = new String[] {
			
			"*/*"
		};

		try {
			
			// With a null callback there is no completion notice, so true only means the scan was
			// requested.
			MediaScannerConnection.scanFile(Resource.getContext(), paths, mimeTypes, null);

			ret = true;
		}
		catch (Exception e) {

			Logger.error(Util.class, "mediaMounted", "failed to media mount.");
		}

		return ret;
	}
	
	public static PointF getDelta(MotionEvent motionEvent) {
		
		// The origin is set only here, so an ACTION_DOWN must reach this method before other
		// events of the gesture. For example, down at (10,20) and then a move to (15,12) gives
		// (5,-8).
		if (motionEvent.getAction() == MotionEvent.ACTION_DOWN) {
			
			onDown = new PointF(motionEvent.getX(), motionEvent.getY());
		}
		
		PointF delta = new PointF(motionEvent.getX() - onDown.x, motionEvent.getY() - onDown.y);
		
		return delta;
	}
	
	public static void dumpStackTrace() {
		
		// The exception is never thrown and only captures the current stack. Its first entry is
		// this method, and only class names are logged.
		Exception exception = new Exception();
		
		StackTraceElement[] stackTraces = exception.getStackTrace();
		
		for (StackTraceElement stackTraceElement : stackTraces) {
			
			Logger.trace(Util.class, "dumpStackTrace", "stack trace '%s'.", stackTraceElement.getClassName());
		}
	}
	
	public static boolean isElapsed(String name, float seconds) {
		
		boolean ret = true;
		
		// The first call for a name returns true and stores the current time. From then on true
		// comes back only once at least the given number of seconds has passed since the last true.
		if (!elapsed.has(name)) {
			
			elapsed.set(name, DateUtil.unixtime());
			
			Logger.trace(Util.class, "isElapsed", "this is first time.");
		}
		else {
			
			// Current milliseconds become fractional seconds to compare with the stored value. For
			// example, stored 100 and now 102500 ms give 2.5, so with seconds = 3 this returns
			// false and keeps the old timestamp.
			float diff = (float)(DateUtil.unixtimeMillis() / 1000.0 - elapsed.getLong(name));
			
			Logger.trace(Util.class, "isElapsed", "diff is '%.2f'.", diff);
			
			if (diff >= seconds) {
			
				elapsed.set(name, DateUtil.unixtime());
			}
			else {
				
				ret = false;
			}
		}
		
		
		return ret;
	}
	
	public static String getUUID() {
		
		// A value is generated and saved only when none is stored (null or empty), so later calls
		// return the same string.
		String uuid = PreferenceUtil.getUUID();
		
		if (TextUtils.isEmpty(uuid)) {
			
			uuid = UUID.randomUUID().toString();
			
			PreferenceUtil.setUUID(uuid);
		}
		
		return uuid;
	}
	
	public static boolean isRooted() {
		
		boolean ret = false;
		
		String[] paths = new String[] {
		
			"/system/bin/su",
			"/system/xbin/su",
			"/sbin/su"
		};
		
		for (String path : paths) {
			
			File file = new File(path);
			
			if (file.exists()) {
				
				ret = true;
				
				break;
			}
		}
		
		return ret;
	}

	public static int pixel2Dp(Context context, int pixel) {
		
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		
		float logicalDensity = displayMetrics.density;
		
		// Adding 0.5 before the cast rounds to the nearest whole number. For example, 45 px at
		// density 2.0 gives 22.5 + 0.5 = 23 dp.
		int dp = (int)(pixel / logicalDensity + 0.5f);
		
		return dp;
	}
	
	public static int dp2Pixel(Context context, int dp) {
		
		DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
		
		float logicalDensity = displayMetrics.density;
		
		// Unlike pixel2Dp, this truncates. For example, 11 dp at density 1.5 is 16.5 and becomes
		// 16 px.
		int pixel = (int)(logicalDensity * dp);
		
		return pixel;
	}
	
	public static int getVideoHeight(int videoWidth) {
		
		// This applies a 16:9 ratio and truncates, so 1280 gives 720 and 1000 gives 562.
		int height = (int)(videoWidth * 9f / 16f);
		
		return height;
	}
	
	public static int getVideoWidth(int videoHeight) {
		
		// The inverse ratio also truncates, so 720 gives 1280 and 100 gives 177.
		int width = (int)(videoHeight * 16f / 9f);
		
		return width;
	}
	
	@SuppressLint("NewApi")
	public static Point getRealSize(Context context) {
		
		WindowManager windowManager = (WindowManager)context.getSystemService(Context.WINDOW_SERVICE);
		Display display = windowManager.getDefaultDisplay();
		
		Point realSize = new Point(0, 0);
		
		// The whole display, system bars included.
		display.getRealSize(realSize);
		
		return realSize;
	}
}
