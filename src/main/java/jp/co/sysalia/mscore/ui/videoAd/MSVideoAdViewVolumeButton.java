/*
 * A TextView acting as a two-state mute button. A tap flips the state through setMute or
 * setUnMute, which swap background drawable, label and text colour, then reports the new state to
 * the listener. mMute starts true, but the constructor sets no drawable or label, so a caller must
 * call setMute or setUnMute to give the button its first look. setVolumeButton places it, and
 * destroy drops the listener and context.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import jp.co.sysalia.android.Util;

/**
 * Volume button in the lower left of the ad view. A tap toggles mute and reports the new state.
 * The drawables ms_volume_mute and ms_volume_unmute show the two states.
 */
public class MSVideoAdViewVolumeButton {

    public interface VolumeButtonListener {
        public void onVolumeButtonClick(boolean isMute);
    }

    private Context mContext;
    private VolumeButtonListener mListener;
    private TextView mButton;
    /**
     * Starts muted, so the first tap unmutes and reports false.
     */
    private boolean mMute = true;

    public MSVideoAdViewVolumeButton(Context context, VolumeButtonListener listener) {
        mContext = context;
        mListener = listener;
        mButton = new TextView(context);
        mButton.setGravity(Gravity.CENTER);
        mButton.setTextSize(10);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mMute) {
                    setUnMute();
                } else {
                    setMute();
                }
                // Reports the state after the toggle, never before.
                if (mListener != null) {
                    mListener.onVolumeButtonClick(mMute);
                }
            }
        });
    }

    /**
     * Adds the button to parent once; later calls only bring it to the front.
     */
    public void setVolumeButton(FrameLayout parent) {
        // A view that already has a parent cannot be added again, so later calls skip this. If the
        // button sits in another parent, it stays there.
        if (mButton.getParent() == null) {
            // A 40 by 40 dp square, inset 20 dp from the left and bottom edges, with dp converted
            // by Util.dp2Pixel.
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(Util.dp2Pixel(mContext, 40), Util.dp2Pixel(mContext, 40));
            params.gravity = Gravity.LEFT | Gravity.BOTTOM;
            params.setMargins(Util.dp2Pixel(mContext, 20), 0, 0, Util.dp2Pixel(mContext, 20));
            parent.addView(mButton, params);
        }
        mButton.setVisibility(View.VISIBLE);
        // Moves the button to the end of its parent's children, so it draws above siblings added
        // after it.
        mButton.bringToFront();
    }

    public void setMute() {
        mMute = true;
        setState("ms_volume_mute", "MUTE", Color.WHITE);
    }

    public void setUnMute() {
        mMute = false;
        setState("ms_volume_unmute", "SOUND", Color.BLACK);
    }

    private void setState(String drawable, String label, int textColor) {
        // The drawable is looked up by name in the app's package; a missing name gives 0, and
        // setBackgroundResource(0) clears the background.
        mButton.setBackgroundResource(mContext.getResources().getIdentifier(drawable, "drawable", mContext.getPackageName()));
        mButton.setText(label);
        mButton.setTextColor(textColor);
    }

    public void setVisiblity(int visiblity) {
        mButton.setVisibility(visiblity);
    }

    /**
     * setMute and setUnMute must not run after this, since setState reads mContext; taps still
     * reach the view but no listener is left to hear them.
     */
    public void destroy() {
        mButton.setOnClickListener(null);
        mListener = null;
        mContext = null;
    }
}
