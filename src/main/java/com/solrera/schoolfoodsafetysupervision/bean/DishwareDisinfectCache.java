/*
 * Holds one DishwareDisinfectInfo alongside a list of such records, with no behavior of its own.
 */
package com.solrera.schoolfoodsafetysupervision.bean;

import java.util.List;

public class DishwareDisinfectCache {
    public DishwareDisinfectInfo dishwareDisinfectInfo;
    public List<DishwareDisinfectInfo> dishwareDisinfectInfos;
}
