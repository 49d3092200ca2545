/*
 * Shows the list of information items for one type. The type id comes from the fragment arguments.
 * A ListGroupPresenter joins a recycler list, a loading page, an adapter and an InfoListManager
 * for that id into one view, which is placed in the content layout.
 */
package com.solrera.schoolfoodsafetysupervision.ui.info;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.solrera.library.listview.ListGroupPresenter;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.InfoListManager;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.InfoListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;

public class NewsFragment extends BaseFuncFragment {

    private RecycleListViewImpl recycleListView;
    private InfoListAdapter mInfoListAdapter;
    private ListGroupPresenter presenter;
    private InfoListManager manager;
    private RelativeLayout rlContent;
    private int typeId;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_news_content;
    }

    @Override
    public void getExtra() {
        // Reads the id that TabFragmentAdapter stores under "type", and falls back to 0 when the
        // key is absent.
        typeId = getArguments().getInt("type", 0);
    }

    @Override
    public void init() {
        rlContent = (RelativeLayout) findView(com.solrera.libhikvision.R.id.rlContent);

        recycleListView = new RecycleListViewImpl(false, true, false);
        LoadingPage loadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);

        mInfoListAdapter = new InfoListAdapter(getActivity());
        // The clicked view's tag is cast to InfoBean, so the adapter's item views must carry that
        // tag.
        mInfoListAdapter.setOnItemClickListener(view -> {
            InfoBean infoBean = (InfoBean) view.getTag();
            LaunchUtil.launchShareWeb(getActivity(), infoBean);
        });
        // The manager is keyed by typeId, so getExtra must have run before this point; otherwise
        // the list is built for type 0.
        manager = new InfoListManager(typeId);

        presenter = ListGroupPresenter.create(getActivity(), recycleListView, manager, mInfoListAdapter, loadingPage);

        rlContent.addView(presenter.getRootView(), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void setListener() {
    }
}
