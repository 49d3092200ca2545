/*
 * A serializable template entry with id, name, type and file URL, where only id and name can be
 * reassigned.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;

public class GetTemplateListBody implements Serializable {
    private String id;
    private String name;
    private String type;
    /**
     * fileUrl and type have no setter, so they keep their initial values.
     */
    private String fileUrl;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public String getFileUrl() {
        return fileUrl;
    }
}
