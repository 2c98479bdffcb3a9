/*
 * Server replacement, the account: e-mail codes, registration and password reset, binding an open id,
 * nickname and avatar; the recharge sets, the Google Play purchase reports that credit the member,
 * the read-book gift pack, and the records of recharges, gifts and spending.
 */
package server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

public class AccountEndpoints {
    static final long DAY = 24 * 60 * 60 * 1000L;
    /** Bonus coupons of a recharge stay valid this many days; the gift pack's for its renew cycle. */
    static final int GIFT_DAYS = 30;
    static final String EMAIL = "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*";

    private final State state;
    /** The last code mailed to each address (lower case). */
    private final Map<String, String> codes = new HashMap<>();
    /** Purchase tokens already credited: a token credits once. */
    private final Set<String> reported = new HashSet<>();
    /** The recharge set type of each recharge and gift record, and how many days a gift stays valid. */
    private final Map<State.Record, int[]> types = new IdentityHashMap<>();
    private final Random random = new Random();
    private int uploads;

    public AccountEndpoints(ReaderServer server) {
        state = server.state;
        server.on("getVerificCode", r -> {
            String mail = r.str("loginMail");
            if (!mail.matches(EMAIL)) {
                throw new ReaderServer.Fail("邮箱格式不正确");
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mail.toLowerCase(), code);
            // No mail is sent in this stub: the code only goes to the server's standard output.
            System.out.println("[server] verification code for " + mail + ": " + code);
            return status(1);
        });
        server.on("memberMailReg", r -> {
            String mail = r.str("loginMail");
            takeCode(mail, r.str("loginVerificCode"));
            if (byMail(mail) != null) {
                throw new ReaderServer.Fail("该邮箱已注册");
            }
            State.Member guest = r.memberOrNull();
            State.Member member = state.newMember(4, guest == null ? 0 : guest.sex);
            member.loginMail = mail;
            member.loginPass = r.str("loginPass");
            return member;
        });
        server.on("memberRetrievePass", r -> {
            State.Member member = byMail(r.str("loginMail"));
            if (member == null) {
                throw new ReaderServer.Fail("该邮箱未注册");
            }
            takeCode(r.str("loginMail"), r.str("loginVerificCode"));
            member.loginPass = r.str("loginPass");
            return status(1);
        });
        server.on("userBind", r -> {
            State.Member member = r.member();
            int type = r.num("bindType", 0);
            String openId = r.str("openId");
            for (State.Member m : state.members.values()) {
                if (m != member && (openId.equals(m.bound.get(type)) || (m.loginType == type && m.openId.equals(openId)))) {
                    throw new ReaderServer.Fail("该账号已绑定其他用户");
                }
            }
            member.bound.put(type, openId);
            member.loginType = type;
            member.memberLoginType = type;
            member.openId = openId;
            member.nickName = r.str("nickName").isEmpty() ? member.nickName : r.str("nickName");
            member.headImg = r.str("headImg");
            return member;
        });
        server.on("setNickName", r -> {
            State.Member member = r.member();
            if (r.str("nickName").trim().isEmpty()) {
                throw new ReaderServer.Fail("昵称不能为空");
            }
            member.nickName = r.str("nickName");
            Map<String, Object> answer = status(1);
            answer.put("nickName", member.nickName);
            return answer;
        });
        server.on("setHeadimg", r -> {
            State.Member member = r.member();
            byte[] image = r.files.get("imgHead");
            if (image == null || image.length == 0) {
                throw new ReaderServer.Fail("请选择头像");
            }
            String name = "avatar-" + member.memberId + "-" + (++uploads);
            state.images.put(name + ".png", image);
            member.headImg = state.image(name);
            Map<String, Object> answer = status(1);
            answer.put("imgHeadUrl", member.headImg);
            return answer;
        });
        server.on("getRechargeSet", r -> {
            r.member();
            List<Map<String, Object>> sets = new ArrayList<>();
            for (Map<String, Object> set : state.seed.rechargeSets) {
                Map<String, Object> item = new LinkedHashMap<>();
                set.forEach((key, value) -> item.put(key, value instanceof Double ? (Object) ((Double) value).intValue() : value));
                sets.add(item);
            }
            sets.sort((a, b) -> Integer.compare(num(a, "rechargeSort"), num(b, "rechargeSort")));
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("rechargeSetList", sets);
            return answer;
        });
        server.on("checkGoogleInPurchase", r -> checkPurchase(r.member(), r));
        server.on("recLookBookGiftCoupon", r -> giftPack(r.member()));
        server.on("getRechargeRecord", r -> records(r, "rechargeList", false));
        server.on("getGiveRecord", r -> records(r, "giveList", true));
        server.on("getConsumeRecord", r -> {
            State.Member member = r.member();
            List<Map<String, Object>> items = new ArrayList<>();
            for (int i = state.records.size() - 1; i >= 0; i--) {
                State.Record record = state.records.get(i);
                if (record.memberId.equals(member.memberId) && record.amount < 0) {
                    // One line for each currency the spending took: 1 beans, 2 coupons.
                    for (int payType = 1; payType <= 2; payType++) {
                        double paid = payType == 1 ? -record.beans : -record.coupons;
                        if (paid > 0) {
                            Map<String, Object> item = new LinkedHashMap<>();
                            item.put("bookId", record.bookId);
                            item.put("bookName", record.bookName);
                            item.put("chapterName", record.chapterName);
                            item.put("payTime", record.time);
                            item.put("payNum", (int) paid);
                            item.put("payType", payType);
                            items.add(item);
                        }
                    }
                }
            }
            return page(r, "consumeList", items);
        });
    }

    /**
     * A purchase report: the purchase data must carry the token and match its signature (the billing
     * stand-in signs with the data's SHA-256, where Play signs with its key), else 2 (check failed).
     * Each token credits once; a report of a credited token answers the balances unchanged.
     */
    private Map<String, Object> checkPurchase(State.Member member, Request r) {
        String token = r.str("purchaseToken");
        JsonObject data;
        try {
            data = JsonParser.parseString(r.str("purchaseData")).getAsJsonObject();
        } catch (RuntimeException e) {
            return checked(member, 2);
        }
        Map<String, Object> set = null;
        String productId = data.has("productId") ? data.get("productId").getAsString() : r.str("productId");
        for (Map<String, Object> s : state.seed.rechargeSets) {
            set = productId.equals(s.get("commodityId")) ? s : set;
        }
        if (token.isEmpty() || set == null || !data.has("purchaseToken") || !token.equals(data.get("purchaseToken").getAsString())
                || !digest(r.str("purchaseData")).equals(r.str("dataSignature"))) {
            return checked(member, 2);
        }
        if (!reported.add(token)) {
            return checked(member, 1);
        }
        int type = num(set, "rechargeOrderType");
        member.beanNum += num(set, "beanNum");
        member.couponNum += num(set, "couponNum");
        // A recharge's amount is what was paid, in cents (the recharge record shows it so).
        State.Record recharge = state.record(member, "recharge", num(set, "rechargePrice"));
        recharge.beans = num(set, "beanNum");
        recharge.coupons = num(set, "couponNum");
        types.put(recharge, new int[]{type, 0});
        if (num(set, "couponNum") > 0) {
            State.Record gift = state.record(member, "gift", 0);
            gift.coupons = num(set, "couponNum");
            gift.time = recharge.time;
            types.put(gift, new int[]{type, type == 4 ? num(set, "rechargeRenewCycle") : GIFT_DAYS});
        }
        if (type != 0 && type != 4) {
            // A membership: its renew cycle is added to what is left of the current one.
            member.memberOrderType = type;
            member.memberOrderEndTime = Math.max(System.currentTimeMillis(), member.memberOrderEndTime)
                    + num(set, "rechargeRenewCycle") * DAY;
            member.discount = set.containsKey("discount") ? num(set, "discount") : member.discount;
        }
        return checked(member, 1);
    }

    private Map<String, Object> checked(State.Member member, int checkStatus) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("checkStatus", checkStatus);
        answer.put("beanNum", member.beanNum);
        answer.put("couponNum", member.couponNum);
        answer.put("memberOrderType", member.memberOrderType);
        answer.put("memberOrderEndTime", member.memberOrderEndTime);
        return answer;
    }

    /** The read-book gift pack: 0 none bought, 1 a pack still valid (its coupons, days left), 2 used up. */
    private Map<String, Object> giftPack(State.Member member) {
        State.Record pack = null;
        for (State.Record record : state.records) {
            if (record.memberId.equals(member.memberId) && "gift".equals(record.kind) && types.getOrDefault(record, new int[2])[0] == 4) {
                pack = record;
            }
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        long left = pack == null ? 0 : pack.time + types.get(pack)[1] * DAY - System.currentTimeMillis();
        answer.put("revStatus", pack == null ? 0 : left > 0 ? 1 : 2);
        answer.put("couponNum", pack == null ? 0 : (int) pack.coupons);
        answer.put("surplusDays", (int) Math.max(0, (left + DAY - 1) / DAY));
        return answer;
    }

    /** Recharges (rechargeList) or gifts (giveList) of the member, newest first. */
    private Map<String, Object> records(Request r, String listName, boolean gifts) throws ReaderServer.Fail {
        State.Member member = r.member();
        // Coupons are spent from the oldest gift on.
        double spent = 0;
        List<State.Record> mine = new ArrayList<>();
        for (State.Record record : state.records) {
            if (record.memberId.equals(member.memberId)) {
                spent -= Math.min(0, record.coupons);
                if (record.kind.equals(gifts ? "gift" : "recharge")) {
                    mine.add(record);
                }
            }
        }
        List<Map<String, Object>> items = new ArrayList<>();
        for (State.Record record : mine) {
            Map<String, Object> item = new LinkedHashMap<>();
            int[] type = types.getOrDefault(record, new int[]{0, GIFT_DAYS});
            if (gifts) {
                double used = Math.min(spent, record.coupons);
                spent -= used;
                item.put("giveType", type[0]);
                item.put("couponNum", (int) record.coupons);
                item.put("useNum", used);
                item.put("useStatus", used >= record.coupons ? 1 : 0);
                item.put("startTime", record.time);
                item.put("endTime", record.time + type[1] * DAY);
            } else {
                item.put("rechargeType", type[0]);
                item.put("beanNum", (int) record.beans);
                item.put("amount", record.amount);
                item.put("rechargeTime", record.time);
            }
            items.add(0, item);
        }
        return page(r, listName, items);
    }

    /** One page of the list, as BaseData has it (currPage from 0). */
    static Map<String, Object> page(Request r, String listName, List<Map<String, Object>> items) {
        int size = Math.max(1, r.num("pageSize", 10));
        int current = Math.max(0, r.num("currPage", 0));
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put(listName, items.subList(Math.min(items.size(), current * size), Math.min(items.size(), (current + 1) * size)));
        answer.put("allPages", (items.size() + size - 1) / size);
        answer.put("currPage", current);
        answer.put("pageSize", size);
        answer.put("totalSize", items.size());
        return answer;
    }

    private State.Member byMail(String mail) {
        for (State.Member m : state.members.values()) {
            if (!m.loginMail.isEmpty() && m.loginMail.equalsIgnoreCase(mail)) {
                return m;
            }
        }
        return null;
    }

    /** The code mailed to the address is used up by a right guess; a wrong one is refused. */
    private void takeCode(String mail, String code) throws ReaderServer.Fail {
        if (code.isEmpty() || !code.equals(codes.get(mail.toLowerCase()))) {
            throw new ReaderServer.Fail("验证码错误");
        }
        codes.remove(mail.toLowerCase());
    }

    private static Map<String, Object> status(int setStatus) {
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("setStatus", setStatus);
        return answer;
    }

    private static int num(Map<String, Object> map, String key) {
        Object value = map.get(key);
        return value instanceof Number ? ((Number) value).intValue() : 0;
    }

    private static String digest(String data) {
        try {
            return Base64.getEncoder().encodeToString(MessageDigest.getInstance("SHA-256").digest(data.getBytes(StandardCharsets.UTF_8)));
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
