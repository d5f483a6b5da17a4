/*
 * Groups three independent value holders, IntentInformation, Optional and ClientCondition, under
 * one outer class that has no fields or methods of its own. Each nested class is static, so it is
 * created on its own without any DetailsBean instance. Each holds only String fields with matching
 * getters and setters. Nothing links the three classes to one another: a caller fills whichever
 * one it needs and reads it back.
 */
package com.zalridex.hzfc.bean;

/**
 * 自定义统计信息相关
 * 查询客户详细信息
 */

public class DetailsBean {

    /**
     * Holds five String fields, all null until set; the setters accept any value, including null
     * or empty text, without checks.
     */
    public static class IntentInformation {
        /**
         * intentFloor  意向楼层
         * intentArea   意向面积
         * intentMode   意向户型
         * intent       意向车位
         * bestAttent   最关注
         */

        private String intentFloor;
        private String intentArea;
        private String intentMode;
        private String intent;
        private String bestAttent;

        public void setIntentFloor(String intentFloor) {
            this.intentFloor = intentFloor;
        }

        public void setIntentArea(String intentArea) {
            this.intentArea = intentArea;
        }

        public void setIntentMode(String intentMode) {
            this.intentMode = intentMode;
        }

        public void setIntent(String intent) {
            this.intent = intent;
        }

        public void setBestAttent(String bestAttent) {
            this.bestAttent = bestAttent;
        }

        public String getIntentFloor() {
            return intentFloor;
        }

        public String getIntentArea() {
            return intentArea;
        }

        public String getIntentMode() {
            return intentMode;
        }

        public String getIntent() {
            return intent;
        }

        public String getBestAttent() {
            return bestAttent;
        }
    }

    /**
     * The simple name Optional collides with java.util.Optional, so a file that imports both must
     * write one of them fully qualified, for example DetailsBean.Optional.
     */
    public static class Optional {
        /**
         * idCard    身份证号
         * birthDay  出生日期
         * rztj      入住条件
         * note      备注
         */

        private String idCard;
        /**
         * birthDay is held as free text rather than a date type, so no format is enforced here and
         * any parsing is left to the caller.
         */
        private String birthDay;
        private String rztj;
        /**
         * note has no length limit or trimming here; whatever String is passed to setNote is
         * returned as is.
         */
        private String note;

        public void setIdCard(String idCard) {
            this.idCard = idCard;
        }

        public void setBirthDay(String birthDay) {
            this.birthDay = birthDay;
        }

        public void setRztj(String rztj) {
            this.rztj = rztj;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public String getIdCard() {
            return idCard;
        }

        public String getBirthDay() {
            return birthDay;
        }

        public String getRztj() {
            return rztj;
        }

        public String getNote() {
            return note;
        }
    }

    /**
     * Holds eight String fields named by short codes; each getter returns exactly what its setter
     * last stored, or null if that setter was never called.
     */
    public static class ClientCondition {
        /**
         * gzqy  工作区域
         * xjzqy 现家住区域
         * ysfy  预算费用
         * gfyt  购房用途
         * jtjg  家庭结构
         * gzhy  工作行业
         * hyzk  婚姻状况
         * nld   年龄段
         */

        private String gzqy;
        private String xjzqy;
        private String ysfy;
        private String gfyt;
        private String jtjg;
        private String gzhy;
        private String hyzk;
        private String nld;

        public void setGzqy(String gzqy) {
            this.gzqy = gzqy;
        }

        public void setXjzqy(String xjzqy) {
            this.xjzqy = xjzqy;
        }

        public void setYsfy(String ysfy) {
            this.ysfy = ysfy;
        }

        public void setGfyt(String gfyt) {
            this.gfyt = gfyt;
        }

        public void setJtjg(String jtjg) {
            this.jtjg = jtjg;
        }

        public void setGzhy(String gzhy) {
            this.gzhy = gzhy;
        }

        public void setHyzk(String hyzk) {
            this.hyzk = hyzk;
        }

        public void setNld(String nld) {
            this.nld = nld;
        }

        public String getGzqy() {
            return gzqy;
        }

        public String getXjzqy() {
            return xjzqy;
        }

        public String getYsfy() {
            return ysfy;
        }

        public String getGfyt() {
            return gfyt;
        }

        public String getJtjg() {
            return jtjg;
        }

        public String getGzhy() {
            return gzhy;
        }

        public String getHyzk() {
            return hyzk;
        }

        public String getNld() {
            return nld;
        }
    }
}
