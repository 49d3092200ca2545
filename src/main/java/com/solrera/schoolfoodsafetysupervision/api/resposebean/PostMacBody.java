/*
 * A read-only, serializable entry holding an id, a MAC address, a display name and an offline flag
 * that reads false when unset.
 */
package com.solrera.schoolfoodsafetysupervision.api.resposebean;

import java.io.Serializable;

/**
 * A gateway.
 */
public class PostMacBody implements Serializable {
    private String id;
    private String mac;
    private String macName;
    private boolean offline;

    public String getId() {
        return id;
    }

    public String getMac() {
        return mac;
    }

    public String getMacName() {
        return macName;
    }

    public boolean isOffline() {
        return offline;
    }
}
