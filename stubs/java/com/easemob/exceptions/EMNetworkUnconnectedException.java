// Stand-in for the Easemob SDK's EMNetworkUnconnectedException: not connected to the chat server.
package com.easemob.exceptions;

public class EMNetworkUnconnectedException extends Exception {

    public EMNetworkUnconnectedException(String message) {
        super(message);
    }
}
