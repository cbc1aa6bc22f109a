/*
 * Classifies a view by instanceof against common widget classes. null is never any kind, because
 * instanceof on null is false. The kinds overlap, so callers that branch on several must test the
 * narrower class first.
 */
package jp.co.sysalia.android;

import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

/**
 * Viewの種類の判定
 *
 * Each check is an instanceof test, so subclasses count: a Button or an EditText is also a
 * TextView, and a SeekBar is also a ProgressBar.
 */
public class ViewUtilIsSupport {

	public static boolean isTextView(View view) {
		return view instanceof TextView;
	}

	public static boolean isEditText(View view) {
		return view instanceof EditText;
	}

	public static boolean isButton(View view) {
		return view instanceof Button;
	}

	public static boolean isDatePicker(View view) {
		return view instanceof DatePicker;
	}

	public static boolean isProgressBar(View view) {
		return view instanceof ProgressBar;
	}

	public static boolean isSeekBar(View view) {
		// Test before isProgressBar, since every SeekBar also passes that check.
		return view instanceof SeekBar;
	}

	public static boolean isWebView(View view) {
		return view instanceof WebView;
	}
}
