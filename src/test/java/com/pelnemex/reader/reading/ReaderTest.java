/*
 * Opens the reader on seeded books and checks what its PageLoader lays out and what it charges.
 * Native graphics mode measures text for real, so line lengths and page breaks follow the font
 * settings. Taps go to "x,y" points: the left, centre and right of the page, or the centre of a
 * region the loader exposes for paying, recharging or the recommendation. Results are then
 * compared with the member's beans, purchases, shelf and auto-order set on the server. Every
 * screen is torn down after each test, so a late answer to one test's request cannot change the
 * next test.
 */
package com.pelnemex.reader.reading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import androidx.core.graphics.ColorUtils;

import com.pelnemex.reader.App;
import com.pelnemex.reader.activity.BookCatogryActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.ReChargeSetActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.widget.page.SlidePageAnim;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

import app.api.LocalRepository;
import app.reader.page.PageLoader;
import app.reader.page.ReadTheme;
import launcher.Host;
import resources.AppPaths;
import server.State;


/** The reader against the server replacement; pages are laid out as on a device (native graphics). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ReaderTest {
    /**
     * Set by read or directly by a test. close relies on it to find the screens to tear down.
     */
    private Host host;

    /** A first-run guest with the given beans (the "mine" tab fetches the balance), reading the book. */
    private PageLoader read(String bookId, int beans) {
        host = new Host().guest(0);
        // With no beans the user tab is skipped. Otherwise the balance is set on the server before
        // the tab fetches it, so the reader sees it.
        if (beans > 0) {
            member().beanNum = beans;
            host.tap("tab_user");
        }
        // Waits a second for the chapter to load, then taps away the first-run guide that covers
        // the page.
        host.open(ReadActivity.class, "extra_bookid", bookId).waitFor(1000).tap("guide_root");
        return loader();
    }

    /** The screens are closed, so that no answer of this test's requests reaches the next one. */
    @After
    public void close() {
        // Null when a test failed before creating a host.
        if (host != null) {
            // Only the top screen is paused and stopped. Then every screen is destroyed, the
            // topmost first.
            host.stack.get(host.stack.size() - 1).pause().stop();
            for (int i = host.stack.size() - 1; i >= 0; i--) {
                host.stack.get(i).destroy();
            }
        }
    }

    private State.Member member() {
        return Host.server().state.members.get(App.getMemberId());
    }

    private PageLoader loader() {
        // Always the loader of the screen in front, so it follows a reader that was reopened. It
        // fails if that screen is not a ReadActivity.
        return ((ReadActivity) host.top()).pageLoader;
    }

    /** The lines of the page the reader shows. */
    private String page() {
        // Lines are joined with no separator, so the title runs straight into the first body line,
        // as the opening test expects.
        return String.join("", loader().currentPage.lines);
    }

    /** Taps the region; a buy that keeps the reader in front is waited for (5 s at most) until its text is shown. */
    private void tapAt(Rect region) {
        host.tap(region.centerX() + "," + region.centerY());
        // The wait ends when the reader leaves the front, for example because recharge opened, or
        // when its page reaches STATUS_LOADED.
        host.waitUntil(5000, () -> !(host.top() instanceof ReadActivity) || loader().getPageStatus() == PageLoader.STATUS_LOADED);
    }

    private void menu(String item) {
        // A tap at the centre of the page opens the menu, and then the item is tapped.
        host.tap("160,235").tap(item);
    }

    @Test
    public void aBookOpensOnItsFirstChapterAndATapOnTheRightTurnsThePage() {
        PageLoader loader = read("1001", 0);
        assertEquals(PageLoader.STATUS_LOADED, loader.getPageStatus());
        assertEquals(0, loader.getChapterIndex());
        assertEquals(0, loader.currentPage.index);
        assertEquals("第一章 旧剑", loader.currentPage.lines.get(0));
        assertTrue(page().startsWith("第一章 旧剑　　清晨的雾还没有散尽"));

        // A tap on the right of the page turns forward within the chapter, and a tap on the left
        // turns back.
        host.tap("280,235");
        assertEquals(0, loader.getChapterIndex());
        assertEquals(1, loader.currentPage.index);
        String second = page();
        // The start of the second page must come from chapter one's text, so the page break
        // happened inside the chapter.
        assertTrue(Host.server().state.books.get("1001").chapters.get(0).content.contains(second.substring(0, 12)));

        host.tap("40,235");
        assertEquals(0, loader.currentPage.index);
    }

    @Test
    public void settingsAreKeptAndRedrawThePage() {
        PageLoader loader = read("1001", 0);
        int lineLength = loader.currentPage.lines.get(1).length();
        menu("read_tv_setting");
        host.tap("read_setting_tv_font_plus").tap("read_setting_tv_font_plus");
        assertEquals("20", ((TextView) host.find("read_setting_tv_font")).getText().toString());
        ((ReadActivity) host.top()).settingDialog.mRvBg.getChildAt(2).performClick();
        host.settle().tap("read_setting_rb_slide").back();

        int background = host.top().getResources().getColor(ReadTheme.BG_2.getBackgroundColor());
        int bigger = loader.currentPage.lines.get(1).length();
        // A larger font fits fewer characters on a line.
        assertTrue(bigger < lineLength);
        assertEquals(background, loader.bgColor);
        assertTrue(((ReadActivity) host.top()).mPvPage.pageAnim instanceof SlidePageAnim);
        host.tap("280,235");
        assertEquals(1, loader.currentPage.index);

        // Leaving the reader brings a dialog. Its negative button leaves without shelving.
        host.back().tap("tv_dialog_negative");
        assertFalse(host.top() instanceof ReadActivity);
        host.open(ReadActivity.class, "extra_bookid", "1001").waitFor(1000);
        // loader() is read again because the reopened reader has a new loader. The kept settings
        // must give the same line length, colour and animation.
        assertEquals(bigger, loader().currentPage.lines.get(1).length());
        assertEquals(background, loader().bgColor);
        assertTrue(((ReadActivity) host.top()).mPvPage.pageAnim instanceof SlidePageAnim);
        menu("read_tv_setting");
        assertEquals("20", ((TextView) host.find("read_setting_tv_font")).getText().toString());
    }

    @Test
    public void atNightThePageAndBarsDarkenAndTheMenuWordsStayReadable() {
        PageLoader loader = read("1001", 0);
        int day = loader.bgColor;
        menu("read_tv_night_mode");
        ReadActivity reader = (ReadActivity) host.top();
        assertNotEquals(day, loader.bgColor);
        assertEquals("日间", reader.mTvNightMode.getText().toString());
        int bar = ((ColorDrawable) reader.mLlBottomMenu.getBackground()).getColor();
        // ColorUtils.calculateContrast returns a ratio from 1 to 21. At least 3 keeps the night
        // label readable on the bar.
        assertTrue(ColorUtils.calculateContrast(reader.mTvNightMode.getCurrentTextColor(), bar) >= 3);
        host.tap("read_tv_setting");
        int dialog = ((ColorDrawable) reader.settingDialog.back.getBackground()).getColor();
        // The settings dialog must use the same night colour as the bottom bar.
        assertEquals(bar, dialog);
        assertTrue(ColorUtils.calculateContrast(((TextView) host.find("read_setting_tv_font")).getCurrentTextColor(), dialog) >= 3);
    }

    @Test
    public void theCatalogueOpensTheChosenChapter() {
        host = new Host().guest(0);
        // "action_order" reverses the catalogue, so the last chapter comes first.
        host.open(BookCatogryActivity.class, "extra_bookid", "1001").tap("action_order");
        assertEquals("第六章 归途", ((TextView) host.find("category_tv_chapter")).getText().toString());
        host.tap("第三章 渡口").waitFor(1000).tap("guide_root");
        assertTrue(host.top() instanceof ReadActivity);
        assertEquals(2, loader().getChapterIndex());
        assertEquals("第三章 渡口", loader().currentPage.lines.get(0));

        menu("read_tv_category");
        View row = host.find("第二章 破庙");
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // The row is tapped at its centre in window coordinates, rather than through the view, so
        // the tap goes the same way a finger would.
        host.tap((at[0] + row.getWidth() / 2) + "," + (at[1] + row.getHeight() / 2));
        assertEquals(1, loader().getChapterIndex());
        assertEquals("第二章 破庙", loader().currentPage.lines.get(0));
    }

    @Test
    public void aLockedChapterIsBoughtFromTheBeansAndAutoOrderBuysTheNext() {
        PageLoader loader = read("1001", 25);
        // Three "next chapter" taps move from index 0 to index 3, the first locked chapter, with
        // 25 beans to spend.
        menu("read_tv_next_chapter");
        host.tap("read_tv_next_chapter").tap("read_tv_next_chapter").back();
        assertEquals(3, loader.getChapterIndex());
        assertEquals(PageLoader.STATUS_ORDER, loader.getPageStatus());
        assertEquals("第四章 剑谱", loader.currentChapter.chapterName);

        tapAt(loader.payRegion.getBounds());
        // Buying the chapter costs 10, so 25 - 10 = 15. The buy also turns on auto order for the
        // book.
        assertEquals(15, member().beanNum, 0);
        assertTrue(member().purchased.contains("100104"));
        assertTrue(member().autoOrder.contains("1001"));
        assertEquals(PageLoader.STATUS_LOADED, loader.getPageStatus());
        assertEquals("第四章 剑谱", loader.currentPage.lines.get(0));

        menu("read_tv_next_chapter");
        // With auto order on, the next locked chapter is bought without a tap: 15 - 10 = 5. The
        // wait gives the purchase time to finish.
        host.back().waitFor(600);
        assertEquals(5, member().beanNum, 0);
        assertTrue(member().purchased.contains("100105"));
        assertEquals(PageLoader.STATUS_LOADED, loader.getPageStatus());
        assertEquals("第五章 海风", loader.currentPage.lines.get(0));
    }

    @Test
    public void aWholeBookIsBoughtAtItsDiscountedPrice() {
        PageLoader loader = read("1006", 20);
        menu("read_tv_next_chapter");
        host.tap("read_tv_next_chapter").back();
        assertEquals(PageLoader.STATUS_ORDER, loader.getPageStatus());
        // Two taps reach the first locked chapter of 1006. Its package offers the whole book for 7
        // beans.
        assertEquals(7, loader.bookPackage.bookDiscountprice, 0);

        tapAt(loader.payRegion.getBounds());
        // 20 - 7 = 13 beans remain, and the chapter's text is shown at once.
        assertEquals(13, member().beanNum, 0);
        assertTrue(member().purchased.contains("100603"));
        assertEquals("第三章 钥匙", loader.currentPage.lines.get(0));
    }

    @Test
    public void withTooFewBeansTheRechargePromptLeadsToRechargeAndTheTextIsNotSent() {
        PageLoader loader = read("1002", 0);
        menu("read_tv_next_chapter");
        host.tap("read_tv_next_chapter").back();
        assertEquals(PageLoader.STATUS_RECHARGE, loader.getPageStatus());
        // Asks the API directly, outside the reader's screens, to show that the server refuses the
        // locked text with status -1 while the member owns nothing.
        assertEquals("-1 本章需要购买", status(app.api.ReaderApi.getInstance().getBookCharpterDetail(App.getTokenId(), "1002", 3).blockingGet()));
        assertTrue(member().purchased.isEmpty());

        tapAt(loader.rechargeRegion.getBounds());
        assertTrue(host.top() instanceof ReChargeSetActivity);
    }

    private static String status(com.pelnemex.reader.bean.BaseBean<?> answer) {
        // Joins the status and the message with one space, for example "-1 本章需要购买".
        return answer.status + " " + answer.errMsg;
    }

    @Test
    public void theMoreMenuSwitchesAutoOrderAndThePushOfTheBook() {
        read("1002", 0);
        menu("more");
        assertEquals("开启更新提醒", ((TextView) host.find("push")).getText().toString());
        // Toggling the push item closes the popup, so "more" is tapped again to read the new
        // label.
        host.tap("push").tap("more");
        assertEquals("关闭更新提醒", ((TextView) host.find("push")).getText().toString());
        host.tap("自动订阅");
        assertTrue(member().autoOrder.contains("1002"));

        // Two backs close the menu and leave the reader. The negative button declines shelving, so
        // nothing else changes before the reader reopens.
        host.back().back().tap("tv_dialog_negative");
        host.open(ReadActivity.class, "extra_bookid", "1002").waitFor(1000);
        assertEquals(1, ((ReadActivity) host.top()).bookPackage.autoPush);
        // Both switches come back as 1 after the reopen, so they were stored and not only shown.
        assertEquals(1, ((ReadActivity) host.top()).bookPackage.autoOrder);
        menu("more");
        assertEquals("取消自动订阅", ((TextView) host.find("order")).getText().toString());
    }

    @Test
    public void aDownloadStoresTheChaptersAndShelvesTheBook() {
        read("1001", 30);
        menu("download");
        host.tap("全本6章（8折）");
        // The whole book at 80% costs 24 beans, so 30 - 24 = 6 remain.
        assertEquals("需支付：24书豆", ((TextView) host.find("need")).getText().toString());
        host.tap("pay").waitFor(2000);
        assertEquals(6, member().beanNum, 0);
        for (int chapter = 1; chapter <= 6; chapter++) {
            // Each chapter is stored as "<n>.nb" under the book's folder, with n from 1 to 6.
            assertTrue(new File(AppPaths.bookCacheDir + "1001/" + chapter + ".nb").exists());
        }
        assertEquals("1001", member().shelf.get(0));
        // The book must head both the server shelf and the local shelf of this member.
        assertEquals("1001", LocalRepository.getInstance().getShelfItemList(App.getMemberId()).get(0).bookId);
    }

    @Test
    public void theEndOfAChapterRecommendsABookAndLeavingAsksToShelveAndReportsTheTime() {
        PageLoader loader = read("1001", 0);
        menu("read_tv_next_chapter");
        host.back().waitFor(600);
        // The view rests on the chapter's last page, where the recommendation shows.
        assertEquals(loader.pages.size() - 1, loader.currentPage.index);
        assertTrue(loader.recommendShown);
        assertTrue(java.util.Arrays.asList("1001", "1002", "1003").contains(loader.getRecommendBookId()));

        // The recommended book is opened through the loader's region, and its id must reach the
        // detail screen unchanged.
        tapAt(loader.recommendRegion.getBounds());
        assertTrue(host.top() instanceof BookDetailActivity);
        assertEquals(loader.getRecommendBookId(), host.top().getIntent().getStringExtra("extra_bookId"));
        host.back();

        // two minutes of reading (the reader counts them by the wall clock, which a test can't wait for)
        ((ReadActivity) host.top()).startTime -= 2 * 60 * 1000;
        // Leaving a book that is not shelved asks whether to shelve it.
        host.back();
        assertEquals("加入书架", ((TextView) host.find("tv_dialog_title")).getText().toString());
        host.tap("tv_dialog_positive");
        assertFalse(host.top() instanceof ReadActivity);
        assertTrue(member().shelf.contains("1001"));
        // The shifted start time is reported as 2 minutes, at the moment of leaving.
        assertEquals(2, member().readTime);
    }
}
