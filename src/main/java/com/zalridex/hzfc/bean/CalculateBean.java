package com.zalridex.hzfc.bean;

import java.io.Serializable;

/**
 * 一笔贷款的计算参数
 */
public class CalculateBean implements Serializable {

    /**
     * 贷款金额（万元）
     */
    private double rental;
    /**
     * 年数
     */
    private double year;
    /**
     * 年利率（%）
     */
    private double rate;

    public double getRental() {
        return rental;
    }

    public void setRental(double rental) {
        this.rental = rental;
    }

    public double getYear() {
        return year;
    }

    public void setYear(double year) {
        this.year = year;
    }

    public double getRate() {
        return rate;
    }

    public void setRate(double rate) {
        this.rate = rate;
    }

    @Override
    public String toString() {
        return "CalculateBean{" +
                "rental=" + rental +
                ", year=" + year +
                ", rate=" + rate +
                '}';
    }
}
