/*
 * Holds a gift value together with the current time and the user's registration time.
 */
package com.pelnemex.reader.bean;

import java.io.Serializable;

public class ReceGiftBean implements Serializable {

    public int userGiftValue;
    public long curTime;
    public long userRegTime;
}
