/*
 * Server replacement, the reader: chapter lists and texts (free, bought, or locked until bought),
 * buying a chapter, the whole book or a download bundle with beans and coupons, auto-order, the
 * end-of-chapter books, reading time and the push switches (per book, and the sign-in reminder).
 */
package server;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ReaderEndpoints {
    /** Bundle sizes offered for download (first n chapters), besides the whole book. */
    static final int[] BUNDLES = {3, 5, 10, 20, 50};

    private final State state;
    /** Book ids whose updates each member is told of (pushType 1), by member id. */
    public final Map<String, Set<String>> bookPush = new HashMap<>();
    /** The daily sign-in reminder (pushType 2), 1 on, by member id. */
    public final Map<String, Integer> signPush = new HashMap<>();

    public ReaderEndpoints(ReaderServer server) {
        state = server.state;
        server.on("getBookCharptersTurnPage", r -> chapters(r.member(), state.book(r.str("bookId")), r.num("currPage", 0), r.num("pageSize", 20)));
        server.on("getCharpterDetailNew", r -> chapterText(r.member(), state.book(r.str("bookId")), r.num("chapterNumber", 1)));
        server.on("bookPay", r -> {
            State.Member member = r.member();
            State.Book book = state.book(r.str("bookId"));
            String chapterId = r.str("chapterId");
            if ("-1".equals(chapterId)) {
                buyBook(member, book);
            } else {
                buy(member, book, number(book, chapterId));
            }
            return pay(member, 1);
        });
        server.on("chapterBatchPayNew", r -> {
            State.Member member = r.member();
            State.Book book = state.book(r.str("bookId"));
            int start = number(book, r.str("startChapterId"));
            int end = number(book, r.str("endChapterId"));
            List<Integer> locked = lockedIn(member, book, start, end);
            try {
                state.spend(member, bundleFee(book, locked, end - start + 1), "download", book, book.chapters.get(start - 1).title + "-" + book.chapters.get(end - 1).title);
            } catch (ReaderServer.Fail fail) {
                return pay(member, 0);
            }
            for (int number : locked) {
                member.purchased.add(book.chapterId(number));
            }
            return pay(member, 1);
        });
        server.on("bookAutoOrder", r -> {
            State.Member member = r.member();
            String bookId = state.book(r.str("bookId")).bookId;
            if (r.num("type", 0) == 1) {
                member.autoOrder.add(bookId);
            } else {
                member.autoOrder.remove(bookId);
            }
            return status("delStatus");
        });
        server.on("getBatchDownFeeNew", r -> bundles(r.member(), state.book(r.str("bookId"))));
        server.on("getExtensionBooks", r -> endBooks(r.member(), r.num("gender", 0)));
        server.on("setReadTime", r -> {
            r.member().readTime += Math.max(0, r.num("readTime", 0));
            return status("setStatus");
        });
        server.on("setPushSetting", r -> {
            State.Member member = r.member();
            int on = r.num("pushStatus", 0) == 1 ? 1 : 0;
            if (r.num("pushType", 1) == 2) {
                signPush.put(member.memberId, on);
            } else {
                String bookId = state.book(String.valueOf(r.num("bookId", 0))).bookId;
                Set<String> books = bookPush.computeIfAbsent(member.memberId, k -> new HashSet<>());
                if (on == 1) {
                    books.add(bookId);
                } else {
                    books.remove(bookId);
                }
            }
            return status("setStatus");
        });
    }

    /** Whether the member may read the chapter without paying: a free book or chapter, a bought one, or a subscriber. */
    static boolean open(State.Member member, State.Book book, int number) {
        return book.limitFree == 1 || number <= book.freeChapters || member.memberOrderType != 0
                || member.purchased.contains(book.chapterId(number));
    }

    static double price(State.Book book, int number) {
        return number <= book.freeChapters || book.limitFree == 1 ? 0 : book.chapterPrice;
    }

    /** The chapter number of a chapter id ("100102" is chapter 2 of 1001); unknown ids are refused. */
    static int number(State.Book book, String chapterId) throws ReaderServer.Fail {
        for (int number = 1; number <= book.chapters.size(); number++) {
            if (book.chapterId(number).equals(chapterId)) {
                return number;
            }
        }
        throw new ReaderServer.Fail("章节不存在");
    }

    /** The whole book's price (its paid chapters) and what it is sold for. */
    static double bookPrice(State.Book book) {
        double price = 0;
        for (int number = 1; number <= book.chapters.size(); number++) {
            price += price(book, number);
        }
        return price;
    }

    static double bookDiscountPrice(State.Book book) {
        return Math.round(bookPrice(book) * 0.8);
    }

    Map<String, Object> bookInfo(State.Member member, State.Book book) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("bookId", book.bookId);
        info.put("bookName", book.bookName);
        info.put("bookCoverimg", state.cover(book));
        info.put("bookState", book.bookState);
        info.put("chapterNums", book.chapters.size());
        info.put("bookChargetype", book.chargeType);
        info.put("bookPrice", bookPrice(book));
        info.put("bookDiscountprice", bookDiscountPrice(book));
        info.put("limitFree", book.limitFree);
        info.put("autoOrder", member.autoOrder.contains(book.bookId) ? 1 : 0);
        info.put("autoPush", bookPush.getOrDefault(member.memberId, new HashSet<>()).contains(book.bookId) ? 1 : 0);
        return info;
    }

    /** A page of the catalogue; a chapter the member may not read yet is locked (chapterLock 1). */
    Map<String, Object> chapters(State.Member member, State.Book book, int currPage, int pageSize) {
        Map<String, Object> pack = bookInfo(member, book);
        int total = book.chapters.size();
        pageSize = Math.max(1, pageSize);
        List<Map<String, Object>> list = new ArrayList<>();
        for (long i = (long) currPage * pageSize; i < Math.min(total, (long) (currPage + 1) * pageSize); i++) {
            int number = (int) i + 1;
            State.Chapter chapter = book.chapters.get(number - 1);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bookId", book.bookId);
            item.put("chapterId", book.chapterId(number));
            item.put("chapterLock", open(member, book, number) ? 0 : 1);
            item.put("chapterNumber", number);
            item.put("chapterName", chapter.title);
            item.put("chapterWords", chapter.content.length());
            item.put("chapterPrice", price(book, number));
            list.add(item);
        }
        pack.put("chapterList", list);
        pack.put("currPage", currPage);
        pack.put("pageSize", pageSize);
        pack.put("totalSize", total);
        pack.put("allPages", (int) ((total + (long) pageSize - 1) / pageSize));
        return pack;
    }

    /** A chapter's text; a locked one is bought first when the book is on auto-order, else not sent. */
    Map<String, Object> chapterText(State.Member member, State.Book book, int number) throws ReaderServer.Fail {
        if (number < 1 || number > book.chapters.size()) {
            throw new ReaderServer.Fail("章节不存在");
        }
        if (!open(member, book, number)) {
            if (!member.autoOrder.contains(book.bookId) || book.chargeType != 2) {
                throw new ReaderServer.Fail("本章需要购买");
            }
            buy(member, book, number);
        }
        State.Chapter chapter = book.chapters.get(number - 1);
        Map<String, Object> detail = new LinkedHashMap<>();
        detail.put("chapterId", book.chapterId(number));
        detail.put("chapterLock", 0);
        detail.put("chapterName", chapter.title);
        detail.put("chapterWords", chapter.content.length());
        detail.put("chapterPrice", price(book, number));
        detail.put("chapterPayNum", member.purchased.contains(book.chapterId(number)) ? price(book, number) : 0);
        detail.put("content", chapter.content);
        return detail;
    }

    /** Buys one chapter (nothing is taken for one already readable); refuses with 余额不足. */
    void buy(State.Member member, State.Book book, int number) throws ReaderServer.Fail {
        if (book.chargeType != 2) {
            throw new ReaderServer.Fail("本书需整本购买");
        }
        if (!open(member, book, number)) {
            state.spend(member, price(book, number), "chapter", book, book.chapters.get(number - 1).title);
            member.purchased.add(book.chapterId(number));
        }
    }

    void buyBook(State.Member member, State.Book book) throws ReaderServer.Fail {
        if (lockedIn(member, book, 1, book.chapters.size()).isEmpty()) {
            return;
        }
        state.spend(member, bookDiscountPrice(book), "book", book, null);
        for (int number = 1; number <= book.chapters.size(); number++) {
            member.purchased.add(book.chapterId(number));
        }
    }

    static List<Integer> lockedIn(State.Member member, State.Book book, int start, int end) {
        List<Integer> locked = new ArrayList<>();
        for (int number = start; number <= end; number++) {
            if (!open(member, book, number)) {
                locked.add(number);
            }
        }
        return locked;
    }

    /** A bundle's discount: the whole book 80%, twenty chapters or more 90%, else none. */
    static int discount(State.Book book, int size) {
        return size >= book.chapters.size() ? 80 : size >= 20 ? 90 : 100;
    }

    static double bundleFee(State.Book book, List<Integer> locked, int size) {
        double fee = 0;
        for (int number : locked) {
            fee += price(book, number);
        }
        return Math.round(fee * discount(book, size)) / 100.0;
    }

    /** The download bundles: the first n chapters for the sizes the book has, then the whole book. */
    Map<String, Object> bundles(State.Member member, State.Book book) {
        Map<String, Object> pack = bookInfo(member, book);
        int total = book.chapters.size();
        List<Map<String, Object>> fees = new ArrayList<>();
        for (int size : BUNDLES) {
            if (size < total) {
                fees.add(bundle(member, book, size, "前" + size + "章"));
            }
        }
        fees.add(bundle(member, book, total, "全本" + total + "章"));
        pack.put("chaptersFee", fees);
        pack.put("chapterList", new ArrayList<>());
        return pack;
    }

    Map<String, Object> bundle(State.Member member, State.Book book, int size, String desc) {
        List<Integer> locked = lockedIn(member, book, 1, size);
        double orig = 0;
        for (int number : locked) {
            orig += price(book, number);
        }
        Map<String, Object> fee = new LinkedHashMap<>();
        fee.put("startChapter", book.chapterId(1));
        fee.put("endChapter", book.chapterId(size));
        fee.put("discount", discount(book, size));
        fee.put("contentDesc", desc);
        fee.put("needFee", bundleFee(book, locked, size));
        fee.put("origFee", orig);
        fee.put("chapterNum", size);
        return fee;
    }

    /** Books for the end of a chapter: those of the reader's gender not on the shelf, most popular first. */
    Map<String, Object> endBooks(State.Member member, int gender) {
        List<State.Book> books = new ArrayList<>();
        for (State.Book book : state.books.values()) {
            if (book.gender == gender && !member.shelf.contains(book.bookId)) {
                books.add(book);
            }
        }
        books.sort((a, b) -> Long.compare(b.popularity, a.popularity));
        List<Map<String, Object>> list = new ArrayList<>();
        for (State.Book book : books) {
            list.add(state.item(book));
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("isShow", list.isEmpty() ? 0 : 1);
        answer.put("bookList", list);
        return answer;
    }

    static Map<String, Object> pay(State.Member member, int payStatus) {
        Map<String, Object> pay = new LinkedHashMap<>();
        pay.put("payStatus", payStatus);
        pay.put("beanNum", member.beanNum);
        pay.put("couponNum", (int) member.couponNum);
        pay.put("memberLv", member.memberLv);
        pay.put("memberExp", member.memberExp);
        return pay;
    }

    static Map<String, Object> status(String name) {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put(name, 1);
        return status;
    }
}
