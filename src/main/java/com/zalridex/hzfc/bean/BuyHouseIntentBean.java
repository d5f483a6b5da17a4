package com.zalridex.hzfc.bean;

import java.util.List;

/**
 * 购房意向查询结果
 */
public class BuyHouseIntentBean {

    private List<IntentData> data;

    public List<IntentData> getData() {
        return data;
    }

    public void setData(List<IntentData> data) {
        this.data = data;
    }
}
