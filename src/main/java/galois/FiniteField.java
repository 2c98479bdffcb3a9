/*
 * The common view of a finite field: its degree and its characteristic.
 */
package galois;

import java.math.BigInteger;

public interface FiniteField {

    int getDegree();

    BigInteger getCharacteristic();
}
