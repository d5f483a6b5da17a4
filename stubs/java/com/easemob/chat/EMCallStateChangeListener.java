// Stand-in for the Easemob SDK's EMCallStateChangeListener: voice call states, spelled as in the SDK.
package com.easemob.chat;

public interface EMCallStateChangeListener {

    enum CallState {
        /** dialling */
        CONNECTING,
        /** the peer's device rings */
        CONNECTED,
        /** the call is answered */
        ACCEPTED,
        /** the call is over; the CallError tells why */
        DISCONNNECTED
    }

    enum CallError {
        ERROR_NONE, REJECTED, ERROR_TRANSPORT, ERROR_INAVAILABLE, ERROR_BUSY, ERROR_NORESPONSE
    }

    void onCallStateChanged(CallState callState, CallError error);
}
