/*
 * Response body carrying an id and three title strings, one for the app and two for web pages,
 * each a plain field with a getter and setter.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

public class GetTitleBody {
    /**
     * appTitle : 食安通安卓
     * id : 1630508376312315904
     * webIndexTitle : 食安通安卓版-2
     * webLoginTitle : 食安通安卓版
     */

    private String appTitle;
    /**
     * Held as a String rather than a number, so it is compared and passed on as text.
     */
    private String id;
    private String webIndexTitle;
    private String webLoginTitle;

    public String getAppTitle() {
        return appTitle;
    }

    public void setAppTitle(String appTitle) {
        this.appTitle = appTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getWebIndexTitle() {
        return webIndexTitle;
    }

    public void setWebIndexTitle(String webIndexTitle) {
        this.webIndexTitle = webIndexTitle;
    }

    public String getWebLoginTitle() {
        return webLoginTitle;
    }

    public void setWebLoginTitle(String webLoginTitle) {
        this.webLoginTitle = webLoginTitle;
    }

}
