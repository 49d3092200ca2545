/*
 * Shows a self-check list in which entries can be selected in bulk and deleted after a
 * confirmation. init builds a ListGroupPresenter4 from a RecycleListViewImpl, a CheckSelfManager,
 * a CheckSelfListAdapter and a LoadingPage, then adds the list's root view into rlContent. The
 * hosting CheckSelfActivity controls selection through an IAllSelectedListener. Entering select
 * mode shows the select-all icon and makes tv_count show the number of selected entries; leaving
 * it hides the icon and lets the manager write tv_count again. Deletes go through
 * CheckSelfTodoPresenter, and its onDeleteSuccess callback reloads the list and leaves select
 * mode.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself

import android.content.Context
import android.content.DialogInterface
import android.os.Parcel
import android.os.Parcelable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import com.kongzue.dialog.v2.SelectDialog
import com.solrera.library.listview.listview.RecycleListViewImpl
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage
import com.solrera.schoolfoodsafetysupervision.group.Scene
import com.solrera.schoolfoodsafetysupervision.manager.CheckSelfManager
import com.solrera.schoolfoodsafetysupervision.presenter.CheckSelfTodoPresenter
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CheckSelfListAdapter
import com.solrera.schoolfoodsafetysupervision.ui.video.RefreshEvent
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfTodoView
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4

import org.greenrobot.eventbus.Subscribe

class CheckSelfCloseFragment() : BaseFuncFragment<CheckSelfTodoPresenter>(), ICheckSelfTodoView,
    Parcelable {

    private var presenter: ListGroupPresenter4<PostCheckSelfBody>? = null
    private var manager: CheckSelfManager? = null
    /**
     * Holds the selection state that dataChangeEvent, updateSelectedNumber and the delete dialog
     * all read; it stays null until init runs.
     */
    var adapter: CheckSelfListAdapter? = null

    /**
     * The companion is named CREATOR, which is the name the Parcelable contract looks up. newArray
     * returns an all-null array for the caller to fill.
     */
    companion object CREATOR : Parcelable.Creator<CheckSelfCloseFragment> {
        override fun createFromParcel(parcel: Parcel): CheckSelfCloseFragment {
            return CheckSelfCloseFragment(parcel)
        }

        override fun newArray(size: Int): Array<CheckSelfCloseFragment?> {
            return arrayOfNulls(size)
        }
    }

    /**
     * When a RefreshEvent arrives, the select-all icon is set to match the adapter's isAllSelected
     * and the count is redrawn. Nothing happens while the adapter is null.
     */
    @Subscribe
    fun dataChangeEvent(refreshEvent: RefreshEvent) {
        adapter?.let {
            requireView().findViewById<ImageView>(R.id.iv_all_selected).isSelected = it.isAllSelected()
            updateSelectedNumber()
        }
    }

    /**
     * Writes the same tv_count and ll_show views that the manager was given in init, so whichever
     * wrote last is what the user sees. In select mode this shows the size of getSelectResult, for
     * example 3 selected entries gives 已选3个超时关闭项目.
     */
    fun updateSelectedNumber() {
        requireView().findViewById<LinearLayout>(R.id.ll_show).gravity = Gravity.LEFT
        requireView().findViewById<TextView>(R.id.tv_count).text =
            "已选${adapter?.getSelectResult()?.size}个超时关闭项目"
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
        // The manager receives tv_count and ll_show. Outside select mode it owns the count text
        // through updateCount.
        manager = CheckSelfManager(true).apply {
            setTotalText(requireView().findViewById(R.id.tv_count))
            ll_show = requireView().findViewById(R.id.ll_show)
        }
        adapter = CheckSelfListAdapter(context, true)
        // create can return null. In that case no list view is added, presenter stays null, and
        // the refresh in onDeleteSuccess is skipped.
        presenter = ListGroupPresenter4.create(
            context,
            impl,
            manager,
            adapter,
            page
        )?.apply {
            // -1 and -2 are MATCH_PARENT and WRAP_CONTENT, so the list fills the width and wraps
            // its height.
            requireView().findViewById<RelativeLayout>(R.id.rlContent)
                .addView(rootView, ViewGroup.LayoutParams(-1, -2))
        }

        // The cast throws ClassCastException unless the hosting activity is a CheckSelfActivity.
        val manageActivity = activity as CheckSelfActivity
        manageActivity.setAllSelectedListener(object : CheckSelfActivity.IAllSelectedListener {
            override fun isAllSelectedModel(isAllSelected: Boolean) {
                // Tells the adapter to enter or leave select mode before the header views are
                // changed to match.
                adapter?.setSelectAllMode(isAllSelected)
                if (isAllSelected) {
                    requireView().findViewById<ImageView>(R.id.iv_all_selected).isSelected = true
                    requireView().findViewById<ImageView>(R.id.iv_all_selected).visibility =
                        View.VISIBLE
                    requireView().findViewById<TextView>(R.id.tv_all_selected).visibility =
                        View.VISIBLE

                    requireView().findViewById<LinearLayout>(R.id.ll_show).gravity = Gravity.LEFT
                    updateSelectedNumber()
                }else{
                    requireView().findViewById<LinearLayout>(R.id.ll_show).gravity =
                        Gravity.CENTER
                    requireView().findViewById<ImageView>(R.id.iv_all_selected).isSelected = false
                    requireView().findViewById<ImageView>(R.id.iv_all_selected).visibility = View.GONE
                    requireView().findViewById<TextView>(R.id.tv_all_selected).visibility = View.GONE
                    // Gives the count text back to the manager once select mode ends.
                    manager?.updateCount()
                }

                // Runs on every mode change. Each call replaces the earlier click listener, so
                // only one listener is active at a time.
                requireView().findViewById<ImageView>(R.id.iv_all_selected)
                    .setOnClickListener(object :
                        View.OnClickListener {
                        override fun onClick(v: View?) {
                            // Uses the icon's own selected flag as the current state, flips it,
                            // and makes the adapter select or clear all entries to match.
                            if (requireView().findViewById<ImageView>(R.id.iv_all_selected).isSelected) {
                                requireView().findViewById<ImageView>(R.id.iv_all_selected).isSelected =
                                    false
                                adapter?.setAllSelected(false)
                            } else {
                                requireView().findViewById<ImageView>(R.id.iv_all_selected).isSelected =
                                    true
                                adapter?.setAllSelected(true)
                            }
                            updateSelectedNumber()
                        }
                    })
            }

            override fun doAllSelectedDelete() {
                // The selection is taken when the dialog opens, and that same list is what
                // multiDelete receives on confirm. A null adapter shows no dialog.
                val result = adapter?.getSelectResult()
                if (result != null) {
                    // The message is msg_del_confirm followed by the number of selected entries,
                    // for example 5 gives msg_del_confirm + "5条数据？".
                    SelectDialog.show(
                        activity as Context?,
                        getString(R.string.tishi),
                        getString(R.string.msg_del_confirm) + result.size + "条数据？"
                    ) { dialog: DialogInterface, which: Int ->
                        mPresenter.multiDelete(result)
                        dialog.dismiss()
                    }

                }


            }
        })

    }

    override fun getPresenter(): CheckSelfTodoPresenter {
        return CheckSelfTodoPresenter(this, activity)
    }

    /**
     * Reloads the list and puts the header and adapter back into non-select mode, which matches
     * the else branch of isAllSelectedModel.
     */
    override fun onDeleteSuccess() {
        presenter?.onRefresh()
        requireView().findViewById<ImageView>(R.id.iv_all_selected).isSelected = false
        requireView().findViewById<ImageView>(R.id.iv_all_selected).visibility = View.GONE
        requireView().findViewById<TextView>(R.id.tv_all_selected).visibility = View.GONE
        adapter?.setSelectAllMode(false)
    }


    constructor(parcel: Parcel) : this() {
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {


    }

    /**
     * Returning 0 declares that the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }
}
