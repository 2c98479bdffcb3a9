/*
 * A field identified by its characteristic `value`, always of degree 1. Equality and hash use only
 * `value`, so new `PrimeField(2)` equals `FiniteFields.GF2`.
 */
package galois;

import java.math.BigInteger;

public class PrimeField implements FiniteField {
    public final BigInteger value;

    public PrimeField(final BigInteger value) {
        this.value = value;
    }

    @Override
    public int getDegree() {
        // A prime field has degree 1, which ExtensionFieldImpl multiplies by the polynomial
        // degree.
        return 1;
    }

    @Override
    public BigInteger getCharacteristic() {
        return this.value;
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof PrimeField)) {
            return false;
        }
        final PrimeField primeField = (PrimeField)o;
        return this.value.equals(primeField.value);
    }

    @Override
    public int hashCode() {
        return this.value.hashCode();
    }
}
