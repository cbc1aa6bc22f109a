/*
 * Static helpers that copy, delete, create directories, move, read and write files. Each one
 * reports failure as false or null and logs through Logger instead of throwing. The String
 * overloads wrap the path in a File and call the File overload through FileUtil, and text writes
 * become byte writes. Every byte or stream write first makes sure the parent directory exists with
 * mkdir, then opens the output stream and closes it on both the success and the failure path.
 * Deleting a directory calls FileUtil.delete on each child path before it removes the directory
 * itself.
 */
package jp.co.sysalia.android;

import java.io.File;
import java.io.InputStream;

public class FileUtilIOSupport extends FileUtilListSupport {
    /**
     * Returns false before any stream is opened when either path is empty or FileUtil.empty
     * rejects the source. Otherwise the result depends only on StreamUtil.copy, where any value of
     * -1 or below counts as failure.
     */
    public static boolean copy(String from, String to)
    {
        if (StringUtil.emptyOR(from, to)) {
            Logger.error(FileUtil.class, "copy", "from or to is empty.");
            return false;
        }

        if (FileUtil.empty(new File(from))) {
            Logger.error(FileUtil.class, "copy", "from is not valid.");
            return false;
        }

        var src = StreamUtil.getFileInputStream(from);
        var dst = StreamUtil.getFileOutputStream(to);
        if (StreamUtil.copy(src, dst) <= -1) {
            return false;
        }

        return true;
    }

    public static boolean delete(File file)
    {
        if (file == null) {
            Logger.error(FileUtil.class, "delete", "file is null.");
            return false;
        }

        // The absolute path is taken once, so every child path and every log message use the same
        // form.
        var file_full_path = file.getAbsolutePath();
        // Children are removed first because File.delete fails on a non-empty directory. Their
        // results are not checked here, so a child that cannot be removed shows up as the final
        // delete returning false.
        if (file.isDirectory()) {
            var names = file.list();
            for (var name : names) {
                FileUtil.delete(String.format("%s/%s", file_full_path, name));
            }
        }

        // A missing file counts as success, so deleting the same path twice returns true both
        // times.
        if (! file.exists()) {
            Logger.trace(FileUtil.class, "delete", "'%s' is already deleted.", file_full_path);
            return true;
        }

        if (! file.delete()) {
            Logger.trace(FileUtil.class, "delete", "failed to delete '%s'.", file_full_path);
            return false;
        }

        Logger.trace(FileUtil.class, "delete", "'%s' is deleted.", file_full_path);
        return true;

    }

    /**
     * Stops at the first failure and returns false, leaving later entries untouched. An empty
     * array returns true.
     */
    public static boolean delete(File[] files)
    {
        if (files == null) {
            return false;
        }

        for (var file : files) {
            if (! FileUtil.delete(file)) {
                return false;
            }
        }

        return true;
    }

    public static boolean delete(String path)
    {
        if (path== null) {
            Logger.error(FileUtil.class, "delete", "path is null.");
            return false;
        }

        return FileUtil.delete(new File(path));
    }

    /**
     * Uses the same first-failure rule as the File[] overload, with each entry going through the
     * String overload.
     */
    public static boolean delete(String[] paths)
    {
        if (paths == null) {
            return false;
        }

        for (var p : paths) {
            if (! FileUtil.delete(p)) {
                return false;
            }
        }

        return true;
    }

    public static boolean deleteIfExist(String path)
    {
        if (path == null) {
            return true;
        }

        return FileUtil.deleteIfExist(new File(path));
    }

    /**
     * Unlike delete, a null or non-existent file means there is nothing to do, so it returns true.
     */
    public static boolean deleteIfExist(File file)
    {
        if (file == null || (! FileUtil.isExist(file))) {
            return true;
        }

        return FileUtil.delete(file);
    }

    /**
     * Uses mkdirs, so missing parents are created too. Any existing path returns true, even one
     * that is a regular file.
     */
    public static boolean mkdir(File dir)
    {
        if (dir == null) {
            Logger.trace(FileUtil.class, "mkdir", "dir is null.");
            return false;
        }

        if (dir.exists()) {
            return true;
        }

        if (! dir.mkdirs()) {
            Logger.error(FileUtil.class, "mkdir", "failed to create directory '%s'.", dir);
            return false;
        }

        return true;
    }

    public static boolean mkdir(String path)
    {
        if (StringUtil.empty(path)) {
            return false;
        }

        return FileUtil.mkdir(new File(path));
    }

    /**
     * If to is an existing directory, the source keeps its name inside it: mv("/a/x.txt", "/b")
     * with /b a directory targets /b/x.txt. Otherwise the target is dirname(to) joined with
     * basename(to). No parent directory is created here.
     */
    public static boolean mv(String from, String to)
    {
        if (StringUtil.emptyOR(from, to)) {
            Logger.error(FileUtil.class, "mv", "from or to is empty.");
            return false;
        }
        var from_file = new File(from);
        if (FileUtil.empty(from_file)) {
            Logger.error(FileUtil.class, "mv", "from is not valid.");
            return false;
        }

        boolean ok;
        if (FileUtil.isDir(to)) {
            var to_dir = new File(to);
            ok = from_file.renameTo(new File(to_dir, FileUtil.basename(from)));
        } else {
            var to_dir = new File(FileUtil.dirname(to));
            ok = from_file.renameTo(new File(to_dir, FileUtil.basename(to)));
        }

        return ok;
    }

    public static byte[] read(File file)
    {
        if (file == null) {
            Logger.error(FileUtil.class, "read", "file is null.");
            return null;
        }

        return FileUtil.read(file.getAbsolutePath());
    }

    /**
     * Returns whatever InputStreamUtil.read yields for the opened stream. The File overload passes
     * its absolute path here.
     */
    public static byte[] read(String path)
    {
        return InputStreamUtil.read(StreamUtil.getFileInputStream(path));
    }

    public static String readString(File file)
    {
        var b = FileUtil.read(file);
        if (b == null) {
            return null;
        }

        // Decodes with the platform default charset, the same charset the text write overloads
        // encode with through getBytes.
        return new String(b, 0, b.length);
    }

    public static String readString(String path)
    {
        var b = FileUtil.read(path);
        if (b == null) {
            return null;
        }

        return new String(b, 0, b.length);
    }

    /**
     * Appends zero bytes when the path is already a file, so its content is kept. Otherwise it
     * writes a new empty file, and write creates any parent directories.
     */
    public static boolean touch(String path)
    {
        return FileUtil.write(new byte[] {}, path, FileUtil.isFile(path));
    }

    public static boolean write(byte[] buffer, File file)
    {
        return FileUtil.write(buffer, file, false);
    }

    public static boolean write(byte[] buffer, File file, boolean is_append)
    {
        if (buffer == null || file == null) {
            Logger.error(FileUtil.class, "write", "buffer or file is null.");
            return false;
        }

        // FileUtil.mkdir returns true for an existing path, so this step only fails when the
        // parent cannot be created.
        if (! FileUtil.mkdir(FileUtil.dirname(file))) {
            Logger.trace(FileUtil.class, "write", "failed to make dir '%s'.", FileUtil.dirname(file));
            return false;
        }

        var fos = FileOutputStreamUtil.get(file, is_append);
        if (StreamUtil.empty(fos)) {
            Logger.error(FileUtil.class, "write", "failed to open write file '%s'.", file);
            return false;
        }

        // The stream is closed on both branches, so a failed write does not leave the file handle
        // open.
        if (! OutputStreamUtil.write(fos, buffer)) {
            Logger.error(FileUtil.class, "write", "failed to write buffer to file '%s'.", file);
            OutputStreamUtil.close(fos);
            return false;
        }

        OutputStreamUtil.close(fos);
        return true;
    }

    public static boolean write(byte[] buffer, String path)
    {
        return FileUtil.write(buffer, new File(path));
    }

    public static boolean write(byte[] buffer, String path, boolean is_append)
    {
        return FileUtil.write(buffer, new File(path), is_append);
    }

    /**
     * Overwrites rather than appends, and a negative StreamUtil.copy result counts as failure. The
     * input stream is handed to StreamUtil.copy and is not closed here.
     */
    public static boolean write(InputStream is, File file)
    {
        if (! FileUtil.mkdir(FileUtil.dirname(file))) {
            Logger.trace(FileUtil.class, "write", "failed to make dir '%s'.", FileUtil.dirname(file));
            return false;
        }

        var fos = FileOutputStreamUtil.get(file, false);
        if (StreamUtil.copy(is, fos) < 0) {
            Logger.error(FileUtil.class, "write", "failed to write buffer to file '%s'.", file);
            OutputStreamUtil.close(fos);
            return false;
        }

        OutputStreamUtil.close(fos);
        return true;
    }

    public static boolean write(InputStream is, String path)
    {
        return FileUtil.write(is, new File(path));
    }

    public static boolean write(String text, File file)
    {
        return FileUtil.write(text, file, false);
    }

    public static boolean write(String text, File file, boolean is_append)
    {
        if (text == null) {
            Logger.error(FileUtil.class, "write", "text is null.");
            return false;
        }

        // A null file is caught by the byte overload after encoding.
        return FileUtil.write(text.getBytes(), file, is_append);
    }

    public static boolean write(String text, String path)
    {
        return FileUtil.write(text, path, false);
    }

    public static boolean write(String text, String path, boolean is_append)
    {
        if (text == null) {
            Logger.error(FileUtil.class, "write", "text is null.");
            return false;
        }

        // The String path is turned into a File by the byte-array path overload.
        return FileUtil.write(text.getBytes(), path, is_append);
    }
}
