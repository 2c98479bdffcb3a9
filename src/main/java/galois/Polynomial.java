/*
 * A polynomial described by the exponents of its terms and its degree.
 */
package galois;

public interface Polynomial {

    int[] getExponents();

    int getDegree();
}
