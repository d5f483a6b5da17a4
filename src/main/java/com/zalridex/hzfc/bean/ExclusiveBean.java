/*
 * Holds an operFlag string and a list of DataEntity rows. Each row combines user fields (userId,
 * nickName, headName), city fields (cityCode, cityName), project fields (projectId, projectName)
 * and a long updatetime. The classes are mutable holders only: values go in through setters and
 * come back unchanged, with null or 0 when unset.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

/**
 * 楼盘推荐类
 */

public class ExclusiveBean {

    private String operFlag;
    /**
     * The list is stored and returned by reference and may be null rather than empty, so iterate
     * over it only after a null check.
     */
    private List<DataEntity> data;

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getOperFlag() {
        return operFlag;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        /**
         * Spelled updatetime with a lower-case t throughout, including setUpdatetime and
         * getUpdatetime, unlike updateTime elsewhere in this package; code that matches by
         * property name must use this spelling.
         */
        private long updatetime;
        private String nickName;
        private String cityName;
        private int userId;
        /**
         * cityCode and cityName are set independently; changing one does not update the other.
         */
        private String cityCode;
        private String projectId;
        private String projectName;
        private String headName;

        public void setUpdatetime(long updatetime) {
            this.updatetime = updatetime;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setHeadName(String headName) {
            this.headName = headName;
        }

        public long getUpdatetime() {
            return updatetime;
        }

        public String getNickName() {
            return nickName;
        }

        public String getCityName() {
            return cityName;
        }

        public int getUserId() {
            return userId;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getHeadName() {
            return headName;
        }
    }

}
