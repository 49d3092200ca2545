/*
 * Shows a scrollable list of online exams and opens OnlineExamStartActivity for the one tapped.
 * init builds the list view, a loading page and an OnlineExamAdapter, then hands them to
 * ListGroupPresenter.create together with a ChooseExamOnlineManager. It mounts the root view that
 * results inside rlContent. The click handler gets the tapped exam from the clicked view's tag and
 * passes that object on in the intent.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import com.solrera.library.listview.ListGroupPresenter
import com.solrera.library.listview.listview.RecycleListViewImpl
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamOnlineBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage
import com.solrera.schoolfoodsafetysupervision.group.Scene
import com.solrera.schoolfoodsafetysupervision.manager.list.ChooseExamOnlineManager
import com.solrera.schoolfoodsafetysupervision.presenter.ChooseExamOnlinePresenter
import com.solrera.schoolfoodsafetysupervision.ui.adapter.OnlineExamAdapter

class ChooseExamOnlineFragment : BaseFuncFragment<ChooseExamOnlinePresenter>() {

    private lateinit var recycleListView :RecycleListViewImpl<GetExamOnlineBody>
    private lateinit var adapter :OnlineExamAdapter

    override fun setListener() {
    }

    override fun init() {
        recycleListView = RecycleListViewImpl(false,false,false)
        val loadingPage = LoadingPage(context,Scene.DEFAULT)
        adapter = OnlineExamAdapter(context)
        val presenter = ListGroupPresenter.create(context,recycleListView,ChooseExamOnlineManager(),adapter,loadingPage)
        // requireView() throws IllegalStateException if init runs before the fragment's view
        // exists, so init must come after the layout from getLayoutId is inflated.
        requireView().findViewById<RelativeLayout>(R.id.rlContent).addView(presenter.rootView,ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT))
        adapter.setOnItemClickListener(View.OnClickListener {

            // The adapter has to put a GetExamOnlineBody in each clickable view's tag, because
            // this cast throws on a null tag or a tag of any other type.
            val bean = it.tag as GetExamOnlineBody
            val intent = Intent()
            // context!! throws if the click arrives after the fragment has been detached from its
            // activity.
            intent.setClass(context!!,OnlineExamStartActivity::class.java)
            // The whole exam object goes into the intent under the key "data".
            intent.putExtra("data",bean)
            startActivity(intent)
        })

    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_choose_exam_online

    }

}
