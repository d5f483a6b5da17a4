/*
 * Declares a tag model with an integer ID and a text value, both readable and writable.
 */
package com.zalridex.hzfc.customviews.groupTag;

/**
 * 定义了一个标签的模型接口： <br>
 * tag的ID tag的内容 ......
 */
public interface ITag {

	public int getID();

	public String getTag();

	public void setID(int ID);

	public void setTag(String tag);

}
