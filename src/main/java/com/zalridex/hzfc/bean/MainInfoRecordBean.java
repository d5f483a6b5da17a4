/*
 * Holds one record of six String fields (inputId, mobilePhone, userName, noteName, sex and
 * customSource), filled and read through plain setters and getters with no checks.
 */
package com.zalridex.hzfc.bean;

public class MainInfoRecordBean {
    /**
     * inputId : 4444
     * userName :
     * noteName : 63829062983nndkufke
     * sex : 5
     * customSource : 2
     */
    private String inputId;
    private String mobilePhone;
    private String userName;
    private String noteName;
    /**
     * sex and customSource are Strings here even though the sample values 5 and 2 are digits,
     * unlike the int sex in LoginInfo.UserInfoEntity, so comparisons must use string equality.
     */
    private String sex;
    private String customSource;

    public void setInputId(String inputId) {
        this.inputId = inputId;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setNoteName(String noteName) {
        this.noteName = noteName;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public void setCustomSource(String customSource) {
        this.customSource = customSource;
    }

    public String getInputId() {
        return inputId;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public String getUserName() {
        return userName;
    }

    public String getNoteName() {
        return noteName;
    }

    public String getSex() {
        return sex;
    }

    public String getCustomSource() {
        return customSource;
    }
}
