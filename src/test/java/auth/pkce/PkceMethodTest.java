/*
 * Checks that each PKCE method reports its code with exact casing: S256 and plain.
 */
package auth.pkce;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class PkceMethodTest {
    @Test
    public void methodNamesKeepTheirCasing() {
        assertEquals("S256", PkceMethod.S256.getCode());
        assertEquals("plain", PkceMethod.PLAIN.getCode());
    }
}
