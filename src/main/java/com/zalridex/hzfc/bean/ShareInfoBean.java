package com.zalridex.hzfc.bean;

/**
 * 分享记录的返回：分享用的标题、内容和链接
 */
public class ShareInfoBean {

    private ShareContent data;

    public ShareContent getData() {
        return data;
    }

    public void setData(ShareContent data) {
        this.data = data;
    }

    public static class ShareContent {
        private String title;
        private String content;
        private String targetUrl;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTargetUrl() {
            return targetUrl;
        }

        public void setTargetUrl(String targetUrl) {
            this.targetUrl = targetUrl;
        }
    }
}
