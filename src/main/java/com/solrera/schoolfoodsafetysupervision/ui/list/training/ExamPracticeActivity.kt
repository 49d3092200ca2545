/*
 * Lists practice question sets in one of four modes, chosen from the launching intent through
 * TrainLauncher: excluded, collected, wrong, or all. The mode sets the title and picks which list
 * manager is passed to ListGroupPresenter. On a tap, the same checks choose which detail screen
 * opens, and the tapped item's code is passed to it. The list reloads on each resume that follows
 * a pause, which covers coming back from a detail screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.recyclerview.widget.RecyclerView

import com.solrera.library.listview.ListGroupPresenter
import com.solrera.library.listview.listview.RecycleListViewImpl
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeListBean
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage
import com.solrera.schoolfoodsafetysupervision.group.Scene
import com.solrera.schoolfoodsafetysupervision.manager.list.ExamCollectionManager
import com.solrera.schoolfoodsafetysupervision.manager.list.ExamExcludeManager
import com.solrera.schoolfoodsafetysupervision.manager.list.ExamPracticeManager
import com.solrera.schoolfoodsafetysupervision.manager.list.ExamWrongManager
import com.solrera.schoolfoodsafetysupervision.presenter.ExamPracticePresenter
import com.solrera.schoolfoodsafetysupervision.ui.adapter.PracticeExamAdapter
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue
import com.solrera.schoolfoodsafetysupervision.view.IExamPracticeView

class ExamPracticeActivity : BaseFuncActivity<ExamPracticePresenter>(),IExamPracticeView {

    /**
     * Starts false, so the first onResume after creation does not call onRefresh. onPause sets it
     * to true, and nothing shown sets it back. From then on every resume refreshes, unless
     * setNeedRefresh(false) is called between a pause and the next resume.
     */
    private var isNeedRefresh :Boolean = false


    private lateinit var recycleListView : RecycleListViewImpl<PracticeListBean>
    private lateinit var adapter :PracticeExamAdapter
    /**
     * Stays null until init runs. The safe calls in init and onResume depend on this.
     */
    var presenter:ListGroupPresenter<PracticeListBean>?  = null

    override fun setListener() {
    }


    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(true,R.color.blue_top)
    }

    override fun init() {
        recycleListView = RecycleListViewImpl(false,false,false)
        val loadingPage = LoadingPage(this,Scene.DEFAULT)
        adapter = PracticeExamAdapter(this)
        // Checks run in a fixed order: excluded, then collected, then wrong, and anything else
        // falls back to the full practice list. If an intent matched more than one check, the
        // earliest would win. The click handler repeats the same order so the list and its detail
        // screen stay in the same mode.
        if (TrainLauncher.isExcludeType(intent)){
            HeadViewLayout.init(this).setTitle(R.string.btn_exclude)
            presenter = ListGroupPresenter.create(this,recycleListView,ExamExcludeManager(),adapter,loadingPage)
            presenter?.let {
                // Height is WRAP_CONTENT, so the list container fits its content and does not fill
                // rlContent.
                findViewById<RelativeLayout>(R.id.rlContent).addView(it.rootView,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))

            }
        } else if (TrainLauncher.isCollectionType(intent)){
            HeadViewLayout.init(this).setTitle(R.string.btn_collection)
            presenter = ListGroupPresenter.create(this,recycleListView,ExamCollectionManager(),adapter,loadingPage)
            presenter?.let {
                findViewById<RelativeLayout>(R.id.rlContent).addView(it.rootView,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))

            }
        } else if (TrainLauncher.isWrongType(intent)){
            HeadViewLayout.init(this).setTitle(R.string.btn_cuoti)
            presenter = ListGroupPresenter.create(this,recycleListView,ExamWrongManager(),adapter,loadingPage)
            presenter?.let {
                findViewById<RelativeLayout>(R.id.rlContent).addView(it.rootView,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))

            }
        }else {
            HeadViewLayout.init(this).setTitle(R.string.exam_practice)
            presenter = ListGroupPresenter.create(this,recycleListView,ExamPracticeManager(),adapter,loadingPage)
            presenter?.let {
                findViewById<RelativeLayout>(R.id.rlContent).addView(it.rootView,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT))

            }
        }



        // This must run after the presenter's root view is added, because it searches inside
        // rlContent for my_recycler_view. The safe call leaves the background unset if no view
        // with that id is found.
        findViewById<RelativeLayout>(R.id.rlContent).findViewById<RecyclerView>(R.id.my_recycler_view)?.setBackgroundResource(R.drawable.shape_solid_white_corner_5dp_shadow)

        adapter.setOnItemClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                // A null view or a tag that is not a PracticeListBean makes this cast throw. The
                // adapter is expected to set each item's tag to its bean.
                val listBean = v?.tag as PracticeListBean
                // The intent is read again at click time, so the mode matches the one init used
                // unless the activity's intent has been replaced.
                if (TrainLauncher.isExcludeType(intent)){
                    TrainLauncher.launchExcludePracticeDetail(this@ExamPracticeActivity,listBean.code)
                }  else if (TrainLauncher.isCollectionType(intent)){
                    TrainLauncher.launchCollectPracticeDetail(this@ExamPracticeActivity,listBean.code)
                }  else if (TrainLauncher.isWrongType(intent)){
                    TrainLauncher.launchWrongPracticeDetail(this@ExamPracticeActivity,listBean.code)
                } else {
                    TrainLauncher.launchAllPracticeDetail(this@ExamPracticeActivity,listBean.code)
                }

            }

        })

    }

    override fun getLayoutId(): Int {
        return R.layout.activity_exam_practice
    }

    /**
     * Lets other code check whether the next resume will reload the list.
     */
    fun isNeedRefresh(): Boolean {
        return isNeedRefresh
    }

    /**
     * Setting false only helps between onPause and onResume, because the next onPause sets the
     * flag back to true.
     */
    fun setNeedRefresh(needRefresh: Boolean) {
        isNeedRefresh = needRefresh
    }

    override fun onPause() {
        super.onPause()
        // Marks the list as stale whenever the screen leaves the foreground, for example while a
        // detail screen is open.
        isNeedRefresh = true
    }

    override fun onResume() {
        super.onResume()
        if (isNeedRefresh){
            // Reloads through the list presenter so that changes made on a detail screen show up.
            // It is skipped if init never created a presenter.
            presenter?.onRefresh()
        }
    }
}
