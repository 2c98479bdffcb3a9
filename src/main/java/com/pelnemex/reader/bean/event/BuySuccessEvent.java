/*
 * Marker event with no fields; its type alone carries the signal.
 */
package com.pelnemex.reader.bean.event;

public class BuySuccessEvent {
}
