/*
 * Event carrying an int status, supplied through its one constructor.
 */
package com.pelnemex.reader.bean.event;

public class SignSuccess {
    public int status;
    public SignSuccess(int status) {
        this.status = status;
    }
}
