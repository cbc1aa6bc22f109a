/*
 * Puts a close control, an ImageView, into a given FrameLayout. The view is added invisible and
 * shows a bitmap decoded from an embedded base64 string. Its clicks are forwarded to an
 * OnCloseListener set by the owner. setVisiblity changes visibility and raises the view above its
 * siblings, and destroy drops the drawable, click handler and view reference.
 */
package jp.co.sysalia.mscore.ui.videoAd;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import jp.co.sysalia.android.ImageUtil;
import jp.co.sysalia.mscore.util.GVAImageUtil;

public class MSPVACloseButton{

    /**
     * Decoded into a bitmap by GVAImageUtil.getImageDataFromBase64Str in setImageFromRes.
     */
    private static String imgClose = "iVBORw0KGgoAAAANSUhEUgAAAIwAAACMCAMAAACZHrEMAAAAw1BMVEUAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAAABISEizs7PT09Pb29vOzs6ioqIkJCSjo6PQ0NA7OzvZ2dn+/v7////7+/vDw8MKCgrExMRpaWn19fXn5+csLCzn5+ft7e3u7u7t7e0AAABQVzdWAAAAQXRSTlMAAQgPFx8jJigrLTAzAgwZMjQLGCUxDSAbFBYuAy8OLAYiEBwHERVAbIaPgmA4YYI9jcnMwHc0eEm3nzqgqKmqJPAFtbAAAAO2SURBVHgBxNDXYYMwAAXAZ9wEQiEPRan0tv+I+Xa31bgRDvY2yXa3PxxFmsk8l1kqjof9bptsEJl6Kw7pO696Tw/Fm0Icm1J/GD5gPnS5QWifX5JPkl+fCCj5zviS7DtBEOpH0IL4UfBN/f7R0t+vgk+Vrumg1hV8UVrSkdQKXjQtPWgbuOt6etJ3cLPZGXpjdhs46AS9Eh2sDZKeyQF21MgARgULk2AQYsLLypqB1CVe1BgGYxq8ZM4ZUD7jBQsDW/C0gsEV7i/xb2ZGMeMJTc4o8gYPlYaRmBIPTDWjqSfcpQQjEgr3jIxqxB0DIxtwUycZmexww0YwOrHBdTuuYIerOsMVmA7X9FxFjysarqTBBdVyJa3COc3V6H9m7ALJbTAIwuiYGdplZlxe05j5/pcKbDhR1H/ZE3jFwk8M8pNmCv9Mqmm2Y+x3TaYFB/cPj0/PL69w8jqePD0+3MNBKyPfq4Obzub60WK5ArVaL/Sj+WwKrv7DjmmA2mz1i90exP6gX2w3oBoZ+aYGarrVb46kZn/Ub7ZTUDX5Jg5qpsprvFpUZ6Di8lUQ1P1ceY13i87vQQXliyqoB1Ve492i+gCqKp8FkqAe1aeGtOgjqGRAPimDe1KfGtKiT+DK8kkF3ER9akiLPoOryJtACtxYfWpIi76ASwXkowIcvC58akjL4hUOCu7PSKyV13i36BLuT8siXKx2v60hLYcVXBTlg0wJTvZHUsMmIEoZEckCBjV0NJfl/8xcauhI5z9rURjUGLQgKiIJGNQYtCAhEsjj9prTmbdQ+YAEAYMagxYgKH0Y1Ji0ICRhGNSYtCAsERjUmLQgIhcY1Ji04CIxGNSYtCAmcRjUmLQgLgkY1Ji0ICFJGNSYtCApKRjUmLQgJWlcaX9ST+c9rpS+Ieasnk43xPxXh+l9M3dxwDAMxWC4PIgHiG9l2n+p0qnHmL+sENOTfolawNTWpg496jqALsqd9YSgHldr6NlJPcjrjCqPe51RBRriqPGWGvwpSYQSixJktGuujHZOkNHaC4yHBIGRkl7bi9LTfFG6vVwf58j1lJEhWTyU+UXZgpJhSlnJqsmehh8c2uIHCWBGnFqAGRKyQsE8EuZEAWASGidBgxROaYGmPoJLwckItg0A7QDqL4UgpHiIFJyRIkVS2EqKoUkBPSm6KIU6pbirFASWItJQeFyK1UuFA1AVA1RSIdV3wMUmfuWLX4bj1wT9vmVagdLSqZZCS7faf8tV2Gyf/3Vkz+0mlNSRvQGzvFjwKnGNrwAAAABJRU5ErkJggg==";
    private ImageView mCloseView = null;
    private Context mContext = null;
    private OnCloseListener closeListener = null;
    /**
     * Starts as null on each new instance, so setCloseView always sets the embedded image.
     */
    private Drawable closeDrawable = null;

    /**
     * The view is created and added to the layout inside the constructor, so the button exists in
     * the layout as soon as this returns.
     */
    public MSPVACloseButton(Context context, FrameLayout layout, String position, FrameLayout.LayoutParams layoutParams) {
        mContext = context;
        setCloseView(context, layout, position, layoutParams);
    }

    private void setCloseView(Context context, FrameLayout layout, String position, FrameLayout.LayoutParams layoutParams) {
        mCloseView = new ImageView(context);
        // Starts invisible; the owner reveals it with setVisiblity.
        mCloseView.setVisibility(View.INVISIBLE);

        if(closeDrawable == null) {
            setImageFromRes();
        }

        // The click calls closeListener directly, so setOnCloseListener must be called before the
        // button is shown.
        mCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeListener.onClose();
            }
        });
        layout.addView(mCloseView, layoutParams);
    }

    private void setImageFromUrl(final String url) {

        new Thread(new Runnable() {
            public void run() {
                try {
                    try {
                        closeDrawable = ImageUtil.ImageOperations(mContext, url);
                        if (mCloseView != null) {
                            mCloseView.post(new Runnable() {
                                public void run() {

                                    if(closeDrawable != null) {
                                        ImageUtil.setViewBackGround(mCloseView, closeDrawable);
                                    } else {
                                        setImageFromRes();
                                    }
                                }
                            });
                        }
                    } catch (OutOfMemoryError e) {
                        setImageFromRes();
                    }
                } catch (Throwable e) {
                    throw e;
                }
            }
        }).start();
    }

    /**
     * Sets the decoded bitmap as the view's image content, not its background.
     */
    private void setImageFromRes() {
        Bitmap bitmap = GVAImageUtil.getImageDataFromBase64Str(imgClose);
        mCloseView.setImageBitmap(bitmap);
    }

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    /**
     * Drops the drawable's callback and then the view's background, click listener and reference.
     * It does not remove the view from the layout. After this, setVisiblity and
     * invalidateCloseButton must not be called, because mCloseView is null.
     */
    public void destroy() {

        if(closeDrawable != null) {
            closeDrawable.setCallback(null);
            closeDrawable = null;
        }

        if(mCloseView != null) {
            ImageUtil.setViewBackGround(mCloseView, null);
            mCloseView.setOnClickListener(null);
            mCloseView = null;
        }

        closeListener = null;
    }

    public void invalidateCloseButton() {
        mCloseView.invalidate();
    }

    /**
     * bringToFront moves the view to the top of the FrameLayout's child order, so it draws over
     * views added after it, such as the ad.
     */
    public void setVisiblity(int visiblity) {
        mCloseView.setVisibility(visiblity);
        mCloseView.bringToFront();
        mCloseView.invalidate();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
