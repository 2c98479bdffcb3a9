/*
 * Robolectric tests of the message screens: feedback, system messages, the advert web page and
 * push notifications. Screens are driven through Host, and the server's welfare state is read
 * through WelfareTest.welfare to check what the app sent or marked. Pushes are delivered to the
 * application with JPushInterface and a JSON extras string. The last test also empties the
 * activity manager's process list, so the app handles the notification as if it were not running.
 * That path stores keys in PreferenceHelper, which the test reads before and after MainActivity
 * acts on them.
 */
package com.pelnemex.reader.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.webkit.WebView;
import android.widget.TextView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.FeedBackDetailActivity;
import com.pelnemex.reader.activity.MyOpinionActivity;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.activity.StartActivity;
import com.pelnemex.reader.activity.SysMessageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Collections;
import java.util.List;
import java.util.Map;

import cn.jpush.android.api.JPushInterface;
import launcher.Host;
import util.PreferenceHelper;

/** Feedback, system messages, the advert page and push notifications. */
@RunWith(RobolectricTestRunner.class)
public class MessagesTest {
    static String text(Host host, String id) {
        // The view found by id name is cast to TextView, so this is only for ids of text views.
        return ((TextView) host.find(id)).getText().toString();
    }

    static List<Map<String, Object>> serverFeedback() {
        // The list may be null before this member has sent any feedback, which is why the first
        // check below accepts null as well as empty.
        return WelfareTest.welfare().feedback.get(App.getMemberId());
    }

    static void push(String action, String extras) {
        // The action selects the notification stage and extras is the JSON payload; tests call
        // this with received first, then opened.
        JPushInterface.deliverNotification(RuntimeEnvironment.getApplication(), action, extras);
    }

    /** A feedback under 10 characters is refused; a right one is in my feedback with its reply, and is deleted. */
    @Test
    public void aTooShortFeedbackIsRefusedARightOneIsListedWithItsReplyAndDeleted() {
        Host host = new Host().guest(0).tap("tab_user").tap("意见反馈").tap("i_want_feedback");
        host.tap("choice").tap("充值问题");
        // Three characters is below the minimum of 10, so the app refuses the feedback with a
        // toast and sends nothing.
        host.type("edit_opinion", "太短了").tap("submission");
        assertEquals("反馈内容不能少于10个字", ShadowToast.getTextOfLatestToast());
        assertTrue(serverFeedback() == null || serverFeedback().isEmpty());

        host.type("edit_opinion", "充值以后书豆没有到账，请帮忙看一下").tap("submission");
        assertEquals("反馈成功，感谢您的意见", ShadowToast.getTextOfLatestToast());
        host.tap("我的反馈");
        assertTrue(host.top() instanceof MyOpinionActivity);
        // The list row shows a 1-based number, a dot and the chosen type.
        assertEquals("1.充值问题", text(host, "my_opinion"));
        host.tap("my_reply");
        assertTrue(host.top() instanceof FeedBackDetailActivity);
        assertEquals("充值以后书豆没有到账，请帮忙看一下", text(host, "feedback_content"));
        // The reply is only checked to mention the chosen type, not for its full wording.
        assertTrue(text(host, "reply_content").contains("充值问题"));

        // back returns to my feedback, where the row is deleted and the delete confirmed; the
        // server's list must be empty afterwards.
        host.back().tap("my_delect").tap("确定");
        assertNotNull(host.find("暂无反馈"));
        assertTrue(serverFeedback().isEmpty());
    }

    /** A feedback with a percent sign in it opens its detail as it was typed. */
    @Test
    public void aFeedbackWithAPercentSignOpensItsDetail() {
        Host host = new Host().guest(0).tap("tab_user").tap("意见反馈").tap("i_want_feedback");
        host.tap("choice").tap("充值问题");
        // The percent sign must reach the detail screen exactly as typed.
        host.type("edit_opinion", "充值100元只到账了50%的书豆").tap("submission");
        host.tap("我的反馈").tap("my_reply");
        assertTrue(host.top() instanceof FeedBackDetailActivity);
        assertEquals("充值100元只到账了50%的书豆", text(host, "feedback_content"));
    }

    /** The server's messages are listed; an unread one opened is marked read and opens its book. */
    @Test
    public void aMessageOpenedIsMarkedReadAndOpensItsBook() {
        Host host = new Host().guest(1).tap("tab_user").tap("系统消息");
        assertTrue(host.top() instanceof SysMessageActivity);
        assertNotNull(host.find("欢迎来到Reader，祝您阅读愉快"));
        TextView message = (TextView) host.find("新书《雾港疑案》上架了，快来阅读吧");
        // This colour marks an unread message; after it is opened, the same row must use the
        // colour checked at the end.
        assertEquals(0xFF212832, message.getCurrentTextColor());

        host.tap("新书《雾港疑案》上架了，快来阅读吧");
        assertTrue(host.top() instanceof ReadActivity);
        assertEquals("1006", host.top().getIntent().getStringExtra("extra_bookid"));
        // The message at index 0 of the server's list for this member now has msgReadstatus 1.
        Map<String, Object> read = WelfareTest.welfare().messages.get(App.getMemberId()).get(0);
        assertEquals(1, read.get("msgReadstatus"));
        // Going back twice leaves the reader; 取消 closes the dialog shown on the way, leaving the
        // message list on top.
        host.back().back().tap("取消");
        assertTrue(host.top() instanceof SysMessageActivity);
        assertEquals(0xFF9EA7B4, ((TextView) host.find("新书《雾港疑案》上架了，快来阅读吧")).getCurrentTextColor());
    }

    /** A message's link opens in the advert page with the member's id and token; its bridge opens a book and recharge. */
    @Test
    public void theAdvertPageLoadsItsLinkWithTheMembersIdAndItsBridgeOpensABookAndRecharge() {
        Host host = new Host().guest(0).tap("tab_user").tap("系统消息").tap("每日签到领书券，连续签到奖励更多");
        assertTrue(host.top() instanceof AdvertLinkActivity);
        WebView page = (WebView) host.find("advert_webview");
        // The loaded URL is the server base plus the page path, then memberId, devtype=1 and the
        // member's token, in that order.
        assertEquals(Host.server().baseUrl() + "page/welfare-notice?memberId=" + App.getMemberId() + "&devtype=1&token=" + App.getTokenId(),
                shadowOf(page).getLastLoadedUrl());

        // The bridge object registered under yyreaderNative is called directly, as the page's
        // script would call it.
        AdvertLinkActivity.JsBridge bridge = (AdvertLinkActivity.JsBridge) shadowOf(page).getJavascriptInterface("yyreaderNative");
        bridge.bookDetail("1001");
        // settle lets the activity started by the bridge come to the top before it is checked.
        host.settle();
        assertTrue(host.top() instanceof BookDetailActivity);
        assertEquals("山海剑歌", text(host, "bookName"));
        host.back();
        bridge.reCharge("beans_100");
        host.settle();
        assertTrue(host.top() instanceof ReChargeSetActivity);
        assertEquals("beans_100", host.top().getIntent().getStringExtra("extra_productid"));
    }

    /** A book notification opened in the foreground opens the book; with the app not running it goes through the start. */
    @Test
    public void aBookNotificationOpensItsDetailAndWithTheAppNotRunningMainActivityFollowsTheStoredKeys() {
        Host host = new Host().guest(0);
        // Received is delivered before opened, the order in which the app meets them.
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"msgType\":1,\"msgValue\":\"1002\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgType\":1,\"msgValue\":\"1002\"}");
        host.settle();
        assertTrue(host.top() instanceof BookDetailActivity);
        assertEquals("城市夜行", text(host, "bookName"));

        // This Host is not launched; with the process list emptied, the opened notification goes
        // through StartActivity instead of straight to the book.
        Host closed = new Host();
        ActivityManager manager = (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
        shadowOf(manager).setProcesses(Collections.emptyList());
        push(JPushInterface.ACTION_NOTIFICATION_RECEIVED, "{\"msgType\":1,\"msgValue\":\"1003\"}");
        push(JPushInterface.ACTION_NOTIFICATION_OPENED, "{\"msgType\":1,\"msgValue\":\"1003\"}");
        closed.settle();
        assertTrue(closed.top() instanceof StartActivity);
        // The start path stores sp_open as 1 and the book id under sp_open_read_id for
        // MainActivity to act on.
        assertEquals(1, PreferenceHelper.getInstance().getInt("sp_open", 0));
        assertEquals("1003", PreferenceHelper.getInstance().getString("sp_open_read_id"));

        // After the start screen, MainActivity opens the stored book and resets sp_open to 0,
        // leaving MainActivity right under the book detail.
        closed.waitFor(7000);
        assertTrue(closed.top() instanceof BookDetailActivity);
        assertTrue(closed.stack.get(closed.stack.size() - 2).get() instanceof MainActivity);
        assertEquals("星海信标", text(closed, "bookName"));
        assertEquals(0, PreferenceHelper.getInstance().getInt("sp_open", 0));
    }
}
