/*
 * Builds a two-level pager of cook-book pages, one outer page per CookBookBean. Each outer page
 * stacks one block per week detail into a vertical container. Each block holds its own
 * WrapContentHeightViewPager with a linked TabLayout, paged by the inner WeekDetailAdapter over
 * that week's food menu details. Each inner page is a list of dish names, and each inner page view
 * is registered with its pager by position so the page-change listener can call resetHeight for
 * the selected page.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.CookBookBean;
import com.solrera.schoolfoodsafetysupervision.dialog.QrcodeDisplayAdapter;
import com.solrera.schoolfoodsafetysupervision.widget.WrapContentHeightViewPager;

import java.util.List;

public class CookBookAdapter2 extends PagerAdapter {

    private Context context;
    private List<CookBookBean> list;

    public CookBookAdapter2(Context context, List<CookBookBean> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // One outer page per CookBookBean in the list; an empty list gives a pager with no pages.
        return list.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // instantiateItem returns the inflated view itself as the page key, so identity comparison
        // is enough to match a view to its key.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // With a null parent the layout's root layout params are not applied; the view is attached
        // to the container explicitly below instead.
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview, null);
        LinearLayout ll_content = view.findViewById(R.id.ll_content);
        CookBookBean foodMenuBean = list.get(position);
        // Adds one week-detail block per entry, in list order; a bean with no week details yields
        // an empty page.
        for (int i = 0; i < foodMenuBean.getWeekDetail().size(); i++) {
            ll_content.addView(getWeekDetailView(foodMenuBean.getWeekDetail().get(i)));
        }
        // The pager does not attach page views itself, so the view must be added here and removed
        // again in destroyItem.
        container.addView(view);
        return view;
    }

    /**
     * Builds one week block: the inner pager, its tabs and its adapter, all scoped to this single
     * WeekDetailBean.
     */
    private View getWeekDetailView(CookBookBean.WeekDetailBean weekDetailBean) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_week_detail, null);
        WrapContentHeightViewPager viewPager = view.findViewById(R.id.vp_week_detail);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Passes the newly selected position to the pager; that is the same position the
                // inner adapter used when it called setViewForPosition.
                viewPager.resetHeight(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        TabLayout tabLayout = view.findViewById(R.id.tl_week_detail);
        // The TabLayout is linked before the adapter exists; it rebuilds its tabs when the pager's
        // adapter is set on the next step.
        tabLayout.setupWithViewPager(viewPager);

        viewPager.setAdapter(new WeekDetailAdapter(viewPager, context, weekDetailBean.getFoodMenuDetails()));
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // Removes exactly the view returned as the key by instantiateItem.
        container.removeView((View) object);
    }

    /**
     * Pages one week's food menu details; it holds the owning pager so each page view it creates
     * can be registered there.
     */
    class WeekDetailAdapter extends PagerAdapter {

        List<CookBookBean.WeekDetailBean.FoodMenuDetailsBean> list;
        WrapContentHeightViewPager viewPager;
        Context context;

        public WeekDetailAdapter(WrapContentHeightViewPager viewPager, Context context, List<CookBookBean.WeekDetailBean.FoodMenuDetailsBean> list) {
            this.list = list;
            this.viewPager = viewPager;
            this.context = context;
        }

        @Override
        public int getCount() {
            return list.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_week_view_pager_adapter, null);
            RecyclerView rv_food_detail = view.findViewById(R.id.rv_food_detail);
            rv_food_detail.setLayoutManager(new LinearLayoutManager(context));
            // Each page gets its own vertical RecyclerView showing the dish names of that menu
            // detail.
            rv_food_detail.setAdapter(new QrcodeDisplayAdapter(context, list.get(position).getDishNames()));
            // Registers the page view under its position before it is returned, so a later
            // resetHeight call for this position can reach it.
            viewPager.setViewForPosition(view, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
