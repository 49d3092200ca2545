/*
 * Shows one self-inspection record and, for non-admin users, lets them edit its correction text,
 * opinions and two signatures, then resubmit or delete it. The record id arrives in the intent.
 * init hands it to the presenter, which calls back onSuccess to fill the header, the item tables,
 * the summary counts and the read-only result radios. The three path fields are shared state:
 * onSuccess seeds them from the record, showDialog replaces them, btn_clear submits two of them,
 * and deleleTempletePic removes the files they name, both on a new signature and in onDestroy. The
 * scrollSelect flag keeps tab selection and list scrolling from driving each other in a loop.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself

import android.content.Intent
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout
import com.solrera.library.glide.UiUtil
import com.solrera.library.util.LogUtil
import com.solrera.library.util.TimeUtils
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckSelfDetailBody
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity
import com.solrera.schoolfoodsafetysupervision.bean.event.AddCheckSelfImage
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog
import com.solrera.schoolfoodsafetysupervision.dialog.SignatureDialog
import com.solrera.schoolfoodsafetysupervision.enums.CheckTimeEnum
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4
import com.solrera.schoolfoodsafetysupervision.presenter.CheckSelfRecordDetailPresenter
import com.solrera.schoolfoodsafetysupervision.ui.hide
import com.solrera.schoolfoodsafetysupervision.ui.show
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CheckSelfDetailTableAdapter
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager
import com.solrera.schoolfoodsafetysupervision.utils.CopyObjectUtil
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil
import com.solrera.schoolfoodsafetysupervision.view.ICheckSelfRecordDetailView

import java.io.File

import org.greenrobot.eventbus.EventBus

/**
 * The presenter comes from getPresenter and is reached through mPresenter. Every result callback
 * (onSuccess, onSubmitSuccess, deleteSuccess) comes back through the view interface.
 */
class CheckSelfRecordDetailActivity : BaseTitleBarActivity<CheckSelfRecordDetailPresenter>(), ICheckSelfRecordDetailView {

    /**
     * One instance is built in setListener and shared by all three text fields; each
     * showLongTextDialog call replaces its title, content and commit listener.
     */
    private lateinit var longTextEditDialog: LongTextEditDialog

    /**
     * Stays null until onSuccess runs, so a submit before loading passes a null list to putRecord.
     */
    var adapter: CheckSelfDetailTableAdapter? = null
    /**
     * Set only by showDialog with type 0, which no listener here passes; it is read only by
     * deleleTempletePic(0) and is not submitted.
     */
    private var path_iv_signature_01 = ""
    /**
     * Legal representative signature path (type 1); seeded from the record in onSuccess and sent
     * by btn_clear.
     */
    private var path_iv_legal = ""
    /**
     * Food safety admin signature path (type 2); seeded in onSuccess and sent by btn_clear.
     */
    private var path_iv_manager_signer = ""
    /**
     * Set true by the scroll listener just before it selects a tab itself, so onTabSelected skips
     * its jump-to-position once and clears the flag.
     */
    var scrollSelect = false
    /**
     * Read from the "notShow" extra; it hides the button bar and is passed to the adapter.
     */
    var notShow = false

    companion object {

        /**
         * Uses whichever activity ActivityManager reports as current as the launching context;
         * without the "notShow" extra the page defaults to editable.
         */
        fun start(id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("id", id)
            intent.setClass(activity, CheckSelfRecordDetailActivity::class.java)
            activity.startActivity(intent)
        }

        /**
         * Same launch as start, but sets "notShow" so init hides the edit and delete buttons.
         */
        fun startNotShowEditAndDelete(id: String) {
            val activity = ActivityManager.getActivityManager().currentActivity()
            val intent = Intent()
            intent.putExtra("id", id)
            intent.putExtra("notShow", true)
            intent.setClass(activity, CheckSelfRecordDetailActivity::class.java)
            activity.startActivity(intent)
        }

    }

    override fun getLayoutId() = R.layout.activity_check_self_detail

    override fun getPresenter() = CheckSelfRecordDetailPresenter(this)

    override fun initTitleBar(titleBar: BaseTitleBar?) {
        titleBar?.setTitleText(R.string.CheckSelfRecordDetailActivity)
    }

    /**
     * The load is requested before the visibility setup, but the views are only filled later, when
     * the presenter calls onSuccess.
     */
    override fun init() {
        val id = intent.getStringExtra("id")
        notShow = intent.getBooleanExtra("notShow", false)
        mPresenter.setId(id)
        mPresenter.loadCheckSelfDetail(id)

        if (notShow) {
            findViewById<ConstraintLayout>(R.id.ll_btn).hide()
        } else {
            // Admins never get the button bar, even when notShow is false. Non-admins see it only
            // when notShow is false.
            if (UserManager4.isAdmin()) {
                findViewById<TextView>(R.id.tv_signature_01).hide()
                findViewById<TextView>(R.id.tv_manager_signer).hide()
                findViewById<TextView>(R.id.tv_legal).hide()
                findViewById<ConstraintLayout>(R.id.ll_btn).hide()
            } else {
                findViewById<ConstraintLayout>(R.id.ll_btn).show()
            }
        }
    }

    override fun setListener() {
        longTextEditDialog = LongTextEditDialog(this)

        // The two header rows act as a pair of mutually exclusive tabs. This one shows the status
        // summary and hides the tables, the problem filter and the tab strip, then swaps the
        // highlight colours and arrows.
        findViewById<LinearLayout>(R.id.ll_check_status).setOnClickListener {
            findViewById<RecyclerView>(R.id.rv_tables).hide()
            findViewById<View>(R.id.layout_status).show()
            findViewById<CheckBox>(R.id.cb_show_problem).hide()
            findViewById<TabLayout>(R.id.tb_layout).hide()

            findViewById<TextView>(R.id.tv_check_status).setTextColor(resources.getColor(R.color.theme_blue_main))
            findViewById<ImageView>(R.id.iv_check_status).setImageResource(R.mipmap.ic_drop_up_select)

            findViewById<TextView>(R.id.tv_check_item).setTextColor(resources.getColor(R.color.theme_gray_text_01))
            findViewById<ImageView>(R.id.iv_check_item).setImageResource(R.mipmap.ic_drop_down)

        }

        // The reverse of the status header: it shows the item tables, filter checkbox and tab
        // strip again.
        findViewById<LinearLayout>(R.id.ll_check_item).setOnClickListener {
            findViewById<RecyclerView>(R.id.rv_tables).show()
            findViewById<View>(R.id.layout_status).hide()
            findViewById<CheckBox>(R.id.cb_show_problem).show()
            findViewById<TabLayout>(R.id.tb_layout).show()

            findViewById<TextView>(R.id.tv_check_item).setTextColor(resources.getColor(R.color.theme_blue_main))
            findViewById<ImageView>(R.id.iv_check_item).setImageResource(R.mipmap.ic_drop_up_select)
            findViewById<TextView>(R.id.tv_check_status).setTextColor(resources.getColor(R.color.theme_gray_text_01))
            findViewById<ImageView>(R.id.iv_check_status).setImageResource(R.mipmap.ic_drop_down)
        }

        // Admins get no edit listeners, so these fields stay read-only; the hint "无" is what an
        // empty field shows.
        if (UserManager4.isAdmin()) {
            findViewById<TextView>(R.id.tv_change).hint = "无"
            findViewById<TextView>(R.id.tv_signer).hint = "无"
            findViewById<TextView>(R.id.tv_signer2).hint = "无"

        } else {
            findViewById<Button>(R.id.btn_del).setOnClickListener {
                showWarn()
            }
            // Submits the adapter's current list (possibly the problem-only filtered copy), the
            // three text fields and the legal and admin signature paths. Success returns through
            // onSubmitSuccess.
            findViewById<Button>(R.id.btn_clear).setOnClickListener {
                mPresenter.putRecord(adapter?.list,
                    findViewById<TextView>(R.id.tv_change).text.toString(),
                    findViewById<TextView>(R.id.tv_signer).text.toString(),
                    findViewById<TextView>(R.id.tv_signer2).text.toString(),
                    path_iv_legal,
                    path_iv_manager_signer
                )
            }
            // Each field opens the shared dialog, which writes back into the same TextView it was
            // opened for.
            findViewById<LinearLayout>(R.id.ll_change).setOnClickListener {
                showLongTextDialog(findViewById(R.id.tv_change))
            }

            findViewById<LinearLayout>(R.id.ll_signer).setOnClickListener {
                showLongTextDialog(findViewById(R.id.tv_signer))
            }
            findViewById<LinearLayout>(R.id.ll_signer2).setOnClickListener {
                showLongTextDialog(findViewById(R.id.tv_signer2))
            }

            // The type number selects the path field in showDialog: 1 is the legal representative
            // and 2 is the food safety admin.
            findViewById<RelativeLayout>(R.id.rl_legal).setOnClickListener {
                showDialog(findViewById(R.id.iv_legal),findViewById(R.id.tv_legal),1)
            }

            findViewById<RelativeLayout>(R.id.rl_manager_signer).setOnClickListener {
                showDialog(findViewById(R.id.iv_manager_signer),findViewById(R.id.tv_manager_signer),2)
            }
        }
    }

    /**
     * The dialog cannot be cancelled by back or by an outside touch, so only its two buttons close
     * it. Confirming calls deleteRecord, whose success arrives in deleteSuccess.
     */
    private fun showWarn() {
        val builder = AlertDialog.Builder(this)
        builder.setTitle("提示")
        builder.setMessage("确定删除该条记录吗？")
        builder.setPositiveButton("确定") { dialog, which ->
            mPresenter.deleteRecord()
            dialog.dismiss()
        }
        builder.setNegativeButton("取消") { dialog, which ->
            dialog.dismiss()
        }
        val dialog = builder.create()
        dialog.setCancelable(false)
        dialog.setCanceledOnTouchOutside(false)
        dialog.show()
    }

    /**
     * The TextView's hint becomes the dialog title. On commit, the edited text is read from the
     * clicked view's tag, and the cast throws ClassCastException if that tag is not a String.
     */
    private fun showLongTextDialog(textView: TextView) {
        longTextEditDialog.setTitleText(textView.hint.toString())
        longTextEditDialog.setContentData(textView.text.toString())
        longTextEditDialog.setOnCommitListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                textView.text = v.tag as String
            }

        })
        longTextEditDialog.show()

    }

    /**
     * Shifts the app bar's behaviour offset up by the tab strip's Y, collapsing the header so the
     * tabs sit at the top; for a strip at y=600 the offset becomes -600. It does nothing when the
     * behaviour is not an AppBarLayout.Behavior.
     */
    fun scrollToTop() {
        val appBarLayout = findViewById<AppBarLayout>(R.id.app_bar)
        val params = appBarLayout.layoutParams as CoordinatorLayout.LayoutParams
        val behavior = params.behavior
        if (behavior is AppBarLayout.Behavior) {
            behavior.setTopAndBottomOffset(-findViewById<TabLayout>(R.id.tb_layout).getY().toInt())
        }
    }

    /**
     * With a null body, both let blocks are skipped, but the tab and scroll listeners are still
     * attached and the summary renders the text "null" in place of numbers.
     */
    override fun onSuccess(getCheckSelfDetailBody: GetCheckSelfDetailBody?) {
        getCheckSelfDetailBody?.let {
            findViewById<ItemInputView>(R.id.iiv_check_name).setText(it.name)
            findViewById<ItemInputView>(R.id.iiv_check_type).setText(
                CheckTimeEnum.getByTitle(it.type).value)
            findViewById<ItemInputView>(R.id.iiv_check_person).setText(it.checkPersonName)
            findViewById<ItemInputView>(R.id.iiv_check_date).setText(TimeUtils.strToYYYY_MM_DD(it.checkDate))
            findViewById<ItemInputView>(R.id.iiv_check_unit).setText(it.unitName)
            findViewById<ItemInputView>(R.id.iiv_check_address).setText(it.unit.address)
            findViewById<ItemInputView>(R.id.iiv_check_phone).setText(it.unit.contactInfo)
            findViewById<ItemInputView>(R.id.iiv_manager).setText(it.unit.contact)
            // One tab per item, in the same order as the adapter list, so a tab index equals an
            // adapter position; both the tab listener and the scroll listener rely on this.
            for (bean in it.itemList) {
                val tab = findViewById<TabLayout>(R.id.tb_layout).newTab().apply {
                    text = bean.content
                }
                findViewById<TabLayout>(R.id.tb_layout).addTab(tab)
            }
            adapter = CheckSelfDetailTableAdapter(notShow,this, it.itemList)

            // Builds the "problems only" list from a copy made by CopyObjectUtil.clone, so
            // replacing detailList does not touch it.itemList, which the unchecked box restores. A
            // detail is kept when its result equals "b" ignoring case: results a, b, B keep two.
            // Items left with no details stay in the list, so positions still line up with the
            // tabs.
            val bList = arrayListOf<GetCheckSelfDetailBody.ItemListBean>()
            val body = CopyObjectUtil.clone(it) as GetCheckSelfDetailBody
            for (b in body.itemList) {
                val array = arrayListOf<GetCheckSelfDetailBody.ItemListBean.DetailListBean>()
                for (bd in b.detailList) {
                    if (bd.result.equals("b", true))
                        array.add(bd)
                }
                b.detailList = array
                bList.add(b)
            }

            // Only swaps the adapter's list; toggling does not reset scroll or tab position.
            findViewById<CheckBox>(R.id.cb_show_problem).setOnCheckedChangeListener { buttonView, isChecked ->
                if (isChecked) {
                    adapter?.list = bList
                } else {
                    adapter?.list = it.itemList
                }
            }
            findViewById<RecyclerView>(R.id.rv_tables).adapter = adapter
        }

        // Added outside the let and on every onSuccess call, so repeated loads stack extra
        // listeners.
        findViewById<TabLayout>(R.id.tb_layout).addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabReselected(tab: TabLayout.Tab) {
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabSelected(tab: TabLayout.Tab) {
                // A selection made by the scroll listener only consumes the flag. A user tap
                // collapses the app bar and jumps the list to the item at the tab's index.
                if (scrollSelect) {
                    scrollSelect = false
                } else {
                    scrollToTop()
                    findViewById<RecyclerView>(R.id.rv_tables).scrollToPosition(tab.position)
                }
            }

        })
        // Fetched once here; the !! in onScrolled throws if the RecyclerView has no
        // LinearLayoutManager.
        val layoutManager = findViewById<RecyclerView>(R.id.rv_tables).layoutManager as LinearLayoutManager?

        findViewById<RecyclerView>(R.id.rv_tables).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // On every scroll the tab follows the first visible item. getTabAt(...)!! needs a
                // tab at that position, which holds because tabs and items are built from the same
                // itemList.
                val firstItemPosition = layoutManager!!.findFirstVisibleItemPosition()
                if (findViewById<TabLayout>(R.id.tb_layout).selectedTabPosition != firstItemPosition) {
                    scrollSelect = true
                    LogUtil.d("========scrollSelect==${firstItemPosition}")
                    findViewById<TabLayout>(R.id.tb_layout).getTabAt(firstItemPosition)!!.select()
                }
            }
        })

        // May be null; the templates below then render "null", and its length (4) drives the span
        // offsets.
        val detailCount = getCheckSelfDetailBody?.detailCount

        // Colours the total figure, on the assumption that it starts at character 15 of the
        // formatted string; a total of 42 spans characters 15 to 17.
        findViewById<TextView>(R.id.tv_total_check).setText(
            SpannableStringUtil.getStringWithColor(
                getString(R.string.tv_total_check, "${detailCount?.total}" + ""),
                intArrayOf(
                    R.color.theme_blue_main,
                    R.color.theme_gray_text_01
                ), 15, 15 + "${detailCount?.total}".length
            )
        )
        // ok and cnt are the digit lengths of the count and of the problem list size, and count is
        // the joined numbers' length. The six boundaries alternate colours. For importance 12 and
        // the list [3,7]: "3,7", ok=2, cnt=1, count=3, giving boundaries 4, 6, 14, 15, 28, 31.
        var ok = "${detailCount?.importance}".length
        var cnt = "${detailCount?.importanceProblemNoList?.size}".length
        var count = 0
        var textStr = ""
        detailCount?.let {
            it.importanceProblemNoList?.let {
                for (it1 in it) {
                    textStr += "$it1,"
                }
            }
        }
        // Drops the trailing comma added after each number; an empty list leaves textStr empty and
        // count 0.
        if (textStr.isNotEmpty()) textStr = textStr.substring(0, textStr.length - 1)
        count = textStr.length
        findViewById<TextView>(R.id.tv_importance).setText(
            SpannableStringUtil.getStringWithColor(
                getString(
                    R.string.tv_importance,
                    "${detailCount?.importance}",
                    "${detailCount?.importanceProblemNoList?.size}" + "",
                    textStr.toString()
                ),
                intArrayOf(
                    R.color.theme_blue_main,
                    R.color.theme_gray_text_01,
                    R.color.theme_blue_main,
                    R.color.theme_gray_text_01,
                    R.color.theme_blue_main,
                    R.color.theme_gray_text_01
                ), 4, 4 + ok, 4 + ok + 8, 4 + ok + 8 + cnt, 4 + ok + 8 + cnt + 13, 4 + ok + 8 + cnt + 13 + count
            )
        )

        // The same span computation, repeated for the normal-problem line with its own counts and
        // list.
        ok = "${detailCount?.normal}".length
        cnt = "${detailCount?.normalProblemNoList?.size}".length
        count = 0
        textStr = ""
        detailCount?.let {
            it.normalProblemNoList?.let {
                for (it1 in it) {
                    textStr += "$it1,"
                }
            }
        }
        if (textStr.isNotEmpty()) textStr = textStr.substring(0, textStr.length - 1)
        count = textStr.length
        findViewById<TextView>(R.id.tv_normal_qa).setText(
            SpannableStringUtil.getStringWithColor(
                getString(
                    R.string.tv_normal_qa,
                    "${detailCount?.normal}" + "",
                    "${detailCount?.normalProblemNoList?.size}" + "",
                    textStr.toString()
                ),
                intArrayOf(
                    R.color.theme_blue_main,
                    R.color.theme_gray_text_01,
                    R.color.theme_blue_main,
                    R.color.theme_gray_text_01,
                    R.color.theme_blue_main,
                    R.color.theme_gray_text_01
                ), 4, 4 + ok, 4 + ok + 8, 4 + ok + 8 + cnt, 4 + ok + 8 + cnt + 13, 4 + ok + 8 + cnt + 13 + count
            )
        )

        // Exact, case-sensitive matches. Any other value, including null, checks the third option.
        // All three radios are then disabled, so the result is display-only.
        if (getCheckSelfDetailBody?.result.equals("符合", false)) {
            findViewById<RadioButton>(R.id.rb_check1).isChecked = true
        } else if (getCheckSelfDetailBody?.result.equals("基本符合", false)) {
            findViewById<RadioButton>(R.id.rb_check2).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.rb_check3).isChecked = true
        }
        findViewById<RadioButton>(R.id.rb_check1).isEnabled = false
        findViewById<RadioButton>(R.id.rb_check2).isEnabled = false
        findViewById<RadioButton>(R.id.rb_check3).isEnabled = false

        // Same pattern for the handling decision: anything other than the two named values, null
        // included, checks rb_check_stop.
        if (getCheckSelfDetailBody?.solution.equals("通过", false)) {
            findViewById<RadioButton>(R.id.rb_check_pass).isChecked = true
        } else if (getCheckSelfDetailBody?.solution.equals("限期整改", false)) {
            findViewById<RadioButton>(R.id.rb_check_modify).isChecked = true
        } else {
            findViewById<RadioButton>(R.id.rb_check_stop).isChecked = true
        }
        findViewById<RadioButton>(R.id.rb_check_pass).isEnabled = false
        findViewById<RadioButton>(R.id.rb_check_modify).isEnabled = false
        findViewById<RadioButton>(R.id.rb_check_stop).isEnabled = false

        // Seeding the path fields here lets btn_clear resubmit the existing signatures when the
        // user does not replace them.
        getCheckSelfDetailBody?.let {
            findViewById<TextView>(R.id.tv_input_question_detail).text = it.explanation

            UiUtil.setImage(findViewById<ImageView>(R.id.iv_signature_01),it.checkPersonSignature)
            findViewById<TextView>(R.id.tv_change).text = it.correctionMeasures
            findViewById<TextView>(R.id.tv_signer).text = it.foodSafetyAdminSuggestion
            findViewById<TextView>(R.id.tv_signer2).text = it.legalRepresentativeSuggestion
            // Only non-null signatures overwrite the fields, so a missing one keeps the field's
            // earlier value.
            it.legalRepresentativeSignature?.let { path_iv_legal = it }
            it.foodSafetyAdminSignature?.let { path_iv_manager_signer = it }
            UiUtil.setImage(findViewById<ImageView>(R.id.iv_manager_signer),it.foodSafetyAdminSignature)
            UiUtil.setImage(findViewById<ImageView>(R.id.iv_legal),it.legalRepresentativeSignature)
        }
    }

    /**
     * For request code 1016, the selected paths are forwarded as an AddCheckSelfImage event.
     * Missing data still posts an empty list.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == 1016) {
            val picList: ArrayList<String> = arrayListOf<String>()
            data?.getStringArrayListExtra("select_result")?.let { picList.addAll(it) }
            EventBus.getDefault().post(AddCheckSelfImage(picList))
        }
    }

    /**
     * Closing after the toast returns the user to the previous screen.
     */
    override fun onSubmitSuccess() {
        ToastUtil.showToast("修改成功")
        finish()
    }

    /**
     * Same as a submit: toast, then close.
     */
    override fun deleteSuccess() {
        ToastUtil.showToast(R.string.delete_success)
        finish()
    }


    /**
     * type 0, 1 or 2 selects which path field a confirmed signature replaces; any other value is
     * treated as 2.
     */
    fun showDialog(imageView: ImageView, textView: TextView,type:Int) {
        val dialog = SignatureDialog(this)
        dialog.setOnConfirmListener(object : SignatureDialog.OnConfirmListener {
            override fun onSelected(p: String) {
                // The file from this type's previous signature is deleted once a new one is
                // confirmed; a dialog dismissed without confirming keeps it.
                deleleTempletePic(type)
                // Hides the placeholder text so the new signature image shows in its place.
                textView.setVisibility(View.GONE)
                UiUtil.setImage(imageView, p)
                // The new path is stored after the old file is deleted, so only the latest
                // signature's file remains for this type.
                if (type == 0) path_iv_signature_01 = p
                else if(type == 1) path_iv_legal = p
                else path_iv_manager_signer = p
            }
        })
        dialog.show()
    }

    /**
     * Runs before super.onDestroy and deletes whatever file each of the three current paths names;
     * a path that is not an existing local file is skipped by the exists check.
     */
    override fun onDestroy() {
        deleleTempletePic(0)
        deleleTempletePic(1)
        deleleTempletePic(2)
        super.onDestroy()
    }

    fun deleleTempletePic(type:Int) {//删除该类型签名对应路径的图片文件
        // Uses the same type mapping as showDialog: 0, 1, and everything else to the manager path.
        val p = if (type==0) path_iv_signature_01 else if (type==1)path_iv_legal else path_iv_manager_signer
        // Any throwable from File or delete is caught and printed, so cleanup cannot abort
        // onDestroy. The Boolean result of delete is ignored.
        try {
            val tempFile = File(p)
            if (tempFile.exists()) {
                tempFile.delete()
            }
        } catch (e: Throwable) {
            e.printStackTrace()
        }
    }
}
