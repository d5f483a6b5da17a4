// Stand-in for the Easemob SDK's EMGroupManager: the app has no chat groups.
package com.easemob.chat;

public class EMGroupManager {

    private static final EMGroupManager instance = new EMGroupManager();

    public static EMGroupManager getInstance() {
        return instance;
    }

    /**
     * Nothing to load: no group is ever created in this stand-in.
     */
    public void loadAllGroups() {
    }
}
