package auth.pkce;

import androidx.annotation.NonNull;

public enum PkceMethod {

    /** {@code plain} challenge method. */
    PLAIN("plain"),

    /** {@code S256} challenge method. */
    S256("S256");

    /**
     * Exact method name. Keep the casing: S256 is upper case and plain is lower case.
     */
    @NonNull
    public final String code;

    private PkceMethod(@NonNull String code) {
        this.code = code;
    }

    /**
     * {@code "S256"} or {@code "plain"}
     */
    @NonNull
    public String getCode() {
        return code;
    }
}
