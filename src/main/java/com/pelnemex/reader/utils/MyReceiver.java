/*
 * Handles JPush broadcasts in two stages that share the static appInForeground flag. When a
 * notification is received, it parses the JSON extra into a MsgExtrasItem and records whether the
 * app is in the foreground. For types 1 to 3 it then posts an empty SysMessageItem on the event
 * bus, but only in the foreground. When the notification is opened, type 3 always launches
 * StartActivity. Types 1 and 2 go through StartActivity with preference values if the app was in
 * the background at receipt, and open the target screen directly if it was in the foreground.
 */
package com.pelnemex.reader.utils;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.google.gson.Gson;
import com.pelnemex.reader.activity.AdvertLinkActivity;
import com.pelnemex.reader.activity.BookDetailActivity;
import com.pelnemex.reader.activity.StartActivity;
import com.pelnemex.reader.bean.SysMessage;
import com.pelnemex.reader.bean.SysMessage.SysMessageItem.MsgExtrasItem;

import bus.EventBus;

import util.AppForeground;
import util.PreferenceHelper;

public class MyReceiver extends BroadcastReceiver {
    /**
     * Written on each received notification and read when one is opened. It is false until the
     * first receipt in this process, so an open with no earlier receipt takes the StartActivity
     * route.
     */
    public static boolean appInForeground = false;

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing or unparsable extra leaves extra null or throws; the empty catch drops it
        // silently, so nothing is posted or started.
        try {
            Bundle bundle = intent.getExtras();
            //用户收到推送通知
            if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Gson gson = new Gson();
                MsgExtrasItem extra = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), MsgExtrasItem.class);
                // The foreground state is captured here because the opened branch routes on this
                // stored value, not on a fresh check.
                appInForeground = AppForeground.isInForeground(context);
                // All three types act alike: return when the app is in the background, otherwise
                // post an event. Any other msgType only updates the flag.
                if (extra.msgType == 3){
                    if (!AppForeground.isInForeground(context)) {
                        return;
                    }
                    // The event carries no data, so subscribers learn only that a message arrived.
                    EventBus.getInstance().post(new SysMessage.SysMessageItem());
                }else if (extra.msgType == 2){
                    if (!AppForeground.isInForeground(context)) {
                        return;
                    }
                    EventBus.getInstance().post(new SysMessage.SysMessageItem());
                }else if (extra.msgType == 1){
                    if (!AppForeground.isInForeground(context)) {
                        return;
                    }
                    EventBus.getInstance().post(new SysMessage.SysMessageItem());
                }

            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                //用户点击打开了通知
                Gson gson = new Gson();
                // The extra is parsed again because each broadcast has its own Intent; nothing
                // carries over from receipt except the static flag.
                MsgExtrasItem extra = gson.fromJson(bundle.getString(JPushInterface.EXTRA_EXTRA), MsgExtrasItem.class);

                Intent intent1;
                // Type 3 ignores the foreground flag and always goes through StartActivity,
                // storing sp_open = 3 first.
                if (extra.msgType == 3){
                    intent1 = new Intent(context, StartActivity.class);
                    PreferenceHelper.getInstance().putInt("sp_open", 3);
                    // NEW_TASK is needed because a receiver's Context is not an Activity;
                    // CLEAR_TOP removes any activities above an existing StartActivity.
                    intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    context.startActivity(intent1);
                }else if (extra.msgType == 2){
                    if (!appInForeground){
                        intent1 = new Intent(context, StartActivity.class);
                        PreferenceHelper.getInstance().putInt("sp_open", 2);
                        // In the background the URL travels through preferences under
                        // sp_open_h5_url; in the foreground it goes straight to AdvertLinkActivity
                        // as the advert_Link extra.
                        PreferenceHelper.getInstance().putString("sp_open_h5_url",extra.msgValue);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }else {
                        intent1 = new Intent(context, AdvertLinkActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("advert_Link",extra.msgValue);
                    }
                    context.startActivity(intent1);
                }else if (extra.msgType == 1){
                    if (!appInForeground){
                        intent1 = new Intent(context, StartActivity.class);
                        PreferenceHelper.getInstance().putInt("sp_open",1);
                        // Same split as type 2: the book id is saved as sp_open_read_id for
                        // StartActivity, or passed directly as extra_bookId to BookDetailActivity.
                        PreferenceHelper.getInstance().putString("sp_open_read_id",extra.msgValue);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    }else {
                        intent1 = new Intent(context, BookDetailActivity.class);
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent1.putExtra("extra_bookId", extra.msgValue);
                    }
                    context.startActivity(intent1);
                }
            }
        } catch (Exception e) {
        }
    }
}
