package com.zalridex.hzfc.bean;

import java.io.Serializable;

/**
 * 微信授权得到的用户信息
 */
public class WeChatBean implements Serializable {

    private String openid;
    private String unionid;
    private String nickname;
    /**
     * 性别，"0" 为未知
     */
    private String gender;
    /**
     * 头像地址
     */
    private String icon;

    public String getOpenid() {
        return openid;
    }

    public void setOpenid(String openid) {
        this.openid = openid;
    }

    public String getUnionid() {
        return unionid;
    }

    public void setUnionid(String unionid) {
        this.unionid = unionid;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }
}
