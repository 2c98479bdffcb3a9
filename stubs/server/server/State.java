/*
 * The server replacement's state: the members, the books of seed.json, and what members do with them.
 * Area endpoints keep what only they use in their own classes; what several areas read lives here.
 */
package server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

public class State {
    /** A member, serialised in the app's User shape; the transient fields are the server's own. */
    public static class Member {
        public String memberId;
        public String tokenId;
        public String memberUuid;
        public double beanNum;
        public double couponNum;
        public int sex;
        public String headImg = "";
        public int loginType;
        public int memberLoginType;
        public String openId = "";
        public String nickName;
        public long readTime;
        /** A new member is at the first level of the level table (welfare's seed levels). */
        public int memberLv = 1;
        public int memberExp;
        public String loginMail = "";
        public String loginPass = "";
        public int memberOrderType;
        public long memberOrderEndTime;
        public int readBookBigGift;
        public int discount = 100;
        public transient String devId = "";
        /** Open ids bound to this member, by login type (1 Google, 2 Facebook, 3 LINE). */
        public transient Map<Integer, String> bound = new HashMap<>();
        /** Book ids on the member's shelf, newest first. */
        public transient List<String> shelf = new ArrayList<>();
        /** Chapter ids the member bought. */
        public transient java.util.Set<String> purchased = new java.util.HashSet<>();
        /** Book ids whose next locked chapters are bought without asking. */
        public transient java.util.Set<String> autoOrder = new java.util.HashSet<>();
    }

    /** A book of the seed, with its chapters. */
    public static class Book {
        public String bookId;
        public String bookName;
        public String bookAuthor;
        public String bookBrief;
        public int gender;
        public int categoryId;
        public List<Integer> tags = new ArrayList<>();
        public int bookState;
        public double chapterPrice;
        public int freeChapters;
        public int limitFree;
        /** How the reader sells it: 2 by chapter, 1 the whole book at once (bookPay with chapter "-1"). */
        public int chargeType = 2;
        public long popularity;
        public double score;
        public List<Chapter> chapters = new ArrayList<>();

        public long words() {
            long words = 0;
            for (Chapter chapter : chapters) {
                words += chapter.content.length();
            }
            return words;
        }

        /** Chapter ids are the book id and the chapter's number: 1001 chapter 2 is "100102". */
        public String chapterId(int number) {
            return bookId + String.format("%02d", number);
        }
    }

    public static class Chapter {
        public String title;
        public String content;
    }

    public static class Category {
        public int id;
        public String name;
        public int gender;
    }

    public static class Tag {
        public int id;
        public String name;
    }

    /** What seed.json holds; the lists an area reads are kept here as they stand in the file. */
    public static class Seed {
        public List<Category> categories = new ArrayList<>();
        public List<Tag> tags = new ArrayList<>();
        public List<Book> books = new ArrayList<>();
        public List<Map<String, Object>> gifts = new ArrayList<>();
        public List<Map<String, Object>> rechargeSets = new ArrayList<>();
        public List<Map<String, Object>> feedTypes = new ArrayList<>();
    }

    /** A bean or coupon movement of a member: a recharge (+) or a spending (-), newest last. */
    public static class Record {
        public String memberId;
        public String kind;
        public String bookId;
        public String bookName;
        public String chapterName;
        public double beans;
        public double coupons;
        public double amount;
        public long time;
    }

    public final Seed seed;
    public final Map<String, Book> books = new LinkedHashMap<>();
    public final Map<String, Member> members = new LinkedHashMap<>();
    public final Map<String, Member> tokens = new HashMap<>();
    public final List<Record> records = new ArrayList<>();
    /** Uploaded images (avatars), by the name they are served under at img/. */
    public final Map<String, byte[]> images = new HashMap<>();
    /** The address the server answers at, for the links and images it hands out. */
    public String baseUrl = "http://127.0.0.1/";
    private int nextMemberId = 10001;

    public State(Seed seed) {
        this.seed = seed;
        for (Book book : seed.books) {
            books.put(book.bookId, book);
        }
    }

    public static State fromSeed() {
        try (InputStreamReader reader = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            return new State(new Gson().fromJson(reader, Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public String image(String name) {
        return baseUrl + "img/" + name + ".png";
    }

    public String page(String name) {
        return baseUrl + "page/" + name;
    }

    public String cover(Book book) {
        return image("cover-" + book.bookId);
    }

    /** The name of the book's category ("" for none). */
    public String category(Book book) {
        for (Category category : seed.categories) {
            if (category.id == book.categoryId) {
                return category.name;
            }
        }
        return "";
    }

    /** A book in the fields the app's book beans share (BookCityItem, BookBean, SearchItem, BookCatogryItem ...). */
    public Map<String, Object> item(Book book) {
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("bookId", book.bookId);
        item.put("bookName", book.bookName);
        item.put("bookAuthor", book.bookAuthor);
        item.put("bookBrief", book.bookBrief);
        item.put("bookCoverimg", cover(book));
        item.put("bookCategory", category(book));
        item.put("categoryId", String.valueOf(book.categoryId));
        item.put("bookCategoryId", book.categoryId);
        item.put("bookState", book.bookState);
        item.put("bookWords", book.words());
        item.put("bookScore", book.score);
        item.put("bookClick", book.popularity);
        item.put("bookPrice", (int) book.chapterPrice);
        item.put("bookChargeType", book.chargeType);
        item.put("readType", book.gender);
        return item;
    }

    public Member byToken(String token) {
        return token == null ? null : tokens.get(token);
    }

    public Book book(String bookId) throws ReaderServer.Fail {
        Book book = books.get(bookId);
        if (book == null) {
            throw new ReaderServer.Fail("书籍不存在");
        }
        return book;
    }

    /** A new member with a token; the login type says how it signs in (0 guest, 1-3 open id, 4 mail). */
    public Member newMember(int loginType, int sex) {
        Member member = new Member();
        member.memberId = String.valueOf(nextMemberId++);
        member.memberUuid = UUID.randomUUID().toString().replace("-", "");
        member.loginType = loginType;
        member.memberLoginType = loginType;
        member.sex = sex;
        member.nickName = "读者" + member.memberId;
        members.put(member.memberId, member);
        issueToken(member);
        return member;
    }

    /** A fresh token for the member; earlier ones stay valid. */
    public Member issueToken(Member member) {
        member.tokenId = UUID.randomUUID().toString().replace("-", "");
        tokens.put(member.tokenId, member);
        return member;
    }

    /** Takes coupons, then beans for the rest; refuses when both together are too few. */
    public void spend(Member member, double price, String kind, Book book, String chapterName) throws ReaderServer.Fail {
        if (member.beanNum + member.couponNum < price) {
            throw new ReaderServer.Fail("余额不足");
        }
        double coupons = Math.min(member.couponNum, price);
        double beans = price - coupons;
        member.couponNum -= coupons;
        member.beanNum -= beans;
        Record record = record(member, kind, -price);
        record.beans = -beans;
        record.coupons = -coupons;
        if (book != null) {
            record.bookId = book.bookId;
            record.bookName = book.bookName;
        }
        record.chapterName = chapterName;
    }

    public Record record(Member member, String kind, double amount) {
        Record record = new Record();
        record.memberId = member.memberId;
        record.kind = kind;
        record.amount = amount;
        record.time = System.currentTimeMillis();
        records.add(record);
        return record;
    }
}
