/*
 * Computes the sign value that signed requests carry. The timestamp passed in must be the same one
 * sent with the request, which the test checks against the timeStamp header.
 */
package util;

import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名。
 * <p>
 * The rule, which the server replacement checks the same way: take the signed parameters sorted
 * by name, join them as {@code key=value} with {@code &}, append {@code &timeStamp=<ts>} and
 * {@code &key=<APP_KEY>}, and send the lower-case hex MD5 of that UTF-8 string as {@code sign}
 * ({@code sign_type=1}). A null value counts as an empty string. Example: {a=2, b=1}, ts 100 signs
 * {@code "a=2&b=1&timeStamp=100&key=" + APP_KEY}.
 */
public class SignUtil {
    public static final String APP_KEY = "pelnemex-reader-app-key";

    public static String sign(Map<String, String> params, String ts) {
        StringBuilder text = new StringBuilder();
        // The TreeMap copy sorts keys in String order, which is case-sensitive ("Z" sorts before
        // "a"), and leaves the caller's map untouched; a null key makes the copy throw. Example:
        // the test's keys sort as charType, currPage, devType, gender, pageSize, version.
        for (Map.Entry<String, String> entry : new TreeMap<>(params).entrySet()) {
            text.append(entry.getKey()).append('=')
                    .append(entry.getValue() == null ? "" : entry.getValue()).append('&');
        }
        text.append("timeStamp=").append(ts).append("&key=").append(APP_KEY);
        try {
            byte[] digest = MessageDigest.getInstance("MD5")
                    .digest(text.toString().getBytes(Charset.forName("UTF-8")));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff turns the signed byte into 0–255, so -1 prints as "ff", and %02x keeps
                // the leading zero (5 becomes "05"). The 16 MD5 bytes always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this branch is not expected to run.
            throw new IllegalStateException(e);
        }
    }
}
