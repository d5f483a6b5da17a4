/*
 * Holds an operFlag string and a single DataEntity. That entity pairs the fields sex, nickName,
 * headName, mobilePhone, profession and servicePers with four int counters and a list of
 * ImpressDataEntity entries, each a content string with an int culCount. Types are mutable holders
 * with getter/setter pairs only, so no value is derived from another. totalCount, totalPerson,
 * servCount and talkCount are stored as given and need not match the size of impressData.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

/**
 * 印象
 */

public class ImPressBean {

    /**
     * Null until setData runs, so getData() chains need a null check first.
     */
    private DataEntity data;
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

    public static class DataEntity {

        private int sex;
        /**
         * totalPerson and totalCount are separate ints; neither is computed from the other or from
         * impressData, so their relation is whatever values the setters received.
         */
        private int totalPerson;
        private int totalCount;
        private String nickName;
        private int servCount;
        private String profession;
        private String mobilePhone;
        /**
         * talkCount and servCount default to 0, so an unset counter looks the same as a real count
         * of zero.
         */
        private int talkCount;
        private String servicePers;
        private String headName;
        /**
         * Stored and returned by reference and possibly null; edits made through the list returned
         * by getImpressData(), where that list allows them, are seen by this object.
         */
        private List<ImpressDataEntity> impressData;

        public int getTalkCount() {
            return talkCount;
        }

        public void setTalkCount(int talkCount) {
            this.talkCount = talkCount;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public void setTotalPerson(int totalPerson) {
            this.totalPerson = totalPerson;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setServCount(int servCount) {
            this.servCount = servCount;
        }

        public void setProfession(String profession) {
            this.profession = profession;
        }

        public void setImpressData(List<ImpressDataEntity> impressData) {
            this.impressData = impressData;
        }

        public void setServicePers(String servicePers) {
            this.servicePers = servicePers;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }

        public int getSex() {
            return sex;
        }

        public int getTotalPerson() {
            return totalPerson;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public String getNickName() {
            return nickName;
        }

        public int getServCount() {
            return servCount;
        }

        public String getProfession() {
            return profession;
        }

        public List<ImpressDataEntity> getImpressData() {
            return impressData;
        }

        public String getServicePers() {
            return servicePers;
        }

        public String getHeadName() {
            return headName;
        }

        /**
         * Pairs a content string with an int culCount; no code here sums or sorts these entries,
         * so any ranking by culCount is left to the caller.
         */
        public static class ImpressDataEntity {

            private String content;
            private int culCount;

            public void setContent(String content) {
                this.content = content;
            }

            public void setCulCount(int culCount) {
                this.culCount = culCount;
            }

            public String getContent() {
                return content;
            }

            public int getCulCount() {
                return culCount;
            }
        }
    }
}
