/*
 * Builds the two install buttons that sit over the video ad UI, one for during playback and one
 * for after it, and sends clicks on either to the same MSAdClickListener. initialize creates both
 * buttons and registers a global-layout listener on the ad layout. On the first layout pass after
 * that, each button is styled, labeled from the ad's VAST strings and added to the layout, so its
 * size is based on the layout's width once known. Callers must call initialize before the
 * visibility setters and call destroy last.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Build;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;

import java.lang.ref.WeakReference;

import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.Util;

/**
 * AdInstallボタンのUI処理用クラス<br>
 */
public class MSVideoAdInstallButton {
	/**
	 * Supplies the VAST strings for both button labels; destroy clears it before dropping it.
	 */
	private MSVideoAdInfo mVideoAdInfo;
	/**
	 * Held weakly so this object does not keep the context alive by itself.
	 */
	private WeakReference<Context>mContext;						// コンテキスト
	private MSVideoAdPlayingInstallButton mPlayingInstallButton;		// 再生中のインストールボタン
	private MSVideoAdCompleteInstallButton mCompleteInstallButton;	// 再生完了後のインストールボタン
	private MSAdClickListener mAdClickListener;						// AdClickListener

	/**
	 * Observer and listener are kept together so destroy can unregister the same listener from the
	 * same observer.
	 */
	private ViewTreeObserver mObserver = null;							// ViewTreeObserver
	private ViewTreeObserver.OnGlobalLayoutListener mGlobalListener = null;				// OnGlobalLayoutListener

	/**
	 * コンストラクタ<br>
	 * @param context コンテキスト
	 * @param videoAdInfo 広告情報
	 * @param adClickListener ボタンクリック時のAdClickListener
	 */
	public MSVideoAdInstallButton(Context context, MSVideoAdInfo videoAdInfo, MSAdClickListener adClickListener) {
		mContext = new WeakReference<Context>(context);
		mVideoAdInfo = videoAdInfo;
		mAdClickListener = adClickListener;
	}

	/**
	 * インストールボタンの初期化<br>
	 * @param adUILayout 広告UI用のViewを構成するViewGroup
	 */
	public void initialize(final FrameLayout adUILayout) {
		// FrameLayout自体のView設定
		mPlayingInstallButton = new MSVideoAdPlayingInstallButton(mContext.get());
		mPlayingInstallButton.setBackgroundColor(Color.TRANSPARENT);
		mPlayingInstallButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				clickAd();
			}
		});

		// 再生完了後の表示UI
		mCompleteInstallButton = new MSVideoAdCompleteInstallButton(mContext.get());
		mCompleteInstallButton.setBackgroundColor(Color.argb(204, 255, 51, 102));
		mCompleteInstallButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				clickAd();
			}
		});

		// Only the first initialize registers a listener; a later call replaces the buttons, and
		// since the listener reads the fields, it attaches the new ones.
		if (mObserver == null) {
			mObserver = adUILayout.getViewTreeObserver();
			mGlobalListener = new ViewTreeObserver.OnGlobalLayoutListener() {

				@Override
				public void onGlobalLayout() {
					// Runs on every layout pass; the parent check means each button is styled and
					// added only once, on the first pass after it exists.
					if(mPlayingInstallButton != null) {
						if (mPlayingInstallButton.getParent() == null) {
							setPlayingInstallButtonSize(adUILayout.getMeasuredWidth(), adUILayout);
						}
					}
					if(mCompleteInstallButton != null) {
						if (mCompleteInstallButton.getParent() == null) {
							setCompleteInstallButtonSize(adUILayout.getMeasuredWidth(), adUILayout);
						}
					}
				}
			};
			mObserver.addOnGlobalLayoutListener(mGlobalListener);
		}
	}

	/**
	 * 再生中のインストールボタンを入れるFrameLayoutのサイズ、および再生中のインストールボタンのサイズを決定する<br>
	 * @param parentWidth 親Viewの横幅サイズ
	 * @param adUILayout 広告UI用のViewを構成するViewGroup
	 */
	private void setPlayingInstallButtonSize(int parentWidth, FrameLayout adUILayout) {
		// 枠の角の丸み
		int leftWidth = (int) (adUILayout.getWidth() * 0.4);
		// Example: a 1000 px wide layout gives 400 x 80 and a corner value of 8.
		int leftHeight = (int) (leftWidth * 0.2);
		int cornerRadius = (int) (leftHeight * 0.1);

		GradientDrawable drawable = new GradientDrawable();
		// The derived corner value is converted as if it were dp, so on dense screens the radius
		// grows with screen density.
		drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, mContext.get().getResources().getDisplayMetrics()));
		// A 4 px white border over a transparent fill draws an outlined button.
		drawable.setStroke(4, Color.WHITE);
		drawable.setColor(Color.TRANSPARENT);
		// setBackground exists only from API 16, so older devices use the deprecated
		// setBackgroundDrawable.
		if (Build.VERSION.SDK_INT < 16) {
			mPlayingInstallButton.setBackgroundDrawable(drawable);
		} else {
			mPlayingInstallButton.setBackground(drawable);
		}

		setPlayingInstallButtonText();

		if (mPlayingInstallButton.getParent() == null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.RIGHT | Gravity.TOP;
			// With top-right gravity, the button sits 20 dp in from the top and right edges.
			params.setMargins(0, Util.dp2Pixel(mContext.get(), 20), Util.dp2Pixel(mContext.get(), 20), 0);
			adUILayout.addView(mPlayingInstallButton, params);
		}
	}

	/**
	 * 再生中のインストールボタンにテキストを設定<br>
	 */
	private void setPlayingInstallButtonText() {
		// Uses the VAST value for "PlayingClickButton" and falls back to the built-in label when
		// it is empty.
		String btnStr = mVideoAdInfo.getVast().getString("PlayingClickButton");
		if (!StringUtil.empty(btnStr)) {
			mPlayingInstallButton.setText(btnStr);
		} else {
			mPlayingInstallButton.setText("今すぐ無料インストール");
		}
	}

	/**
	 * 再生完了後のインストールボタンを入れるFrameLayoutのサイズ、および再生完了後のインストールボタンのサイズを決定する<br>
	 * @param parentWidth 親Viewの横幅サイズ
	 * @param adUILayout 広告UI用のViewを構成するViewGroup
	 */
	private void setCompleteInstallButtonSize(int parentWidth, FrameLayout adUILayout) {
		// 枠の角の丸み
		int leftWidth = (int) (parentWidth * 0.8);
		// Example: a measured width of 1000 px gives 800 x 160 and a corner value of 80, a much
		// rounder pill than the playing button.
		int leftHeight = (int) (leftWidth * 0.2);
		int cornerRadius = (int) (leftHeight * 0.5);

		GradientDrawable drawable = new GradientDrawable();
		drawable.setCornerRadius(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, cornerRadius, mContext.get().getResources().getDisplayMetrics()));
		// Same roughly 80% opaque color as the plain background set in initialize; this rounded
		// drawable replaces it.
		drawable.setColor(Color.argb(204, 255, 51, 102));
		if (Build.VERSION.SDK_INT < 16) {
			mCompleteInstallButton.setBackgroundDrawable(drawable);
		} else {
			mCompleteInstallButton.setBackground(drawable);
		}

		setCompleteInstallButtonText();

		if (mCompleteInstallButton.getParent() == null) {
			FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
			params.gravity = Gravity.CENTER;
			adUILayout.addView(mCompleteInstallButton, params);
		}
	}

	/**
	 * 再生完了後のインストールボタンにテキストを設定<br>
	 */
	private void setCompleteInstallButtonText() {
		// The completed-state label comes from the "PlayedClickButton" key, with the same
		// fallback.
		String btnStr = mVideoAdInfo.getVast().getString("PlayedClickButton");
		if (!StringUtil.empty(btnStr)) {
			mCompleteInstallButton.setText(btnStr);
		} else {
			mCompleteInstallButton.setText("今すぐ無料インストール");
		}
	}

	/**
	 * 再生中のインストールボタンの表示・非表示状態決定<br>
	 * @param visible 表示・非表示定数（View.VISIBLE or View.GONE or View.INVISIBLE）
	 */
	public void setPlayingInstallButtonVisiblity(int visible) {
		// Requires initialize first, because the button does not exist before then.
		mPlayingInstallButton.setVisibility(visible);
	}

	/**
	 * インストールボタンクリック時の処理<br>
	 */
	private void clickAd() {
		// Both buttons' click handlers end up here.
		mAdClickListener.onAdClick();
	}

	/**
	 * 再生完了後のインストールボタンの表示・非表示状態決定<br>
	 * @param visible 表示・非表示定数（View.VISIBLE or View.GONE or View.INVISIBLE）
	 */
	public void setCompleteInstallButtonVisiblity(int visible) {
		mCompleteInstallButton.setVisibility(visible);
	}

	/**
	 * Implemented by the caller to handle a tap on either install button.
	 */
	public interface MSAdClickListener {
		public void onAdClick();
	}

	public void destroy() {
		// ViewTreeObserver rejects calls once it is no longer alive, so the listener is removed
		// only while the observer is alive.
		if (mObserver != null && mObserver.isAlive()) {
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
				mObserver.removeOnGlobalLayoutListener(mGlobalListener);
			} else {
				mObserver.removeGlobalOnLayoutListener(mGlobalListener);
			}
		}
		mGlobalListener = null;
		mObserver = null;
		// After destroy, every field is null, so this instance must not be used again.
		mPlayingInstallButton = null;
		mCompleteInstallButton = null;
		mContext = null;
		mVideoAdInfo.clear();
		mVideoAdInfo = null;
		mAdClickListener = null;
	}
}
