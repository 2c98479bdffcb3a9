/*
 * Tests CallAdapter against a local HTTP server that answers any path /name with the JSON string
 * "hello name", or with status 404 when name is missing. A Retrofit client with the Gson converter
 * targets the server's port. Each test wraps one call in CallAdapter under chosen flags and reads
 * what the resulting Single or Observable emits. The server is started before and stopped after
 * every test.
 */
package rx.retrofit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

import io.reactivex.Observable;
import io.reactivex.Single;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import retrofit2.Call;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.GET;
import retrofit2.http.Path;

public class CallAdapterTest {
    interface Api {
        @GET("{name}")
        Call<String> get(@Path("name") String name);
    }

    private HttpServer server;
    private Api api;

    @Before
    public void startServer() throws Exception {
        // Port 0 picks a free port, which is read back below for the base URL.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            String name = exchange.getRequestURI().getPath().substring(1);
            // Gson decodes this quoted JSON string to plain hello name.
            byte[] body = ("\"hello " + name + "\"").getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(name.equals("missing") ? 404 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        api = new Retrofit.Builder()
                .baseUrl("http://127.0.0.1:" + server.getAddress().getPort() + "/")
                .addConverterFactory(GsonConverterFactory.create())
                .build().create(Api.class);
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @SuppressWarnings("unchecked")
    private static <T> T adapt(Call<String> call, boolean async, boolean result, boolean body, boolean single) {
        return (T) new CallAdapter<String>(String.class, null, async, result, body, false, single, false, false).adapt(call);
    }

    @Test
    public void bodyOfASuccessfulCallBecomesTheSingle() {
        Single<String> single = adapt(api.get("reader"), false, false, true, true);
        assertEquals("hello reader", single.blockingGet());
    }

    @Test
    public void unsuccessfulResponseEndsInResponseException() {
        // A 404 makes the body-mode Single fail, and materialize turns that failure into a
        // notification, so blockingGet returns it instead of throwing.
        Single<String> single = adapt(api.get("missing"), true, false, true, true);
        Throwable error = single.materialize().blockingGet().getError();
        assertTrue(error instanceof ResponseException);
        assertEquals(404, ((ResponseException) error).code());
    }

    @Test
    public void resultModeCarriesTheResponseOrTheError() {
        Observable<Result<String>> ok = adapt(api.get("x"), true, true, false, false);
        assertEquals("hello x", ok.blockingFirst().response.body());
        // With the server stopped, the next call fails before any response arrives, so result mode
        // emits a Result whose error is set rather than an error signal.
        server.stop(0);
        Observable<Result<String>> failed = adapt(api.get("y"), false, true, false, false);
        assertTrue(failed.blockingFirst().error != null);
    }
}
