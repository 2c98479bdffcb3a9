/*
 * Stand-in for cn.jpush.android.api.JPushInterface (the JPush Android client, which no registry
 * here serves): the members the app calls, with JPush's action and extra names. Nothing outside
 * the app is called: init, alias and tags do nothing, and deliverNotification sends the broadcast
 * that JPush would send, so the app's own receiver handles it.
 */
package cn.jpush.android.api;

import android.content.Context;
import android.content.Intent;

import java.util.Set;

public class JPushInterface {
    public static final String ACTION_NOTIFICATION_RECEIVED = "cn.jpush.android.intent.NOTIFICATION_RECEIVED";
    public static final String ACTION_NOTIFICATION_OPENED = "cn.jpush.android.intent.NOTIFICATION_OPENED";
    public static final String EXTRA_EXTRA = "cn.jpush.android.EXTRA";

    public static void init(Context context) {
    }

    public static void setAlias(Context context, int sequence, String alias) {
    }

    public static void setTags(Context context, int sequence, Set<String> tags) {
    }

    /**
     * Delivers a notification as JPush does: a broadcast in this app's package with the given
     * action (ACTION_NOTIFICATION_RECEIVED or ACTION_NOTIFICATION_OPENED) and the notification's
     * extras JSON under EXTRA_EXTRA. Called by a test or the start command, not by the app.
     */
    public static void deliverNotification(Context context, String action, String extrasJson) {
        Intent intent = new Intent(action);
        intent.setPackage(context.getPackageName());
        intent.putExtra(EXTRA_EXTRA, extrasJson);
        context.sendBroadcast(intent);
    }
}
