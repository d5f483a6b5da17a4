package com.zalridex.hzfc.bean;

import com.zalridex.hzfc.bean.base.BeanAnno;
import com.zalridex.hzfc.bean.base.DataBaseParentBean;

/**
 * 分享者信息，toString 为 JSON 文本 {"userId":..,"channelId":..,"compId":..}，Base64 后放进分享链接
 */
public class ShareClientBean extends DataBaseParentBean {

    @BeanAnno
    private String userId;
    @BeanAnno
    private String channelId;
    @BeanAnno
    private String compId;

    public ShareClientBean(String userId, String channelId, String compId) {
        this.userId = userId;
        this.channelId = channelId;
        this.compId = compId;
    }
}
