/*
 * Pages rectification records for one status value. getData fills a PostCheckSelfModifiedBean from
 * the status, the optional time range, adminUnitId, keyword and the user's unit. It then posts the
 * bean through Http.getService with HttpBase.getListParam paging and the Http.applyApp
 * transformer. refreshData clears the select-all image and rewrites the count label before
 * delegating, so the UI resets at the start of each reload. Callers attach views through the
 * setters or by direct assignment, and set the keyword with setKeyWord before refreshing.
 */
package com.solrera.schoolfoodsafetysupervision.manager

import android.content.Context
import android.text.TextUtils
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import com.solrera.schoolfoodsafetysupervision.api.Http
import com.solrera.schoolfoodsafetysupervision.api.HttpBase
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfModifiedBean
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfModifiedBody
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody
import com.solrera.schoolfoodsafetysupervision.widget.list.BaseGroupListManager4

import rx.Observable

class CheckSelfModifiedRecordManager(var status: Int = 0) : BaseGroupListManager4<PostCheckSelfModifiedBody>() {


    var startTime: String? = null
    var endTime: String? = null
    var tvCount: TextView? = null
    var iv_all_selected: ImageView? = null

    companion object {
        const val pageSize = 10
    }

    var adminUnitId: String = ""
    /**
     * 是否从地图模式进入
     */
    var isFromMap: Boolean = true

    var word: String = ""
    var ll_show: LinearLayout? = null

    /**
     * These steps run before the base refresh, so the label keeps the previous totalCount until
     * setTotalCount reports the new one.
     */
    override fun refreshData(context: Context?): Observable<List<PostCheckSelfModifiedBody>> {
        iv_all_selected?.isSelected = false
        tvCount?.text = "共有${totalCount}个整改问题"
        ll_show?.gravity = Gravity.CENTER
        return super.refreshData(context)
    }

    override fun getData(context: Context): Observable<QueryBaseBody<PostCheckSelfModifiedBody>>? {
        val requestBean = PostCheckSelfModifiedBean()
        requestBean.status = status
        // Each time bound is sent only when it is not blank after trimming.
        startTime?.let {
            if (!TextUtils.isEmpty(it.trim()) && " " != it)
                requestBean.startTime = startTime
        }
        endTime?.let {
            if (!TextUtils.isEmpty(it.trim()) && " " != it)
                requestBean.endTime = endTime
        }
        // Blank adminUnitId and keyword values are left off the request.
        if (!TextUtils.isEmpty(adminUnitId.trim()) && " " != adminUnitId) {
            requestBean.adminUnitId = adminUnitId
        }
        if (!TextUtils.isEmpty(word.trim()) && " " != word) {
            requestBean.keywords = word
        }
        // Admins who enter from the map see every unit. Admins coming from elsewhere, and all
        // other users, are limited to UserManager4.getUnitId().
        if (UserManager4.isAdmin()) {
            if (!isFromMap) {
                requestBean.unitId = UserManager4.getUnitId()
            }
        } else {
            requestBean.unitId = UserManager4.getUnitId()
        }
        return Http.getService().postCheckSelfModifiedRecord(HttpBase.getListParam(requestBean, currentPage, pageSize)).compose(Http.applyApp())

    }


    override fun setTotalCount(totalCount: Int) {
        super.setTotalCount(totalCount)
        tvCount?.text = "共有${totalCount}个整改问题"
        ll_show?.gravity = Gravity.CENTER
    }

    /**
     * Redraws the label from the stored totalCount without changing it.
     */
    fun updateTotal() {
        tvCount?.text = "共有${totalCount}个整改问题"
        ll_show?.gravity = Gravity.CENTER
    }

    fun setTotalText(tvCount: TextView?) {
        this.tvCount = tvCount
    }

    fun setImageViewSelected(iv_all_selected: ImageView?) {
        this.iv_all_selected = iv_all_selected
    }

    fun setKeyWord(toString: String) {
        word = toString
    }


}
