/*
 * A serializable node with an id, a name, a numeric type and a list of cameras.
 */
package com.solrera.libhikvision.bean;

import java.io.Serializable;
import java.util.List;

public class ResourceNode implements Serializable {
    public String id;
    public String name;
    public int node_type;
    public List<HkCameraInfo> cameras;
}
