/*
 * A finite field built from another field, which also exposes its defining polynomial.
 */
package galois;

public interface ExtensionField extends FiniteField {

    Polynomial getPolynomial();
}
