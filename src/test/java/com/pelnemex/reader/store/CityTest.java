package com.pelnemex.reader.store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.View;

import com.pelnemex.reader.MainActivity;
import com.pelnemex.reader.activity.BookCityFreeActivity;
import com.pelnemex.reader.activity.BookCityModelActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.BookCityTabActivity;
import com.pelnemex.reader.activity.CityCatogriesActivity;
import com.pelnemex.reader.activity.CityTagListActivity;
import com.pelnemex.reader.activity.RankActivity;
import com.pelnemex.reader.dialog.RecommandBookShelfDialog;
import com.pelnemex.reader.fragment.BookCityFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import launcher.Host;

/** The book city, its ranks, channel lists, categories, tags, featured list and free zone. */
@RunWith(RobolectricTestRunner.class)
public class CityTest {
    /** A first run of the given sex on the city tab, the first visit's recommended-shelf dialog closed. */
    static Host city(int sex) {
        Host host = recommended(new Host().guest(sex).tap("tab_city"));
        host.tap("download_close");
        return host;
    }

    /** Waits (a few seconds at most) for the recommended-shelf dialog that the first city load brings. */
    static Host recommended(Host host) {
        return host.waitUntil(10000, () -> host.dialog() instanceof RecommandBookShelfDialog);
    }

    /** The city's page in view. */
    static View page(Host host) {
        BookCityFragment city = (BookCityFragment) ((MainActivity) host.top()).tabs[1];
        return city.fragments.get(city.viewPager.getCurrentItem()).getView();
    }

    /** A girl's city opens on the girls' channel, with its rank card, carousel, hot tags and modules. */
    @Test
    public void theCityOpensOnTheMembersChannelWithItsModules() {
        Host host = city(1);
        BookCityFragment city = (BookCityFragment) ((MainActivity) host.top()).tabs[1];
        assertEquals(2, city.viewPager.getCurrentItem());
        String page = Screens.texts(page(host));
        for (String shown : new String[]{"排行榜", "探案", "主编推荐", "潜力新书", "热门好书", "限时免费", "口碑好书", "精选完本",
                "长安花事", "晚风与你", "雾港疑案"}) {
            assertTrue(shown, page.contains(shown));
        }
        assertFalse(page.contains("山海剑歌"));
    }

    /** The rank card leads to the boys' ranks; the potential rank leaves out the finished books. */
    @Test
    public void twoRankTypesShowDifferentBooks() {
        Host host = city(0);
        Screens.tap(host, page(host), "to_more_rl");
        RankActivity rank = (RankActivity) host.top();
        View male = rank.fragments.get(rank.viewPager.getCurrentItem()).getView();
        String popular = Screens.texts(male);
        assertTrue(popular.contains("山海剑歌") && popular.contains("星海信标") && popular.contains("城市夜行"));
        Screens.tap(host, male, "潜力榜");
        String potential = Screens.texts(male);
        assertTrue(potential.contains("城市夜行"));
        assertFalse(potential.contains("山海剑歌"));
    }

    /** The channel lists of new books, free books and finished books. */
    @Test
    public void theChannelListsShowNewFreeAndFinishedBooks() {
        Host host = city(0).open(BookCityTabActivity.class, "gender", 0, "cityType", 0);
        BookCityTabActivity tabs = (BookCityTabActivity) host.top();
        View male = tabs.fragments.get(tabs.viewPager.getCurrentItem()).getView();
        String fresh = Screens.texts(male);
        assertTrue(fresh.contains("城市夜行"));
        assertFalse(fresh.contains("山海剑歌"));
        Screens.tap(host, male, "免费专区");
        String free = Screens.texts(male);
        assertTrue(free.contains("星海信标"));
        assertFalse(free.contains("城市夜行"));
        Screens.tap(host, male, "精选完本");
        String finished = Screens.texts(male);
        assertTrue(finished.contains("山海剑歌") && finished.contains("星海信标"));
        assertFalse(finished.contains("城市夜行"));
    }

    /** A category card of the category tab leads to its books; the serialising status filters them. */
    @Test
    public void aCategoryCardLeadsToItsBooksAndAStatusFilterChangesThem() {
        Host host = new Host().guest(0).tap("tab_category").tap("玄幻");
        assertTrue(host.top() instanceof CityCatogriesActivity);
        assertTrue(Screens.texts(host.front()).contains("山海剑歌"));
        Screens.tap(host, host.front(), "连载");
        assertFalse(Screens.texts(host.front()).contains("山海剑歌"));
        Screens.tap(host, host.front(), "完结");
        assertTrue(Screens.texts(host.front()).contains("山海剑歌"));
    }

    /** A hot tag of the city opens the tag's books. */
    @Test
    public void aHotTagOpensItsBooks() {
        Host host = city(0);
        Screens.tap(host, page(host), "探案");
        assertTrue(host.top() instanceof CityTagListActivity);
        String books = Screens.texts(host.front());
        assertTrue(books.contains("雾港疑案"));
        assertFalse(books.contains("山海剑歌"));
    }

    /** The header's featured entry lists the channel's books, the free entry its free zone. */
    @Test
    public void theHeaderEntriesOpenFeaturedAndFree() {
        Host host = city(0);
        Screens.tap(host, page(host), "entry_featured");
        assertTrue(host.top() instanceof BookCityModelActivity);
        String featured = Screens.texts(host.front());
        assertTrue(featured.contains("山海剑歌") && featured.contains("城市夜行"));
        // the carousel over the list shows the channel's adverts; a tap opens the advert's book
        host.tap("160,120");
        assertTrue(host.top() instanceof BookDetailActivity);
        assertEquals("1001", host.top().getIntent().getStringExtra("extra_bookId"));
        host.back().back();
        Screens.tap(host, page(host), "entry_free");
        BookCityFreeActivity free = (BookCityFreeActivity) host.top();
        String books = Screens.texts(free.fragments.get(free.viewPager.getCurrentItem()).getView());
        assertTrue(books.contains("星海信标"));
        assertFalse(books.contains("山海剑歌"));
    }
}
