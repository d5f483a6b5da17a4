// Stand-in settings: the values the SDK stand-ins answer with, read from stubs/stand-in.properties.
package standin;

import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * Reads the file named by the system property standin.settings, or else stubs/stand-in.properties
 * relative to the working directory, once. A key missing there (or a missing file) takes the
 * default below.
 */
public final class Settings {

    private static final Properties DEFAULTS = new Properties();

    static {
        // ShareSDK stand-in: the WeChat user who signs in.
        DEFAULTS.setProperty("wechat.openid", "standin-openid");
        DEFAULTS.setProperty("wechat.unionid", "standin-unionid");
        DEFAULTS.setProperty("wechat.nickname", "standin");
        DEFAULTS.setProperty("wechat.icon", "");
        DEFAULTS.setProperty("wechat.gender", "0");
        // Amap stand-in: the device position and its city.
        DEFAULTS.setProperty("amap.lat", "39.90923");
        DEFAULTS.setProperty("amap.lng", "116.397428");
        DEFAULTS.setProperty("amap.city", "北京市");
        DEFAULTS.setProperty("amap.citycode", "010");
        // QR-code scanner stand-in: the text of the code in front of the camera ("" = none).
        DEFAULTS.setProperty("qrcode.result", "http://e.estate.example/external/toNewRegPage.action?compId=MFB7555601&channelId=1");
    }

    private static Properties properties;

    private Settings() {
    }

    public static synchronized String get(String key) {
        if (properties == null) {
            properties = new Properties(DEFAULTS);
            String path = System.getProperty("standin.settings", "stubs/stand-in.properties");
            try (Reader reader = new InputStreamReader(new FileInputStream(path), StandardCharsets.UTF_8)) {
                properties.load(reader);
            } catch (Exception e) {
                // No settings file: every key takes its default.
            }
        }
        return properties.getProperty(key);
    }

    public static double getDouble(String key) {
        return Double.parseDouble(get(key));
    }
}
