/*
 * Plain data holder for an article's content, image address, link and title.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import com.solrera.library.model.BaseInfo;

public class ArticleInfo extends BaseInfo {
    public String content;
    public String imageUrl;
    public String url;
    public String title;
}
