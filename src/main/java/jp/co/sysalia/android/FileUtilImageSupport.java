/*
 * Saves an Android Bitmap to a file. It compresses the bitmap into an in-memory buffer and hands
 * the bytes to FileUtil.write, which overwrites the file and creates parent directories. The jpg
 * and png overloads only choose the format and quality, with quality defaulting to 100, and all of
 * them route through execute.
 */
package jp.co.sysalia.android;

import android.graphics.Bitmap;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FileUtilImageSupport extends FileUtilIOSupport {
    protected static boolean execute(Bitmap bitmap, File file, Bitmap.CompressFormat format, int quality)
    {
        if (bitmap == null) {
            Logger.error(FileUtil.class, "execute", "bitmap is null.");
            return false;
        }

        if (file == null) {
            Logger.error(FileUtil.class, "execute", "file is null.");
            return false;
        }

        // The whole encoded image is held as a byte array before the file is opened, so a failed
        // write leaves any existing file untouched by compression.
        var bos = new ByteArrayOutputStream();
        bitmap.compress(format, quality, bos);
        return FileUtil.write(bos.toByteArray(), file);
    }

    public static boolean jpg(Bitmap bitmap, File file)
    {
        return FileUtil.execute(bitmap, file, Bitmap.CompressFormat.JPEG, 100);
    }

    public static boolean jpg(Bitmap bitmap, File file, int quality)
    {
        return FileUtil.execute(bitmap, file, Bitmap.CompressFormat.JPEG, quality);
    }

    public static boolean jpg(Bitmap bitmap, String path)
    {
        return FileUtil.jpg(bitmap, new File(path));
    }

    /**
     * The format argument is passed through unchanged, so this overload can write PNG or WEBP
     * despite its name.
     */
    public static boolean jpg(Bitmap bitmap, String path, Bitmap.CompressFormat format, int quality)
    {
        return FileUtil.execute(bitmap, new File(path), format, quality);
    }

    public static boolean jpg(Bitmap bitmap, String path, int quality)
    {
        return FileUtil.jpg(bitmap, new File(path), quality);
    }

    public static boolean png(Bitmap bitmap, File file)
    {
        return FileUtil.execute(bitmap, file, Bitmap.CompressFormat.PNG, 100);
    }

    public static boolean png(Bitmap bitmap, String path)
    {
        return FileUtil.png(bitmap, new File(path));
    }
}
