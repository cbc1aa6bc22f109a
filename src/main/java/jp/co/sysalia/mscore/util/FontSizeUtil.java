/*
 * Finds a text size between 10 and 50, moving one unit at a time from the TextView's current size,
 * that compares font spacing against maxLines: shrinking while spacing is larger, growing while it
 * still fits.
 */
package jp.co.sysalia.mscore.util;

import android.graphics.Paint;
import android.widget.TextView;

public class FontSizeUtil {

    public static float getTextFontSize(TextView textView, int maxLines) {
        final float maximumTextSize = 50, minimumTextSize = 10;

        Paint textPaint = new Paint();
        float currentTextSize = textView.getTextSize();
        textPaint.setTextSize(currentTextSize);

        // Shrink branch: for example, a starting size of 8 hits the floor check at once and
        // returns 10.
        if (maxLines < textPaint.getFontSpacing()) {
            while (maxLines < textPaint.getFontSpacing()) {
                if (minimumTextSize >= currentTextSize) {
                    return minimumTextSize;
                }
                currentTextSize -= 1;
                textPaint.setTextSize(currentTextSize);
            }
        }
        else {
            // Grow until the spacing no longer fits, then use the last size that did
            float previousTextSize = currentTextSize;
            while (maxLines >= textPaint.getFontSpacing()) {
                // The ceiling is checked before each step up, so the result never exceeds 50.
                if (currentTextSize >= maximumTextSize) {
                    return maximumTextSize;
                }
                previousTextSize = currentTextSize;
                currentTextSize += 1;
                textPaint.setTextSize(currentTextSize);
            }
            return previousTextSize;
        }

        // Reached only from the shrink branch, with the first size whose spacing fits.
        return currentTextSize;
    }
}
