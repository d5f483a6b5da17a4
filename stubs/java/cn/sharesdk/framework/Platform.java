// Stand-in for ShareSDK's Platform: signs in with the WeChat identity from stubs/stand-in.properties and completes shares.
package cn.sharesdk.framework;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

import standin.Settings;

public class Platform {

    public static final int ACTION_USER_INFOR = 8;
    static final int ACTION_SHARE = 9;

    public static final int SHARE_WEBPAGE = 4;

    private final String name;
    private final PlatformDb db = new PlatformDb();
    private PlatformActionListener listener;

    protected Platform(Context context, String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * True once a user has signed in on this platform object.
     */
    public boolean isValid() {
        return !db.getUserId().isEmpty();
    }

    public PlatformDb getDb() {
        return db;
    }

    public void setPlatformActionListener(PlatformActionListener listener) {
        this.listener = listener;
    }

    /**
     * There is no client app to sign in through, so the choice between the app and a web page
     * changes nothing.
     */
    public void SSOSetting(boolean disabled) {
    }

    /**
     * Signs in and reports the user (the settings' wechat.* identity) to onComplete with
     * ACTION_USER_INFOR on the main thread; afterwards getDb holds the user.
     */
    public void showUser(String account) {
        String openid = Settings.get("wechat.openid");
        String unionid = Settings.get("wechat.unionid");
        String nickname = Settings.get("wechat.nickname");
        String icon = Settings.get("wechat.icon");
        String gender = Settings.get("wechat.gender");
        db.put("userID", openid);
        db.put("openid", openid);
        db.put("unionid", unionid);
        db.put("nickname", nickname);
        db.put("icon", icon);
        db.put("gender", gender);
        final HashMap<String, Object> res = new HashMap<>();
        res.put("openid", openid);
        res.put("unionid", unionid);
        res.put("nickname", nickname);
        res.put("headimgurl", icon);
        res.put("sex", gender);
        complete(ACTION_USER_INFOR, res);
    }

    /**
     * Reports the share as done to onComplete on the main thread.
     */
    public void share(ShareParams params) {
        complete(ACTION_SHARE, new HashMap<String, Object>());
    }

    private void complete(final int action, final HashMap<String, Object> res) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (listener != null) {
                listener.onComplete(this, action, res);
            }
        });
    }

    /**
     * What to share. The stand-in delivers shares nowhere, so the content is not kept.
     */
    public static class ShareParams {
        public void setText(String text) {
        }

        public void setTitle(String title) {
        }

        public void setUrl(String url) {
        }

        public void setTitleUrl(String titleUrl) {
        }

        public void setImagePath(String imagePath) {
        }

        public void setImageUrl(String imageUrl) {
        }

        public void setShareType(int shareType) {
        }
    }
}
