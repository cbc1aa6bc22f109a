/*
 * Looks up system services and package data through the context held by Resource, returning null
 * when there is no context or when a lookup throws. getInstalledApplications gets its package
 * manager by calling the inherited getPackageManager through the subclass name, collects each
 * installed package's name and converts the list to an array. hasPackageName tests membership in
 * that array, so each check re-queries the full installed list.
 */
package jp.co.sysalia.android;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * パッケージ情報の取得
 */
public class PackageManagerBase {

	/**
	 * アクティビティマネージャの取得
	 *
	 * @return アクティビティマネージャ
	 */
	static public ActivityManager getActivityManager() {
		// Without a context no service can be looked up, so an error is logged and null is
		// returned instead of throwing.
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerUtil.class, "getActivityManager", "failed to get context.");
			return null;
		}
		try {
			return (ActivityManager)Resource.getContext().getSystemService(Context.ACTIVITY_SERVICE);
		} catch (Exception e) {
			// Any exception from the lookup also becomes null, so callers must null-check the
			// result in both failure cases.
			return null;
		}
	}

	/**
	 * パッケージマネージャの取得
	 *
	 * @return パッケージマネージャ
	 */
	static public PackageManager getPackageManager() {
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerBase.class, "getPackageManager", "failed to get activity.");
			return null;
		}
		try {
			return Resource.getContext().getPackageManager();
		} catch (Exception e) {
			return null;
		}
	}

	/**
	 * パッケージ名の取得
	 *
	 * @return パッケージ名
	 */
	static public String getPackageName() {
		if (!Resource.hasContext()) {
			Logger.error(PackageManagerBase.class, "getPackageName", "failed to get context.");
			return null;
		}
		return Resource.getContext().getPackageName();
	}

	/**
	 * インストールされたアプリの取得
	 *
	 * @return インストールされたアプリ
	 */
	static public String[] getInstalledApplications() {
		PackageManager manager = PackageManagerUtil.getPackageManager();
		if (null == manager) {
			Logger.error(PackageManagerUtil.class, "getInstalledApplications", "failed to get package manager.");
			return null;
		}
		// GET_META_DATA also loads each app's meta-data bundle, though only packageName is read
		// below.
		List<ApplicationInfo> installedApplications = manager.getInstalledApplications(PackageManager.GET_META_DATA);
		if (null == installedApplications) {
			Logger.error(PackageManagerBase.class, "getInstalledApplications", "failed to get installed applications.");
			return null;
		}

		List<String> listPackages = new ArrayList<String>();
		for (ApplicationInfo item : installedApplications) {
			listPackages.add(item.packageName);
		}

		return ArrayUtil.toStringArray(listPackages);
	}

	/**
	 * パッケージがインストールされているかの判定
	 *
	 * @param packageName パッケージ名
	 * @return インストールされているか
	 */
	static public boolean hasPackageName(String packageName) {
		// The installed list is rebuilt on every call, so repeated checks repeat the whole package
		// query.
		return ArrayUtil.inArray(packageName, PackageManagerUtil.getInstalledApplications());
	}
}
