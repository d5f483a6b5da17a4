// Stand-in for the Easemob SDK's EMChat: keeps the app context and signs the last user in again on init.
package com.easemob.chat;

import android.content.Context;

public class EMChat {

    private static final EMChat instance = new EMChat();

    private Context appContext;

    public static EMChat getInstance() {
        return instance;
    }

    /**
     * Called once when the app process starts. Like the SDK's auto-login, a user who signed in and never signed out
     * is signed in again.
     */
    public void init(Context context) {
        appContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        EMChatManager.getInstance().start();
    }

    Context getAppContext() {
        return appContext;
    }

    public boolean isLoggedIn() {
        return EMChatManager.getInstance().currentUser() != null;
    }
}
