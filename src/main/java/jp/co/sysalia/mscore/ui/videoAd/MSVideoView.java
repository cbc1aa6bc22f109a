/*
 * Extends VideoView so the ad views can pin its measured size and, when the dialog is turned off,
 * handle playback errors quietly after passing them on. Both settings are plain fields that are
 * read later. mShowDialog is checked only at the moment an error listener is set, so setShowDialog
 * must come before setOnErrorListener to have any effect. The size is read on every measure pass.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.media.MediaPlayer;
import android.widget.VideoView;

/**
 * VideoView sized by MSVideoAdView. Without the dialog, a playback error goes only to the error
 * listener, and VideoView's own "cannot play" dialog is not shown.
 */
public class MSVideoView extends VideoView {

    private boolean mShowDialog = true;
    private int mWidth = 0;
    private int mHeight = 0;

    public MSVideoView(Context context) {
        super(context);
    }

    public void setShowDialog(boolean showDialog) {
        mShowDialog = showDialog;
    }

    @Override
    public void setOnErrorListener(final MediaPlayer.OnErrorListener l) {
        // A null listener, or dialog mode, is passed straight to VideoView, which keeps its
        // default error handling.
        if (l == null || mShowDialog) {
            super.setOnErrorListener(l);
            return;
        }
        super.setOnErrorListener(new MediaPlayer.OnErrorListener() {
            @Override
            public boolean onError(MediaPlayer mp, int what, int extra) {
                l.onError(mp, what, extra);
                // Returning true marks the error as handled, and that is what stops VideoView from
                // showing its own dialog.
                return true;
            }
        });
    }

    /**
     * Fixes the measured size; until it is set, VideoView measures from the video itself.
     */
    public void setVideoSize(int width, int height) {
        mWidth = width;
        mHeight = height;
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Both values must be positive; a zero or negative width or height falls back to
        // VideoView's own measuring.
        if (mWidth > 0 && mHeight > 0) {
            setMeasuredDimension(mWidth, mHeight);
        } else {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        }
    }
}
