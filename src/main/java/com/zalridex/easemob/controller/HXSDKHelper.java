package com.zalridex.easemob.controller;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.zalridex.hzfc.BMainActivity;
import com.zalridex.hzfc.CMainActivity;
import com.zalridex.hzfc.bean.LoginInfo;
import com.zalridex.hzfc.utils.MFBPreference;

import java.util.List;

/**
 * Sets up the chat SDK for the app and holds its chat state: login, logout, the notifier for new messages and the
 * answer to a login on another device.
 * The one instance is the last one created (the app creates a DemoHXSDKHelper).
 */
public abstract class HXSDKHelper {

    private static HXSDKHelper me = null;

    protected Context appContext = null;

    private HXNotifier notifier = null;

    private boolean sdkInited = false;

    private boolean alreadyNotified = false;

    public HXSDKHelper() {
        me = this;
    }

    public static HXSDKHelper getInstance() {
        return me;
    }

    /**
     * Initialises the chat SDK once for the app; a user who never logged out is signed in again.
     */
    public synchronized void onInit(Context context) {
        if (sdkInited) {
            return;
        }
        appContext = context;
        EMChat.getInstance().init(context);
        notifier = new HXNotifier(context);
        EMChatManager.getInstance().addConnectionListener(new EMConnectionListener() {
            @Override
            public void onConnected() {
            }

            @Override
            public void onDisconnected(int error) {
                if (error == -1014) {
                    onConnectionConflict();
                }
            }
        });
        sdkInited = true;
    }

    /**
     * Called when the main screen is ready to receive events: from then on, a new chat message that comes while no
     * screen of the app is in front becomes a notification.
     */
    public synchronized void notifyForRecevingEvents() {
        if (alreadyNotified) {
            return;
        }
        EMChatManager.getInstance().registerEventListener(new EMEventListener() {
            @Override
            public void onEvent(EMNotifierEvent event) {
                if (!hasForegroundActivies()) {
                    getNotifier().onNewMsg((EMMessage) event.getData());
                }
            }
        }, new EMNotifierEvent.Event[]{EMNotifierEvent.Event.EventNewMessage});
        alreadyNotified = true;
    }

    /**
     * The account signed in on another device. The main screen in front shows the dialog itself; otherwise the
     * signed-in user's main screen is started with "conflict", which shows it.
     */
    private void onConnectionConflict() {
        List<ActivityManager.RunningTaskInfo> tasks = ((ActivityManager) appContext.getSystemService(Context.ACTIVITY_SERVICE)).getRunningTasks(1);
        String top = tasks.isEmpty() ? "" : tasks.get(0).topActivity.getClassName();
        LoginInfo loginInfo = new MFBPreference(appContext).getObject("logininfo", LoginInfo.class);
        if (loginInfo == null || top.equals(BMainActivity.class.getName()) || top.equals(CMainActivity.class.getName())) {
            return;
        }
        Class<?> main = "3".equals(loginInfo.getUserInfo().getUserType()) ? CMainActivity.class : BMainActivity.class;
        appContext.startActivity(new Intent(appContext, main).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).putExtra("conflict", true));
    }

    public boolean isLogined() {
        return EMChat.getInstance().isLoggedIn();
    }

    public HXNotifier getNotifier() {
        return notifier;
    }

    /**
     * Signs out of the chat server; callback may be null.
     */
    public void logout(EMCallBack callback) {
        EMChatManager.getInstance().logout(callback);
    }

    /**
     * Whether a screen of the app that shows new messages itself is in front.
     */
    public abstract boolean hasForegroundActivies();
}
