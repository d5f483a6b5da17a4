/*
 * Watches only for JPush notification-received broadcasts and ignores every other action. It logs
 * the title, alert and extras. It passes the alert text to TvrActivity's static instance, but only
 * when that screen is the top activity of the most recent task.
 */
package com.zalridex.hzfc.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalridex.hzfc.TvrActivity;
import com.zalridex.hzfc.utils.MFBPreference;

public class TvrReceiver extends BroadcastReceiver
{
    private MFBPreference preference;

    @Override
    public void onReceive(Context context, Intent intent)
    {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction()))
        {
            Log.d("TvrJpush", bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) + "---" + bundle.getString(JPushInterface.EXTRA_ALERT)
                    + "---" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            preference = new MFBPreference(context);
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            // Only the first running task is asked for, so the check sees just its top activity; a
            // TvrActivity deeper in the stack is not notified.
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String className = cn.getClassName();
            String message = bundle.getString(JPushInterface.EXTRA_ALERT);

            if (className.equals(TvrActivity.class.getName()))
            {
                // Relies on TvrActivity.instance being set while that screen is on top, since it
                // is dereferenced without a null check.
                TvrActivity.instance.showNotify(message);// 通知TvrActivity
            }

        }
    }

}
