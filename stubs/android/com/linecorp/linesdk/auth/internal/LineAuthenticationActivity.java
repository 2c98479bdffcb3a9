/*
 * Stand-in for the LINE SDK's login screen
 * (com.linecorp.linesdk.auth.internal.LineAuthenticationActivity): it signs in the stand-in's own
 * LINE account at once and returns its profile and token to the caller. Nothing outside is called.
 */
package com.linecorp.linesdk.auth.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class LineAuthenticationActivity extends Activity {
    /** The stand-in's own account. */
    public static final String USER_ID = "U00000000000000000000000000000001";
    public static final String DISPLAY_NAME = "LINE 用户";
    public static final String PICTURE_URL = "https://profile.standin.invalid/line/" + USER_ID + ".png";

    public static final String EXTRA_CHANNEL_ID = "com.linecorp.linesdk.standin.CHANNEL_ID";
    public static final String EXTRA_USER_ID = "com.linecorp.linesdk.standin.USER_ID";
    public static final String EXTRA_DISPLAY_NAME = "com.linecorp.linesdk.standin.DISPLAY_NAME";
    public static final String EXTRA_PICTURE_URL = "com.linecorp.linesdk.standin.PICTURE_URL";
    public static final String EXTRA_ACCESS_TOKEN = "com.linecorp.linesdk.standin.ACCESS_TOKEN";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // EXTRA_CHANNEL_ID is never read, so every channel signs in the same fixed account, unlike
        // the LINE SDK, which logs in to the channel it is given.
        Intent data = new Intent()
                .putExtra(EXTRA_USER_ID, USER_ID)
                .putExtra(EXTRA_DISPLAY_NAME, DISPLAY_NAME)
                .putExtra(EXTRA_PICTURE_URL, PICTURE_URL)
                .putExtra(EXTRA_ACCESS_TOKEN, "standin-line-token-" + USER_ID);
        setResult(RESULT_OK, data);
        finish();
    }
}
