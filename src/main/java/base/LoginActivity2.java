/*
 * Base sign-in screen with Facebook, Google and LINE options. Each login method first records in
 * fromLogin whether the flow is a login or a registration, then starts the provider's flow.
 * Results come back through the Facebook callback, or through onActivityResult with request code
 * 10 for Google and 1 for LINE. Every path ends by calling loginPresenter.loginByOpenId or
 * registerByOpenId with a provider number (1 Google, 2 Facebook, 3 LINE), the provider's user id,
 * name, avatar, and the sex of the current session user. When a user arrives through showUser, the
 * screen sets push alias and tags and stores the user. It then either posts LoginSuccess or hands
 * off to onLoginRedirect when the intent carried a book id.
 */
package base;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.annotation.NonNull;

import cn.jpush.android.api.JPushInterface;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.login.LoginManager;
import com.google.android.gms.auth.api.Auth;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.auth.api.signin.GoogleSignInStatusCodes;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.tasks.Task;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.Scope;
import com.linecorp.linesdk.auth.LineAuthenticationParams;
import com.linecorp.linesdk.auth.LineLoginApi;
import com.linecorp.linesdk.auth.LineLoginResult;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.BookStatus;
import com.pelnemex.reader.bean.User;
import com.pelnemex.reader.bean.event.LoginSuccess;

import contract.UserInfoView;
import bus.EventBus;
import app.presenter.CompositePresenter;
import app.presenter.UserPresenter;
import app.api.LocalRepository;
import util.Logger;
import util.PreferenceHelper;

import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;

public abstract class LoginActivity2 extends PresenterActivity<CompositePresenter> implements UserInfoView {
    public static final String TAG = "v";

    /**
     * Shared by all three providers, so the most recent button press decides whether the next
     * result logs in or registers.
     */
    public boolean fromLogin = false;
    public CallbackManager callbackManager;
    public GoogleApiClient googleClient;
    public UserPresenter loginPresenter;
    public int loginType;
    public String bookId;

    /**
     * Incremented once per showUser call and used as the sequence number for both push calls.
     */
    public int loginCount;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Facebook's result also arrives here, so it is forwarded to the callback manager before
        // the request codes are checked.
        if (this.callbackManager != null) {
            this.callbackManager.onActivityResult(requestCode, resultCode, data);
        }
        super.onActivityResult(requestCode, resultCode, data);
        // Dismisses the loading dialog that loginWithGoogle shows; this runs for every result
        // code.
        this.dismissLoadingDialog2();
        // 10 and 1 must match the request codes used in loginWithGoogle and loginWithLine.
        if (requestCode == 10) {
            this.handleGoogleResult(GoogleSignIn.getSignedInAccountFromIntent(data));
        }else if(requestCode == 1){
            LineLoginResult result = LineLoginApi.getLoginResultFromIntent(data);
            switch (result.getResponseCode()) {
                case SUCCESS:
                    result.getLineCredential().getAccessToken().getTokenString();
                    LineProfile profile = result.getLineProfile();
                    // The session user supplies the sex sent with the sign-in (the stored one is
                    // deleted on logout, so reading it here threw after a logout).
                    User user= App.getUser();
                    // With no session user, the sex sent is 0.
                    if(fromLogin) {
                        loginPresenter.loginByOpenId(3, profile.getUserId(), profile.getDisplayName(),
                                String.valueOf(profile.getPictureUrl()), user != null ? user.sex : 0);
                    }else {
                        loginPresenter.registerByOpenId(3, profile.getUserId(), profile.getDisplayName(),
                                String.valueOf(profile.getPictureUrl()), user != null ? user.sex : 0);
                    }
                    break;
                case CANCEL:
                    Log.e("ERROR", "LINE Login Canceled by user.");
                    // A cancel is logged with the same message used by the Facebook and Google
                    // cancel paths.
                    App.logMessage("取消登录次数");
                    break;
                default:
                    Log.e("ERROR", "Login FAILED!");
                    Log.e("ERROR", result.getErrorData().toString());
            }
        }
    }

    @Override
    public void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // Read with the same "extra_bookid" key that BookOpenAdapter uses in read mode.
        bookId = this.getIntent().getStringExtra("extra_bookid");
    }

    @Override
    public void onDestroy() {
        // The Facebook callback is unregistered with or without a user (the splash closes before one).
        if (callbackManager != null) {
            LoginManager.getInstance().unregisterCallback(callbackManager);
        }
        super.onDestroy();
    }

    @Override
    public void initListeners() {
        // Created here, forwarded to in onActivityResult, and unregistered in onDestroy, so
        // initListeners must run before loginWithFacebook.
        this.callbackManager = CallbackManager.Factory.create();

        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<com.facebook.login.LoginResult>(){

            @Override
            public void onError(FacebookException error) {
                Log.e("loginError", error.toString());
            }

            @Override
            public void onSuccess(com.facebook.login.LoginResult result) {
                LoginActivity2.this.fetchFacebookProfile(result.getAccessToken());
            }

            @Override
            public void onCancel() {
                App.logMessage("取消登录次数");
            }
        });

        // The requested id, profile and email scopes provide the id, display name and photo that
        // handleGoogleResult reads.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(this.getString(R.string.server_web_client_id))
                .requestId().requestProfile().requestEmail().build();

        // enableAutoManage ties the client to this activity; the failure listener is empty, so
        // connection failures produce no reaction.
        this.googleClient = new GoogleApiClient.Builder(this)
                .enableAutoManage(this, new GoogleApiClient.OnConnectionFailedListener() {
                    @Override
                    public void onConnectionFailed(@NonNull ConnectionResult connectionResult) {
                    }
                }).addApi(Auth.GOOGLE_SIGN_IN_API, gso).build();
    }

    @Override
    public void showUser(User user) {
        // Example: on the first showUser call, loginCount becomes 1, and the alias and tag calls
        // both use 1.
        JPushInterface.setAlias(this, ++loginCount, user.memberUuid);

        Set<String> tags = new LinkedHashSet<>();
        // Sex 1 maps to the "female" tag; any other value maps to "male".
        tags.add(user.sex == 1 ? "female" : "male");
        JPushInterface.setTags(this, loginCount, tags);

        loginType = user.memberLoginType;

        App.setUser(user);

        PreferenceHelper.getInstance().putBoolean("sp_login",true);
        // Without a book id, the screen posts LoginSuccess and possibly finishes. With one, only
        // onLoginRedirect runs, with no event and no finish.
        if (TextUtils.isEmpty(bookId)) {
            EventBus.getDefault().post(new LoginSuccess());
            if(shouldFinishOnLogin()){
                finish();
            }
        } else {
            this.onLoginRedirect(bookId);
        }
    }

    public boolean shouldFinishOnLogin() {
        return true;
    }

    /**
     * Does nothing by default; a subclass decides what to open for the book id.
     */
    public void onLoginRedirect(String bookId) {

    }

    /**
     * getPackageInfo throws NameNotFoundException for a missing package, which leaves packageInfo
     * null and returns false.
     */
    public final boolean isPackageInstalled(String packagename) {
        PackageInfo packageInfo = null;
        try {
            PackageManager pm = this.getPackageManager();
            packageInfo = pm.getPackageInfo(packagename, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    public void loginWithFacebook(boolean isLogin) {
        this.fromLogin = isLogin;

        App.logMessage("登录页登录按钮点击数");
        String facebookPackage = "com.facebook.katana";
        boolean startActivity = false;
        PackageManager pk = this.getPackageManager();
        // If Facebook's process already appears among the running processes, the login starts at
        // once. Otherwise the Facebook app is launched first, and the login starts only if that
        // launch did not throw. A failed launch or a missing app shows a toast instead.
        if (this.isPackageInstalled(facebookPackage)) {
            boolean running = false;
            ActivityManager activityManager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            List<ActivityManager.RunningAppProcessInfo> procInfos = activityManager.getRunningAppProcesses();
            for (int i = 0; i < procInfos.size(); ++i) {
                if (procInfos.get(i).processName.equals(facebookPackage)) {
                    running = true;
                    break;
                }
            }
            if (running) {
                LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                return;
            } else {
                try {
                    Intent launchIntent = pk.getLaunchIntentForPackage(facebookPackage);
                    this.startActivity(launchIntent);
                    startActivity = true;
                } catch (Exception e) {
                    Log.e(TAG, " start activity failed intent = $intent, error msg = ${e.message}", e);
                }
                if (startActivity) {
                    LoginManager.getInstance().logInWithReadPermissions(this, Arrays.asList("public_profile"));
                    return;
                } else {
                    Toast.makeText(this, "Facebook启动失败，无法授权 Facebook 登录！", Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } else {
            Toast.makeText(this, "没有安装 Facebook 应用，无法登录！", Toast.LENGTH_SHORT).show();
        }

    }

    public void loginWithGoogle(boolean isLogin) {
        this.fromLogin = isLogin;

        App.logMessage("登录页登录按钮点击数");
        // Paired with the dismiss call at the top of onActivityResult.
        this.showLoadingDialog2();
        Intent signInIntent = Auth.GoogleSignInApi.getSignInIntent(googleClient);
        this.startActivityForResult(signInIntent, 10);
    }

    public void loginWithLine(boolean isLogin) {
        this.fromLogin = isLogin;

        App.logMessage("登录页登录按钮点击数");
        Intent loginIntent = LineLoginApi.getLoginIntent(this, "YOUR_LINE_CHANNEL_ID",
                new LineAuthenticationParams.Builder().scopes(Arrays.asList(Scope.PROFILE)).build());
        startActivityForResult(loginIntent, 1);
    }

    public void fetchFacebookProfile(final AccessToken accessToken) {
        // The user id comes from the token, because the Graph callback is read only for the name;
        // the avatar URL is built from the id with a 140x140 size.
        final String userId = accessToken.getUserId();
        GraphRequest request = GraphRequest.newMeRequest(accessToken, new GraphRequest.GraphJSONObjectCallback() {
            @Override
            public void onCompleted(JSONObject object, GraphResponse response) {
                // A null object means the Graph request returned no data, so no presenter call is
                // made.
                if (object != null) {
                    String nickname = object.optString("name");
                    String avatar = "https://graph.facebook.com/" + userId + "/picture?width=140&height=140";
                    User user= App.getUser();
                    if(fromLogin) {
                        loginPresenter.loginByOpenId(2, userId, nickname, avatar,user != null ? user.sex : 0);
                    }else {
                        loginPresenter.registerByOpenId(2, userId, nickname, avatar,user != null ? user.sex : 0);
                    }
                }
            }
        });
        request.executeAsync();
    }

    public final void handleGoogleResult(Task<GoogleSignInAccount> completedTask) {
        try {
            // getResult throws ApiException when sign-in failed; a null account is skipped. A
            // missing photo URL becomes the string "null" through String.valueOf.
            GoogleSignInAccount acct = completedTask.getResult(ApiException.class);
            if(acct!=null) {
                User user= App.getUser();
                if(fromLogin) {
                    loginPresenter.loginByOpenId(1, acct.getId(), acct.getDisplayName(),
                            String.valueOf(acct.getPhotoUrl()), user != null ? user.sex : 0);
                }else {
                    loginPresenter.registerByOpenId(1, acct.getId(), acct.getDisplayName(),
                            String.valueOf(acct.getPhotoUrl()), user != null ? user.sex : 0);
                }
            }
        } catch (ApiException e) {
            Log.w(TAG, "signInResult:failed code=" + e.getStatusCode());
            // Only the cancel status is logged as a cancel; other codes are just written to the
            // log.
            if(e.getStatusCode() == GoogleSignInStatusCodes.SIGN_IN_CANCELLED){
                App.logMessage("取消登录次数");
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Logger.log("TAG","onStart");
        // The client exists only after initListeners has run, hence the null check.
        if (googleClient != null)
            googleClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        Logger.log("TAG","onStop");
        // Disconnects only a client that is connected.
        if (googleClient != null && googleClient.isConnected()) {
            googleClient.disconnect();
        }
    }

    /**
     * These UserInfoView callbacks are not used by this screen and do nothing.
     */
    @Override
    public void showStatusChange(BookStatus data) {

    }

    @Override
    public void showBookStatus(BookStatus bookStatus) {

    }

    @Override
    public void onUpdateSuccess() {

    }
}
