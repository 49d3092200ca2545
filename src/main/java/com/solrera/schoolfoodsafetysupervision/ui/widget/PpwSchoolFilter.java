/*
 * Shows the BaseKeyModel entries in mData as a two-column grid through FilterTypeAdapter. An
 * ivSwitch toggle flips between the first two entries of SchoolManager.getListSupervise(). A grid
 * tap goes to mOnClickListener and closes the view. A switch tap goes to superviseInterface and
 * leaves the view open. switchIndex holds the toggle state between taps, and the selected state of
 * ivSwitch mirrors it.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseMenuPpw;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;
import com.solrera.schoolfoodsafetysupervision.manager.list.SchoolManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.FilterTypeAdapter;

import java.util.List;

/**
 * 学校类型学校性质
 * <p>
 */

public class PpwSchoolFilter extends BaseMenuPpw<List<BaseKeyModel>> {
    private RecyclerView rvFilter;
    private View.OnClickListener mOnClickListener;
    private int mDefaultSelected;
    FilterTypeAdapter filterTypeAdapter;
    private ImageView ivSwitch;
    /**
     * 0 means the first supervise entry is active and 1 the second; it starts at 0 on each new
     * instance.
     */
    int switchIndex = 0;
    SchoolSortPopView.ISuperviseInterface superviseInterface;

    public void setDefaultSelected(int defaultSelected) {
        mDefaultSelected = defaultSelected;
    }


    @Override
    protected View getPpwContentView() {
        View view = LayoutInflater.from(mContext).inflate(R.layout.ppw_filter_sort, null);
        view.setOnClickListener(v -> {
            dismiss();
        });
        return view;
    }

    public void setSuperviseInterface(SchoolSortPopView.ISuperviseInterface superviseInterface) {
        this.superviseInterface = superviseInterface;
    }

    @Override
    protected void initView(View view) {
        ivSwitch = (ImageView) view.findViewById(R.id.ivSwitch);
        rvFilter = (RecyclerView) view.findViewById(R.id.rvFilter);

        // Two columns, but position 0 spans both, so it sits alone on the first row; with five
        // items the rows are 0, then 1 and 2, then 3 and 4.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(mContext, 2);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                LogUtil.d("============" + position);
                return (position == 0 ? 2 : 1);
            }
        });
        rvFilter.setLayoutManager(gridLayoutManager);
        filterTypeAdapter = new FilterTypeAdapter(mContext, mData);
        filterTypeAdapter.setDefaultSelected(mDefaultSelected);

        rvFilter.setAdapter(filterTypeAdapter);
        // mOnClickListener is invoked directly here, so setOnClickListener has to be called before
        // the first item tap.
        filterTypeAdapter.setOnClickListener(v -> {
            mOnClickListener.onClick(v);
            dismiss();
        });
        // Fetched once per initView and captured by the switch listener. It must hold at least two
        // entries, because the toggle reads indexes 0 and 1.
        List<BaseKeyModel> listSupervise = SchoolManager.getListSupervise();

        ivSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no superviseInterface set, a tap changes neither switchIndex nor the icon's
                // selected state.
                if (superviseInterface == null) {
                    return;
                }
                LogUtil.d("=======================");

                // From 0, the first tap moves to 1 and reports entry 1; the next tap returns to 0
                // and reports entry 0, and the taps keep alternating this way.
                if (switchIndex == 1) {
                    ivSwitch.setSelected(false);
                    switchIndex = 0;
                    superviseInterface.onSelected(listSupervise.get(0));
                } else {
                    switchIndex = 1;
                    ivSwitch.setSelected(true);
                    superviseInterface.onSelected(listSupervise.get(1));
                }

            }
        });


        // Schedules one more layout pass of the grid 200 ms after setup.
        rvFilter.postDelayed(new Runnable() {
            @Override
            public void run() {
                rvFilter.requestLayout();
            }
        }, 200);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        if (mParentView != null) {
            mParentView.setSelected(false);
        }
    }


    public void setOnClickListener(View.OnClickListener onClickListener) {
        mOnClickListener = onClickListener;
    }


}
