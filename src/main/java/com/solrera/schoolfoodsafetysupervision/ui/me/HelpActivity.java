/*
 * Shows a help screen: a header image above a fixed list of question and answer entries, all
 * inside an ObservableScrollView. init fills the list through HelpListAdapter and makes the title
 * bar background fully transparent. setListener then ties that background's alpha to the scroll
 * offset, so the bar becomes opaque once the header has scrolled under it. The list itself never
 * scrolls, so the outer scroll view drives both the list position and the fade.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.HelpQuestionInfo;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.HelpListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.ObservableScrollView;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;

import java.util.ArrayList;
import java.util.List;

public class HelpActivity extends BaseTitleBarActivity {

    private RecyclerView rvContent;
    private ObservableScrollView svContent;
    private RelativeLayout rlTitle;
    private ImageView ivHeader;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_help;
    }

    @Override
    protected void init() {
        rvContent = (RecyclerView) findView(R.id.rvContent);
        svContent = (ObservableScrollView) findView(R.id.svContent);
        rlTitle = (RelativeLayout) findView(R.id.rlTitle);
        ivHeader = (ImageView) findView(R.id.ivHeader);
        // Vertical scrolling is switched off in the layout manager, so the RecyclerView lays out
        // every row and the enclosing scroll view does all the scrolling; otherwise the two would
        // compete for vertical drags.
        rvContent.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        });
        // Not focusable, so the list does not take focus when it is laid out inside the scroll
        // view.
        rvContent.setFocusable(false);
        rvContent.setAdapter(new HelpListAdapter(this, getQuestInfoList()));

        // mutate() gives this view its own drawable state, so alpha changes here and in the scroll
        // listener do not affect other views sharing the same background resource. Starting at 0
        // matches scroll offset 0.
        rlTitle.getBackground().mutate().setAlpha(0);
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.ivBack)).subscribe(o -> finish());
        // Fade the title bar in as the header scrolls out of view
        svContent.setScrollViewListener((scrollView, x, y, oldx, oldy) -> {
            float alpha;
            // The fade distance is header height minus title height, and once y passes it the bar
            // is opaque. Example: header 600, title 100, y 250 gives 255 * 250 / 500 = 127.5, cast
            // to 127.
            if (ivHeader.getHeight() - rlTitle.getHeight() - y < 0) {
                alpha = 255;
            } else {
                alpha = 255 * y / (float) (ivHeader.getHeight() - rlTitle.getHeight());
            }

            // Caps alpha at 255 before the int cast.
            alpha = alpha > 255 ? 255 : alpha;
            rlTitle.getBackground().mutate().setAlpha((int) alpha);
        });
    }

    /**
     * Builds the entries handed to the adapter, in display order; each HelpQuestionInfo takes a
     * title and a body text.
     */
    private List<HelpQuestionInfo> getQuestInfoList() {
        List<HelpQuestionInfo> list = new ArrayList<>();
        list.add(new HelpQuestionInfo("温馨提示", "吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖"));
        list.add(new HelpQuestionInfo("Q：为什么连接不上IP", "吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖"));
        list.add(new HelpQuestionInfo("Q：为什么连接上了IP", "吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖"));
        list.add(new HelpQuestionInfo("Q：为什么连接上了IP", "吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖"));
        list.add(new HelpQuestionInfo("Q：为什么连接上了IP", "吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖"));
        list.add(new HelpQuestionInfo("Q：为什么连接上了IP", "吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖"));
        list.add(new HelpQuestionInfo("Q：为什么连接上了IP", "吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖，吃多了会变胖"));
        return list;
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        ((TextView) titleBar.center).setText("帮助与提示");
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.blue_top);
    }
}
