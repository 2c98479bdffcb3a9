/*
 * Static holder for the running Application and the current member. Host stores itself in
 * onCreate, so getContext is null before that. The token, member id and balance getters return an
 * empty string or 0 while no user is set.
 */
package com.pelnemex.reader;

import android.app.Application;
import android.content.Context;

import com.pelnemex.reader.bean.User;

import util.Logger;

/**
 * 应用：持有当前会员
 */
public class App {
    private static Application instance;
    private static User user;

    /**
     * The Application that the manifest names. App itself can't be one: the framework's Context has
     * a hidden instance getUser(), which App's static getUser() would clash with.
     */
    public static class Host extends Application {
        @Override
        public void onCreate() {
            super.onCreate();
            instance = this;
        }
    }

    public static Context getContext() {
        return instance;
    }

    public static User getUser() {
        return user;
    }

    public static void setUser(User user) {
        // Replaces only the in-memory reference; nothing is saved here, so callers persist the
        // user themselves.
        App.user = user;
    }

    public static String getTokenId() {
        // An empty string rather than null when no one is logged in, so callers can pass the token
        // straight into requests.
        return user == null ? "" : user.tokenId;
    }

    public static String getMemberId() {
        return user == null ? "" : user.memberId;
    }

    public static double getBeanNum() {
        return user == null ? 0 : user.beanNum;
    }

    public static double getCouponNum() {
        return user == null ? 0 : user.couponNum;
    }

    /** Click and screen events go to the log: the app reports them to no analytics service. */
    public static void logMessage(String event) {
        Logger.log("App", event);
    }
}
