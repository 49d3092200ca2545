/*
 * Drop-down header made of a title and an arrow; it opens one of three popups and shows the
 * current pick in its title. tv_title and iv_title are looked up in onFinishInflate, so the view
 * must be inflated from XML before any setup method runs. Each setup method (setData, setDataType,
 * setDataTwoClumn or setUnitTreeData) builds a popup, routes its item clicks to the shared
 * listener, and opens it on throttled taps on this view. The listener toggles the title between
 * the picked item and defaultTitle, tracks the pick in lastSelected or lastSelectedUnit, and
 * reports every tap to the matching callback.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.jakewharton.rxbinding.view.RxView;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;

import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;

public class SchoolSortPopView extends RelativeLayout {
    private TextView tv_title;
    private ImageView iv_title;
    /**
     * Built by setData; each of the three popup fields is assigned only by its own setup method.
     */
    PpwCompositeSort dialog;
    PpwSchoolFilter filterDialog;
    PpwUnitTree unitTreeDialog;

    /**
     * Callback for unit-tree picks, set by setUnitTreeData or setiUnitTreeInterface.
     */
    IUnitTreeInterface iUnitTreeInterface;
    ISuperviseInterface superviseInterface;

    public SchoolSortPopView(Context context) {
        super(context);
    }

    public SchoolSortPopView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SchoolSortPopView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        init();
    }

    /**
     * Receives the BaseKeyModel picked in the sort or filter popup.
     */
    public interface ISchoolSortInterface {
        void onSelected(BaseKeyModel model);
    }

    public interface ISuperviseInterface {
        void onSelected(BaseKeyModel model);
    }

    /**
     * Receives the GetUnitTreeBody picked in the unit-tree popup.
     */
    public interface IUnitTreeInterface {
        void onSelected(GetUnitTreeBody model);
    }

    private void init() {
        tv_title = (TextView) findViewById(R.id.tv_title);
        iv_title = (ImageView) findViewById(R.id.iv_title);
    }

    ISchoolSortInterface sortInterface;

    /**
     * Title restored when the current pick is tapped again; each setup method sets its own value.
     */
    private String defaultTitle = "";

    /**
     * setData first sets the title to the first item, and this method then replaces it with a
     * fixed label, so a reset tap shows that label.
     */
    public void setDataType(List<BaseKeyModel> datas, ISchoolSortInterface sortInterface) {
        setData(datas, sortInterface);
        defaultTitle = "单位类型";
        tv_title.setText(defaultTitle);
    }

    List<BaseKeyModel> datas;

    /**
     * The superviseInterface argument goes only to the filter popup; the superviseInterface field
     * keeps whatever setSuperviseInterface stored.
     */
    public void setDataTwoClumn(List<BaseKeyModel> datas, ISchoolSortInterface sortInterface, ISuperviseInterface superviseInterface) {
        this.sortInterface = sortInterface;
        this.datas = datas;
        defaultTitle = "筛选";
        tv_title.setText(defaultTitle);
        filterDialog = new PpwSchoolFilter();
        filterDialog.setData(datas);
        filterDialog.setSuperviseInterface(superviseInterface);
        // When the popup closes, the header loses its selected look.
        filterDialog.setOnDismissListener(() -> {
            setSelected(false);
            tv_title.setSelected(false);
            iv_title.setSelected(false);
        });
        filterDialog.setOnClickListener(this.listener);
        // Each throttled tap marks the arrow selected and opens the popup anchored to this view.
        ClickView(this).subscribe(o -> {
            iv_title.setSelected(true);
            filterDialog.showPopupWindow(SchoolSortPopView.this, datas);
        });
    }

    /**
     * One listener serves all popups and routes by the tapped view's tag. A BaseKeyModel tag takes
     * the sort path, and any other tag, null included, is cast to GetUnitTreeBody. Each path does
     * nothing when its callback is null.
     */
    private View.OnClickListener listener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getTag() instanceof BaseKeyModel) {
                if (sortInterface != null) {
                    // Picks are compared by reference (==), so an equal but distinct object counts
                    // as a new pick.
                    BaseKeyModel item = (BaseKeyModel) v.getTag();
                    // A tap on the same item resets the title and style but still reports the
                    // item. Clearing lastSelected makes the next tap on this item select it again.
                    if (lastSelected == item) {
                        tv_title.setText(defaultTitle);
                        lastSelected = null;
                        sortInterface.onSelected(item);
                        iv_title.setBackground(getResources().getDrawable(R.drawable.select_drop_normal));
                        tv_title.setTextColor(getResources().getColor(R.color.select_sort_text));
                        tv_title.setSelected(false);
                    } else {
                        lastSelected = item;
                        tv_title.setText(item.value);
                        sortInterface.onSelected(item);
                        iv_title.setBackground(getResources().getDrawable(R.drawable.select_drop_select));
                        tv_title.setTextColor(getResources().getColor(R.color.theme_blue_main));
                        tv_title.setSelected(true);
                    }
                }
            } else {
                if (iUnitTreeInterface != null) {
                    GetUnitTreeBody item = (GetUnitTreeBody) v.getTag();
                    // The same toggle as the sort path, keyed on lastSelectedUnit. A null tag
                    // while nothing is selected also matches and takes the reset branch.
                    if (lastSelectedUnit == item) {
                        tv_title.setText(defaultTitle);
                        lastSelectedUnit = null;
                        iUnitTreeInterface.onSelected(item);
                        iv_title.setBackground(getResources().getDrawable(R.drawable.select_drop_normal));
                        tv_title.setTextColor(getResources().getColor(R.color.select_sort_text));
                        tv_title.setSelected(false);
                    } else {
                        lastSelectedUnit = item;
                        tv_title.setText(item.getName());
                        iUnitTreeInterface.onSelected(item);
                        iv_title.setBackground(getResources().getDrawable(R.drawable.select_drop_select));
                        tv_title.setTextColor(getResources().getColor(R.color.theme_blue_main));
                        tv_title.setSelected(true);
                    }
                }
            }

        }
    };

    /**
     * Changes only the shown text; defaultTitle is unchanged, so a reset tap brings the earlier
     * default back.
     */
    public void setTitle(String title) {
        tv_title.setText(title);
    }

    /**
     * datas must not be empty: the first node's name becomes the default title, and the popup
     * starts with index 0 selected.
     */
    public void setUnitTreeData(List<GetUnitTreeBody> datas, IUnitTreeInterface iUnitTreeInterface) {
        this.iUnitTreeInterface = iUnitTreeInterface;
        unitTreeDialog = new PpwUnitTree();
        defaultTitle = datas.get(0).getName();
        tv_title.setText(defaultTitle);

        unitTreeDialog.setData(datas);
        unitTreeDialog.setDefaultSelected(0);
        unitTreeDialog.setOnDismissListener(() -> {
            setSelected(false);
            iv_title.setSelected(false);
            tv_title.setSelected(false);
        });
        unitTreeDialog.setOnClickListener(this.listener);
        ClickView(this).subscribe(o -> {
            iv_title.setSelected(true);
            unitTreeDialog.showPopupWindow(SchoolSortPopView.this, datas);
        });
    }

    /**
     * datas must not be empty, because datas.get(0) supplies the default title. The popup also
     * starts with index 0 selected.
     */
    public void setData(List<BaseKeyModel> datas, ISchoolSortInterface sortInterface) {
        this.sortInterface = sortInterface;
        this.datas = datas;
        dialog = new PpwCompositeSort();
        defaultTitle = datas.get(0).value;
        tv_title.setText(defaultTitle);

        dialog.setData(datas);
        dialog.setDefaultSelected(0);
        dialog.setOnDismissListener(() -> {
            setSelected(false);
            iv_title.setSelected(false);
            tv_title.setSelected(false);
        });
        dialog.setOnClickListener(this.listener);
        ClickView(this).subscribe(o -> {
            iv_title.setSelected(true);
            dialog.showPopupWindow(SchoolSortPopView.this, datas);
        });
    }

    /**
     * Resets only the arrow background and the text colour, using a gray here rather than
     * select_sort_text. The text, the selected flags and lastSelected stay as they are, so the
     * next tap on the same item still takes the reset branch.
     */
    public void clearSeletedStatus() {
        iv_title.setBackground(getResources().getDrawable(R.drawable.select_drop_normal));
        tv_title.setTextColor(getResources().getColor(R.color.theme_gray_text_02));
    }

    /**
     * The current pick for each path, compared by reference in the listener; null means the
     * default title is showing.
     */
    BaseKeyModel lastSelected;
    GetUnitTreeBody lastSelectedUnit;

    /**
     * throttleFirst passes the first click and drops any others for 500 ms, so a double tap opens
     * the popup only once.
     */
    public Observable ClickView(View v) {
        return RxView.clicks(v)
                .throttleFirst(500, TimeUnit.MILLISECONDS);
    }

    /**
     * Returns only what setSuperviseInterface stored.
     */
    public ISuperviseInterface getSuperviseInterface() {
        return superviseInterface;
    }

    public void setSuperviseInterface(ISuperviseInterface superviseInterface) {
        this.superviseInterface = superviseInterface;
    }


    public void setiUnitTreeInterface(IUnitTreeInterface iUnitTreeInterface) {
        this.iUnitTreeInterface = iUnitTreeInterface;
    }
}
