/*
 * Picks a disk cache size as 2% of the total space of the volume holding a directory, clamped
 * between 10 MB and 100 MB.
 */
package jp.co.sysalia.android;

import android.os.Build;
import android.os.StatFs;

import java.io.File;

public class DeviceUtils {

    /*
     * 端末のディスクキャッシュサイズ(仮)を取得
     */
    private static final int MIN_DISK_CACHE_SIZE = 10 * 1024 * 1024; // 10mb
    private static final int MAX_DISK_CACHE_SIZE = 100 * 1024 * 1024; // 100mb

    @SuppressWarnings("deprecation")
    public static long diskCacheSizeBytes(File directory, long optimal) {
        // Target 2% of the total space.
        // Android >= 4.3   API >= 18
        long size = optimal;

        try {
            // StatFs throws IllegalArgumentException for an unusable path, and size then stays at
            // optimal before clamping. For example, a 16 GiB volume gives about 343 MB, cut to 100
            // MB, while a 300 MB volume gives 6 MB, raised to 10 MB.
            StatFs stats = new StatFs(directory.getAbsolutePath());
            if (Build.VERSION.SDK_INT >= 18) {
                size = stats.getBlockCountLong() * stats.getBlockSizeLong() / 50;
            } else {
                // Calculate using old deprecated methods.
                size = (long) stats.getBlockCount() * stats.getBlockSize() / 50;
            }
        } catch (IllegalArgumentException ignored) {
        }

        // Bound inside min/max size for disk cache.
        return Math.max(Math.min(size, MAX_DISK_CACHE_SIZE), MIN_DISK_CACHE_SIZE);
    }

    public static long diskCacheSizeBytes(File directory) {
        return diskCacheSizeBytes(directory, MIN_DISK_CACHE_SIZE);
    }

}
