/*
 * Stand-in for Google Play services' sign-in screen
 * (com.google.android.gms.auth.api.signin.internal.SignInHubActivity): it signs in the stand-in's
 * own Google account at once and returns it to the caller. Nothing outside is called.
 */
package com.google.android.gms.auth.api.signin.internal;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class SignInHubActivity extends Activity {
    /** The stand-in's own account. */
    public static final String ID = "110000000000000000001";
    public static final String NAME = "Google 用户";
    public static final String EMAIL = "google.user@standin.invalid";
    public static final String PHOTO_URL = "https://profile.standin.invalid/google/" + ID + ".png";

    public static final String EXTRA_ID_TOKEN_REQUESTED = "com.google.android.gms.standin.ID_TOKEN_REQUESTED";
    public static final String EXTRA_ID = "com.google.android.gms.standin.ID";
    public static final String EXTRA_NAME = "com.google.android.gms.standin.NAME";
    public static final String EXTRA_EMAIL = "com.google.android.gms.standin.EMAIL";
    public static final String EXTRA_PHOTO_URL = "com.google.android.gms.standin.PHOTO_URL";
    public static final String EXTRA_ID_TOKEN = "com.google.android.gms.standin.ID_TOKEN";
    public static final String EXTRA_STATUS = "com.google.android.gms.standin.STATUS";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent data = new Intent()
                .putExtra(EXTRA_ID, ID)
                .putExtra(EXTRA_NAME, NAME)
                .putExtra(EXTRA_EMAIL, EMAIL)
                .putExtra(EXTRA_PHOTO_URL, PHOTO_URL);
        if (getIntent().getBooleanExtra(EXTRA_ID_TOKEN_REQUESTED, false)) {
            data.putExtra(EXTRA_ID_TOKEN, "standin-google-id-token-" + ID);
        }
        setResult(RESULT_OK, data);
        finish();
    }
}
