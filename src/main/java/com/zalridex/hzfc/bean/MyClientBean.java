/*
 * Holds a list result with from, to and totalCount counters, a String operFlag and DataEntity rows
 * that each describe one person. The shape matches InputCustomBean, but the row type differs, so
 * the two DataEntity classes are not interchangeable. All members are plain setters and getters
 * with no checks or derived values.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

public class MyClientBean {

    /**
     * to : 2
     * totalCount : 2
     * from : 1
     * operFlag : true
     */

    private int to;
    private int totalCount;
    private List<DataEntity> data;
    private int from;
    /**
     * Stored as text, so a check for success has to compare strings rather than read a boolean.
     */
    private String operFlag;

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setFrom(int from) {
        this.from = from;
    }

    public void setTo(int to) {
        this.to = to;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getOperFlag() {
        return operFlag;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getFrom() {
        return from;
    }

    public int getTo() {
        return to;
    }

    public List<DataEntity> getData() {
        return data;
    }

    /**
     * One row. sex, distanceDays, traceTime and inputId are Strings here while userId is an int,
     * so any numeric use of distanceDays needs parsing by the caller.
     */
    public static class DataEntity {
        /**
         * userName :
         * updateTime : 1465374400000
         * firstStateType : 到访       //当前状态中文描述
         * distanceDays : 3
         * traceTime :
         * currentState : A
         * userId : 166
         * headName :
         * inputId : 111157
         * sex : 8
         */
        private String userName;
        private String mobilePhone;
        private int userId;
        private String headName;
        /**
         * currentState carries a short code such as the sample A, while firstStateType carries the
         * readable text for that state. The two are set separately and nothing here keeps them in
         * step.
         */
        private String currentState;
        private String firstStateType;//当前状态描述
        /**
         * A long, because sample values such as 1465374400000 are far above the int maximum.
         */
        private long updateTime;
        private String distanceDays;
        /**
         * A String, and the sample shows it empty, so callers should not assume it holds a number.
         */
        private String traceTime;
        private String sex;
        private String inputId;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }

        public void setCurrentState(String currentState) {
            this.currentState = currentState;
        }

        public void setFirstStateType(String firstStateType) {
            this.firstStateType = firstStateType;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setDistanceDays(String distanceDays) {
            this.distanceDays = distanceDays;
        }

        public void setTraceTime(String traceTime) {
            this.traceTime = traceTime;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public void setInputId(String inputId) {
            this.inputId = inputId;
        }

        public String getUserName() {
            return userName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public int getUserId() {
            return userId;
        }

        public String getHeadName() {
            return headName;
        }

        public String getCurrentState() {
            return currentState;
        }

        public String getFirstStateType() {
            return firstStateType;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getDistanceDays() {
            return distanceDays;
        }

        public String getTraceTime() {
            return traceTime;
        }

        public String getSex() {
            return sex;
        }

        public String getInputId() {
            return inputId;
        }
    }
}
