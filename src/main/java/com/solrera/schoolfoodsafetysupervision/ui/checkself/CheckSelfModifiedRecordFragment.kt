/*
 * Shows a filterable, paged list of self-check or rectification records inside
 * CheckSelfModifiedRecordActivity, with an optional batch "submit opinion" action. The fragment's
 * type argument (0 or 1) picks the date label, whether the count line and select-all controls
 * appear, and the status passed to CheckSelfModifiedRecordManager. The manager holds the filters
 * (date range, keyword, admin unit), and ListGroupPresenter4 reloads through it whenever onRefresh
 * is called. The date filter travels through EventBus: the date popup posts RefreshWithParamsEvent
 * and this fragment's own subscriber copies the range into the manager. init must run before any
 * filter callback, because those callbacks dereference the lateinit manager.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.PopupWindow
import android.widget.TextView

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.solrera.library.listview.listview.RecycleListViewImpl
import com.solrera.library.util.KeyboardUtils
import com.solrera.library.util.TimeUtils
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfModifiedBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckSelfRecordListEvent
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshWithParamsEvent
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage
import com.solrera.schoolfoodsafetysupervision.group.Scene
import com.solrera.schoolfoodsafetysupervision.manager.CheckSelfModifiedRecordManager
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4
import com.solrera.schoolfoodsafetysupervision.presenter.CheckSelfModifiedRecordPresenter
import com.solrera.schoolfoodsafetysupervision.ui.hide
import com.solrera.schoolfoodsafetysupervision.ui.show
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CheckSelfModifiedRecordListAdapter
import com.solrera.schoolfoodsafetysupervision.ui.video.RefreshEvent
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwUnitTree
import com.solrera.schoolfoodsafetysupervision.ui.widget.popwindow.DatePopWindow
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfModifiedRecordView
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4

import kotlinx.android.synthetic.main.fragment_check_self_modified_record.view.*

import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe

import razerdp.basepopup.BasePopupWindow

import rx.Observer

class CheckSelfModifiedRecordFragment: BaseFuncFragment<CheckSelfModifiedRecordPresenter>(),ICheckSelfModifiedRecordView{

    /**
     * List adapter; it also holds the multi-selection (selectResult, isAllSelected) that the count
     * text and the batch opinion dialog read.
     */
    var adapter: CheckSelfModifiedRecordListAdapter? = null
    /**
     * Paging list controller that owns the list's root view; every filter change ends in its
     * onRefresh.
     */
    private var presenter: ListGroupPresenter4<PostCheckSelfModifiedBody>? = null
    private lateinit var manager : CheckSelfModifiedRecordManager
    private var ppwDateSelector: DatePopWindow? = null
    private var longTextEditDialog: LongTextEditDialog?= null
    /**
     * Label shown in tv_date while no date range is set; init changes it for type 1, and the date
     * reset restores it.
     */
    var hideDate = "自查日期"

    companion object {
        /**
         * Type defaults to 0, which turns on the count line and select-all mode; 1 only changes
         * the date label to the rectification wording.
         */
        fun instance(type:Int=0) :  CheckSelfModifiedRecordFragment{
            var args = Bundle()
            args.putInt("type",type)
            var fragment = CheckSelfModifiedRecordFragment()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * The date popup in setListener posts this event, so a chosen range reaches the manager this
     * way before the list reloads.
     */
    @Subscribe
    fun onRefresh(refresh: RefreshWithParamsEvent){
        manager.startTime = refresh.startDate
        manager.endTime = refresh.endDate
        presenter?.onRefresh()
    }
    @Subscribe
    fun dataChangeEvent(refreshEvent: RefreshEvent){
        adapter ?: return
        view!!.iv_all_selected.isSelected = adapter!!.isAllSelected
        updateSelectedNumber()
    }
    @Subscribe
    fun onRefresh(event : RefreshCheckSelfRecordListEvent?){
        presenter?.onRefresh()
    }

    /**
     * The hosting activity must be CheckSelfModifiedRecordActivity, or the cast throws. The area
     * filter is fetched only for an admin who arrived from the map; in every other case its row
     * and divider are hidden.
     */
    override fun init() {
        val activity = activity as CheckSelfModifiedRecordActivity
        val isFromMap = activity.isFromMap
        if (UserManager4.isAdmin()) {
            if (isFromMap) {
                mPresenter.getAdminUnitTree()
            }else{
                view!!.ll_area.hide()
                view!!.line_area.hide()
            }
        }else {
            view!!.ll_area.hide()
            view!!.line_area.hide()
        }
        setNeedEventBus()
        val type = arguments?.getInt("type", 0)
        if (type!=null&&type == 1){
            hideDate = "整改日期"
        }
        // For type 1 this shows "整改日期", otherwise "自查日期".
        view!!.tv_date.text = hideDate
        val cardListViewImpl = RecycleListViewImpl<Any>(true, true, false)
        val page = LoadingPage(context, Scene.DEFAULT)
        // Manager fields are filled in before ListGroupPresenter4.create so the first load already
        // uses the right status, map flag and count view.
        manager = CheckSelfModifiedRecordManager()
        manager.iv_all_selected = view!!.iv_all_selected
        // Only type 0 shows the count line, and the manager gets that TextView so it can write the
        // total into it.
        if (type != null && type == 0) {
            view!!.tv_count.show()
            manager.setTotalText(view!!.tv_count)
        }else{
            view!!.tv_count.hide()
        }
        manager.isFromMap = activity.isFromMap
        if (type != null) {
            // The manager's status equals the fragment type, so type 0 and type 1 load different
            // record sets.
            manager.status = type
        }
        adapter = CheckSelfModifiedRecordListAdapter(context, type!!)
        presenter = ListGroupPresenter4.create(context, cardListViewImpl, manager, adapter, page)
        presenter?.let {
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            view!!.rlContent.addView(it.rootView, ViewGroup.LayoutParams(-1, -2))
        }
        if (type == 0) {
            // Only type 0 registers with the activity, so select-all mode and batch deletion
            // through the opinion dialog exist only on that tab.
            activity.setAllSelectedListener(object : CheckSelfModifiedRecordActivity.IAllSelectedListener {
                override fun isAllSelectedModel(isAllSelected: Boolean) {
                    adapter?.setSelectAllMode(isAllSelected)
                    // Turning the mode on shows the select-all icon (already checked) and swaps
                    // the total for the selected count. Turning it off hides the icon and has the
                    // manager write the total back.
                    if (isAllSelected) {
                        view!!.iv_all_selected.isSelected = true
                        view!!.iv_all_selected.visibility = View.VISIBLE
                        view!!.tv_all_selected.visibility = View.VISIBLE
                        view!!.ll_show.gravity = Gravity.LEFT
                        updateSelectedNumber()

                    }else{
                        view!!.ll_show.gravity = Gravity.LEFT
                        view!!.iv_all_selected.isSelected = false
                        view!!.iv_all_selected.visibility = View.GONE
                        view!!.tv_all_selected.visibility = View.GONE
                        manager?.updateTotal()
                    }
                    // This click listener is replaced each time the mode changes. Tapping flips
                    // both the icon and adapter.isAllSelected, then recounts.
                    view!!.iv_all_selected.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            if (view!!.iv_all_selected.isSelected){
                                view!!.iv_all_selected.isSelected  = false
                                adapter?.isAllSelected = false
                            }else{
                                view!!.iv_all_selected.isSelected  = true
                                adapter?.isAllSelected = true
                            }
                            updateSelectedNumber()
                        }
                    })

                }

                override fun doAllSelectedDelete() {
                    showLongTextDialog()
                }
            })
        }
    }

    fun updateSelectedNumber() {
        view!!.ll_show.gravity = Gravity.LEFT
        // With three selected items this reads "已选3个整改问题".
        view!!.tv_count.text = "已选" + adapter?.selectResult?.size  +"个整改问题"
    }

    fun showLongTextDialog() {
        // The guard is true when the adapter or selectResult is null as well as when the list is
        // empty, so the dialog opens only with at least one selection.
        if (adapter?.selectResult?.isEmpty() != false) {
            ToastUtil.showToast(R.string.msg_choose_one)
            return
        }
        // The dialog is built once and reused; later calls only reset its title and commit
        // listener.
        if (longTextEditDialog == null)
            longTextEditDialog = LongTextEditDialog(context)
        longTextEditDialog?.apply {
            setTitleText("填写意见")
            setOnCommitListener(View.OnClickListener { v ->
                mPresenter.submitSuggestion(adapter?.selectResult,v.tag as String)
                this@apply.dismiss()
            })
            show()
        }

    }


    override fun setListener() {
        val format = TimeUtils.DEFAULT_YMD
        ppwDateSelector = DatePopWindow(context)
        ppwDateSelector!!.setOnDateSelectListener( object : PpwDateSelector.OnDateSelectListener{
            override fun onDateSelect(days: MutableList<CalendarDay>) {
                // The first and last selected days bound the range; picking a single day gives the
                // same start and end.
                val startDate = format.format(days[0].date)
                val endDate = format.format(days[days.size - 1].date)
                ppwDateSelector!!.dismiss()
                // trimIndent drops the blank first and last lines and the shared indent, leaving
                // two lines: "start至" and "end". The smaller text size fits both lines.
                view!!.tv_date.text = ("\n" +
                        "    ${startDate}至\n" +
                        "    ${endDate}\n" +
                        "    ").trimIndent()
                view!!.tv_date.textSize = 10f
                view!!.tv_date.setTextColor(resources.getColor(R.color.theme_blue_main))
                view!!.iv_date.background = resources.getDrawable(R.drawable.select_drop_select)
                // The new range is not written to the manager here;
                // onRefresh(RefreshWithParamsEvent) does that when the event comes back through
                // the bus.
                EventBus.getDefault().post(RefreshWithParamsEvent(startDate,endDate))
            }
        })
        ppwDateSelector?.setOnDismissListener(object :BasePopupWindow.OnDismissListener(){
            override fun onDismiss() {
                view!!.iv_date.isSelected = false
            }
        })

        view!!.ll_date
            .DoubleClick()
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {

                    }

                    override  fun onNext(t: Any?) {
                        // The stream's value is cast to Boolean. True clears the date range,
                        // restores the label and styling, and reloads; false opens the date popup
                        // under the header.
                        if (t as Boolean) {
                            manager.startTime = ""
                            manager.endTime = ""
                            view!!.tv_date.text = hideDate
                            view!!.tv_date.textSize = 13f
                            ppwDateSelector?.clearSelection()
                            view!!.tv_date.setTextColor(resources.getColor(R.color.theme_gray_text_02))
                            view!!.iv_date.background = resources.getDrawable(R.drawable.select_drop_normal)
                            view!!.iv_date.isSelected = false
                            presenter?.onRefresh()
                        }else{
                            view!!.iv_date.isSelected = true
                            ppwDateSelector?.showPopupWindow(view!!.cv_head)
                        }
                    }
                })
        view!!.searchTextView.addTextChangedListener(object : TextWatcher {
            // Every edit updates the keyword and reloads at once, so typing triggers one reload
            // per change.
            override fun afterTextChanged(s: Editable) {
                manager.setKeyWord(view!!.searchTextView.text.toString())
                presenter?.onRefresh()
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {

            }

        })

        view!!.searchTextView.setOnEditorActionListener(object :TextView.OnEditorActionListener{
            override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                // The search key reloads again with the keyword already set by the watcher and
                // closes the keyboard; other actions are left to the default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH){
                    KeyboardUtils.hideSoftInput(activity)
                    presenter?.onRefresh()
                    return true
                }
                return false
            }
        })
    }

    override fun getPresenter(): CheckSelfModifiedRecordPresenter {
        return CheckSelfModifiedRecordPresenter(this,activity)
    }

    override fun getLayoutId() = R.layout.fragment_check_self_modified_record

    /**
     * Runs after getAdminUnitTree from init, so the area row only starts responding once the tree
     * has arrived. The popup starts with its first entry selected.
     */
    override fun onGetAdminUnitTree(adminUnitTree: List<GetUnitTreeBody>?) {
        val unitTreeDialog = PpwUnitTree()
        unitTreeDialog.setDefaultSelected(0)
        unitTreeDialog.onClickListener = View.OnClickListener {
            // The clicked view's tag must be a GetUnitTreeBody. Its id becomes the admin unit
            // filter and its name becomes the label.
            val body = it.tag as GetUnitTreeBody
            view!!.tv_area.setTextColor(resources.getColor(R.color.theme_blue_main))
            view!!.iv_title_area.background = resources.getDrawable(R.drawable.select_drop_select)
            manager.adminUnitId = body.id
            view!!.tv_area.text = body.name
            presenter?.onRefresh()
            unitTreeDialog.dismiss()
        }
        unitTreeDialog.setOnDismissListener(object : PopupWindow.OnDismissListener {
            override fun onDismiss() {
                view!!.iv_title_area.isSelected = false
            }

        })
        view!!.ll_area
                .DoubleClick()
                .subscribe(object : Observer<Any> {
                    override fun onCompleted() {

                    }

                    override fun onError(e: Throwable?) {

                    }

                    override  fun onNext(t: Any?) {
                        // True clears the unit id, restores the "区域" label and styling, and
                        // reloads. False opens the tree popup under the area row with the received
                        // list.
                        if (t as Boolean) {
                            manager.adminUnitId = ""
                            view!!.tv_area.text = "区域"
                            view!!.tv_area.setTextColor(resources.getColor(R.color.theme_gray_text_02))
                            view!!.iv_title_area.background = resources.getDrawable(R.drawable.select_drop_normal)
                            view!!.iv_title_area.isSelected = false
                            presenter?.onRefresh()
                        }else{
                            view!!.iv_title_area.isSelected = true
                            unitTreeDialog.showPopupWindow(view!!.ll_area,adminUnitTree)
                        }
                    }
                })
    }
}
