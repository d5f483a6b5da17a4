/*
 * Acts on an incoming call broadcast only while DemoHXSDKHelper reports a logged-in user, and only
 * when its type is "audio". If BaseApplication.isOpenCall is set, it broadcasts
 * "ACTION_REVERSE_CALL" so the open call screen can connect. Otherwise it starts
 * VoiceCallActivity, using the project and target details that JpushReceiver stores in
 * BaseApplication.
 */
package com.zalridex.hzfc.broadcast;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.zalridex.easemob.controller.DemoHXSDKHelper;
import com.zalridex.hzfc.VoiceCallActivity;
import com.zalridex.hzfc.application.BaseApplication;

public class VoiceCallReceiver extends BroadcastReceiver
{

    @Override
    public void onReceive(Context context, Intent intent)
    {
        if (DemoHXSDKHelper.getInstance().isLogined())
        {
            String from = intent.getStringExtra("from");
            String type = intent.getStringExtra("type");
            Log.d("VoiceCallActivity", "接收到语音广播" + type);

            if ("audio".equals(type))
            {
                if (BaseApplication.isOpenCall)
                {
                    Log.d("VoiceCallActivity", "已经打开界面了，此时是B-A反过来打，通知VoiceCallActivity接通即可");
                    Intent intent1 = new Intent();
                    // The action string carries no package or component, so any receiver
                    // registered for "ACTION_REVERSE_CALL" gets it.
                    intent1.setAction("ACTION_REVERSE_CALL");
                    context.sendBroadcast(intent1);
                }
                else
                {
                    // substring(9) drops the first nine characters of the sender, so a
                    // 12-character "from" keeps its last 3; a null or shorter value throws. The
                    // target fields may still hold values from an earlier push.
                    VoiceCallActivity.startVoiceCallActivity(context, from.substring(9), true, BaseApplication.targetProId,
                            BaseApplication.targetProName, BaseApplication.targetNickName, BaseApplication.targetHeadName, false);
                }
            }


        }
    }

}
