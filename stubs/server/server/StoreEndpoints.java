/*
 * Server replacement, the store: the book city's channels and modules, the carousel, hot tags, ranks,
 * the new / free / finished lists, categories and tags with their books, search and hot words, the
 * shelf (list, add, delete, banner, recommended books), the discover list and the version check;
 * every list is derived from the seed books and the member's shelf.
 */
package server;

import java.time.LocalDate;
import java.time.ZonedDateTime;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

public class StoreEndpoints {
    /** Rank types: 1 popularity, 2 recommended (by score), 3 potential (books still being written). */
    static final int RANK_POPULAR = 1, RANK_RECOMMEND = 2, RANK_POTENTIAL = 3;
    /** Orders of the category and tag lists (searchType, orderBy): 1 popularity, 2 newest, 3 word count. */
    static final int ORDER_POPULAR = 1, ORDER_NEWEST = 2, ORDER_WORDS = 3;

    private static final Map<State, StoreEndpoints> AREAS = java.util.Collections.synchronizedMap(new java.util.WeakHashMap<>());

    private final State state;
    /** The version the server offers; a request's version header below it is told to update. */
    public String currentVersion = "1.0.53";
    /** The server's clock, for the end of the limited-free day. */
    public java.time.Clock clock = java.time.Clock.systemDefaultZone();
    /** How often each member asked for the search recommendations: a refresh shows the next ones. */
    public final Map<String, Integer> suggestTurns = new HashMap<>();

    /** The store endpoints that serve this server (for the tests: its version, clock and turns). */
    public static StoreEndpoints of(ReaderServer server) {
        return AREAS.get(server.state);
    }

    public StoreEndpoints(ReaderServer server) {
        state = server.state;
        AREAS.put(state, this);
        server.on("getBookCity", r -> city(r.num("readType", 0)));
        server.on("getNewModuleBookList", r -> moduleList(r.num("readType", 0), r.num("moduleType", 1)));
        server.on("getCarouselAdvert", r -> carousel(r.num("readType", 0), b -> true));
        server.on("getNewModuleCarouselAdvert", r -> carousel(r.num("readType", 0), moduleFilter(r.num("moduleType", 1))));
        server.on("getDefaultSearchTag", r -> hotTags());
        server.on("getBookCityRanking", r -> page(rank(r.num("rankingGender", 0), r.num("rankingType", RANK_POPULAR)),
                "bookList", r.num("currPage", 0), r.num("pageSize", 10)));
        server.on("getBookCityRecommend", r -> recommend(r.member()));
        server.on("getNewArrival", r -> categoryModules(r.num("readType", 0)));
        server.on("getNewPublishBooks", r -> page(items(books(r.num("gender", 0), b -> b.bookState == 0, ORDER_NEWEST)),
                "bookInfos", r.num("currPage", 0), r.num("pageSize", 10)));
        server.on("getLimitFreeBooks", r -> page(items(books(r.num("gender", 0), b -> b.limitFree == 1, ORDER_POPULAR)),
                "bookInfos", r.num("currPage", 0), r.num("pageSize", 10)));
        server.on("getSelectCompleteBooks", r -> page(items(finished(r.num("gender", 0))),
                "bookInfos", r.num("currPage", 0), r.num("pageSize", 10)));
        server.on("getBookCityCategory", r -> categories());
        server.on("getCategoryBooks", r -> {
            int category = r.num("categoryId", 0);
            return page(items(books(-1, status(r.num("bookState", 2)).and(b -> b.categoryId == category), r.num("searchType", ORDER_POPULAR))),
                    "bookList", r.num("currPage", 0), r.num("pageSize", 10));
        });
        server.on("getTagBooks", r -> {
            int tag = r.num("tagId", 0);
            return page(items(books(-1, status(r.num("bookState", 2)).and(b -> b.tags.contains(tag)), r.num("orderBy", ORDER_POPULAR))),
                    "bookList", r.num("currPage", 0), r.num("pageSize", 10));
        });

        server.on("search", r -> search(r.str("keyWords").trim(), r.num("currPage", 0), r.num("pageSize", 10)));
        server.on("getSearchKeywords", r -> {
            Map<String, Object> words = new LinkedHashMap<>();
            words.put("keyWordsList", items(books(-1, b -> true, ORDER_POPULAR)));
            return words;
        });
        server.on("getPopularBooks", r -> suggestions(r.member(), r.num("gender", 0)));
        server.on("getBookShelf", r -> shelf(r.member()));
        server.on("addBookSelf", r -> {
            State.Member member = r.member();
            for (String bookId : ids(r.str("bookId"))) {
                member.shelf.remove(bookId);
                member.shelf.add(0, bookId);
            }
            return status("addStatus");
        });
        server.on("delBookShelf", r -> {
            State.Member member = r.member();
            member.shelf.removeAll(ids(r.str("bookIds")));
            return status("delStatus");
        });
        server.on("getBookShelfAdverList", r -> {
            List<Map<String, Object>> adverts = new ArrayList<>();
            for (State.Book book : notShelved(r.member())) {
                Map<String, Object> advert = new LinkedHashMap<>();
                advert.put("bookId", Integer.parseInt(book.bookId));
                advert.put("bookName", book.bookName);
                advert.put("bookBrief", book.bookBrief);
                advert.put("bookCoverimg", state.cover(book));
                adverts.add(advert);
            }
            Map<String, Object> banner = new LinkedHashMap<>();
            banner.put("adverList", adverts);
            return banner;
        });
        server.on("getRecommendBookShelf", r -> {
            Map<String, Object> recommended = new LinkedHashMap<>();
            State.Member member = r.member();
            recommended.put("list", shelfItems(books(member.sex, b -> !member.shelf.contains(b.bookId), ORDER_POPULAR)));
            return recommended;
        });
        server.on("getDiscoverList", r -> discover(r.member()));
        server.on("checkVersion", r -> version(String.valueOf(r.header("version"))));
    }

    /** The seed books of a gender (-1: all) that pass the filter, in the given order. */
    List<State.Book> books(int gender, Predicate<State.Book> filter, int order) {
        List<State.Book> books = new ArrayList<>();
        for (State.Book book : state.books.values()) {
            if ((gender < 0 || book.gender == gender) && filter.test(book)) {
                books.add(book);
            }
        }
        if (order == ORDER_NEWEST) {
            books.sort(Comparator.comparing((State.Book b) -> b.bookId).reversed());
        } else if (order == ORDER_WORDS) {
            books.sort(Comparator.comparingLong((State.Book b) -> -b.words()));
        } else {
            books.sort(Comparator.comparingLong((State.Book b) -> -b.popularity));
        }
        return books;
    }

    List<State.Book> finished(int gender) {
        List<State.Book> books = books(gender, b -> b.bookState == 1, ORDER_POPULAR);
        books.sort(Comparator.comparingDouble((State.Book b) -> -b.score));
        return books;
    }

    /** The status tabs send bookState 2 for all, 1 for finished and 0 for books still being written. */
    static Predicate<State.Book> status(int bookState) {
        return b -> bookState == 2 || b.bookState == bookState;
    }

    /** The featured list (module 1) is every book of the channel; the complete list (2) its finished books. */
    static Predicate<State.Book> moduleFilter(int moduleType) {
        return b -> moduleType == 1 || b.bookState == 1;
    }

    List<State.Book> notShelved(State.Member member) {
        List<State.Book> books = books(member.sex, b -> !member.shelf.contains(b.bookId), ORDER_POPULAR);
        books.addAll(books(1 - member.sex, b -> !member.shelf.contains(b.bookId), ORDER_POPULAR));
        return books;
    }

    List<Map<String, Object>> items(List<State.Book> books) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.Book book : books) {
            items.add(state.item(book));
        }
        return items;
    }

    /** One page of a list (currPage from 0) under the bean's list name, with BaseData's paging fields. */
    static Map<String, Object> page(List<?> all, String listName, int currPage, int pageSize) {
        pageSize = Math.max(pageSize, 1);
        int from = Math.min(currPage * pageSize, all.size());
        Map<String, Object> page = new LinkedHashMap<>();
        page.put(listName, new ArrayList<>(all.subList(from, Math.min(from + pageSize, all.size()))));
        page.put("allPages", (all.size() + pageSize - 1) / pageSize);
        page.put("currPage", currPage);
        page.put("pageSize", pageSize);
        page.put("totalSize", all.size());
        return page;
    }

    static Map<String, Object> status(String name) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put(name, 1);
        return status;
    }

    static List<String> ids(String joined) {
        List<String> ids = new ArrayList<>();
        for (String id : joined.split(",")) {
            if (!id.trim().isEmpty()) {
                ids.add(id.trim());
            }
        }
        return ids;
    }

    Map<String, Object> module(int id, String name, List<State.Book> books) {
        Map<String, Object> module = new LinkedHashMap<>();
        module.put("moduleId", id);
        module.put("moduleName", name);
        module.put("bookInfos", items(books));
        return module;
    }

    /** Until the end of the server's day: the limited-free period of the city's free module, in ms. */
    long freeTimeLeft() {
        ZonedDateTime now = ZonedDateTime.now(clock);
        ZonedDateTime end = LocalDate.now(clock).plusDays(1).atStartOfDay(now.getZone());
        return end.toInstant().toEpochMilli() - now.toInstant().toEpochMilli();
    }

    /**
     * A channel's modules in the order the app reads them: recommended, new potential books, then
     * for boys the limited-free module, hot books and finished books; for girls hot books, the
     * limited-free module, the best scored and finished books.
     */
    Map<String, Object> city(int readType) {
        List<Object> modules = new ArrayList<>();
        List<State.Book> recommended = books(readType, b -> true, ORDER_POPULAR);
        recommended.sort(Comparator.comparingDouble((State.Book b) -> -b.score));
        modules.add(module(1, "主编推荐", recommended));
        modules.add(module(2, "潜力新书", books(readType, b -> b.bookState == 0, ORDER_NEWEST)));
        Map<String, Object> free = module(3, "限时免费", books(readType, b -> b.limitFree == 1, ORDER_POPULAR));
        free.put("moduleExtendValue", String.valueOf(freeTimeLeft()));
        Map<String, Object> hot = module(4, "热门好书", books(readType, b -> true, ORDER_POPULAR));
        if (readType == 0) {
            modules.add(free);
            modules.add(hot);
        } else {
            modules.add(hot);
            modules.add(free);
            modules.add(module(5, "口碑好书", recommended));
        }
        modules.add(module(6, "精选完本", finished(readType)));
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityModules", modules);
        return city;
    }

    /** The featured (1) or complete (2) list of a channel, one module a category. */
    Map<String, Object> moduleList(int readType, int moduleType) {
        List<Object> modules = new ArrayList<>();
        for (State.Category category : state.seed.categories) {
            List<State.Book> books = books(readType, moduleFilter(moduleType).and(b -> b.categoryId == category.id), ORDER_POPULAR);
            if (category.gender == readType && !books.isEmpty()) {
                modules.add(module(category.id, category.name, books));
            }
        }
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityModules", modules);
        return city;
    }

    /** The publishing channel: a module for each category of the member's side, its books newest first. */
    Map<String, Object> categoryModules(int readType) {
        List<Object> modules = new ArrayList<>();
        for (State.Category category : state.seed.categories) {
            if (category.gender == readType) {
                modules.add(module(category.id, category.name, books(readType, b -> b.categoryId == category.id, ORDER_NEWEST)));
            }
        }
        Map<String, Object> city = new LinkedHashMap<>();
        city.put("cityModules", modules);
        return city;
    }

    /** The carousel: the channel's most popular books; a tap opens the book (advertisementKind 1). */
    Map<String, Object> carousel(int readType, Predicate<State.Book> filter) {
        List<Map<String, Object>> adverts = new ArrayList<>();
        for (State.Book book : books(readType, filter, ORDER_POPULAR)) {
            Map<String, Object> advert = state.item(book);
            advert.put("bookWords", String.valueOf(book.words()));
            advert.put("bookPrice", String.valueOf((int) book.chapterPrice));
            advert.put("advertImg", state.image("advert-" + book.bookId));
            advert.put("advertisementKind", "1");
            advert.put("advertisementLink", state.page("book-" + book.bookId));
            adverts.add(advert);
        }
        Map<String, Object> carousel = new LinkedHashMap<>();
        carousel.put("advertlist", adverts);
        return carousel;
    }

    /** Hot tags: the tags that books carry, the most read first. */
    Map<String, Object> hotTags() {
        Map<Integer, Long> reads = new HashMap<>();
        for (State.Book book : state.books.values()) {
            for (int tag : book.tags) {
                reads.merge(tag, book.popularity, Long::sum);
            }
        }
        List<State.Tag> tags = new ArrayList<>();
        for (State.Tag tag : state.seed.tags) {
            if (reads.containsKey(tag.id)) {
                tags.add(tag);
            }
        }
        tags.sort(Comparator.comparingLong((State.Tag t) -> -reads.get(t.id)));
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Tag tag : tags) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("tagId", tag.id);
            item.put("tagName", tag.name);
            list.add(item);
        }
        Map<String, Object> hot = new LinkedHashMap<>();
        hot.put("searchtag", list);
        return hot;
    }

    /** A rank of one side: numbered from 1, its value the popularity (in ten thousands, as the rows show it) or the score (x10). */
    List<Map<String, Object>> rank(int gender, int type) {
        List<State.Book> books = books(gender, b -> type != RANK_POTENTIAL || b.bookState == 0, ORDER_POPULAR);
        if (type == RANK_RECOMMEND) {
            books.sort(Comparator.comparingDouble((State.Book b) -> -b.score));
        }
        List<Map<String, Object>> rank = new ArrayList<>();
        for (State.Book book : books) {
            Map<String, Object> item = state.item(book);
            item.put("rankingNum", rank.size() + 1);
            item.put("rankingValue", type == RANK_RECOMMEND ? (int) Math.round(book.score * 10) : (int) (book.popularity / 10000));
            rank.add(item);
        }
        return rank;
    }

    /** The chosen channel: books the member may like (their side, not on the shelf) and the most read of all. */
    Map<String, Object> recommend(State.Member member) {
        Map<String, Object> recommend = new LinkedHashMap<>();
        List<State.Book> like = books(member.sex, b -> !member.shelf.contains(b.bookId), ORDER_POPULAR);
        like.sort(Comparator.comparingDouble((State.Book b) -> -b.score));
        recommend.put("likeBookList", items(like));
        recommend.put("categoryBookList", items(books(-1, b -> true, ORDER_POPULAR)));
        return recommend;
    }

    Map<String, Object> categories() {
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Category category : state.seed.categories) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("categoryId", category.id);
            item.put("categoryName", category.name);
            item.put("categoryGender", category.gender);
            item.put("categoryImage", state.image("category-" + category.id));
            list.add(item);
        }
        Map<String, Object> categories = new LinkedHashMap<>();
        categories.put("categoryList", list);
        return categories;
    }

    /** Books whose title or author holds the words (every word of them, case aside), the most read first. */
    Map<String, Object> search(String keyWords, int currPage, int pageSize) {
        List<String> words = Arrays.asList(keyWords.toLowerCase().split("\\s+"));
        List<State.Book> found = books(-1, b -> {
            String text = (b.bookName + " " + b.bookAuthor).toLowerCase();
            for (String word : words) {
                if (!text.contains(word)) {
                    return false;
                }
            }
            return !keyWords.isEmpty();
        }, ORDER_POPULAR);
        return page(items(found), "bookInfos", currPage, pageSize);
    }

    /** Three books of the side; each refresh starts one book further round the side's books. */
    Map<String, Object> suggestions(State.Member member, int gender) {
        List<State.Book> books = books(gender, b -> true, ORDER_POPULAR);
        int turn = suggestTurns.merge(member.memberId, 1, Integer::sum) - 1;
        List<State.Book> shown = new ArrayList<>();
        for (int i = 0; i < Math.min(3, books.size()); i++) {
            shown.add(books.get((turn + i) % books.size()));
        }
        Map<String, Object> hot = new LinkedHashMap<>();
        hot.put("bookList", items(shown));
        return hot;
    }

    List<Map<String, Object>> shelfItems(List<State.Book> books) {
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.Book book : books) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bookId", book.bookId);
            item.put("bookName", book.bookName);
            item.put("bookCoverimg", state.cover(book));
            item.put("bookBrief", book.bookBrief);
            items.add(item);
        }
        return items;
    }

    Map<String, Object> shelf(State.Member member) throws ReaderServer.Fail {
        List<State.Book> books = new ArrayList<>();
        for (String bookId : member.shelf) {
            books.add(state.book(bookId));
        }
        Map<String, Object> shelf = new LinkedHashMap<>();
        shelf.put("shelfList", shelfItems(books));
        return shelf;
    }

    /** A row for each book, the member's side first: its opening lines. */
    Map<String, Object> discover(State.Member member) {
        List<State.Book> books = books(member.sex, b -> true, ORDER_POPULAR);
        books.addAll(books(1 - member.sex, b -> true, ORDER_POPULAR));
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Book book : books) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bookId", book.bookId);
            item.put("bookName", book.bookName);
            item.put("discoverImg", state.image("discover-" + book.bookId));
            item.put("discoverContent", book.chapters.get(0).content.split("\n")[0]);
            list.add(item);
        }
        Map<String, Object> discover = new LinkedHashMap<>();
        discover.put("discoverList", list);
        return discover;
    }

    /** An app older than the server's version is offered it: forced when the major number differs. */
    Map<String, Object> version(String appVersion) {
        int[] app = numbers(appVersion), current = numbers(currentVersion);
        int compare = 0;
        for (int i = 0; i < 3 && compare == 0; i++) {
            compare = Integer.compare(app[i], current[i]);
        }
        Map<String, Object> version = new LinkedHashMap<>();
        version.put("lastVersion", currentVersion);
        version.put("updateLink", state.page("download-" + currentVersion));
        version.put("updateContent", compare < 0 ? "新版本 " + currentVersion + " 已发布" : "");
        version.put("updateStatus", compare >= 0 ? 0 : app[0] != current[0] ? 1 : 2);
        return version;
    }

    static int[] numbers(String version) {
        int[] numbers = new int[3];
        String[] parts = version.split("\\.");
        for (int i = 0; i < 3 && i < parts.length; i++) {
            numbers[i] = parts[i].matches("\\d+") ? Integer.parseInt(parts[i]) : 0;
        }
        return numbers;
    }
}
