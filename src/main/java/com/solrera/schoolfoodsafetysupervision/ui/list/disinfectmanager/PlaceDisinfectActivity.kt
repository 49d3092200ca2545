/*
 * Provides the place-disinfection screen's layout and title bar text; init and setListener are
 * empty, so the screen adds no behavior of its own here.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager

import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity
import com.solrera.schoolfoodsafetysupervision.presenter.AirDisinfectPresenter

/**
 * 场所消毒
 *
 */
class PlaceDisinfectActivity : BaseTitleBarActivity<AirDisinfectPresenter>(){

    override fun initTitleBar(titleBar: BaseTitleBar?) {
        // When titleBar is null, the safe call skips setting the title.
        titleBar?.run{
            setTitleText(R.string.title_place_disinfect)
        }
    }
    override fun getLayoutId() = R.layout.activity_place_disinfect

    override fun init() {
    }

    override fun setListener() {
    }
}
