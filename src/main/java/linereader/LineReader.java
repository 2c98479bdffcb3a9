/*
 * Reads text lines from a byte stream through a fixed buffer. It splits at '\n' and drops a '\r'
 * just before it. The bytes from `pos` up to `limit` are the unread part of `buf`, and `fill`
 * replaces that window or throws `EOFException` at end of stream. A line that runs past the
 * buffered bytes is gathered in a `ByteArrayOutputStream` across several fills. `readLine` and
 * `close` both lock on the stream, and once `close` sets `buf` to null, `readLine` throws
 * `IOException`.
 */
package linereader;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.EOFException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.Charset;

public class LineReader implements Closeable {
    public byte[] buf;
    public final Charset charset;
    public final InputStream in;
    /**
     * Count of valid bytes in buf; it is -1 only when the end of the stream was hit while
     * gathering a multi-fill line.
     */
    public int limit;
    public int pos;

    public LineReader(InputStream in, int capacity, Charset charset) {
        if ((in == null) || (charset == null)) {
            // Throwing null raises a NullPointerException.
            throw null;
        }
        if (capacity <= 0) {
            throw new IllegalArgumentException("capacity <= 0");
        }
        // Only the charset equal to CharsetUtil.SUPPORTED_CHARSET is accepted.
        if (!(charset.equals(CharsetUtil.SUPPORTED_CHARSET))) {
            throw new IllegalArgumentException("Unsupported encoding");
        }
        this.in = in;
        this.charset = charset;
        buf = new byte[capacity];
    }

    public LineReader(InputStream in, Charset charset) {
        this(in, 8192, charset);
    }

    public static Charset getCharset(LineReader reader) {
        return reader.charset;
    }

    public final void fill() throws IOException {
        // read may return fewer bytes than buf holds; on -1, pos and limit keep their old values.
        int i = in.read(buf, 0, buf.length);
        if (i == -1) {
            throw new EOFException();
        }
        pos = 0;
        limit = i;
    }

    @Override
    public void close() throws IOException {
        synchronized (in) {
            // A second close finds buf null and does not close the stream again.
            if (buf != null) {
                buf = null;
                in.close();
            }
            return;
        }
    }

    public boolean isEof() {
        // True only after fill hit end of stream following the limit = -1 step inside readLine.
        return limit == -1;
    }

    public String readLine() throws IOException {
        synchronized (in) {
            if (buf == null) {
                throw new IOException("LineReader is closed");
            }
            // Both start at 0, so the first call fills the buffer.
            if (pos >= limit) {
                fill();
            }
            for (int i = pos; i != limit; ++i) {
                if (buf[i] == 10) {
                    // drop a trailing '\r' before the '\n'
                    int j;
                    // The i != pos check keeps index i - 1 inside this line, e.g. "ab\r\n" gives
                    // "ab".
                    if ((i != pos) && buf[(i - 1)] == 13) {
                        j = i - 1;
                    } else {
                        j = i;
                    }
                    String str = new String(buf, pos, j - pos, charset.name());
                    // pos moves past the '\n' so the next call starts on the next line.
                    pos = (i + 1);
                    return str;
                }
            }
            // the line spans more than one buffer fill
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream(80 + (limit - pos)) {
                @Override
                public String toString() {
                    int j = count;
                    // A '\r' is trimmed here because it may have ended an earlier fill and already
                    // been copied before the '\n' arrived.
                    if ((j > 0) && (buf[(j - 1)] == 13)) {
                        j--;
                    }
                    try {
                        return new String(buf, 0, j, getCharset(LineReader.this).name());
                    } catch (UnsupportedEncodingException e) {
                        throw new AssertionError(e);
                    }
                }
            };
            readMore:
            for (; ; ) {
                byteArrayOutputStream.write(buf, pos, limit - pos);
                // If this fill throws EOFException, the bytes gathered so far are not returned and
                // isEof reports true.
                limit = -1;
                fill();
                int k = pos;
                for (; ; ) {
                    if (k == limit) {
                        // No '\n' in this fill, so the whole fill is copied and another is read.
                        continue readMore;
                    }
                    if (buf[k] == 10) {
                        break;
                    }
                    k++;
                }

                // A '\n' at the first byte adds nothing new.
                if (k != pos) {
                    byteArrayOutputStream.write(buf, pos, k - pos);
                }
                // The rest of the fill after the '\n' stays in buf for the next readLine.
                pos = (k + 1);
                return byteArrayOutputStream.toString();
            }
        }
    }
}
