/*
 * Exercises the book detail screen and what it opens, checking each action both on screen and in
 * the server's DetailEndpoints collections (comments, shares, stars) or on the member. The helpers
 * fetch the member and the endpoints again on every call, so each read reflects the current guest
 * and server state. Views are found by id or by their shown text through Host.find, and taps
 * accept either form. Counts are taken before an action and compared after it, so seeded data does
 * not affect the checks.
 */
package com.pelnemex.reader.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.bumptech.glide.request.Request;
import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.BookCatogryActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.CatogryActivity;
import com.pelnemex.reader.activity.CityTagListActivity;
import com.pelnemex.reader.activity.CommentListActivity;
import com.pelnemex.reader.activity.FansExplainActivity;
import com.pelnemex.reader.activity.FansRankActivity;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.dialog.RewardGiftDialog;
import com.pelnemex.reader.dialog.ShareDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.HashMap;
import java.util.List;

import launcher.Host;
import server.DetailEndpoints;
import server.State;

/** The book detail and what it leads to: comments, rewards and fans, sharing, rating, the shelf. */
@RunWith(RobolectricTestRunner.class)
public class DetailTest {
    private static String text(Host host, String id) {
        // Throws ClassCastException if the view found is not a TextView.
        return ((TextView) host.find(id)).getText().toString();
    }

    private static State.Member member() {
        // Fetched again on each call, so it always belongs to the guest created last.
        return Host.server().state.members.get(App.getMemberId());
    }

    private static DetailEndpoints detail() {
        return DetailEndpoints.of(Host.server());
    }

    /** The seed book's title, cover, tags, category, similar books and chapters; add to shelf reaches the server. */
    @Test
    public void detailShowsTheSeedBookAndLeadsToItsTagCategoryCatalogueAndSimilarBooks() {
        Host host = new Host().guest(0).open(BookDetailActivity.class, "extra_bookId", "1001");
        assertEquals("山海剑歌", text(host, "bookName"));
        assertEquals("玄幻", text(host, "bookCategory"));
        assertNotNull(host.find("热血"));
        assertNotNull(host.find("成长"));
        assertEquals("第六章 归途", text(host, "lastChapter"));
        // Glide keeps its request as a tag on the cover view. The test waits up to 5 s for that
        // request to complete, so the cover load is checked, not just the view.
        Request cover = (Request) host.find("bookCoverimg").getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        host.waitUntil(5000, cover::isComplete);
        assertTrue(cover.isComplete());

        host.tap("add_bookshelf");
        assertEquals("已在书架", text(host, "add_bookshelf"));
        // The label change alone is not enough: the book id must also reach the member's shelf on
        // the server.
        assertTrue(member().shelf.contains("1001"));

        host.tap("热血");
        assertTrue(host.top() instanceof CityTagListActivity);
        // The tag's id reaches the list screen as "extra_target_id". The default of 0 makes a
        // missing extra fail the check.
        assertEquals(1, host.top().getIntent().getIntExtra("extra_target_id", 0));
        // back returns the host, so each hop goes back to the detail screen before the next tap.
        host.back().tap("bookCategory");
        assertTrue(host.top() instanceof CatogryActivity);
        host.back().tap("catogry_rl");
        assertTrue(host.top() instanceof BookCatogryActivity);
        // "共6章" on the catalogue matches the six chapters of the seed book.
        assertNotNull(host.find("共6章"));
        host.back().tap("城市夜行");
        assertTrue(host.top() instanceof BookDetailActivity);
        assertEquals("城市夜行", text(host, "bookName"));
    }

    /** A written comment appears in the full list; a like raises its count; its writer deletes it. */
    @Test
    public void aWrittenCommentIsListedLikedAndDeleted() {
        // Book 1005 starts without comments, so the empty-state text shows first.
        Host host = new Host().guest(1).open(BookDetailActivity.class, "extra_bookId", "1005");
        assertNotNull(host.find("暂无评论，快来抢沙发吧"));
        host.tap("writer_comment_tv").type("edit_opinion", "晚风很温柔").tap("publish_tv");
        assertEquals("提交成功", ShadowToast.getTextOfLatestToast());
        assertNull(host.dialog());

        // Reopening the detail screen reloads the count from the server, which proves the comment
        // was stored and not only shown.
        host.open(BookDetailActivity.class, "extra_bookId", "1005");
        assertEquals("共1条", text(host, "total_comment_count"));
        host.tap("comment_more_tv");
        assertTrue(host.top() instanceof CommentListActivity);
        assertNotNull(host.find("晚风很温柔"));
        assertEquals("0", text(host, "great_thumb"));
        host.tap("great_thumb_ll");
        assertEquals("1", text(host, "great_thumb"));
        // The new comment is last in the server's list. A single vote shows that the like reached
        // the server once.
        assertEquals(1, detail().comments.get(detail().comments.size() - 1).votes.size());

        host.tap("delete_img");
        assertNull(host.find("晚风很温柔"));
        // Checks that the deletion removed the comment on the server too, not just from the list
        // on screen.
        for (DetailEndpoints.Comment comment : detail().comments) {
            assertFalse(comment.content.equals("晚风很温柔"));
        }
    }

    /** Jobs 18 and 19: a reward takes the member's beans and ranks the member (and the ranking explains itself); a gift beyond the beans leads to recharge. */
    @Test
    public void aRewardTakesBeansAndRanksTheMemberAndTooFewBeansLeadToRecharge() {
        Host host = new Host().guest(1);
        // The balance is set on the server first. The user tab then fetches it into the app, so
        // the dialog sees 100.
        member().beanNum = 100;
        host.tap("tab_user").open(BookDetailActivity.class, "extra_bookId", "1004");
        host.tap("reward_tv");
        assertTrue(host.dialog() instanceof RewardGiftDialog);
        // Removing ".0" lets both "10" and "10.0" pass.
        assertEquals("10", text(host, "consume_value").replace(".0", ""));
        host.tap("reward_btn");
        assertEquals("打赏成功", ShadowToast.getTextOfLatestToast());
        // 100 beans minus the 10-bean reward leaves 90, on the server and in the app.
        assertEquals(90, member().beanNum, 0);
        assertEquals(90, App.getBeanNum(), 0);

        host.tap("fan_rl");
        assertTrue(host.top() instanceof FansRankActivity);
        // As the only member to reward this book, the guest ranks first, with the 10 given.
        assertEquals("1", text(host, "rank_value_num"));
        assertEquals(member().nickName, text(host, "fans_name_tv"));
        assertEquals("10", text(host, "fans_value"));
        host.tap("right");
        assertTrue(host.top() instanceof FansExplainActivity);
        assertNotNull(host.find("fans_explain_text"));

        // Two backs return from the explanation and the ranking to the detail screen. Choosing
        // "火箭" changes the button label before any tap, because the gift costs more than the 90
        // beans left.
        host.back().back().tap("reward_tv").tap("火箭");
        assertEquals("余额不足", text(host, "reward_btn"));
        host.tap("reward_btn");
        assertEquals("余额不足", ShadowToast.getTextOfLatestToast());
        // A refused reward takes nothing from the balance.
        assertEquals(90, member().beanNum, 0);
        host.tap("recharge_tv");
        assertTrue(host.top() instanceof ReChargeSetActivity);
    }

    /** A share through Facebook or LINE, from the detail or the reader's menu, is recorded on the server. */
    @Test
    public void aShareReachesTheServersShareRecord() {
        Host host = new Host().guest(0).open(BookDetailActivity.class, "extra_bookId", "1006");
        // The list is kept by reference, so later size checks see the entries the server appends.
        // Taking "before" makes seeded shares irrelevant.
        List<DetailEndpoints.Share> shares = detail().shares;
        int before = shares.size();
        host.tap("share");
        assertTrue(host.dialog() instanceof ShareDialog);
        host.tap("facebook");
        // Choosing a channel closes the share dialog.
        assertNull(host.dialog());
        assertEquals(before + 1, shares.size());
        assertEquals(App.getMemberId(), shares.get(before).memberId);
        assertEquals("1006", shares.get(before).bookId);
        host.tap("share").tap("line");
        assertEquals(before + 2, shares.size());

        // From the reader's menu: a tap closes the guide, the page's centre opens the menu, "more" its popup.
        host.open(ReadActivity.class, "extra_bookid", "1006").waitFor(1000).tap("160,235").tap("160,235").tap("more");
        // The "more" menu is a popup window, which the host's taps do not reach, so its share
        // entry is clicked through Robolectric's latest popup.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.share).performClick();
        host.settle().tap("facebook");
        assertEquals(before + 3, shares.size());
        assertEquals("1006", shares.get(before + 2).bookId);
    }

    /** The rules: the score is the mean of the stars, one rating a member; an empty comment is refused; an unranked viewer. */
    @Test
    public void theScoreIsTheMeanOfTheStarsAndEmptyCommentsAreRefused() {
        Host host = new Host().guest(0);
        // Another member's 5 stars are seeded, so the score starts at 10.0, twice the mean of the
        // stars. After this guest gives 2 stars, the mean of 5 and 2 is 3.5, shown as 7.0.
        detail().stars.computeIfAbsent("1003", k -> new HashMap<>()).put("another member", 5);
        host.open(BookDetailActivity.class, "extra_bookId", "1003");
        assertEquals("10.0", text(host, "book_score"));
        View bar = host.find("user_option_start");
        // A press and a release at 30% of the bar's width. With five equal stars that point lies
        // in the second one.
        for (int action : new int[]{MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP}) {
            // the second of five stars
            bar.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, bar.getWidth() * 0.3f, bar.getHeight() / 2f, 0));
        }
        assertEquals("较差", text(host, "start_explain"));
        host.tap("commit_btn");
        // The server keeps one rating per member id, and this one is stored as 2.
        assertEquals(2, (int) detail().stars.get("1003").get(App.getMemberId()));
        host.open(BookDetailActivity.class, "extra_bookId", "1003");
        assertEquals("7.0", text(host, "book_score"));
        assertEquals("已评分", text(host, "commit_btn"));

        int comments = detail().comments.size();
        // Publishing without typing must be refused, both by a toast and by an unchanged server
        // count.
        host.tap("writer_comment_tv").tap("publish_tv");
        assertEquals("评论内容不能为空", ShadowToast.getTextOfLatestToast());
        assertEquals(comments, detail().comments.size());

        // No one has rewarded book 1003, so the ranking shows the unranked text and no fan row.
        host.back().open(FansRankActivity.class, "extra_bookId", "1003");
        assertEquals("未上榜", text(host, "rank_value_num"));
        assertNull(host.find("fans_name_tv"));
    }
}
