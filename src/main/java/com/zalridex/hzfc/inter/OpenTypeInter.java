/*
 * Single-method callback that hands the implementer one String type tag.
 */
package com.zalridex.hzfc.inter;

/**
 * 返回节点类型
 * 
 */
public interface OpenTypeInter {
	public void openType(String typeTag);
}
