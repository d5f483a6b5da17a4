/*
 * Holds app version data: top-level forceUpdate, state, versionNew and operFlag, plus a list of
 * DataEntity records, each with its own forceUpdate, state, version, updateType and updateTime.
 * Everything is plain storage; the class neither compares versions nor reconciles the top-level
 * flags with those in the list.
 */
package com.zalridex.hzfc.bean;

import java.util.List;

public class AppVersionBean {

    /**
     * forceUpdate and state are Strings, not booleans, so callers must compare against the exact
     * text they expect; unset fields stay null.
     */
    private String forceUpdate;
    private String operFlag;
    private String state;
    private String versionNew;
    private List<DataEntity> data;

    public void setForceUpdate(String forceUpdate) {
        this.forceUpdate = forceUpdate;
    }

    public void setOperFlag(String operFlag) {
        this.operFlag = operFlag;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setVersionNew(String versionNew) {
        this.versionNew = versionNew;
    }

    public void setData(List<DataEntity> data) {
        this.data = data;
    }

    public String getForceUpdate() {
        return forceUpdate;
    }

    public String getOperFlag() {
        return operFlag;
    }

    public String getState() {
        return state;
    }

    public String getVersionNew() {
        return versionNew;
    }

    public List<DataEntity> getData() {
        return data;
    }

    public static class DataEntity {

        private String forceUpdate;
        private String state;
        /**
         * updateTime is a long that reads 0 when never set, unlike the String fields, which stay
         * null.
         */
        private long updateTime;
        private String updateType;
        private String version;

        public void setForceUpdate(String forceUpdate) {
            this.forceUpdate = forceUpdate;
        }

        public void setState(String state) {
            this.state = state;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateType(String updateType) {
            this.updateType = updateType;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getForceUpdate() {
            return forceUpdate;
        }

        public String getState() {
            return state;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public String getUpdateType() {
            return updateType;
        }

        public String getVersion() {
            return version;
        }
    }
}
