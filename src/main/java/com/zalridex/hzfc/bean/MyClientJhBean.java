/*
 * Serializable holder of a name, distance, headName and usetId, built through its four-argument
 * constructor and changed afterwards through setters.
 */
package com.zalridex.hzfc.bean;

import java.io.Serializable;

public class MyClientJhBean implements Serializable{
    private String name;
    private String distance;
    private String headName;
    private int usetId;

    public void setName(String name) {
        this.name = name;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public void setHeadName(String headName) {
        this.headName = headName;
    }

    public void setUsetId(int usetId) {
        this.usetId = usetId;
    }

    public String getName() {
        return name;
    }

    public String getDistance() {
        return distance;
    }

    public String getHeadName() {
        return headName;
    }

    public int getUsetId() {
        return usetId;
    }

    /**
     * The only constructor, so every instance starts with all four values given; the class has no
     * no-argument constructor.
     */
    public MyClientJhBean(String name, String distance, String headName, int usetId) {
        this.name = name;
        this.distance = distance;
        this.headName = headName;
        this.usetId = usetId;
    }
}
