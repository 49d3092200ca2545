/*
 * Hosts the rectification record screen: two tabs, each holding a CheckSelfModifiedRecordFragment
 * built with index 0 or 1, under a title bar whose right buttons toggle a batch mode for admins
 * only. The batch-mode flag lives here and is pushed to whichever IAllSelectedListener was
 * registered through setAllSelectedListener, which also receives the final batch action. Tab
 * switches, the cancel button and BatchDeleteEvent all reset that flag. Image-picker results for
 * request 1017 are rebroadcast on EventBus as AddCheckSelfImage. setListener dereferences views
 * found in init, so init must have run first.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.cymevel.weigetlib.TabSelectorLayout;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.AddCheckSelfImage;
import com.solrera.schoolfoodsafetysupervision.bean.event.BatchDeleteEvent;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class CheckSelfModifiedRecordActivity extends BaseFuncActivity {
    ImageView title_left;
    TextView title_center, rightDelete, rightCancel;
    TabSelectorLayout tabSelectorLayout;
    public boolean isFromMap = true;
    /**
     * Launches from whatever activity ActivityManager reports as current; init reads isFromMap
     * back, defaulting to true when the extra is absent.
     */
    public static void start(boolean isFromMap) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.putExtra("isFromMap",isFromMap);
        intent.setClass(activity, CheckSelfModifiedRecordActivity.class);
        activity.startActivity(intent);
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true,R.color.blue_top);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_self_modified_record;
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // A null tab layout after a restore means the views were never bound, so init runs again
        // to rebuild the title bar and tabs.
        if (tabSelectorLayout == null) {
            init();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Posts AddCheckSelfImage even when data or "select_result" is missing, so subscribers get
        // an empty list, for example on a cancelled pick, rather than no event.
        if (requestCode == 1017) {
            List<String> list = new ArrayList<>();
            if (data != null && data.getStringArrayListExtra("select_result") != null){
                list.addAll(data.getStringArrayListExtra("select_result"));
            }
            EventBus.getDefault().post(new AddCheckSelfImage(list));
        }
    }

    @Override
    protected void init() {
        isFromMap = getIntent().getBooleanExtra("isFromMap",true);
        title_left = findViewById(R.id.title_left);
        title_center = findViewById(R.id.title_center);
        rightCancel = findViewById(R.id.title_right2);

        rightDelete = findViewById(R.id.title_right);
        boolean isAdmin = UserManager4.isAdmin();
        // Non-admins never see the batch buttons; the tab callback below hides them again on every
        // switch.
        if(!isAdmin){
            rightCancel.setVisibility(View.GONE);
            rightDelete.setVisibility(View.GONE);
        }
        title_center.setText("整改记录");
        rightCancel.setText("取消");
        tabSelectorLayout = findViewById(R.id.tab_layout);
        // Tab index 0 is the left tab and 1 the right tab; TabType.LEFT makes the left one
        // selected first.
        TabSelectorLayout.TabBean leftTab = new TabSelectorLayout.TabBean("发现问题", CheckSelfModifiedRecordFragment.Companion.instance(0));
        TabSelectorLayout.TabBean rightTab = new TabSelectorLayout.TabBean("已整改", CheckSelfModifiedRecordFragment.Companion.instance(1));
        // Every tab switch drops batch mode and tells the listener. Admins on the right tab lose
        // both buttons; on the left tab the batch button comes back in its idle state.
        tabSelectorLayout.init(TabSelectorLayout.TabType.LEFT, leftTab, rightTab, (tabType) -> {
            isAllSelectedMode = false;
            if(allSelectedListener != null){
                allSelectedListener.isAllSelectedModel(false);
            }
            if(!isAdmin){
                rightCancel.setVisibility(View.GONE);
                rightDelete.setVisibility(View.GONE);
            }else if(tabType == TabSelectorLayout.TabType.RIGHT){
                rightCancel.setVisibility(View.GONE);
                rightDelete.setVisibility(View.GONE);
            }else {
                setAllSelectedModeFalse();
            }
        });

    }

    /**
     * After a batch delete completes, batch mode ends and the title bar returns to its idle state.
     */
    @Subscribe
    public void dataChangeEvent(BatchDeleteEvent batchDeleteEvent) {
        if(allSelectedListener != null) allSelectedListener.isAllSelectedModel(false);
        isAllSelectedMode = false;
        setAllSelectedModeFalse();
    }

    /**
     * Idle state: the batch button shows its entry label with no right drawable, and cancel is
     * INVISIBLE rather than GONE, so it still holds its space in the title bar.
     */
    private void setAllSelectedModeFalse() {
        rightDelete.setText("批量处理");
        Utils.setTextDrawableRight(rightDelete,0);

        rightDelete.setVisibility(View.VISIBLE);
        rightCancel.setVisibility(View.INVISIBLE);
    }

    boolean isAllSelectedMode = false;

    @Override
    protected void setListener() {
        title_left.setOnClickListener(v -> finish());

        // Two-step button: the first tap enters batch mode and relabels itself; a tap while in
        // batch mode hands the action to the listener's doAllSelectedDelete.
        rightDelete.setOnClickListener(v -> {
            if(isAllSelectedMode){
                if(allSelectedListener != null) allSelectedListener.doAllSelectedDelete();
            }else {
                isAllSelectedMode = true;
                if(allSelectedListener != null) allSelectedListener.isAllSelectedModel(true);
                rightDelete.setText("写意见");
                rightCancel.setVisibility(View.VISIBLE);
            }
        });

        // Cancel undoes the first step of the batch button without calling the listener's batch
        // action.
        rightCancel.setOnClickListener(v -> {
            if(allSelectedListener != null) allSelectedListener.isAllSelectedModel(false);
            isAllSelectedMode = false;
            setAllSelectedModeFalse();
            rightCancel.setVisibility(View.INVISIBLE);
        });
    }

    public IAllSelectedListener getAllSelectedListener() {
        return allSelectedListener;
    }

    public void setAllSelectedListener(IAllSelectedListener allSelectedListener) {
        this.allSelectedListener = allSelectedListener;
    }

    IAllSelectedListener allSelectedListener;
    /**
     * Implemented by the list side: isAllSelectedModel switches its selection UI, and
     * doAllSelectedDelete runs the batch action on the selected items.
     */
    interface IAllSelectedListener{
        void isAllSelectedModel(boolean isAllSelectedMode);
        void doAllSelectedDelete();
    }
}
