/*
 * Builds on PackageManagerBase with queries about this app and its environment: the package-name
 * suffix and a lite flag, a suffix/version signature, and whether specific packages are installed.
 * It also gives version name and code for this app and for Google Play services, the files
 * directory, the SDK level and the current language. Most methods read the context held by
 * Resource and fall back to null, 0, -1 or an empty string when it is absent or a call throws.
 * getSignature combines getPackageNamePostfix and getVersionName, and getLanguage picks a locale
 * API by SDK level.
 */
package jp.co.sysalia.android;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;

import java.util.Locale;

/**
 * パッケージ情報の取得
 */
public class PackageManagerUtil extends PackageManagerBase {

	/**
	 * パッケージ名のポストフィックスの取得
	 *
	 * @return パッケージ名のポストフィックス
	 */
	static public String getPackageNamePostfix() {
		// The dot is escaped because the separator is a regular expression; "com.example.app"
		// splits into three parts.
		String[] listString = StringUtil.preg_split("\\.", getPackageName());
		// The last part is the final segment, so "com.example.app" yields "app".
		return listString[listString.length - 1];
	}

	/**
	 * Liteの判定
	 *
	 * @return Liteの判定
	 */
	static public boolean isLite() {
		// "lite" is passed as the pattern for preg_match against the whole package name, not only
		// its last segment.
		return StringUtil.preg_match("lite", getPackageName());
	}

	/**
	 * バージョンシグネチャの取得
	 *
	 * @return バージョンシグネチャ
	 */
	static public String getSignature() {
		// A postfix "app" and version "1.2" give "app/1.2"; a null version name is formatted as
		// "null".
		return String.format("%s/%s", PackageManagerUtil.getPackageNamePostfix(), PackageManagerUtil.getVersionName());
	}

	/**
	 * Twitterの判定
	 *
	 * @return Twitterの判定
	 */
	static public boolean hasTwitter() {
		return hasPackageName("com.twitter.android");
	}
	
	/**
	 * Facebookの判定
	 *
	 * @return Facebookの判定
	 */
	static public boolean hasFacebook() {
		return hasPackageName("com.facebook.katana");
	}
	
	/**
	 * GMSバージョンの取得
	 *
	 * @return GMSバージョン
	 */
	static public String getGmsVersionName() {
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getGmsVersionName", "failed to get context.");
			return null;
		}
		try {
			// If Google Play services is not installed, getPackageInfo throws, and the method
			// returns null.
			return Resource.getContext().getPackageManager().getPackageInfo("com.google.android.gms", 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * バージョンコードの取得
	 *
	 * @return バージョンコード
	 */
	static public int getVersionCode() {
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getVersionCode", "failed to get context.");
			// No context gives 0, while a failed lookup below gives -1, so callers can tell the
			// two cases apart.
			return 0;
		}
		try {
			return Resource.getContext().getPackageManager().getPackageInfo(Resource.getContext().getPackageName(), 0).versionCode;
		} catch (Exception e) {
			return -1;
		}
	}

	/**
	 * バージョンネームの取得
	 *
	 * @return バージョンネーム
	 */
	static public String getVersionName() {
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getVersionName", "failed to get context.");
			return null;
		}
		try {
			return Resource.getContext().getPackageManager().getPackageInfo(Resource.getContext().getPackageName(), 0).versionName;
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * ルートディレクトリの取得
	 *
	 * @return ルートディレクトリ
	 */
	static public String getRoot() {
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getVersionName", "failed to get context.");
			return null;
		}
		try {
			// This is the app's private files directory, given as an absolute path.
			return Resource.getContext().getFilesDir().getAbsolutePath();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * SDKバージョンの取得
	 *
	 * @return SDKバージョン
	 */
	@TargetApi(Build.VERSION_CODES.DONUT)
    static public int getVersionSDK() {
        return Build.VERSION.SDK_INT;
    }

	/**
	 * 言語の取得
	 *
	 * @return 言語
	 */
	static public String getLanguage() {
		if (!Resource.hasContext()) {
			return "";
		}

		Context context = Resource.getContext();
		if (context == null) {
			return "";
		}

		Resources resources = context.getResources();
		if (resources == null) {
			return "";
		}

		Configuration configuration = resources.getConfiguration();
		if (configuration == null) {
			return "";
		}

		Locale locale = null;
		// From API N the configuration holds a locale list, so its first entry is used; older
		// versions read the single locale field instead.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
			locale = getLocal(configuration);
		} else {
			locale = configuration.locale;
		}

		if (locale == null) {
			return "";
		}

		// Only the language part is returned, for example "ja" for a Japanese locale, without
		// region.
		return locale.getLanguage();
	}

	/**
	 * ロケールの取得
	 *
	 * @param configuration
	 * @return ロケール
	 */
	@TargetApi(Build.VERSION_CODES.N)
	static private Locale getLocal(Configuration configuration) {
		// Index 0 of the locale list is the user's primary, highest-priority locale.
		return configuration.getLocales().get(0);
	}
}
