// Stand-in for the Easemob SDK's EMConnectionListener: connection to the chat server came up or went down.
package com.easemob;

public interface EMConnectionListener {

    void onConnected();

    /**
     * error -1014: the account signed in on another device; -1001: no network.
     */
    void onDisconnected(int error);
}
