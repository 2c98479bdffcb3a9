/*
 * A constant holder for the single charset LineReader decodes with, taken from the standard
 * charsets.
 */
package linereader;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

public final class CharsetUtil {
    /**
     * The one charset LineReader reads: each byte is one character, so '\r' and '\n' are found byte by byte.
     */
    public static final Charset SUPPORTED_CHARSET = StandardCharsets.US_ASCII;
}
