package com.zalridex.easemob.controller;

import android.content.Context;

import com.easemob.EMCallBack;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChat;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;

/**
 * Sets up the chat SDK for the app and holds its chat state: login, logout and the notifier for new messages.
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
    public synchronized boolean onInit(Context context) {
        if (sdkInited) {
            return true;
        }
        appContext = context;
        EMChat.getInstance().init(context);
        notifier = new HXNotifier(context);
        sdkInited = true;
        return true;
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
