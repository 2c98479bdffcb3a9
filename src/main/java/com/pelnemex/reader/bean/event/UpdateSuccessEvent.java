/*
 * Marker event with no fields, distinguished from other events only by type.
 */
package com.pelnemex.reader.bean.event;

public class UpdateSuccessEvent {
}
