/*
 * Lets the user build the list of dishes to keep samples of, and returns it to the caller. Both
 * the selected list and the full dish list are shared collections on App.Companion. getExtra seeds
 * the selection, and init asks the presenter for all dishes and builds adapters over those same
 * list objects, so later callbacks only refill them and call notifyDataSetChanged. A typed name is
 * matched exactly against known dishes, and the presenter creates it only when there is no match.
 * The history screen rewrites the shared selection directly, and submit returns it under
 * KEY_FOODS_LIST.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.samplereserved;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodDineListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodListBody;
import com.solrera.schoolfoodsafetysupervision.base.App;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoImpl;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo;
import com.solrera.schoolfoodsafetysupervision.presenter.ReservedFoodAddPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.FoodSpinnerArrayAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ReservedFoodListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.StringFilterableHolderAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IReservedFoodAddView;

import java.util.ArrayList;
import java.util.List;

public class ReservedFoodAddActivity2 extends BaseTitleBarActivity<ReservedFoodAddPresenter> implements IReservedFoodAddView {

    private AutoCompleteTextView etSearch;
    private RecyclerView rvFoodList;
    private TextView tvSubmit;
    private TextView tvRight;

    private StringFilterableHolderAdapter holderAdapter;
    private ReservedFoodListAdapter reservedFoodListAdapter;
    private FoodSpinnerArrayAdapter pinyinFilterableAdapter;

    public static final String KEY_FOODS = "lucky";
    public static final String KEY_FOODS_LIST = "KEY_FOODS_LIST";

    public static final int REQUEST_FOOD_CHOOSE = 1640;
    public static final int RESULT_ADD_FOOD = 21201;


    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {//头部管理中间和右边按钮
        baseTitleBar.setTitleText("菜品名称");
        // init sets this view's text, so the title bar must be set up before init runs.
        tvRight = (TextView) baseTitleBar.right;
    }

    @Override
    public ReservedFoodAddPresenter getPresenter() {
        return new ReservedFoodAddPresenter(this);
    }

    /**
     * Stores the list under "foods", the same key getExtra reads back.
     */
    public static Bundle buildBundle(ArrayList<IPickerInfo> selectFoods) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("foods", selectFoods);
        return bundle;
    }

    @Override
    public void getExtra() {
        // The extra must be present, because ArrayList.addAll throws NullPointerException when
        // given null.
        ArrayList<IPickInfoImpl> selectList = (ArrayList<IPickInfoImpl>) getIntent().getSerializableExtra("foods");
        // Clearing first keeps entries left from an earlier screen out of the shared selection.
        App.Companion.getSelectedFoods().clear();
        App.Companion.getSelectedFoods().addAll(selectList);
    }

    @Override
    protected void init() {
        etSearch = (AutoCompleteTextView) findView(R.id.etSearch);
        rvFoodList = (RecyclerView) findView(R.id.rvFoodList);
        tvSubmit = (TextView) findView(R.id.tvSubmit);


        tvRight.setText("添加历史菜品");

        //获取所有菜品
        mPresenter.getFoods();
        // Both adapters wrap the shared lists themselves, so refilling those lists later is enough
        // once the adapter is notified.
        pinyinFilterableAdapter = new FoodSpinnerArrayAdapter(this, App.Companion.getAllFoods());
        reservedFoodListAdapter = new ReservedFoodListAdapter(this, App.Companion.getSelectedFoods());
        // Selected dishes are shown in a two-column grid.
        rvFoodList.setLayoutManager(new GridLayoutManager(this, 2));
        rvFoodList.setAdapter(reservedFoodListAdapter);
        // The dropdown shows holderAdapter, so positions from item clicks must be resolved through
        // it, not through the inner pinyin adapter.
        holderAdapter = new StringFilterableHolderAdapter<>(this, pinyinFilterableAdapter);
        etSearch.setAdapter(holderAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_food_add;
    }

    @Override
    protected void setListener() {
        // The keyboard's Done action runs the same add path as the tvSure button, and returning
        // true consumes the action.
        etSearch.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                addNewFood();
                return true;
            }
            return false;
        });
        findView(R.id.tvSure).setOnClickListener((v) -> {
            addNewFood();
        });
        etSearch.setOnItemClickListener((parent, view, position, id) -> {
            // The field is cleared before the duplicate check, so it empties even when the pick is
            // rejected.
            etSearch.setText("");
            IPickerInfo picked = (IPickerInfo) holderAdapter.getItem(position);
            if (isSelectedAlready(picked.getDisplayStr())) {
                return;
            }
            // The picked dish is wrapped in a new IPickInfoImpl before it goes into the shared
            // selection.
            App.Companion.getSelectedFoods().add(new IPickInfoImpl(picked));
            reservedFoodListAdapter.notifyDataSetChanged();
        });


        ClickView(tvSubmit).subscribe((v) -> {
            Intent intent = new Intent();
            Bundle bundle = new Bundle();
            // When the shared list is null, the intent still carries an empty bundle and the
            // caller gets no list.
            if (App.Companion.getSelectedFoods() != null) {
                bundle.putSerializable(KEY_FOODS_LIST, App.Companion.getSelectedFoods());
            }
            intent.putExtras(bundle);
            // The caller tells this result apart by RESULT_ADD_FOOD.
            setResult(RESULT_ADD_FOOD, intent);
            finish();
        });
        //跳转至添加页
        ClickView(tvRight).subscribe(aVoid -> {
            // REQUEST_FOOD_CHOOSE lets onActivityResult recognise the reply from the history
            // screen.
            LaunchUtil.launchActivity(this, ReservedFoodHistoryActivity.class, null, REQUEST_FOOD_CHOOSE);
        });
    }

    /** Tells the user and returns true when a dish of exactly this display text is already selected. */
    private boolean isSelectedAlready(String name) {
        for (IPickerInfo info : App.Companion.getSelectedFoods()) {
            // The match is exact and case-sensitive, so "Rice" and "rice" count as different
            // dishes.
            if (info.getDisplayStr().equals(name)) {
                ToastUtil.showToast("已经添加过该菜品");
                return true;
            }
        }
        return false;
    }

    //自定义菜品
    private void addNewFood() {
        // An empty field only shows a toast, and nothing is added.
        if (TextUtils.isEmpty(etSearch.getText())) {
            ToastUtil.showToast("请输入要添加的菜品");
            return;
        }
        boolean isContain = false;
        // A name that is already selected stops here, before any lookup or server call.
        if (isSelectedAlready(etSearch.getText().toString())) {
            return;
        }
        // A known dish is found by exact display text. For example, typing a name that appears in
        // the all-dishes list adds that entry locally, with no server call.
        for (IPickerInfo info : App.Companion.getAllFoods()) {
            if (info.getDisplayStr().equals(etSearch.getText().toString())) {
                App.Companion.getSelectedFoods().add(new IPickInfoImpl(info));
                reservedFoodListAdapter.notifyDataSetChanged();
                isContain = true;
                break;
            }
        }
        // Only names found nowhere reach the presenter, whose created dish comes back through
        // onPostSingleFoodDishSuccess.
        if (!isContain) {
            mPresenter.addNewFood(etSearch.getText().toString());
        }
    }


    @Override
    public void onGetFoodListSuccess(List<PostFoodListBody> foods) {
        // The contents are replaced in place rather than the list being swapped, because the
        // adapter built in init holds this same list object.
        App.Companion.getAllFoods().clear();
        App.Companion.getAllFoods().addAll(foods);
        pinyinFilterableAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        // Both shared lists are cleared so the next screen that uses them starts empty.
        App.Companion.getAllFoods().clear();
        App.Companion.getSelectedFoods().clear();
        super.onDestroy();
    }

    @Override
    public void onPostFoodDishSuccess(List<PostFoodDineListBody> listBodies) {
    }

    @Override
    public void onPostSingleFoodDishSuccess(List<PostFoodDineListBody> listBodies) {
        // Each created dish goes into the selection and also into the all-dishes list, so later
        // typing or picking finds it locally.
        for (IPickerInfo info : listBodies) {
            App.Companion.getSelectedFoods().add(new IPickInfoImpl(info));
            App.Companion.getAllFoods().add(new PostFoodListBody(info.getUniqueId(), info.getDisplayStr()));

        }
        reservedFoodListAdapter.notifyDataSetChanged();
        pinyinFilterableAdapter.notifyDataSetChanged();
        // The field is cleared only after the server result arrives.
        etSearch.setText("");

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // No data is read from the intent, because the history screen has already replaced the
        // shared selection; only a redraw is needed.
        if (requestCode == REQUEST_FOOD_CHOOSE && resultCode == ReservedFoodHistoryActivity.RESULT_FOOD_CHOOSE) {
            reservedFoodListAdapter.notifyDataSetChanged();

        }
    }

    @Override
    public int getDefaultTitleBarLayout() {
        return R.layout.titlebar_editright;
    }
}
