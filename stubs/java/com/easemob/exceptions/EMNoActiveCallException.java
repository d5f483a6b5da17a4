// Stand-in for the Easemob SDK's EMNoActiveCallException: there is no incoming call to answer or reject.
package com.easemob.exceptions;

public class EMNoActiveCallException extends Exception {

    public EMNoActiveCallException(String message) {
        super(message);
    }
}
