package com.pelnemex.reader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.activity.SelectLanguageActivity;
import com.pelnemex.reader.activity.SelectSexActivity;
import com.pelnemex.reader.activity.StartActivity;
import com.pelnemex.reader.bean.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.api.LocalRepository;
import app.presenter.FeedPresenter;
import launcher.Host;
import server.State;
import util.PreferenceHelper;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /** The first run: language, then sex, then a guest that the server registered, on the main screen. */
    private Host firstRun() {
        Host host = new Host().launch().waitFor(3500);
        assertTrue(host.top() instanceof SelectLanguageActivity);
        host.tap("simplified");
        assertTrue(host.top() instanceof SelectSexActivity);
        host.tap("sex_woman").waitFor(1000);
        assertTrue(host.top() instanceof MainActivity);
        return host;
    }

    @Test
    public void firstRunRegistersAGuestOfTheChosenSex() {
        firstRun();
        State.Member member = Host.server().state.members.get(App.getMemberId());
        assertEquals(0, member.loginType);
        assertEquals(1, member.sex);
        assertEquals("cn", PreferenceHelper.getInstance().getString("sp_char_type"));
    }

    /** The splash and the language screen close before any user exists, and still let go of their views and requests. */
    @Test
    public void theScreensBeforeTheGuestReleaseTheirViewsAndPresentersWhenTheyClose() {
        Host host = new Host().launch();
        StartActivity splash = (StartActivity) host.top();
        host.waitFor(3500);
        SelectLanguageActivity language = (SelectLanguageActivity) host.top();
        assertNull(splash.timerTv);
        assertNull(splash.loginPresenter.view);
        host.tap("simplified");
        assertNull(language.simplified);
        assertNull(((FeedPresenter) language.presenter).view);
    }

    @Test
    public void aStoredGuestIsLoggedInAgainAndTheAdvertLeadsOnToTheMainScreen() {
        firstRun();
        String memberId = App.getMemberId();
        String token = App.getTokenId();

        Host restart = new Host().launch().waitFor(3200);
        assertTrue(restart.top() instanceof StartActivity);
        View timer = restart.find("timer_tv");
        assertTrue(timer.isShown());
        assertTrue(((TextView) timer).getText().length() > 0);

        restart.waitFor(3500);
        assertTrue(restart.top() instanceof MainActivity);
        assertEquals(memberId, App.getMemberId());
        assertNotEquals(token, App.getTokenId());
    }

    /** A stored e-mail member whose password was not kept can't be logged in again: the start goes on to the first run. */
    @Test
    public void aStoredMailMemberWithoutItsPasswordIsLedToTheFirstRun() {
        Host host = new Host();
        User user = new User();
        user.memberId = "m-mail";
        user.memberLoginType = 4;
        user.loginMail = "reader@mail.example";
        LocalRepository.getInstance().saveUser(user).blockingGet();
        PreferenceHelper.getInstance().putBoolean("sp_login", true);

        host.launch().waitFor(3500);
        assertTrue(host.top() instanceof SelectLanguageActivity);
        host.tap("simplified").tap("sex_woman").waitFor(1000);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(0, LocalRepository.getInstance().getUser().memberLoginType);
    }

    @Test
    public void aTapOnTheAdvertOpensItsLinkOverTheMainScreen() {
        firstRun();
        Host restart = new Host().launch().waitFor(3200).tap("icon");
        assertTrue(restart.top() instanceof AdvertLinkActivity);
        restart.back();
        assertTrue(restart.top() instanceof MainActivity);
    }

    @Test
    public void aFirstRunInTraditionalShowsTheScreensAndTheServersBooksInTraditional() {
        Host host = new Host().launch().waitFor(3500).tap("tradition");
        assertTrue(host.find("選擇你的閱讀偏好").isShown());
        host.tap("sex_man").waitUntil(5000, () -> host.top() instanceof MainActivity);
        assertEquals("書架", ((TextView) host.find("tab_shelf")).getText().toString());
        host.tap("tab_city").waitFor(1000);
        assertEquals("星海信標", ((TextView) host.find("bookName")).getText().toString());
    }
}
