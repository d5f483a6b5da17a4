/*
 * Holds an int totalCount, an operFlag string and a list of DataEntity entries, each with a user
 * id, nickname, head name and two location strings; it only stores and returns values.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

public class ClientSpreadBean {

    private int totalCount;
    private String operFlag;
    private List<DataEntity> data;

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public String getOperFlag() {
        return operFlag;
    }

    public static class DataEntity {

        /**
         * Both location strings start as "" so their getters return "" rather than null when never
         * set, though a setter can still store null; their text is not parsed here.
         */
        private String workLatlng = "";
        private String homeLatlng = "";
        private String nickname;
        /**
         * userId is an int, so an unset id reads as 0.
         */
        private int userId;
        private String headName;

        public void setWorkLatlng(String workLatlng) {
            this.workLatlng = workLatlng;
        }

        public void setHomeLatlng(String homeLatlng) {
            this.homeLatlng = homeLatlng;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }

        public String getWorkLatlng() {
            return workLatlng;
        }

        public String getHomeLatlng() {
            return homeLatlng;
        }

        public String getNickname() {
            return nickname;
        }

        public int getUserId() {
            return userId;
        }

        public String getHeadName() {
            return headName;
        }
    }
}
