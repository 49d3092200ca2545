/*
 * Shows every dish in the shared all-dishes list as chips and lets the user change which are
 * selected. getExtra builds the chip items on a background thread into local lists. On the main
 * thread it then copies them into mAllFoodItems and mSelectItems, the same list objects handed to
 * FlowAdapter in init. Submit turns the adapter's selected items back into IPickInfoImpl, replaces
 * the shared selection with them and finishes with RESULT_FOOD_CHOOSE, so the caller only has to
 * redraw. onDestroy cancels a load that is still running.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.beloo.widget.chipslayoutmanager.ChipsLayoutManager;
import com.beloo.widget.chipslayoutmanager.gravity.IChildGravityResolver;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.App;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoImpl;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.FlowItem;
import com.solrera.schoolfoodsafetysupervision.ui.widget.flowlayout.SpaceItemDecoration;
import com.solrera.schoolfoodsafetysupervision.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Observer;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ReservedFoodHistoryActivity extends BaseTitleBarActivity {
    private RecyclerView rvFoods;
    /**
     * This list and mAllFoodItems are passed by reference to FlowAdapter, so they must be filled
     * in place and never reassigned.
     */
    private List<FlowItem> mSelectItems = new ArrayList<>();
    private List<FlowItem> mAllFoodItems = new ArrayList<>();
    private FlowAdapter flowAdapter;
    /**
     * Kept so that onDestroy can unsubscribe if the load has not yet finished.
     */
    private Subscription mLoadSubscription;
    public static final int RESULT_FOOD_CHOOSE = 402760;


    public static Bundle buildBundle(ArrayList<IPickInfoImpl> selectList, ArrayList<IPickerInfo> allList) {
        Bundle bundle = new Bundle();
        return bundle;
    }

    @Override
    public void getExtra() {
        //将所有菜品转成流式条目，已选中的放在最前
        final List<FlowItem> loadedSelectItems = new ArrayList<>();
        final List<FlowItem> loadedAllItems = new ArrayList<>();
        // Observable.just("") serves only to move the loop onto a new thread, and the emitted
        // value itself is never used.
        mLoadSubscription = Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<String>>() {
            @Override
            public Observable<String> call(String s) {
                // Runs on a new thread and fills two local lists. onNext copies them into the lists
                // the adapter holds and notifies it, on the main thread. Each selected
                // dish is inserted at index 0, which reverses their order. For example, dishes A,
                // B, C with A and C selected become C, A, B.
                for (IPickerInfo pickInfo : App.Companion.getAllFoods()) {
                    FlowItem item = new FlowItem(pickInfo.getDisplayStr(), pickInfo.getUniqueId());
                    // Selection is decided by getUniqueId, not by display text.
                    if (cantainItem(App.Companion.getSelectedFoods(), pickInfo)) {
                        item.setSelect(true);
                        // The same FlowItem object goes into both lists, so the adapter sees one
                        // shared instance per selected dish.
                        loadedSelectItems.add(item);
                        loadedAllItems.add(0, item);
                    } else {
                        loadedAllItems.add(item);
                    }
                }
                return Observable.just("");
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Object o) {
                mSelectItems.addAll(loadedSelectItems);
                mAllFoodItems.addAll(loadedAllItems);
                flowAdapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Runs a linear scan with equals on unique ids, called once per dish, so loading costs roughly
     * all dishes times selected dishes.
     */
    private boolean cantainItem(ArrayList<IPickInfoImpl> selectedFoods, IPickerInfo pickInfo
    ) {
        for (IPickerInfo innerPickerInfo : selectedFoods) {
            if (innerPickerInfo.getUniqueId().equals(pickInfo.getUniqueId())) {
                return true;
            }
        }
        return false;
    }


    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("历史菜品留样");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reserved_food_history;
    }

    @Override
    protected void onDestroy() {
        if (mLoadSubscription != null) {
            mLoadSubscription.unsubscribe();
        }
        EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void init() {
        rvFoods = (RecyclerView) findView(R.id.rvFoods);
        ChipsLayoutManager chipsLayoutManager = ChipsLayoutManager.newBuilder(this)
                //set vertical gravity for all items in a row
                .setChildGravity(Gravity.TOP)
                .setScrollingEnabled(true)
                //set gravity resolver where you can determine gravity for item in position
                .setGravityResolver(new IChildGravityResolver() {
                    @Override
                    public int getItemGravity(int position) {
                        // Every chip is left-aligned within its row.
                        return Gravity.LEFT;
                    }
                })
                //change layout direction
                .setOrientation(LinearLayoutManager.VERTICAL)
                //set row strategy
                .setRowStrategy(2)
                .withLastRow(true)
                .build();
        // The 10dp gap is converted to pixels for the current screen density.
        rvFoods.addItemDecoration(new SpaceItemDecoration(ScreenUtil.dip2px(this, 10)));
        rvFoods.setLayoutManager(chipsLayoutManager);
        // The adapter is given the still-empty field lists, which onNext fills later.
        flowAdapter = new FlowAdapter(mAllFoodItems, mSelectItems);
        rvFoods.setAdapter(flowAdapter);
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.tvSubmit)).subscribe(aVoid -> {
            List<FlowItem> selectedFoods = flowAdapter.getSelectedList();
            List<IPickInfoImpl> innerSelectList = new ArrayList<>();
            for (FlowItem item : selectedFoods) {
                // Each selected chip is converted back into an IPickInfoImpl through its
                // constructor.
                innerSelectList.add(new IPickInfoImpl(item));
            }
            // The shared list's contents are replaced in place, so the calling screen's adapter
            // over that list sees the new selection after a refresh.
            App.Companion.getSelectedFoods().clear();
            App.Companion.getSelectedFoods().addAll(innerSelectList);
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // The result intent carries an empty bundle; the selection travels only through the
            // shared list.
            intent.putExtras(bundle);
            setResult(RESULT_FOOD_CHOOSE, intent);
            finish();
        });
    }

}
