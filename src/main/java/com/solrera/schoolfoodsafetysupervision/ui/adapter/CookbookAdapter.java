/*
 * Builds three levels of views for recipes: the outer pager makes one page per PostCookBookBody,
 * filling a vertical LinearLayout with a day label and a nested meal pager for each week detail.
 * Each nested pager is a WrapContentHeightViewPager tied to a TabLayout; MealAdapter gives it one
 * page per meal, and each meal page holds a RecyclerView whose DishAdapter shows one TextView per
 * dish name. All levels share the textView helper for styling, and null lists are swapped for
 * empty ones before any adapter counts them.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCookBookBody;
import com.solrera.schoolfoodsafetysupervision.bean.CookBookBean;
import com.solrera.schoolfoodsafetysupervision.widget.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.List;

/**
 * One page per recipe. A page lists the recipe's week details; each shows its day label and a
 * tab per meal whose page lists the meal's dishes.
 */
public class CookbookAdapter extends PagerAdapter {

    private Context context;
    private List<PostCookBookBody> list;

    public CookbookAdapter(Context context, List<PostCookBookBody> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        // A null list gives zero pages, so instantiateItem is never reached with a null list.
        return list == null ? 0 : list.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @Override
    public int getItemPosition(@NonNull Object object) {
        // pages are rebuilt on notifyDataSetChanged
        return POSITION_NONE;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_recycleview, container, false);
        LinearLayout llContent = view.findViewById(R.id.ll_content);
        // Only the week details are read from the recipe; an empty or null list shows a single
        // placeholder line instead.
        List<CookBookBean.WeekDetailBean> weekDetail = list.get(position).getWeekDetail();
        if (weekDetail == null || weekDetail.isEmpty()) {
            llContent.addView(textView(context.getString(R.string.msg_empty_cook), 14));
        } else {
            for (CookBookBean.WeekDetailBean bean : weekDetail) {
                // Each day label at 16sp sits above that day's meal tabs.
                llContent.addView(textView(bean.getWeek(), 16));
                llContent.addView(getWeekDetailView(bean));
            }
        }
        container.addView(view);
        return view;
    }

    private TextView textView(String text, int sp) {
        TextView tv = new TextView(context);
        // Converts 10dp to pixels: at density 2.0 that is 20px on three sides and 10px at the
        // bottom.
        int pad = (int) (10 * context.getResources().getDisplayMetrics().density);
        tv.setPadding(pad, pad, pad, pad / 2);
        tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, sp);
        tv.setTextColor(context.getResources().getColor(R.color.theme_gray_text_01));
        tv.setText(text);
        return tv;
    }

    private View getWeekDetailView(CookBookBean.WeekDetailBean bean) {
        // Each week detail gets its own pager, tabs and listener, so they share no state with
        // other days.
        View view = LayoutInflater.from(context).inflate(R.layout.item_cook_week_detail, null);
        WrapContentHeightViewPager viewPager = view.findViewById(R.id.vp_week_detail);
        TabLayout tabLayout = view.findViewById(R.id.tl_week_detail);
        // Passes each newly selected meal index to resetHeight, which works with the views
        // MealAdapter registers through setViewForPosition.
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                viewPager.resetHeight(position);
            }
        });
        List<CookBookBean.WeekDetailBean.FoodMenuDetailsBean> meals = bean.getFoodMenuDetails();
        // A null meal list becomes empty so MealAdapter.getCount and getPageTitle never touch
        // null.
        viewPager.setAdapter(new MealAdapter(viewPager, meals == null ? new ArrayList<>() : meals));
        // Called after setAdapter so the tabs are built from MealAdapter's page titles, one per
        // meal.
        tabLayout.setupWithViewPager(viewPager);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    /**
     * A page per meal, listing its dishes.
     */
    private class MealAdapter extends PagerAdapter {
        /**
         * The owning pager is kept so each page view created below can be registered with it.
         */
        private WrapContentHeightViewPager viewPager;
        private List<CookBookBean.WeekDetailBean.FoodMenuDetailsBean> meals;

        MealAdapter(WrapContentHeightViewPager viewPager, List<CookBookBean.WeekDetailBean.FoodMenuDetailsBean> meals) {
            this.viewPager = viewPager;
            this.meals = meals;
        }

        @Override
        public int getCount() {
            return meals.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The meal name becomes that page's tab label.
            return meals.get(position).getMealName();
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return view == object;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_week_view_pager_adapter, null);
            RecyclerView rvFoodDetail = view.findViewById(R.id.rv_food_detail);
            rvFoodDetail.setLayoutManager(new LinearLayoutManager(context));
            List<String> dishes = meals.get(position).getDishNames();
            // A null dish list becomes empty, so DishAdapter.getItemCount returns 0 rather than
            // failing.
            rvFoodDetail.setAdapter(new DishAdapter(dishes == null ? new ArrayList<>() : dishes));
            // Registers the page view under its position so the pager can size itself from it.
            viewPager.setViewForPosition(view, position);
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            container.removeView((View) object);
        }
    }

    private class DishAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        private List<String> dishes;

        DishAdapter(List<String> dishes) {
            this.dishes = dishes;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            // Each row is a bare TextView from the shared helper; the empty anonymous subclass is
            // needed because RecyclerView.ViewHolder is abstract.
            return new RecyclerView.ViewHolder(textView("", 14)) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            ((TextView) holder.itemView).setText(dishes.get(position));
        }

        @Override
        public int getItemCount() {
            return dishes.size();
        }
    }
}
