/*
 * Holds today's sign-in status code; toString prints it as status=n.
 */
package com.pelnemex.reader.bean;

public class SignStatus {

    public int status;// 是否签到： 1：未签到，2：已签到，并且不能补签  ，3：已签到，并且可以补签

    @Override
    public String toString() {
        return "SignStatus{" +
                "status=" + status +
                '}';
    }
}
