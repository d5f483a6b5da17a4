// Stand-in for the Easemob SDK's EMServiceNotReadyException: not signed in to the chat server, or a call is already going on.
package com.easemob.exceptions;

public class EMServiceNotReadyException extends Exception {

    public EMServiceNotReadyException(String message) {
        super(message);
    }
}
