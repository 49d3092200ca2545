/*
 * Hosts the AI kitchen-monitoring screen as two tabs, a monitoring-area fragment and an
 * abnormal-capture fragment, and drives a batch-delete mode from two title-bar buttons. The title
 * buttons and tab switches flip isAllSelectedMode and report each change through
 * allSelectedListener, whose calls are always null-checked. A BatchDeleteEvent handled here also
 * ends the mode. When the intent's "single" flag is set, the title bar is hidden, the capture tab
 * opens first, and the intent's "data" object is passed on to the capture fragment.
 */
package com.solrera.schoolfoodsafetysupervision.ui.video;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevel.weigetlib.TabSelectorLayout;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.BatchDeleteEvent;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;

import org.greenrobot.eventbus.Subscribe;

public class BrightKitchenActivity extends BaseFuncActivity {


    TabSelectorLayout tabSelectorLayout;

    TextView title_center;
    ImageView title_left;

    /**
     * Read from the "single" intent extra in init, defaulting to false; it chooses the title text,
     * whether the title bar shows, and the starting tab.
     */
    boolean singleTab = false;

    /**
     * Whatever registers through setAllSelectedListener receives mode changes and delete requests;
     * until then it stays null and those calls are skipped.
     */
    IAllSelectedListener allSelectedListener;

    /**
     * False means the right button's next tap enters selection mode; true means its next tap asks
     * the listener to delete.
     */
    boolean isAllSelectedMode = false;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bright_kithcen;
    }

    TextView rightCancel;
    TextView rightDelete;

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.blue_top);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs init after a restore only if the view fields and tabs are not bound yet.
        if (tabSelectorLayout == null) {
            init();
        }
    }

    @Override
    protected void init() {
        // Read first because both the title text and the tab setup below depend on it.
        singleTab = getIntent().getBooleanExtra("single", false);
        title_left = findViewById(R.id.title_left);
        title_center = findViewById(R.id.title_center);
        rightCancel = findViewById(R.id.title_right2);
        rightDelete = findViewById(R.id.title_right);
        if (singleTab) {
            title_center.setText("异常抓拍");
            findView(R.id.rl_title).setVisibility(View.GONE);
        } else {
            title_center.setText("AI明厨亮灶");
        }

        rightCancel.setText("取消");

        tabSelectorLayout = findViewById(R.id.tab_layout);
        AbnormalCaptureFragment abnormalCaptureFragment = new AbnormalCaptureFragment();
        // Only the single-tab launch gives the capture fragment arguments: a "simpleTab" string of
        // "true" and the intent's "data" object.
        if (singleTab) {
            Bundle bundle = new Bundle();
            bundle.putString("simpleTab", "true");
            BaseKeyModel baseKeyModel = (BaseKeyModel) getIntent().getSerializableExtra("data");
            bundle.putSerializable("data", baseKeyModel);
            abnormalCaptureFragment.setArguments(bundle);
        }
        TabSelectorLayout.TabBean monitorTab = new TabSelectorLayout.TabBean("监控区域", new VideoMonitorFragment());
        TabSelectorLayout.TabBean captureTab = new TabSelectorLayout.TabBean("异常抓拍", abnormalCaptureFragment);
        // The start tab is RIGHT (capture) for a single-tab launch and LEFT (monitoring)
        // otherwise. Every switch cancels selection mode first. Both title buttons are hidden on
        // the monitoring tab, and the idle batch button is shown on the capture tab.
        tabSelectorLayout.init(singleTab ? TabSelectorLayout.TabType.RIGHT : TabSelectorLayout.TabType.LEFT, monitorTab, captureTab, type -> {
            isAllSelectedMode = false;
            if (allSelectedListener != null) {
                allSelectedListener.isAllSelectedModel(false);
            }
            if (type == TabSelectorLayout.TabType.LEFT) {
                rightCancel.setVisibility(View.GONE);
                rightDelete.setVisibility(View.GONE);
            } else {
                setAllSelectedModeFalse();
            }
        });
    }

    /**
     * After a batch delete, batch mode ends and the title buttons return to their idle look.
     */
    @Subscribe
    public void dataChangeEvent(BatchDeleteEvent event) {
        isAllSelectedMode = false;
        if (allSelectedListener != null) allSelectedListener.isAllSelectedModel(false);
        setAllSelectedModeFalse();
    }

    /**
     * Puts the title buttons in their idle look: the right button shows the batch-process label
     * with no icon, and cancel becomes invisible.
     */
    private void setAllSelectedModeFalse() {
        rightDelete.setText("批量处理");
        Utils.setTextDrawableRight(rightDelete, 0);
        rightDelete.setVisibility(View.VISIBLE);
        rightCancel.setVisibility(View.INVISIBLE);
    }

    @Override
    protected void setListener() {
        title_left.setOnClickListener(v -> finish());
        // Two-step button: the first tap enters selection mode, switches to the delete label with
        // an icon, and shows cancel. Any later tap, while the mode lasts, only forwards the delete
        // request.
        rightDelete.setOnClickListener(v -> {
            if (isAllSelectedMode) {
                if (allSelectedListener != null) {
                    allSelectedListener.doAllSelectedDelete();
                }
            } else {
                isAllSelectedMode = true;
                if (allSelectedListener != null) {
                    allSelectedListener.isAllSelectedModel(true);
                }
                rightDelete.setText("批量删除");
                Utils.setTextDrawableRight(rightDelete, R.mipmap.ic_del, 5);
                rightDelete.setVisibility(View.VISIBLE);
                rightCancel.setVisibility(View.VISIBLE);
            }
        });
        // Leaves selection mode without deleting anything, and restores the idle buttons.
        rightCancel.setOnClickListener(v -> {
            if (allSelectedListener != null) {
                allSelectedListener.isAllSelectedModel(false);
            }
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

    /**
     * Contract for the code that owns the selectable list. isAllSelectedModel reports entering or
     * leaving selection mode, and doAllSelectedDelete asks it to delete the current selection.
     */
    interface IAllSelectedListener {
        void isAllSelectedModel(boolean isAllSelectedModel);

        void doAllSelectedDelete();
    }


}
