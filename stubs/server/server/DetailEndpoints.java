/*
 * Server replacement, the book detail: a seed book's detail (tags, category, similar books, the
 * member's rating, hot comments, counts), comments (write, page, like/dislike, delete one's own),
 * star ratings (the book's score is their mean), gifts and rewards paid from the member's balances,
 * the fans ranking built from the rewards, and the record of shares.
 */
package server;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.WeakHashMap;

public class DetailEndpoints {
    /** Hot comments shown on the detail, similar books offered. */
    static final int HOT_COMMENTS = 3;
    static final int SIMILAR_BOOKS = 4;
    private static final Map<State, DetailEndpoints> AREAS = Collections.synchronizedMap(new WeakHashMap<>());

    public static class Comment {
        public int commentId;
        public String bookId;
        public String memberId;
        public String content;
        public long time;
        /** Each member's vote: 1 up, 2 down. */
        public final Map<String, Integer> votes = new HashMap<>();

        int count(int type) {
            return Collections.frequency(votes.values(), type);
        }
    }

    /** A gift given to a book's author. */
    public static class Reward {
        public String bookId;
        public String memberId;
        public String giftId;
        public double price;
        public long time;
    }

    /** A member's share of a book, as syncMemberShare recorded it. */
    public static class Share {
        public String bookId;
        public String memberId;
        public long time;
    }

    private final State state;
    /** When the seed was loaded: the books' last update. */
    private final long loaded = System.currentTimeMillis();
    public final List<Comment> comments = new ArrayList<>();
    /** Star values (1-5) by book id, then member id. */
    public final Map<String, Map<String, Integer>> stars = new HashMap<>();
    public final List<Reward> rewards = new ArrayList<>();
    public final List<Share> shares = new ArrayList<>();
    private int nextCommentId = 1;

    /** The detail endpoints that serve this server (for the tests' look at what they recorded). */
    public static DetailEndpoints of(ReaderServer server) {
        return AREAS.get(server.state);
    }

    public DetailEndpoints(ReaderServer server) {
        state = server.state;
        AREAS.put(state, this);
        server.on("getBookDetail", r -> detail(r.memberOrNull(), state.book(r.str("bookId"))));
        server.on("addBookComment", r -> {
            State.Member member = r.member();
            String content = r.str("commentContent").trim();
            if (content.isEmpty()) {
                throw new ReaderServer.Fail("评论内容不能为空");
            }
            Comment comment = new Comment();
            comment.commentId = nextCommentId++;
            comment.bookId = state.book(r.str("bookId")).bookId;
            comment.memberId = member.memberId;
            comment.content = content;
            comment.time = System.currentTimeMillis();
            comments.add(comment);
            return status(1);
        });
        server.on("getBookCommentList", r -> {
            List<Map<String, Object>> items = new ArrayList<>();
            for (Comment comment : newestFirst(state.book(r.str("bookId")).bookId)) {
                items.add(item(comment, r.memberOrNull()));
            }
            return page(r, "commentList", items);
        });
        server.on("setBookSupport", r -> {
            int type = r.num("supportType", 0);
            if (type != 1 && type != 2) {
                throw new ReaderServer.Fail("参数错误");
            }
            Comment comment = comment(r.str("commentId"));
            comment.votes.put(r.member().memberId, type);
            return thumb(comment);
        });
        server.on("cancelBookSupport", r -> {
            Comment comment = comment(r.str("commentId"));
            comment.votes.remove(r.member().memberId);
            return thumb(comment);
        });
        server.on("delBookComment", r -> {
            Comment comment = comment(r.str("commentId"));
            if (!comment.memberId.equals(r.member().memberId)) {
                throw new ReaderServer.Fail("只能删除自己的评论");
            }
            comments.remove(comment);
            return status(1);
        });
        server.on("setBookStarValue", r -> {
            State.Member member = r.member();
            int star = r.num("starValue", 0);
            if (star < 1 || star > 5) {
                throw new ReaderServer.Fail("评分须为1到5星");
            }
            stars.computeIfAbsent(state.book(r.str("bookId")).bookId, k -> new HashMap<>()).put(member.memberId, star);
            return status(1);
        });
        server.on("getGiftList", r -> {
            List<Map<String, Object>> gifts = new ArrayList<>();
            for (Map<String, Object> seed : state.seed.gifts) {
                Map<String, Object> gift = new LinkedHashMap<>(seed);
                gift.put("giftImg", state.image("gift-" + seed.get("giftId")));
                gifts.add(gift);
            }
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("giftList", gifts);
            return answer;
        });
        server.on("setBookReward", r -> {
            State.Member member = r.member();
            State.Book book = state.book(r.str("bookId"));
            Map<String, Object> gift = null;
            for (Map<String, Object> seed : state.seed.gifts) {
                gift = String.valueOf(seed.get("giftId")).equals(r.str("giftId")) ? seed : gift;
            }
            if (gift == null) {
                throw new ReaderServer.Fail("礼物不存在");
            }
            Reward reward = new Reward();
            reward.price = ((Number) gift.get("giftPrice")).doubleValue();
            state.spend(member, reward.price, "reward", book, "打赏：" + gift.get("giftName"));
            reward.bookId = book.bookId;
            reward.memberId = member.memberId;
            reward.giftId = String.valueOf(gift.get("giftId"));
            reward.time = System.currentTimeMillis();
            rewards.add(reward);
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rewardStatus", 1);
            answer.put("beanNum", (int) member.beanNum);
            answer.put("couponNum", (int) member.couponNum);
            answer.put("memberLv", member.memberLv);
            answer.put("memberExp", member.memberExp);
            answer.put("discount", member.discount);
            return answer;
        });
        server.on("getFansList", r -> fans(r, r.memberOrNull(), state.book(r.str("bookId")).bookId));
        server.on("syncMemberShare", r -> {
            Share share = new Share();
            share.memberId = r.member().memberId;
            share.bookId = state.book(r.str("bookId")).bookId;
            share.time = System.currentTimeMillis();
            shares.add(share);
            return status(1);
        });
    }

    Map<String, Object> detail(State.Member member, State.Book book) {
        Map<String, Object> detail = new LinkedHashMap<>();
        double score = score(book);
        Map<String, Integer> bookStars = stars.getOrDefault(book.bookId, Collections.emptyMap());
        detail.put("bookId", book.bookId);
        detail.put("bookName", book.bookName);
        detail.put("bookAuthor", book.bookAuthor);
        detail.put("bookCoverimg", state.cover(book));
        detail.put("bookScore", score);
        detail.put("bookStar", (int) Math.round(score / 2));
        detail.put("bookMemberStar", member == null ? 0 : bookStars.getOrDefault(member.memberId, 0));
        detail.put("bookCategory", state.category(book));
        detail.put("bookPopularity", book.popularity);
        detail.put("bookReadnum", book.popularity);
        detail.put("bookBrief", book.bookBrief);
        detail.put("lastChapter", book.chapters.get(book.chapters.size() - 1).title);
        detail.put("lastUpdate", loaded);
        detail.put("bookWords", book.words());
        detail.put("bookState", book.bookState);
        List<Comment> all = newestFirst(book.bookId);
        detail.put("commentNum", all.size());
        Set<String> rewarders = new LinkedHashSet<>();
        for (Reward reward : rewards) {
            if (reward.bookId.equals(book.bookId)) {
                rewarders.add(reward.memberId);
            }
        }
        detail.put("rewardMemberNum", rewarders.size());
        List<Map<String, Object>> tags = new ArrayList<>();
        for (State.Tag tag : state.seed.tags) {
            if (book.tags.contains(tag.id)) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("tagId", tag.id);
                item.put("tagName", tag.name);
                tags.add(item);
            }
        }
        detail.put("bookTags", tags);
        detail.put("alikeBooks", similar(book));
        // The hot comments: most liked first, then newest; none at all is sent as null (the page's "no comment" row).
        all.sort(Comparator.comparingInt((Comment c) -> -c.count(1)));
        List<Map<String, Object>> hot = new ArrayList<>();
        for (Comment comment : all.subList(0, Math.min(HOT_COMMENTS, all.size()))) {
            hot.add(item(comment, member));
        }
        detail.put("commentList", hot.isEmpty() ? null : hot);
        return detail;
    }

    /** The mean of the members' stars on the 10-point scale of the seed's score, which stands until someone rates. */
    double score(State.Book book) {
        Map<String, Integer> bookStars = stars.get(book.bookId);
        if (bookStars == null || bookStars.isEmpty()) {
            return book.score;
        }
        double sum = 0;
        for (int star : bookStars.values()) {
            sum += star;
        }
        return Math.round(sum / bookStars.size() * 20) / 10.0;
    }

    /** Books of the same category or sex, the same category first, then those sharing more tags, then the most popular. */
    List<Map<String, Object>> similar(State.Book book) {
        List<State.Book> alike = new ArrayList<>();
        for (State.Book other : state.books.values()) {
            if (other != book && (other.categoryId == book.categoryId || other.gender == book.gender)) {
                alike.add(other);
            }
        }
        alike.sort(Comparator.comparingInt((State.Book b) -> b.categoryId == book.categoryId ? 0 : 1)
                .thenComparingLong(b -> -b.tags.stream().filter(book.tags::contains).count())
                .thenComparingLong(b -> -b.popularity));
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.Book other : alike.subList(0, Math.min(SIMILAR_BOOKS, alike.size()))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("bookId", other.bookId);
            item.put("bookName", other.bookName);
            item.put("bookCoverimg", state.cover(other));
            items.add(item);
        }
        return items;
    }

    /** The book's fans, by the gifts they gave it (most first), with the viewer's own rank. */
    Map<String, Object> fans(Request r, State.Member viewer, String bookId) {
        Map<String, Double> values = new LinkedHashMap<>();
        for (Reward reward : rewards) {
            if (reward.bookId.equals(bookId)) {
                values.merge(reward.memberId, reward.price, Double::sum);
            }
        }
        List<String> ranked = new ArrayList<>(values.keySet());
        ranked.sort(Comparator.comparingDouble(id -> -values.get(id)));
        List<Map<String, Object>> items = new ArrayList<>();
        for (String memberId : ranked) {
            State.Member fan = state.members.get(memberId);
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("no", items.size() + 1);
            item.put("memberId", memberId);
            item.put("memberNickName", fan.nickName);
            item.put("memberHeadUrl", head(fan));
            item.put("fansValue", String.valueOf((long) (double) values.get(memberId)));
            items.add(item);
        }
        Map<String, Object> answer = page(r, "giftRand", items);
        int rank = viewer == null ? -1 : ranked.indexOf(viewer.memberId);
        answer.put("selfHeadUrl", viewer == null ? "" : head(viewer));
        answer.put("isInRand", rank >= 0 ? 1 : 0);
        answer.put("selfRand", rank + 1);
        return answer;
    }

    private String head(State.Member member) {
        return member.headImg.isEmpty() ? state.image("head-" + member.memberId) : member.headImg;
    }

    private List<Comment> newestFirst(String bookId) {
        List<Comment> list = new ArrayList<>();
        for (int i = comments.size() - 1; i >= 0; i--) {
            if (comments.get(i).bookId.equals(bookId)) {
                list.add(comments.get(i));
            }
        }
        return list;
    }

    private Comment comment(String commentId) throws ReaderServer.Fail {
        for (Comment comment : comments) {
            if (String.valueOf(comment.commentId).equals(commentId)) {
                return comment;
            }
        }
        throw new ReaderServer.Fail("评论不存在");
    }

    /** A comment as the viewer sees it: with the viewer's own vote. */
    private Map<String, Object> item(Comment comment, State.Member viewer) {
        State.Member author = state.members.get(comment.memberId);
        Integer vote = viewer == null ? null : comment.votes.get(viewer.memberId);
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("memberId", comment.memberId);
        item.put("memberNickName", author.nickName);
        item.put("memberHeadImg", head(author));
        item.put("commentId", comment.commentId);
        item.put("commentContent", comment.content);
        item.put("commentUpNum", comment.count(1));
        item.put("commentDownNum", comment.count(2));
        item.put("commentTime", comment.time);
        item.put("isSupport", vote == null ? 0 : 1);
        item.put("supportType", vote == null ? 0 : vote);
        return item;
    }

    private static Map<String, Object> thumb(Comment comment) {
        Map<String, Object> answer = status(1);
        answer.put("supportUpNum", comment.count(1));
        answer.put("supportDownNum", comment.count(2));
        return answer;
    }

    private static Map<String, Object> status(int setStatus) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("setStatus", setStatus);
        return answer;
    }

    /** One page of the list, as BaseData has it (currPage from 0). */
    private static Map<String, Object> page(Request r, String listName, List<Map<String, Object>> items) {
        int size = Math.max(1, r.num("pageSize", 10));
        int current = Math.max(0, r.num("currPage", 0));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(listName, new ArrayList<>(items.subList(Math.min(items.size(), current * size), Math.min(items.size(), (current + 1) * size))));
        answer.put("allPages", (items.size() + size - 1) / size);
        answer.put("currPage", current);
        answer.put("pageSize", size);
        answer.put("totalSize", items.size());
        return answer;
    }
}
