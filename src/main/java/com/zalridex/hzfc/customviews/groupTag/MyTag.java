package com.zalridex.hzfc.customviews.groupTag;

/**
 * A tag made from its text alone; its ID starts at 0.
 */
public class MyTag implements ITag {
    private int id;
    private String tag;

    public MyTag(String tag) {
        this.tag = tag;
    }

    @Override
    public int getID() {
        return id;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void setID(int ID) {
        this.id = ID;
    }

    @Override
    public void setTag(String tag) {
        this.tag = tag;
    }
}
