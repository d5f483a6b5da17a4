package com.zalridex.hzfc.bean;

/**
 * 一条购房意向
 */
public class IntentData {

    private String id;
    /**
     * 区域名称
     */
    private String countyName;
    /**
     * 城市、区域编码
     */
    private String cityCode, countyCode;
    /**
     * 户型：0 不限，1~5 几室，6 五室以上（数字文本）
     */
    private String modeType;
    /**
     * 价格范围："0" 不限，否则 "最低-最高"（元）
     */
    private String priceRange;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCountyName() {
        return countyName;
    }

    public void setCountyName(String countyName) {
        this.countyName = countyName;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getCountyCode() {
        return countyCode;
    }

    public void setCountyCode(String countyCode) {
        this.countyCode = countyCode;
    }

    public String getModeType() {
        return modeType;
    }

    public void setModeType(String modeType) {
        this.modeType = modeType;
    }

    public String getPriceRange() {
        return priceRange;
    }

    public void setPriceRange(String priceRange) {
        this.priceRange = priceRange;
    }
}
