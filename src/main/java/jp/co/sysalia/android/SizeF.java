/*
 * Float counterpart of Size: it keeps width and height without truncation and converts from rects,
 * strings and other sizes.
 */
package jp.co.sysalia.android;

import android.graphics.Rect;
import android.graphics.RectF;

public class SizeF
{
    public float width  = 0;
    public float height = 0;

    public SizeF() {
    }

    public SizeF(
        final float width,
        final float height
    ) {
        this.width  = width;
        this.height = height;
    }

    public SizeF(
        final Rect rect
    ) {
        // The integer rect extents widen to float, so a rect from 10 to 30 gives 20.0.
        this.width  = rect.right  - rect.left;
        this.height = rect.bottom - rect.top;
    }

    public SizeF(
        final RectF rect
    ) {
        this.width  = rect.right  - rect.left;
        this.height = rect.bottom - rect.top;
    }

    public SizeF(
        final String width,
        final String height
    ) {
        // Float.valueOf throws NumberFormatException on bad input.
        this.width  = Float.valueOf(width );
        this.height = Float.valueOf(height);
    }

    public SizeF(
        final Size size
    ) {
        this.width  = size.width;
        this.height = size.height;
    }

    public SizeF(
        final SizeF size
    ) {
        this.width  = size.width;
        this.height = size.height;
    }

    public float getSize() {
        return this.width * this.height;
    }

    /**
     * The int fields of target widen to float before comparison, so 2.5 against 2 is unequal.
     */
    public boolean equals(
        final Size target
    ) {
        if ( target == null )               return false;
        if ( this.width  != target.width  ) return false;
        if ( this.height != target.height ) return false;
        return true;
    }

} // SizeF
