/*
 * Shows an exam history screen: a header with the monthly exam score and rank from the TrainScore
 * passed in, and below it a list of past exams. The list is built by ListGroupPresenter from a
 * RecycleListViewImpl, HistoryExamManager, HistoryExamAdapter and a LoadingPage, and its root view
 * is placed into the content layout. Tapping a row opens DailyExamDetailHistoryActivity for that
 * record's id. Callers should start it through launchHistoryExam so the extra is stored under the
 * key init reads.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.content.Context
import android.content.Intent
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.solrera.library.listview.ListGroupPresenter
import com.solrera.library.listview.listview.RecycleListViewImpl
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamHistoryBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage
import com.solrera.schoolfoodsafetysupervision.group.Scene
import com.solrera.schoolfoodsafetysupervision.manager.list.HistoryExamManager
import com.solrera.schoolfoodsafetysupervision.presenter.HistoryExamPresenter
import com.solrera.schoolfoodsafetysupervision.ui.adapter.HistoryExamAdapter
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue

class HistoryExamActivity : BaseFuncActivity<HistoryExamPresenter>() {

    companion object {
        val KEY = "KEY"
        /**
         * The score may be null. The screen then opens with the header left as the layout defines
         * it and only the list filled.
         */
        fun launchHistoryExam(context: Context, score: TrainScore?) {
            val intent = Intent()
            intent.setClass(context, HistoryExamActivity::class.java)
            intent.putExtra(KEY, score)
            context.startActivity(intent)
        }
    }

    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, R.color.transparent)
    }

    override fun init() {
        HeadViewLayout.init(this).setTitle(R.string.history_exam)
        setStatusBarPaddingTop(findViewById<LinearLayout>(R.id.ll_head))
        // Uses the same KEY that launchHistoryExam writes, so the Serializable extra comes back as
        // the TrainScore that was passed in, or null.
        val score = intent.getSerializableExtra(KEY) as TrainScore?

        if (score != null) {
            val tvExamScore = findViewById<TextView>(R.id.tv_exam_score)
            tvExamScore.text = score.monthExamScore
            val tvRank = findViewById<TextView>(R.id.tv_month_rank)
            // The rank is inserted by getString's format argument into the month_rank2 string
            // resource.
            tvRank.text = String.format(this@HistoryExamActivity.getString(R.string.month_rank2, score.examRank))
        }

        val impl = RecycleListViewImpl<GetExamHistoryBody>(false, true, false)
        val page = LoadingPage(this, Scene.DEFAULT)
        val adapter = HistoryExamAdapter(this)
        val manager = HistoryExamManager()
        // The presenter connects the manager, adapter, list view and loading page, and owns the
        // root view added below.
        val presenter = ListGroupPresenter.create(this, impl, manager, adapter, page)
        val rlContent = findViewById<RelativeLayout>(R.id.rl_content)
        // The list takes the full width of rl_content and wraps its height.
        rlContent.addView(presenter.rootView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT))
        adapter.setOnItemClickListener {
            // The cast needs the adapter to have put the row's GetExamHistoryBody in the clicked
            // view's tag. Any other tag makes it throw.
            val body = it.tag as GetExamHistoryBody
            DailyExamDetailHistoryActivity.launchDailyExamDetailHistoryActivity(this@HistoryExamActivity,body.id)
        }

    }

    override fun getLayoutId(): Int = R.layout.activity_history

    override fun setListener() {

    }

}
