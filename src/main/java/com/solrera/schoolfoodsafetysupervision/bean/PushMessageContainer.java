/*
 * Generic Serializable wrapper whose single field info holds a payload of type T.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import java.io.Serializable;

public class PushMessageContainer<T> implements Serializable {
    public T info;
}
