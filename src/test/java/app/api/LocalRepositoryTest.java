/*
 * Exercises LocalRepository against a new greenDAO database in every test, covering shelf items,
 * search history, reading records, chapter locks and stored users. Before each test the setup
 * clears both the database holder and the repository singleton, so getInstance builds a repository
 * on the new application's database. Single-returning calls are awaited with blockingGet, so each
 * write finishes before the next read. The helpers give shelf items and records the id
 * bookId_memberId, and the tests expect a save with an existing id to replace that row rather than
 * add one.
 */
package app.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnemex.reader.App;
import com.pelnemex.reader.bean.BookChapterItem;
import com.pelnemex.reader.bean.BookRecordBean;
import com.pelnemex.reader.bean.BookShelfItem;
import com.pelnemex.reader.bean.SearchHistory;
import com.pelnemex.reader.bean.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** LocalRepository on Robolectric's SQLite through greenDAO. */
@RunWith(RobolectricTestRunner.class)
@Config(application = App.Host.class)
public class LocalRepositoryTest {
    private LocalRepository repository;

    @Before
    public void openFreshDatabase() throws Exception {
        // Each test has a new application and data directory: drop the singletons of the last one.
        DatabaseHolder.instance = null;
        // The repository's instance field is reached by reflection: setAccessible lets it be
        // written whatever its access, and a static field takes null as the target object. Both
        // resets must run before getInstance, or the new repository would keep the last test's
        // database.
        Field instance = LocalRepository.class.getDeclaredField("instance");
        instance.setAccessible(true);
        instance.set(null, null);
        repository = LocalRepository.getInstance();
    }

    @Test
    public void shelfKeepsOneRowPerBookAndMemberUntilDeleted() {
        // Stores b1 and b2 for m1; the next line re-adds b1_m1 with the name New, and the line
        // after stores b1 for m2 under the id b1_m2.
        repository.addShelfItems(shelfItem("b1", "m1", "Old"), shelfItem("b2", "m1", "Two")).blockingGet();
        repository.addShelfItems(shelfItem("b1", "m1", "New")).blockingGet();
        repository.addShelfItems(shelfItem("b1", "m2", "Other")).blockingGet();

        List<BookShelfItem> shelf = repository.getShelfItems("m1").blockingGet();
        // names sorts its output, so only the set of rows is checked: a single b1 row holding New
        // shows that the second add replaced Old.
        assertEquals(Arrays.asList("b1:New", "b2:Two"), names(shelf));
        assertEquals(1, repository.getShelfItemList("m2").size());

        // The delete gets a new object that shares only the id b1_m1 with the stored row.
        repository.deleteShelfItems(Collections.singletonList(shelfItem("b1", "m1", "New"))).blockingGet();
        assertEquals(Collections.singletonList("b2:Two"), names(repository.getShelfItems("m1").blockingGet()));
    }

    @Test
    public void searchHistoryIsNewestFirstOneRowPerKeywordAndClears() {
        // The second argument ranks entries: alpha saved again with 3 must come before beta with
        // 2, and the earlier alpha row must be gone, which leaves two.
        repository.saveSearchHistory(new SearchHistory("alpha", 1));
        repository.saveSearchHistory(new SearchHistory("beta", 2));
        repository.saveSearchHistory(new SearchHistory("alpha", 3));

        List<SearchHistory> history = repository.getSearchHistory();
        assertEquals(2, history.size());
        assertEquals("alpha", history.get(0).keyWords);
        assertEquals("beta", history.get(1).keyWords);

        repository.clearSearchHistory().blockingGet();
        assertTrue(repository.getSearchHistory().isEmpty());
    }

    @Test
    public void readingRecordsArePerBookAndMemberLatestFirst() {
        repository.saveRecord(record("b1", "m1", "c1", 100));
        repository.saveRecord(record("b2", "m1", "c7", 200));
        repository.saveRecord(record("b3", "m2", "c1", 300));

        // m1's records are b1 at 100 and b2 at 200, so b2 is latest; b3 at 300 belongs to m2 and
        // must not count.
        assertEquals("b2", repository.getLatestRecord("m1").getBookId());
        assertEquals("c1", repository.getRecord("b1", "m1").getChapterId());
        assertNull(repository.getRecord("b1", "m2"));

        // This has the same id b1_m1 as the first save, so the count stays 2, and the time 400
        // moves b1 ahead of b2.
        repository.saveRecord(record("b1", "m1", "c2", 400));
        List<BookRecordBean> records = repository.getRecords("m1").blockingGet();
        assertEquals(2, records.size());
        assertEquals("b1", records.get(0).getBookId());
        assertEquals("c2", records.get(0).getChapterId());
        assertEquals("b2", records.get(1).getBookId());

        repository.clearRecords().blockingGet();
        assertNull(repository.getLatestRecord("m1"));
    }

    @Test
    public void chapterUnlocksByItsIdAndAllUnlockOnReset() {
        // Sets App's user to m1, the member on the chapters and in the later query.
        User user = new User();
        user.memberId = "m1";
        App.setUser(user);
        List<BookChapterItem> chapters = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            chapters.add(new BookChapterItem("b1", "c" + i, 1, i, "Chapter " + i, 1000, 5, 0, 0, false, "c3", "m1"));
        }
        repository.saveChapterItems(chapters).blockingGet();

        // The second argument is the chapter id c2, not the title Chapter 2; only that chapter's
        // lock drops from 1 to 0, while c1 and c3 stay at 1.
        repository.unlockChapterByTitle("b1", "c2").blockingGet();
        assertEquals(Arrays.asList(1, 0, 1), locks(repository.getChapterItems("b1", "m1").blockingGet()));

        repository.resetChapterLocks("b1").blockingGet();
        assertEquals(Arrays.asList(0, 0, 0), locks(repository.getChapterItems("b1", "m1").blockingGet()));
    }

    @Test
    public void oneUserIsKeptPerLoginType() {
        // guest2 has the same login type 0 as guest1 and replaces it, so getUser returns guest2.
        repository.saveUser(user("guest1", 0)).blockingGet();
        repository.saveUser(user("guest2", 0)).blockingGet();
        assertEquals("guest2", repository.getUser().memberId);

        repository.saveUser(user("mail", 4)).blockingGet();
        assertEquals("guest2", repository.getUserByType(0).memberId);
        assertEquals("mail", repository.getUserByType(4).memberId);
        assertNull(repository.getUserByType(1));

        // deleteUser removes the users of every login type, not only the current one.
        repository.deleteUser();
        assertNull(repository.getUserByType(0));
        assertNull(repository.getUserByType(4));
    }

    private static BookShelfItem shelfItem(String bookId, String memberId, String name) {
        return new BookShelfItem(bookId + "_" + memberId, bookId, name, "", "", 0, 0, memberId, false);
    }

    private static BookRecordBean record(String bookId, String memberId, String chapterId, long time) {
        return new BookRecordBean(bookId + "_" + memberId, bookId, chapterId, 0, memberId, "", "", "", time, 1, 0);
    }

    private static User user(String memberId, int loginType) {
        User user = new User();
        user.memberId = memberId;
        user.memberLoginType = loginType;
        return user;
    }

    /**
     * Sorted so that the assertions do not depend on the order in which the query returns rows.
     */
    private static List<String> names(List<BookShelfItem> items) {
        List<String> names = new ArrayList<>();
        for (BookShelfItem item : items) {
            names.add(item.bookId + ":" + item.bookName);
        }
        Collections.sort(names);
        return names;
    }

    /**
     * Unlike names, this keeps the query's order, so the lock assertions expect the chapters in
     * the order c1, c2, c3.
     */
    private static List<Integer> locks(List<BookChapterItem> chapters) {
        List<Integer> locks = new ArrayList<>();
        for (BookChapterItem chapter : chapters) {
            locks.add(chapter.chapterLock);
        }
        return locks;
    }
}
