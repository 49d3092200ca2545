/*
 * Hosts the self-inspection list screen: a TabSelectorLayout with a this-month to-do tab and a
 * timed-out tab, plus a title bar whose right buttons run a batch delete. A listener registered
 * through setAllSelectedListener is driven through IAllSelectedListener, which turns its selection
 * mode on and off and asks it to delete. isAllSelectedMode mirrors that mode for the buttons, and
 * every tab switch resets it. Whether the buttons show depends on isAdmin, the selected tab and
 * the delete permission from AuthManager.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.cymevel.weigetlib.TabSelectorLayout;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.BatchDeleteEvent;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.ui.video.AbnormalCaptureFragment;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import org.greenrobot.eventbus.Subscribe;

public class CheckSelfActivity extends BaseFuncActivity {

    TextView title_center;
    ImageView title_left;
    TextView rightCancel;
    TextView rightDelete;
    TabSelectorLayout tabSelectorLayout;
    boolean singleTab = false;
    /**
     * Title taps left before the hidden switch fires; see the title click handler in init.
     */
    int needClickCount = 7;
    /**
     * Set from UserManager4 in init. While it is true, every tab switch hides the batch buttons.
     */
    boolean isAdmin = true;
    boolean isAllSelectedMode = false;
    IAllSelectedListener allSelectedListener;

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.blue_top);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs init after a restore only if the views, tabs and title tap counter are not bound yet.
        if (tabSelectorLayout == null) {
            init();
        }
    }

    @Override
    protected void init() {
        // The "single" extra starts on the right tab and hides the title bar row.
        singleTab = getIntent().getBooleanExtra("single", false);
        title_left = findViewById(R.id.title_left);
        title_center = findViewById(R.id.title_center);
        rightCancel = findViewById(R.id.title_right2);
        rightDelete = findViewById(R.id.title_right);

        if (singleTab) {
            title_center.setText("待办自查");
            findView(R.id.rl_title).setVisibility(View.GONE);
        } else {
            title_center.setText("待办自查");
        }
        rightCancel.setText("取消");
        tabSelectorLayout = findViewById(R.id.tab_layout);
        AbnormalCaptureFragment fragment = new AbnormalCaptureFragment();
        if (singleTab) {
            Bundle bundle = new Bundle();
            bundle.putString("simpleTab", "true");
            bundle.putSerializable("data", (BaseKeyModel) getIntent().getSerializableExtra("data"));
            fragment.setArguments(bundle);
        }
        TabSelectorLayout.TabBean tab = new TabSelectorLayout.TabBean("本月待办", new CheckSelfTodoFragment());
        TabSelectorLayout.TabBean tab2 = new TabSelectorLayout.TabBean("超时关闭", new CheckSelfCloseFragment());
        isAdmin = UserManager4.isAdmin();
        // Hidden switch: starting from 7, taps 3 to 6 show a toast with the remaining count (4
        // down to 1). Tap 7 clears isAdmin and selects the right tab so its batch buttons can
        // appear. The counter is then reset to 1, so each further tap repeats the switch.
        ClickView(title_center).subscribe(o -> {
            needClickCount--;
            if (needClickCount < 5 && needClickCount > 0) {
                ToastUtil.showToast("恭喜你发现彩蛋啦！再点击" + needClickCount + "次打开批量删除");
            }
            if (needClickCount == 0) {
                needClickCount = 1;
                isAdmin = false;
                tabSelectorLayout.setSelected(TabSelectorLayout.TabType.RIGHT);
            }
        });
        // Without delete permission, the buttons start hidden before any tab callback runs.
        if (!AuthManager.getInstance().isDelAuth()) {
            rightCancel.setVisibility(View.GONE);
            rightDelete.setVisibility(View.GONE);
        }
        // Every switch leaves selection mode. The buttons show, in their entry state, only for a
        // non-admin on the right tab with delete permission.
        tabSelectorLayout.init(singleTab ? TabSelectorLayout.TabType.RIGHT : TabSelectorLayout.TabType.LEFT, tab, tab2, tabType -> {
            isAllSelectedMode = false;
            if (allSelectedListener != null) {
                allSelectedListener.isAllSelectedModel(false);
            }
            if (isAdmin) {
                rightCancel.setVisibility(View.GONE);
                rightDelete.setVisibility(View.GONE);
            } else if (tabType == TabSelectorLayout.TabType.LEFT) {
                rightCancel.setVisibility(View.GONE);
                rightDelete.setVisibility(View.GONE);
            } else {
                if (!AuthManager.getInstance().isDelAuth()) {
                    rightCancel.setVisibility(View.GONE);
                    rightDelete.setVisibility(View.GONE);
                    return;
                }
                setAllSelectedModeFalse();
            }
        });
    }

    @Subscribe
    public void dataChangeEvent(BatchDeleteEvent event) {
        // After a batch delete in selection mode, the title bar returns to its entry state.
        if (isAllSelectedMode) {
            isAllSelectedMode = false;
            setAllSelectedModeFalse();
        }
    }

    /**
     * Entry state of the title bar: the delete button shows the batch entry label with no
     * drawable, and cancel is kept invisible, which still reserves its space.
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
        // The first tap enters selection mode and relabels the button as the delete action with an
        // icon. A tap while in that mode asks the listener to delete. With no listener set, the
        // mode and labels change but nothing is deleted.
        rightDelete.setOnClickListener(v -> {
            if (!isAllSelectedMode) {
                isAllSelectedMode = true;
                if (allSelectedListener != null) {
                    allSelectedListener.isAllSelectedModel(true);
                }
                rightDelete.setText("批量删除");
                Utils.setTextDrawableRight(rightDelete, R.mipmap.ic_del, 5);
                rightDelete.setVisibility(View.VISIBLE);
                rightCancel.setVisibility(View.VISIBLE);
            } else {
                if (allSelectedListener != null) {
                    allSelectedListener.doAllSelectedDelete();
                }
            }
        });
        // Leaves selection mode and restores the entry state of the title bar.
        rightCancel.setOnClickListener((v) -> {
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
     * Contract with the registered listener: isAllSelectedModel switches its selection mode on or
     * off, and doAllSelectedDelete deletes what it has selected.
     */
    interface IAllSelectedListener {
        void isAllSelectedModel(boolean isAllSelectedMode);

        void doAllSelectedDelete();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_bright_kithcen;
    }
}
