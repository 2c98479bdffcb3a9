/*
 * Robolectric tests that call ReaderApi directly and block on each answer, checking the server's
 * welfare rules without going through any screen. A guest sign-in supplies the token passed to
 * every call. The welfare clock may be fixed to a known day, and the After hook returns it to the
 * system clock.
 */
package com.pelnemex.reader.welfare;

import static org.junit.Assert.assertEquals;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BaseBean;
import com.pelnemex.reader.bean.ReceGiftBean;
import com.pelnemex.reader.bean.UserFeedBack;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Clock;
import java.time.LocalDate;

import app.api.ReaderApi;
import launcher.Host;

/** The rules the welfare screens rest on, as the server answers the app's own requests. */
@RunWith(RobolectricTestRunner.class)
public class WelfareRulesTest {
    static ReaderApi api() {
        return ReaderApi.getInstance();
    }

    @After
    public void realClock() {
        // The welfare clock is shared with other tests, so it goes back to the system clock after
        // each test.
        WelfareTest.welfare().clock = Clock.systemDefaultZone();
    }

    /** Tasks are claimed once and only when done; only a missed day is made up, for 10 beans; a gift day once, within 7 days. */
    @Test
    public void claimsMakeUpsAndGiftsAreRefusedOutsideTheirRules() {
        // The day is fixed before the guest signs in, so every rule below is judged against that
        // day.
        WelfareTest.today(WelfareTest.WEDNESDAY);
        new Host().guest(0);
        String token = App.getTokenId();
        // Task index 3 cannot be claimed before the sign-in below; after it, the first claim
        // succeeds with status 1 and a second claim is refused.
        assertEquals("任务还未完成", api().fetchBookStatusByIndex(token, 3).blockingGet().errMsg);
        api().getMemberSign(token).blockingGet();
        assertEquals(1, api().fetchBookStatusByIndex(token, 3).blockingGet().status);
        assertEquals("奖励已领取", api().fetchBookStatusByIndex(token, 3).blockingGet().errMsg);

        // Each argument is a bit mask of days. Bit 2 and bit 3 are both refused as days that
        // cannot be made up.
        assertEquals("这一天不能补签", api().getMemberReSignByDays(token, 0b100).blockingGet().errMsg);
        assertEquals("这一天不能补签", api().getMemberReSignByDays(token, 0b1000).blockingGet().errMsg);
        // Nine beans is one short of the 10 a make-up costs, so bit 0 passes the day check and
        // fails only on beans, leaving the balance at 9.
        WelfareTest.member().beanNum = 9;
        assertEquals("书豆不足", api().getMemberReSignByDays(token, 0b1).blockingGet().errMsg);
        assertEquals(9, (int) WelfareTest.member().beanNum);

        assertEquals(1, api().getReceGiftList(token).blockingGet().status);
        // A second gift call on the same day is refused, yet its data still carries a
        // userGiftValue of 1.
        BaseBean<ReceGiftBean> again = api().getReceGiftList(token).blockingGet();
        assertEquals("今天的礼包已领取", again.errMsg);
        assertEquals(1, again.data.userGiftValue);
        // Moving the gift start 7 days back ends the new-user gift, so the window is shorter than
        // 7 days.
        WelfareTest.welfare().giftStart.put(App.getMemberId(), WelfareTest.WEDNESDAY.minusDays(7));
        assertEquals("新人礼包已结束", api().getReceGiftList(token).blockingGet().errMsg);
    }

    /** Feedback needs a type and 10 to 500 characters; my feedback comes newest first, 10 a page. */
    @Test
    public void feedbackIsCheckedAndPaged() {
        new Host().guest(0);
        String token = App.getTokenId();
        // Nine characters and 501 characters both get status -1; type 0 is refused with its own
        // message.
        assertEquals(-1, api().fetchBookStatusWithName(token, 1, "九个字九个字九个字").blockingGet().status);
        assertEquals(-1, api().fetchBookStatusWithName(token, 1, "长".repeat(501)).blockingGet().status);
        assertEquals("请选择问题类型", api().fetchBookStatusWithName(token, 0, "没有选类型的反馈内容").blockingGet().errMsg);
        // Eleven valid feedbacks with type 3 are sent, one more than a page holds.
        for (int i = 1; i <= 11; i++) {
            assertEquals(1, api().fetchBookStatusWithName(token, 3, "第" + i + "条功能建议，内容足够长").blockingGet().status);
        }
        UserFeedBack first = api().getUserFeedBacks(token, 0).blockingGet().data;
        // Eleven items at 10 a page give 2 pages. Page 0 holds 10 items starting with the newest,
        // page 1 holds the remaining 1, and page 2 is empty.
        assertEquals(2, first.allPages);
        assertEquals(10, first.feedList.size());
        assertEquals("第11条功能建议，内容足够长", first.feedList.get(0).feedContent);
        assertEquals(1, api().getUserFeedBacks(token, 1).blockingGet().data.feedList.size());
        assertEquals(0, api().getUserFeedBacks(token, 2).blockingGet().data.feedList.size());
        // An id that matches no feedback gets the not-found message.
        assertEquals("反馈不存在", api().fetchBookStatusAlt(token, "no-such-id").blockingGet().errMsg);
    }
}
