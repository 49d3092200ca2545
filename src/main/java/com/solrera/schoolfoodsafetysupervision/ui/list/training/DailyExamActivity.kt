/*
 * Shows the day's exam rules and a start button, or a notice that the exam is already done. init
 * sets the title and asks DailyExamPresenter to fetch the exam. The result comes back through the
 * two IDailyExamView callbacks. showDailyExam fills the rule fields and wires the start button.
 * showExamAleadyFinish hides the rule block and shows the finished label.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.view.View
import android.widget.Button
import android.widget.LinearLayout
import android.widget.TextView

import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4
import com.solrera.schoolfoodsafetysupervision.presenter.DailyExamPresenter
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue
import com.solrera.schoolfoodsafetysupervision.view.IDailyExamView

class DailyExamActivity : BaseFuncActivity<DailyExamPresenter>(),IDailyExamView {

    override fun setListener() {

    }

    override fun init() {
        HeadViewLayout.init(this).setTitle(R.string.daily_exam)
        // mPresenter is what getPresenter returns, so it is bound to this activity as its view.
        // The rule text views stay unset until showDailyExam is called.
        mPresenter.getDailyExam()

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_daily_exam
    }

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false,R.color.transparent)
    }

    override fun getPresenter(): DailyExamPresenter {
        return DailyExamPresenter(this)
    }

    override fun showDailyExam(exam: DailyExam) {

        // The exam time goes into the format string's placeholder as text, so a time of 30 fills
        // it with "30".
        findViewById<TextView>(R.id.tv_exam_time).text = String.format(getString(R.string.tv_exam_time_minute),exam.exam.time.toString())
        // The user name comes from the signed-in user held by UserManager4, not from the exam
        // data.
        findViewById<TextView>(R.id.tv_username).text =  UserManager4.getUserInfo().username
        findViewById<TextView>(R.id.tv_check_standard).text = exam.exam.checkStandard
        findViewById<TextView>(R.id.tv_pass_standard).text = exam.exam.passStandard
        findViewById<TextView>(R.id.tv_question_rules).text = exam.exam.questionRule
        // The start button only gets a listener here, so before any exam arrives, and on the
        // finished path, tapping it does nothing.
        findViewById<Button>(R.id.btn_start_exam).setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                DailyExamDetailActivity.launchDailyExamDetail(this@DailyExamActivity,exam)
                // finish() removes this screen from the back stack, so pressing back on the detail
                // screen does not return to the start screen.
                finish()
            }

        })

    }

    override fun showExamAleadyFinish() {
        findViewById<LinearLayout>(R.id.ll_exam_msg).visibility = View.GONE
        findViewById<TextView>(R.id.tv_exam_already_finish).visibility = View.VISIBLE
    }
}
