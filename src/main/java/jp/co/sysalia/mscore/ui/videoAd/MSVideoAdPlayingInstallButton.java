/*
 * A FrameLayout with a centered white TextView, used as the install button during playback. When
 * measured, it resizes itself to a 5:1 box at 40% of the offered width and refits the text size to
 * that box.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.sysalia.mscore.util.FontSizeUtil;

public class MSVideoAdPlayingInstallButton extends FrameLayout {
	private TextView textView;

	public MSVideoAdPlayingInstallButton(Context context) {
		super(context);

		textView = new TextView(context);
		textView.setTextColor(Color.WHITE);

		LayoutParams params = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
		params.gravity = Gravity.CENTER;
		textView.setGravity(Gravity.CENTER);
		this.addView(textView, params);
	}

	public void setText(String text) {
		textView.setText(text);
	}

	public void setTextSize(float size) {
		// The size is in raw pixels, not sp.
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Example: an offered width of 1000 px gives a 400 x 80 box, and the font size comes from
		// FontSizeUtil with a target of 28 px (35% of the height).
		int width = (int) (getMeasuredWidth() * 0.4);
		int height = (int) (width * 0.2);

		float fontSize = FontSizeUtil.getTextFontSize(textView, (int) (height * 0.35));
		textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);

		setMeasuredDimension(width, height);
	}
}
