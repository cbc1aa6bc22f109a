/*
 * Thin helpers for building and changing view layout parameters.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.view.ViewGroup;

/**
 * レイアウトパラメータの操作
 */
public class LayoutUtil {

	/**
	 * @return 幅 MATCH_PARENT、高さ WRAP_CONTENT
	 */
	public static ViewGroup.LayoutParams getMPWC() {
		return new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public static void setLayoutParams(View view, ViewGroup.LayoutParams params) {
		view.setLayoutParams(params);
	}

	/**
	 * 高さをピクセルで設定
	 */
	public static void setHeight(View view, int height) {
		ViewGroup.LayoutParams params = view.getLayoutParams();
		// Edits the view's existing params in place. A view that has none yet gives null here and
		// throws NullPointerException.
		params.height = height;
		// Set back on the view so the change requests a new layout; mutating the object alone
		// would not.
		view.setLayoutParams(params);
	}

	public static void addView(ViewGroup parent, View child) {
		parent.addView(child);
	}
}
