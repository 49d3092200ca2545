/*
 * Lists check templates from ChooseCheckTemplatePresenter and returns the tapped one to the
 * launching screen. startResult passes the previously chosen id, init requests the list and reads
 * that id, and onGetTemplateSuccess builds the adapter, preselects the match and finishes with the
 * tapped item as the result.
 */
package com.solrera.schoolfoodsafetysupervision.ui.mapunit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.presenter.ChooseCheckTemplatePresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.ChooseCheckTemplateAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.view.IChooseCheckTemplateView;

import java.io.Serializable;
import java.util.List;

/**
 * @Description 选择检查模板
 */
public class ChooseCheckTemplateActivity extends BaseTitleBarActivity<ChooseCheckTemplatePresenter> implements IChooseCheckTemplateView {


    /**
     * Callers match this in onActivityResult; ResultCode is set only after a template is tapped.
     */
    public static int RequestCode = 10006;
    public static int ResultCode = 10007;

    RecyclerView rv_list;
    ChooseCheckTemplateAdapter adapter;
    /**
     * Empty or null when nothing was chosen before; getStringExtra gives null if the caller sent
     * no id.
     */
    String selectedId = "";


    /**
     * Starts from the activity ActivityManager reports as current, so that activity receives the
     * result.
     */
    public static void startResult(String selectedId) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        intent.setClass(activity, ChooseCheckTemplateActivity.class);
        intent.putExtra("selectedId", selectedId);
        activity.startActivityForResult(intent, RequestCode);
    }


    @Override
    public void initTitleBar(BaseTitleBar title) {
        title.setTitleText(R.string.activity_check_template);
    }


    @Override
    public ChooseCheckTemplatePresenter getPresenter() {
        return new ChooseCheckTemplatePresenter(this);
    }


    @Override
    protected void init() {
        mPresenter.getTemplateList();
        rv_list = (RecyclerView) findView(R.id.rv_list);
        selectedId = getIntent().getStringExtra("selectedId");

    }


    @Override
    protected void setListener() {

    }


    @Override
    public void onGetTemplateSuccess(List<GetTemplateListBody> body) {

        adapter = new ChooseCheckTemplateAdapter(body, this);
        rv_list.setAdapter(adapter);

        // Selects the first row whose id equals selectedId, e.g. ids A, B, C with selectedId B
        // gives position 1; no match or an empty id leaves nothing selected.
        if (!TextUtils.isEmpty(selectedId)) {
            for (int i=0;i<body.size();i++){
                if (body.get(i).getId().equals(selectedId)){
                    adapter.setSelectedPos(i);
                    break;
                }
            }
        }


        adapter.setOnSelectedListener(new ChooseCheckTemplateAdapter.OnSelectedListener() {
            @Override
            public void onSelected(int position) {
                Intent intent = new Intent();
                Bundle bundle = new Bundle();
                // The item goes into a Bundle under "data", which is then stored in the intent
                // under "data" too, so receivers must read the Bundle first and then the entry
                // inside it.
                bundle.putSerializable("data", (Serializable) body.get(position));
                intent.putExtra("data", bundle);
                setResult(ResultCode, intent);
                finish();
            }
        });


    }


    @Override
    protected int getLayoutId() {
        return R.layout.activity_check_template;
    }


}
