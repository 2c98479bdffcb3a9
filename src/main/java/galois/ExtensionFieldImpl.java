/*
 * Describes an extension field as a base field plus a polynomial. Its degree and characteristic
 * come from those two parts, and equality and hash use both.
 */
package galois;

import java.math.BigInteger;

public class ExtensionFieldImpl implements ExtensionField {
    public final FiniteField baseField;
    public final Polynomial polynomial;

    public ExtensionFieldImpl(final FiniteField baseField, final Polynomial polynomial) {
        this.baseField = baseField;
        this.polynomial = polynomial;
    }

    @Override
    public Polynomial getPolynomial() {
        return this.polynomial;
    }

    @Override
    public int getDegree() {
        // Multiplies the degrees, e.g. GF2 (degree 1) with polynomial {0, 1, 8} gives 8.
        return this.baseField.getDegree() * this.polynomial.getDegree();
    }

    @Override
    public BigInteger getCharacteristic() {
        // An extension keeps the characteristic of the field it is built on.
        return this.baseField.getCharacteristic();
    }

    @Override
    public boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof ExtensionFieldImpl)) {
            return false;
        }
        final ExtensionFieldImpl extensionFieldImpl = (ExtensionFieldImpl)o;
        return this.baseField.equals(extensionFieldImpl.baseField) && this.polynomial.equals(extensionFieldImpl.polynomial);
    }

    @Override
    public int hashCode() {
        // The polynomial hash is rotated 16 bits before the XOR. Fields equal under equals hash
        // the same, because both parts do.
        return this.baseField.hashCode() ^ Integer.rotateLeft(this.polynomial.hashCode(), 16);
    }
}
