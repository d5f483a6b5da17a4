/*
 * Bundles the string values kept for U3D: project, data server, download, user, remote and
 * portrait-size settings. An instance is built through one of two constructors and adjusted with
 * setters afterwards. Every value is a String, flags and sizes included. debug, isRemote and the
 * two portrait sizes start as "0", so they are not null unless a setter or the longer constructor
 * sets them so.
 */
package com.zalridex.hzfc.bean;

/**
 * U3D 的数据方式
 */

public class U3D {

    /**
     * debug starts as "0" and is set by neither constructor, only by setDebug.
     */
    private String debug = "0", projectID, projectName, dataServer, mobileNetworkDownload, userID, userType;
    private String remoteUserID; // 远程用户ID
    private String isRemote = "0"; //是否远程  0：不是  1：是
    private String remoteServer; //远程服务器地址
    /**
     * Width and height start as "0" and stay strings; no constructor sets them.
     */
    private String portraitWidth  = "0"; //使用图片 尺寸
    private String portraitHeight  = "0";


    /**
     * Leaves remoteUserID and remoteServer null and isRemote at its default "0".
     */
    public U3D(String projectID, String projectName, String dataServer, String mobileNetworkDownload, String userID,
               String userType){
        this.projectID = projectID;
        this.projectName = projectName;
        this.dataServer = dataServer;
        this.mobileNetworkDownload = mobileNetworkDownload;
        this.userID = userID;
        this.userType = userType;

    }

    public U3D(String projectID, String projectName, String dataServer, String mobileNetworkDownload, String userID,
               String userType, String remoteUserID, String isRemote, String remoteServer){
        this.projectID = projectID;
        this.projectName = projectName;
        this.dataServer = dataServer;
        this.mobileNetworkDownload = mobileNetworkDownload;
        this.userID = userID;
        this.remoteUserID = remoteUserID;
        this.userType = userType;
        // Replaces the "0" default with whatever is passed, null included.
        this.isRemote = isRemote;
        this.remoteServer = remoteServer;

    }

    public String getDebug() {
        return debug;
    }

    public void setDebug(String debug) {
        this.debug = debug;
    }



    public String getProjectID() {
        return projectID;
    }

    public void setProjectID(String projectID) {
        this.projectID = projectID;
    }

    public String getProjectName() {
        return projectName;
    }

    public void setProjectName(String projectName) {
        this.projectName = projectName;
    }

    public String getDataServer() {
        return dataServer;
    }

    public void setDataServer(String dataServer) {
        this.dataServer = dataServer;
    }

    public String getMobileNetworkDownload() {
        return mobileNetworkDownload;
    }

    public void setMobileNetworkDownload(String mobileNetworkDownload) {
        this.mobileNetworkDownload = mobileNetworkDownload;
    }

    public String getUserID() {
        return userID;
    }

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public String getRemoteUserID() {
        return remoteUserID;
    }

    public void setRemoteUserID(String remoteUserID) {
        this.remoteUserID = remoteUserID;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getIsRemote() {
        return isRemote;
    }

    public void setIsRemote(String isRemote) {
        this.isRemote = isRemote;
    }

    public String getRemoteServer() {
        return remoteServer;
    }

    public void setRemoteServer(String remoteServer) {
        this.remoteServer = remoteServer;
    }

    public String getPortraitWidth() {
        return portraitWidth;
    }

    public void setPortraitWidth(String portraitWidth) {
        this.portraitWidth = portraitWidth;
    }

    public String getPortraitHeight() {
        return portraitHeight;
    }

    public void setPortraitHeight(String portraitHeight) {
        this.portraitHeight = portraitHeight;
    }
}
