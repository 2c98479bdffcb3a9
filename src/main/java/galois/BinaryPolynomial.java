/*
 * Represents a GF(2) polynomial as its array of exponents. The array is copied in the constructor
 * and in `getExponents`, so outside changes cannot alter it. Equality and hash compare the array
 * contents.
 */
package galois;

import java.util.Arrays;

public class BinaryPolynomial implements Polynomial {
    public final int[] exponents;

    public BinaryPolynomial(final int[] array) {
        // Callers such as FiniteFields.binaryField pass the exponents in ascending order, which
        // getDegree relies on.
        this.exponents = array.clone();
    }

    @Override
    public int[] getExponents() {
        return this.exponents.clone();
    }

    @Override
    public int getDegree() {
        // The last exponent is the highest, e.g. {0, 1, 4} gives 4; an empty array throws
        // ArrayIndexOutOfBoundsException.
        return this.exponents[this.exponents.length - 1];
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof BinaryPolynomial)) {
            return false;
        }
        final BinaryPolynomial binaryPolynomial = (BinaryPolynomial)o;
        return Arrays.equals(this.exponents, binaryPolynomial.exponents);
    }

    @Override
    public int hashCode() {
        return Arrays.hashCode(this.exponents);
    }
}
