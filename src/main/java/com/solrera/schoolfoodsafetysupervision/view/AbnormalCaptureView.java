/*
 * Callbacks a capture-list screen implements, beyond the loading contract it extends, to receive
 * time filters, location choices, batch-delete outcomes and list refresh requests.
 */
package com.solrera.schoolfoodsafetysupervision.view;

import com.solrera.schoolfoodsafetysupervision.base.ILoadingView;
import com.solrera.schoolfoodsafetysupervision.enums.CaptureEnum;
import com.solrera.schoolfoodsafetysupervision.enums.CaptureModule;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.presenter.AbnormalCapturePresenter;

import java.util.List;

public interface AbnormalCaptureView extends ILoadingView{
    void onTimeLoadSuccess(List<AbnormalCapturePresenter.TimeKeyModel> selectFilter);

    void showCalendarSelectView();

    void onBatchDeleteSuccess();

    /**
     * Carries the whole filter set in one call, so the list query can be rebuilt from these five
     * arguments alone.
     */
    void listViewRefresh(CaptureEnum selectedCaptureEnum, CaptureModule selectedModule, String startDate, String endDate, BaseKeyModel selectedAiLocation);

    void onLoadLocationSuccess(List<BaseKeyModel> list);
}
