/*
 * Runs a timed question session, either a daily practice or an online exam, that pages through
 * questions one at a time and submits the answers through the presenter. init reads a DailyExam
 * from the launching Intent, picks the mode from exam.type, builds the pager with showList and
 * starts the countdown. Each question's answer is stored by writing a letter string into myAnswer
 * on the TopicListBean objects of bean.topicList, which the pager pages share. After each edit the
 * adapter is notified, and every page is rebuilt from that state. Submission happens from the
 * confirm dialog or when the countdown ends, and both paths pass bean and the timer's count to the
 * presenter.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.solrera.library.widget.LabelTextView
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam
import com.solrera.schoolfoodsafetysupervision.presenter.DailyExamDetailPresenter
import com.solrera.schoolfoodsafetysupervision.ui.delay
import com.solrera.schoolfoodsafetysupervision.ui.widget.CustomPopWindow2
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwMyAnswerCard
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.utils.TimeCountDown
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil
import com.solrera.schoolfoodsafetysupervision.view.IClickAnswerListener
import com.solrera.schoolfoodsafetysupervision.view.IDailyExamDetailView
import com.solrera.schoolfoodsafetysupervision.widget.NoScrollViewPager
import com.solrera.schoolfoodsafetysupervision.widget.TrainChooseItemView

import kotlinx.android.synthetic.main.activity_practice_detail.*

class DailyExamDetailActivity : BaseFuncActivity<DailyExamDetailPresenter>(), View.OnClickListener,
        IDailyExamDetailView {
    // The exam read from the intent in init; its topicList items carry the user's answers and the
    // whole object is what gets submitted.
    var bean: DailyExam? = null
    // Set by showList to the same list as bean.topicList; the next button only checks that it is
    // non-empty.
    var list: List<DailyExam.TopicListBean>? = null
    // True only when exam.type is 0; it keeps the previous button hidden after page 0, changes the
    // submit-dialog message and delays the automatic submission when time runs out.
    var isOnlineExam: Boolean = false//默认不是在线考试，每日一练也是一种

    override fun finishPage() {
        finish()
    }

    // The exclude, collection and explain views registered in setListener have no branch here, so
    // taps on them reach this method and do nothing; ViewPager keeps the target page inside 0
    // until count - 1 when these buttons step past either end.
    override fun onClick(v: View) {
        when (v.id) {
            R.id.tv_my_answer_card ->
                showMyAnswerCard()
            R.id.btn_last_question -> {
                view_pager.currentItem = view_pager.currentItem - 1
            }
            R.id.btn_next_question ->
                if (!list.isNullOrEmpty()) {
                    view_pager.currentItem = view_pager.currentItem + 1
                }
        }
    }

    // A new popup and adapter are built on every call; tapping an entry jumps the pager to that
    // question and closes the popup. mCustomPopWindow is declared before the listener so the
    // closure can reach it once it is assigned below.
    private fun showMyAnswerCard() {
        var mCustomPopWindow: CustomPopWindow2? = null
        val context = this@DailyExamDetailActivity
        val view =
                LayoutInflater.from(context).inflate(R.layout.ppw_my_answer_card, null)
        val rv_answer = view.findViewById<RecyclerView>(R.id.rv_answer)
        val list1 = bean?.topicList
        val adapter = PpwMyAnswerCard.MyAdapter(false, context, list1, object : IClickAnswerListener {
            override fun onClick(position: Int) {
                view_pager.currentItem = position
                mCustomPopWindow?.dissmiss()
            }
        })

        rv_answer?.adapter = adapter

        mCustomPopWindow = CustomPopWindow2.PopupWindowBuilder(context)
                .setView(view)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()

        // The y offset moves the popup up by the anchor's height plus the popup's height, e.g. 40
        // and 300 give -340, so it opens over the answer-card button rather than under it.
        mCustomPopWindow!!.showAsDropDown(tv_my_answer_card,
                0, -(tv_my_answer_card.height + mCustomPopWindow.height))
    }

    // The submit dialog; it is kept so a repeated tap on submit dismisses the old one first, and
    // so the cancel button can close it.
    var dialog: Dialog? = null
    // Replaces the adapter and sets the starting page. Each call also adds another page-change
    // listener, so repeated calls stack listeners.
    fun showList(list: List<DailyExam.TopicListBean>) {
        this.list = list
        view_pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val item = LayoutInflater.from(this@DailyExamDetailActivity).inflate(R.layout.item_practice_detail,
                        container, false)
                val tvLabel = item.findViewById<LabelTextView>(R.id.tvLabel)
                val bean = list[position]
                // Type 0 is labelled judge, 1 single choice, and any other value multiple choice.
                when (bean.type) {
                    0 -> tvLabel.setLabelText(resources.getString(R.string.judge_choose))
                    1 -> tvLabel.setLabelText(resources.getString(R.string.single_choose))
                    else -> tvLabel.setLabelText(resources.getString(R.string.multi_choose))
                }
                val tvAnswerExplain = item.findViewById<TextView>(R.id.tv_answer_explain)

                tvAnswerExplain.text = bean.explanation//解析
                tvLabel.setOriginalText(bean.problem)

                val chooseA = item.findViewById<TrainChooseItemView>(R.id.choose_a)
                val chooseB = item.findViewById<TrainChooseItemView>(R.id.choose_b)
                val chooseC = item.findViewById<TrainChooseItemView>(R.id.choose_c)
                val chooseD = item.findViewById<TrainChooseItemView>(R.id.choose_d)
                val chooseE = item.findViewById<TrainChooseItemView>(R.id.choose_e)
                val chooseF = item.findViewById<TrainChooseItemView>(R.id.choose_f)

                // An option row is shown only when its text is non-null and not blank after
                // trimming, so a judge question with only A and B filled shows just those two
                // rows.
                bean.a?.apply {
                    if (!TextUtils.isEmpty(trim()) && " " != this) {
                        chooseA.visibility = View.VISIBLE
                        chooseA.setChooseA(this)
                    }
                }
                bean.b?.apply {
                    if (!TextUtils.isEmpty(trim()) && " " != this) {
                        chooseB.visibility = View.VISIBLE
                        chooseB.setChooseB(this)
                    }
                }
                bean.c?.apply {
                    if (!TextUtils.isEmpty(trim()) && " " != this) {
                        chooseC.visibility = View.VISIBLE
                        chooseC.setChooseC(this)
                    }
                }
                bean.d?.apply {
                    if (!TextUtils.isEmpty(trim()) && " " != this) {
                        chooseD.visibility = View.VISIBLE
                        chooseD.setChooseD(this)
                    }
                }
                bean.e?.apply {
                    if (!TextUtils.isEmpty(trim()) && " " != this) {
                        chooseE.visibility = View.VISIBLE
                        chooseE.setChooseE(this)
                    }
                }
                bean.f?.apply {
                    if (!TextUtils.isEmpty(trim()) && " " != this) {
                        chooseF.visibility = View.VISIBLE
                        chooseF.setChooseF(this)
                    }
                }
                // Paints the stored selection on the six rows and attaches their click handlers.
                dealChoose(item, bean, chooseA, chooseB, chooseC, chooseD, chooseE, chooseF)

                container.addView(item)
                return item
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }

            // Returning POSITION_NONE makes notifyDataSetChanged destroy and re-instantiate every
            // page, which is how the selected backgrounds refresh after an answer changes.
            override fun getItemPosition(obj: Any): Int {
                return POSITION_NONE
            }

            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view === obj
            }
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Updates the counter, e.g. position 2 of 10 shows "3/10". Position 0 hides previous
            // and shows next; position count - 1 hides next. With a single question, position 0
            // matches first, so next stays visible.
            override fun onPageSelected(position: Int) {
                tv_current_problem.text = "${position + 1}/${list.size}"
                if (position == 0) {
                    btn_last_question.visibility = View.GONE
                    btn_next_question.visibility = View.VISIBLE
                } else if (position == view_pager.adapter!!.count - 1) {//最后一题
                    btn_next_question.visibility = View.GONE
                    if (!isOnlineExam) {
                        btn_last_question.visibility = View.VISIBLE
                    }
                } else {
                    btn_next_question.visibility = View.VISIBLE
                    if (!isOnlineExam) {
                        btn_last_question.visibility = View.VISIBLE
                    }
                }
            }
        })
        // Choosing the page that is already current does not report a page change, so the counter
        // and previous button are set directly here.
        view_pager.currentItem = 0
        btn_last_question.visibility = View.GONE
        tv_current_problem.text = "${1}/${list.size}"
    }

    // myAnswer holds the chosen option values joined together; split("") yields one entry per
    // character plus empty strings at both ends, so "AC" gives "", "A", "C", "" and the A and C
    // rows get the selected background.
    private fun dealChoose(contentView: View, bean: DailyExam.TopicListBean, vararg items: TrainChooseItemView) {
        var myAnswer: String
        var list: List<String>?
        myAnswer = bean.myAnswer

        list = myAnswer.split("")
        items.forEach { item ->
            item.setNormalBg()
            if (list?.contains(item.currentItem)!!) {
                item.setSelectedBg()
            }
            item.setOnClickListener {
                // Judge and single-choice questions replace the whole answer. Multiple-choice ones
                // toggle: tapping B on "AC" appends it to give "ACB", while tapping a value
                // already present passes the split list to KtUtils.removeStr.
                if (bean.type == 0 || bean.type == 1) {//判断题，单选
                    bean.myAnswer = item.currentItem
                    // Triggers the full page rebuild described at getItemPosition, so this page is
                    // redrawn through dealChoose with the new answer.
                    view_pager.adapter?.notifyDataSetChanged()
                } else {//多选题
                    myAnswer = bean.myAnswer
                    list = myAnswer.split("")
                    if (list!!.contains(item.currentItem)) {//已经在选中集合里面
                        bean.myAnswer = with(KtUtils) { list!!.removeStr(item.currentItem) }
                    } else {
                        bean.myAnswer = bean.myAnswer + item.currentItem
                    }
                    view_pager.adapter?.notifyDataSetChanged()
                }
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_practice_detail
    }

    override fun getPresenter(): DailyExamDetailPresenter {
        return DailyExamDetailPresenter(this)
    }

    // Online mode requires both bean and exam to be non-null with exam.type 0. If bean is null no
    // questions, timer or submit button appear. The timer starts only when exam is non-null.
    override fun init() {
        bean = getDailyExamBean(intent)
        val examBean = bean?.exam
        if (bean != null && examBean != null && examBean.type == 0) {//在线考试
            isOnlineExam = true
            HeadViewLayout.init(this).setTitle(R.string.exam_online)
            view_pager.noScroll = false

            tv_my_answer_card.visibility = View.VISIBLE
        } else {
            HeadViewLayout.init(this).setTitle(R.string.daily_exam)

            tv_my_answer_card.visibility = View.GONE
        }
        ll_bottom.visibility = View.GONE
        bean?.apply {
            showList(topicList)
            tv_time.visibility = View.VISIBLE
            // exam.time is read as minutes by startTimeCount.
            exam?.let { startTimeCount(it.time) }

            tvRight.visibility = View.VISIBLE
            tvRight.text = getString(R.string.submit_exam)
            tvRight.setOnClickListener {
                submitExam()
            }
        }
    }

    // Confirm submits only inside timeCountDown?.apply, and the timer exists only when exam was
    // non-null, so without one the confirm tap does nothing.
    private fun submitExam() {
        dialog?.dismiss()
        dialog = Dialog(this)
        // The local val shadows the field so the block below works on this dialog, while the
        // cancel handler reads the field.
        val dialog = dialog
        dialog?.apply {
            val inflate = LayoutInflater.from(this@DailyExamDetailActivity).inflate(R.layout.submit_exam, null)
            setContentView(inflate)
            if (isOnlineExam) {
                val tvSubmitMsg = inflate.findViewById<TextView>(R.id.tv_submit_msg)
                // The not-finished message replaces the dialog's text only in online mode and only
                // when some question has no answer.
                if (!isAllFinish()) {//没有做完所有题目
                    tvSubmitMsg.text = resources.getString(R.string.msg_not_all_finish)
                }
            }
            inflate.findViewById<TextView>(R.id.tv_cancel).setOnClickListener {
                this@DailyExamDetailActivity.dialog?.dismiss()
            }
            // The count of the running timer goes along with bean to the presenter.
            inflate.findViewById<TextView>(R.id.tv_confirm).setOnClickListener {
                timeCountDown?.apply {
                    mPresenter.submitExam(bean, this.getCount())
                }
            }
            val window = window
            window?.apply {
                setBackgroundDrawable(null)
                val p = attributes
                p?.apply {
                    gravity = Gravity.CENTER
                }
            }
            show()
        }
    }

    // forEach is inline, so return false leaves isAllFinish at the first question whose myAnswer
    // is null or empty. A null bean or an empty list gives true.
    private fun isAllFinish(): Boolean {
        bean?.apply {
            topicList.forEach {
                if (TextUtils.isEmpty(it.myAnswer)) {
                    return false
                }
            }
        }
        return true
    }

    var timeCountDown: TimeCountDown? = null
    // Minutes become milliseconds with one tick per second; 30 gives 1,800,000 ms.
    private fun startTimeCount(time: Int) {
        timeCountDown = TimeCountDown(this,
                time * 60 * 1000L,
                1000L,
                object : TimeCountDown.ITimeTickerListener {
                    override fun onBegin() {
                    }

                    // 3,725,000 ms is 3725 s and prints "1:02:05". Under an hour the hours field
                    // is dropped, so 125,000 ms prints "02:05".
                    fun formatTime(time: Long): String {
                        val totalSeconds = time / 1000
                        val hours = totalSeconds / 3600
                        val minutes = (totalSeconds % 3600) / 60
                        val seconds = totalSeconds % 60
                        return if (hours > 0) "%d:%02d:%02d".format(hours, minutes, seconds)
                        else "%02d:%02d".format(minutes, seconds)
                    }

                    override fun onTicker(time: Long) {
                        runOnUiThread {
                            tv_time.text = """${formatTime(time)}"""
                        }
                    }

                    // Both branches post to the UI thread. Online mode shows a toast and submits
                    // after 3000 ms through delay. Daily practice replaces the timer text, shows a
                    // toast and submits at once.
                    override fun onFinish() {//自动提交
                        if (isOnlineExam) {
                            runOnUiThread {
                                ToastUtil.showToast(R.string.msg_time_finish)
                                delay(this@DailyExamDetailActivity, {
                                    timeCountDown?.apply {
                                        mPresenter.submitExam(bean, this.getCount())
                                    }
                                }, 3000)
                            }
                        } else {//每日一练
                            runOnUiThread {
                                tv_time.text = """${getString(R.string.exam_finish)}"""
                                timeCountDown?.apply {
                                    ToastUtil.showToast(R.string.msg_auto_submit)
                                    mPresenter.submitExam(bean, this.getCount())
                                }
                            }
                        }
        }
    })
}

// Registers all nine views with this activity, but onClick only acts on the answer-card, previous
// and next ids.
override fun setListener() {
    tv_my_answer_card.setOnClickListener(this)
    btn_last_question.setOnClickListener(this)
    btn_next_question.setOnClickListener(this)
    iv_exclude.setOnClickListener(this)
    tv_exclude.setOnClickListener(this)
    iv_collection.setOnClickListener(this)
    tv_collection.setOnClickListener(this)
    iv_explain.setOnClickListener(this)
    tv_explain.setOnClickListener(this)
}

companion object {
    /**
     * Intent extra key shared by launchDailyExamDetail and getDailyExamBean; the private setter
     * leaves it readable but not writable from outside.
     */
    var KEY: String = "DailyExamDetailActivity"
        private set
    /**
     * The bean travels as an Intent extra under KEY and is read back by getDailyExamBean in init.
     */
    fun launchDailyExamDetail(context: Context, bean: DailyExam) {
        val intent = Intent()
            .setClass(context, DailyExamDetailActivity::class.java)
            .putExtra(KEY, bean)

        context.startActivity(intent)
    }

    /**
     * Returns null when the extra is absent; a non-null value that is not a DailyExam makes the
     * cast throw ClassCastException.
     */
    fun getDailyExamBean(it: Intent): DailyExam? {
        val bean = it.getSerializableExtra(KEY) as DailyExam?
        return bean
    }
}
}
