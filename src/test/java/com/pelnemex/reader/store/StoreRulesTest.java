/*
 * Robolectric tests of store rules that depend on shared server state: the current app version,
 * one book's name and a shelf. Two tests change the server's version or book 1001's name, and the
 * After hook puts both back so later tests see the usual values. The refresh test reaches into the
 * search activity's result fragment to trigger a pull-to-refresh and then reads the layout's
 * state.
 */
package com.pelnemex.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.pelnemex.reader.activity.SearchActivity;
import com.pelnemex.reader.dialog.ConfirmDialog;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import launcher.Host;
import server.StoreEndpoints;

/** The rules the store's jobs rest on: the version check, a search that finds nothing any more, deleting asks first. */
@RunWith(RobolectricTestRunner.class)
public class StoreRulesTest {
    @After
    public void restoreTheServer() {
        // Server state outlives a single test, so the book name and version changed by these tests
        // are restored after every test, whether it passed or failed.
        Host.server().state.books.get("1001").bookName = "山海剑歌";
        StoreEndpoints.of(Host.server()).currentVersion = "1.0.53";
    }

    /** The server's newer version is offered on the main screen, with a way to decline it. */
    @Test
    public void anOlderAppIsOfferedTheServersVersion() {
        // The newer version is set before the guest starts, so the check made on the main screen
        // sees it.
        StoreEndpoints.of(Host.server()).currentVersion = "1.0.60";
        Host host = new Host().guest(0);
        assertTrue(host.dialog() instanceof ConfirmDialog);
        assertNotNull(host.find("发现新版本 1.0.60"));
        host.tap("取消");
        assertNull(host.dialog());
    }

    /** A refreshed search that finds nothing any more leaves the old rows and ends its spinner. */
    @Test
    public void aRefreshThatFindsNothingEndsItsSpinner() {
        Host host = new Host().guest(0).tap("search_edit_ll").type("search_et", "剑歌").tap("search");
        // The book is renamed only after the first search has shown it, so a refresh for the same
        // word now finds nothing.
        Host.server().state.books.get("1001").bookName = "山海旧梦";
        SearchActivity search = (SearchActivity) host.top();
        // The refresh is started in code on the result fragment's layout; the 2000 wait lets its
        // request come back.
        search.searchResultFragment.smartRefreshLayout.autoRefresh();
        host.waitFor(2000);
        // A state of None means the refresh spinner has ended even though no rows came back, and
        // the old row is still shown.
        assertEquals(RefreshState.None, search.searchResultFragment.smartRefreshLayout.getState());
        assertNotNull(host.find("山海剑歌"));
    }

    /** Deleting from the shelf asks first: with nothing selected it only says so, and a cancelled delete keeps the book. */
    @Test
    public void deletingFromTheShelfAsksFirst() {
        // Tapping count with nothing selected only raises a toast; nothing is deleted.
        Host host = ShelfTest.shelved("1004").tap("manager_bookList").tap("count");
        assertEquals("请先选择要删除的书籍", ShadowToast.getTextOfLatestToast());
        host.tap("长安花事").tap("count").tap("取消");
        // After the cancelled delete, the server's shelf still holds the book.
        assertEquals(List.of("1004"), ShelfTest.member().shelf);
        assertNotNull(host.find("长安花事"));
    }
}
