// Stand-in for ShareSDK's PlatformDb: the signed-in user of one platform.
package cn.sharesdk.framework;

import org.json.JSONException;
import org.json.JSONObject;

public class PlatformDb {

    private final JSONObject data = new JSONObject();

    void put(String key, String value) {
        try {
            data.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }

    /**
     * Empty until a user has signed in.
     */
    public String getUserId() {
        return data.optString("userID");
    }

    /**
     * All stored fields as a JSON object text.
     */
    public String exportData() {
        return data.toString();
    }
}
