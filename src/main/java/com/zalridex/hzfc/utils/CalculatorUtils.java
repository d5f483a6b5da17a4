/*
 * Computes mortgage figures (the financed share of a price, equal-installment and equal-principal
 * repayment), rounds decimals and formats download progress. The two loan methods multiply their
 * per-month values by 10000 but return their totals unscaled, and each packs its results into an
 * array whose index order differs between the two.
 */
package com.zalridex.hzfc.utils;

import java.math.BigDecimal;
import java.text.DecimalFormat;

public class CalculatorUtils {

	private final static DecimalFormat DECIMAL_FORMAT =new DecimalFormat( "0.00");
	
	/*****
	 * 
	 * @param money
	 * 				房屋总价
	 * @param percent
	 * 				按揭比例
	 * @return double
	 */
	public static double calculatePercentage(Double money , Double percent){
		
		// percent is scaled by 0.1, so money 100 with percent 7 gives 70; Math.rint rounds to the
		// nearest whole number, with ties going to the even one.
		return Math.rint(money*(percent*0.1));
	
	}
	
	/*******
	 * 
	 * @param money
	 * @param year
	 * @param rate
	 * @return
	 */
	public static double[] calculateInterest(double me,double ye,double rate){
		double[] temp1=new double[3];
		
		double m=ye*12;
		//月利率是rate/100/12
		double r=rate/100/12;
		// Equal-installment payment P·r·(1+r)^m/((1+r)^m−1). For me 100, ye 1 and rate 12, r is
		// 0.01 and m is 12, giving about 8.8849 per month, 106.62 in total and 6.62 interest. A
		// rate of 0 makes this 0/0, so every result is NaN.
		double yhkm=me*r*Math.pow((1+r), m)/(Math.pow((1+r),m)-1);
		double yhuankz=m*yhkm;
		double yhslixi=yhuankz-me;
		// Only the monthly payment is multiplied by 10000; the total at index 1 and the interest
		// at index 2 stay in me's unit.
		temp1[0]=yhkm*10000;
		temp1[1]=yhuankz;
		temp1[2]=yhslixi;
		return temp1;
	}
	/**
	 * 	本金计算公式
	 * @param money   
	 *                  贷款金额
	 * @param year    
	 * 					贷款年限
	 * @param rate   
	 * 					年限利率
	 * @return 
	 * 		double
	 */
	public static double[] calculateCapital(double me,double ye,double rate){
		double[] temp1=new double[4];
		double m=ye*12;
		double lilv=rate/100/12;  //每月利率
		double benjinm=me/m; 
		double lixim=me*lilv;
		// Interest on one month's share of principal, which is also how much each later payment
		// drops by.
		double meiyueshkk=benjinm*lilv;
		double huankuanm=benjinm+lixim;
		double zuihoukuanm= meiyueshkk+benjinm;
		// Payments fall linearly, so the total is the mean of the first and last payments times m.
		// For me 120, ye 1 and rate 12: first payment 11.2, monthly drop 0.1, last payment 10.1,
		// total 127.8, interest 7.8.
		double yhuankz=((huankuanm+zuihoukuanm)/2)*m;
		double yhslixi=yhuankz-me;

		temp1[0]=huankuanm*10000;
		temp1[1]=meiyueshkk*10000;
		// The order differs from calculateInterest: here interest is index 2 and the total is
		// index 3.
		temp1[2]=yhslixi;
		temp1[3]=yhuankz;
		return temp1;		
	}

	/**
	 * 按指定小数位数四舍五入
	 * @param obj
	 * @return
	 */
	public static double scale(int af,double obj){
		double ratemval;
		// BigDecimal.valueOf works from Double.toString, so 2.345 at af 2 rounds half up to 2.35
		// based on its decimal text.
		BigDecimal rate=BigDecimal.valueOf(obj);
		ratemval = rate.setScale(af, BigDecimal.ROUND_HALF_UP).doubleValue();
		return ratemval;
	}
	/**
	 * 利率保留两位小数
	 * @param af
	 * @param obj
	 * @return
	 */
	public static String scaleString(int af,double obj){
		double ratemval;
		BigDecimal rate=BigDecimal.valueOf(obj);
		ratemval = rate.setScale(af, BigDecimal.ROUND_HALF_UP).doubleValue();
		// The pattern always prints exactly two decimals whatever af is, and it omits a zero
		// integer part, so 0.5 formats as .50.
		DecimalFormat df3=new DecimalFormat("#.00");
		return df3.format(ratemval);
	}

	public static String getDownloadPerSize(long downloadSize, long fileSize){

        // Bytes become megabytes by dividing by 1024 twice, so 1572864 of 10485760 gives
        // 1.50M/10.00M.
        return DECIMAL_FORMAT.format((float)downloadSize/1024F/1024F)+"M/"+DECIMAL_FORMAT.format((float)fileSize/1024F/1024F)+"M";
    }
	
}
