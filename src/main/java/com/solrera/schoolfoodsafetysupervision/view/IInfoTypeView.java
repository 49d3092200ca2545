/*
 * Delivers the available information types as a list of InfoType to an information type screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IInfoTypeView extends ILoadingView{
    void onGetInfoMationTypeSuccess(List<InfoType> infoTypeList);
}
