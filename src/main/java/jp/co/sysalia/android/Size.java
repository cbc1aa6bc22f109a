/*
 * Holds an integer width and height and builds them from rects, views, strings, maps, floats or
 * other sizes, truncating fractional values toward zero. It also gives the area, field-by-field
 * equality and a map form whose "width" and "height" keys are the same ones the map constructor
 * reads.
 */
package jp.co.sysalia.android;

import android.graphics.Rect;
import android.graphics.RectF;
import android.view.View;

import java.util.List;

public class Size
{
    public  int width  = 0;
    public  int height = 0;

    public Size() {
    }

    public Size(
        final int width,
        final int height
    ) {
        this.width  = width;
        this.height = height;
    }

    public Size(
        final float width,
        final float height
    ) {
        // The casts truncate toward zero, so 2.9f gives 2 and -1.5f gives -1.
        this.width  = (int)width;
        this.height = (int)height;
    }

    public Size(
        final Rect rect
    ) {
        // The extents are not checked, so a rect whose right is less than its left gives a
        // negative width.
        this.width  = rect.right  - rect.left;
        this.height = rect.bottom - rect.top;
    }

    public Size(
        final RectF rect
    ) {
        this.width  = (int)(rect.right  - rect.left);
        this.height = (int)(rect.bottom - rect.top);
    }

    public Size(
        final View view
    ) {
        // A null view leaves the size at 0 x 0.
        if ( view != null ) {
            this.width  = view.getWidth();
            this.height = view.getHeight();
        }
    }

    public Size(
        final String width,
        final String height
    ) {
        // Integer.valueOf throws NumberFormatException for a null or non-numeric string, so the
        // exception reaches the caller.
        this.width  = Integer.valueOf(width );
        this.height = Integer.valueOf(height);
    }

    public Size(
        final HashMapEX param
    ) {
        // A map that HashMapEX.empty rejects leaves the size at 0 x 0.
        if ( !HashMapEX.empty(param) ) {
            this.width  = param.getInteger("width" );
            this.height = param.getInteger("height");
        }
    }

    public Size(
        final Size origin
    ) {
        this.width  = origin.width;
        this.height = origin.height;
    }

    public Size(
        final SizeF origin
    ) {
        this.width  = (int)origin.width;
        this.height = (int)origin.height;
    }

    public int getSize() {
        // The area is width times height, for example 3 x 4 gives 12.
        return this.width * this.height;
    }

    /**
     * This overloads equals(Object) rather than overriding it, so it is used only when the
     * argument's static type is Size.
     */
    public boolean equals(
        final Size target
    ) {
        if ( target == null )                 return false;
        if ( this.width  != target.width  )   return false;
        if ( this.height != target.height )   return false;
        return true;
    }

    public HashMapEX serialize() {
        final HashMapEX result = new HashMapEX();
        result.set("width" , this.width );
        result.set("height", this.height);
        return result;
    }

    public static boolean empty(
        final Size target
    ) {
        // Only null counts as empty, so a 0 x 0 Size is not empty.
        return ( target == null );
    }

    public static boolean empty(
        final List<Size> target
    ) {
        // The list is empty when it is null or has no elements.
        return (
            ( target     == null ) ||
            ( target.size() == 0  )
        );
    }

} // Size
