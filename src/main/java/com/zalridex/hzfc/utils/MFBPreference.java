package com.zalridex.hzfc.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alibaba.fastjson.JSON;

import java.util.Map;

/**
 * 首选项：SharedPreferences 的封装。对象以 fastjson 的 JSON 文本保存。
 */
public class MFBPreference {

    /**
     * 默认首选项文件名
     */
    private static final String DEFAULT_NAME = "mfb_preference";

    private SharedPreferences preferences;

    public MFBPreference(Context context) {
        this(context, DEFAULT_NAME);
    }

    public MFBPreference(Context context, String fileName) {
        preferences = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
    }

    public String get(String key, String defValue) {
        return preferences.getString(key, defValue);
    }

    public boolean get(String key, boolean defValue) {
        return preferences.getBoolean(key, defValue);
    }

    public int get(String key, int defValue) {
        return preferences.getInt(key, defValue);
    }

    public long get(String key, long defValue) {
        return preferences.getLong(key, defValue);
    }

    public void put(String key, String value) {
        preferences.edit().putString(key, value).commit();
    }

    public void put(String key, boolean value) {
        preferences.edit().putBoolean(key, value).commit();
    }

    public void put(String key, int value) {
        preferences.edit().putInt(key, value).commit();
    }

    public void put(String key, long value) {
        preferences.edit().putLong(key, value).commit();
    }

    /**
     * 批量保存，每个值按它的实际类型保存
     */
    public void put(Map<String, Object> map) {
        SharedPreferences.Editor editor = preferences.edit();
        for (Map.Entry<String, Object> entry : map.entrySet()) {
            Object value = entry.getValue();
            if (value instanceof Boolean) {
                editor.putBoolean(entry.getKey(), (Boolean) value);
            } else if (value instanceof Integer) {
                editor.putInt(entry.getKey(), (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(entry.getKey(), (Long) value);
            } else {
                editor.putString(entry.getKey(), value == null ? null : value.toString());
            }
        }
        editor.commit();
    }

    public Map<String, ?> getAll() {
        return preferences.getAll();
    }

    public boolean contains(String key) {
        return preferences.contains(key);
    }

    public void clear() {
        preferences.edit().clear().commit();
    }

    /**
     * 读取以 JSON 文本保存的对象，没有时返回 null
     */
    public <T> T getObject(String key, Class<T> clazz) {
        String json = preferences.getString(key, null);
        if (json == null) {
            return null;
        }
        return JSON.parseObject(json, clazz);
    }

    /**
     * 以 JSON 文本保存对象
     */
    public void putObject(String key, Object object) {
        put(key, JSON.toJSONString(object));
    }
}
