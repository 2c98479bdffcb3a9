/*
 * Replacement of the app's server (the /QLBookCity/*.htm endpoints that app/api/BookCityApi declares),
 * for the start command and the tests: the JDK's HTTP server on 127.0.0.1. Each endpoint is computed
 * from the request and the server's state (members, books from seed.json, shelves, purchases ...);
 * answers take the app's BaseBean shape {status, errMsg, data}, in traditional characters for a request
 * whose charType is "hk".
 */
package server;

import com.github.houbb.opencc4j.util.ZhConverterUtil;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.Executors;

public class ReaderServer {
    /** An endpoint: the answer's data, or a Fail for another status. */
    public interface Endpoint {
        Object handle(Request request) throws Fail;
    }

    /** A status other than 1 (-1 failure, -2 login again, -3/-10 a message) with its message. */
    public static class Fail extends Exception {
        public final int status;
        /** The answer's data that goes with the failure, for the screens that read it (null: none). */
        public Object data;

        public Fail(int status, String message) {
            super(message);
            this.status = status;
        }

        public Fail(String message) {
            this(-1, message);
        }
    }

    public final State state;
    public final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();
    private HttpServer http;

    public ReaderServer() {
        this(State.fromSeed());
    }

    public ReaderServer(State state) {
        this.state = state;
        Endpoints.register(this);
    }

    public void on(String name, Endpoint endpoint) {
        endpoints.put(name, endpoint);
    }

    /** Starts on 127.0.0.1 at the given port (0: a free one). */
    public ReaderServer start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/QLBookCity/", this::serve);
        http.createContext("/page/", this::servePage);
        http.createContext("/img/", this::serveImage);
        http.setExecutor(Executors.newFixedThreadPool(4));
        http.start();
        state.baseUrl = baseUrl();
        return this;
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/";
    }

    public void stop() {
        if (http != null) {
            http.stop(0);
        }
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        String name = path.substring(path.lastIndexOf('/') + 1).replace(".htm", "");
        Map<String, Object> answer = new LinkedHashMap<>();
        try {
            Request request = new Request(exchange, state);
            Endpoint endpoint = endpoints.get(name);
            if (endpoint == null) {
                throw new Fail("unknown endpoint " + name);
            }
            Object data;
            synchronized (state) {
                data = endpoint.handle(request);
            }
            answer.put("status", 1);
            answer.put("errMsg", "");
            answer.put("data", data);
        } catch (Fail fail) {
            answer.put("status", fail.status);
            answer.put("errMsg", fail.getMessage());
            answer.put("data", fail.data);
        } catch (RuntimeException e) {
            e.printStackTrace();
            answer.put("status", -1);
            answer.put("errMsg", String.valueOf(e));
            answer.put("data", null);
        }
        String json = gson.toJson(answer);
        // every answer's text in the script the app reads: traditional for charType "hk"
        if ("hk".equals(exchange.getRequestHeaders().getFirst("charType"))) {
            json = ZhConverterUtil.toTraditional(json);
        }
        send(exchange, "application/json; charset=utf-8", json);
    }

    /** The pages that the server's advert and message links point at. */
    private void servePage(HttpExchange exchange) throws IOException {
        String query = exchange.getRequestURI().getRawQuery();
        String page = "<html><head><title>" + exchange.getRequestURI().getPath().substring(6) + "</title></head>"
                + "<body><p>" + (query == null ? "" : query.replace("&", " ")) + "</p></body></html>";
        send(exchange, "text/html; charset=utf-8", page);
    }

    /** Covers, adverts and avatars: a small image of one colour, taken from the image's name. */
    private void serveImage(HttpExchange exchange) throws IOException {
        String name = exchange.getRequestURI().getPath().substring(5);
        byte[] uploaded = state.images.get(name);
        if (uploaded == null) {
            java.awt.image.BufferedImage image = new java.awt.image.BufferedImage(60, 80, java.awt.image.BufferedImage.TYPE_INT_RGB);
            java.awt.Graphics graphics = image.getGraphics();
            graphics.setColor(java.awt.Color.getHSBColor((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f));
            graphics.fillRect(0, 0, 60, 80);
            java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
            javax.imageio.ImageIO.write(image, "png", out);
            uploaded = out.toByteArray();
        }
        send(exchange, "image/png", uploaded);
    }

    private static void send(HttpExchange exchange, String type, String body) throws IOException {
        send(exchange, type, body.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** Runs the server alone: `java server.ReaderServer [port]`. */
    public static void main(String[] args) throws IOException {
        ReaderServer server = new ReaderServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("server at " + server.baseUrl());
    }
}
