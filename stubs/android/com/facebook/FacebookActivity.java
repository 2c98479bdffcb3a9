/*
 * Stand-in for the Facebook SDK's com.facebook.FacebookActivity, the login screen: it signs in
 * the stand-in's own Facebook account at once and returns its token and user id to the caller
 * (request code of LoginManager). Nothing outside is called.
 */
package com.facebook;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import java.util.ArrayList;

public class FacebookActivity extends Activity {
    /** The stand-in's own account. */
    public static final String USER_ID = "100000000000001";
    public static final String NAME = "Facebook 用户";
    public static final String EXTRA_ACCESS_TOKEN = "com.facebook.standin.ACCESS_TOKEN";
    public static final String EXTRA_USER_ID = "com.facebook.standin.USER_ID";
    public static final String EXTRA_PERMISSIONS = "com.facebook.standin.PERMISSIONS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> permissions = getIntent().getStringArrayListExtra(EXTRA_PERMISSIONS);
        Intent data = new Intent()
                .putStringArrayListExtra(EXTRA_PERMISSIONS, permissions == null ? new ArrayList<>() : permissions)
                .putExtra(EXTRA_ACCESS_TOKEN, "standin-facebook-token-" + USER_ID)
                .putExtra(EXTRA_USER_ID, USER_ID);
        setResult(RESULT_OK, data);
        finish();
    }
}
