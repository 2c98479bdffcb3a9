/*
 * Marker event with no state; receivers react to its type alone.
 */
package com.pelnemex.reader.bean.event;

public class LoginSuccess {
}
