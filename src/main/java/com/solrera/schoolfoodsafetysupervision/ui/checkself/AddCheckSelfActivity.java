/*
 * Screen for filling in a self-check table for the PostCheckSelfBody passed in the intent. On
 * start it asks the presenter for the staff list and tries to restore a local draft; only if none
 * exists does it request the table. When the table arrives, one tab per item group is added, along
 * with a RecyclerView over the same groups, and tab selection and list scrolling keep each other
 * in step. The user answers questions and picks a check person, which defaults to a cached pick or
 * the first staff member. They can then save locally, clear the draft, or validate and move on to
 * the confirm screen. Image picks come back through onActivityResult and are re-posted on
 * EventBus, and a SubmitSuccessEvent closes the screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.solrera.library.cache.SPHelp;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoImpl;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.bean.event.AddCheckSelfImage;
import com.solrera.schoolfoodsafetysupervision.bean.event.SubmitSuccessEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.enums.CheckTimeEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.presenter.AddCheckSelfPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.AddCheckSelfAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddCheckSelfView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class AddCheckSelfActivity extends BaseTitleBarActivity<AddCheckSelfPresenter> implements IAddCheckSelfView {
    TabLayout tb_layout;
    RecyclerView rv_tables;
    ItemInputView iiv_check_name;
    ItemInputView iiv_check_type;
    ItemInputView iiv_check_person;
    ItemInputView iiv_check_date;
    Button btn_next;
    Button btn_save_local;
    Button btn_clear;
    CoordinatorLayout root_layout;
    AppBarLayout app_bar;
    AddCheckSelfAdapter addCheckSelfAdapter;
    /**
     * The check being filled in; it comes from the intent and is replaced by the restored draft in
     * onRestoreSuccess.
     */
    PostCheckSelfBody body;
    /**
     * Set only in getCheckTableSuccess and null before that, which is why the remark button checks
     * it.
     */
    GetCheckTableBody getCheckTableBody;
    // Set when a tab is selected because of list scrolling, so the tab listener does not scroll back
    boolean scrollSelect = false;
    private DatePickerDialog datePickerDialog;
    private SingleDataPickerDialog staffSelectDialog;
    /**
     * The person picked for the check, taken from the dialog, the cache or the first staff entry;
     * nextStep refuses to continue while it is null.
     */
    private IPickerInfo selectedPerson;
    /**
     * Built in init with the user id appended, so each user gets a separate remembered pick; for
     * user id 7 it is "AddCheckSelfActivity_iiv_check_person7".
     */
    private String checkPersonCacheKey;


    /**
     * The body travels as a serializable extra under "data", the same key that init reads back.
     */
    public static void startActivity(Context context, PostCheckSelfBody body) {
        Intent intent = new Intent();
        intent.setClass(context, AddCheckSelfActivity.class);
        intent.putExtra("data", body);
        context.startActivity(intent);
    }

    @Override
    public AddCheckSelfPresenter getPresenter() {
        return new AddCheckSelfPresenter(this);
    }

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText(R.string.add_check_self_activity);
        baseTitleBar.setRightImage(R.drawable.ic_remark, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The remark can only be shown once the table has loaded.
                if (getCheckTableBody == null) {
                    return;
                }
                AddCheckSelfRemarkActivity.start(getCheckTableBody.getRemark());
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_check_title;
    }

    @Override
    protected void init() {
        // The body must be in the intent, because the lines below dereference it straight away.
        body = (PostCheckSelfBody) getIntent().getSerializableExtra("data");
        app_bar = (AppBarLayout) findView(R.id.app_bar);
        btn_clear = (Button) findView(R.id.btn_clear);
        btn_save_local = (Button) findView(R.id.btn_save_local);
        btn_next = (Button) findView(R.id.btn_next);
        root_layout = (CoordinatorLayout) findView(R.id.root_layout);
        rv_tables = (RecyclerView) findView(R.id.rv_tables);
        iiv_check_name = (ItemInputView) findView(R.id.iiv_check_name);
        iiv_check_type = (ItemInputView) findView(R.id.iiv_check_type);
        iiv_check_person = (ItemInputView) findView(R.id.iiv_check_person);
        iiv_check_date = (ItemInputView) findView(R.id.iiv_check_date);
        tb_layout = (TabLayout) findView(R.id.tb_layout);
        iiv_check_name.setText(body.getName());
        // The type stored in the body is looked up with CheckTimeEnum.getByTitle, and that entry's
        // value is what is shown.
        iiv_check_type.setText(CheckTimeEnum.getByTitle(body.getType()).value);
        checkPersonCacheKey = "AddCheckSelfActivity_iiv_check_person" + UserManager4.getUserInfo().getId();
        // The staff request is independent of the table: its result only sets up the person
        // picker.
        mPresenter.getStaffList();
        // restoreFromLocal reports whether a draft exists for this check id; the table is fetched
        // from the presenter only when it returns false.
        boolean isRestored = mPresenter.restoreFromLocal(body.getCheckId());
        if(!isRestored) {
            mPresenter.getCheckTable(body.getCheckId());
        }
    }


    private void showWarn() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle("提示");
        builder.setMessage(R.string.msg_clear_warning);
        builder.setPositiveButton("确定", (di, which) -> {
            di.dismiss();
            addCheckSelfAdapter.clearAllInput();
            // Clearing the inputs is not enough on its own, so the draft key
            // "<userId>_SPLIT_<checkId>" (for example "7_SPLIT_42") is also overwritten with an
            // empty string, and a restore then finds nothing.
            SPHelp.setAppParam(UserManager4.getUserInfo().getId() + "_SPLIT_" + body.getCheckId(), "");
        });

        builder.setNegativeButton("取消", (di, which) -> {
            di.dismiss();
        });

        AlertDialog dialog = builder.create();
        // The dialog can be closed only through its two buttons.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }


    @Override
    protected void setListener() {
        btn_next.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                nextStep();
            }
        });
        btn_save_local.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Both the check body and the loaded table are handed to the presenter, whose
                // saveSuccess callback closes the screen.
                mPresenter.saveToLocal(body, getCheckTableBody);
            }
        });
        btn_clear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWarn();
            }
        });
        // The date picker is built here so that showDatePickerDialog has a dialog to show; that
        // method returns early while the picker is null.
        datePickerDialog = new DatePickerDialog.Builder(this).setMinYear(1996).setShowType(3).build();
        // Tapping the person field does nothing until onGetStaffListSuccess has created
        // staffSelectDialog.
        iiv_check_person.setOnTextClickListener(view -> showStaffSelectDialog(view));
    }

    /**
     * Each question of each group must have an answer, and an answer of "B" also needs both the
     * found-problem text and the responsible person. The first failure shows a toast with the
     * group content and the 1-based question number, such as "X的第3题没有做完整~" for the third question
     * of group X, and stops.
     */
    private void nextStep() {
        for(GetCheckTableBody.ItemListBean itemListBean : getCheckTableBody.getItemList()) {
            for(int i = 0; i < itemListBean.getDetailList().size(); i++) {
                if(TextUtils.isEmpty(itemListBean.getDetailList().get(i).getAnswer())) {
                    ToastUtil.showToast(itemListBean.getContent() + "的第" + (i + 1) + "题没有做完整~");
                    return;
                }
                if("B".equals(itemListBean.getDetailList().get(i).getAnswer())) {
                    if(TextUtils.isEmpty(itemListBean.getDetailList().get(i).getFindQuestion())) {
                        ToastUtil.showToast(itemListBean.getContent() + "的第" + (i + 1) + "题，请填入发现问题内容~");
                        return;
                    }
                    if(TextUtils.isEmpty(itemListBean.getDetailList().get(i).getRespContent())) {
                        ToastUtil.showToast(itemListBean.getContent() + "的第" + (i + 1) + "题，请填入负责人~");
                        return;
                    }
                }
            }
        }
        // The person check runs only after every answer has passed.
        if(selectedPerson == null) {
            ToastUtil.showToast("没有选择检查人员！");
            return;
        }
        // The picked person is wrapped in IPickInfoImpl and the filled table is attached, so the
        // confirm screen receives everything in one body.
        body.setCheckPerson(new IPickInfoImpl(selectedPerson));
        body.setGetCheckTableBody(getCheckTableBody);
        AddCheckSelfConfirmActivity.start(body);
    }

    private void showDatePickerDialog(View view) {
        if(datePickerDialog == null) {
            return;
        }
        // The picker opens on the date parsed from the view's current text, and the chosen
        // milliseconds are written back as text.
        datePickerDialog.setInitialDate(TimeUtils.string2Date(((TextView) view).getText().toString()));
        datePickerDialog.setListener(aLong -> ((TextView) view).setText(TimeUtils.milliseconds2String(aLong.longValue())));
        datePickerDialog.show();
    }

    private void showStaffSelectDialog(View view) {
        if(staffSelectDialog == null) {
            return;
        }
        // Preselects the person stored in the view's tag, or the id "1" when no person has been
        // tagged yet.
        staffSelectDialog.setInitItemId(view.getTag() == null ? "1" : ((IPickerInfo) view.getTag()).getUniqueId());
        staffSelectDialog.setOnItemSelectListener(selectedResult -> {
            // Tag, field and text are updated together, so the next opening preselects the same
            // person and nextStep sees the choice.
            view.setTag(selectedResult);
            selectedPerson = selectedResult;
            ((TextView) view).setText(selectedResult.getDisplayStr());
        });

        staffSelectDialog.show();
    }

    @Override
    public void onGetStaffListSuccess(List<PostPersonBody> staffList) {
        // The picker is built with search enabled and can only exist once the staff list has
        // arrived.
        staffSelectDialog = new SingleDataPickerDialog.Builder<PostPersonBody>(this)
                .enableSearch(true)
                .setDataSource(staffList)
                .setTitleText("人员选择").build();

        // A previous pick for this user is matched against the current staff through
        // checkAndSetValue. If that yields null, selectedPerson becomes null and the first-staff
        // fallback below applies.
        IPickerInfo iPickerInfo = iiv_check_person.getValueFromCache(checkPersonCacheKey);
        if (iPickerInfo != null) {
            List<IPickerInfo> staff = new ArrayList<>();
            staff.addAll(staffList);
            iPickerInfo = iiv_check_person.checkAndSetValue(staff, iPickerInfo);
            if(iPickerInfo != null) {
                iiv_check_person.getEtCenter().setTag(iPickerInfo);
            }
            selectedPerson = iPickerInfo;
            LogUtil.d("============用上次选择得缓存");
        }

        // With no usable cached pick, the first staff member is chosen; an empty or null list
        // leaves no person, and nextStep will block.
        if (staffList != null && staffList.size() > 0 && iPickerInfo == null) {
            selectedPerson = staffList.get(0);
            iiv_check_person.setText(staffList.get(0).getName());
            iiv_check_person.getEtCenter().setTag(staffList.get(0));
            LogUtil.d("==============devname set name" + staffList.get(0).getName());
        }
    }



    public void scrollToTop() {
        // The offset is set to the negative Y of the tab bar, which pushes the app bar up until
        // the tabs reach the top; with tabs at y=300 the offset becomes -300.
        CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) app_bar.getLayoutParams();
        CoordinatorLayout.Behavior behavior = layoutParams.getBehavior();
        if (behavior instanceof AppBarLayout.Behavior) {
            ((AppBarLayout.Behavior) behavior).setTopAndBottomOffset((int) (-tb_layout.getY()));
        }
    }

    @Override
    public void getCheckTableSuccess(GetCheckTableBody body) {
        // Tabs and adapter are built from the same item list, so a tab index equals an adapter
        // position, and both listeners below rely on that.
        getCheckTableBody = body;
        iiv_check_date.setText(TimeUtils.strToYYYY_MM_DD(getCheckTableBody.getCheckDate()));
        for(GetCheckTableBody.ItemListBean itemListBean : body.getItemList()) {
            TabLayout.Tab tab = tb_layout.newTab();
            tab.setText(itemListBean.getContent());
            tb_layout.addTab(tab);
        }
        addCheckSelfAdapter = new AddCheckSelfAdapter(this, body.getItemList());
        tb_layout.addOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                // A selection caused by scrolling is consumed here and the flag reset; only a user
                // tap scrolls the list to that group.
                if (scrollSelect) {
                    scrollSelect = false;
                } else {
                    scrollToTop();
                    rv_tables.scrollToPosition(tab.getPosition());
                }
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {
            }
        });
        LinearLayoutManager mLayoutmanager = (LinearLayoutManager) rv_tables.getLayoutManager();
        rv_tables.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // The first visible item decides which tab is shown. The flag is raised before
                // select() so that the tab listener does not scroll the list back.
                int firstItem = mLayoutmanager.findFirstVisibleItemPosition();
                if (tb_layout.getSelectedTabPosition() != firstItem) {
                    scrollSelect = true;
                    LogUtil.d("========scrollSelect==" + firstItem);
                    tb_layout.getTabAt(firstItem).select();
                }
            }
        });
        // The adapter is attached after both listeners, so scrolling done while binding already
        // updates the tabs.
        rv_tables.setAdapter(addCheckSelfAdapter);
    }

    @Override
    public void onRestoreSuccess(PostCheckSelfBody body) {
        // The restored draft replaces the intent body, so later saves and nextStep work on the
        // restored data.
        this.body = body;
    }

    @Override
    public void saveSuccess() {
        // A successful local save closes the screen.
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // For request 1016, the "select_result" strings are forwarded as an AddCheckSelfImage
        // event; missing data posts an empty list rather than nothing.
        if (requestCode == 1016) {
            List<String> uploadedStrs = new ArrayList<>();
            if (data != null && data.getStringArrayListExtra("select_result") != null) {
                uploadedStrs.addAll(data.getStringArrayListExtra("select_result"));
            }
            EventBus.getDefault().post(new AddCheckSelfImage(uploadedStrs));
        }
    }

    @Subscribe
    public void onSuccess(SubmitSuccessEvent event) {
        // The submitted check's local draft is dropped.
        SPHelp.setAppParam(UserManager4.getUserInfo().getId() + "_SPLIT_" + body.getCheckId(), "");
        finish();
    }

}
