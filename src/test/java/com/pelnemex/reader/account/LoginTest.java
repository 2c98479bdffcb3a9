/*
 * Drives the login screens through the launcher Host and checks the result both in the app's
 * signed-in user and in the test server's member state. toLogin starts each test from a guest on
 * LoginActivity, mailMember puts an e-mail member of login type 4 straight into server state,
 * logIn fills and submits the form, and codeFromServerLog captures the verification code the
 * server prints to stdout. The Facebook test also makes an installed, running Facebook app appear
 * through Robolectric's package and activity manager shadows before binding.
 */
package com.pelnemex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.facebook.FacebookActivity;
import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BindAccountActivity;
import com.pelnemex.reader.activity.GmailRegisterActivity;
import com.pelnemex.reader.activity.LoginActivity;
import com.pelnemex.reader.dialog.ReceiveGiftsDialog;
import com.pelnemex.reader.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.util.Collections;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import launcher.Host;
import server.State;

/** Signing in: e-mail login, the sign-in stand-ins, registration, password reset, binding. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /** A first-run guest, on the login screen as a user reaches it: user tab, avatar, e-mail login. */
    static Host toLogin() {
        // guest(0) starts with a registered guest, and the three taps reach LoginActivity from the
        // user tab.
        Host host = new Host().guest(0);
        host.tap("tab_user").tap("icon").tap("bind_account_tv");
        assertTrue(host.top() instanceof LoginActivity);
        return host;
    }

    /** A member that registered by e-mail earlier, straight in the server's state. */
    static State.Member mailMember(String mail, String password) {
        // Login type 4 is the type that an e-mail login reports in App.getUser(), as the first
        // test checks.
        State.Member member = Host.server().state.newMember(4, 0);
        member.loginMail = mail;
        member.loginPass = password;
        return member;
    }

    static void logIn(Host host, String mail, String password) {
        host.type("et_account", mail).type("et_password", password).tap("btn_login");
    }

    /** Taps the code button and reads the code that the server printed to its log for the address. */
    static String codeFromServerLog(Host host, String mail) {
        PrintStream out = System.out;
        ByteArrayOutputStream log = new ByteArrayOutputStream();
        // The tap's request runs while stdout is captured, and the finally restores stdout even if
        // the tap fails.
        System.setOut(new PrintStream(log, true));
        try {
            host.tap("bt_check_code");
        } finally {
            System.setOut(out);
        }
        // Pattern.quote keeps the address's dots literal, and the log is used as the failure
        // message so that a missing code shows what was printed.
        Matcher code = Pattern.compile("verification code for " + Pattern.quote(mail) + ": (\\d+)").matcher(log.toString());
        assertTrue(log.toString(), code.find());
        return code.group(1);
    }

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aWrongPasswordFormIsRefusedBeforeAnyRequestAndARightOneLogsIn() {
        State.Member member = mailMember("reader@mail.example", "secret1");
        Host host = toLogin();
        String guest = App.getMemberId();

        // A five-character password and an address without a dot after the @ are each refused with
        // a toast, and the guest stays signed in, so neither attempt logged in.
        logIn(host, "reader@mail.example", "12345");
        assertEquals(string(R.string.password_length), ShadowToast.getTextOfLatestToast());
        logIn(host, "reader@mail", "secret1");
        assertEquals(string(R.string.incorrect_format), ShadowToast.getTextOfLatestToast());
        assertEquals(guest, App.getMemberId());
        assertTrue(host.top() instanceof LoginActivity);

        logIn(host, "reader@mail.example", "secret1");
        assertEquals(member.memberId, App.getMemberId());
        assertEquals(4, App.getUser().memberLoginType);
        // A real login also brings the member's dialog configuration.
        assertTrue(App.getUser().dialogConfig.configList.size() > 0);
        assertTrue(host.top() instanceof MainActivity);
    }

    @Test
    public void backingOutOfTheLoginScreenOffersTheNewcomersGiftsOnce() {
        Host host = toLogin();
        // Backing out shows ReceiveGiftsDialog, and after two more backs the user is on
        // BindAccountActivity, the screen the login was opened from.
        host.back();
        assertTrue(host.dialog() instanceof ReceiveGiftsDialog);
        host.back().back();
        assertTrue(host.top() instanceof BindAccountActivity);
    }

    @Test
    public void aGoogleLoginCreatesTheMemberOnTheServer() {
        Host host = toLogin();
        host.tap("google_btn");

        // The Google login signs in as a new member of login type 1, whose openId and nickname
        // come from SignInHubActivity's ID and NAME.
        State.Member member = Host.server().state.members.get(App.getMemberId());
        assertEquals(1, member.loginType);
        assertEquals(SignInHubActivity.ID, member.openId);
        assertEquals(SignInHubActivity.NAME, member.nickName);
        assertTrue(host.top() instanceof MainActivity);
        host.tap("tab_user");
        assertTrue(host.find(SignInHubActivity.NAME).isShown());
    }

    @Test
    public void registerWithTheServersCodeThenLogInWithIt() {
        Host host = toLogin();
        host.tap("sign_up_now");
        assertTrue(host.top() instanceof GmailRegisterActivity);
        host.type("account", "new.reader@mail.example");
        String code = codeFromServerLog(host, "new.reader@mail.example");
        // Registration has two steps: the code and password on the first screen, then the nickname
        // on the second.
        host.type("check_code", code).type("password", "secret22").tap("bt_next");
        host.type("name", "新读者").tap("complete");

        State.Member member = Host.server().state.members.get(App.getMemberId());
        assertEquals("new.reader@mail.example", member.loginMail);
        // The new address must also be stored in the local user row.
        assertEquals("new.reader@mail.example", app.api.LocalRepository.getInstance().getUser().loginMail);
        assertEquals("新读者", member.nickName);
        assertTrue(host.top() instanceof MainActivity);

        String token = App.getTokenId();
        host.tap("tab_user").tap("icon").tap("bind_account_tv");
        logIn(host, "new.reader@mail.example", "secret22");
        assertEquals(member.memberId, App.getMemberId());
        // Logging in again keeps the member but issues a new token.
        assertNotEquals(token, App.getTokenId());
    }

    @Test
    public void resetThePasswordThenLogInWithTheNewOne() {
        State.Member member = mailMember("forgetful@mail.example", "oldpass1");
        Host host = toLogin();
        host.tap("forget_password").type("account", "forgetful@mail.example");
        String code = codeFromServerLog(host, "forgetful@mail.example");
        host.type("check_code", code).type("password", "newpass2").tap("bt_next");
        // A successful reset returns to LoginActivity and changes the password held by the server.
        assertEquals(string(R.string.edit_pwd_success), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof LoginActivity);
        assertEquals("newpass2", member.loginPass);

        logIn(host, "forgetful@mail.example", "newpass2");
        assertEquals(member.memberId, App.getMemberId());
    }

    @Test
    public void bindFacebookToAGuest() {
        Host host = new Host().guest(1);
        State.Member guest = Host.server().state.members.get(App.getMemberId());
        // The Facebook app is installed and running, as LoginActivity2 asks before a Facebook login.
        Context context = RuntimeEnvironment.getApplication();
        PackageInfo facebook = new PackageInfo();
        facebook.packageName = "com.facebook.katana";
        shadowOf(context.getPackageManager()).installPackage(facebook);
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.facebook.katana";
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setProcesses(Collections.singletonList(process));

        host.tap("tab_user").tap("icon");
        assertTrue(host.top() instanceof BindAccountActivity);
        host.tap("bind_facebook_btn");

        // Binding Facebook records FacebookActivity.USER_ID under key 2 on the same guest, keeps
        // the member id and switches the local user to login type 2.
        assertEquals(FacebookActivity.USER_ID, guest.bound.get(2));
        assertEquals(guest.memberId, App.getMemberId());
        assertEquals(2, App.getUser().memberLoginType);
        // Binding leaves the bind screen; reopening it shows the Facebook button with its bound
        // label.
        assertFalse(host.top() instanceof BindAccountActivity);
        host.tap("icon");
        assertEquals("已绑定", ((TextView) host.find("bind_facebook_btn")).getText().toString());
    }
}
