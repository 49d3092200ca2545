/*
 * Delivers the list of check templates, as GetTemplateListBody items, to a template chooser
 * screen.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;
import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;

import java.util.List;

public interface IChooseCheckTemplateView extends ILoadingView {

    void onGetTemplateSuccess(List<GetTemplateListBody> list);
}
