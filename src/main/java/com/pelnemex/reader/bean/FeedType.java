/*
 * Holds one feedback category as an id with its description; the class is Serializable.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class FeedType implements Serializable {

    public int feedTypeId;
    public String feedTypeDesc;

    @Override
    public String toString() {
        return "FeedType{" +
                "feedTypeId=" + feedTypeId +
                ", feedTypeDesc='" + feedTypeDesc + '\'' +
                '}';
    }
}
