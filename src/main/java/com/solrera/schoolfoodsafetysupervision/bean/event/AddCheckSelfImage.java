/*
 * Event carrying a list of image strings, set through the constructor and read from the public
 * field.
 */
package com.solrera.schoolfoodsafetysupervision.bean.event;

import java.util.List;

public class AddCheckSelfImage {
    public AddCheckSelfImage(List<String> list) {
        this.list = list;
    }

    public List<String> list;



}
