/*
 * Talks HTTP to a ReaderServer started for each test, posting forms the way the app does and
 * reading the JSON replies. post builds each request and parses its reply, report builds a
 * purchase report on top of post, and code and register drive e-mail sign-up through the
 * verification codes the server prints. Members are created directly in server.state, and their
 * fields are checked there after the requests.
 */
package com.pelnemex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.After;
import org.junit.Test;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Base64;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import server.ReaderServer;
import server.State;

/** The rules the account's screens rest on, asked of the server replacement as the app asks it. */
public class AccountServerTest {
    /**
     * JUnit builds a new instance for each test, so each test gets its own server, which stop()
     * shuts down.
     */
    private final ReaderServer server = startServer();

    private static ReaderServer startServer() {
        try {
            // A field initializer cannot throw IOException here, so the exception is wrapped; the
            // tests reach the server only through baseUrl().
            return new ReaderServer().start(0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    @After
    public void stop() {
        server.stop();
    }

    /** A form post with the member's token; the answer's {status, errMsg, data}. */
    private JsonObject post(State.Member member, String endpoint, String... fields) throws IOException {
        StringBuilder form = new StringBuilder();
        // Fields come in name, value pairs, and only the values are URL-encoded; a trailing name
        // without a value is dropped. For example, currPage, 0, pageSize, 10 gives
        // currPage=0&pageSize=10.
        for (int i = 0; i + 1 < fields.length; i += 2) {
            form.append(form.length() == 0 ? "" : "&").append(fields[i]).append('=').append(URLEncoder.encode(fields[i + 1], "UTF-8"));
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(server.baseUrl() + "QLBookCity/" + endpoint + ".htm").openConnection();
        connection.setDoOutput(true);
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        // A null member sends an empty token, as a caller that has not signed in would.
        connection.setRequestProperty("tokenId", member == null ? "" : member.tokenId);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.toString().getBytes(StandardCharsets.UTF_8));
        }
        // HttpURLConnection throws from getInputStream on an error status, so a failing endpoint
        // fails the test instead of yielding a JSON body.
        try (InputStream in = connection.getInputStream()) {
            return JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8)).getAsJsonObject();
        }
    }

    /** A purchase report as the app sends it, its data signed as the billing stand-in signs it. */
    private JsonObject report(State.Member member, String token, String productId, boolean signed) throws Exception {
        String data = "{\"orderId\":\"GPA.1\",\"productId\":\"" + productId + "\",\"purchaseToken\":\"" + token + "\",\"purchaseState\":0}";
        // The signature is the Base64 of the SHA-256 of data's UTF-8 bytes; unsigned reports send
        // a fixed string that does not match it.
        String signature = Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
        return post(member, "checkGoogleInPurchase", "purchaseToken", token, "orderId", "GPA.1", "productId", productId,
                "purchaseState", "1", "purchaseData", data, "dataSignature", signed ? signature : "forged");
    }

    @Test
    public void aPurchaseCreditsOnceAndAReportThatDoesNotMatchItsSignatureNothing() throws Exception {
        State.Member member = server.state.newMember(0, 0);

        // A mismatched signature gives checkStatus 2 and leaves the balance at 0.
        assertEquals(2, report(member, "token-1", "beans_100", false).getAsJsonObject("data").get("checkStatus").getAsInt());
        assertEquals(0, member.beanNum, 0);
        assertEquals(1, report(member, "token-1", "beans_100", true).getAsJsonObject("data").get("checkStatus").getAsInt());
        // Reporting the same purchase token again still answers 1, but the balance stays at 100,
        // not 200, and only one recharge record exists.
        JsonObject again = report(member, "token-1", "beans_100", true).getAsJsonObject("data");
        assertEquals(1, again.get("checkStatus").getAsInt());
        assertEquals(100, again.get("beanNum").getAsInt());
        assertEquals(100, member.beanNum, 0);
        assertEquals(1, post(member, "getRechargeRecord", "currPage", "0", "pageSize", "10").getAsJsonObject("data").get("totalSize").getAsInt());
    }

    /** Asks a code for the address and reads it from the server's log, as a user of the start command does. */
    private String code(String mail) throws IOException {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // Autoflush sends each printed line to the buffer at once, and the finally restores the
        // real stdout even if the request throws.
        System.setOut(new PrintStream(log, true));
        try {
            post(null, "getVerificCode", "loginMail", mail);
        } finally {
            System.setOut(out);
        }
        // Pattern.quote keeps the dots in the address literal.
        Matcher code = Pattern.compile("for " + Pattern.quote(mail) + ": (\\d+)").matcher(log.toString());
        assertTrue(log.toString(), code.find());
        return code.group(1);
    }

    private String register(String mail, String code) throws IOException {
        JsonObject answer = post(null, "memberMailReg", "loginMail", mail, "loginVerificCode", code, "loginPass", "secret1");
        return answer.get("status").getAsInt() == 1 ? "ok" : answer.get("errMsg").getAsString();
    }

    @Test
    public void aCodeServesItsAddressOnceAndAnAddressRegistersOnce() throws IOException {
        String a = code("a@mail.example");
        String b = code("b@mail.example");

        assertEquals("验证码错误", register("a@mail.example", b));
        assertEquals("ok", register("a@mail.example", a));
        assertEquals("验证码错误", register("a@mail.example", a));
        assertEquals("该邮箱已注册", register("A@mail.example", code("A@mail.example")));
    }

    @Test
    public void recordsComeInPagesOfTheAskedSize() throws Exception {
        State.Member member = server.state.newMember(0, 0);
        member.beanNum = 100;
        for (int i = 1; i <= 12; i++) {
            // Twelve spends of one bean each, taken from a balance of 100.
            server.state.spend(member, 1, "chapter", server.state.book("1001"), "第" + i + "章");
        }
        JsonObject first = post(member, "getConsumeRecord", "currPage", "0", "pageSize", "10").getAsJsonObject("data");
        JsonObject second = post(member, "getConsumeRecord", "currPage", "1", "pageSize", "10").getAsJsonObject("data");

        // 12 records in pages of 10 give 2 pages: page 0 holds the 10 newest, starting from the
        // record built with i = 12, and page 1 holds the other 2.
        assertEquals(2, first.get("allPages").getAsInt());
        assertEquals(10, first.getAsJsonArray("consumeList").size());
        assertEquals("第12章", first.getAsJsonArray("consumeList").get(0).getAsJsonObject().get("chapterName").getAsString());
        assertEquals(2, second.getAsJsonArray("consumeList").size());
        // Nothing was given, so the give list is empty.
        assertEquals(0, post(member, "getGiveRecord", "currPage", "0", "pageSize", "10").getAsJsonObject("data").getAsJsonArray("giveList").size());
    }
}
