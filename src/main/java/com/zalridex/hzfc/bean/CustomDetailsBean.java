/*
 * Models one detail response: an operFlag and one DataEntity, which holds identity and state
 * strings, a BaseInfoEntity of seventeen profile strings, and two lists of trace and child-process
 * records. CustomDetailsBean and every nested class implement Serializable; the lists are declared
 * as List, so whether a filled object serializes also depends on the list implementation assigned.
 * Some getters replace null with "" while others return the stored value unchanged, and the mobile
 * number getter also filters through VerifyUtil.isMobileNO.
 */
package com.zalridex.hzfc.bean;

import com.zalridex.hzfc.utils.VerifyUtil;

import java.io.Serializable;
import java.util.List;

public class CustomDetailsBean implements Serializable {

    /**
     * operFlag is returned as stored and may be null; the class does not interpret it.
     */
    private String operFlag;
    /**
     * data stays null until set, so callers must check getData() before reading nested fields.
     */
    private DataEntity data;

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getOperFlag() {
        return operFlag;
    }

    public DataEntity getData() {
        return data;
    }


    /**
     * DataEntity is static, so it can be created without a CustomDetailsBean instance.
     */
    public static class DataEntity implements Serializable {

        private BaseInfoEntity baseInfo;
        private String inputId;
        /**
         * userId is an int and reads 0 when never set, unlike the String ids inputId and fatherId,
         * which read null.
         */
        private int userId;
        /**
         * noteName, headName, currentState, complete, firstStateType, fatherId and inputId are
         * returned as stored and can be null; only the nickName, userName, mobilePhone, sex and
         * customSource getters substitute "".
         */
        private String noteName;
        private String nickName;
        private String userName;
        private String mobilePhone;
        /**
         * getSex gives "" for null and neither maps nor checks the value.
         */
        private String sex;
        private String headName;
        private String currentState;
        private String complete;
        private String customSource;
        private String fatherId;
        private String firstStateType;
        private List<TraceDataEntity> traceData;
        /**
         * Both lists are returned as stored: null when absent, and the very list passed to the
         * setter when set, so later changes to that list show through the getters.
         */
        private List<ChildProcessDataEntity> childProcessData;

        public String getFatherId() {
            return fatherId;
        }

        public void setFatherId(String fatherId) {
            this.fatherId = fatherId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setNoteName(String noteName) {
            this.noteName = noteName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setSex(String sex) {
            this.sex = sex;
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

        public void setComplete(String complete) {
            this.complete = complete;
        }

        public void setCustomSource(String customSource) {
            this.customSource = customSource;
        }

        /**
         * baseInfo is returned as stored and may be null; its own getters, by contrast, never
         * return null.
         */
        public void setBaseInfo(BaseInfoEntity baseInfo) {
            this.baseInfo = baseInfo;
        }

        public void setInputId(String inputId) {
            this.inputId = inputId;
        }

        public void setTraceData(List<TraceDataEntity> traceData) {
            this.traceData = traceData;
        }

        public void setChildProcessData(List<ChildProcessDataEntity> childProcessData) {
            this.childProcessData = childProcessData;
        }

        public int getUserId() {
            return userId;
        }

        public String getNoteName() {
            return noteName;
        }

        public String getNickName() {
            return nickName == null ? "" : nickName;
        }

        public String getUserName() {
            return userName == null ? "" : userName;
        }

        public String getMobilePhone() {
            // Null gives "" without calling VerifyUtil; otherwise the number is returned when
            // VerifyUtil.isMobileNO accepts it and "" when it does not. The field keeps whatever
            // was set, so this getter can read "" while the stored value is non-empty, and no
            // getter here returns that raw value.
            return mobilePhone == null ? "" : VerifyUtil.isMobileNO(mobilePhone) ? mobilePhone : "";
        }

        public String getSex() {
            return sex == null ? "" : sex;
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

        public String getComplete() {
            return complete;
        }

        /**
         * customSource follows the same null-to-"" rule as nickName, userName and sex.
         */
        public String getCustomSource() {
            return customSource == null ? "" : customSource;
        }

        public BaseInfoEntity getBaseInfo() {
            return baseInfo;
        }

        public String getInputId() {
            return inputId;
        }

        public List<TraceDataEntity> getTraceData() {
            return traceData;
        }

        public List<ChildProcessDataEntity> getChildProcessData() {
            return childProcessData;
        }

        /**
         * Has the same seventeen fields as BaseInfoRecordBean, but every getter here turns null
         * into "", so an unset field reads "" rather than null; setters store values unchanged,
         * including null.
         */
        public static class BaseInfoEntity implements Serializable {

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
            private String birthDay;
            private String idCard;
            private String note;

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

            public void setXjzqy(String xjzqy) {
                this.xjzqy = xjzqy;
            }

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


            /**
             * Because null and "" read the same through these getters, a caller cannot tell an
             * unset field from one set to "".
             */
            public String getIntent() {
                return intent == null ? "" : intent;
            }

            public String getIntentMode() {
                return intentMode == null ? "" : intentMode;
            }

            public String getIntentArea() {
                return intentArea == null ? "" : intentArea;
            }

            public String getIntentFloor() {
                return intentFloor == null ? "" : intentFloor;
            }

            public String getBestAttent() {
                return bestAttent == null ? "" : bestAttent;
            }

            public String getYsfy() {
                return ysfy == null ? "" : ysfy;
            }

            public String getGfyt() {
                return gfyt == null ? "" : gfyt;
            }

            /**
             * xjzqy is returned whole here; no "###" split is applied as in
             * BaseInfoRecordBean.getResidenceAddress.
             */
            public String getXjzqy() {
                return xjzqy == null ? "" : xjzqy;
            }

            public String getGzqy() {
                return gzqy == null ? "" : gzqy;
            }

            public String getGzhy() {
                return gzhy == null ? "" : gzhy;
            }

            public String getNld() {
                return nld == null ? "" : nld;
            }

            public String getHyzk() {
                return hyzk == null ? "" : hyzk;
            }

            public String getJtjg() {
                return jtjg == null ? "" : jtjg;
            }

            public String getRztj() {
                return rztj == null ? "" : rztj;
            }

            public String getBirthDay() {
                return birthDay == null ? "" : birthDay;
            }

            public String getIdCard() {
                return idCard == null ? "" : idCard;
            }

            public String getNote() {
                return note == null ? "" : note;
            }


        }

        /**
         * operTime and noteDate are longs that read 0 when absent, while selectTime is kept as a
         * String; this class does not convert between the two kinds of time value.
         */
        public static class TraceDataEntity implements Serializable {

            private String traceId;
            private String childId;
            private long operTime;
            private String traceType;
            private String note;
            /**
             * followorvisite is kept as raw text; the class does not limit it to any set of
             * values.
             */
            private String followorvisite;
            private String selectTime;
            private long noteDate;

            /**
             * selectTime is not parsed; callers get it exactly as set, or null.
             */
            public String getSelectTime() {
                return selectTime;
            }

            public void setSelectTime(String selectTime) {
                this.selectTime = selectTime;
            }

            public long getNoteDate() {
                return noteDate;
            }

            public void setNoteDate(long noteDate) {
                this.noteDate = noteDate;
            }

            public String getFolloworvisite() {
                return followorvisite;
            }

            public void setFolloworvisite(String followorvisite) {
                this.followorvisite = followorvisite;
            }

            public void setTraceId(String traceId) {
                this.traceId = traceId;
            }

            public void setChildId(String childId) {
                this.childId = childId;
            }

            public void setOperTime(long operTime) {
                this.operTime = operTime;
            }

            public void setTraceType(String traceType) {
                this.traceType = traceType;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getTraceId() {
                return traceId;
            }

            public String getChildId() {
                return childId;
            }

            public long getOperTime() {
                return operTime;
            }

            public String getTraceType() {
                return traceType;
            }

            public String getNote() {
                return note;
            }
        }

        /**
         * Shares the childId field name with TraceDataEntity, but nothing in this file links the
         * two lists by it; updateTime and noteDate read 0 when unset, and traceTime is a String.
         */
        public static class ChildProcessDataEntity implements Serializable {

            private String childId;
            private String processState;
            private long updateTime;
            private String traceTime;
            private String note;
            private long noteDate;

            public long getNoteDate() {
                return noteDate;
            }

            public void setNoteDate(long noteDate) {
                this.noteDate = noteDate;
            }

            public void setChildId(String childId) {
                this.childId = childId;
            }

            public void setProcessState(String processState) {
                this.processState = processState;
            }

            public void setUpdateTime(long updateTime) {
                this.updateTime = updateTime;
            }

            public void setTraceTime(String traceTime) {
                this.traceTime = traceTime;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public String getChildId() {
                return childId;
            }

            public String getProcessState() {
                return processState;
            }

            public long getUpdateTime() {
                return updateTime;
            }

            public String getTraceTime() {
                return traceTime;
            }

            public String getNote() {
                return note;
            }
        }
    }
}
