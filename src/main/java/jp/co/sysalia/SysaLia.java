/*
 * Sets up the SDK's shared state and collects parameters for it. initialize prepares Resource and
 * PreferenceUtil and records the package name as "packagename". setObject stores values in
 * MSParameterSupport, turning a map into one string first. execute runs work off the calling
 * thread, and setDebugOn turns on logging and records a debug parameter.
 */
package jp.co.sysalia;

import android.content.Context;

import java.util.Map;

import jp.co.sysalia.android.Logger;
import jp.co.sysalia.android.Resource;
import jp.co.sysalia.android.pref.PreferenceUtil;
import jp.co.sysalia.mscore.event.util.EventParameterCoordinator;
import jp.co.sysalia.mscore.ui.common.MSParameterSupport;

/**
 * SysaLia app-sdkの共通クラスです。
 */
public class SysaLia {

	/**
	 * 初期化処理を行います。
	 * @param context
	 */
	public static void initialize(Context context) {
		// The package name is taken from the given context.
		initialize(context, context.getPackageName());
	}

	/**
	 * 初期化処理を行います。
	 * @param appContext
	 * @param packageName
	 */
	public static void initialize(Context appContext, String packageName) {
		Resource.initialize(appContext, packageName);
		PreferenceUtil.initialize(appContext);
		MSParameterSupport.setParam("packagename", packageName);
	}

	/**
	 * セットする
	 * @param key
	 * @param value
	 */
	public static void setObject(String key, String value) {
		MSParameterSupport.setParam(key, value);
	}

	/**
	 * セットする
	 * @param key
	 * @param value
	 */
	public static void setObject(String key, Map<String, ?> value) {
		// Value型にMap<String, ?>を使っているので必ず文字型ではないためtoStringは必須となります。
		MSParameterSupport.setParam(key, "" + EventParameterCoordinator.coordinate(value));
	}

	/**
	 * 非同期で処理を実行します。
	 * @param runnable
	 */
	public static void execute(final Runnable runnable) {
		// Each call starts a new thread with no pooling; an exception thrown by the runnable ends
		// that thread and never reaches the caller.
		new Thread(new Runnable() {

			@Override
			public void run() {
				runnable.run();
			}
		}).start();
	}

	/**
	 * Debugモードにするかをセットします。
	 */
	public static void setDebugOn() {
		Logger.setDebugOn();
		// Besides logging, this records "Debug" as "1", which MSVideoAdManager.setDebugOn does not
		// do.
		MSParameterSupport.setParam("Debug", "1");
	}
}
