/*
 * Declares one no-argument callback, showHouseInfo, for implementers to supply.
 */
package com.zalridex.hzfc.inter;

public interface DialogInter {
	public void showHouseInfo();
}
