/*
 * Holds the result of a make-up sign-in as a status code and a sign value; toString wraps both
 * ints in quotes.
 */
package com.pelnemex.reader.bean;

public class MemberReSign {

    public int setStatus;
    public int signValue;

    @Override
    public String toString() {
        return "MemberReSign{" +
                "setStatus='" + setStatus + '\'' +
                ", signValue='" + signValue + '\'' +
                '}';
    }
}
