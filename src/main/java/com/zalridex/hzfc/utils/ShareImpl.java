package com.zalridex.hzfc.utils;

/** 
 * 分享的接口
 */
 
public interface ShareImpl {
	/*** 显示弹出层*/
	public void show();
	/** 设置分享的实体类参数*/
	public void setBean(ShareUtils.ShareBean bean);
	/** 分享到不同的平台*/
	public void share(String type);
}
