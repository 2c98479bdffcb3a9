/*
 * Event carrying a single int autoOrder, set when it is constructed.
 */
package com.pelnemex.reader.bean.event;

public class AutoOrderEvent {
    public int autoOrder;

    public AutoOrderEvent(int autoOrder) {
        this.autoOrder = autoOrder;
    }
}
