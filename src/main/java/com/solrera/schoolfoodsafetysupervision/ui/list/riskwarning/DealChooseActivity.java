/*
 * Lets the user pick one handling solution from a list and returns it to the caller as an activity
 * result. A caller builds the launch extras with buildBundle, then reads back selectSolutionInfo
 * and targetCard when the result code is RESULT_DEAL_CHOOSE. targetCard is passed back unchanged,
 * so the caller knows which entry the choice belongs to. DealChooseAdapter shows the list, is
 * given the current selection, and holds the index that submit reads.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.riskwarning;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskSolutionBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.DealChooseAdapter;

import java.io.Serializable;
import java.util.List;

public class DealChooseActivity extends BaseTitleBarActivity {
    /**
     * getExtra reads the same keys written here, so both must change together. The list is cast to
     * Serializable, so it must be a serializable List such as ArrayList or the cast throws.
     */
    public static Bundle buildBundle(List<GetRiskSolutionBody> solutionInfos,GetRiskSolutionBody selectSolutionInfo,String targetCard){
        Bundle bundle = new Bundle();
        bundle.putSerializable("solutionInfos", (Serializable) solutionInfos);
        bundle.putSerializable("selectSolutionInfo", selectSolutionInfo);
        bundle.putString("targetCard", targetCard);
        return bundle;
    }
    /**
     * The caller compares the result code with this value. It differs from Activity's RESULT_OK
     * and RESULT_CANCELED.
     */
    public static final int RESULT_DEAL_CHOOSE=20;
    /**
     * Filled only from the launch extras in getExtra, and init gives these fields to the adapter.
     */
    private List<GetRiskSolutionBody> solutionInfos;
    private GetRiskSolutionBody selectSolutionInfo;
    private String targetCard;
    private RecyclerView rvContent;
    private DealChooseAdapter dealChooseAdapter;
    @Override
    public void getExtra() {
        solutionInfos= (List<GetRiskSolutionBody>) getIntent().getSerializableExtra("solutionInfos");
        selectSolutionInfo= (GetRiskSolutionBody) getIntent().getSerializableExtra("selectSolutionInfo");
        targetCard= getIntent().getStringExtra("targetCard");
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText("处理方案");
    }

    @Override
    protected void init() {
        rvContent=findView(R.id.rvContent);
        dealChooseAdapter=new DealChooseAdapter(this,solutionInfos,selectSolutionInfo);
        rvContent.setLayoutManager(new LinearLayoutManager(this,LinearLayoutManager.VERTICAL,false));
        rvContent.setAdapter(dealChooseAdapter);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_deal_choose;
    }

    @Override
    protected void setListener() {
        ClickView(findView(R.id.tvSubmit))
                .subscribe(unit -> {
                    Intent data=new Intent();
                    // Without a solution list, or with an empty one, submitting does nothing and the screen stays open.
                    if (solutionInfos!=null && !solutionInfos.isEmpty()){
                        // Picks the entry at the adapter's selected index, which must be a valid
                        // position in solutionInfos.
                        data.putExtra("selectSolutionInfo",solutionInfos.get(dealChooseAdapter.getDefalultSelect()));
                        data.putExtra("targetCard",targetCard);
                        // The result is set before finish so that the caller's onActivityResult
                        // gets the data. Leaving with back returns no data and RESULT_CANCELED.
                        setResult(RESULT_DEAL_CHOOSE,data);
                        finish();
                    }
                });
    }
}
