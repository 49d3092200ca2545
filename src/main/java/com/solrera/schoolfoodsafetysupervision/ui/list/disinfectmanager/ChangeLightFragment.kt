/*
 * Shows one disinfection device's lamp record and lets the user submit a lamp change. init builds
 * the date picker and reads the device from the arguments under the key airDisinfectItem.
 * onViewCreated then fills in the location, the cumulative use time and today's date, and wires
 * the two click handlers. The date text view holds the chosen date: showDatePickerDialog seeds the
 * picker from its text and writes the picked date back. The change button posts that same text
 * with the device to the presenter, which reports back through onChangeLightSuccess.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.disinfectmanager

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.TextView
import com.solrera.library.util.DateUtils
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog
import com.solrera.schoolfoodsafetysupervision.presenter.ChangeLightSettingPresenter
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil
import com.solrera.schoolfoodsafetysupervision.view.IChangeLightSettingView
import java.util.Calendar

class ChangeLightFragment : BaseFuncFragment<ChangeLightSettingPresenter>(), IChangeLightSettingView {

    override fun getPresenter(): ChangeLightSettingPresenter = ChangeLightSettingPresenter(this, activity)

    override fun getLayoutId(): Int = R.layout.fragment_change_light

    override fun setListener() {
    }

    /**
     * Stays null until init reads the arguments; while it is null, onViewCreated binds no item
     * fields or click handlers.
     */
    private var airDisinfectItem: PostDisinfectionDeviceLightBody? = null
    private lateinit var datePickerDialog: DatePickerDialog

    override fun init() {
        datePickerDialog = DatePickerDialog.Builder(context)
            .setShowType(1)
            .setMinYear(1996)
            .build()
        airDisinfectItem = arguments?.getSerializable("airDisinfectItem") as PostDisinfectionDeviceLightBody
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The change date defaults to the current day, formatted by DateUtils.timeStampToYYDDMM.
        view.findViewById<TextView>(R.id.tv_time).text = DateUtils.timeStampToYYDDMM(Calendar.getInstance().timeInMillis)
        airDisinfectItem?.run {
            view.findViewById<TextView>(R.id.tv_room).text = "位置：$name"
            val useTimeStr = "累计使用时长：${useTime}小时/（建议不超过1000小时）"
            // Above 1000 hours, color spans cover index 7 up to 7 plus the digit count, which is
            // the number right after the seven-character prefix 累计使用时长：. For example, useTime 1200
            // covers indices 7 to 11.
            if (useTime > 1000) {
                view.findViewById<TextView>(R.id.tv_use_time).text = SpannableStringUtil.getStringWithColor(useTimeStr, intArrayOf(R.color.theme_red_error, R.color.theme_gray_text_02), 7, 7 + useTime.toString().length)
            } else {
                view.findViewById<TextView>(R.id.tv_use_time).text = useTimeStr
            }
            view.findViewById<Button>(R.id.btn_change_light).setOnClickListener {
                // The date is read from the text view at click time, so a date picked in the
                // dialog is the one posted.
                mPresenter.postChangeLight(airDisinfectItem!!, view.findViewById<TextView>(R.id.tv_time).text.toString())
            }
            view.findViewById<TextView>(R.id.tv_time).setOnClickListener {
                showDatePickerDialog(view.findViewById(R.id.tv_time))
            }
        }
    }

    private fun showDatePickerDialog(v: TextView) {
        // The picker starts from the date the text view shows, parsed back with
        // DateUtils.strToDate, so that parser must accept the format timeStampToYYDDMM writes.
        datePickerDialog.setInitialDate(DateUtils.strToDate(v.text.toString()))
        datePickerDialog.setListener(object : DatePickerDialog.OnDateSelectListener {
            override fun date(l: Long?) {
                v.text = DateUtils.timeStampToYYDDMM(l)
            }
        })
        datePickerDialog.show()
    }

    override fun onChangeLightSuccess() {
        ToastUtil.showToast(R.string.change_light_success)
    }
}
