package com.zalridex.hzfc.inter;

public interface NextProcessInter {
	/**
	 * @param parentId
	 *            返回某个节点编号
	 * @param childId
	 *            返回某个选项编号
	 */
	public void childProgress(String parentId, String childId);
}
