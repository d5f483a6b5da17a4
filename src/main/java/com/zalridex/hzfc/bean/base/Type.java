package com.zalridex.hzfc.bean.base;

/**
 * 序列化类型
 * 
 */
public class Type {
	/** 字符串类型：默认值 */
	public static final int STRING = 4;

	/** 数字类型 */
	public static final int NUMBER = 2;

	/** 列表类型 */
	public static final int LIST = 7;

	/** 时间戳 */
	public static final int TIMESTAMP = 5;

	/** 时间，参考timestamp */
	public static final int DATE = 6;
}
