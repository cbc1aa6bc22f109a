/*
 * Read-only checks on files and paths: type, existence, emptiness, readability, writability and
 * age. Each String overload wraps the path in a File and calls the File overload through FileUtil.
 * A null File answers false, except for isEmpty and the expiry checks, which answer true.
 */
package jp.co.sysalia.android;

import java.io.File;

public class FileUtilStatSupport {
    public static boolean isDir(File dir)
    {
        if (dir == null) {
            return false;
        }

        return dir.isDirectory();
    }

    public static boolean isDir(String path)
    {
        if (path== null) {
            Logger.error(FileUtil.class, "isDir", "dir is null.");
            return false;
        }

        return FileUtil.isDir(new File(path));
    }

    /**
     * File.length returns 0 for a path that does not exist, so a missing file also counts as
     * empty.
     */
    public static boolean isEmpty(File file)
    {
        return file == null || file.length() == 0;
    }

    public static boolean isEmpty(String path)
    {
        return FileUtil.isEmpty(new File(path));
    }

    public static boolean isExist(File file)
    {
        if (file == null) {
            return false;
        }

        return file.exists();
    }

    public static boolean isExist(String path)
    {
        return FileUtil.isExist(new File(path));
    }

    /**
     * Converts seconds to milliseconds before deferring; for example, 60 becomes 60000.
     */
    public static boolean isExpired(File file, long seconds)
    {
        return FileUtil.isExpiredMillis(file, seconds * 1000);
    }

    public static boolean isExpired(String path, long seconds)
    {
        return FileUtil.isExpired(new File(path), seconds);
    }

    /**
     * Any state in which the age cannot be measured counts as expired: a null file, a missing or
     * non-regular file, an unreadable file, or a negative last-modified value.
     */
    public static boolean isExpiredMillis(File file, long millis)
    {
        if (file == null) {
            Logger.error(FileUtil.class, "isExpiredMillis", "file is null.");
            return true;
        }

        var path = file.getAbsolutePath();
        if (millis < 0) {
            // 常にtrueを返す。
            return true;
        }

        if (! FileUtil.isFile(path)) {
            Logger.trace(FileUtil.class, "isExpiredMillis", "file not exist.");
            return true;
        }

        if (! FileUtil.isReadable(path)) {
            Logger.notice(FileUtil.class, "isExpiredMillis", "file not readable.");
            return true;
        }

        var last_modified_millis = FileUtil.getLastModified(path);
        if (last_modified_millis < 0) {
            Logger.error(FileUtil.class, "isExpiredMillis", String.format("'%s' failed to get last modified.", path));
            return true;
        }

        // Example: with millis 60000 and a file modified 90000 ms ago, dt is 90000 and the file is
        // expired. At exactly 60000 ms it is not expired, because the test is strictly greater
        // than.
        var dt = DateUtil.unixtimeMillis() - last_modified_millis;
        Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is '%d' sec(s) elapsed.", path, dt / 1000));
        if (dt > millis) {
            Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is expired", path));
            return true;
        }

        Logger.trace(FileUtil.class, "isExpiredMillis", String.format("'%s' is not expired", path));
        return false;
    }

    public static boolean isExpiredMillis(String path, long millis)
    {
        return FileUtil.isExpiredMillis(new File(path), millis);
    }

    public static boolean isFile(File file)
    {
        if (file == null) {
            return false;
        }

        return file.isFile();
    }

    public static boolean isFile(String path)
    {
        return FileUtil.isFile(new File(path));
    }

    public static boolean isReadable(File file)
    {
        if (file == null) {
            return false;
        }

        return file.canRead();
    }

    public static boolean isReadable(String path)
    {
        return FileUtil.isReadable(new File(path));
    }

    public static boolean isWriteable(File file)
    {
        if (file == null) {
            return false;
        }

        return file.canWrite();
    }

    public static boolean isWriteable(String path)
    {
        // Unlike isReadable(String), a path that StringUtil.empty reports is rejected before a
        // File is built.
        if (StringUtil.empty(path)) {
            return false;
        }

        return FileUtil.isWriteable(new File(path));
    }
}
