/*
 * Static wrappers around InputStream and OutputStream calls that log failures and return sentinel
 * values instead of throwing. read(stream) gathers chunks into a byte array until a read reports
 * end or nothing. read(stream, buffer) returns 0 on a socket timeout and -1 on other failures.
 * available and isAvailable report pending bytes, and flush reports success as a boolean.
 */
package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.SocketTimeoutException;

public class StreamBase
{
    protected static byte[] read(
        final InputStream stream
    ) {
        // The result stays null unless the loop ends through a break.
        byte[] result = null;

        final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        while(true){
            // A fresh array is allocated on every pass, sized READ_BUFFER_SIZE.
            final byte[] temp = new byte[InputStreamUtil.READ_BUFFER_SIZE];
            final int slen = StreamUtil.read(stream, temp);
            // A negative count gives null only when nothing was collected; otherwise the bytes
            // read so far are kept.
            if ( slen < 0 ) {
                if ( buffer.size() != 0 ) break;
                OutputStreamUtil.close(buffer);
                return result;
            }
            // A zero count also ends the loop, so a zero on the first pass returns an empty,
            // non-null array.
            if ( slen == 0 ) break;
            // A write failure discards everything collected and returns null.
            if ( !OutputStreamUtil.write(buffer, temp, 0, slen) ) {
                OutputStreamUtil.close(buffer);
                return result;
            }
        }
        result = buffer.toByteArray();
        OutputStreamUtil.close(buffer);

        return result;
    }

    protected static int read(
        final InputStream stream,
          final byte[]   buffer
    ) {
        // The -1 default covers both a null stream and any exception other than a socket timeout.
        int result = -1;

        if ( stream == null ) {
            Logger.error(
                StreamBase.class,
                "read",
                "stream is null."
            );
        } else {
            // A socket timeout yields 0 rather than -1, which lets callers tell "no data yet" from
            // end of stream or failure.
            try {
                result = stream.read(buffer);
            } catch ( SocketTimeoutException e ) {
                // CAUTION: streamがSocketStreamの場合にタイムアウトが発生するとこちらに来る。
                result = 0;
            } catch ( Exception e ) {
                e.printStackTrace();
                Logger.error(
                    StreamBase.class,
                    "read",
                    "read failed."
                );
            }
        }

        return result;
    }

    public static boolean isAvailable(
        final InputStream stream
    ){
        boolean result = false;

        if ( stream == null ) {
            Logger.error(
                StreamBase.class,
                "isAvailable",
                "stream is null."
            );
        } else {
            final int detector = StreamBase.available(stream);
            // Only a strictly positive count counts as available; a failed available call gives -1
            // and so gives false.
            if ( detector > 0 ) {
                result = true;
            }
        }

        return result;
    }

    public static boolean isAvailableOR(
        final InputStream stream1,
        final InputStream stream2
    ) {
        // Because of the short circuit, stream2 is queried only when stream1 has nothing pending.
        if ( StreamBase.isAvailable(stream1) )
            return true;

        if ( StreamBase.isAvailable(stream2) )
            return true;

        return false;
    }

    public static int available(
        final InputStream stream
    ){
        // The result is 0 for a null stream and -1 when available throws.
        int result = 0;

        if ( stream == null ) {
            Logger.error(
                StreamBase.class,
                "available",
                "stream is null."
            );
        } else {
            try {
                result = stream.available();
            } catch ( Exception e ) {
                Logger.error(
                    StreamBase.class,
                    "available",
                    "failed to available."
                );
                result = -1;
            }
        }

        return result;
    }

    public static boolean flush(
        final OutputStream stream
    ){
        // The result stays false unless flush returns normally.
        boolean result = false;

        if ( stream == null ) {
            Logger.error(
                StreamBase.class,
                "flush",
                "stream is null."
            );
        } else {
            try {
                stream.flush();
                result = true;
            } catch ( Exception e ) {
                Logger.error(
                    StreamBase.class,
                    "flush",
                    "failed to flush."
                );
            }
        }

        return result;
    }
}
