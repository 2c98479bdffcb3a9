package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.BookItemBean;
import com.pelnemex.reader.bean.DialogConfig;

import com.sun.net.httpserver.Headers;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import util.PreferenceHelper;
import util.SignUtil;

/** The signing interceptor's request as a loopback server receives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.Host.class)
public class ApiClientTest {
    private HttpServer server;
    private Headers headers;
    private String method;
    private String path;
    private String body;
    private Map<String, String> form;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            headers = exchange.getRequestHeaders();
            method = exchange.getRequestMethod();
            path = exchange.getRequestURI().getPath();
            body = readAll(exchange.getRequestBody());
            form = "application/x-www-form-urlencoded".equals(headers.getFirst("Content-Type")) ? parseForm(body) : null;
            byte[] answer = "{\"status\":1,\"errMsg\":\"\",\"data\":{\"pageSize\":10,\"bookInfos\":[]}}"
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
        System.setProperty("reader.api.url", "http://127.0.0.1:" + server.getAddress().getPort() + "/");
        dropClients();
        PreferenceHelper.getInstance().putString("sp_devices_id", "dev-42");
        PreferenceHelper.getInstance().putString("sp_char_type", "hk");
    }

    @After
    public void stopServer() throws Exception {
        server.stop(0);
        System.clearProperty("reader.api.url");
        dropClients();
    }

    /** The client singletons keep the address they were built with: drop them. */
    private static void dropClients() throws Exception {
        Field client = ApiClient.class.getDeclaredField("instance");
        client.setAccessible(true);
        client.set(null, null);
        ReaderApi.instance = null;
    }

    @Test
    public void formPostCarriesDeviceHeadersItsFieldsAndTheirSignature() {
        BaseBean<BookItemBean> answer = ReaderApi.getInstance().getBookItems("token-1", 1, 2).blockingGet();

        assertEquals(1, answer.status);
        assertEquals("/QLBookCity/getSelectCompleteBooks.htm", path);
        assertEquals("token-1", headers.getFirst("tokenId"));
        assertEquals("dev-42", headers.getFirst("devId"));
        assertEquals("1", headers.getFirst("devType"));
        assertEquals("1.0.53", headers.getFirst("version"));
        assertEquals("hk", headers.getFirst("charType"));
        String ts = headers.getFirst("timeStamp");
        assertTrue(ts, ts.matches("\\d{13}"));

        assertEquals("1", form.get("gender"));
        assertEquals("2", form.get("currPage"));
        assertEquals("10", form.get("pageSize"));
        assertEquals("1", form.get("sign_type"));
        Map<String, String> signed = new HashMap<>();
        signed.put("gender", "1");
        signed.put("currPage", "2");
        signed.put("pageSize", "10");
        signed.put("devType", "1");
        signed.put("version", "1.0.53");
        signed.put("charType", "hk");
        assertEquals(SignUtil.sign(signed, ts), form.get("sign"));
        assertEquals(5, form.size());
    }

    @Test
    public void postWithoutFieldsGetsAFormOfSignAndSignTypeOnly() {
        BaseBean<DialogConfig> answer = ReaderApi.getInstance().getDialogConfig().blockingGet();

        assertEquals(1, answer.status);
        assertEquals("/QLBookCity/getConfigList.htm", path);
        Map<String, String> signed = new HashMap<>();
        signed.put("devType", "1");
        signed.put("version", "1.0.53");
        signed.put("charType", "hk");
        Map<String, String> expected = new LinkedHashMap<>();
        expected.put("sign", SignUtil.sign(signed, headers.getFirst("timeStamp")));
        expected.put("sign_type", "1");
        assertEquals(expected, form);
    }

    @Test
    public void aGetGoesOutWithTheDeviceHeadersAndNoBody() throws Exception {
        Response answer = call(new Request.Builder().url(address("QLBookCity/getConfigList.htm")));

        assertEquals(200, answer.code());
        assertEquals("GET", method);
        assertEquals("dev-42", headers.getFirst("devId"));
        assertEquals("", body);
    }

    /** A JSON body goes out as it is; a multipart body keeps every part, a plain field as well as a file. */
    @Test
    public void bodiesThatAreNotFormsKeepTheirContent() throws Exception {
        call(new Request.Builder().url(address("QLBookCity/json.htm"))
                .post(RequestBody.create(MediaType.parse("application/json"), "{\"bookId\":\"b1\"}")));
        assertEquals("{\"bookId\":\"b1\"}", body);

        MultipartBody upload = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("nickName", "reader")
                .addFormDataPart("file", "a.jpg", RequestBody.create(MediaType.parse("image/jpeg"), "jpeg-bytes"))
                .build();
        Response answer = call(new Request.Builder().url(address("QLBookCity/setHeadimg.htm")).post(upload));

        assertEquals(200, answer.code());
        assertTrue(body, body.matches("(?s).*name=\"nickName\"\r\n.*\r\n\r\nreader\r\n.*"));
        assertTrue(body, body.matches("(?s).*name=\"file\"; filename=\"a.jpg\".*\r\n\r\njpeg-bytes\r\n.*"));
        assertTrue(body, body.contains("name=\"sign_type\""));
    }

    private String address(String path) {
        return System.getProperty("reader.api.url") + path;
    }

    private static Response call(Request.Builder request) throws java.io.IOException {
        return ApiClient.getInstance().getApi().callFactory().newCall(request.build()).execute();
    }

    private static String readAll(InputStream in) throws java.io.IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            bytes.write(buffer, 0, n);
        }
        return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws java.io.UnsupportedEncodingException {
        Map<String, String> fields = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
        return fields;
    }
}
