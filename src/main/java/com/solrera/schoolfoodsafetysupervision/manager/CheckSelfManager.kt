/*
 * Pages self-check records, split by the isOver flag given at construction. getData sends a
 * PostCheckSelfBean carrying only that flag to Http.RiskService.postCheckSelf, with currentPage
 * and a page size of 10. The flag also chooses the count label. When false, it shows this month's
 * pending self-checks; when true, it centers ll_show and shows the count closed for timeout.
 * setTotalCount updates the label when the base reports a total, and updateCount redraws it from
 * the stored totalCount.
 */
package com.solrera.schoolfoodsafetysupervision.manager

import android.content.Context
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView

import com.solrera.schoolfoodsafetysupervision.api.Http
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfBean
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4

import rx.Observable

class CheckSelfManager(var isOver: Boolean = false) : BaseGroupListManager4<PostCheckSelfBody>(
) {
    companion object {
        const val pageSize = 10
    }

    override fun getData(context: Context): Observable<QueryBaseBody<PostCheckSelfBody>>? {
        val requestBean = PostCheckSelfBean()
        requestBean.setIsOver(isOver)
        return Http.RiskService.postCheckSelf(currentPage, pageSize, requestBean)
    }

    var tvCount: TextView? = null
    /**
     * Callers assign this directly; only the isOver branch changes its gravity.
     */
    var ll_show: LinearLayout? = null
    override fun setTotalCount(totalCount: Int) {
        super.setTotalCount(totalCount)
        if (!isOver) {
            tvCount?.text = "本月代办自查${totalCount}项"
        } else {
            ll_show?.gravity = Gravity.CENTER
            tvCount?.text = "超时关闭${totalCount}项目"
        }
    }

    /**
     * Repeats setTotalCount's labelling from the stored totalCount without changing it, so views
     * attached after the last load can show the current count.
     */
    fun updateCount() {
        if (!isOver) {
            tvCount?.text = "本月代办自查${totalCount}项"
        } else {
            ll_show?.gravity = Gravity.CENTER
            tvCount?.text = "超时关闭${totalCount}项目"
        }
    }

    fun setTotalText(tvCount: TextView?) {
        this.tvCount = tvCount
    }


}
