package com.solrera.schoolfoodsafetysupervision.ui.web;

import java.io.Serializable;

/**
 * What a web screen shows: the page url, a fixed title, and whether the page's own title may
 * replace an empty one.
 */
public class WebConfig implements Serializable {

    private String url;
    private String title;
    private boolean useWebTitle;

    public WebConfig(String url, String title, boolean useWebTitle) {
        this.url = url;
        this.title = title;
        this.useWebTitle = useWebTitle;
    }

    public String getUrl() {
        return url;
    }

    public String getTitle() {
        return title;
    }

    public boolean isUseWebTitle() {
        return useWebTitle;
    }
}
