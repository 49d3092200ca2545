/*
 * Shows the pending self-check list using the same layout and list stack as
 * CheckSelfCloseFragment, but with no selection controls. init wires a RecycleListViewImpl, a
 * CheckSelfManager bound to tv_count, a CheckSelfListAdapter and a LoadingPage into a
 * ListGroupPresenter4, then places its root view in rlContent. The list reloads when a
 * SubmitSuccessEvent arrives or when CheckSelfTodoPresenter reports a successful delete.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself

import android.view.ViewGroup
import android.widget.RelativeLayout

import com.solrera.library.listview.listview.RecycleListViewImpl
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment
import com.solrera.schoolfoodsafetysupervision.bean.event.SubmitSuccessEvent
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage
import com.solrera.schoolfoodsafetysupervision.group.Scene
import com.solrera.schoolfoodsafetysupervision.manager.CheckSelfManager
import com.solrera.schoolfoodsafetysupervision.presenter.CheckSelfTodoPresenter
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CheckSelfListAdapter
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfTodoView
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4

import org.greenrobot.eventbus.Subscribe

class CheckSelfTodoFragment : BaseFuncFragment<CheckSelfTodoPresenter>(), ICheckSelfTodoView {

    private var presenter: ListGroupPresenter4<PostCheckSelfBody>? = null
    private var manager: CheckSelfManager? = null
    var adapter: CheckSelfListAdapter? = null

    /**
     * Reloads the list after a submission. This does nothing until init has built the list
     * presenter.
     */
    @Subscribe
    fun refresh(d: SubmitSuccessEvent) {
        presenter?.onRefresh()
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_check_self_todo
    }

    override fun setListener() {
    }

    override fun init() {
        setNeedEventBus()
        val impl = RecycleListViewImpl<PostCheckSelfBody>(true, true, false)
        val page = LoadingPage(context, Scene.DEFAULT)
        // The manager is built with its default constructor and is given only tv_count, so it is
        // the only thing that writes the count text.
        manager = CheckSelfManager().apply {
            setTotalText(requireView().findViewById(R.id.tv_count))
        }
        adapter = CheckSelfListAdapter(context)
        presenter = ListGroupPresenter4.create(
            context,
            impl,
            manager,
            adapter,
            page
        )?.apply {
            // Adds the list at full width with wrapped height, and only when create returned a
            // presenter.
            requireView().findViewById<RelativeLayout>(R.id.rlContent)
                .addView(rootView, ViewGroup.LayoutParams(-1, -2))
        }
    }

    override fun getPresenter(): CheckSelfTodoPresenter {
        return CheckSelfTodoPresenter(this, activity)
    }

    /**
     * Reloads so the deleted entries disappear. There is no selection state here to reset.
     */
    override fun onDeleteSuccess() {
        presenter?.onRefresh()
    }
}
