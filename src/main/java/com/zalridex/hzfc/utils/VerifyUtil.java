/*
 * Input checks: validating and extracting 11-digit mobile numbers, and asking PackageManager
 * whether this app holds a permission.
 */
package com.zalridex.hzfc.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 检验工具类
 */
public class VerifyUtil {
    public static boolean isMobileNO(String mobileNums) {
        // matches needs the whole string to fit a 1, then 3, 4, 5, 7 or 8, then nine digits;
        // spaces or a prefix fail.
        String telRegex = "[1][34578]\\d{9}";

        if (TextUtils.isEmpty(mobileNums)) return false;
        else return mobileNums.matches(telRegex);
    }

    /**
     * 获取电话号码
     *
     * @param phoneinfo 要查找的源
     * @return 对应的手机号码或者null
     */
    public static String getMobileNum(String phoneinfo) {
        // Anchored at both ends, so find succeeds only when the whole input is the number with an
        // optional 86 or +86 prefix; group 1 drops the prefix.
        String telRegex = "^(?:\\+?86)?(1[34578]\\d{9})$";

        String phoneNum = null;
        if (!TextUtils.isEmpty(phoneinfo)) {
            Pattern p = Pattern.compile(telRegex);
            Matcher m = p.matcher(phoneinfo);
            if (m.find()) {
                phoneNum = m.group(1);
            }
        }
        return phoneNum;
    }

    /**
     * 判断是否拥有某个权限
     * @param context
     * @param permission
     * @return
     */
    public static boolean checkPremission(Context context, String permission) {
        // Checks against this app's own package name and is true only for PERMISSION_GRANTED.
        PackageManager pm = context.getPackageManager();
        return (PackageManager.PERMISSION_GRANTED ==
                pm.checkPermission(permission, context.getPackageName()));
    }
}
