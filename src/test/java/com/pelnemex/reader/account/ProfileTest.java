/*
 * Checks the member's own pages through the launcher Host, treating the server's state as the
 * record of what was saved. The tests edit the nickname and avatar, clear the book cache, log out,
 * and read the balances that the user tab shows after they are set directly in server state.
 */
package com.pelnemex.reader.account;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.widget.TextView;

import com.pelnemex.reader.App;
import com.pelnemex.reader.R;
import com.pelnemex.reader.activity.InfoActivity;
import com.pelnemex.reader.activity.LoginActivity;
import com.pelnemex.reader.activity.SystemSettingActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import launcher.Host;
import resources.AppPaths;
import server.State;
import util.CacheUtil;
import util.FileUtil;
import util.PreferenceHelper;

/** The member's own pages: profile, settings and the user tab. */
@RunWith(RobolectricTestRunner.class)
public class ProfileTest {

    private static String text(Host host, String id) {
        return ((TextView) host.find(id)).getText().toString();
    }

    @Test
    public void aNewNicknameAndAnAvatarReachTheServer() throws IOException {
        Host host = new Host().guest(0);
        State.Member member = Host.server().state.members.get(App.getMemberId());
        host.tap("tab_user").tap("edit_detail");
        assertTrue(host.top() instanceof InfoActivity);

        // The new nickname reaches the server and shows on InfoActivity, which stays open.
        host.tap("user_rl").type("input", "夜读人").tap("保存");
        assertEquals("夜读人", member.nickName);
        assertTrue(host.top() instanceof InfoActivity);
        assertEquals("夜读人", text(host, "username"));

        // The user allowed the gallery before, and picks a picture there.
        Application app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        byte[] picture = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        File file = new File(app.getFilesDir(), "picked.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(picture);
        }
        host.tap("head_rl").tap("photo");
        shadowOf(host.top()).receiveResult(new Intent(Intent.ACTION_PICK).setType("image/*"), Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(file)));
        host.settle();

        assertTrue(member.headImg, member.headImg.startsWith(Host.server().baseUrl() + "img/"));
        // The last segment of the avatar URL is the key of the uploaded bytes in the server's
        // image map, and those bytes must equal the ones written to the file.
        String name = member.headImg.substring(member.headImg.lastIndexOf('/') + 1);
        assertArrayEquals(picture, Host.server().state.images.get(name));
        // startsWith allows the local copy of the URL to carry extra text after the server's URL.
        assertTrue(App.getUser().headImg.startsWith(member.headImg));
        assertEquals(app.getString(R.string.update_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void clearingTheCacheEmptiesIt() throws IOException {
        Host host = new Host().guest(1);
        // A fresh device has no books cached (the folder outlives a test: AppPaths keeps the first one's).
        CacheUtil.clearDirectory(AppPaths.bookCacheDir);
        File chapter = FileUtil.getFile("1001", "1");
        try (FileOutputStream out = new FileOutputStream(chapter)) {
            // 512 × 1024 bytes is 0.5 MiB, which the settings screen shows as 0.5M.
            out.write(new byte[512 * 1024]);
        }
        host.tap("tab_user").tap("系统设置");
        assertTrue(host.top() instanceof SystemSettingActivity);
        assertEquals("0.5M", text(host, "size"));

        // Confirming empties the cache: the chapter file is gone and the size reads 0M, but the
        // folder itself is kept.
        host.tap("cache_rl").tap("tv_dialog_positive");
        assertFalse(chapter.exists());
        assertEquals(0, FileUtil.getFolderSize());
        assertEquals("0M", text(host, "size"));
        assertTrue(new File(AppPaths.bookCacheDir).isDirectory());
    }

    @Test
    public void logOutLeavesAGuest() {
        State.Member member = LoginTest.mailMember("leaving@mail.example", "secret1");
        Host host = LoginTest.toLogin();
        // Logs in as an e-mail member first, so there is a real account to leave.
        LoginTest.logIn(host, "leaving@mail.example", "secret1");
        assertEquals(member.memberId, App.getMemberId());

        host.tap("tab_user").tap("系统设置").tap("logout").tap("tv_dialog_positive");
        assertTrue(host.top() instanceof LoginActivity);
        // Logging out returns to LoginActivity signed in as a different member of login type 0;
        // the default of true in getBoolean makes a missing sp_login key fail the check.
        assertNotEquals(member.memberId, App.getMemberId());
        assertEquals(0, Host.server().state.members.get(App.getMemberId()).loginType);
        assertFalse(PreferenceHelper.getInstance().getBoolean("sp_login", true));
    }

    @Test
    public void theUserTabShowsTheMembersBalances() {
        Host host = new Host().guest(0);
        State.Member member = Host.server().state.members.get(App.getMemberId());
        // The balances are changed only on the server before the tab opens, so the tab must show
        // values it read from the server.
        member.beanNum = 250;
        member.couponNum = 30;
        host.tap("tab_user");

        assertEquals("250", text(host, "show_beans"));
        assertEquals("30", text(host, "show_coupon"));
        assertTrue(text(host, "show_id").contains(member.memberUuid));
        // The welfare's system messages start unread: the first row shows its dot.
        assertTrue(host.find("read_shape").isShown());
        host.tap("系统设置");
        assertTrue(host.top() instanceof SystemSettingActivity);
    }
}
