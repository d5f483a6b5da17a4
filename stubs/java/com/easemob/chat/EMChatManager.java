// Stand-in for the Easemob SDK's EMChatManager: in-process sign-in, message store, chat listeners and 1:1 voice calls.
package com.easemob.chat;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.easemob.EMCallBack;
import com.easemob.EMConnectionListener;
import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMCallStateChangeListener.CallError;
import com.easemob.chat.EMCallStateChangeListener.CallState;
import com.easemob.exceptions.EMNetworkUnconnectedException;
import com.easemob.exceptions.EMNoActiveCallException;
import com.easemob.exceptions.EMServiceNotReadyException;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.EnumSet;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The chat server, kept inside this process.
 * <ul>
 * <li>login accepts any user and password. The user is kept in preferences, and EMChat.init (the process start)
 * signs them in again, as the SDK's auto-login does, until logout.</li>
 * <li>sendMessage stores a TXT, LOCATION, VOICE or IMAGE message in the sender's conversation with the peer and, unread, in the peer's
 * conversation with the sender, whoever signs in as the peer now or later in this process. A CMD message is not stored;
 * it reaches the peer only while the peer is signed in. A message that reaches the signed-in user fires
 * EventNewMessage / EventNewCMDMessage.</li>
 * <li>One voice call at a time. makeVoiceCall goes CONNECTING, CONNECTED (the peer rings); answerCall gives ACCEPTED;
 * endCall and rejectCall give DISCONNNECTED with ERROR_NONE (endCall with no call throws); a call that rings
 * unanswered for a minute gives DISCONNNECTED with ERROR_NORESPONSE.</li>
 * <li>Every callback and listener runs on the main thread.</li>
 * </ul>
 * Stand-in of the remote device: there is no second device in this process, so these play the peer's part.
 * A message whose from is set to another user before sendMessage is sent as that user. {@link #remoteCall},
 * {@link #remoteAnswerCall}, {@link #remoteRejectCall} and {@link #remoteEndCall} are the peer's actions in a call;
 * {@link #loginFromOtherDevice} is a second device signing in as the current user.
 */
public class EMChatManager {

    /** EMConnectionListener code: the account signed in on another device. */
    private static final int CONNECTION_CONFLICT = -1014;
    /** EMCallBack code: not connected to the chat server. */
    private static final int NOT_CONNECTED = -1001;
    private static final String PREFS = "easemob_stand_in";
    private static final String KEY_USER = "user";
    private static final long RING_TIMEOUT_MS = 60 * 1000;

    private static final EMChatManager instance = new EMChatManager();

    private Handler mainHandler;
    private String currentUser;
    private boolean connected;
    /** owner's user id -> peer's user id -> conversation */
    private final Map<String, Map<String, EMConversation>> conversations = new HashMap<>();
    private final Map<EMEventListener, Set<EMNotifierEvent.Event>> eventListeners = new LinkedHashMap<>();
    private final List<EMConnectionListener> connectionListeners = new CopyOnWriteArrayList<>();
    private final List<EMCallStateChangeListener> callListeners = new CopyOnWriteArrayList<>();
    /** the active call, null when there is none */
    private Call call;

    private static class Call {
        final boolean outgoing;
        CallState state;

        Call(boolean outgoing) {
            this.outgoing = outgoing;
        }
    }

    public static EMChatManager getInstance() {
        return instance;
    }

    synchronized String currentUser() {
        return currentUser;
    }

    /**
     * The process starts (EMChat.init): nothing kept in memory yet; the user who never logged out is signed in.
     */
    synchronized void start() {
        mainHandler = null;
        conversations.clear();
        eventListeners.clear();
        connectionListeners.clear();
        callListeners.clear();
        call = null;
        SharedPreferences prefs = prefs();
        currentUser = prefs != null ? prefs.getString(KEY_USER, null) : null;
        connected = currentUser != null;
    }

    public void login(String user, String password, final EMCallBack callback) {
        synchronized (this) {
            currentUser = user;
            connected = true;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().putString(KEY_USER, user).apply();
            }
        }
        post(new Runnable() {
            @Override
            public void run() {
                callback.onSuccess();
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onConnected();
                }
            }
        });
    }

    /**
     * Signs the current user out; an active call is dropped. callback may be null.
     */
    public void logout(final EMCallBack callback) {
        synchronized (this) {
            currentUser = null;
            connected = false;
            call = null;
            SharedPreferences prefs = prefs();
            if (prefs != null) {
                prefs.edit().remove(KEY_USER).apply();
            }
        }
        if (callback != null) {
            post(new Runnable() {
                @Override
                public void run() {
                    callback.onSuccess();
                }
            });
        }
    }

    public synchronized boolean isConnected() {
        return currentUser != null && connected;
    }

    /**
     * Whether someone is signed in to take the nick; the stand-in keeps no nick, as nothing reads it back.
     */
    public synchronized boolean updateCurrentUserNick(String nick) {
        return currentUser != null;
    }

    /**
     * Nothing to load: the conversations are kept in memory.
     */
    public void loadAllConversations() {
    }

    /**
     * Nothing held back: events reach the listeners as soon as they happen.
     */
    public void activityResumed() {
    }

    public void addConnectionListener(EMConnectionListener listener) {
        if (!connectionListeners.contains(listener)) {
            connectionListeners.add(listener);
        }
    }

    public void removeConnectionListener(EMConnectionListener listener) {
        connectionListeners.remove(listener);
    }

    /**
     * The listener gets only the given events; registering again replaces them.
     */
    public synchronized void registerEventListener(EMEventListener listener, EMNotifierEvent.Event[] events) {
        eventListeners.put(listener, EnumSet.copyOf(Arrays.asList(events)));
    }

    public synchronized void unregisterEventListener(EMEventListener listener) {
        eventListeners.remove(listener);
    }

    // ---- conversations and messages ----

    /**
     * The signed-in user's conversation with username; an empty one if there is none yet.
     */
    public synchronized EMConversation getConversation(String username) {
        return conversation(currentUser, username);
    }

    /**
     * The signed-in user's conversations by peer's user id.
     */
    public synchronized Hashtable<String, EMConversation> getAllConversations() {
        Hashtable<String, EMConversation> all = new Hashtable<>();
        Map<String, EMConversation> own = conversations.get(currentUser);
        if (own != null) {
            all.putAll(own);
        }
        return all;
    }

    public synchronized int getUnreadMsgsCount() {
        int count = 0;
        Map<String, EMConversation> own = conversations.get(currentUser);
        if (own != null) {
            for (EMConversation conversation : own.values()) {
                count += conversation.getUnreadMsgCount();
            }
        }
        return count;
    }

    private EMConversation conversation(String owner, String peer) {
        Map<String, EMConversation> own = conversations.get(owner);
        if (own == null) {
            own = new LinkedHashMap<>();
            conversations.put(owner, own);
        }
        EMConversation conversation = own.get(peer);
        if (conversation == null) {
            conversation = new EMConversation(peer);
            own.put(peer, conversation);
        }
        return conversation;
    }

    /**
     * Stores a message in the signed-in user's conversation with its peer (from for a received message, to for a
     * sent one) without sending it; unread marks it unread.
     */
    public synchronized void saveMessage(EMMessage message, boolean unread) {
        if (currentUser == null) {
            return;
        }
        message.unread = unread;
        String peer = message.direct == EMMessage.Direct.RECEIVE ? message.getFrom() : message.getTo();
        conversation(currentUser, peer).addMessage(message);
    }

    /**
     * Sends from the signed-in user (or, as stand-in of the remote device, from the user already set as from) to the
     * receipt user. callback may be null.
     */
    public void sendMessage(final EMMessage message, final EMCallBack callback) {
        boolean sent;
        synchronized (this) {
            sent = isConnected();
            if (sent) {
                if (message.getFrom() == null) {
                    message.setFrom(currentUser);
                }
                message.direct = EMMessage.Direct.SEND;
                message.unread = false;
                message.setMsgTime(System.currentTimeMillis());
                EMMessage received = message.copyReceived();
                if (message.getType() != EMMessage.Type.CMD) {
                    conversation(message.getFrom(), message.getTo()).addMessage(message);
                    conversation(message.getTo(), message.getFrom()).addMessage(received);
                }
                if (currentUser.equals(message.getTo())) {
                    fire(message.getType() == EMMessage.Type.CMD ? EMNotifierEvent.Event.EventNewCMDMessage
                            : EMNotifierEvent.Event.EventNewMessage, received);
                }
            }
        }
        if (callback != null) {
            final boolean ok = sent;
            post(new Runnable() {
                @Override
                public void run() {
                    if (ok) {
                        callback.onSuccess();
                    } else {
                        callback.onError(NOT_CONNECTED, "not connected to the chat server");
                    }
                }
            });
        }
    }

    private void fire(final EMNotifierEvent.Event event, Object data) {
        final EMNotifierEvent notifierEvent = new EMNotifierEvent(event, data);
        post(new Runnable() {
            @Override
            public void run() {
                List<EMEventListener> listeners = new ArrayList<>();
                synchronized (EMChatManager.this) {
                    for (Map.Entry<EMEventListener, Set<EMNotifierEvent.Event>> entry : eventListeners.entrySet()) {
                        if (entry.getValue().contains(event)) {
                            listeners.add(entry.getKey());
                        }
                    }
                }
                for (EMEventListener listener : listeners) {
                    listener.onEvent(notifierEvent);
                }
            }
        });
    }

    // ---- voice calls ----

    public void addVoiceCallStateChangeListener(EMCallStateChangeListener listener) {
        if (!callListeners.contains(listener)) {
            callListeners.add(listener);
        }
    }

    public void removeCallStateChangeListener(EMCallStateChangeListener listener) {
        callListeners.remove(listener);
    }

    public synchronized void makeVoiceCall(String username) throws EMServiceNotReadyException {
        if (!isConnected()) {
            throw new EMServiceNotReadyException("not signed in to the chat server");
        }
        if (call != null) {
            throw new EMServiceNotReadyException("a call is already going on");
        }
        call = new Call(true);
        callState(CallState.CONNECTING, CallError.ERROR_NONE);
        callState(CallState.CONNECTED, CallError.ERROR_NONE);
        endUnanswered(call);
    }

    public synchronized void answerCall() throws EMNoActiveCallException, EMNetworkUnconnectedException {
        if (!ringingIncoming()) {
            throw new EMNoActiveCallException("no incoming call to answer");
        }
        if (!isConnected()) {
            throw new EMNetworkUnconnectedException("not connected to the chat server");
        }
        callState(CallState.ACCEPTED, CallError.ERROR_NONE);
    }

    public synchronized void rejectCall() throws EMNoActiveCallException {
        if (!ringingIncoming()) {
            throw new EMNoActiveCallException("no incoming call to reject");
        }
        callState(CallState.DISCONNNECTED, CallError.ERROR_NONE);
    }

    /**
     * Ends the active call; with none (nothing rang or it already ended) it throws, which the app's callers catch.
     */
    public synchronized void endCall() {
        if (call == null) {
            throw new IllegalStateException("no active call to end");
        }
        callState(CallState.DISCONNNECTED, CallError.ERROR_NONE);
    }

    private boolean ringingIncoming() {
        return call != null && !call.outgoing && call.state == CallState.CONNECTED;
    }

    private void endUnanswered(final Call ringing) {
        post(new Runnable() {
            @Override
            public void run() {
                synchronized (EMChatManager.this) {
                    if (call == ringing && call.state == CallState.CONNECTED) {
                        callState(CallState.DISCONNNECTED, CallError.ERROR_NORESPONSE);
                    }
                }
            }
        }, RING_TIMEOUT_MS);
    }

    private void callState(final CallState state, final CallError error) {
        call.state = state;
        if (state == CallState.DISCONNNECTED) {
            call = null;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMCallStateChangeListener listener : callListeners) {
                    listener.onCallStateChanged(state, error);
                }
            }
        });
    }

    // ---- stand-in of the remote device ----

    /**
     * Stand-in of the remote device: user from calls the signed-in user. Sends the incoming-call broadcast
     * (action package + ".action.incomingcall", extras "from" and "type" = "audio"); the call then rings until
     * answerCall, rejectCall, endCall or remoteEndCall. Nothing happens when nobody is signed in or a call is already
     * going on (the caller hears busy).
     */
    public void remoteCall(String from) {
        Context context;
        synchronized (this) {
            if (!isConnected() || call != null) {
                return;
            }
            call = new Call(false);
            call.state = CallState.CONNECTED;
            endUnanswered(call);
            context = EMChat.getInstance().getAppContext();
        }
        context.sendBroadcast(new Intent(context.getPackageName() + ".action.incomingcall")
                .setPackage(context.getPackageName()).putExtra("from", from).putExtra("type", "audio"));
    }

    /**
     * Stand-in of the remote device: the peer answers the signed-in user's ringing call (ACCEPTED).
     */
    public synchronized void remoteAnswerCall() {
        if (call != null && call.outgoing && call.state == CallState.CONNECTED) {
            callState(CallState.ACCEPTED, CallError.ERROR_NONE);
        }
    }

    /**
     * Stand-in of the remote device: the peer rejects the signed-in user's call (DISCONNNECTED, REJECTED).
     */
    public synchronized void remoteRejectCall() {
        if (call != null && call.outgoing && call.state != CallState.ACCEPTED) {
            callState(CallState.DISCONNNECTED, CallError.REJECTED);
        }
    }

    /**
     * Stand-in of the remote device: the peer hangs up or, for an incoming call, stops calling (DISCONNNECTED).
     */
    public synchronized void remoteEndCall() {
        if (call != null) {
            callState(CallState.DISCONNNECTED, CallError.ERROR_NONE);
        }
    }

    /**
     * Stand-in of the server: a second device signs in as the current user, so this one is disconnected with -1014.
     */
    public void loginFromOtherDevice() {
        synchronized (this) {
            if (!isConnected()) {
                return;
            }
            connected = false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                for (EMConnectionListener listener : connectionListeners) {
                    listener.onDisconnected(CONNECTION_CONFLICT);
                }
            }
        });
    }

    private SharedPreferences prefs() {
        Context context = EMChat.getInstance().getAppContext();
        return context == null ? null : context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }

    private void post(Runnable runnable) {
        post(runnable, 0);
    }

    private synchronized void post(Runnable runnable, long delayMs) {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        mainHandler.postDelayed(runnable, delayMs);
    }
}
