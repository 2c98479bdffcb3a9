/*
 * Tests the FiniteFields factories: a binary field built from the exponents of its polynomial's
 * nonzero terms, and prime fields, where small ones are shared constants and values below two are
 * refused.
 */
package galois;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import java.math.BigInteger;

import org.junit.Test;

public class FiniteFieldsTest {
    @Test
    public void binaryFieldHasTheDegreeOfItsPolynomial() {
        // Exponents 0, 1 and 4 give x^4 + x + 1, so the degree is 4 and the characteristic is 2.
        // Equal exponent arrays must give equal fields with equal hashes.
        ExtensionField field = FiniteFields.binaryField(new int[]{0, 1, 4});
        assertEquals(4, field.getDegree());
        assertEquals(BigInteger.valueOf(2), field.getCharacteristic());
        assertEquals(4, field.getPolynomial().getDegree());
        assertEquals(field, FiniteFields.binaryField(new int[]{0, 1, 4}));
        assertEquals(field.hashCode(), FiniteFields.binaryField(new int[]{0, 1, 4}).hashCode());
    }

    @Test
    public void binaryFieldRefusesBadExponents() {
        // A set lacking exponent 0, and a set that repeats an exponent, are both expected to be
        // rejected.
        assertThrows(IllegalArgumentException.class, () -> FiniteFields.binaryField(new int[]{1, 4}));
        assertThrows(IllegalArgumentException.class, () -> FiniteFields.binaryField(new int[]{0, 4, 4}));
    }

    @Test
    public void primeFieldSharesSmallFieldsAndRefusesBelowTwo() {
        // Asking for 3 returns the very GF3 constant, not a new field.
        assertSame(FiniteFields.GF3, FiniteFields.primeField(BigInteger.valueOf(3)));
        FiniteField gf7 = FiniteFields.primeField(BigInteger.valueOf(7));
        assertEquals(1, gf7.getDegree());
        assertEquals(BigInteger.valueOf(7), gf7.getCharacteristic());
        assertThrows(IllegalArgumentException.class, () -> FiniteFields.primeField(BigInteger.ONE));
        assertThrows(IllegalArgumentException.class, () -> FiniteFields.primeField(BigInteger.valueOf(-5)));
    }
}
