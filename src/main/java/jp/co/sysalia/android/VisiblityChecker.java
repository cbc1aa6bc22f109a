/*
 * Decides whether a view is shown and has at least threshold percent of its area visible on
 * screen, measuring the clipped on-screen rectangle into one reused Rect.
 */
package jp.co.sysalia.android;

import android.graphics.Rect;
import android.view.View;

public class VisiblityChecker {
    /**
     * Overwritten by every isVisible call, so one checker should not serve two calls at once.
     */
    private final Rect mClipRect = new Rect();

    public boolean isVisible(View view, int threshold) {
        boolean ret= false;
        if ( (view != null) && (view.getVisibility() == View.VISIBLE) && (view.isShown() ) ) {
            if ( view.getGlobalVisibleRect(mClipRect) ) {
                long clipArea = (long)mClipRect.height() * mClipRect.width();
                long totalArea = (long)view.getHeight() * view.getWidth();
                // Areas are longs and the ratio is compared by cross-multiplying by 100, so no
                // division or rounding occurs: a 100x200 view with 100x100 visible gives 1,000,000
                // >= 1,000,000 at threshold 50 but fails at 51. totalArea > 0 keeps a zero-size
                // view from counting as visible.
                if ( totalArea > 0 && clipArea * 100 >= totalArea * threshold) {
                    ret = true;
                }
            }
        }

        return ret;
    }
}
