/*
 * Holds one level entry made of an id, a value and a description; the constructor sets only the
 * description.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class Grade implements Serializable {

    public int lvId;
    public int lvValue;
    public String lvDesc;

    public Grade(String lvDesc) {
        this.lvDesc = lvDesc;
    }
}
