/*
 * Read, copy and sync loops that pull chunks through StreamUtil.read and pass them through
 * optional listener callbacks. A null listener is replaced by a pass-through dummy, so the loops
 * never check for null. read buffers the whole stream and hands it to the listener once. copy
 * forwards chunks and counts bytes. sync shuttles data both ways between two input and output
 * pairs until neither side has anything left.
 */
package jp.co.sysalia.android;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

public class StreamListenerSupport extends StreamBase
{
    public static byte[] read(
        final InputStream stream,
        ReadListener       listener
    ) {
        byte[] result = null;

        // A null stream returns null without calling any listener.
        if ( stream != null ) {
            if ( listener == null ){
                listener = new ReadDummyListener();
            }

            final ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            while(true){
                final byte[] temp = StreamUtil.read(stream);
                // A null chunk ends the read with the data gathered so far, or returns null if
                // nothing was gathered; error is not called in that case.
                if ( temp == null ) {
                    if ( buffer.size() != 0 ) break;
                    OutputStreamUtil.close(buffer);
                    return result;
                }
                // An empty chunk ends the loop normally.
                if ( temp.length == 0 ) break;
                if ( !OutputStreamUtil.write(buffer, temp) ) {
                    // On a write failure the listener's error is called and null is returned.
                    listener.error();
                    OutputStreamUtil.close(buffer);
                    return result;
                }
            }
            final byte[] load = buffer.toByteArray();
            OutputStreamUtil.close(buffer);

            // The listener may transform the complete payload, and its return value becomes the
            // result.
            return listener.read(load);
        } else {
            Logger.error(
                StreamListenerSupport.class,
                "read",
                "stream is null."
            );
        }

        return result;
    }

    public static long copy(
        final InputStream  stream,
        final OutputStream buffer,
        CopyListener       listener
    ) {
        // The result is the total number of bytes written, or -1 on failure; only the listener's
        // error callback is used here.
        long result = 0;

        if ( stream != null && buffer != null ) {
            if ( listener == null ){
                listener = new CopyDummyListener();
            }

            while(true){
                final byte[] temp = StreamUtil.read(stream);
                if ( temp == null ) {
                    // For example, chunks of 4096 and 100 bytes followed by a null return 4196,
                    // while a null first chunk returns -1.
                    if ( result != 0 ) break;
                    result = -1;
                    break;
                }
                if ( temp.length == 0 ) break;
                if ( !OutputStreamUtil.write(buffer, temp) ) {
                    listener.error();
                    // A write failure returns -1 even after earlier chunks were written, so the
                    // partial count is lost.
                    result = -1;
                    break;
                }
                result += temp.length;
            }
        } else {
            Logger.error(
                StreamListenerSupport.class,
                "copy",
                "stream is null."
            );
            result = -1;
        }

        return result;
    }

    public static boolean sync(
        final InputStream  stream1,
        final OutputStream buffer1,
        final InputStream  stream2,
        final OutputStream buffer2,
        SyncListener       listener
    ) {
        if ( stream1 == null || buffer1 == null ||
             stream2 == null || buffer2 == null
        ) {
            Logger.error(
                StreamListenerSupport.class,
                "sync",
                "stream is null."
            );
            return false;
        }

        if ( listener == null ){
            listener = new SyncDummyListener();
        }

        while (true) {
            // Each round reads one chunk from each input before writing anything.
            final byte[] temp1 = StreamUtil.read(stream1);
            final byte[] temp2 = StreamUtil.read(stream2);

            // read1 maps data from stream1 before it goes to buffer2, and read2 maps data from
            // stream2 before it goes to buffer1.
            final byte[] temp3 = listener.read1(temp1);
            final byte[] temp4 = listener.read2(temp2);

            if ( !ArrayUtil.empty(temp3) ) {
                // write2 is notified before the write and its return value is ignored.
                listener.write2(temp3);
                if ( !OutputStreamUtil.write(buffer2, temp3) ) {
                    listener.error();
                    return false;
                }
            }
            if ( !ArrayUtil.empty(temp4) ) {
                listener.write1(temp4);
                if ( !OutputStreamUtil.write(buffer1, temp4) ) {
                    listener.error();
                    return false;
                }
            }

            // The null check comes after the writes, so a non-null side is still forwarded in the
            // round that returns false.
            if ( temp3 == null || temp4 == null ) {
                Logger.trace(
                    StreamListenerSupport.class,
                    "sync",
                    "buffer is null."
                );
                return false;
            }

            // The exchange finishes successfully only when both mapped chunks are empty in the
            // same round.
            if ( ArrayUtil.emptyAND(temp3, temp4) ) break;
        }

        return true;
    }

    /**
     * read1 and read2 may replace incoming chunks, and returning null stops sync with false;
     * write1 and write2 only observe outgoing data.
     */
    public interface SyncListener {
        void error();
        byte[] read1(byte[] temp);
        byte[] write1(byte[] temp);
        byte[] read2(byte[] temp);
        byte[] write2(byte[] temp);
    }
    /**
     * Identity listener: it passes chunks through unchanged and ignores errors.
     */
    protected static class SyncDummyListener implements SyncListener {
        @Override
        public void error() {
        }
        @Override
        public byte[] read1(byte[] temp) {
            return temp;
        }
        @Override
        public byte[] write1(byte[] temp) {
            return temp;
        }
        @Override
        public byte[] read2(byte[] temp) {
            return temp;
        }
        @Override
        public byte[] write2(byte[] temp) {
            return temp;
        }
    }

    /**
     * In copy only error is invoked.
     */
    public interface CopyListener {
        void error();
        byte[] read(byte[] temp);
    }
    protected static class CopyDummyListener implements CopyListener {
        @Override
        public void error() {
        }
        @Override
        public byte[] read(byte[] temp) {
            return temp;
        }
    }

    /**
     * read receives the fully buffered payload, and its return value becomes the result of read.
     */
    public interface ReadListener {
        void error();
        byte[] read(byte[] temp);
    }
    protected static class ReadDummyListener implements ReadListener {
        @Override
        public void error() {
        }
        @Override
        public byte[] read(byte[] temp) {
            return temp;
        }
    }
}
