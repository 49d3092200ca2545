package com.solrera.libhikvision.bean;

import java.io.Serializable;

/**
 * A camera under a ResourceNode; no code reads its fields.
 */
public class HkCameraInfo implements Serializable {
}
