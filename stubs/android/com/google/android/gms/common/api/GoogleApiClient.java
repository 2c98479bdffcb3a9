/*
 * Stand-in for Google Play services' com.google.android.gms.common.api.GoogleApiClient: holds the
 * APIs and their options; connecting needs no service here, so it always succeeds.
 */
package com.google.android.gms.common.api;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;

import java.util.HashMap;
import java.util.Map;

public class GoogleApiClient {

    public interface OnConnectionFailedListener {
        void onConnectionFailed(ConnectionResult result);
    }

    private final Context context;
    private final Map<Api<?>, Object> options;
    private boolean connected;

    private GoogleApiClient(Context context, Map<Api<?>, Object> options) {
        this.context = context;
        this.options = options;
    }

    public Context getContext() {
        return context;
    }

    @SuppressWarnings("unchecked")
    public <O> O getOptions(Api<O> api) {
        return (O) options.get(api);
    }

    /**
     * Marks the client connected at once, with no callbacks, where Play services connects
     * asynchronously and reports the outcome to listeners.
     */
    public void connect() {
        connected = true;
    }

    public boolean isConnected() {
        return connected;
    }

    public void disconnect() {
        connected = false;
    }

    public static final class Builder {
        private final Context context;
        private final Map<Api<?>, Object> options = new HashMap<>();

        public Builder(Context context) {
            this.context = context;
        }

        /**
         * Ignores both arguments, so nothing connects or disconnects the client with the activity,
         * unlike Play services, which manages it along the activity's lifecycle.
         */
        public Builder enableAutoManage(FragmentActivity activity, OnConnectionFailedListener listener) {
            return this;
        }

        public <O> Builder addApi(Api<O> api, O apiOptions) {
            options.put(api, apiOptions);
            return this;
        }

        public GoogleApiClient build() {
            return new GoogleApiClient(context, options);
        }
    }
}
