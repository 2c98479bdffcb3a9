/*
 * Builds fields after checking their arguments. `GF2` and `GF3` are shared instances that
 * `primeField` returns for 2 and 3. `binaryField` checks the exponent list and wraps it as an
 * extension of `GF2`.
 */
package galois;

import java.math.BigInteger;

public abstract class FiniteFields {
    public static final FiniteField GF2;
    public static final FiniteField GF3;

    static {
        GF2 = new PrimeField(BigInteger.valueOf(2L));
        GF3 = new PrimeField(BigInteger.valueOf(3L));
    }

    public static ExtensionField binaryField(final int[] array) {
        // Exponents must start at 0, e.g. {0, 1, 3, 5, 8}; an empty array throws
        // ArrayIndexOutOfBoundsException here.
        if (array[0] != 0) {
            throw new IllegalArgumentException("Irreducible polynomials in GF(2) must have constant term");
        }
        for (int i = 1; i < array.length; ++i) {
            // Exponents must strictly increase, which also rejects duplicates such as {0, 2, 2}.
            if (array[i] <= array[i - 1]) {
                throw new IllegalArgumentException("Polynomial exponents must be montonically increasing");
            }
        }
        return new ExtensionFieldImpl(FiniteFields.GF2, new BinaryPolynomial(array));
    }

    public static FiniteField primeField(final BigInteger bigInteger) {
        final int bitLength = bigInteger.bitLength();
        // signum rejects zero and negatives; bitLength < 2 rejects 1.
        if (bigInteger.signum() <= 0 || bitLength < 2) {
            throw new IllegalArgumentException("'characteristic' must be >= 2");
        }
        // Only 2 (binary 10) and 3 (binary 11) have a bit length of 2, so they get the shared
        // instances. 5 has a bit length of 3 and gets a new PrimeField.
        if (bitLength < 3) {
            final int intValue = bigInteger.intValue();
            if (intValue == 2) {
                return FiniteFields.GF2;
            }
            if (intValue == 3) {
                return FiniteFields.GF3;
            }
        }
        return new PrimeField(bigInteger);
    }
}
