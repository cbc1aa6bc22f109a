/*
 * Entry-point helpers: a listener-free copy and sync that delegate to StreamListenerSupport, file
 * stream factories that log failures and return null instead of throwing, and a null check for
 * output streams.
 */
package jp.co.sysalia.android;

import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamUtil extends StreamHTTPSupport
{
    public static long copy(
        final InputStream  stream,
        final OutputStream buffer
    ) {
        // The copy has no timeout and runs until the input reports end or nothing; it returns the
        // bytes written, or -1 on failure.
        return StreamListenerSupport.copy(stream, buffer, null);
    }

    public static FileInputStream getFileInputStream(
        final String path
    ) {
        FileInputStream result = null;

        try {
            // A missing or unreadable path is logged and gives null.
            result = new FileInputStream(path);
        } catch ( Exception e ) {
            Logger.error(
                StreamUtil.class,
                "getFileInputStream",
                "failed to open stream '%s'.", path
            );
        }

        return result;
    }

    public static FileOutputStream getFileOutputStream(
        final String path
    ) {
        return StreamUtil.getFileOutputStream(path, false);
    }

    public static FileOutputStream getFileOutputStream(
        final String  path,
        final boolean append
    ) {
        FileOutputStream result = null;

        // Without append, any existing file must be removed first; if FileUtil.deleteIfExist
        // reports failure, null is returned and no stream is opened.
        if (!append && !FileUtil.deleteIfExist(path) ) {
            Logger.error(
                StreamUtil.class,
                "getFileOutputStream",
                "append is false, but file is exist."
            );
        } else {
            try {
                // Append mode opens the existing file and writes after its current end.
                result = new FileOutputStream(path, append);
            } catch ( Exception e ) {
                Logger.error(
                    StreamUtil.class,
                    "getFileOutputStream",
                    "failed to open stream '%s'.", path
                );
            }
        }

        return result;
    }

    public static boolean sync(
        final InputStream  stream1,
        final OutputStream buffer1,
        final InputStream  stream2,
        final OutputStream buffer2
    ) {
        // A single exchange with no timeout, ending when both sides are empty in the same round or
        // when any step fails.
        return StreamListenerSupport.sync(stream1, buffer1, stream2, buffer2, null);
    }

    public static boolean empty(
        final OutputStream target
    ) {
        // Only null counts as empty; an open stream with nothing written is not empty.
        if ( target == null ) return true;

        return false;
    }
}
