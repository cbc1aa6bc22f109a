/*
 * Builds FrameLayout params for a 35dp square close button. The button goes in a corner chosen by
 * position name, with 10dp margins from the two edges nearest that corner.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import jp.co.sysalia.android.StringUtil;
import jp.co.sysalia.android.Util;

public class MSPVAVideoCloseButtonPosition {

	/**
	 * When the name matches no case, gravity is left unset and the margins stay zero, so
	 * FrameLayout uses its default placement at the top start.
	 */
	public static FrameLayout.LayoutParams getCloseButtonPosition(String position, Context context) {
		FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
				Util.dp2Pixel(context, 35), Util.dp2Pixel(context, 35));
		if (StringUtil.equals("upper_right", position)) {
			layoutParams.gravity = Gravity.RIGHT | Gravity.TOP;
			// setMargins takes left, top, right and bottom in that order, so only the edges next
			// to the chosen corner get the gap.
			layoutParams.setMargins(0, Util.dp2Pixel(context, 10), Util.dp2Pixel(context, 10), 0);
		} else if (StringUtil.equals("upper_left", position)) {
			layoutParams.gravity = Gravity.LEFT | Gravity.TOP;
			layoutParams.setMargins(Util.dp2Pixel(context, 10), Util.dp2Pixel(context, 10), 0, 0);
		} else if (StringUtil.equals("center_right", position)) {
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			layoutParams.setMargins(0, 0, Util.dp2Pixel(context, 10), Util.dp2Pixel(context, 10));
		} else if (StringUtil.equals("center_left", position)) {
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			layoutParams.setMargins(Util.dp2Pixel(context, 10), 0, 0, Util.dp2Pixel(context, 10));
		} else if (StringUtil.equals("lower_right", position)) {
			layoutParams.gravity = Gravity.RIGHT | Gravity.BOTTOM;
			layoutParams.setMargins(0, 0, Util.dp2Pixel(context, 10), Util.dp2Pixel(context, 10));
		} else if (StringUtil.equals("lower_left", position)) {
			layoutParams.gravity = Gravity.LEFT | Gravity.BOTTOM;
			layoutParams.setMargins(Util.dp2Pixel(context, 10), 0, 0, Util.dp2Pixel(context, 10));
		}
		return layoutParams;
	}
}
