/*
 * Turns base64 text into a decoded Bitmap in one step.
 */
package jp.co.sysalia.mscore.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

public class GVAImageUtil {

    /**
     * Decodes base64 image data (PNG or JPEG) into a Bitmap; null when it is not an image.
     */
    public static Bitmap getImageDataFromBase64Str(String base64) {
        byte[] data = Base64.decode(base64, Base64.DEFAULT);
        // decodeByteArray returns null rather than throwing when the bytes are not an image, while
        // malformed base64 makes Base64.decode throw IllegalArgumentException.
        return BitmapFactory.decodeByteArray(data, 0, data.length);
    }
}
