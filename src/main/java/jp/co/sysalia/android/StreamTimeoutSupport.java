/*
 * Adds idle timeouts to read, copy and sync. Each loop repeats a single StreamUtil step until
 * `timeout` milliseconds pass without progress or a TimeoutListener asks to stop. The deadline is
 * reset after every step that makes progress, so the timeout measures idle time, not total time.
 * The shorter overloads delegate through StreamUtil, passing null for the listeners they omit.
 */
package jp.co.sysalia.android;

import java.io.InputStream;
import java.io.OutputStream;

public class StreamTimeoutSupport extends StreamListenerSupport
{
    public static byte[] read(
        final InputStream stream,
        final long        timeout
    ) {
        return StreamUtil.read(stream, timeout, null);
    }

    public static byte[] read(
        final InputStream  stream,
        final long         timeout,
        final ReadListener listener
    ) {
        return StreamUtil.read(stream, timeout, listener, null);
    }

    public static byte[] read(
        final InputStream   stream,
        final long          timeout,
        final ReadListener  listener,
        TimeoutListener     exit
    ) {
        if ( stream != null ) {
            if ( exit == null ){
                exit = new TimeoutDummyListener();
            }

            final ByteArrayOutputStreamEX buffer = new ByteArrayOutputStreamEX();
            // The timeout and exit conditions are checked only at the top of the loop, so a step
            // that blocks can run past the deadline.
            long timeoutTime = DateUtil.unixtimeMillis() + timeout;
            while(!DateUtil.isTimeoutMillis(timeoutTime)){
                // The exit listener is polled once per pass, before each read.
                if ( exit.exit() ) {
                    Logger.trace(
                        StreamTimeoutSupport.class,
                        "read",
                        "listener exit."
                    );
                    break;
                }

                final byte[] temp = StreamUtil.read(stream, listener);
                // A null chunk stops the loop, but the bytes collected so far are still returned.
                if ( temp == null ) break;
                // Empty chunks do not reset the deadline, so a run of empty reads counts toward
                // the timeout.
                if ( temp.length == 0 ) continue;
                if ( !OutputStreamUtil.write(buffer, temp) ) {
                    break;
                }

                // For example, with a timeout of 3000 and data arriving at 0 and 2000 ms, the loop
                // ends at about 5000 ms.
                timeoutTime = DateUtil.unixtimeMillis() + timeout;
            }
            // With a non-null stream the result is always an array, possibly empty; null is
            // returned only for a null stream.
            final byte[] result = buffer.toByteArray();
            OutputStreamUtil.close(buffer);

            return result;
        } else {
            Logger.error(
                StreamTimeoutSupport.class,
                "read",
                "stream is null."
            );
        }

        return null;
    }

    public static long copy(
        final InputStream   stream,
        final OutputStream  buffer,
        final int           timeout
    ) {
        return StreamUtil.copy(stream, buffer, timeout, null);
    }

    public static long copy(
        final InputStream   stream,
        final OutputStream  buffer,
        final int           timeout,
        final CopyListener   listener
    ) {
        return StreamUtil.copy(stream, buffer, timeout, listener, null);
    }

    public static long copy(
        final InputStream   stream,
        final OutputStream  buffer,
        final int           timeout,
        final CopyListener   listener,
        TimeoutListener     exit
    ) {
        long result = 0;

        if ( stream == null || buffer == null ) {
            Logger.error(
                StreamTimeoutSupport.class,
                "copy",
                "stream is null."
            );
            result = -1;
        } else {
            if ( exit == null ){
                exit = new TimeoutDummyListener();
            }

            // The timeout here is an int, widened when added to the current time.
            long timeoutTime = timeout + DateUtil.unixtimeMillis();
            while(true){
                if ( DateUtil.isTimeoutMillis(timeoutTime) ) break;
                if ( exit.exit() ) break;

                final long slen = StreamUtil.copy(stream, buffer, listener);
                // A zero or negative result from the inner copy stops the loop without being
                // added, so the total keeps the bytes already copied.
                if ( slen <= 0 ) break;
                timeoutTime = timeout + DateUtil.unixtimeMillis();
                result += slen;
            }
        }

        return result;
    }

    public static boolean sync(
        final InputStream  stream1,
        final OutputStream buffer1,
        final InputStream  stream2,
        final OutputStream buffer2,
        final long         timeout
    ) {
        return StreamUtil.sync(stream1, buffer1, stream2, buffer2, timeout, null);
    }

    public static boolean sync(
        final InputStream    stream1,
        final OutputStream   buffer1,
        final InputStream    stream2,
        final OutputStream   buffer2,
        final long           timeout,
        final SyncListener    listener
    ) {
        return StreamUtil.sync(stream1, buffer1, stream2, buffer2, timeout, listener, null);
    }

    public static boolean sync(
        final InputStream   stream1,
        final OutputStream  buffer1,
        final InputStream   stream2,
        final OutputStream  buffer2,
        final long          timeout,
        final SyncListener   listener,
        TimeoutListener     exit
    ) {
        boolean result = false;

        // This method returns false only when a stream or buffer is null.
        if ( stream1 == null || buffer1 == null ||
             stream2 == null || buffer2 == null
        ) {
            Logger.error(
                StreamTimeoutSupport.class,
                "sync",
                "stream is null."
            );
        } else {
            if ( exit == null ){
                exit = new TimeoutDummyListener();
            }

            long timeoutTime = timeout + DateUtil.unixtimeMillis();
            while(true){
                if ( DateUtil.isTimeoutMillis(timeoutTime) ) break;
                if ( exit.exit() ) break;

                // Each successful inner sync resets the deadline; a failed one ends the loop.
                if ( !StreamUtil.sync(stream1, buffer1, stream2, buffer2, listener) ) {
                    break;
                } else {
                    timeoutTime = timeout + DateUtil.unixtimeMillis();
                }
            }

            // The result is true however the loop ended, whether by timeout, exit or a failed
            // inner sync.
            result = true;
        }

        return result;
    }

    /**
     * exit is polled before each step, and returning true stops the loop while keeping any result
     * gathered so far.
     */
    public interface TimeoutListener {
        boolean exit();
    }
    /**
     * This listener never asks to exit, so only the timeout or the stream ending stops the loop.
     */
    protected static class TimeoutDummyListener implements TimeoutListener {
        @Override
        public boolean exit() {
            return false;
        }
    }
}
