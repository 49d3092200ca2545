/*
 * Supplies a two-page pager of operation entries, one page per DataInfo entry. The first page
 * shows only its top button, which opens ManagerOperateActivity. The second page shows only its
 * bottom button, which opens RiskMonitorActivity. instantiateItem inflates each page and records
 * it in viewArray by position, so anim can later restyle both pages as the pager moves. Taps on a
 * page itself carry the page position in the view's tag and go to the listener set through
 * setOnItemClickListener.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.DataInfo;
import com.solrera.schoolfoodsafetysupervision.ui.list.platform.ManagerOperateActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning.RiskMonitorActivity;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;

public class VerticalPagerAdapter extends PagerAdapter {
    private Context mContext;
    private View.OnClickListener onItemClickListener;
    /**
     * Page views keyed by position, filled in instantiateItem and read by anim.
     */
    private SparseArray<View> viewArray;

    public VerticalPagerAdapter(Context context) {
        mContext = context;
        viewArray = new SparseArray<>();
    }

    // 按钮位置：0 顶部，1 底部
    private final DataInfo[] data = new DataInfo[]{
            new DataInfo("管理操作", R.drawable.select_operate_supervision, 0),
            new DataInfo("风险监测", R.drawable.select_operate_risk, 1)
    };

    @Override
    public int getCount() {
        // Always 2, which matches the two pages that anim switches between.
        return data.length;
    }

    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.layout_operator_item, container, false);
        // The view is recorded before the buttons are set up, so anim can find this page by
        // position later.
        viewArray.put(position, view);
        Button btnTop = view.findViewById(R.id.btnTop);
        Button btnBottom = view.findViewById(R.id.btnBottom);
        ImageView ivImage = view.findViewById(R.id.ivImage);
        ivImage.setImageResource(data[position].mRes);
        //顶部状态
        if (data[position].mButtonPosition == 0) {
            // A mButtonPosition of 0 shows only the top button. The two checks are independent, so
            // an entry with 1 is handled by the next block alone.
            btnTop.setVisibility(View.VISIBLE);
            btnBottom.setVisibility(View.GONE);

            btnTop.setText(data[position].mTitle);
            btnTop.setOnClickListener(v -> {
                //管理操作
                LaunchUtil.launchActivity(mContext, ManagerOperateActivity.class);
            });

        }
        //底部状态
        if (data[position].mButtonPosition == 1) {
            btnTop.setVisibility(View.GONE);
            btnBottom.setVisibility(View.VISIBLE);

            btnBottom.setText(data[position].mTitle);
            btnBottom.setOnClickListener(v -> {
                //风险检测
                LaunchUtil.launchActivity(mContext, RiskMonitorActivity.class);
            });
        }

        // The position goes into the tag just before forwarding, so the listener can tell which
        // page was tapped; without a listener nothing happens.
        view.setOnClickListener(v -> {
            if (onItemClickListener != null) {
                v.setTag(position);
                onItemClickListener.onClick(v);
            }
        });
        container.addView(view);
        return view;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key object, so a page matches only
        // its own view.
        return view.equals(object);
    }


    @Override
    public void destroyItem(ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    public void setOnItemClickListener(View.OnClickListener listener) {
        this.onItemClickListener = listener;
    }


    /**
     * Both pages must already be in viewArray, since this reads position and 1 - position. With
     * position 0, page 0's top button gets the active background and becomes clickable, while page
     * 1's bottom button is disabled. Position 1 does the reverse, and the page icons are swapped
     * between their enabled and disabled images to match.
     */
    public void anim(float positionOffset, int position) {
        View selected = viewArray.get(position);
        View unSelected = viewArray.get(1 - position);
        if (position == 0) {
            selected.findViewById(R.id.btnTop).setBackgroundResource(R.drawable.select_operate_btn_background);
            selected.findViewById(R.id.btnTop).setClickable(true);
            unSelected.findViewById(R.id.btnBottom).setBackgroundResource(R.mipmap.bg_btn_unenable);
            unSelected.findViewById(R.id.btnBottom).setClickable(false);

            loadImage(R.mipmap.ic_supervision_enable, selected.findViewById(R.id.ivImage));
            loadImage(R.mipmap.ic_risk_unable, unSelected.findViewById(R.id.ivImage));
        } else {
            selected.findViewById(R.id.btnBottom).setBackgroundResource(R.drawable.select_operate_btn_background);
            selected.findViewById(R.id.btnBottom).setClickable(true);
            unSelected.findViewById(R.id.btnTop).setBackgroundResource(R.mipmap.bg_btn_unenable);
            unSelected.findViewById(R.id.btnTop).setClickable(false);

            loadImage(R.mipmap.ic_supervision_unable, unSelected.findViewById(R.id.ivImage));
            loadImage(R.mipmap.ic_risk_enable, selected.findViewById(R.id.ivImage));
        }
    }

    private void loadImage(int res, ImageView imageView) {
        imageView.setImageResource(res);
    }

}
