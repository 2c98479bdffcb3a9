/*
 * A request to the server replacement: its form fields (url-encoded or multipart), its headers and
 * the member its tokenId header names.
 */
package server;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class Request {
    public final Map<String, String> fields = new HashMap<>();
    public final Map<String, byte[]> files = new HashMap<>();
    public final HttpExchange exchange;
    private final State state;

    public Request(HttpExchange exchange, State state) throws IOException {
        this.exchange = exchange;
        this.state = state;
        byte[] body = readAll(exchange.getRequestBody());
        String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
        if (type.startsWith("multipart/form-data")) {
            // The app's signing interceptor wraps the body again: its own boundary is the last one named.
            parseMultipart(body, type.substring(type.lastIndexOf("boundary=") + 9));
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0) {
                    fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
                }
            }
        }
    }

    public String header(String name) {
        return exchange.getRequestHeaders().getFirst(name);
    }

    /** The field's text, or "" when absent. */
    public String str(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    /** The field as a number, or the default when absent or empty. */
    public int num(String name, int def) {
        String value = fields.get(name);
        return value == null || value.trim().isEmpty() ? def : (int) Double.parseDouble(value.trim());
    }

    /** The member whose token the request carries; without one the app is asked to log in again (-2). */
    public State.Member member() throws ReaderServer.Fail {
        State.Member member = state.byToken(header("tokenId"));
        if (member == null) {
            throw new ReaderServer.Fail(-2, "请重新登录");
        }
        return member;
    }

    /** The member, or null for a request without a known token. */
    public State.Member memberOrNull() {
        return state.byToken(header("tokenId"));
    }

    private void parseMultipart(byte[] body, String boundary) {
        String text = new String(body, StandardCharsets.ISO_8859_1);
        for (String part : text.split("--" + boundary)) {
            int split = part.indexOf("\r\n\r\n");
            if (split < 0) {
                continue;
            }
            String head = part.substring(0, split);
            String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
            int nameAt = head.indexOf("name=\"");
            if (nameAt < 0) {
                continue;
            }
            String name = head.substring(nameAt + 6, head.indexOf('"', nameAt + 6));
            if (head.contains("filename=\"")) {
                files.put(name, content.getBytes(StandardCharsets.ISO_8859_1));
            } else {
                fields.put(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
