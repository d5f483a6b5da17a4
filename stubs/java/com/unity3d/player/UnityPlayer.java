// Stand-in for Unity's UnityPlayer: an empty FrameLayout where the engine would render; answers the app's messages as a scene would.
package com.unity3d.player;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.InputEvent;
import android.view.KeyEvent;
import android.widget.FrameLayout;

import java.lang.reflect.Method;

/**
 * No scene is loaded or drawn. Like the engine, the stand-in calls public methods of
 * currentActivity by name (on the main thread here; a missing method is skipped):
 * <ul>
 * <li>once the player is both attached to a window and resumed: unityReady()</li>
 * <li>UnitySendMessage(any object, "Load", json): unityLoadDone()</li>
 * <li>UnitySendMessage(any object, "Landscape", ""): unityLandscape(); the scene is now landscape</li>
 * <li>a BACK key down given to injectEvent while landscape: unityProtrait(); portrait again</li>
 * <li>UnitySendMessage(any object, "Unload", tag): the screen's unload callback, unityUnloadDone() (TvrActivity) or
 * makePauseUnity() (OnlineGuideActivity), whichever the screen has</li>
 * <li>UnitySendMessage(any object, "CloseRemote", tag): unityCloseRemote(tag)</li>
 * </ul>
 * Other messages (Intro, Supports, Roads, RoomType, OpenRoomType, DisplayDialogReturn) get no
 * answer. Messages sent before unityReady or after quit() get none either. There is one player at
 * a time, as in the engine.
 */
public class UnityPlayer extends FrameLayout {

    private static final String TAG = "UnityPlayer";

    public static Activity currentActivity;

    private static UnityPlayer player;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    private boolean attached;
    private boolean resumed;
    private boolean ready;
    private boolean landscape;

    public UnityPlayer(Context context) {
        super(context);
        if (context instanceof Activity) {
            currentActivity = (Activity) context;
        }
        player = this;
    }

    public static void UnitySendMessage(String gameObject, String method, String arg) {
        UnityPlayer target = player;
        if (target == null || !target.ready) {
            return;
        }
        switch (method) {
            case "Load":
                call("unityLoadDone");
                break;
            case "Landscape":
                target.landscape = true;
                call("unityLandscape");
                break;
            case "Unload":
                call("unityUnloadDone");
                call("makePauseUnity");
                break;
            case "CloseRemote":
                call("unityCloseRemote", arg);
                break;
            default:
                break;
        }
    }

    public void resume() {
        resumed = true;
        startIfReady();
    }

    public void pause() {
        resumed = false;
    }

    /**
     * Stops the player for good (the engine would end the process; the stand-in only goes quiet).
     */
    public void quit() {
        ready = false;
        if (player == this) {
            player = null;
        }
    }

    /**
     * Focus and configuration changes need no answer from a scene that draws nothing.
     */
    public void windowFocusChanged(boolean hasFocus) {
    }

    public void configurationChanged(Configuration newConfig) {
    }

    /**
     * The engine takes every input event given to it, so this returns true.
     */
    public boolean injectEvent(InputEvent event) {
        if (ready && landscape && event instanceof KeyEvent && ((KeyEvent) event).getKeyCode() == KeyEvent.KEYCODE_BACK
                && ((KeyEvent) event).getAction() == KeyEvent.ACTION_DOWN) {
            landscape = false;
            call("unityProtrait");
        }
        return true;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        attached = true;
        startIfReady();
    }

    private void startIfReady() {
        if (attached && resumed && !ready && player == this) {
            ready = true;
            call("unityReady");
        }
    }

    private static void call(final String name, final String... args) {
        final Activity activity = currentActivity;
        mainHandler.post(() -> {
            try {
                for (Method method : activity.getClass().getMethods()) {
                    if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                        method.invoke(activity, (Object[]) args);
                        return;
                    }
                }
                Log.w(TAG, "no method " + name + " on " + activity.getClass().getName());
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
    }
}
