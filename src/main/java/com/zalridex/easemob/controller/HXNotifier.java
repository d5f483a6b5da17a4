package com.zalridex.easemob.controller;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.os.Build;
import android.os.Vibrator;
import android.support.v4.app.NotificationCompat;

import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;

/**
 * Tells the user about a new chat message: with a screen of the app in front by vibration and the notification
 * sound, otherwise with a notification.
 */
public class HXNotifier {

    private static final String CHANNEL_ID = "chat_message";

    private static final int NOTIFY_ID = 341;

    private final Context appContext;

    public HXNotifier(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    /**
     * With a screen of the app in front, that screen shows the message (badge, list): the phone vibrates and plays
     * the default notification sound. Otherwise a notification shows the sender and the text; tapping it opens the app.
     */
    public synchronized void onNewMsg(EMMessage message) {
        if (HXSDKHelper.getInstance().hasForegroundActivies()) {
            ((Vibrator) appContext.getSystemService(Context.VIBRATOR_SERVICE)).vibrate(new long[]{0, 180, 80, 120}, -1);
            RingtoneManager.getRingtone(appContext, RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION)).play();
            return;
        }
        NotificationManager manager = (NotificationManager) appContext.getSystemService(Context.NOTIFICATION_SERVICE);
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel(CHANNEL_ID, "Chat", NotificationManager.IMPORTANCE_DEFAULT));
        }
        String text = message.getBody() instanceof TextMessageBody ? ((TextMessageBody) message.getBody()).getMessage() : "";
        NotificationCompat.Builder builder = new NotificationCompat.Builder(appContext, CHANNEL_ID)
                .setSmallIcon(android.R.drawable.stat_notify_chat)
                .setContentTitle(message.getFrom())
                .setContentText(text)
                .setWhen(message.getMsgTime())
                .setAutoCancel(true);
        Intent launch = appContext.getPackageManager().getLaunchIntentForPackage(appContext.getPackageName());
        if (launch != null) {
            builder.setContentIntent(PendingIntent.getActivity(appContext, 0, launch, PendingIntent.FLAG_IMMUTABLE));
        }
        manager.notify(NOTIFY_ID, builder.build());
    }
}
