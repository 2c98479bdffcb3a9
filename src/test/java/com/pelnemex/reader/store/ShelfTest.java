package com.pelnemex.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnemex.reader.App;
import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.BookRecordActivity;
import com.pelnemex.reader.activity.ManagerBookShelfActivity;
import com.pelnemex.reader.activity.ReadActivity;
import com.pelnemex.reader.activity.SearchActivity;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.dialog.RecommandBookShelfDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.api.LocalRepository;
import launcher.Host;
import server.State;

/** Search, the shelf and its management, reading records, discover and the recommended shelf. */
@RunWith(RobolectricTestRunner.class)
public class ShelfTest {
    static State.Member member() {
        return Host.server().state.members.get(App.getMemberId());
    }

    /** A guest whose shelf the server holds with the given books, back on the device as after a restart. */
    static Host shelved(String... bookIds) {
        new Host().guest(0);
        for (String bookId : bookIds) {
            member().shelf.add(bookId);
        }
        Host host = new Host().launch().waitFor(7000);
        assertTrue(host.top() instanceof MainActivity);
        return host;
    }

    static List<BookShelfItem> localShelf() {
        return LocalRepository.getInstance().getShelfItemList(App.getMemberId());
    }

    /** A word of a title finds its book and is kept in the history; a word of no book shows the none-found page. */
    @Test
    public void aSearchFindsABookByAWordOfItsTitleAndKeepsTheWord() {
        Host host = new Host().guest(0).tap("search_edit_ll");
        assertTrue(host.top() instanceof SearchActivity);
        host.type("search_et", "剑歌").tap("search");
        assertNotNull(host.find("山海剑歌"));
        assertNotNull(host.find("共找到1本相关书籍"));
        assertEquals("剑歌", LocalRepository.getInstance().getSearchHistory().get(0).keyWords);

        host.type("search_et", "").type("search_et", "无此书").tap("search");
        assertNull(host.find("山海剑歌"));
        assertNotNull(host.find("没有找到相关书籍"));
        host.type("search_et", "");
        assertNotNull(host.find("剑歌"));
    }

    /** A refresh of the recommendations that brings none keeps the shown ones, and a tap still opens its book. */
    @Test
    public void anEmptyRefreshOfTheRecommendationsKeepsTheShownOnes() {
        Host host = new Host().guest(0).tap("search_edit_ll");
        assertNotNull(host.find("山海剑歌"));
        Map<String, State.Book> books = new LinkedHashMap<>(Host.server().state.books);
        Host.server().state.books.clear();
        try {
            host.tap("refresh").waitFor(1000);
        } finally {
            Host.server().state.books.putAll(books);
        }
        host.tap("recommend_book_name");
        assertTrue(host.top() instanceof BookDetailActivity);
        assertEquals("1001", host.top().getIntent().getStringExtra("extra_bookId"));
    }

    /** A book the server's shelf holds is on the device's shelf, and a tap opens it in the reader. */
    @Test
    public void theShelfShowsABookAddedOnTheServerAndOpensTheReader() {
        Host host = shelved("1004");
        assertNotNull(host.find("长安花事"));
        host.tap("长安花事");
        assertTrue(host.top() instanceof ReadActivity);
        assertEquals("1004", host.top().getIntent().getStringExtra("extra_bookid"));
    }

    /** Managing the shelf deletes a selected book on the server and on the device. */
    @Test
    public void managingDeletesASelectedBookOnBothSides() {
        Host host = shelved("1004", "1001").tap("manager_bookList");
        assertTrue(host.top() instanceof ManagerBookShelfActivity);
        host.tap("长安花事").tap("count").tap("确定");
        assertEquals(List.of("1001"), member().shelf);
        assertEquals(1, localShelf().size());
        assertEquals("1001", localShelf().get(0).bookId);
        host.tap("complete");
        assertNull(host.find("长安花事"));
        assertNotNull(host.find("山海剑歌"));
    }

    /** The records list a read book and open it in the reader; clearing them asks first. */
    @Test
    public void theRecordsListAReadBookAndClear() {
        Host host = new Host().guest(0);
        LocalRepository.getInstance().saveRecord(new BookRecordBean("1002_" + App.getMemberId(), "1002", "100202", 0,
                App.getMemberId(), Host.server().state.image("cover-1002"), "城市夜行", "第二章", System.currentTimeMillis(), 2, 0));
        host.tap("read_history_tv");
        assertTrue(host.top() instanceof BookRecordActivity);
        host.tap("城市夜行");
        assertEquals("1002", host.top().getIntent().getStringExtra("extra_bookid"));
        if (host.dialog() != null) {
            host.dialog().dismiss();
        }
        host.top().finish();
        host.settle().tap("清空").tap("确定");
        assertNull(host.find("城市夜行"));
    }

    /** The discover tab lists a row a book, and a row opens the reader. */
    @Test
    public void discoverListsRowsThatOpenTheReader() {
        Host host = new Host().guest(1).tap("tab_find");
        String rows = Screens.texts(host.front());
        for (State.Book book : Host.server().state.books.values()) {
            assertTrue(book.bookName, rows.contains(book.bookName));
        }
        Screens.tap(host, host.front(), "长安花事");
        assertEquals("1004", host.top().getIntent().getStringExtra("extra_bookid"));
    }

    /** The first city visit shows the server's recommended books; start reading opens the centred one. */
    @Test
    public void theRecommendedShelfShowsTheServersBooks() {
        Host host = CityTest.recommended(new Host().guest(1).tap("tab_city"));
        assertTrue(host.dialog() instanceof RecommandBookShelfDialog);
        assertNotNull(host.find("晚风与你"));
        host.tap("next").waitFor(500);
        assertNotNull(host.find("雾港疑案"));
        host.tap("开始阅读");
        assertTrue(host.top() instanceof ReadActivity);
        assertEquals("1006", host.top().getIntent().getStringExtra("extra_bookid"));
    }
}
