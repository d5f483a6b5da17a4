/*
 * Holds one response made of a top-level operFlag string and a single DataEntity, which nests one
 * BuyDataEntity of three percentage strings and a list of ProcessDataEntity records. Every class
 * is a mutable holder with an implicit no-argument constructor and getter/setter pairs, so values
 * go in through setters and are read back by walking data to buyData or data to processData. No
 * method validates, copies or derives anything. Fields that are never set keep Java defaults: null
 * for objects and strings, 0 for numbers.
 */
package com.zalridex.hzfc.bean;

import com.zalridex.hzfc.bean.base.BeanAnno;
import com.zalridex.hzfc.bean.base.DataBaseParentBean;

import java.util.List;

/**
 * 客户统计
 */

public class CustomStataBean {

    /**
     * The single nested record is null until setData is called, so a chain such as
     * getData().getBuyData() needs a null check at each step.
     */
    private DataEntity data;
    /**
     * Kept as a raw String beside data; no code in this file reads or interprets its value.
     */
    private String operFlag;

    public void setData(DataEntity data) {
        this.data = data;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public DataEntity getData() {
        return data;
    }

    public String getOperFlag() {
        return operFlag;
    }

    /**
     * Flat per-user fields plus two nested parts, one BuyDataEntity and a list of
     * ProcessDataEntity entries; unset int fields read as 0, which cannot be told apart from a
     * real 0.
     */
    public static class DataEntity {

        private BuyDataEntity buyData;
        private int userId;
        private String buyIntent;
        private String nickName;
        private String headName;
        private int experCount;
        /**
         * sex is a bare int with no range check, so any integer passes through the setter
         * unchanged.
         */
        private int sex;
        /**
         * A long, unlike the int fields beside it, so values above 2147483647 fit; this code fixes
         * no unit for it.
         */
        private long registTime;
        private String userType;
        private int loginCount;
        private String mobilePhone;
        /**
         * Stored and returned by reference: the setter keeps the caller's list and the getter
         * hands back that same object, so changes on either side are shared, and the value may be
         * null rather than an empty list.
         */
        private List<ProcessDataEntity> processData;

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public int getLoginCount() {
            return loginCount;
        }

        public void setLoginCount(int loginCount) {
            this.loginCount = loginCount;
        }

        public String getBuyIntent() {
            return buyIntent;
        }

        public void setBuyIntent(String buyIntent) {
            this.buyIntent = buyIntent;
        }

        public BuyDataEntity getBuyData() {
            return buyData;
        }

        public void setBuyData(BuyDataEntity buyData) {
            this.buyData = buyData;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setExperCount(int experCount) {
            this.experCount = experCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setProcessData(List<ProcessDataEntity> processData) {
            this.processData = processData;
        }

        public void setRegistTime(long registTime) {
            this.registTime = registTime;
        }

        public void setUserType(String userType) {
            this.userType = userType;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }

        public int getSex() {
            return sex;
        }

        public int getExperCount() {
            return experCount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getUserId() {
            return userId;
        }

        public List<ProcessDataEntity> getProcessData() {
            return processData;
        }

        public long getRegistTime() {
            return registTime;
        }

        public String getUserType() {
            return userType;
        }

        public String getHeadName() {
            return headName;
        }

        public static class BuyDataEntity extends DataBaseParentBean{
            /**
             * The percentages are Strings, not numbers, so a caller that needs arithmetic must
             * parse them and handle null or non-numeric text itself.
             */
            @BeanAnno
            private String agePercent;
            @BeanAnno
            private String scanPercent;
            @BeanAnno
            private String moneyPercent;

            public String getAgePercent() {
                return agePercent;
            }

            public void setAgePercent(String agePercent) {
                this.agePercent = agePercent;
            }

            public String getScanPercent() {
                return scanPercent;
            }

            public void setScanPercent(String scanPercent) {
                this.scanPercent = scanPercent;
            }

            public String getMoneyPercent() {
                return moneyPercent;
            }

            public void setMoneyPercent(String moneyPercent) {
                this.moneyPercent = moneyPercent;
            }
        }

        /**
         * One entry of processData, made of an id, a state string and a long updateTime; the
         * entries carry no ordering of their own, so list order is whatever order the list was
         * built in.
         */
        public static class ProcessDataEntity {

            private String processId;
            private long updateTime;
            private String processState;

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setProcessId(String processId) {
                this.processId = processId;
            }

            public void setProcessState(String processState) {
                this.processState = processState;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getProcessId() {
                return processId;
            }

            public String getProcessState() {
                return processState;
            }
        }
    }
}
