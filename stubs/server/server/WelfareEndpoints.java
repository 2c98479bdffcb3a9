/*
 * Server replacement, welfare: the daily sign-in of the current week (Monday is bit 0) with its coupons
 * from the sign table and the make-up sign for beans, tasks with their states and rewards, levels and
 * experience, the new-user gift of the first seven days, feedback with the server's reply, and the
 * system messages the server writes for each member. The tables (sign coupons, gifts, levels, tasks)
 * are in seed.json; "today" is this class's clock.
 */
package server;

import com.google.gson.Gson;

import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.time.Instant;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class WelfareEndpoints {
    /** Beans a make-up sign costs (the app's num_paly says 10). */
    static final int RESIGN_PRICE = 10;

    /** The welfare tables of seed.json. */
    static class Tables {
        List<Integer> signCoupons = new ArrayList<>();
        List<Integer> newUserGifts = new ArrayList<>();
        List<Level> levels = new ArrayList<>();
        List<Task> tasks = new ArrayList<>();
    }

    /** A level; lvId 0 is the table's header row (its lvDesc names the columns). */
    static class Level {
        int lvId;
        int lvValue;
        String lvDesc;
        int coupon;
        int vipLevel;
        String memberLvDesc;
        String memberLvPower;
    }

    /** A task: type 2 newcomer (once), 1 daily; done names what finishes it. */
    static class Task {
        int taskId;
        int taskType;
        int taskLink;
        String done;
        int coupon;
        int exp;
        String taskNameCn;
        String taskDescCn;
    }

    private static final Map<State, WelfareEndpoints> AREAS = new java.util.WeakHashMap<>();

    private final State state;
    private final Tables tables;
    /** What "today" is for sign-ins, daily tasks and the new-user gift (a test may set it). */
    public java.time.Clock clock = java.time.Clock.systemDefaultZone();
    /** The sign-in reminder switch (pushType 2) that ReaderEndpoints keeps, by member id. */
    public final Map<String, Integer> signPush;
    /** Days each member signed (or made up), by member id. */
    public final Map<String, Set<LocalDate>> signs = new HashMap<>();
    /** Claimed tasks by member id: a newcomer task's id, or a daily task's id and day. */
    public final Map<String, Set<String>> claimed = new HashMap<>();
    /** The day each member's new-user gift week began (its first welfare request), and its claimed days' bits. */
    public final Map<String, LocalDate> giftStart = new HashMap<>();
    public final Map<String, Integer> giftBits = new HashMap<>();
    /** Each member's feedback, newest last, and the system messages the server wrote, newest first. */
    public final Map<String, List<Map<String, Object>>> feedback = new HashMap<>();
    public final Map<String, List<Map<String, Object>>> messages = new HashMap<>();
    private int nextId = 1;

    /** The welfare endpoints that serve this server (for the tests: its clock, what it recorded). */
    public static WelfareEndpoints of(ReaderServer server) {
        return AREAS.get(server.state);
    }

    public WelfareEndpoints(ReaderServer server, Map<String, Integer> signPush) {
        this.state = server.state;
        AREAS.put(state, this);
        this.signPush = signPush;
        try (InputStreamReader reader = new InputStreamReader(State.class.getResourceAsStream("seed.json"), StandardCharsets.UTF_8)) {
            tables = new Gson().fromJson(reader, Tables.class);
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
        server.on("memberSign", r -> sign(r.member()));
        server.on("memberReSign", r -> reSign(r.member(), r.num("signValue", 0)));
        server.on("getMemberSign", r -> {
            Map<String, Object> sign = new LinkedHashMap<>();
            sign.put("setStatus", 1);
            sign.put("signValue", weekBits(r.member()));
            return sign;
        });
        server.on("getSignStatus", r -> {
            State.Member member = r.member();
            int missed = (1 << todayIndex()) - 1 & ~weekBits(member);
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("status", !signed(member, today()) ? 1 : missed == 0 ? 2 : 3);
            return status;
        });
        server.on("getTaskInfo", r -> tasks(r.member()));
        server.on("recvMemberTask", r -> claim(r.member(), r.num("taskId", 0)));
        server.on("getNewLvInfo", r -> {
            Map<String, Object> grade = new LinkedHashMap<>();
            grade.put("taskInfo", tasks(r.member()));
            grade.put("lvInfo", levels());
            return grade;
        });
        server.on("getBigGiftInfo", r -> gift(r.member()));
        server.on("recvBigGift", r -> receiveGift(r.member()));
        server.on("getBigGiftStatus", r -> {
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("isShow", giftDay(r.member()) < tables.newUserGifts.size() ? "1" : "0");
            status.put("kind", 1);
            status.put("bigGifImgUrl", state.image("new-user-gift"));
            status.put("linkUrl", state.page("new-package"));
            return status;
        });
        server.on("getFeedType", r -> {
            r.member();
            return state.seed.feedTypes;
        });
        server.on("addUserFeedBack", r -> addFeedback(r.member(), r.num("feedTypeId", 0), r.str("feedContent")));
        server.on("getUserFeedBackList", r -> {
            List<Map<String, Object>> newestFirst = new ArrayList<>(feedback(r.member()));
            java.util.Collections.reverse(newestFirst);
            return page(newestFirst, "feedList", r.num("currPage", 0), r.num("pageSize", 10));
        });
        server.on("delUserFeedBack", r -> {
            if (!feedback(r.member()).remove(feedItem(r.member(), r.str("feedId")))) {
                throw new ReaderServer.Fail("反馈不存在");
            }
            return setStatus();
        });
        server.on("getUserFeedBackDetail", r -> feedItem(r.member(), r.str("feedId")));
        server.on("getSysMsg", r -> page(messages(r.member(), r.num("memberGender", 0)), "msgList", r.num("currPage", 0), r.num("pageSize", 10)));
        server.on("setSysMsgStatus", r -> {
            for (Map<String, Object> message : messages(r.member(), r.member().sex)) {
                if (message.get("msgId").equals(r.num("msgId", 0))) {
                    message.put("msgReadstatus", 1);
                    return setStatus();
                }
            }
            throw new ReaderServer.Fail("消息不存在");
        });
        server.on("getUnreadMsgNum", r -> {
            int unread = 0;
            for (Map<String, Object> message : messages(r.member(), r.member().sex)) {
                unread += message.get("msgReadstatus").equals(0) ? 1 : 0;
            }
            Map<String, Object> num = new LinkedHashMap<>();
            num.put("unreadMsgNum", unread);
            return num;
        });
    }

    LocalDate today() {
        return LocalDate.now(clock);
    }

    /** Monday 0 ... Sunday 6. */
    int todayIndex() {
        return today().getDayOfWeek().getValue() - 1;
    }

    boolean signed(State.Member member, LocalDate day) {
        return signs.computeIfAbsent(member.memberId, k -> new HashSet<>()).contains(day);
    }

    /** Bit i: the member signed on day i of the current week. */
    int weekBits(State.Member member) {
        LocalDate monday = today().minusDays(todayIndex());
        int bits = 0;
        for (int i = 0; i < 7; i++) {
            bits |= signed(member, monday.plusDays(i)) ? 1 << i : 0;
        }
        return bits;
    }

    /** Signs today once, with the day's coupons from the sign table; signing again gets nothing more. */
    Map<String, Object> sign(State.Member member) {
        int coupon = 0;
        if (!signed(member, today())) {
            signs.get(member.memberId).add(today());
            coupon = tables.signCoupons.get(todayIndex());
            giveCoupons(member, coupon);
        }
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("signValue", weekBits(member));
        sign.put("coupon", coupon);
        sign.put("pushSet", signPush.getOrDefault(member.memberId, 0));
        return sign;
    }

    /** A make-up sign of one missed day before today in this week (its bit given), for beans. */
    Map<String, Object> reSign(State.Member member, int bit) throws ReaderServer.Fail {
        int day = Integer.numberOfTrailingZeros(bit);
        if (bit <= 0 || Integer.bitCount(bit) != 1 || day >= todayIndex() || (weekBits(member) & bit) != 0) {
            throw new ReaderServer.Fail("这一天不能补签");
        }
        if (member.beanNum < RESIGN_PRICE) {
            throw new ReaderServer.Fail("书豆不足");
        }
        member.beanNum -= RESIGN_PRICE;
        state.record(member, "resign", -RESIGN_PRICE).beans = -RESIGN_PRICE;
        signs.get(member.memberId).add(today().minusDays(todayIndex() - day));
        Map<String, Object> sign = new LinkedHashMap<>();
        sign.put("setStatus", 1);
        sign.put("signValue", weekBits(member));
        return sign;
    }

    /** Coupons given (sign, task, gift, level): a gift record, as account's give records list them. */
    void giveCoupons(State.Member member, int coupons) {
        if (coupons > 0) {
            member.couponNum += coupons;
            state.record(member, "gift", 0).coupons = coupons;
        }
    }

    /** Experience raises the level by the level table, each level reached giving its coupons. */
    void giveExp(State.Member member, int exp) {
        member.memberExp += exp;
        for (Level level : tables.levels) {
            if (level.lvId > member.memberLv && level.lvValue <= member.memberExp) {
                member.memberLv = level.lvId;
                giveCoupons(member, level.coupon);
            }
        }
    }

    boolean done(State.Member member, Task task) {
        switch (task.done) {
            case "shelf":
                return !member.shelf.isEmpty();
            case "bind":
                return !member.bound.isEmpty() || !member.loginMail.isEmpty();
            case "sign":
                return signed(member, today());
            case "spend":
                for (State.Record record : state.records) {
                    if (record.memberId.equals(member.memberId) && record.bookId != null && record.amount < 0
                            && Instant.ofEpochMilli(record.time).atZone(clock.getZone()).toLocalDate().equals(today())) {
                        return true;
                    }
                }
                return false;
            default:
                return member.readTime >= 30;
        }
    }

    /** A newcomer task is claimed once, a daily one once a day. */
    String claimKey(Task task) {
        return task.taskType == 2 ? String.valueOf(task.taskId) : task.taskId + "@" + today();
    }

    /**
     * The tasks with the member's state: 0 to do, 1 done (its reward to claim), 2 claimed; the *Cn texts
     * are simplified, the others in the app's language (the server converts a whole answer for charType "hk").
     */
    List<Map<String, Object>> tasks(State.Member member) {
        Set<String> mine = claimed.computeIfAbsent(member.memberId, k -> new HashSet<>());
        List<Map<String, Object>> tasks = new ArrayList<>();
        for (Task task : tables.tasks) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("taskId", task.taskId);
            info.put("taskType", task.taskType);
            info.put("taskLink", task.taskLink);
            info.put("taskStatus", mine.contains(claimKey(task)) ? 2 : done(member, task) ? 1 : 0);
            info.put("taskName", task.taskNameCn);
            info.put("taskNameCn", task.taskNameCn);
            info.put("taskDesc", task.taskDescCn);
            info.put("taskDescCn", task.taskDescCn);
            info.put("taskExp", "+" + task.exp);
            info.put("taskImg", state.image("task-" + task.taskId));
            tasks.add(info);
        }
        return tasks;
    }

    Map<String, Object> claim(State.Member member, int taskId) throws ReaderServer.Fail {
        for (Task task : tables.tasks) {
            if (task.taskId == taskId) {
                if (!done(member, task)) {
                    throw new ReaderServer.Fail("任务还未完成");
                }
                if (!claimed.computeIfAbsent(member.memberId, k -> new HashSet<>()).add(claimKey(task))) {
                    throw new ReaderServer.Fail("奖励已领取");
                }
                giveCoupons(member, task.coupon);
                giveExp(member, task.exp);
                return setStatus();
            }
        }
        throw new ReaderServer.Fail("任务不存在");
    }

    List<Map<String, Object>> levels() {
        List<Map<String, Object>> levels = new ArrayList<>();
        for (Level level : tables.levels) {
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("lvId", level.lvId);
            info.put("lvValue", level.lvValue);
            info.put("lvDesc", level.lvDesc);
            info.put("vipLevel", level.vipLevel);
            info.put("memberLvDesc", level.memberLvDesc);
            info.put("memberLvPower", level.memberLvPower);
            info.put("memberLvIconUrl", state.image("level-" + level.lvId));
            info.put("memberLvBgRrl", state.image("level-bg-" + level.lvId));
            levels.add(info);
        }
        return levels;
    }

    /** Days since the member's gift week began (0 the first day). */
    int giftDay(State.Member member) {
        return (int) ChronoUnit.DAYS.between(giftStart.computeIfAbsent(member.memberId, k -> today()), today());
    }

    Map<String, Object> gift(State.Member member) {
        Map<String, Object> gift = new LinkedHashMap<>();
        int day = giftDay(member);
        gift.put("userGiftValue", giftBits.getOrDefault(member.memberId, 0));
        gift.put("curTime", clock.millis());
        gift.put("userRegTime", clock.millis() - day * 86400000L);
        return gift;
    }

    /** Today's gift of the first seven days, once; a refusal still carries the days received. */
    Map<String, Object> receiveGift(State.Member member) throws ReaderServer.Fail {
        int day = giftDay(member);
        int bits = giftBits.getOrDefault(member.memberId, 0);
        ReaderServer.Fail fail = day >= tables.newUserGifts.size() ? new ReaderServer.Fail("新人礼包已结束")
                : (bits & 1 << day) != 0 ? new ReaderServer.Fail("今天的礼包已领取") : null;
        if (fail != null) {
            fail.data = gift(member);
            throw fail;
        }
        giftBits.put(member.memberId, bits | 1 << day);
        giveCoupons(member, tables.newUserGifts.get(day));
        return gift(member);
    }

    List<Map<String, Object>> feedback(State.Member member) {
        return feedback.computeIfAbsent(member.memberId, k -> new ArrayList<>());
    }

    Map<String, Object> feedItem(State.Member member, String feedId) throws ReaderServer.Fail {
        for (Map<String, Object> item : feedback(member)) {
            if (item.get("feedId").equals(feedId)) {
                return item;
            }
        }
        throw new ReaderServer.Fail("反馈不存在");
    }

    /** A feedback of a known type and 10 to 500 characters; the server answers it at once, naming its type. */
    Map<String, Object> addFeedback(State.Member member, int typeId, String content) throws ReaderServer.Fail {
        Object typeName = null;
        for (Map<String, Object> type : state.seed.feedTypes) {
            typeName = ((Number) type.get("feedTypeId")).intValue() == typeId ? type.get("feedTypeDesc") : typeName;
        }
        if (typeName == null) {
            throw new ReaderServer.Fail("请选择问题类型");
        }
        if (content.trim().length() < 10 || content.length() > 500) {
            throw new ReaderServer.Fail("反馈内容需在10到500字之间");
        }
        long now = clock.millis();
        Map<String, Object> item = new LinkedHashMap<>();
        item.put("feedId", String.valueOf(nextId++));
        item.put("feedTypeId", typeId);
        item.put("feedTypeDes", typeName);
        item.put("feedContent", content);
        item.put("feedCreatetime", now);
        item.put("replyFlag", 1);
        item.put("replyCreatetime", now);
        item.put("replyContent", "您反馈的「" + typeName + "」已收到，我们会尽快处理，感谢您的支持。");
        feedback(member).add(item);
        return setStatus();
    }

    /**
     * The messages the server writes for a member on its first asking, newest first: a welcome, a new
     * book of the member's gender (opens the book) and the welfare page (opens the link).
     */
    List<Map<String, Object>> messages(State.Member member, int gender) {
        return messages.computeIfAbsent(member.memberId, k -> {
            State.Book newest = null;
            for (State.Book book : state.books.values()) {
                newest = book.gender == gender || newest == null ? book : newest;
            }
            List<Map<String, Object>> list = new ArrayList<>();
            list.add(message(1, newest.bookId, "新书上架", "新书《" + newest.bookName + "》上架了，快来阅读吧"));
            list.add(message(2, state.page("welfare-notice"), "福利活动", "每日签到领书券，连续签到奖励更多"));
            list.add(message(3, "", "欢迎", "欢迎来到Reader，祝您阅读愉快"));
            return list;
        });
    }

    Map<String, Object> message(int type, String value, String title, String content) {
        int id = nextId++;
        Map<String, Object> extras = new LinkedHashMap<>();
        extras.put("msgId", id);
        extras.put("msgType", type);
        extras.put("msgValue", value);
        Map<String, Object> message = new LinkedHashMap<>();
        message.put("msgId", id);
        message.put("msgCreatetime", clock.millis() - type * 3600000L);
        message.put("msgReadstatus", 0);
        message.put("msgTitle", title);
        message.put("msgContent", content);
        message.put("msgExtras", extras);
        return message;
    }

    static Map<String, Object> setStatus() {
        Map<String, Object> status = new LinkedHashMap<>();
        status.put("setStatus", 1);
        return status;
    }

    /** One page of a list (currPage from 0) in the app's BaseData envelope. */
    static Map<String, Object> page(List<Map<String, Object>> all, String listName, int currPage, int pageSize) {
        pageSize = Math.max(1, pageSize);
        Map<String, Object> page = new LinkedHashMap<>();
        page.put("allPages", (all.size() + pageSize - 1) / pageSize);
        page.put("currPage", currPage);
        page.put("pageSize", pageSize);
        page.put("totalSize", all.size());
        page.put(listName, new ArrayList<>(all.subList(Math.min(all.size(), currPage * pageSize), Math.min(all.size(), (currPage + 1) * pageSize))));
        return page;
    }
}
