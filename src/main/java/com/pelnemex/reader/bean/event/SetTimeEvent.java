/*
 * Event carrying one int time value, set by its only constructor.
 */
package com.pelnemex.reader.bean.event;

public class SetTimeEvent {
    public int time;

    public SetTimeEvent(int time) {
        this.time = time;
    }
}
