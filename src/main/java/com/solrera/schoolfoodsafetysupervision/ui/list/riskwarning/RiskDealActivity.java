/*
 * Handles one or more risk warnings at once. It groups them by category and module, fetches
 * handling solutions for each group, lets the user pick a solution and write a note per group, and
 * submits everything in one batch. Groups live in datas, and requestList maps each group's key to
 * a PostWarningSolveBean whose index points back into datas, so both must be built together.
 * RiskDealPresenter answers through getSolutionSuccess and dealSuccess. DealChooseActivity returns
 * picks through onActivityResult, and each of these callbacks finds its request by the group key.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostWarningSolveBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskSolutionBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.RiskWarningChangeEvent;
import com.solrera.schoolfoodsafetysupervision.presenter.RiskDealPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.RiskWarningListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.inputview.ItemInputView;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.view.IRiskDealView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class RiskDealActivity extends BaseTitleBarActivity<RiskDealPresenter> implements IRiskDealView {

    /**
     * Warnings passed in through buildBundle. init loops over this list, so the launch extras must
     * include it.
     */
    private List<PostRiskListBody> mSelectResult;
    private TextView tvSubmit;
    private RecyclerView rl_list;
    /**
     * One list per group, in order of first appearance. RiskAdapter shows one row for each entry.
     */
    List<List<PostRiskListBody>> datas = new ArrayList<>();
    /**
     * Keyed by getGenKey. Because this is a HashMap, submit visits the groups in no fixed order.
     */
    Map<String,PostWarningSolveBean>requestList=new HashMap<>();
    /**
     * Request code for DealChooseActivity, checked in onActivityResult.
     */
    public static final int REQUEST_RISKDEAL=1;
    public static Bundle buildBundle(List<PostRiskListBody> selectList){
        Bundle bundle = new Bundle();
        bundle.putSerializable("selectResult", (Serializable) selectList);
        return bundle;
    }
    /**
     * Wraps a single warning in a one-element list, so the screen handles one warning the same way
     * as many.
     */
    public static Bundle buildBundle(PostRiskListBody postRiskListBody){
        List<PostRiskListBody> selectList=new ArrayList<>();
        selectList.add(postRiskListBody);
        return buildBundle(selectList);
    }
    @Override
    public void getExtra() {
        mSelectResult= (List<PostRiskListBody>) getIntent().getSerializableExtra("selectResult");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("纠偏处理");
    }
    /**
     * Joins category and module with an underscore and uses an empty module when it is null. For
     * example, category A with module B gives "A_B", and category A with no module gives "A_". A
     * null category would show as the text null because of string concatenation.
     */
    private String getGenKey(PostRiskListBody riskListBody){
        return riskListBody.getWarningCategory()+"_"+(riskListBody.getWarningModule()==null?"":riskListBody.getWarningModule());
    }

    @Override
    public RiskDealPresenter getPresenter() {
        return new RiskDealPresenter(this);
    }

    @Override
    protected void init() {
        tvSubmit=findView(R.id.tvSubmit);
        rl_list=findView(R.id.rl_list);
        // Warnings with the same key go into the same group. For example, keys A_, B_x and A_ give
        // datas [[w1, w3], [w2]], a request A_ with index 0 and a request B_x with index 1.
        for (PostRiskListBody riskListBody : mSelectResult) {
            String genKey = getGenKey(riskListBody);
            PostWarningSolveBean targetRequest = requestList.get(genKey);
            if (targetRequest==null){
                // The index is read before the add, so it equals the new group's position in
                // datas.
                int index=datas.size();
                List<PostRiskListBody> dataRequests=new ArrayList<>();
                dataRequests.add(riskListBody);
                datas.add(dataRequests);
                 targetRequest=new PostWarningSolveBean();
                targetRequest.setIndex(index);
                targetRequest.setCategoryAndModule(genKey);
                requestList.put(genKey,targetRequest);
            }else {
                datas.get(targetRequest.getIndex()).add(riskListBody);
            }
        }
        if (mSelectResult.size()==1){
            //选择单行 单行已经处理了 那么只是跳转并不能再次处理
            if (mSelectResult.get(0).getStatus()==1){
                // INVISIBLE rather than GONE keeps the button's space in the layout.
                tvSubmit.setVisibility(View.INVISIBLE);
            }
        }
        rl_list.setLayoutManager(new LinearLayoutManager(this));
        riskAdapter = new RiskAdapter();
        rl_list.setAdapter(riskAdapter);
        // Makes one solution request per group and uses the first warning's type for the whole
        // group. The key is passed as targetCard, so getSolutionSuccess can find its request.
        for (List<PostRiskListBody> data : datas) {
            String genKey = getGenKey(data.get(0));
            mPresenter.getSolutionByWarningType(data.get(0).getWarningType(),genKey);
        }


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_risk_deal;
    }

    @Override
    protected void setListener() {
        ClickView(tvSubmit)
                .subscribe(unit -> {
                    // Every group needs a chosen solution. The first group without one stops
                    // submit with a toast, and nothing is sent.
                    for (String genKey : requestList.keySet()) {
                        PostWarningSolveBean postWarningSolveBean = requestList.get(genKey);
                        if (postWarningSolveBean.getDefaultSelected()==null){
                            ToastUtil.showToast("请选择处理结果");
                            return;
                        }

                    }
                    // Each group also needs at least one checked warning, read from its selectBool
                    // flag.
                    for (List<PostRiskListBody> data : datas) {
                        boolean selectOne=false;
                        for (PostRiskListBody postRiskListBody : data) {
                            if (postRiskListBody.selectBool){
                                selectOne=true;
                                break;
                            }
                        }
                        if (!selectOne){
                            ToastUtil.showToast("请至少选择一个批处理内容");
                            return;
                        }
                    }
                    // Only the ids of checked warnings are sent. Each request's ids are rebuilt on
                    // every submit, so they always match the current checks.
                    for (String genKey : requestList.keySet()) {
                        List<String>selectList=new ArrayList<>();
                        List<PostRiskListBody> data = datas.get(requestList.get(genKey).getIndex());
                        for (PostRiskListBody riskListBody : data) {
                            if (riskListBody.isSelectBool()){
                                selectList.add(riskListBody.getId());
                            }
                        }
                        requestList.get(genKey).setIds(selectList);
                    }
                    mPresenter.batchDealRiskMessage(requestList);

                });

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode){
            case REQUEST_RISKDEAL:
                if (resultCode==DealChooseActivity.RESULT_DEAL_CHOOSE){
                 String targetCard=data.getStringExtra("targetCard");
                    GetRiskSolutionBody result= (GetRiskSolutionBody) data.getSerializableExtra("selectSolutionInfo");
                    // targetCard is the group key that was given to DealChooseActivity, so the
                    // pick lands on the group that opened the chooser. An unknown key changes
                    // nothing.
                    PostWarningSolveBean body = requestList.get(targetCard);
                    if (body!=null){
                        body.setDefaultSelected(result);
                        body.setSolutionCode(result.getSolutionCode());
                        body.setSolutionText(result.getSolutionText());
                    }
                    // Rebinding all rows shows the updated result text.
                    riskAdapter.notifyDataSetChanged();
                }
                break;
        }
    }

    RiskAdapter riskAdapter;

    @Override
    public void dealSuccess() {
        // Posted before finish, so subscribers learn that the warnings have changed.
        EventBus.getDefault().post(new RiskWarningChangeEvent());
        finish();
    }

    @Override
    public void getSolutionSuccess(List<GetRiskSolutionBody> data, String targetCard) {

        // Stores the full solution list on the group's request, so the chooser can later be opened
        // with it.
        PostWarningSolveBean body = requestList.get(targetCard);
        if (body!=null){
            body.setSolutionBodies(data);
        }
        // When no solutions come back, nothing is preselected, so submit stops at the
        // missing-result check.
        if (!data.isEmpty()){
            // Same single, already-handled case as in init. Instead of the first solution, it
            // preselects the one whose code matches the code already on the warning. If none
            // matches, the group stays without a selection.
            if (datas.size()==1&&datas.get(0).size()==1&&datas.get(0).get(0).getStatus()==1){
                //选择单行 单行已经处理了 那么只是跳转并不能再次处理  直接修改默认选择
                PostRiskListBody postRiskListBody = datas.get(0).get(0);
                for (GetRiskSolutionBody datum : data) {
                    if (datum.getSolutionCode().equals(postRiskListBody.getSolutionCode())){
                        body.setDefaultSelected(datum);
                        body.setSolutionCode(datum.getSolutionCode());
                        body.setSolutionText(datum.getSolutionText());
                        break;
                    }
                }
                riskAdapter.notifyDataSetChanged();
                return;

            }else {
                // Otherwise the first returned solution becomes the default. For example,
                // solutions [S1, S2] preselect S1 until the user picks another.
                body.setDefaultSelected(data.get(0));
                body.setSolutionCode(data.get(0).getSolutionCode());
                body.setSolutionText(data.get(0).getSolutionText());
            }
        }
        riskAdapter.notifyDataSetChanged();
    }


    /**
     * Adapter positions equal indexes into datas, which are also the index values stored in the
     * requests.
     */
    class RiskAdapter extends RecyclerView.Adapter<RiskHolder> {

        @NonNull
        @Override
        public RiskHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            View inflate = LayoutInflater.from(RiskDealActivity.this).inflate(R.layout.item_risk_deal, parent, false);
            return new RiskHolder(inflate);
        }

        @Override
        public void onBindViewHolder(@NonNull RiskHolder holder, int position) {
            holder.setData(datas.get(position));
        }

        @Override
        public int getItemCount() {
            return datas.size();
        }
    }

    class RiskHolder extends RecyclerView.ViewHolder {
        RecyclerView rv_item_list;
        ItemInputView iivDealResult, iivNote;
        /**
         * Nested list of the group's warnings. It is created once per holder and gets new items on
         * each bind.
         */
        RiskWarningListAdapter adapter;
        TextWatcher noteWatcher;

        public RiskHolder(@NonNull View itemView) {
            super(itemView);
            rv_item_list = itemView.findViewById(R.id.rv_item_list);
            iivDealResult = itemView.findViewById(R.id.iivDealResult);
            iivNote = itemView.findViewById(R.id.iivNote);
            adapter = new RiskWarningListAdapter(RiskDealActivity.this, false,true);
            rv_item_list.setLayoutManager(new LinearLayoutManager(RiskDealActivity.this));
            rv_item_list.setAdapter(adapter);

        }

        public void setData(List<PostRiskListBody> data) {
            String genKey = getGenKey(data.get(0));
            PostWarningSolveBean defaultSelect=requestList.get(genKey);
            // Holders are reused for other groups, so the old watcher is removed first. Otherwise
            // typing would also write the note into the request of a group bound earlier.
            if (noteWatcher!=null){
                iivNote.getEtCenter().removeTextChangedListener(noteWatcher);
            }
            noteWatcher=new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                }

                @Override
                public void onTextChanged(CharSequence s, int start, int before, int count) {

                }

                @Override
                public void afterTextChanged(Editable s) {
                    // Replaces the remark with the full text on every change, so the request
                    // always holds the latest note.
                    defaultSelect.setRemark(iivNote.getInputText());
                }
            };
            iivNote.getEtCenter().addTextChangedListener(noteWatcher);
            // The result text and the chooser are set up only when the group has a request, and
            // init creates one for every group.
            if (defaultSelect!=null){
                iivDealResult.setText(defaultSelect.getSolutionText());
                // Read at bind time. getSolutionSuccess rebinds after storing the fetched list, so
                // the click uses that list.
                List< GetRiskSolutionBody> solutionBodies = defaultSelect.getSolutionBodies();
                iivDealResult.setOnTextClickListener(v -> {
                    // Opens the chooser for a result with REQUEST_RISKDEAL and passes genKey as
                    // targetCard, which onActivityResult uses to find this group again.
                    LaunchUtil.launchActivity(RiskDealActivity.this, DealChooseActivity.class, DealChooseActivity.buildBundle(solutionBodies,defaultSelect.getDefaultSelected(),genKey),REQUEST_RISKDEAL);
                });
            }
            adapter.setItems(data);
            adapter.notifyDataSetChanged();
        }
    }
}
