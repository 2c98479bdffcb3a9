/*
 * Robolectric tests of the welfare tab against the server's welfare endpoints. Most tests fix the
 * welfare clock to a known Wednesday with today, so the sign grid, make-up days and gift days are
 * predictable; the After hook restores the system clock. Helpers read the server member's coupons,
 * beans, experience and level. They reach into the sign grid by cell index, with Monday as 0, and
 * compare the coupon text colour against SIGNED_COLOR to tell a signed day. taskButton walks up
 * from a task's name to the row holding its claim button, so that button's text and click can be
 * checked.
 */
package com.pelnemex.reader.welfare;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.GradeActivity;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ShowAllGradeActivity;
import com.pelnemex.reader.dialog.LevelUpDialog;
import com.pelnemex.reader.dialog.NewUserGiftDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Clock;
import java.time.LocalDate;
import java.time.ZoneId;

import launcher.Host;
import server.State;
import server.WelfareEndpoints;

/** The welfare tab: daily and make-up sign-in, tasks, grades and the level-up, the new-user gift. */
@RunWith(RobolectricTestRunner.class)
public class WelfareTest {
    /** A Wednesday: Monday and Tuesday of its week can be made up. */
    static final LocalDate WEDNESDAY = LocalDate.of(2026, 1, 7);
    /**
     * Text colour of a cell's coupon label once its day is signed.
     */
    static final int SIGNED_COLOR = 0xFFFFB761;

    static WelfareEndpoints welfare() {
        return WelfareEndpoints.of(Host.server());
    }

    static State.Member member() {
        return Host.server().state.members.get(App.getMemberId());
    }

    static void today(LocalDate day) {
        // The clock is fixed at noon of the given day in the default zone, so the server's today
        // is that day whatever the real time.
        welfare().clock = Clock.fixed(day.atTime(12, 0).atZone(ZoneId.systemDefault()).toInstant(), ZoneId.systemDefault());
    }

    static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    /** A day's cell of the sign grid (0 Monday). */
    static View day(Host host, int index) {
        // The cell is taken by child index, which matches the day only while every cell of the
        // grid is laid out.
        return ((RecyclerView) host.find("show_sign")).getChildAt(index);
    }

    static int couponColor(View cell) {
        return ((TextView) cell.findViewById(R.id.status_conpun)).getCurrentTextColor();
    }

    /** The claim button of the task shown with this name. */
    static TextView taskButton(Host host, String task) {
        View row = host.find(task);
        // Parents are climbed from the task's name until a view holds task_do, which is the task's
        // row.
        while (row.findViewById(R.id.task_do) == null) {
            row = (View) row.getParent();
        }
        return row.findViewById(R.id.task_do);
    }

    @After
    public void realClock() {
        welfare().clock = Clock.systemDefaultZone();
    }

    /** Opening the tab signs today, with the day's coupons; the days missed before it can be made up; the reminder is kept. */
    @Test
    public void signingTodayMarksTheDayAndGivesItsCoupons() {
        today(WEDNESDAY);
        Host host = new Host().guest(0).tap("tab_welfare");
        // Opening the tab signs today on its own and reports 10 coupons in a dialog.
        assertEquals("签到成功，获得10书券", text(host, "tv_dialog_Message"));
        assertEquals(10, (int) member().couponNum);
        host.tap("确定");
        // Cell 2 is Wednesday, now signed; cell 0, Monday, offers a make-up.
        assertEquals(SIGNED_COLOR, couponColor(day(host, 2)));
        assertEquals("补", ((TextView) day(host, 0).findViewById(R.id.status_img)).getText().toString());
        assertEquals("1天", text(host, "sign_day_tv"));

        host.tap("sign_reminder");
        assertEquals(1, (int) welfare().signPush.get(App.getMemberId()));
        host.tap("tab_shelf").tap("tab_welfare");
        // A second visit on the same day shows no dialog and adds no coupons, so signing happens
        // once a day; the reminder stays on.
        assertNull(host.dialog());
        assertEquals(10, (int) member().couponNum);
        assertTrue(((CompoundButton) host.find("sign_reminder")).isChecked());
    }

    /** A make-up sign takes 10 beans; with too few beans it leads to recharge. */
    @Test
    public void aMakeUpSignTakesBeansAndWithTooFewLeadsToRecharge() {
        today(WEDNESDAY);
        Host host = new Host().guest(0);
        // With 15 beans, one make-up leaves 5, which is not enough for a second.
        member().beanNum = 15;
        host.tap("tab_welfare").tap("确定");

        // The first make-up cell found is Monday, the cell checked below.
        host.tap("补");
        assertEquals("补签需要消耗10书豆，确定补签吗？", text(host, "tv_dialog_Message"));
        host.tap("确定");
        assertEquals("补签成功", ShadowToast.getTextOfLatestToast());
        assertEquals(5, (int) member().beanNum);
        assertEquals(SIGNED_COLOR, couponColor(day(host, 0)));
        // The server now records the day two days before Wednesday as signed.
        assertTrue(welfare().signs.get(App.getMemberId()).contains(WEDNESDAY.minusDays(2)));

        // The second make-up, with only 5 beans, leaves the balance as it was; confirming the
        // dialog that follows opens recharge.
        host.tap("补").tap("确定");
        assertEquals(5, (int) member().beanNum);
        host.tap("确定");
        assertTrue(host.top() instanceof ReChargeSetActivity);
    }

    /** A finished task's reward is claimed once; a task to do links to the book city. */
    @Test
    public void claimingAFinishedTaskAddsItsRewardAndMarksItClaimed() {
        Host host = new Host().guest(0);
        // The book is put on the shelf before the tab opens, so the add-to-shelf task is already
        // done.
        member().shelf.add("1001");
        host.tap("tab_welfare").tap("确定");
        // Taken after the automatic sign-in, so only the claimed reward is measured.
        double coupons = member().couponNum;
        assertEquals("领取", taskButton(host, "加入书架").getText().toString());
        host.tap("领取");
        // The claim adds 10 coupons and 10 experience; the button then reads as claimed.
        assertEquals(coupons + 10, member().couponNum, 0);
        assertEquals(10, member().memberExp);
        assertEquals("已领取", taskButton(host, "加入书架").getText().toString());

        // The task not yet done is clicked through its button, which returns to MainActivity on
        // the city tab.
        taskButton(host, "阅读30分钟").performClick();
        host.settle();
        assertTrue(host.top() instanceof MainActivity);
        assertEquals(MainActivity.TAB_CITY, ((MainActivity) host.top()).currentTab);
    }

    /** The grade page shows the member's level and experience, all grades list the table; a level reached pops up. */
    @Test
    public void theGradePageShowsLevelAndExperienceAllGradesListThemAndALevelReachedPopsUp() {
        Host host = new Host().guest(0);
        // With 25 experience, the grade page shows the level name, LV2 as the next level and 5 as
        // what remains to reach it.
        member().memberExp = 25;
        host.tap("tab_welfare").tap("确定").tap("found_detail_btn");
        assertTrue(host.top() instanceof GradeActivity);
        assertEquals("25", text(host, "current_exp_value"));
        assertEquals("普通会员", text(host, "user_current_level_text"));
        assertEquals("LV2", text(host, "level_up_lv_text"));
        assertEquals("5", text(host, "level_up_exp_text"));

        host.tap("see_grade");
        assertTrue(host.top() instanceof ShowAllGradeActivity);
        // The full table has 9 grades; scrolling to the last row binds it so its coupon reward can
        // be found.
        assertEquals(9, ((RecyclerView) host.find("recycler")).getAdapter().getItemCount());
        assertNotNull(host.find("所需成长值"));
        ((RecyclerView) host.find("recycler")).scrollToPosition(8);
        assertNotNull(host.settle().find("200书券"));

        // Back twice returns to the welfare tab, where claiming a task raises the member to level
        // 2.
        host.back().back().tap("领取");
        assertEquals(2, member().memberLv);
        host.tap("tab_city");
        LevelUpDialog levelUp = null;
        // Every dialog shown so far is scanned, and the last LevelUpDialog still on show is kept.
        for (android.app.Dialog dialog : ShadowDialog.getShownDialogs()) {
            levelUp = dialog instanceof LevelUpDialog && dialog.isShowing() ? (LevelUpDialog) dialog : levelUp;
        }
        assertNotNull(levelUp);
        assertEquals("成为普通会员", levelUp.vipLevelTv.getText().toString());
        assertEquals("10书券", levelUp.vipLevelCoupon.getText().toString());
    }

    /** The shelf's gift button opens the new-user gift with the days the server recorded; today's gift is received. */
    @Test
    public void theNewUserGiftDialogShowsTheServersGiftsAndReceivesTodays() {
        Host host = new Host().guest(0);
        // The gift started two days ago, so today is day 2. Bit 1 marks day 1 as received, and day
        // 0 shows as missed.
        welfare().giftStart.put(App.getMemberId(), LocalDate.now().minusDays(2));
        welfare().giftBits.put(App.getMemberId(), 0b010);
        host.tap("float_button");
        assertTrue(host.dialog() instanceof NewUserGiftDialog);
        RecyclerView grid = (RecyclerView) host.find("recycler_sign_grid");
        assertEquals(R.mipmap.miss_sign_img, shadowOf(grid.getChildAt(0).findViewById(R.id.status_img).getBackground()).getCreatedFromResId());
        assertEquals(SIGNED_COLOR, couponColor(grid.getChildAt(1)));

        host.tap("receive_btn");
        assertEquals("领取成功", ShadowToast.getTextOfLatestToast());
        // Receiving today's gift brings the coupons to 20 and marks cell 2 as signed.
        assertEquals(20, (int) member().couponNum);
        assertEquals(SIGNED_COLOR, couponColor(grid.getChildAt(2)));
    }
}
