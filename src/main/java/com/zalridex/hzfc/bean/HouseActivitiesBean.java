/*
 * Carries an operFlag string and a list of DataEntity records. Each record holds ids, names, a
 * link, a file name, a type, a homeShow string, body content and three long time values. Every
 * class is a plain holder: setters store values as given and getters return them. There is no
 * validation, copying or derived state.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

/**
 * 活动信息
 */

public class HouseActivitiesBean {

    private String operFlag;
    /**
     * Stored by reference: the getter returns the same list the setter received, or null if none
     * was ever set.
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

        private String activityId;
        private String activityName;
        private String projectId;
        /**
         * This is the only field in the file with an initializer, so getProjectName() returns an
         * empty string instead of null when the field was never set, and callers can display or
         * append it without a null check. Calling setProjectName(null) still makes it null.
         */
        private String projectName = "";
        private String compId;
        /**
         * startTime and endTime are separate longs with no check between them, so callers cannot
         * assume startTime <= endTime; both are 0 when unset.
         */
        private long startTime;
        private long endTime;
        private String channelId;
        private String linkAddress;
        private String fileName;
        private String type;
        /**
         * homeShow is a String, not a boolean, so any test on it must compare its exact text.
         */
        private String homeShow;
        private String content;
        /**
         * publishTime is independent of startTime and endTime, and nothing here orders the three.
         */
        private long publishTime;

        public void setActivityId(String activityId) {
            this.activityId = activityId;
        }

        public void setActivityName(String activityName) {
            this.activityName = activityName;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public void setCompId(String compId) {
            this.compId = compId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public void setFileName(String fileName) {
            this.fileName = fileName;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setLinkAddress(String linkAddress) {
            this.linkAddress = linkAddress;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setHomeShow(String homeShow) {
            this.homeShow = homeShow;
        }

        public void setPublishTime(long publishTime) {
            this.publishTime = publishTime;
        }

        public String getActivityId() {
            return activityId;
        }

        public String getActivityName() {
            return activityName;
        }

        public String getProjectId() {
            return projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public String getCompId() {
            return compId;
        }

        public String getChannelId() {
            return channelId;
        }

        public String getFileName() {
            return fileName;
        }

        public String getType() {
            return type;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public long getStartTime() {
            return startTime;
        }

        public long getEndTime() {
            return endTime;
        }

        public String getContent() {
            return content;
        }

        public String getHomeShow() {
            return homeShow;
        }

        public long getPublishTime() {
            return publishTime;
        }
    }
}
