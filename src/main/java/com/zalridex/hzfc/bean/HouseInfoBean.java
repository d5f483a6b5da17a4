package com.zalridex.hzfc.bean;

import java.util.List;

/**
 * 微信用户可以绑定的公司项目列表
 */
public class HouseInfoBean {

    private List<DataEntity> data;

    public List<DataEntity> getData() {
        return data;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public static class DataEntity {
        private String compId;
        private String channelId;
        private String projectId;
        private String projectName;
        /**
         * 项目封面图片文件名
         */
        private String faceName;

        public String getCompId() {
            return compId;
        }

        public void setCompId(String compId) {
            this.compId = compId;
        }

        public String getChannelId() {
            return channelId;
        }

        public void setChannelId(String channelId) {
            this.channelId = channelId;
        }

        public String getProjectId() {
            return projectId;
        }

        public void setProjectId(String projectId) {
            this.projectId = projectId;
        }

        public String getProjectName() {
            return projectName;
        }

        public void setProjectName(String projectName) {
            this.projectName = projectName;
        }

        public String getFaceName() {
            return faceName;
        }

        public void setFaceName(String faceName) {
            this.faceName = faceName;
        }
    }
}
