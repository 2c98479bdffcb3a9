/*
 * Runs the launch screen: a retry starts an automatic login, posts a 3-second delayed jump and
 * logs the signing key hash. The login result arrives in showUser or showError. Each sets
 * loginFinished and stores a user. If login took over 3 seconds, that callback shows the advert
 * itself; otherwise the delayed runnable shows it when the delay ends. showAdvert either goes
 * straight to MainActivity or shows a countdown over an image whose taps open MainActivity alone
 * or MainActivity with AdvertLinkActivity on top. When no login is attempted, the runnable opens
 * SelectLanguageActivity instead.
 */
package com.pelnemex.reader.activity;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;
import android.util.Base64;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import cn.jpush.android.api.JPushInterface;

import com.bumptech.glide.Glide;
import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.bean.ActivityInfo;
import com.pelnemex.reader.bean.User;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashSet;
import java.util.Set;

import base.LoginActivity2;
import app.api.LocalRepository;
import manager.ActivityInfoManager;
import app.presenter.CompositePresenter;
import app.presenter.UserPresenter;
import util.AdvertCountDownTimer;
import util.CharTypeUtil;
import util.Logger;
import util.PreferenceHelper;

public class StartActivity extends LoginActivity2 {

    public static final String TAG9 = "StartActivity";
    /**
     * Created only when an advert is actually shown and null otherwise, which is why onDestroy
     * checks it before cancelling.
     */
    public AdvertCountDownTimer advertTimer;

    @BindView(R.id.timer)
    public View timer;
    @BindView(R.id.icon)
    public ImageView back;
    @BindView(R.id.timer_tv)
    public TextView timerTv;
    @BindView(R.id.start)
    public View start;

    /**
     * Milliseconds when the login request was sent; showUser and showError subtract it from the
     * current time to learn whether the 3-second delayed jump has already fired.
     */
    public long loginStartTime;
    /**
     * Incremented once per successful login and passed as the sequence number to both JPush calls
     * in showUser.
     */
    public int pushSequence;
    /**
     * Set by autoLogin when no login request is sent; the delayed runnable then opens
     * SelectLanguageActivity instead of the advert.
     */
    public boolean noLoginUser;
    /**
     * Set by either login callback; the delayed runnable shows the advert only if this is already
     * true when it fires.
     */
    public boolean loginFinished;

    /**
     * Kept so onDestroy can remove it from the view's queue if the activity closes within the 3
     * seconds.
     */
    public Runnable jumpRunnable;

    @Override
    public CompositePresenter createPresenter() {
        // The user presenter is stored in loginPresenter, which autoLogin calls, and added as a
        // child so the composite presenter holds it.
        CompositePresenter composite = new CompositePresenter(this);
        loginPresenter = new UserPresenter(false);
        composite.addChildren(loginPresenter);
        return composite;
    }

    @Override
    public boolean isSwipeBackEnabled() {
        return false;
    }

    @Override
    public int getCustomLayoutId() {
        return R.layout.activity_start;

    }

    @Override
    public int getContentLayoutId() {
        return 0;
    }

    @Override
    public void showLoading(int layoutId) {
        // As in MvpActivity: the status views exist only with the common layout.
        if (getCustomLayoutId() == 0) {
            showLoadingStatus(layoutId);
        }
    }

    @Override
    public boolean useFullScreen() {
        return true;
    }

    @Override
    public void onRetry() {
        super.onRetry();
        // autoLogin must run first because it records loginStartTime and sends the request;
        // scheduleJump then starts the 3 seconds that the callbacks measure against.
        autoLogin();
        scheduleJump();

        printKeyHash();
    }

    @Override
    public void showUser(User user) {
        loginFinished = true;

        // The incremented number is reused unchanged for setTags, so both push requests share one
        // sequence value.
        JPushInterface.setAlias(this, ++pushSequence, user.memberUuid);

        Set<String> tagSet = new LinkedHashSet<>();
        // Sex 1 maps to the "female" tag; any other value, including 0, maps to "male".
        tagSet.add(user.sex == 1 ? "female" : "male");
        JPushInterface.setTags(this, pushSequence, tagSet);

        App.setUser(user);
        PreferenceHelper.getInstance().putBoolean("sp_login", true);

        // Elapsed seconds since the request: 4500 ms gives 4.5, which is over 3, so the advert is
        // shown here; at 2.0 this does nothing and the delayed runnable shows it.
        float loginTime = (float) ((System.currentTimeMillis() - loginStartTime) * 1.0 / 1000);

        // The delayed jump has already run, so continue from here
        if (loginTime > 3) {
            showAdvert();
        }
    }

    public final void showAdvert() {
        // Activity info 2 supplies both the advert image and its link.
        ActivityInfo startActivityInfo = ActivityInfoManager.getInstance().getActivityInfo(2);

        // Missing info or a missing image skips the advert, as does a null timer, which is what
        // unbind leaves behind.
        if (startActivityInfo == null || startActivityInfo.activityImg == null || timer == null) {
            goToMain();
            return;
        }
        timer.setVisibility(View.VISIBLE);
        // The image loads only while the activity is still alive.
        if (!isFinishingOrDestroyed()) {
            Glide.with(this).load(startActivityInfo.activityImg).into(back);
        }
        advertTimer = new AdvertCountDownTimer(this, timerTv);
        advertTimer.start();

        // Tapping the countdown skips the advert; the timer is cancelled first so it does not keep
        // running after finish.
        timer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertTimer.cancel();
                Intent linkIntent = new Intent(StartActivity.this, MainActivity.class);
                startActivity(linkIntent);
                overridePendingTransition(0, 0);

                finish();
            }
        });

        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                advertTimer.cancel();
                // The stored last page is cleared before the advert link opens.
                PreferenceHelper.getInstance().putString("sp_last_page", "");
                // The info is fetched again at tap time rather than taken from the enclosing call.
                ActivityInfo info = ActivityInfoManager.getInstance().getActivityInfo(2);
                Intent linkIntent = new Intent(StartActivity.this, AdvertLinkActivity.class);
                linkIntent.putExtra("advert_Link", info.activityLink);

                Intent main = new Intent(StartActivity.this, MainActivity.class);
                // MainActivity comes first in the array, so the link page opens on top of it and
                // going back from the link lands on MainActivity; the flags start main in a new
                // task and clear anything above an existing instance.
                Intent[] startActivities = {main, linkIntent};
                main.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivities(startActivities);
                overridePendingTransition(0, 0);

                finish();
            }
        });
    }

    // Logs the hash of the app's signing certificates
    public final void printKeyHash() {
        try {
            // Each signing certificate is hashed with SHA and logged in Base64 at debug level; a
            // missing package or algorithm ends the method with no output.
            PackageInfo info = getPackageManager().getPackageInfo("com.pelnemex.reader",
                    PackageManager.GET_SIGNATURES);
            for (Signature signature : info.signatures) {
                MessageDigest md = MessageDigest.getInstance("SHA");
                md.update(signature.toByteArray());
                Log.d("YourKeyHash：", Base64.encodeToString(md.digest(), Base64.DEFAULT));
            }
        } catch (PackageManager.NameNotFoundException e) {

        } catch (NoSuchAlgorithmException e) {

        }
    }

    public final void initCharType() {
        // The stored character type is applied before any login request goes out, in both login
        // paths of autoLogin.
        String charType = PreferenceHelper.getInstance().getString("sp_char_type");
        CharTypeUtil.setCharType(charType);
    }

    @Override
    public void showError(int errorCode) {

        loginFinished = true;

        isLoggedIn();
        // On failure the user kept in LocalRepository becomes the app user in place of a server
        // result.
        User user = LocalRepository.getInstance().getUser();
        App.setUser(user);

        // The same 3-second check as in showUser, with the elapsed time logged.
        float loginTime = (float) ((System.currentTimeMillis() - loginStartTime) * 1.0 / 1000);
        Logger.log(TAG9, "showError needs:" + loginTime);
        if (loginTime > 3) {
            showAdvert();
        }
    }

    public final void scheduleJump() {
        // The runnable is saved in jumpRunnable as it is posted, so onDestroy can remove it later.
        start.postDelayed(jumpRunnable = new Runnable() {
            @Override
            public void run() {
                // With no login attempted, the language selection opens and this screen closes;
                // otherwise a login still in progress leaves this run doing nothing, and the later
                // callback shows the advert.
                if (noLoginUser) {
                    Intent selectIntent = new Intent(StartActivity.this,
                            SelectLanguageActivity.class);
                    startActivity(selectIntent);
                    finish();
                } else {
                    // Login finished before the delay ran out
                    if (loginFinished) {
                        showAdvert();
                    }
                }
            }
        }, 3000);
    }

    /**
     * Used whenever there is no advert to show; the transition animation is suppressed.
     */
    public void goToMain() {
        startActivity(new Intent(this, MainActivity.class));
        overridePendingTransition(0, 0);
        finish();
    }

    @Override
    public void onDestroy() {
        // Stops the countdown and the pending jump, so neither acts after the activity is gone.
        if (advertTimer != null) {
            advertTimer.cancel();
        }
        if (jumpRunnable != null) {
            start.removeCallbacks(jumpRunnable);
        }
        super.onDestroy();
    }

    public void autoLogin() {
        User user;
        // Three paths prepare a login: a saved mail account (type 4), any other saved login type
        // through registerByOpenId, or the default user when not logged in; each records
        // loginStartTime and returns.
        if (isLoggedIn()) {
            user = getCurrentUser();
            if (user == null) {
                // A logged-in flag without a stored user clears the login state and falls through
                // to set noLoginUser.
                clearLoginState();
            } else {
                initCharType();
                int loginType = user.memberLoginType;
                if (loginType == 4) {
                    String loginMail = user.loginMail;
                    String loginPass = user.loginPass;
                    // With an empty mail or password no request can be sent: the method falls
                    // through to mark noLoginUser, and the delayed jump opens the first run.
                    if (!TextUtils.isEmpty(loginMail) && !TextUtils.isEmpty(loginPass)) {
                        loginStartTime = System.currentTimeMillis();
                        loginPresenter.loginByMailAndPassword(App.getTokenId(), loginMail, loginPass);
                        return;
                    }
                } else {
                    loginStartTime = System.currentTimeMillis();
                    loginPresenter.registerByOpenId(loginType, user.openId, user.nickName,
                            user.headImg, user.sex);
                    return;
                }
            }

        } else {
            user = getDefaultUser();
            if (user != null) {
                initCharType();
                loginStartTime = System.currentTimeMillis();
                // For the default user the only request is setGenderIndex with that user's sex.
                loginPresenter.setGenderIndex(user.sex);
                return;
            }
        }
        // Reached only when no request was sent.
        noLoginUser = true;
    }

}
