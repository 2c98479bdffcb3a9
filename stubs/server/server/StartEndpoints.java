/*
 * Server replacement, start and sign-in: guests by device id, open-id and e-mail logins, the dialog
 * config, member info and the activities (adverts) that the app keeps.
 */
package server;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class StartEndpoints {
    /** Activity (advert) types: 1 recharge page, 2 splash, 3 welfare banner, 4 reader page. */
    public static final int[] ACTIVITY_TYPES = {1, 2, 3, 4};

    public static void register(ReaderServer server) {
        State state = server.state;
        server.on("login", r -> login(state, r));
        server.on("memberMailLogin", r -> {
            State.Member member = null;
            for (State.Member m : state.members.values()) {
                if (!m.loginMail.isEmpty() && m.loginMail.equalsIgnoreCase(r.str("loginMail"))) {
                    member = m;
                }
            }
            if (member == null || !member.loginPass.equals(r.str("loginPass"))) {
                throw new ReaderServer.Fail("邮箱或密码错误");
            }
            return state.issueToken(member);
        });
        server.on("getConfigList", r -> configList());
        server.on("getMemberInfo", r -> memberInfo(r.member()));
        server.on("getActivityInfo", r -> {
            List<Map<String, Object>> activities = new ArrayList<>();
            for (int type : ACTIVITY_TYPES) {
                Map<String, Object> activity = new LinkedHashMap<>();
                activity.put("activityId", (long) type);
                activity.put("activityType", type);
                activity.put("activityImg", state.image("activity-" + type));
                activity.put("activityLink", state.page("activity-" + type));
                activities.add(activity);
            }
            return activities;
        });
    }

    /**
     * A guest (login type 0) is the device's member: the devId header finds it, or a new one is made.
     * An open-id login (types 1-3) finds the member that the id was used or bound by, or makes one.
     */
    static State.Member login(State state, Request r) {
        int type = r.num("loginType", 0);
        String devId = String.valueOf(r.header("devId"));
        String openId = r.str("openId");
        for (State.Member m : state.members.values()) {
            boolean same = type == 0 ? m.loginType == 0 && m.devId.equals(devId)
                    : openId.equals(m.bound.get(type)) || (m.loginType == type && m.openId.equals(openId));
            if (same) {
                return state.issueToken(m);
            }
        }
        State.Member member = state.newMember(type, r.num("sex", 0));
        member.devId = devId;
        if (type != 0) {
            member.openId = openId;
            member.bound.put(type, openId);
            member.nickName = r.str("nickName").isEmpty() ? member.nickName : r.str("nickName");
            member.headImg = r.str("headImg");
        }
        return member;
    }

    /** Every dialog the app asks about (new package, exit login, recommend, remind) is switched on. */
    static Map<String, Object> configList() {
        List<Map<String, Object>> items = new ArrayList<>();
        for (int key = 1; key <= 4; key++) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("configKey", key);
            item.put("configValue", 1);
            items.add(item);
        }
        Map<String, Object> config = new LinkedHashMap<>();
        config.put("configList", items);
        return config;
    }

    static Map<String, Object> memberInfo(State.Member member) {
        Map<String, Object> info = new LinkedHashMap<>();
        info.put("beanNum", (int) member.beanNum);
        info.put("couponNum", (int) member.couponNum);
        info.put("memberExp", member.memberExp);
        info.put("memberLv", member.memberLv);
        info.put("readTime", String.valueOf(member.readTime));
        info.put("memberOrderEndTime", member.memberOrderEndTime);
        info.put("memberOrderType", member.memberOrderType);
        return info;
    }
}
