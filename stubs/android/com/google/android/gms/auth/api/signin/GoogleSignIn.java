/*
 * Stand-in for Google Play services' com.google.android.gms.auth.api.signin.GoogleSignIn: reads the
 * account that the sign-in screen (internal.SignInHubActivity) returned.
 */
package com.google.android.gms.auth.api.signin;

import android.content.Intent;
import android.net.Uri;

import com.google.android.gms.auth.api.signin.internal.SignInHubActivity;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public final class GoogleSignIn {
    /** CommonStatusCodes.INTERNAL_ERROR, the answer to a missing result. */
    private static final int INTERNAL_ERROR = 8;

    private GoogleSignIn() {
    }

    public static Task<GoogleSignInAccount> getSignedInAccountFromIntent(Intent data) {
        if (data == null) {
            return Tasks.forException(new ApiException(INTERNAL_ERROR));
        }
        if (!data.hasExtra(SignInHubActivity.EXTRA_ID)) {
            return Tasks.forException(new ApiException(
                    data.getIntExtra(SignInHubActivity.EXTRA_STATUS, GoogleSignInStatusCodes.SIGN_IN_CANCELLED)));
        }
        String photo = data.getStringExtra(SignInHubActivity.EXTRA_PHOTO_URL);
        return Tasks.forResult(new GoogleSignInAccount(data.getStringExtra(SignInHubActivity.EXTRA_ID),
                data.getStringExtra(SignInHubActivity.EXTRA_NAME), data.getStringExtra(SignInHubActivity.EXTRA_EMAIL),
                photo == null ? null : Uri.parse(photo), data.getStringExtra(SignInHubActivity.EXTRA_ID_TOKEN)));
    }
}
