/*
 * Provides the air disinfection plan form through its base class, supplying null as its default
 * list of time slots.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager;

import com.solrera.schoolfoodsafetysupervision.presenter.AirDisinfectSettingPresenter;

import java.util.List;

public class AirDisinfectSettingFragment extends BaseDisinfectsettingFragment<AirDisinfectSettingPresenter> {
    @Override
    protected List<TimeConfig> getDefaultWorkTimeList() {
        return null;
    }
}
