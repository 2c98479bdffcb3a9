/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.Scope (LINE login, which no registry here
 * serves).
 */
package com.linecorp.linesdk;

public class Scope {
    public static final Scope PROFILE = new Scope("profile");

    private final String code;

    protected Scope(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }
}
