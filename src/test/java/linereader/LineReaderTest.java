/*
 * Tests LineReader, which reads ASCII lines from a stream through a buffer of fixed capacity and
 * fails at an end of stream that no line terminator closes.
 */
package linereader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.EOFException;
import java.nio.charset.StandardCharsets;

import org.junit.Test;

public class LineReaderTest {
    private static LineReader reader(String text, int capacity) {
        return new LineReader(new ByteArrayInputStream(text.getBytes(StandardCharsets.US_ASCII)), capacity, StandardCharsets.US_ASCII);
    }

    @Test
    public void readsLinesAcrossFillsAndStopsAtAnUnterminatedEnd() throws Exception {
        // A capacity of 4 is smaller than every line, so each line spans several buffer fills.
        // Both CRLF and LF end a line, and the trailing "rest" has no terminator.
        LineReader lines = reader("first\r\na longer second line\nrest", 4);
        assertEquals("first", lines.readLine());
        assertEquals("a longer second line", lines.readLine());
        assertThrows(EOFException.class, lines::readLine);
        assertTrue(lines.isEof());
    }

    @Test
    public void refusesAnEmptyBufferAndOtherCharsets() {
        // A zero capacity and the UTF-16 charset are both expected to be refused at construction.
        assertThrows(IllegalArgumentException.class, () -> reader("x\n", 0));
        assertThrows(IllegalArgumentException.class,
                () -> new LineReader(new ByteArrayInputStream(new byte[0]), StandardCharsets.UTF_16));
    }
}
