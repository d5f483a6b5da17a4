package com.zalridex.hzfc.bean;

import java.io.Serializable;

/**
 * 利率选项：名称和相对基准利率的倍数
 */
public class Interest implements Serializable {

    public String title;
    private double multiple;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public double getMultiple() {
        return multiple;
    }

    public void setMultiple(double multiple) {
        this.multiple = multiple;
    }
}
