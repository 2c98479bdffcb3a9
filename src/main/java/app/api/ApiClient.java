/*
 * Builds one shared OkHttp client and Retrofit instance for the app's server API. Each call first
 * passes an application interceptor, which sets device and client headers and attaches a
 * signature. SignUtil computes that signature from devType, version, charType and the request
 * timestamp. The interceptor rebuilds form and multipart bodies to carry it. The signed request
 * then goes through network interceptors: a body-level logger, Stetho, and a logger that records
 * the response code and, for chapter-detail URLs, the elapsed time. Retrofit sits on this client
 * with Gson conversion and RxJava2 call adapters. getInstance creates the instance lazily under a
 * class lock.
 */
package app.api;

import android.util.Log;

import com.facebook.stetho.okhttp3.StethoInterceptor;

import java.io.IOException;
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
import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.internal.http.HttpMethod;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {

    /**
     * Tag the timing interceptor passes to Logger through getTag.
     */
    private final static String TAG = "e";
    /**
     * Set once by getInstance; the constructor is public, so new ApiClient() still builds a
     * separate client with its own connection pool.
     */
    private static ApiClient instance;

    private final static Charset UTF8 = Charset.forName("UTF-8");
    private final Retrofit api;
    private final OkHttpClient httpClient;


    /**
     * The outer null check skips the lock once the client exists. The inner check stops two
     * threads that both saw null from each building a client.
     */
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
        // Sends every line from OkHttp's logging interceptor to Android's debug log under the tag
        // logInterceptor.
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String info) {
                Log.d("logInterceptor", info);
            }
        });
        // BODY level logs request and response lines, headers and full bodies, so signed form
        // fields appear in the log too.
        logInterceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        // Connect timeout is 10 s; read and write timeouts are 60 s. Application interceptors run
        // before network ones, so the loggers below see the request after headers and sign fields
        // are added.
        this.httpClient = new OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(60, TimeUnit.SECONDS)
                .writeTimeout(60, TimeUnit.SECONDS)
                .addNetworkInterceptor(logInterceptor)
                .addNetworkInterceptor(new StethoInterceptor())
                .addNetworkInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request request = chain.request();

                        Logger.log(getTag(),"remote url: " + request.url());
                        String urlStr = request.url().toString();

                        long start= 0;
                        // Only URLs containing getCharpterDetail get a real start time. For every
                        // other URL, start and end both stay 0, so the logged use time is 0.
                        if(urlStr.indexOf("getCharpterDetail") >=0)
                        {
                            start = System.currentTimeMillis();

                            Logger.log(getTag(),"RemoteHelper start request url start time: "+start);
                        }
                        Response response = chain.proceed(request);
                        // Requesting Long.MAX_VALUE bytes makes the source buffer the whole body
                        // before returning. The end time below therefore includes the body
                        // download, and the buffered bytes stay readable for the caller.
                        response.body().source().request(Long.MAX_VALUE);
                        Logger.log(getTag(),"code: " + response.code());

                        long end = 0;

                        if(urlStr.indexOf("getCharpterDetail") >=0)
                        {
                            end = System.currentTimeMillis();
                            Logger.log(getTag(),"RemoteHelper start request url end time: "+end);
                        }
                        // For example, start 1000 and end 1350 give a logged use time of 350 ms.
                        long useTime = end - start;
                        Logger.log(getTag(),"RemoteHelper start request url use time: "+useTime);
                        return response;
                    }
                })
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(Interceptor.Chain chain) throws IOException {
                        Request original = chain.request();

                        // The same millisecond value goes into the timeStamp header and into the
                        // signature below.
                        long ts = System.currentTimeMillis();
                        // header() replaces any value already set under the same name, so callers
                        // cannot override these six headers.
                        Request.Builder requestBuilder = original
                                .newBuilder()
                                .header("devId", PreferenceHelper.getInstance().getString("sp_devices_id"))
                                .header("devType", "1")
                                .header("version", "1.0.53")
                                .header("timeStamp", "" + ts)
                                .header("Connection", "keep-alive")
                                .header("charType",PreferenceHelper.getInstance().getString("sp_char_type"));

                        //重新构造带签名的请求
                        RequestBody body = original.body();
                        // Four cases follow: form bodies are re-signed field by field, multipart
                        // bodies are rebuilt with sign parts, other typed bodies pass unchanged,
                        // and a body with no content type or no body at all gets a form holding
                        // only the sign fields.
                        if (body != null) {
                            if (body instanceof FormBody) {
                                FormBody formBody = (FormBody) body;
                                // Fields are copied in their encoded form so the original encoding
                                // survives. The decoded names and values go into params for
                                // signing. If a name repeats, params keeps only its last value
                                // while the form keeps all of them.
                                FormBody.Builder newFormBody = new FormBody.Builder();
                                Map<String, String> params = new HashMap<>();
                                for (int i = 0; i < formBody.size(); i++) {
                                    params.put(formBody.name(i), formBody.value(i));
                                    newFormBody.addEncoded(formBody.encodedName(i), formBody.encodedValue(i));
                                }
                                // These three values overwrite any form field of the same name in
                                // params but are not added to the form itself. The server receives
                                // them only as headers.
                                params.put("devType", "1");//手机设备
                                params.put("version", "1.0.53");
                                params.put("charType",PreferenceHelper.getInstance().getString("sp_char_type"));
                                // The signature covers every form field plus the three fixed
                                // values; sign and sign_type=1 are appended as the last two
                                // fields.
                                String sign = SignUtil.sign(params, String.valueOf(ts));
                                newFormBody.add("sign",sign);
                                newFormBody.add("sign_type", "1");
                                requestBuilder.method(original.method(),newFormBody.build());
                            } else {
                                // Outside the form case, the signature covers only the three fixed
                                // values and the timestamp, not the body's contents.
                                MediaType multiReqBody = body.contentType();
                                Map<String, String> params = new HashMap<>();
                                params.put("devType", "1");
                                params.put("version", "1.0.53");
                                params.put("charType",PreferenceHelper.getInstance().getString("sp_char_type"));
                                String sign = SignUtil.sign(params, String.valueOf(ts));
                                // A body with a content type is either forwarded as it is or
                                // rebuilt as multipart. A body with a null content type falls
                                // through and is replaced by the sign-only form at the end of this
                                // branch.
                                if (multiReqBody != null) {
                                    // A typed body that is not multipart (JSON, say) goes on as
                                    // it is, with the headers above.
                                    if (!(body instanceof MultipartBody)) {
                                        return chain.proceed(requestBuilder.build());
                                    }
                                    // The sign fields become the first two parts. Setting the
                                    // original media type keeps the request's multipart subtype.
                                    MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
                                    multipartBuilder.addFormDataPart("sign", sign);
                                    multipartBuilder.addFormDataPart("sign_type", "1");
                                    multipartBuilder.setType(multiReqBody);

                                    MultipartBody multipart = (MultipartBody)body;
                                    // The lazy .*? stops at the nearest closing quote, so each
                                    // quoted value is matched on its own rather than one run from
                                    // the first quote to the last.
                                    Pattern p = Pattern.compile("\"(.*?)\"");
                                    for (MultipartBody.Part part : multipart.parts()) {
                                        // Each part's first header is scanned for quoted values;
                                        // for form-data; name="file"; filename="a.jpg" the matches are
                                        // "file" and "a.jpg", and the quotes are stripped below.
                                        String disposition = part.headers().value(0);
                                        Matcher m = p.matcher(disposition);
                                        List<String> matches = new ArrayList<>();
                                        while (m.find()) {
                                            matches.add(m.group());
                                        }
                                        // A plain field has its name alone, and no filename.
                                        multipartBuilder.addFormDataPart(matches.get(0).substring(1, matches.get(0).length() - 1),matches.size() < 2 ? null : matches.get(1).substring(1, matches.get(1).length() - 1),part.body());
                                    }

                                    // The rebuilt multipart body replaces the original, and the
                                    // request proceeds right away without reaching the shared
                                    // build at the end.
                                    requestBuilder.method(original.method(), multipartBuilder.build());
                                    original = requestBuilder.build();
                                    return chain.proceed(original);
                                }

                                // Only sign and sign_type go into this form; none of the replaced
                                // body's content is copied into it.
                                FormBody.Builder newFormBody = new FormBody.Builder();
                                newFormBody.add("sign",sign);
                                newFormBody.add("sign_type", "1");
                                requestBuilder.method(original.method(), newFormBody.build());
                            }
                        } else {
                            // Requests without a body get a signed form carrying sign and
                            // sign_type, but for GET and HEAD, which can carry no body.
                            Map<String, String> params = new HashMap<>();
                            params.put("devType", "1");
                            params.put("version", "1.0.53");
                            params.put("charType",PreferenceHelper.getInstance().getString("sp_char_type"));
                            FormBody.Builder newFormBody = new FormBody.Builder();
                            String sign = SignUtil.sign(params, String.valueOf(ts));
                            newFormBody.add("sign",sign);
                            newFormBody.add("sign_type", "1");
                            // The sign form is attached only when the method may carry a body; a
                            // GET or HEAD keeps just the headers.
                            if (HttpMethod.permitsRequestBody(original.method())) {
                                requestBuilder.method(original.method(),newFormBody.build());
                            }
                        }

                        // Form and bodiless requests end here. Passthrough and multipart requests
                        // returned earlier.
                        original = requestBuilder.build();

                        return chain.proceed(original);
                    }
                }).build();

        // The base URL is read once, when the client is built, so changing the property later has
        // no effect on this instance.
        api = new Retrofit.Builder()
                .client(httpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                // The one server setting: the system property reader.api.url, else the code's own address.
                .baseUrl(System.getProperty("reader.api.url", "https://api.novel.example/"))
                .build();

    }

    /**
     * Services come from getApi().create(...), and every call they make goes through httpClient
     * and its interceptors.
     */
    public Retrofit getApi() {
        return api;
    }
    /**
     * Static, so the anonymous interceptors can reach TAG without a reference to the ApiClient.
     */
    public static String getTag() {
        return TAG;
    }
}
