/*
 * Formats prices and numbers as strings, including conversion to units of ten thousand.
 */
package com.zalridex.hzfc.utils;

import java.text.DecimalFormat;
import java.text.NumberFormat;

public class NumberUtil {

    /**
     *  将价格换算为"万"，并去掉末尾的".0"
     * @param integer
     * @return
     */
    public static String getValidFigure(float integer){
        String priceStr = String.valueOf(integer/10000);
        if (priceStr.endsWith("0")) {
            // The float text ends in 0 only as .0 here, so two characters are cut: 1500000 gives
            // 150.0 and then 150.
            priceStr = priceStr.substring(0,priceStr.length() - 2);
        }
        return priceStr;
    }

    public static String formatNum(float f) {
        NumberFormat df = new DecimalFormat("0");

        // Floors before formatting, so 3.9 gives 3 and -1.2 gives -2.
        return df.format(Math.floor(f));
    }

    public static String formatNum(double f) {
        // Up to four decimals with trailing zeros dropped, so 1.23456 gives 1.2346.
        NumberFormat df = new DecimalFormat("#.####");

        return df.format(f);
    }

    public static String formatNumToWan(float f) {
        NumberFormat df = new DecimalFormat("#.####");

        return df.format(f / 10000);
    }

    public static String formatNumToWan(double f) {
        NumberFormat df = new DecimalFormat("#.####");

        return df.format(f / 10000);
    }
}
