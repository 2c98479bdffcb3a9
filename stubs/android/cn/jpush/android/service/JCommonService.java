/*
 * Stand-in for cn.jpush.android.service.JCommonService (the JPush Android client, which no registry
 * here serves): the service base that the app's MyJCommonService extends; it binds nothing.
 */
package cn.jpush.android.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class JCommonService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
