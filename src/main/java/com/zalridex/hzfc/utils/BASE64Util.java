package com.zalridex.hzfc.utils;

import android.util.Base64;

import java.io.UnsupportedEncodingException;

/**
 * Base64 编码工具
 */
public class BASE64Util {

    /**
     * 把文本的 UTF-8 字节编码为不换行的 Base64
     */
    public static String encodeBase64NoWrap(String text) {
        try {
            return Base64.encodeToString(text.getBytes("UTF-8"), Base64.NO_WRAP);
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
