/*
 * Drives purchases from the user tab and checks both sides of each one: the member object held by
 * the server and the balance and screens of the app. Each test starts as a fresh guest, and the
 * guest's server member is looked up once and kept in a field. Assertions therefore read the same
 * object the server changes. The buy helper approves the next billing flow, taps, and then blocks
 * until the server's record list grows, which marks the end of the round trip. Counting records by
 * member and kind shows that a refused flow leaves nothing behind.
 */
package com.pelnemex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.android.billingclient.api.BillingClient;
import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ConsumeRecordActivity;
import com.pelnemex.reader.activity.DiscountActivity;
import com.pelnemex.reader.activity.ReChargeRecordActivity;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ReadBookGiftActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import launcher.Host;
import server.ReaderServer;
import server.State;

/** Recharges through Google Play (the billing stand-in), the discount, the gift pack, the records. */
@RunWith(RobolectricTestRunner.class)
public class RechargeTest {
    private Host host;
    private State.Member member;

    @Before
    public void guestOnTheUserTab() {
        // Runs before the guest is created, so every billing flow in the test starts from the
        // reset state.
        BillingClient.resetForTest();
        host = new Host().guest(0).tap("tab_user");
        // The lookup must follow guest(0) because its key comes from App.getMemberId. Because the
        // object is shared with the server, later changes show without a new lookup.
        member = Host.server().state.members.get(App.getMemberId());
    }

    /**
     * Only records of this member with the exact kind are counted. A "recharge" record of another
     * member, or a record of another kind by this member, adds 0.
     */
    private int records(String kind) {
        int count = 0;
        for (State.Record record : Host.server().state.records) {
            count += record.memberId.equals(member.memberId) && record.kind.equals(kind) ? 1 : 0;
        }
        return count;
    }

    /** Buys through the billing stand-in, the test's own approval, and waits (5 s at most) for the server to record it and the app to hear so. */
    private void buy(String button) {
        // The size is taken before the tap. Any new record, of any member or kind, ends the wait.
        int before = Host.server().state.records.size();
        // The approval must be queued before the tap, so that it applies to the flow the tap
        // starts.
        BillingClient.approveNextPurchaseForTest();
        host.tap(button);
        host.waitUntil(5000, () -> Host.server().state.records.size() != before);
        // Lets the app handle the server's answer before the caller asserts on screens or cached
        // values.
        host.settle();
    }

    /** The record screen (a row of "my account") as a text. */
    private String recordScreen(String row) {
        // The caller must be where "recharge_record" can be tapped. The row is then chosen by its
        // shown text.
        host.tap("recharge_record").tap(row);
        return host.screen();
    }

    @Test
    public void leftAsItIsARechargeEndsUnpaidAndTheBalanceStays() {
        host.tap("btn_recharge");
        assertTrue(host.top() instanceof ReChargeSetActivity);
        // No approval was queued, so the flow started here ends as cancelled.
        host.tap("US$4.99");

        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.recharge_cancel), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof ReChargeSetActivity);
        // Zero on the server, in the app's cache and in the records together shows that no
        // half-done purchase was stored.
        assertEquals(0, member.beanNum, 0);
        assertEquals(0, App.getBeanNum(), 0);
        assertEquals(0, records("recharge"));
    }

    @Test
    public void aPurchaseThatGoesThroughCreditsTheSetsBeansAndIsRecorded() {
        host.tap("btn_recharge");
        buy("US$4.99");

        // For this set the member gets 600 beans and 60 coupons. The app's cached balance and the
        // "show_beans" label must agree with the server.
        assertEquals(600, member.beanNum, 0);
        assertEquals(60, member.couponNum, 0);
        assertEquals(600, App.getBeanNum(), 0);
        assertTrue(host.top() instanceof MainActivity);
        assertEquals("600", ((TextView) host.find("show_beans")).getText().toString());

        String records = recordScreen("充值记录");
        assertTrue(host.top() instanceof ReChargeRecordActivity);
        // Passing the text as the message prints the whole record screen when the check fails.
        assertTrue(records, records.contains("充值 US$4.99") && records.contains("600书豆"));
    }

    @Test
    public void theDiscountSubscriptionSetsTheMembersDiscount() {
        host.tap("recharge_discount_card");
        assertTrue(host.top() instanceof DiscountActivity);
        assertEquals("US$2.99/月", ((TextView) host.find("eight_discount_price")).getText().toString());
        buy("purchase_btn");

        assertEquals(80, member.discount);
        assertEquals(5, member.memberOrderType);
        // The end time must lie more than 29 days ahead: 29 * 24 * 60 * 60 * 1000 = 2,505,600,000
        // ms. That exceeds the int range, so the 29L keeps the product in long.
        assertTrue(member.memberOrderEndTime > System.currentTimeMillis() + 29L * 24 * 60 * 60 * 1000);
        // The app's cached user must carry the same end time the server set, not a value of its
        // own.
        assertEquals(member.memberOrderEndTime, App.getUser().memberOrderEndTime);
        host.back();
        assertTrue(((TextView) host.find("show_sup")).getText().toString().startsWith("会员有效期至"));
        assertTrue(recordScreen("充值记录").contains("充值 US$2.99"));
    }

    @Test
    public void theGiftPackGivesItsCouponsAndShowsItsState() {
        host.tap("read_big_gift_iv");
        assertTrue(host.top() instanceof ReadBookGiftActivity);
        buy("purchase_read_book_gift_tv");

        assertEquals(300, member.couponNum, 0);
        assertEquals(300, App.getCouponNum(), 0);
        assertTrue(host.top() instanceof MainActivity);
        host.tap("read_big_gift_iv");
        // After the pack is bought, a second tap on its icon opens a dialog showing the claimed
        // state instead of the purchase screen.
        assertNotNull(host.dialog());
        assertTrue(host.screen().contains("你已经成功领取了300书券，还可以领7天"));
        host.tap("tv_dialog_positive");
        assertTrue(recordScreen("赠送记录").contains("300书券"));
    }

    @Test
    public void aChapterBoughtShowsInTheConsumeRecord() throws ReaderServer.Fail {
        State state = Host.server().state;
        // The balance is set directly and the spend goes through State.spend without the UI. That
        // call can throw ReaderServer.Fail, hence the throws clause.
        member.beanNum = 100;
        State.Book book = state.book("1006");
        // Spends 9 beans on the chapter at index 2 of book 1006. The consume record must then name
        // the book, that chapter's title and the amount.
        state.spend(member, 9, "chapter", book, book.chapters.get(2).title);

        String records = recordScreen("消费记录");
        assertTrue(host.top() instanceof ConsumeRecordActivity);
        assertTrue(records, records.contains(book.bookName) && records.contains(book.chapters.get(2).title) && records.contains("9书豆"));
    }
}
