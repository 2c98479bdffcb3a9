/*
 * Walks a guest through the account screens to check inputs that the app refuses with a toast
 * while the server stays untouched, and the consume record page when nothing has been spent.
 */
package com.pelnemex.reader.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.ConsumeRecordActivity;
import com.pelnemex.reader.activity.UpdateInfoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import launcher.Host;
import server.State;

/** The limits the account's screens keep before they ask the server, and an empty record page. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    private static String string(int id) {
        return RuntimeEnvironment.getApplication().getString(id);
    }

    @Test
    public void aLongNicknameAndAMalformedAddressAreRefusedAndAnEmptyRecordSaysSo() {
        Host host = new Host().guest(0);
        State.Member member = Host.server().state.members.get(App.getMemberId());
        String nickName = member.nickName;

        // The nickname is 17 characters long; it is refused, the screen stays open and the
        // server's nickname is unchanged.
        host.tap("tab_user").tap("edit_detail").tap("user_rl").type("input", "一二三四五六七八九十一二三四五六七").tap("保存");
        assertEquals(string(R.string.update_tips), ShadowToast.getTextOfLatestToast());
        assertTrue(host.top() instanceof UpdateInfoActivity);
        assertEquals(nickName, member.nickName);

        // reader@mail has no dot after the @, and the code request is refused as a bad format.
        host.back().back().tap("icon").tap("bind_account_tv").tap("sign_up_now").type("account", "reader@mail").tap("bt_check_code");
        assertEquals(string(R.string.incorrect_format), ShadowToast.getTextOfLatestToast());

        // The guest has spent nothing, so the consume record page shows its empty text.
        host.back().back().tap("not_receive").back().tap("recharge_record").tap("消费记录");
        assertTrue(host.top() instanceof ConsumeRecordActivity);
        assertTrue(host.screen().contains(string(R.string.empty_consume)));
    }
}
