/*
 * Shows two text tabs above one content area and swaps which tab's fragment is visible there. The
 * inflated layout must contain views with ids tvLeft, tvRight and rlContent; onFinishInflate binds
 * them and wires the clicks, and one of the init overloads must then supply both tabs before any
 * click. Each selection goes through switchTab, which notifies the listener, marks the chosen
 * TextView as selected and hands the fragment to switchFragment. switchFragment hides the previous
 * fragment and adds or shows the new one through the activity's fragment manager, so the context
 * must be a FragmentActivity.
 */
package com.cymevel.weigetlib;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

/**
 * Tab切换布局
 */
public class TabSelectorLayout extends RelativeLayout {
    TextView tvLeft;
    TextView tvRight;
    RelativeLayout rlContent;

    TabBean left;
    TabBean right;
    TabSelectorListener tabSelectorListener;

    /**
     * The first init overload keeps whatever value this holds, which is LEFT unless a click or
     * setSelected changed it earlier.
     */
    TabType selected = TabType.LEFT;

    public TabSelectorListener getTabSelectorListener() {
        return tabSelectorListener;
    }

    public void setTabSelectorListener(TabSelectorListener tabSelectorListener) {
        this.tabSelectorListener = tabSelectorListener;
    }

    public TabSelectorLayout(Context context) {
        super(context);
    }

    public TabSelectorLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TabSelectorLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * tabName is the text put on the tab's TextView, and fragment is what gets placed in rlContent
     * when that tab is chosen.
     */
    public static class TabBean {
        String tabName;
        Fragment fragment;

        public TabBean(String tabName, Fragment fragment) {
            this.tabName = tabName;
            this.fragment = fragment;
        }
    }

    /**
     * 使用当前选中的tab（默认左边）
     *
     * @param left                标签1
     * @param right               标签2
     * @param tabSelectorListener 切换监听
     */
    public void init(TabBean left, TabBean right, TabSelectorListener tabSelectorListener) {
        this.left = left;
        this.right = right;
        this.tabSelectorListener = tabSelectorListener;

        // Empties rlContent before switchTab attaches the selected tab's fragment.
        rlContent.removeAllViews();
        // The listener is already called here, during init, before the tab texts are set.
        switchTab();
        tvLeft.setText(left.tabName);
        tvRight.setText(right.tabName);
    }

    /**
     * 手动指定选中
     *
     * @param selected            选中的tab
     * @param left                标签1
     * @param right               标签2
     * @param tabSelectorListener 切换监听
     */
    public void init(TabType selected, TabBean left, TabBean right, TabSelectorListener tabSelectorListener) {
        this.selected = selected;
        this.left = left;
        this.right = right;
        this.tabSelectorListener = tabSelectorListener;

        rlContent.removeAllViews();
        switchTab();
        tvLeft.setText(left.tabName);
        tvRight.setText(right.tabName);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        tvLeft = findViewById(R.id.tvLeft);
        tvRight = findViewById(R.id.tvRight);
        rlContent = findViewById(R.id.rlContent);

        tvLeft.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = TabType.LEFT;
                switchTab();
            }
        });
        tvRight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                selected = TabType.RIGHT;
                switchTab();
            }
        });
    }

    /**
     * 调整选中的tab
     *
     * @param tabType 选中的tab
     */
    public void setSelected(TabType tabType) {
        // Fires the listener and swaps fragments exactly as a click on that tab would.
        selected = tabType;
        switchTab();
    }

    private void switchTab() {
        // Called on every switch, even when the same tab is chosen again, and before the views
        // change.
        if (tabSelectorListener != null) tabSelectorListener.onSelected(selected);
        switch (selected) {
            case LEFT:
                tvLeft.setSelected(true);
                tvRight.setSelected(false);
                // Needs left to have been set by init, so a click before init fails here.
                switchFragment(left.fragment);
                break;
            case RIGHT:
                tvLeft.setSelected(false);
                tvRight.setSelected(true);
                switchFragment(right.fragment);
                break;
            default:
                break;
        }
    }

    /**
     * Holds the fragment now shown in rlContent; it is null until the first switch and is compared
     * by identity.
     */
    Fragment mCurrentFragment;

    private void switchFragment(Fragment fragment) {
        // Choosing the tab that is already shown commits no transaction.
        if (mCurrentFragment == fragment) {
            return;
        }
        FragmentTransaction fragmentTransaction =
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction();
        // On the first switch nothing needs hiding; a fragment that is already added commits
        // nothing but is still recorded as current below.
        if (mCurrentFragment == null) {
            if (!fragment.isAdded()) {
                fragmentTransaction.add(R.id.rlContent, fragment, fragment.getClass().getSimpleName())
                        .commit();
            }
        } else {
            // A fragment not yet added is first removed in its own transaction, then added in a
            // second one tagged with its simple class name, while the old fragment is hidden.
            if (!fragment.isAdded()) {
                ((FragmentActivity) getContext()).getSupportFragmentManager().beginTransaction()
                        .remove(fragment)
                        .commit();
                fragmentTransaction.hide(mCurrentFragment)
                        .add(R.id.rlContent, fragment, fragment.getClass().getSimpleName()).commit();
            } else {
                // Both fragments stay added, so hide and show keep each one's state; for example,
                // LEFT, RIGHT, LEFT adds A, then hides A and adds B, then hides B and shows A.
                fragmentTransaction.hide(mCurrentFragment).show(fragment).commit();
            }
        }
        mCurrentFragment = fragment;
    }

    /**
     * Tab选择枚举
     */
    public enum TabType {
        LEFT, RIGHT
    }

    /**
     * Tab选择回调
     */
    public interface TabSelectorListener {
        void onSelected(TabType tabType);
    }
}
