package app.api;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import util.Logger;
import util.PreferenceHelper;
import util.SignUtil;
import v7.b0_2;
import v7.c0_2;
import v7.d0_2;
import v7.s_2;
import v7.w_2;
import v7.x_2;
import v7.y_2;
import v7.z_2;
import x9.u_2;
import y9.h_2;

public class ApiClient {

    private final static String TAG = "e";
    private static ApiClient instance;

    private final static Charset UTF8 = Charset.forName("UTF-8");
    private final u_2 api;
    private final z_2 httpClient;


    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }
        return instance;
    }

    public ApiClient() {
        i8.a_2 logInterceptor = new i8.a_2(new i8.a_2.b_2() {
            @Override
            public void a(String info) {
                Log.d("logInterceptor", info);
            }
        });
        logInterceptor.c(i8.a_2.a_3.BODY);
        // The timeouts are 10 seconds, then 60 and 60 seconds.
        this.httpClient = new z_2.a_2()
                .d(10, TimeUnit.SECONDS)
                .L(60, TimeUnit.SECONDS)
                .O(60, TimeUnit.SECONDS)
                .b(logInterceptor)
                .b(new StethoInterceptor())
                .b(new w_2() {
                    @Override
                    public d0_2 intercept(w_2.a_2 chain) {
                        b0_2 request = chain.m();

                        Logger.log(getTag(),"remote url: " + request.k());
                        String urlStr = request.k().toString();

                        // For URLs without "getCharpterDetail" both start and end stay 0, so the
                        // logged use time is 0; for that URL it is end minus start in
                        // milliseconds, e.g. 1500 - 1200 = 300.
                        long start= 0;
                        if(urlStr.indexOf("getCharpterDetail") >=0)
                        {
                            start = System.currentTimeMillis();

                            Logger.log(getTag(),"RemoteHelper start request url start time: "+start);
                        }
                        d0_2 response = chain.b(request);
                        response.b().source().c(Long.MAX_VALUE);
                        Logger.log(getTag(),"code: " + response.j());

                        long end = 0;

                        if(urlStr.indexOf("getCharpterDetail") >=0)
                        {
                            end = System.currentTimeMillis();
                            Logger.log(getTag(),"RemoteHelper start request url end time: "+end);
                        }
                        long useTime = end - start;
                        Logger.log(getTag(),"RemoteHelper start request url use time: "+useTime);
                        return response;
                    }
                })
                .a(new w_2() {
                    @Override
                    public d0_2 intercept(w_2.a_2 chain) {
                        b0_2 original = chain.m();

                        // The same timestamp goes into the timeStamp header and into the signing
                        // call, so both must come from this single value.
                        long ts = System.currentTimeMillis();
                        b0_2.a_2 requestBuilder = original
                                .h()
                                .g("devId", PreferenceHelper.getInstance().getString("sp_devices_id"))
                                .g("devType", "1")
                                .g("version", "1.0.53")
                                .g("timeStamp", "" + ts)
                                .g("Connection", "keep-alive")
                                .g("charType",PreferenceHelper.getInstance().getString("sp_char_type"));

                        //重新构造带签名的请求
                        c0_2 body = original.a();
                        if (body != null) {
                            if (body instanceof s_2) {
                                s_2 formBody = (s_2) body;
                                s_2.a_2 newFormBody = new s_2.a_2();
                                Map<String, String> params = new HashMap<>();
                                // The original form fields are copied into the new body and into
                                // the map that is signed, so the signature covers the caller's
                                // fields plus the added ones.
                                for (int i = 0; i < formBody.l(); i++) {
                                    params.put(formBody.k(i), formBody.m(i));
                                    newFormBody.b(formBody.i(i), formBody.j(i));
                                }
                                // These put calls overwrite any caller field of the same name, so
                                // the signed values are always the ones set here.
                                params.put("devType", "1");//手机设备
                                params.put("version", "1.0.53");
                                params.put("charType",PreferenceHelper.getInstance().getString("sp_char_type"));
                                String sign = SignUtil.sign(params, String.valueOf(ts));
                                // sign and sign_type are appended after the copied fields and are
                                // not part of the signed map.
                                newFormBody.a("sign",sign);
                                newFormBody.a("sign_type", "1");
                                requestBuilder.i(original.g(),newFormBody.c());
                            } else {
                                // Non-form bodies are signed only over devType, version and
                                // charType, not over their content.
                                x_2 multiReqBody = body.b();
                                Map<String, String> params = new HashMap<>();
                                params.put("devType", "1");
                                params.put("version", "1.0.53");
                                params.put("charType",PreferenceHelper.getInstance().getString("sp_char_type"));
                                String sign = SignUtil.sign(params, String.valueOf(ts));
                                if (multiReqBody != null) {
                                    y_2.a_2 multipartBuilder = new y_2.a_2();
                                    multipartBuilder.a("sign", sign);
                                    multipartBuilder.a("sign_type", "1");
                                    multipartBuilder.f(multiReqBody);

                                    y_2 multipart = (y_2)body;
                                    // The first part's first header is scanned for quoted values;
                                    // for form-data; name="file"; filename="a.jpg" the matches are
                                    // "file" and "a.jpg", and the quotes are stripped below.
                                    String disposition = multipart.j(0).c().h(0);
                                    Pattern p = Pattern.compile("\"(.*?)\"");
                                    Matcher m = p.matcher(disposition);
                                    List<String> matches = new ArrayList<>();
                                    while (m.find()) {
                                        matches.add(m.group());
                                    }
                                    // Requires at least two quoted values in that header,
                                    // otherwise get(1) throws inside the interceptor.
                                    multipartBuilder.b(matches.get(0).substring(1, matches.get(0).length() - 1),matches.get(1).substring(1, matches.get(1).length() - 1),multipart.j(0).a());

                                    requestBuilder.i(original.g(), multipartBuilder.e());
                                    original = requestBuilder.a();
                                    // The multipart request is sent here and never reaches the
                                    // form rebuild below.
                                    return chain.b(original);
                                }

                                // When the body's call yields null, the body is replaced by a form
                                // holding only sign and sign_type.
                                s_2.a_2 newFormBody = new s_2.a_2();
                                newFormBody.a("sign",sign);
                                newFormBody.a("sign_type", "1");
                                requestBuilder.i(original.g(), newFormBody.c());
                            }
                        } else {
                            // Requests without a body still get a signed form carrying sign and
                            // sign_type, so every request sent through this client is signed.
                            Map<String, String> params = new HashMap<>();
                            params.put("devType", "1");
                            params.put("version", "1.0.53");
                            params.put("charType",PreferenceHelper.getInstance().getString("sp_char_type"));
                            s_2.a_2 newFormBody = new s_2.a_2();
                            String sign = SignUtil.sign(params, String.valueOf(ts));
                            newFormBody.a("sign",sign);
                            newFormBody.a("sign_type", "1");
                            requestBuilder.i(original.g(),newFormBody.c());
                        }

                        // The rebuilt request, with headers and signed body, is what proceeds down
                        // the chain.
                        original = requestBuilder.a();

                        return chain.b(original);
                    }
                }).c();

        api = new u_2.b_2()
                .g(httpClient)
                .b(z9.a_2.f())
                .a(h_2.d())
                .c("https://api.novel.example/")
                .e();

    }

    public u_2 getApi() {
        return api;
    }
    public static String getTag() {
        return TAG;
    }
}
