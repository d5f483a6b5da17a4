/*
 * Holds four preset choices as Strings with plain getters and setters; LoginInfo.InputMark uses
 * the same four names for InputMarkEntity lists.
 */
package com.zalridex.hzfc.bean;

public class PreSettingBean {
    /**
     * intentArea : 2
     * intentFloor : 3
     * bestAttent : 4
     * intentMode : 1
     */
    private String bestAttent;        //是否关注
    /**
     * All four fields are Strings even though the sample values 1 to 4 are digits, so callers
     * compare them as text.
     */
    private String intentArea;         //面积
    private String intentMode;         //贷款方式
    private String intentFloor;       //楼层

    public String getIntentMode() {
        return intentMode;
    }

    public String getIntentArea() {
        return intentArea;
    }

    public void setIntentArea(String intentArea) {
        this.intentArea = intentArea;
    }

    public String getIntentFloor() {
        return intentFloor;
    }

    public void setIntentFloor(String intentFloor) {
        this.intentFloor = intentFloor;
    }

    public String getBestAttent() {
        return bestAttent;
    }

    public void setBestAttent(String bestAttent) {
        this.bestAttent = bestAttent;
    }

    public void setIntentMode(String intentMode) {
        this.intentMode = intentMode;
    }
}
