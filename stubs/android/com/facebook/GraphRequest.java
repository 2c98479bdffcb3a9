/*
 * Stand-in for the Facebook SDK's com.facebook.GraphRequest: the "me" request answers, on the main
 * looper, with the profile of the stand-in's own account (FacebookActivity) for its token; no
 * network is used.
 */
package com.facebook;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONException;
import org.json.JSONObject;

public class GraphRequest {

    public interface GraphJSONObjectCallback {
        void onCompleted(JSONObject object, GraphResponse response);
    }

    private final AccessToken accessToken;
    private final GraphJSONObjectCallback callback;

    private GraphRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        this.accessToken = accessToken;
        this.callback = callback;
    }

    public static GraphRequest newMeRequest(AccessToken accessToken, GraphJSONObjectCallback callback) {
        return new GraphRequest(accessToken, callback);
    }

    public void executeAsync() {
        new Handler(Looper.getMainLooper()).post(() -> {
            JSONObject me = null;
            if (accessToken != null && FacebookActivity.USER_ID.equals(accessToken.getUserId())) {
                try {
                    me = new JSONObject().put("id", FacebookActivity.USER_ID).put("name", FacebookActivity.NAME);
                } catch (JSONException e) {
                    throw new IllegalStateException(e);
                }
            }
            if (callback != null) {
                callback.onCompleted(me, new GraphResponse(this, me));
            }
        });
    }
}
