package com.zalridex.hzfc.application;

import android.app.Application;

import com.aspsine.multithreaddownload.DownloadManager;
import com.easemob.EMCallBack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.zalridex.easemob.controller.DemoHXSDKHelper;
import com.zalridex.easemob.controller.HXSDKHelper;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口：初始化图片加载、环信、极光推送和多线程下载，并保存全局状态。
 */
public class BaseApplication extends Application {

    private static BaseApplication instance;

    /**
     * 当前用户昵称
     */
    public static String currentUserNick = "";

    /**
     * 当前城市名（查询区域和购房意向时上传）
     */
    public static String cityName = "";

    /**
     * 是否正在语音通话
     */
    public static boolean isOpenCall;

    /**
     * 语音通话对方的项目和用户信息
     */
    public static String targetProId = "";
    public static String targetProName = "";
    public static String targetNickName = "";
    public static String targetHeadName = "";

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
        new DemoHXSDKHelper().onInit(this);
        JPushInterface.init(this);
        DownloadManager.getInstance().init(this);
    }

    /**
     * 退出环信登录
     *
     * @param callBack 可以为 null
     */
    public void logout(EMCallBack callBack) {
        HXSDKHelper.getInstance().logout(callBack);
    }
}
