/*
 * Shows a list of camera capture images that can be filtered by capture type, location and time,
 * and lets the user delete items one at a time or in a batch. Each filter popup stores its choice
 * in mPresenter and then calls loadContent. mPresenter then calls back listViewRefresh with the
 * current filter values. The first such call builds the list stack (CaptureManager, adapter,
 * ListGroupPresenter4). Later calls only copy the new filters into the manager and refresh.
 * Select-all state comes from the host activity's listener and from RefreshEvent posts on the
 * event bus.
 */
package com.solrera.schoolfoodsafetysupervision.ui.video

import android.content.DialogInterface
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import com.prolificinteractive.materialcalendarview.CalendarDay
import com.kongzue.dialog.v2.SelectDialog
import com.solrera.library.listview.listview.RecycleListViewImpl
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCameraAIBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog
import com.solrera.schoolfoodsafetysupervision.enums.CaptureEnum
import com.solrera.schoolfoodsafetysupervision.enums.CaptureModule
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage
import com.solrera.schoolfoodsafetysupervision.group.Scene
import com.solrera.schoolfoodsafetysupervision.manager.CaptureManager
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel
import com.solrera.schoolfoodsafetysupervision.presenter.AbnormalCapturePresenter
import com.solrera.schoolfoodsafetysupervision.presenter.AbnormalCapturePresenter.TimeKeyModel
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CaptureAIListAdapter
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwCaptureDialog
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwDateSelector
import com.solrera.schoolfoodsafetysupervision.ui.widget.SchoolSortPopView
import com.solrera.schoolfoodsafetysupervision.view.AbnormalCaptureView
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4

import kotlinx.android.synthetic.main.fragment_abnormal_capture.*

import org.greenrobot.eventbus.Subscribe

/**
 * 异常图片抓拍
 */
class AbnormalCaptureFragment : BaseFuncFragment<AbnormalCapturePresenter>(), AbnormalCaptureView {

    /**
     * Holds the filters that the list loads with. It is null until the first listViewRefresh, and
     * that null check is what separates building the list from refreshing it.
     */
    private var manager: CaptureManager? = null
    /**
     * Null until the first listViewRefresh, so every use before then goes through a safe call and
     * does nothing.
     */
    var adapter: CaptureAIListAdapter? = null
    /**
     * Separate from mPresenter. It owns the list's root view and its onRefresh, while mPresenter
     * decides which filters apply.
     */
    private var presenter: ListGroupPresenter4<PostCameraAIBody>? = null

    override fun getPresenter(): AbnormalCapturePresenter {
        return AbnormalCapturePresenter(this, activity)
    }

    override fun getLayoutId(): Int {
        return R.layout.fragment_abnormal_capture
    }

    /**
     * mPresenter.init runs before any load call. Both branches end in loadContent, so the list is
     * always requested once on start.
     */
    override fun init() {
        setNeedEventBus()
        mPresenter.init()
        initPopWindow()
        val bundle = arguments
        // When the "simpleTab" argument is "true", the location popup is hidden and the fixed
        // position comes from "data". That cast throws if "data" is missing or is not a
        // BaseKeyModel.
        if (bundle?.getString("simpleTab") == "true") {
            pop_pos.visibility = View.GONE
            mPresenter.setCurrentPos(bundle.get("data") as BaseKeyModel)
            mPresenter.loadContent()
        } else {
            mPresenter.loadLocation()
            mPresenter.loadContent()
        }
        // Titles are set after either branch, including on the hidden location popup.
        findView<SchoolSortPopView>(R.id.pop_pos).setTitle("地点")
        findView<SchoolSortPopView>(R.id.pop_time).setTitle("时间")
    }

    /**
     * Copies the adapter's isAllSelected onto the select-all icon so it stays in step when items
     * are toggled one by one.
     */
    @Subscribe
    fun dataChangeEvent(refreshEvent: RefreshEvent) {
        adapter?.let { adt ->
            iv_all_selected.isSelected = adt.isAllSelected
        }
    }

    var ppwCaptureDialog: PpwCaptureDialog? = null

    /**
     * Index 0 is selected by default. The listener below is attached once and kept for the
     * fragment's lifetime.
     */
    private fun initPopWindow() {
        ppwCaptureDialog = PpwCaptureDialog()
        ppwCaptureDialog?.let { popView ->
            popView.setDefaultSelected(0)
            popView.setCaptureSelectorListener(object : PpwCaptureDialog.ICaptureSeleterListener {
                override fun onSelected(ce: CaptureEnum?, module: CaptureModule?) {
                    // A non-null module's label wins over the capture type's label in the title.
                    module?.let {
                        tv_title_type.text = it.displayStr
                    } ?: let {
                        tv_title_type.text = ce?.displayStr
                    }
                    // Both values are stored before loadContent, so the reload sees the new type
                    // and module together.
                    mPresenter.setCaptureSelected(ce, module)
                    mPresenter.loadContent()
                    tv_title_type.setTextColor(resources.getColor(R.color.theme_blue_main))
                    (findView<View>(R.id.iv_title_type) as ImageView).setImageResource(R.drawable.select_drop_select)
                }
            })
        }
    }

    override fun setListener() {
        // Marks pop_type as selected before the popup opens with the full CaptureEnum list.
        ClickView(pop_type)
                .doOnNext { pop_type.isSelected = true }
                .subscribe { ppwCaptureDialog?.showPopupWindow(pop_type, CaptureEnum.getList()) }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    // ************************************ implements ***************************************

    override fun onLoadLocationSuccess(list: List<BaseKeyModel>?) {
        // Selecting a location stores it and reloads straight away.
        with(findView<SchoolSortPopView>(R.id.pop_pos)) {
            setData(list, object : SchoolSortPopView.ISchoolSortInterface {
                override fun onSelected(dataObj: BaseKeyModel?) {
                    mPresenter.setCurrentPos(dataObj)
                    mPresenter.loadContent()
                }
            })
            // Resets the title after setData in case setData replaced it.
            this.setTitle("地点")
        }
    }

    override fun onTimeLoadSuccess(list: List<TimeKeyModel>) {
        with(findView<SchoolSortPopView>(R.id.pop_time)) {
            setData(list, object : SchoolSortPopView.ISchoolSortInterface {
                override fun onSelected(dataObj: BaseKeyModel?) {
                    // Runs for every entry, the calendar one included. The cast on the next line
                    // assumes every entry is a TimeKeyModel.
                    mPresenter.setCurrentTime(dataObj)
                    // picking the calendar entry opens the date selector instead of loading right away
                    if ((dataObj as TimeKeyModel).timeEnum != AbnormalCapturePresenter.TimeEnum.CALENDAR) {
                        mPresenter.loadContent()
                    }
                }

            })
        }
    }

    var ppwDateSelector: PpwDateSelector? = null

    override fun showCalendarSelectView() {
        // One selector instance is reused; its date listener is set again on each show.
        if (ppwDateSelector == null) {
            ppwDateSelector = PpwDateSelector()
        }
        ppwDateSelector?.showPopupWindow(pop_time, null)
        ppwDateSelector?.setOnDateSelectListener(object : PpwDateSelector.OnDateSelectListener {
            override fun onDateSelect(dates: MutableList<CalendarDay>) {
                ppwDateSelector?.dismiss()
                // The first and last selected days form the range; with three days picked,
                // dates[0] and dates[2] are passed. No loadContent call happens here.
                mPresenter.setCalendarTime(dates[0].date, dates[dates.size - 1].date)
            }
        })
    }

    /**
     * Leaves select-all mode once a batch delete has succeeded.
     */
    override fun onBatchDeleteSuccess() {
        adapter?.let {
            it.isSelectAllMode = false
        }
    }

    /**
     * The first call builds the list and registers its listeners once. Every later call goes to
     * the else branch.
     */
    override fun listViewRefresh(captureEnum: CaptureEnum?, captureModule: CaptureModule?, startDate: String?, endDate: String?, pos: BaseKeyModel?) {
        if (manager == null) {
            // ---------------- ListView -------------------
            val listView = RecycleListViewImpl<Any>(true, true, false)
            val loadingHelp = LoadingPage(context, Scene.DEFAULT)
            manager = CaptureManager()
            manager?.let {
                it.cameraId = pos?.id
                it.captureEnumSelected = captureEnum
                it.captureModuleSelected = captureModule
                it.startDate = startDate
                it.endDate = endDate
                // tv_count is bound here only once, so later refreshes keep updating the same
                // view.
                it.setTotalText(tv_count)
            }
            adapter = CaptureAIListAdapter(context)
            // Links the list view, manager, adapter and loading page. The resulting root view
            // fills the width of rlContent and wraps its content height.
            presenter = ListGroupPresenter4.create(context, listView, manager, adapter, loadingHelp)
            presenter?.let {
                val layoutIV = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                rlContent.addView(it.rootView, layoutIV)
            }
            adapter?.let {
                it.setItemClickListener(object : CaptureAIListAdapter.ItemClickListener {
                    override fun onImagePreviewClick(url: String?, index: Int) {
                       // Opens the preview on the adapter's full image list at the tapped index.
                       ImagePreViewDialog(activity,adapter?.imageList,index).show()
                    }

                })
            }
            adapter?.let {
                it.setmDeleteClickListener(object : View.OnClickListener {
                    override fun onClick(view: View) {
                        // The clicked view's tag is read only after the user confirms, so each
                        // delete button must carry its PostCameraAIBody as its tag.
                        SelectDialog.show(activity, getString(R.string.tishi), getString(R.string.msg_del_confirm), DialogInterface.OnClickListener { dialog, _ ->
                            val model = view.tag as PostCameraAIBody
                            mPresenter.deleteCamera(model)
                            dialog.dismiss()
                        })
                    }
                })
            }
            (activity as BrightKitchenActivity).setAllSelectedListener(object : BrightKitchenActivity.IAllSelectedListener {
                // Sets the adapter's mode and shows or hides the select-all icon and text. The
                // click listener is attached again on each call. Each tap flips the icon and
                // passes the new state to adapter.setAllSelected.
                override fun isAllSelectedModel(isAllSelected: Boolean) {
                    adapter?.isSelectAllMode = isAllSelected;
                    if (isAllSelected) {
                        iv_all_selected.isSelected = true
                        iv_all_selected.visibility = View.VISIBLE
                        tv_all_selected.visibility = View.VISIBLE
                    } else {
                        iv_all_selected.isSelected = false
                        iv_all_selected.visibility = View.GONE
                        tv_all_selected.visibility = View.GONE
                    }
                    iv_all_selected.setOnClickListener(View.OnClickListener {
                        if (iv_all_selected.isSelected) {
                            iv_all_selected.isSelected = false;
                            adapter?.setAllSelected(false)
                        } else {
                            iv_all_selected.isSelected = true;
                            adapter?.setAllSelected(true)
                        }
                    })
                }

                override fun doAllSelectedDelete() {
                    // The count of selected items is appended to the confirm message; with 3
                    // selected the message ends with "3" and the suffix text. multiDelete runs
                    // only after confirmation, and onBatchDeleteSuccess later leaves select-all
                    // mode.
                    val selectResult = adapter?.getSelectResult()
                    selectResult?.let {
                        SelectDialog.show(activity, getString(R.string.tishi), getString(R.string.msg_del_confirm) + selectResult.size + "条数据？", { dialog, which ->
                            mPresenter.multiDelete(selectResult)
                            dialog.dismiss()
                        })
                    }

                }

            })
        } else {
            // Updates the same fields as the first build. Then onRefresh reloads the existing list
            // with the new filters instead of creating a new one.
            manager?.let {
                it.cameraId = pos?.id
                it.captureEnumSelected = captureEnum
                it.captureModuleSelected = captureModule
                it.startDate = startDate
                it.endDate = endDate
            }
            presenter?.onRefresh()
        }
    }

}
