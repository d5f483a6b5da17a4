/*
 * Handles three kinds of JPush broadcast. When a notification arrives with pushCode "2", it
 * updates the stored "msgRedPoint" state from msgType and passes the alert text to whichever of
 * four screens is on top. When a notification is opened, pushCode "2" starts the message list, and
 * pushCode "1" stores chat-target details in BaseApplication static fields and opens the chat
 * screen. A custom message has its JSON parsed, updates the same red-point state, and shows its
 * content as a snackbar on a main screen that is on top.
 */
package com.zalridex.hzfc.broadcast;

import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.media.Ringtone;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.zalridex.hzfc.BMainActivity;
import com.zalridex.hzfc.BMyMessageActivity;
import com.zalridex.hzfc.CMainActivity;
import com.zalridex.hzfc.CMyCounselorActivity;
import com.zalridex.hzfc.MyClientActivity;
import com.zalridex.hzfc.WeChatActivity;
import com.zalridex.hzfc.application.BaseApplication;
import com.zalridex.hzfc.utils.MFBPreference;

import org.json.JSONException;
import org.json.JSONObject;

public class JpushReceiver extends BroadcastReceiver {
    protected Ringtone ringtone;
    private MFBPreference preference;

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            Log.d("Jpush", bundle.getString(JPushInterface.EXTRA_NOTIFICATION_TITLE) + "---" + bundle.getString(JPushInterface.EXTRA_ALERT)
                    + "---" + bundle.getString(JPushInterface.EXTRA_EXTRA));

            /**
             * 推送的附加内容包括：
             * pushCode属性值，2代表常规信息，1代表聊天信息
             * msgType属性值，决定消息红点的状态
             *
             */

            preference = new MFBPreference(context);

            try {
                // Malformed extras JSON throws JSONException, which the catch below only logs, so
                // neither the red point nor the screens change.
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                // Without pushCode nothing further happens, not even a red-point update.
                if (jsonObject.isNull("pushCode")) {
                    return;
                }
                if ("2".equals(jsonObject.getString("pushCode"))) {
                    if (!jsonObject.isNull("msgType")) {
                        String msgType = jsonObject.getString("msgType");
                        // The red point acts as two bits: 1 means a type-1 message is pending, 2
                        // means a type-2 message, and 3 means both. For example, a stored 2 plus
                        // msgType "1" becomes 3. A repeat of the same type, a stored 3, or any
                        // other msgType leaves the value unchanged.
                        int msgredPoitn = (int) preference.get("msgRedPoint", 0);
                        if ("1".equals(msgType)) {
                            if (msgredPoitn == 0) {
                                preference.put("msgRedPoint", 1);
                            } else if (msgredPoitn == 2) {
                                preference.put("msgRedPoint", 3);
                            }
                        } else if ("2".equals(msgType)) {
                            if (msgredPoitn == 0) {
                                preference.put("msgRedPoint", 2);
                            } else if (msgredPoitn == 1) {
                                preference.put("msgRedPoint", 3);
                            }
                        }
                    }
                    ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
                    // Takes the top activity of the most recent task; only a match against one of
                    // the four screen class names below receives the alert.
                    ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
                    String className = cn.getClassName();
                    String bmainName = BMainActivity.class.getName();
                    String cmainName = CMainActivity.class.getName();
                    String message = bundle.getString(JPushInterface.EXTRA_ALERT);

                    if (className.equals(cmainName)) {
                        // Each branch calls through the screen's static instance field, so it
                        // relies on that field being set while the screen is on top.
                        CMainActivity.instance.showRedView(message);
                    } else if (className.equals(bmainName)) {
                        BMainActivity.instance.showRedView(message);
                    } else if (className.equals(MyClientActivity.class.getName())) {
                        MyClientActivity.instance.showNotify(message);
                    } else if (className.equals(CMyCounselorActivity.class.getName())) {
                        CMyCounselorActivity.instance.showNotify(message);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            // These start empty, so keys missing from the push reach the chat screen as "" rather
            // than null.
            String userId = "";
            String headName = "";
            String nickName = "";
            try {
                // 点击后根据数据的类型进入不同的界面
                System.out.println("====" + bundle.getString(JPushInterface.EXTRA_EXTRA));
                JSONObject jsonObject = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                if (!jsonObject.isNull("pushCode")) {
                    if ("2".equals(jsonObject.getString("pushCode"))) {
                        // 消息界面
                        Intent intentMsg = new Intent(context, BMyMessageActivity.class);
                        // NEW_TASK is required because a receiver's context is not an Activity;
                        // CLEAR_TOP brings an existing message screen forward by finishing the
                        // activities above it.
                        intentMsg.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        context.startActivity(intentMsg);
                    } else if ("1".equals(jsonObject.getString("pushCode"))) {
                        if (!jsonObject.isNull("userId")) {
                            userId = jsonObject.getString("userId");
                        }
                        if (!jsonObject.isNull("headName")) {
                            headName = jsonObject.getString("headName");
                            // The BaseApplication target fields are written only when the key is
                            // present, so an absent key keeps the value from an earlier push;
                            // VoiceCallReceiver reads these same fields when it starts a call.
                            BaseApplication.targetHeadName = headName;
                        }
                        if (!jsonObject.isNull("nickName")) {
                            nickName = jsonObject.getString("nickName");
                            BaseApplication.targetNickName = nickName;
                        }
                        if (!jsonObject.isNull("projectId")) {
                            BaseApplication.targetProId = jsonObject.getString("projectId");
                        }
                        if (!jsonObject.isNull("projectName")) {
                            BaseApplication.targetProName = jsonObject.getString("projectName");
                        }
                        // optString yields "" when projectId is absent, so this log never throws.
                        Log.d("VoiceCallActivity", "ddd" + jsonObject.optString("projectId"));
                        Log.d("onNotificationClicked", "userId -- " + userId + "headName -- " + headName + "nickName --" + nickName);

                        // 跳转到聊天界面
                        Intent intent1 = new Intent(context, WeChatActivity.class);
                        // CLEAR_TASK together with NEW_TASK empties the task first, so the chat
                        // screen starts as its root.
                        intent1.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        intent1.putExtra("userId", userId);
                        intent1.putExtra("headName", headName);
                        intent1.putExtra("nickName", nickName);
                        context.startActivity(intent1);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
                Log.d("onNotificationClicked", "json解析异常");
            }

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            // Custom messages carry their JSON in EXTRA_MESSAGE, not in EXTRA_EXTRA as
            // notifications do.
            preference = new MFBPreference(context);
            System.out.println("收到自定义消息==" + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            ComponentName cn = am.getRunningTasks(1).get(0).topActivity;
            String className = cn.getClassName();
            // When a main screen's instance is null its name stays "", which never equals a real
            // class name, so the snackbar branch below cannot reach that null instance.
            String bmainName = "";
            if (null != BMainActivity.instance) {
                bmainName = BMainActivity.instance.getClass().getName();
            }
            String cmainName = "";
            if (null != CMainActivity.instance) {
                cmainName = CMainActivity.instance.getClass().getName();
            }

            String st = bundle.getString(JPushInterface.EXTRA_MESSAGE);
            String content = "";
            try {
                JSONObject object = new JSONObject(st);
                if (!object.isNull("content")) {
                    content = object.getString("content");
                }
                if (!object.isNull("msgType")) {
                    String msgType = object.getString("msgType");
                    // Same two-bit red-point update as for notifications: type 1 adds 1, type 2
                    // adds 2, and the two together make 3.
                    int msgredPoitn = (int) preference.get("msgRedPoint", 0);
                    if ("1".equals(msgType)) {
                        if (msgredPoitn == 0) {
                            preference.put("msgRedPoint", 1);
                        } else if (msgredPoitn == 2) {
                            preference.put("msgRedPoint", 3);
                        }
                    } else if ("2".equals(msgType)) {
                        if (msgredPoitn == 0) {
                            preference.put("msgRedPoint", 2);
                        } else if (msgredPoitn == 1) {
                            preference.put("msgRedPoint", 3);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // Runs even when parsing failed, in which case the snackbar shows an empty string.
            if (className.equals(cmainName)) {
                CMainActivity.instance.showSnackBar(content);
            } else if (className.equals(bmainName)) {
                BMainActivity.instance.showSnackBar(content);
            }
        }
    }

}
