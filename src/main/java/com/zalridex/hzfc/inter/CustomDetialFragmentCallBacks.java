package com.zalridex.hzfc.inter;

import android.support.v4.app.Fragment;

/**
 * 客户详情页中客户状态页的回调
 */
public interface CustomDetialFragmentCallBacks {
    void refreshSMS(String nickName, long time, String childId);

    void refreshPhone(String nickName, long time, String childId);

    void setFollowMsg(String content, String times, String followWay);

    Fragment getFragment();
}
