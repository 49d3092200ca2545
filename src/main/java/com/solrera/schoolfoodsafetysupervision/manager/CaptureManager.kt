/*
 * Pages camera capture records for a list screen. getData builds a PostCameraAIBean from whichever
 * filter properties callers have set, then requests the base manager's currentPage with a page
 * size of 10 from Http.RiskService.postCameraList. Filters that are unset or blank are left off
 * the request instead of being sent empty. When the base class reports a total, setTotalCount also
 * writes it into the optional TextView registered through setTotalText.
 */
package com.solrera.schoolfoodsafetysupervision.manager

import android.content.Context
import android.text.TextUtils
import android.widget.TextView

import com.solrera.schoolfoodsafetysupervision.api.Http
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCameraAIBean
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCameraAIBody
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo
import com.solrera.schoolfoodsafetysupervision.enums.CaptureEnum
import com.solrera.schoolfoodsafetysupervision.enums.CaptureModule
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4

import rx.Observable

class CaptureManager : BaseGroupListManager4<PostCameraAIBody>() {
    companion object {
        /**
         * Sent with every request, while the page index comes from the base manager's currentPage.
         */
        const val pageSize = 10
    }


    /**
     * 指定的标签
     */
    var status: IPickerInfo? = null
    /**
     * 种类
     */
    var captureEnumSelected: CaptureEnum? = null
    /**
     * 识别类型
     */
    var captureModuleSelected: CaptureModule? = null
    /**
     * 摄像头ID
     */
    var cameraId: String? = null
    /**
     * 开始日期
     */
    var startDate: String? = null
    /**
     * 结束日期
     */
    var endDate: String? = null

    override fun getData(context: Context): Observable<QueryBaseBody<PostCameraAIBody>>? {


        val requestBean = PostCameraAIBean()
        // isNullOrBlank rejects null, empty and whitespace-only values, so for these the bean's
        // date and camera fields are never assigned.
        if (!cameraId.isNullOrBlank()) {
            requestBean.cameraId = cameraId
        }

        if (!endDate.isNullOrBlank()) {
            requestBean.endDate = endDate
        }

        if (!startDate.isNullOrBlank()) {
            requestBean.startDate = startDate
        }

        // The selected category's uniqueId is used only when it is non-null and still non-empty
        // after trimming. For example, "  " is skipped and "3" is sent.
        captureEnumSelected?.let {
            it.uniqueId?.let { uniqueId ->
                if (!TextUtils.isEmpty(uniqueId.trim()) && " " != uniqueId)
                    requestBean.recognizeCategory = uniqueId
            }
        }
        // Same rule as the category, applied to recognizeType.
        captureModuleSelected?.let {
            it.uniqueId?.let { uniqueId ->
                if (!TextUtils.isEmpty(uniqueId.trim()) && " " != uniqueId)
                    requestBean.recognizeType = uniqueId
            }
        }
        return Http.RiskService.postCameraList(currentPage, pageSize, requestBean)
    }

    var tvCount: TextView? = null
    override fun setTotalCount(totalCount: Int) {
        super.setTotalCount(totalCount)

        // Until setTotalText supplies a view, only the base class records the total.
        tvCount?.text = "共有${totalCount}个抓拍数据"
    }

    fun setTotalText(tvCount: TextView?) {
        this.tvCount = tvCount
    }
}
