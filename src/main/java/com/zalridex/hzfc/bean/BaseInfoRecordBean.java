/*
 * Stores seventeen String fields named like those of CustomDetailsBean.DataEntity.BaseInfoEntity,
 * with a setter and getter for each. Unlike that class, these getters return the raw value, so an
 * unset field reads as null. Only getResidenceAddress and getWorkspace use StringUtil.isNotEmpty
 * to turn null or empty into "" and String.split to cut xjzqy and gzqy at the first "###"; no
 * other field is checked or parsed.
 */
package com.zalridex.hzfc.bean;

import com.zalridex.hzfc.utils.StringUtil;

public class BaseInfoRecordBean {

    private String intent;
    private String intentMode;
    private String intentArea;
    private String intentFloor;
    private String bestAttent;
    private String ysfy;
    private String gfyt;
    private String xjzqy;
    private String gzqy;
    private String gzhy;
    private String nld;
    private String hyzk;
    private String jtjg;
    private String rztj;
    /**
     * birthDay and idCard are kept as free text; nothing here checks their format.
     */
    private String birthDay;
    private String idCard;
    private String note;

    /**
     * 居住区域
     */
    public String getResidenceAddress() {
        // Returns the part before the first "###": "a###b" and "a###" give "a", and text without
        // "###", such as a stored name, is returned whole. Null or empty text gives "".
        return StringUtil.isNotEmpty(xjzqy) ? xjzqy.split("###")[0] : "";
    }

    /**
     * 工作地区
     */
    public String getWorkspace() {
        // Same rule as getResidenceAddress, applied to gzqy: "x###y", "x###" and "x" give "x".
        return StringUtil.isNotEmpty(gzqy) ? gzqy.split("###")[0] : "";
    }

    public void setIntent(String intent) {
        this.intent = intent;
    }

    public void setIntentMode(String intentMode) {
        this.intentMode = intentMode;
    }

    public void setIntentArea(String intentArea) {
        this.intentArea = intentArea;
    }

    public void setIntentFloor(String intentFloor) {
        this.intentFloor = intentFloor;
    }

    public void setBestAttent(String bestAttent) {
        this.bestAttent = bestAttent;
    }

    public void setYsfy(String ysfy) {
        this.ysfy = ysfy;
    }

    public void setGfyt(String gfyt) {
        this.gfyt = gfyt;
    }

    /**
     * getXjzqy returns the whole stored text, including anything after "###", while
     * getResidenceAddress returns only the leading part, so store the full value here and pick the
     * getter by the form needed.
     */
    public void setXjzqy(String xjzqy) {
        this.xjzqy = xjzqy;
    }

    /**
     * Same split as xjzqy: getGzqy gives the whole text, getWorkspace only the part before the
     * first "###".
     */
    public void setGzqy(String gzqy) {
        this.gzqy = gzqy;
    }

    public void setGzhy(String gzhy) {
        this.gzhy = gzhy;
    }

    public void setNld(String nld) {
        this.nld = nld;
    }

    public void setHyzk(String hyzk) {
        this.hyzk = hyzk;
    }

    public void setJtjg(String jtjg) {
        this.jtjg = jtjg;
    }

    public void setRztj(String rztj) {
        this.rztj = rztj;
    }

    public void setBirthDay(String birthDay) {
        this.birthDay = birthDay;
    }

    public void setIdCard(String idCard) {
        this.idCard = idCard;
    }

    public void setNote(String note) {
        this.note = note;
    }

    public String getIntent() {
        return intent;
    }

    public String getIntentMode() {
        return intentMode;
    }

    public String getIntentArea() {
        return intentArea;
    }

    public String getIntentFloor() {
        return intentFloor;
    }

    public String getBestAttent() {
        return bestAttent;
    }

    public String getYsfy() {
        return ysfy;
    }

    public String getGfyt() {
        return gfyt;
    }

    public String getXjzqy() {
        return xjzqy;
    }

    public String getGzqy() {
        return gzqy;
    }

    public String getGzhy() {
        return gzhy;
    }

    public String getNld() {
        return nld;
    }

    public String getHyzk() {
        return hyzk;
    }

    public String getJtjg() {
        return jtjg;
    }

    public String getRztj() {
        return rztj;
    }

    public String getBirthDay() {
        return birthDay;
    }

    public String getIdCard() {
        return idCard;
    }

    /**
     * Returns null, not "", when note was never set.
     */
    public String getNote() {
        return note;
    }
}
