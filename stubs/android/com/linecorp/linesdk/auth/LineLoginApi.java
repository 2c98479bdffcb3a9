/*
 * Stand-in for the LINE SDK's com.linecorp.linesdk.auth.LineLoginApi: the login intent opens the
 * stand-in's login screen (internal.LineAuthenticationActivity), and its result is read back here.
 */
package com.linecorp.linesdk.auth;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import com.linecorp.linesdk.LineAccessToken;
import com.linecorp.linesdk.LineApiError;
import com.linecorp.linesdk.LineApiResponseCode;
import com.linecorp.linesdk.LineCredential;
import com.linecorp.linesdk.LineProfile;
import com.linecorp.linesdk.auth.internal.LineAuthenticationActivity;

public final class LineLoginApi {

    private LineLoginApi() {
    }

    public static Intent getLoginIntent(Context context, String channelId, LineAuthenticationParams params) {
        // The params are ignored, so the requested scopes never reach the login screen, unlike the
        // LINE SDK, which sends them with the login request.
        return new Intent(context, LineAuthenticationActivity.class)
                .putExtra(LineAuthenticationActivity.EXTRA_CHANNEL_ID, channelId);
    }

    public static LineLoginResult getLoginResultFromIntent(Intent intent) {
        if (intent == null) {
            return new LineLoginResult(LineApiResponseCode.INTERNAL_ERROR, null, null,
                    new LineApiError(-1, "Callback intent is null"));
        }
        if (!intent.hasExtra(LineAuthenticationActivity.EXTRA_USER_ID)) {
            return new LineLoginResult(LineApiResponseCode.CANCEL, null, null, LineApiError.DEFAULT);
        }
        String picture = intent.getStringExtra(LineAuthenticationActivity.EXTRA_PICTURE_URL);
        LineProfile profile = new LineProfile(intent.getStringExtra(LineAuthenticationActivity.EXTRA_USER_ID),
                intent.getStringExtra(LineAuthenticationActivity.EXTRA_DISPLAY_NAME),
                picture == null ? null : Uri.parse(picture));
        LineCredential credential = new LineCredential(
                new LineAccessToken(intent.getStringExtra(LineAuthenticationActivity.EXTRA_ACCESS_TOKEN)));
        return new LineLoginResult(LineApiResponseCode.SUCCESS, profile, credential, LineApiError.DEFAULT);
    }
}
