/*
 * Three callbacks carrying String updates: name-change fields, a phone-change reason, and a
 * percent.
 */
package com.zalridex.hzfc.inter;

public interface UpdateCustInfoInter {
	public void changeName(String createTime,String validityDate,String roomCount);
	public void changePhone(String reason);
	public void changePercent(String percent);
}
