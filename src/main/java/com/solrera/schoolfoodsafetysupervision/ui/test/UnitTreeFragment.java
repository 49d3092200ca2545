/*
 * Fragment that requests the unit tree through getAdminUnitTree once, in init, and gives the child
 * nodes of the returned body to the tree list. setListener is empty, so the fragment registers no
 * listeners of its own.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFragment;
import com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview.UnitTreeRecyclerView;

import android.util.Log;

import rx.Observer;

public class UnitTreeFragment extends BaseFragment {

    @Override
    public void init() {
        // The observer below captures this local, so onNext can fill the list whenever a body
        // arrives.
        UnitTreeRecyclerView rv_list = findView(R.id.rv_list);


        // onCompleted does nothing and onError only logs, so the list is filled only from onNext.
        Http.BaseService.getAdminUnitTree().subscribe(new Observer<GetUnitTreeBody>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                Log.e("UnitTreeFragment", "Failed to load unit tree", e);
            }

            @Override
            public void onNext(GetUnitTreeBody getUnitTreeBody) {
                // Only the body's children become the data source. The top-level body itself is
                // not shown as a row.
                rv_list.setDataSource(getUnitTreeBody.getChildren());
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_unit_tree;
    }

    @Override
    public void setListener() {

    }
}
