/*
 * Shows the start page of an online exam for the GetExamOnlineBody passed in the "data" extra. It
 * fills the labels first from that item and then from the detail that ExamOnlineDetailPresenter
 * loads, which overwrites them. Pressing start asks the presenter for the exam's problems. When
 * they arrive, the screen opens DailyExamDetailActivity and closes itself. The view callbacks
 * onLoadSuccess and onLoadProblemsSuccess carry the presenter's results back to this screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.widget.Button
import android.widget.TextView

import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamOnlineBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4
import com.solrera.schoolfoodsafetysupervision.presenter.ExamOnlineDetailPresenter
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue
import com.solrera.schoolfoodsafetysupervision.view.IExamOnlineDetailView

class OnlineExamStartActivity : BaseFuncActivity<ExamOnlineDetailPresenter>(), IExamOnlineDetailView {


    /**
     * Filled in init and read by setListener and the start button; null leaves both doing nothing.
     */
    var data: GetExamOnlineBody? = null

    override fun init() {
        HeadViewLayout.init(this).setTitle(R.string.exam_online)
        data = intent.getSerializableExtra("data") as GetExamOnlineBody
        val btnStart = findViewById<Button>(R.id.btn_start_exam)
        btnStart.setOnClickListener {
            data?.let { mPresenter.getOnlineExamProblems(it.id) }
        }

    }

    /**
     * The presenter gets this activity both as context and as the IExamOnlineDetailView that
     * receives its callbacks.
     */
    override fun getPresenter() = ExamOnlineDetailPresenter(this, this)

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, R.color.transparent)
    }

    override fun setListener() {
        // Depends on init having stored data already. If it is still null, no labels are set and
        // no detail request is made.
        val item = data ?: return
        val username = findViewById<TextView>(R.id.tv_username)
        username.text = UserManager4.getUserInfo().username
        val tvCheckStandard = findViewById<TextView>(R.id.tv_check_standard)
        tvCheckStandard.text = item.standard
        val tvPassStandard = findViewById<TextView>(R.id.tv_pass_standard)
        tvPassStandard.text = item.template?.passStandard
        val tvExamTime = findViewById<TextView>(R.id.tv_exam_time)
        // If the template is null, the string template prints "null" before the minutes suffix.
        tvExamTime.text = "${item.template?.time}分钟"
        // The request's result arrives in onLoadSuccess, which replaces these first values with
        // the loaded ones.
        mPresenter.getOnlineExamDetail(item.id)

    }

    /**
     * Unlike setListener, this takes the username from getAccountName and the check standard from
     * the template.
     */
    override fun onLoadSuccess(getExamOnlineBody: GetExamOnlineBody?) {
        getExamOnlineBody?.let { item ->
            val tvUsername = findViewById<TextView>(R.id.tv_username)
            tvUsername.text = UserManager4.getAccountName()
            val tvCheckStandard = findViewById<TextView>(R.id.tv_check_standard)
            tvCheckStandard.text = item.template?.checkStandard
            val tvPassStandard = findViewById<TextView>(R.id.tv_pass_standard)
            tvPassStandard.text = item.template?.passStandard
            val tvExamTime = findViewById<TextView>(R.id.tv_exam_time)
            tvExamTime.text = "${item.template?.time}分钟"
            val tvQuestionRules = findViewById<TextView>(R.id.tv_question_rules)
            tvQuestionRules.text = item.template?.questionRule.toString()
            val questionRange =
                item.scopeList.fold("") { preStr, bean -> preStr + bean.chapterName + "\n" }
            val tvQuestionRange = findViewById<TextView>(R.id.tv_question_range)
            tvQuestionRange.text = questionRange
        }
    }

    override fun onLoadProblemsSuccess(dailyExam: DailyExam?) {
        dailyExam?.let {
            DailyExamDetailActivity.launchDailyExamDetail(this@OnlineExamStartActivity,
                it)
            // Finishing after the launch removes this start page from the back stack, so going
            // back does not return to it. A null result leaves the page open.
            this@OnlineExamStartActivity.finish()
        }
    }
    override fun getLayoutId(): Int = R.layout.fragment_online_exam_start

}
