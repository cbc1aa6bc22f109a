/*
 * Draws the playback progress UI on the ad layout: a translucent base track, a white fill bar laid
 * over it, and an elapsed/total time label. initProgressBar and initProgressText must run before
 * setProgressTime, showProgressUI or hideProgressUI, which use the views they create.
 * setProgressTime sets the fill's width to the share of the base's laid-out width that matches
 * currentTime/totalTime.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.text.SimpleDateFormat;
import java.util.TimeZone;

import jp.co.sysalia.android.Util;

/**
 * 広告動画プレイヤーのProgress関連UI処理用クラス<br>
 */
public class MSVideoAdViewProgressUI {
	private WeakReference<Context> mContext;		// コンテキスト
	private View progressBarBase;					// プログレスバー土台
	private View progressBar;						// プログレスバー
	private TextView progressText;					// プログレスバーの右下の現在時間
	/**
	 * Formats times as minutes and seconds; it is set to UTC in the constructor.
	 */
	private SimpleDateFormat sdf;

	/**
	 * コンストラクタ<br>
	 * @param context コンテキスト
	 */
    public MSVideoAdViewProgressUI(Context context) {
		mContext = new WeakReference<Context>(context);
		sdf = new SimpleDateFormat("mm:ss");
		// 経過時間の表示なので端末のタイムゾーンの影響を受けないようにする
		sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
	}

// ----- プログレス関連処理
	/**
	 * プログレスバー初期化<br>
	 * @param adUILayout 広告UI用のViewを構成するViewGroup
	 */
    public void initProgressBar(final FrameLayout adUILayout) {
		// プログレスバー
		// 底部分
		progressBarBase = new View(mContext.get());
		// Roughly 70% opaque white; the rounded drawable below replaces this plain color.
		progressBarBase.setBackgroundColor(Color.argb(178, 255, 255, 255));
		GradientDrawable gdUnder = new GradientDrawable();
		float radius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, mContext.get().getResources().getDisplayMetrics());
		gdUnder.setCornerRadius(radius);
		gdUnder.setColor(Color.argb(178, 255, 255, 255));
		if(Build.VERSION.SDK_INT < 16) {
			progressBarBase.setBackgroundDrawable(gdUnder);
		}else {
			progressBarBase.setBackground(gdUnder);
		}

		// The base is a 3 dp strip across the bottom, inset 20 dp from each side and 10 dp from
		// the bottom.
		FrameLayout.LayoutParams lpBase = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, Util.dp2Pixel(mContext.get(), 3));
		lpBase.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lpBase.setMargins(Util.dp2Pixel(mContext.get(), 20), 0, Util.dp2Pixel(mContext.get(), 20), Util.dp2Pixel(mContext.get(), 10));
		adUILayout.addView(progressBarBase, lpBase);

		// プログレス部分
		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(radius);
		drawable.setColor(Color.WHITE);

		progressBar = new View(mContext.get());
		progressBar.setBackgroundColor(Color.WHITE);
		if (Build.VERSION.SDK_INT < 16) {
			progressBar.setBackgroundDrawable(drawable);
		} else {
			progressBar.setBackground(drawable);
		}

		// The fill starts at width 0 with the same gravity and margins as the base, so it grows
		// from the base's left end over it.
		FrameLayout.LayoutParams lpProgress = new FrameLayout.LayoutParams(0, Util.dp2Pixel(mContext.get(), 3));
		lpProgress.gravity = Gravity.BOTTOM | Gravity.LEFT;
		lpProgress.setMargins(Util.dp2Pixel(mContext.get(), 20), 0, Util.dp2Pixel(mContext.get(), 20), Util.dp2Pixel(mContext.get(), 10));
		adUILayout.addView(progressBar, lpProgress);
	}

	/**
	 * プログレステキスト初期化<br>
	 * @param adUILayout 広告UI用のViewを構成するViewGroup
	 */
	public void initProgressText(final FrameLayout adUILayout) {
		// プログレス現在時間テキスト
		progressText = new TextView(mContext.get());
		progressText.setTextColor(Color.WHITE);
		progressText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
		FrameLayout.LayoutParams progTextLp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
		progTextLp.gravity = Gravity.BOTTOM | Gravity.RIGHT;
		// The 25 dp bottom margin puts the time label above the bar, which sits 10 dp up.
		progTextLp.setMargins(0, 0, Util.dp2Pixel(mContext.get(), 20), Util.dp2Pixel(mContext.get(), 25));
		adUILayout.addView(progressText, progTextLp);
	}

	/**
	 * プログレスバーの更新処理<br>
	 * @param currentTime 動画の現在時間
	 * @param totalTime 動画の総時間
	 */
	public void setProgressTime(float currentTime, float totalTime) {
		// プログレバーの更新
		String time = sdf.format(currentTime) + "/" + sdf.format(totalTime);
		progressText.setText(time);

		// The base's width is 0 until it has been laid out, so the fill stays empty before the
		// first layout.
		int parentWidth = progressBarBase.getWidth();
		// Example: 15000 of 30000 ms on a 600 px base gives a fill 300 px wide.
		int width = (int) ((currentTime / totalTime) * parentWidth);

		ViewGroup.LayoutParams lp = progressBar.getLayoutParams();
		lp.width = width;
		// The width change takes effect only once the params are set back on the view.
		progressBar.setLayoutParams(lp);
		progressBar.invalidate();
	}

	/**
	 * ProgressBar周りのUIの非表示<br>
	 */
	public void hideProgressUI() {
		// INVISIBLE keeps the views' space in the layout, so showing them again does not shift the
		// layout.
		progressBarBase.setVisibility(View.INVISIBLE);
		progressBar.setVisibility(View.INVISIBLE);
		progressText.setVisibility(View.INVISIBLE);
	}

	/**
	 * ProgressBar周りのUIの表示<br>
	 */
	public void showProgressUI() {
		progressBarBase.setVisibility(View.VISIBLE);
		progressBar.setVisibility(View.VISIBLE);
		progressText.setVisibility(View.VISIBLE);
	}

	public void destroy() {
		// Drops the view references; the views stay in the ad layout, and this instance must not
		// be used after destroy.
		progressBarBase = null;
		progressBar = null;
		progressText = null;
		sdf = null;
		mContext = null;
	}
}
