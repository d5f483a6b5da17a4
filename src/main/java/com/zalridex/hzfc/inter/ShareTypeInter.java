/*
 * Single-method callback that passes the implementer one int share type code.
 */
package com.zalridex.hzfc.inter;

/**
 * 返回节点分享类型
 * 
 */
public interface ShareTypeInter {
	public void shareType(int shareType);
}
