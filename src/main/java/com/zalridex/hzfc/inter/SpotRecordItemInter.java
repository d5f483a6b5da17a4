/*
 * Single callback that receives an int action and an int proId for one item.
 */
package com.zalridex.hzfc.inter;

public interface SpotRecordItemInter {
	void checkItem(int action, int proId);
}
