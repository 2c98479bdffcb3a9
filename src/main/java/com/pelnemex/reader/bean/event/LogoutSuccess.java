/*
 * Marker event without fields, told apart from other events only by its type.
 */
package com.pelnemex.reader.bean.event;

public class LogoutSuccess {
}
