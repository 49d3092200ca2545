/*
 * Lists food-sample retention records filtered by meal and date, and drives a bound PrintService
 * to print the records the user selects. init builds the list through ListGroupPresenter4, with
 * ReservedRecordManager holding the meal and date filters, and initPrintService binds
 * PrintService, whose binder then connects a chosen Bluetooth device and takes print jobs.
 * Connection and print progress arrive as PrintEvent and ReservedListEvent, which switch the
 * adapter's selection and printing modes, the status label and the print button. The selected
 * flags of btn_record and tv_connect_state both mean a printer is connected, and isPrinting
 * decides whether the print button starts or stops a job.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved;

import android.bluetooth.BluetoothDevice;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.util.DateUtils;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.PrintEvent;
import com.solrera.schoolfoodsafetysupervision.bean.event.ReservedAddEvent;
import com.solrera.schoolfoodsafetysupervision.bean.event.ReservedListEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.CommonMsgDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.DatePickerDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SingleDataPickerDialog;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.list.ReservedRecordManager;
import com.solrera.schoolfoodsafetysupervision.presenter.ReservedRecordPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ReservedRecordAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.NotificationsUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.utils.bleprint.ChooseDeviceDialog;
import com.solrera.schoolfoodsafetysupervision.utils.bleprint.ISelectedListener;
import com.solrera.schoolfoodsafetysupervision.utils.bleprint.PrintService;
import com.solrera.schoolfoodsafetysupervision.view.IReservedRecordView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.util.Date;
import java.util.List;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jetbrains.annotations.NotNull;

import rx.Observer;

/**
 * 留样记录
 */
public class ReservedRecordActivity extends BaseTitleBarActivity<ReservedRecordPresenter> implements IReservedRecordView {

    private ReservedRecordManager manager;
    private ListGroupPresenter4 presenter;
    private ReservedRecordAdapter mReservedRecordAdapter;
    private DatePickerDialog datePickerDialog;
    private RecycleListViewImpl recycleListView;


    private LinearLayout ll_meal;
    private TextView tv_meal;
    SingleDataPickerDialog<GetDicDetailBody> mealDialog;
    private LinearLayout ll_date;
    private TextView tv_date;
    private ImageView ivRight;
    private TextView tv_all_selected;
    private ImageView iv_all_selected;
    private TextView tv_count;
    private LinearLayout ll_all_selected;
    private TextView tv_connect_state;
    private Button btn_record;


    /**
     * Created in initPrintService and passed back to unbindService when the service is released.
     */
    MyConn conn;
    /**
     * Null until MyConn receives the binder and again after a successful unbind; device selection
     * and queued print tasks check it and are dropped while it is null.
     */
    PrintService.MyBinder myBinder;
    /**
     * Set when a print confirmation is committed, cleared by the stop click or by
     * PrintEvent.taskId_Blue_STOP; while true the print button stops instead of starting and the
     * select-all row refuses clicks.
     */
    private boolean isPrinting = false;

    /**
     * Kept in a field so both button listeners of the notification prompt can dismiss the same
     * dialog.
     */
    AlertDialog alertDialog;

    @NotNull
    @Override
    public ReservedRecordPresenter getPresenter() {
        return new ReservedRecordPresenter(this);
    }

    /**
     * Handles list events on the main thread: recount the selection, drop finished records from
     * the selection, or forward a print task to the service.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateReserved(ReservedListEvent event) {

        if (event.taskId == ReservedListEvent.task_id_update_selected_size) {
            updateSelectedSize();
        } else if (event.taskId == ReservedListEvent.task_id_update_finish_size) {
            //打印完成的数据,调用一次清空别选择的就行
            mReservedRecordAdapter.clearSelected(event.id);
            // Recount after clearing, so the count label and the select-all icon match what is
            // still selected.
            updateSelectedSize();
        } else if (event.taskId == ReservedListEvent.task_id_add_print_task) {
            // A print task that arrives before the binder is connected, or after unbinding, is
            // ignored.
            if (myBinder != null)
                myBinder.doPrintJob(event.temp);
        }

    }




    @Subscribe(threadMode = ThreadMode.MAIN)
    public void printServiceEvent(PrintEvent event) {
        LogUtil.d("=======页面收到解绑通知");
        // A stop only resets the print button and the adapter's printing flag, then returns before
        // the code below, so the connection display keeps its current state.
        if (event.taskId == PrintEvent.taskId_Blue_STOP) {
            btn_record.setText("开始打印");
            isPrinting = false;
            mReservedRecordAdapter.setPrinting(isPrinting);
            return;
        }
        // Every other event first resets the UI to the disconnected look; only the connect branch
        // turns it back on, and every branch except connect turns off the adapter's selection
        // mode.
        btn_record.setSelected(false);
        ll_all_selected.setVisibility(View.GONE);
        tv_connect_state.setSelected(false);
        Utils.setTextDrawableLeft(tv_connect_state, R.mipmap.ic_dayin, 5);
        if (event.taskId == PrintEvent.taskId_unBind) {
            // After this myBinder is null, so later print tasks and device choices are ignored.
            unBinderPrintService();
            mReservedRecordAdapter.setOpenSelected(false);
        } else if (event.taskId == PrintEvent.taskId_Blue_Connect) {
            tv_connect_state.setText("已连接");
            tv_connect_state.setSelected(true);
            Utils.setTextDrawableLeft(tv_connect_state, R.mipmap.ic_dayin_select, 5);
            btn_record.setSelected(true);
            // With a printer connected the select-all row is shown but greyed and not clickable.
            setAllSelected(true);
            mReservedRecordAdapter.setOpenSelected(true);
        } else if (event.taskId == PrintEvent.taskId_Blue_Disconnect) {
            tv_connect_state.setText("未连接");
            mReservedRecordAdapter.setOpenSelected(false);
        } else if (event.taskId == PrintEvent.taskId_Blue_unStart) {
            tv_connect_state.setText("未启用");
            mReservedRecordAdapter.setOpenSelected(false);
        } else if (event.taskId == PrintEvent.taskId_Blue_unMatch) {
            tv_connect_state.setText("未匹配");
            mReservedRecordAdapter.setOpenSelected(false);

        } else {
            mReservedRecordAdapter.setOpenSelected(false);
        }

    }


    /**
     * Receives the binder from PrintService; a disconnect leaves myBinder unchanged.
     */
    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            //直接拿到绑定的类  然后调用其方法  进行change
            myBinder = (PrintService.MyBinder) service;

        }

        @Override
        public void onServiceDisconnected(ComponentName name) {

        }
    }

    /**
     * Lets the user pick a Bluetooth device and hands it to the print service; if the binder is
     * not yet connected the choice is ignored.
     */
    private void showChooseDilaog() {


        ChooseDeviceDialog chooseDeviceDialog = new ChooseDeviceDialog(this, new ISelectedListener() {
            @Override
            public void onSelected(@NotNull BluetoothDevice device) {
                if (myBinder != null) {
                    myBinder.doConnectDevice(device);
                }
            }
        });
        chooseDeviceDialog.show();

    }

    /**
     * Always shows the select-all row; true makes it grey and unclickable, false makes it
     * clickable in the main blue.
     */
    private void setAllSelected(boolean isConnect) {
        ll_all_selected.setVisibility(View.VISIBLE);
        if (isConnect) {
            ll_all_selected.setClickable(false);
            tv_all_selected.setTextColor(getResources().getColor(R.color.theme_gray_text_02));
            tv_count.setTextColor(getResources().getColor(R.color.theme_gray_text_02));
        } else {
            ll_all_selected.setClickable(true);
            tv_all_selected.setTextColor(getResources().getColor(R.color.theme_blue_main));
            tv_count.setTextColor(getResources().getColor(R.color.theme_blue_main));
        }
    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserved_record;
    }

    @Override
    protected void init() {
        // Built once here; showDatePickerDialog does nothing if it is null.
        datePickerDialog = new DatePickerDialog.Builder(this)
                .setMinYear(1996)
                .setShowType(1)
                .build();
        //初始化数据字典(餐次)
        mPresenter.initDictionary();

        recycleListView = new RecycleListViewImpl(true, true, false);
        RelativeLayout rlContent = findView(R.id.rlContent);
        ll_date = findView(R.id.ll_date);
        ll_meal = findView(R.id.ll_meal);
        tv_meal = findView(R.id.tv_meal);
        tv_date = findView(R.id.tv_date);
        tv_all_selected = findView(R.id.tv_all_selected);
        iv_all_selected = findView(R.id.iv_all_selected);
        tv_count = findView(R.id.tv_count);
        ll_all_selected = findView(R.id.ll_all_selected);
        tv_connect_state = findView(R.id.tv_connect_state);
        btn_record = findView(R.id.btn_record);
        // Emptied so the list presenter's root view is the only child of the content area.
        rlContent.removeAllViews();
        LoadingPage loadingPage = new LoadingPage(this, Scene.DEFAULT);
        mReservedRecordAdapter = new ReservedRecordAdapter(this);
        mReservedRecordAdapter.setOnItemClickListener(v -> {
            // The item view's tag holds the record, which is passed to the detail screen.
            PostReservedRecordListBody postReservedRecordListBody = (PostReservedRecordListBody) v.getTag();
            LaunchUtil.launchActivity(ReservedRecordActivity.this, ReservedInfoActivity.class, ReservedInfoActivity.buildBundle(postReservedRecordListBody));
        });
        manager = new ReservedRecordManager();
        // When the manager calls back, the selection count label and the select-all icon are
        // reset.
        manager.setListener(() -> clearSelected());
        presenter = ListGroupPresenter4.create(this, recycleListView, manager, mReservedRecordAdapter, loadingPage);
        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));


        initPrintService();

        DoubleClick(ll_meal)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When the stream emits true the meal filter is cleared, passing an empty
                        // string to the manager, and the list reloads; otherwise the picker opens
                        // once the dictionary has loaded.
                        if (aBoolean) {
                            tv_meal.setText("餐次");
                            manager.setSelectedDinner("");
                            presenter.onRefresh();
                        } else {
                            if (mealDialog != null) {
                                mealDialog.show();
                            }
                        }
                    }
                });


        // The status label opens the device chooser in every connection state.
        tv_connect_state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showChooseDilaog();
            }
        });


    }

    @Override
    protected void onDestroy() {

        // Releases the print service connection before the base class finishes teardown.
        unBinderPrintService();
        super.onDestroy();
    }


    /**
     * Called from onDestroy and on PrintEvent.taskId_unBind, so it can run when nothing is bound;
     * unbindService then throws, the catch swallows it, and myBinder is set to null only when the
     * unbind succeeds.
     */
    public void unBinderPrintService() {
        try {
            unbindService(conn);
            myBinder = null;

        } catch (Throwable e) {
            //未绑定的服务 那就是根本没连接打印机 直接执行代码就行了 不需要进行处理
            e.printStackTrace();
        }
    }


    /**
     * Opens the date picker at the date shown on the label, or at today while the label still
     * shows the placeholder string.
     */
    private void showDatePickerDialog(View dateView) {
        if (datePickerDialog == null) {
            return;
        }
        if (getString(R.string.str_reserved_date).equals(((TextView) dateView).getText().toString())) {
            datePickerDialog.setInitialDate(new Date());
        } else {
            // Parses the label text back into a date, so the label must keep the format that
            // formateLocalTimeYMDOnly writes.
            datePickerDialog.setInitialDate(TimeUtils.string2DateYMD(((TextView) dateView).getText().toString()));
        }
        // A picked date resets the selection display, puts the same formatted string on the label
        // and in the manager's filter, shows a clickable select-all row, and reloads without the
        // loading page.
        datePickerDialog.setListener(date -> {
            clearSelected();
            ((TextView) dateView).setText(DateUtils.formateLocalTimeYMDOnly(date));
            manager.setSelectedDate(DateUtils.formateLocalTimeYMDOnly(date));
            setAllSelected(false);
            presenter.onRefreshNoLoading();
        });
        datePickerDialog.show();


    }


    /**
     * Required by the view interface; a successful load needs no extra work here.
     */
    @Override
    public void getRecordListSuccess() {

    }

    /**
     * Keeps the meal picker built by the presenter; a choice puts its display string on the label
     * and into the manager's filter, then reloads with the loading page.
     */
    @Override
    public void onGetDictionarySuccess(SingleDataPickerDialog<GetDicDetailBody> mealDialog) {
        this.mealDialog = mealDialog;
        this.mealDialog.setOnItemSelectListener(data -> {
            tv_meal.setText(data.getDisplayStr());
            manager.setSelectedDinner(data.getDisplayStr());
            presenter.onRefresh();
        });
    }

    /**
     * Uses EventBus's default posting thread mode, unlike the other handlers, so onRefresh runs on
     * whichever thread posted the ReservedAddEvent.
     */
    @Subscribe
    public void onReservedRecordChange(ReservedAddEvent event) {
        presenter.onRefresh();
    }


    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("留样操作");
        // The title bar's right view is cast to an ImageView and becomes the add button.
        ivRight = (ImageView) titleBar.right;
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.ic_add);
        // The add permission decides visibility, overriding the earlier call that made it visible.
        if (AuthManager.getInstance().addAuth) {
            ivRight.setVisibility(View.VISIBLE);
        } else {
            ivRight.setVisibility(View.GONE);
        }
    }

    @Override
    protected void setListener() {
        // Opens the add screen unless the vacation-mode check returns true, passing the connection
        // state as the string "true" or "false" under the key "isConnect".
        ClickView(ivRight)
                .subscribe(o -> {
                    if (!CurrentSchoolUtils.isVacationModeToast()) {
                        Bundle bundle = new Bundle();
                        boolean isConnect = btn_record.isSelected();
                        bundle.putString("isConnect", "" + isConnect);
                        LogUtil.d("========isConnect" + isConnect);
                        LaunchUtil.launchActivity(ReservedRecordActivity.this, ReservedAddActivity.class, bundle);
                    }
                });


    }


    /**
     * Prompts for notifications, starts and binds the print service, and wires the print and
     * select-all controls; the binder arrives asynchronously in MyConn.
     */
    private void initPrintService() {
        checkNotificationPermission();
        PrintService.startService(this);
        conn = new MyConn();//new一个服务 绑定类
        bindService(new Intent(this, PrintService.class), conn, Context.BIND_AUTO_CREATE);//绑定打印服务


        ClickView(btn_record)
                .subscribe(object -> {
                    // Stopping sends the broadcast and clears isPrinting at once, without waiting
                    // for the service to confirm.
                    if (isPrinting) {
                        LogUtil.d("alexdoe", "======停止打印===com.app.onclick.start");
                        //停止打印
                        sendBroadcast(new Intent("com.app.onclick.start"));
                        isPrinting = false;
                        mReservedRecordAdapter.setPrinting(isPrinting);

                    } else {
                        // Printing needs tv_connect_state to be selected, which only the connect
                        // event sets, and at least one selected record.
                        if (tv_connect_state.isSelected()) {
                            //获取当前选中的 进行打印 isSelected
                            if (mReservedRecordAdapter.getSelectResult().isEmpty()) {
                                ToastUtil.showToast(R.string.msg_selected_empty);
                                return;
                            }
                            showConfirmDialog(mReservedRecordAdapter.getSelectResult());
                        } else {
                            ToastUtil.showToast(R.string.msg_unconnect);
                        }


                    }

                });


        // Toggles the adapter's select-all mode and the row's selected state, then recounts; it is
        // refused while a job is printing.
        ClickView(ll_all_selected)
                .subscribe(aBoolean -> {
                    if (isPrinting) {
                        ToastUtil.showToast(R.string.msg_print_op_forbidden);
                        return;
                    }
                    if (mReservedRecordAdapter.isSelectAllMode()) {
                        mReservedRecordAdapter.setSelectAllMode(false);
                        ll_all_selected.setSelected(false);
                    } else {
                        mReservedRecordAdapter.setSelectAllMode(true);
                        ll_all_selected.setSelected(true);
                    }
                    updateSelectedSize();
                });


        DoubleClick(ll_date)
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Boolean aBoolean) {
                        // When the stream emits true the date filter is cleared and the label goes
                        // back to the placeholder; otherwise the date picker opens.
                        if (aBoolean) {
                            tv_date.setText(R.string.str_reserved_date);
                            manager.setSelectedDate("");
                            presenter.onRefreshNoLoading();
                            // After clearing, the select-all row is shown greyed when a printer is
                            // connected and hidden otherwise.
                            if (btn_record.isSelected()) {
                                setAllSelected(true);
                            } else {
                                ll_all_selected.setVisibility(View.GONE);
                            }
                        } else {
                            showDatePickerDialog(tv_date);
                        }

                    }
                });

    }


    /**
     * Asks for confirmation and, on commit, sends the selected records to the service, enters
     * printing mode and relabels the button as stop.
     */
    private void showConfirmDialog(List<PostReservedRecordListBody> result) {
        CommonMsgDialog commonMsgDialog = new CommonMsgDialog(this);
        commonMsgDialog.setTitleText(getString(R.string.comfirm_print));
        commonMsgDialog.setContentData(getString(R.string.print_warning));
        commonMsgDialog.setOnCommitListener(view -> {
            myBinder.doPrintJob(result);
            isPrinting = true;
            mReservedRecordAdapter.setPrinting(isPrinting);
            btn_record.setText("停止打印");
        });
        commonMsgDialog.show();

    }


    //检查通知栏权限
    private void checkNotificationPermission() {
        // Shows the prompt only when notifications are disabled; the positive button opens the
        // notification settings and both buttons dismiss it.
        boolean enable = NotificationsUtils.isNotificationEnabled(this);
        if (!enable) {
            AlertDialog.Builder builder = new AlertDialog.Builder(this);
            builder.setMessage("是否打开通知栏显示打印进度？");
            builder.setPositiveButton("确定", (dialog, which) -> {
                NotificationsUtils.openPush(ReservedRecordActivity.this);
                alertDialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialog, which) -> alertDialog.dismiss());
            alertDialog = builder.create();
            alertDialog.show();

        }

    }


    /**
     * Only resets the count label and the select-all icon; the adapter's selected records are not
     * touched.
     */
    private void clearSelected() {
        tv_count.setText("已选0个留样记录");
        iv_all_selected.setSelected(false);
    }

    /**
     * Shows the selected count and marks the select-all icon when every row is selected: 3 rows
     * with 3 selected marks it, 3 rows with 2 selected does not.
     */
    private void updateSelectedSize() {
        tv_count.setText("已选" + mReservedRecordAdapter.getSelectResult().size() + "个留样记录");
        // An empty list would otherwise match zero selected and mark the icon, so it is left
        // unmarked here.
        if (mReservedRecordAdapter.getData().size() == 0) {
            iv_all_selected.setSelected(false);
            return;
        }
        if (mReservedRecordAdapter.getData().size() == mReservedRecordAdapter.getSelectResult().size()) {
            iv_all_selected.setSelected(true);
        } else {
            iv_all_selected.setSelected(false);
        }
    }


}
