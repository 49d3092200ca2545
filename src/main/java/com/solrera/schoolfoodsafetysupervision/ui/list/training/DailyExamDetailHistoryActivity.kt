/*
 * Shows the questions of a finished daily exam one page at a time for review, with each page's
 * correct answer and explanation. The activity reads an exam id from its launch intent and passes
 * it to the presenter. When onLoadExamHistorySuccess delivers the topics, showList stores them in
 * the shared list field and builds a ViewPager adapter. Each page is labelled with its question
 * type, shows its non-blank option rows and colours them from the topic's answer and wrongAnswer.
 * The previous/next buttons and a popup answer card move the pager, and a page listener keeps the
 * counter and button visibility in step.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.content.Context
import android.content.Intent
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.solrera.library.widget.LabelTextView
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam.TopicListBean
import com.solrera.schoolfoodsafetysupervision.presenter.DailyExamDetailHistoryPresenter
import com.solrera.schoolfoodsafetysupervision.ui.list.training.KtUtils.containIgnoreCase
import com.solrera.schoolfoodsafetysupervision.ui.widget.CustomPopWindow2
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwMyAnswerCard
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.view.IClickAnswerListener
import com.solrera.schoolfoodsafetysupervision.view.IDailyExamDetailHistoryView
import com.solrera.schoolfoodsafetysupervision.widget.TrainChooseItemView

import kotlinx.android.synthetic.main.activity_practice_detail.*

class DailyExamDetailHistoryActivity : BaseFuncActivity<DailyExamDetailHistoryPresenter>(), View.OnClickListener, IDailyExamDetailHistoryView {

    // Null until showList runs; the next button and the answer card both read it, so before data
    // arrives the next button does nothing and the card gets null.
    var list: List<TopicListBean>? = null

    companion object {
        /**
         * Intent extra name shared by the launcher below and init, which reads the exam id back
         * under the same key.
         */
        var KEY = "examId"
        fun launchDailyExamDetailHistoryActivity(context: Context, examId: String) {
            val intent = Intent()
            intent.setClass(context, DailyExamDetailHistoryActivity::class.java)
            intent.putExtra(KEY, examId)
            context.startActivity(intent)
        }
    }

    override fun setListener() {
        tv_my_answer_card.setOnClickListener(this)
        btn_last_question.setOnClickListener(this)
        btn_next_question.setOnClickListener(this)
    }

    override fun getPresenter(): DailyExamDetailHistoryPresenter {
        return DailyExamDetailHistoryPresenter(this)
    }

    // Asks for the data before the pager has an adapter, so the first page appears only after the
    // list arrives. The previous button starts hidden because the pager opens on page 0.
    override fun init() {
        val id = intent.getStringExtra(KEY)
        mPresenter.getExamDetailAnswerList(id)
        HeadViewLayout.init(this).setTitle(R.string.exam_online_history)
        view_pager.setNoScroll(false)
        btn_last_question.visibility = View.GONE
        tv_my_answer_card.visibility = View.VISIBLE
        ll_bottom.visibility = View.GONE
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_last_question -> {
                // There is no lower-bound check here; ViewPager clamps the index to 0..count-1, so
                // going back from page 0 stays on page 0.
                view_pager.currentItem = view_pager.currentItem - 1
            }
            R.id.btn_next_question -> {

                // Moving forward needs a loaded, non-empty list; past the last page ViewPager
                // clamps the index as it does for going back.
                if (list != null && !list.isNullOrEmpty()) {
                    view_pager.currentItem = view_pager.currentItem + 1
                }
            }
            R.id.tv_my_answer_card -> {
                showMyAnswerCard()
            }
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_practice_detail
    }

    private fun showMyAnswerCard() {
        // Declared before the adapter so the click callback can capture it; it is assigned only
        // after the builder runs, which happens before any row can be tapped.
        var customPopWindow: CustomPopWindow2? = null
        val view = LayoutInflater.from(this).inflate(R.layout.ppw_my_answer_card, null)
        val rv_answer = view.findViewById<RecyclerView>(R.id.rv_answer)
        // Picking an entry on the card jumps the pager to that position and closes the popup.
        val adapter = PpwMyAnswerCard.MyAdapter(true, this, list, object : IClickAnswerListener {
            override fun onClick(positon: Int) {
                view_pager.currentItem = positon
                customPopWindow?.dissmiss()
            }
        })
        rv_answer?.adapter = adapter
        customPopWindow = CustomPopWindow2.PopupWindowBuilder(this)
                .setView(view)
                .setOutsideTouchable(true)
                .enableBackgroundDark(true)
                .setBgDarkAlpha(0.7f)
                .create()

        // The negative y offset lifts the popup above the anchor. With an anchor 48 px tall and a
        // popup 400 px tall, the offset is -448, so the popup's bottom edge lands on the anchor's
        // top edge.
        customPopWindow!!.showAsDropDown(tv_my_answer_card, 0, -(tv_my_answer_card.height + customPopWindow!!.height))
    }

    // A null result is ignored, which leaves the pager without an adapter.
    override fun onLoadExamHistorySuccess(topicListBeans: List<TopicListBean>?) {
        if (topicListBeans != null) {
            showList(topicListBeans)
        }
    }


    // Installs a new adapter and a new page listener every time it is called, and resets the view
    // to the first question.
    fun showList(list: List<TopicListBean>) {
        this.list = list
        //練習題目
        view_pager.adapter = object : PagerAdapter() {
            override fun getCount(): Int {
                return list.size
            }

            override fun isViewFromObject(view: View, `object`: Any): Boolean {
                return view === `object`
            }

            // POSITION_NONE makes the pager rebuild every page on a data change instead of reusing
            // old views.
            override fun getItemPosition(`object`: Any): Int {
                return POSITION_NONE
            }

            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val contentView: View = LayoutInflater.from(this@DailyExamDetailHistoryActivity).inflate(R.layout.item_practice_detail,
                        container, false)
                val tv_label = contentView.findViewById<LabelTextView>(R.id.tvLabel)
                val bean = list[position]
                // A type of 0 means a true/false question and 1 a single-choice question; every
                // other value, null included, is labelled multiple choice.
                when (bean.type) {
                    0 -> tv_label.setLabelText(resources.getString(R.string.judge_choose))
                    1 -> {
                        tv_label.setLabelText(resources.getString(R.string.single_choose))
                    }
                    else -> {
                        tv_label.setLabelText(resources.getString(R.string.multi_choose))
                    }
                }
                val tv_answer_explain = contentView.findViewById<TextView>(R.id.tv_answer_explain)
                tv_answer_explain.text = bean.explanation
                // The answer block is always shown because this screen only reviews answers; it
                // never takes new input.
                contentView.findViewById<LinearLayout>(R.id.ll_answer).visibility = View.VISIBLE
                val tv_answer = contentView.findViewById<TextView>(R.id.tv_answer)
                tv_answer.text = String.format(resources.getString(R.string.train_answer, bean.answer))

                tv_label.setOriginalText(bean.problem)
                val tv_a = contentView.findViewById<TrainChooseItemView>(R.id.choose_a)
                val tv_b = contentView.findViewById<TrainChooseItemView>(R.id.choose_b)
                val tv_c = contentView.findViewById<TrainChooseItemView>(R.id.choose_c)
                val tv_d = contentView.findViewById<TrainChooseItemView>(R.id.choose_d)
                val tv_e = contentView.findViewById<TrainChooseItemView>(R.id.choose_e)
                val tv_f = contentView.findViewById<TrainChooseItemView>(R.id.choose_f)
                // Each option row is shown only when its text is non-blank after trimming. A null
                // or whitespace-only option keeps the visibility set in the item layout.
                bean.a?.let {
                    if (!it.trim().isNullOrEmpty() && (" " != it)) {
                        tv_a.visibility = View.VISIBLE
                        tv_a.setChooseA(it)
                    }
                }
                bean.b?.let {
                    if (!it.trim().isNullOrEmpty() && (" " != it)) {
                        tv_b.visibility = View.VISIBLE
                        tv_b.setChooseB(it)
                    }
                }
                bean.c?.let {
                    if (!it.trim().isNullOrEmpty() && (" " != it)) {
                        tv_c.visibility = View.VISIBLE
                        tv_c.setChooseC(it)
                    }
                }
                bean.d?.let {
                    if (!it.trim().isNullOrEmpty() && (" " != it)) {
                        tv_d.visibility = View.VISIBLE
                        tv_d.setChooseD(it)
                    }
                }
                bean.e?.let {
                    if (!it.trim().isNullOrEmpty() && (" " != it)) {
                        tv_e.visibility = View.VISIBLE
                        tv_e.setChooseE(it)
                    }
                }
                bean.f?.let {
                    if (!it.trim().isNullOrEmpty() && (" " != it)) {
                        tv_f.visibility = View.VISIBLE
                        tv_f.setChooseF(it)
                    }
                }
                // All six rows are passed in order a to f, including hidden ones, so dealChoose
                // styles every row.
                dealChoose(contentView, bean, tv_a, tv_b, tv_c, tv_d, tv_e, tv_f)
                // The returned object must be the same view added to the container, because
                // isViewFromObject matches pages by identity.
                container.addView(contentView)
                return contentView
            }

            override fun destroyItem(container: ViewGroup, position: Int, any: Any) {
                container.removeView(any as View)
            }
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageSelected(position: Int) {
                // The counter is 1-based: position 2 of a 10-item list shows "3/10".
                tv_current_problem.text = "${position + 1}/${list.size}"
                if (position == 0) {
                    btn_last_question.visibility = View.GONE
                    btn_next_question.visibility = View.VISIBLE
                } else {
                    btn_last_question.visibility = View.VISIBLE
                    // On the last page only the previous button stays visible. A one-item list
                    // never reaches this branch, because position 0 takes the first branch.
                    if (position == view_pager.adapter!!.count - 1) {
                        btn_next_question.visibility = View.GONE
                    } else {
                        btn_next_question.visibility = View.VISIBLE
                    }
                }
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}
            override fun onPageScrollStateChanged(state: Int) {}
        })
        // ViewPager fires onPageSelected only when the index changes. A fresh adapter already sits
        // at 0, so the counter and buttons are set by hand here.
        view_pager.currentItem = 0
        btn_last_question.visibility = View.GONE
        tv_current_problem.text = "1/" + list.size
    }

    // For each row, first resets it to the normal style. When status is 0, rows that match the
    // answer get the right style. For any other status, rows that match the answer get the
    // right-with-logo style. If wrongAnswer is also non-empty, rows that match it are restyled:
    // right when they also match the answer, wrong otherwise. A row matching neither string keeps
    // the normal style.
    private fun dealChoose(contentView: View, bean: TopicListBean, vararg chooses: TrainChooseItemView) {
        for (i in chooses.indices) {
            chooses[i].setNormalBg()
            if (bean.status == 0) {
                if (bean.answer.containIgnoreCase(chooses[i].getCurrentItem())) {
                    chooses[i].setRightBg()
                }
            } else {
                if (bean.answer.containIgnoreCase(chooses[i].getCurrentItem())) {
                    chooses[i].setRightBgLogo()
                }
                if (!TextUtils.isEmpty(bean.wrongAnswer)) {
                    if (bean.wrongAnswer.containIgnoreCase(chooses[i].getCurrentItem())) {
                        if (bean.answer.containIgnoreCase(chooses[i].getCurrentItem())) {
                            chooses[i].setRightBg()
                        } else {
                            chooses[i].setWrongBg()
                        }
                    }
                }
            }
        }
    }
}
