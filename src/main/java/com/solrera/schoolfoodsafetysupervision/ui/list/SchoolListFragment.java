/*
 * Builds the school list home screen: a title, an info banner, a four-card summary grid, a risk
 * indicator and a filterable list of schools. init finds the views and starts presenter requests
 * whose results come back through the ISchoolListView callbacks (banner, summary grid, risk
 * colour, unit tree). Filtering works through one shared SchoolManager selection. The sort, type,
 * filter and supervising-unit pop views and the search box each replace that selection and call
 * presenter.onRefresh to reload. Tapping a school records it as the current unit, posts a
 * supervision record and opens SchoolFragment. onResume clears the current school again.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list;

import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.listview.DividerDecoration;
import com.solrera.library.listview.listview.RecycleListViewImpl;
import com.solrera.library.util.KeyboardUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupervisionBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalAdminBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostScoreRankingBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.Banner;
import com.solrera.schoolfoodsafetysupervision.bean.IndexTopItemInfo;
import com.solrera.schoolfoodsafetysupervision.group.LoadingPage;
import com.solrera.schoolfoodsafetysupervision.group.Scene;
import com.solrera.schoolfoodsafetysupervision.manager.KeyModel;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.manager.list.SchoolManager;
import com.solrera.schoolfoodsafetysupervision.presenter.SchoolListPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.IndexTopItemAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.SchoolListAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.BannerLayout;
import com.solrera.schoolfoodsafetysupervision.ui.widget.MaterialSearchView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.SchoolSortPopView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.wheel.RadarView;
import com.solrera.schoolfoodsafetysupervision.utils.CurrentSchoolUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.ISchoolListView;
import com.solrera.schoolfoodsafetysupervision.widget.list.ListGroupPresenter4;

import java.util.ArrayList;
import java.util.List;

public class SchoolListFragment extends BaseFuncFragment<SchoolListPresenter> implements ISchoolListView {

    private BannerLayout mBannerLayout;
    private ListGroupPresenter4 presenter;
    private SchoolListAdapter mSchoolListAdapter;

    private SchoolManager manager;

    /**
     * Four filter pop views; picking an entry in any one of them clears the selected state of the
     * other three, so only one criterion shows as active at a time.
     */
    SchoolSortPopView pop_fliter,pop_sort,pop_type,pop_supervise;
    private TextView tvTitle,tvTop10,tvSecurity;
    private RecycleListViewImpl recycleListView;
    private FrameLayout flToggleLayout;
    /**
     * Declared but never read or assigned in this class.
     */
    private int[] top10,filter;
    private RecyclerView rvTop;
    private RadarView rvRisk;

    private MaterialSearchView mSearchView;

    public SchoolListFragment(){

    }

    public static SchoolListFragment newInstance(){
        return new SchoolListFragment();
    }

    @Override
    public SchoolListPresenter getPresenter() {
        return new SchoolListPresenter(this, getActivity());
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_school_list;
    }

    @Override
    public void init() {
        pop_fliter = findView(R.id.pop_fliter);
        pop_sort   = findView(R.id.pop_sort  );
        pop_type   = findView(R.id.pop_type);
        pop_supervise = findView(R.id.pop_supervise);
        tvTitle    = findView(R.id.tvTitle);
        mBannerLayout   = findView(R.id.bannerLayout);
        flToggleLayout  = findView(R.id.flToggleLayout);
        mSearchView     = findView(R.id.mSearchView);
        rvTop           = findView(R.id.rvTop);
        tvSecurity      = findView(R.id.tvSecurity);
        rvRisk          = findView(R.id.rvRisk);

        tvTitle.setText(UserManager4.getAppTitle());
        // The numeric user type is turned into a string by appending "" so it can be matched
        // against the string cases in setUpViewByAuth.
        setUpViewByAuth(UserManager4.getTokenInfo().getTokenDetail().getUserType()+"");
        mPresenter.queryInformationTypeByTargetId("13");

        // The unit tree arrives in onGetAdminUnitTree, which fills pop_supervise.
        mPresenter.getAdminUnitTree();
        initTopView();
        initSchoolList();

        // This check runs after setUpViewByAuth, so its result decides the final visibility of
        // rvRisk even when the user-type switch already hid it.
        if(AuthManager.getInstance().hasBothRiskWarning()){
            rvRisk.setVisibility(View.VISIBLE);
        }else{
            rvRisk.setVisibility(View.GONE);
        }
    }

    private void initTopView(){
        mPresenter.getMainData();
    }

    /**
     * Creates the shared manager, adapter and list presenter that the filter, search and unit-tree
     * callbacks later use. The list's root view is added into rlContent at full width and wrapped
     * height.
     */
    private void initSchoolList(){
        recycleListView = new RecycleListViewImpl<>(false,true,false);
        RelativeLayout rlContent = findView(com.solrera.libhikvision.R.id.rlContent);
        LoadingPage mLoadingPage = new LoadingPage(getActivity(), Scene.DEFAULT);
        mSchoolListAdapter       = new SchoolListAdapter(getActivity());

        // The row's tag is cast to PostScoreRankingBody; a row whose tag is of another type would
        // throw a ClassCastException here.
        mSchoolListAdapter.setOnItemClickListener(itemView -> {
            UserManager4.setUnitId(((PostScoreRankingBody) itemView.getTag()).getUnitId(),
                    ((PostScoreRankingBody) itemView.getTag()).getUnitName());
            PostSupervisionBean postSupervisionBean = new PostSupervisionBean();
            postSupervisionBean.setUnitId(((PostScoreRankingBody) itemView.getTag()).getUnitId());
            postSupervisionBean.setSupervisionUnitId(UserManager4.getAdminUnitId());
            postSupervisionBean.setSupervisionUserId(UserManager4.getUserInfo().getId());
            // The supervision post is subscribed with no result handlers, and the screen change on
            // the next line does not wait for it.
            Http.RiskService.postSupervision(postSupervisionBean).subscribe();
            LaunchUtil.launchFragment(SchoolFragment.class.getName());
        });

        manager = new SchoolManager();

        presenter = ListGroupPresenter4.create(getActivity(),recycleListView,manager,mSchoolListAdapter,mLoadingPage);
        rlContent.addView(presenter.getRootView(),new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.WRAP_CONTENT));

    }

    /**
     * User types "0", "1", "2" and "4" request the risk total, which later colours rvRisk through
     * onGetRiskListSuccess. Any other value hides rvRisk. flToggleLayout is made visible in every
     * case.
     */
    private void setUpViewByAuth(String userType){
        switch (userType){
            case "0":
            case "1":
            case "2":
            case "4":
                mPresenter.getRiskTotal();
                break;
            default:
                rvRisk.setVisibility(View.GONE);
                break;
        }
        flToggleLayout.setVisibility(View.VISIBLE);
    }
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The sort, type and filter callbacks all follow the same order: clear the other pop
        // views, store the chosen KeyModel as the manager's selection, show its value on the
        // adapter, then refresh. The refresh comes last so the reload uses the new selection.
        pop_sort.setData(SchoolManager.getList01(),itemInfo -> {
            pop_type.clearSeletedStatus();
            pop_fliter.clearSeletedStatus();
            pop_supervise.clearSeletedStatus();
            manager.setSelected((KeyModel) itemInfo);
            mSchoolListAdapter.setFilterName(itemInfo.value);
            presenter.onRefresh();
        });

        pop_type.setDataType(SchoolManager.getList02(),itemInfo -> {
            pop_sort.clearSeletedStatus();
            pop_fliter.clearSeletedStatus();
            pop_supervise.clearSeletedStatus();

            manager.setSelected((KeyModel) itemInfo);
            mSchoolListAdapter.setFilterName(itemInfo.value);
            presenter.onRefresh();
        });
        pop_fliter.setDataTwoClumn(SchoolManager.getList03(),itemInfo -> {
            pop_sort.clearSeletedStatus();
            pop_type.clearSeletedStatus();
            pop_supervise.clearSeletedStatus();
            manager.setSelected((KeyModel) itemInfo);
            mSchoolListAdapter.setFilterName(itemInfo.value);
            presenter.onRefresh();
        },itemInfo->{
            mSchoolListAdapter.setSuperviseType((KeyModel) itemInfo);
        });
    }

    @Override
    public void setListener() {
        //搜索
        mSearchView.setSearchAction();
        // Only the search and next IME actions run a search; returning true consumes them. Any
        // other action returns false so the default editor handling still applies.
        mSearchView.setOnEditorActionListener((textView, i, keyEvent) -> {
            if (i == EditorInfo.IME_ACTION_SEARCH || i == EditorInfo.IME_ACTION_NEXT) {
                KeyboardUtils.hideSoftInput(getActivity());
                // The typed text becomes a unitName selection that replaces any pop-view choice.
                // The pop views' selected state and the adapter's filter name are left as they
                // were.
                KeyModel selecteItemInfo = new KeyModel(SchoolManager.TypeEnum.unitName
                        ,textView.getText().toString());
                manager.setSelected(selecteItemInfo);

                presenter.onRefresh();
                return true;
            }
            return false;
        });
        ClickView(rvRisk).subscribe(nothing -> {
            LaunchUtil.launchActivity(getActivity(),
                    WarningHintActivity.class,WarningHintActivity.buildBundle(""));
        });
        ClickView(findView(R.id.rlSearch)).subscribe(o->{
            mSearchView.showSearch();
        });


    }



    @Override
    public void onResume() {
        super.onResume();
        // This runs on every resume, including the return from SchoolFragment after a row tap set
        // the current unit.
        CurrentSchoolUtils.clearCurrentSchool();
    }

    @Override
    public void onGetRiskListSuccess(int total) {

        int color;
        if(total>0){
            color = getResources().getColor(R.color.theme_yellow_warning);
        }else{
            color = getResources().getColor(R.color.theme_blue_main);
        }
        rvRisk.setColor(color);
    }

    @Override
    public void onGetInformationTypeSuccess(List<InfoType> infoTypes) {
        initBanner(infoTypes);
    }

    /**
     * Fills the two-column grid with four cards, so they lay out as two rows of two. Each call
     * adds another pair of item decorations to rvTop.
     */
    @Override
    public void onGetMainDataSuccess(GetRiskTotalAdminBody data) {
        tvSecurity.setText(data.getIndexLabel());
        rvTop.setLayoutManager(new GridLayoutManager(getContext(),2));
        rvTop.addItemDecoration(new DividerDecoration(getContext(),0,1, getContext().getResources().getColor(R.color.theme_gray_line)));
        rvTop.addItemDecoration(new DividerDecoration(getContext(),1,1, getContext().getResources().getColor(R.color.theme_gray_line)));
        List<IndexTopItemInfo> itemInfos = new ArrayList<>();

        itemInfos.add(new IndexTopItemInfo("检测",data.getMaterialInspectionPassRate(),
                spannableStringInit("合格率 ",data.getMaterialInspectionPassRate()+"","%",getResources().getColor(R.color.theme_blue_main)),
                spannableStringInit("共检测\n",data.getMaterialInspection()+"","次",getResources().getColor(R.color.theme_blue_main)),
                getResources().getColor(R.color.theme_green_right),
                getResources().getDrawable(R.mipmap.ic_top_check)));

        // This holds a colour resource id, not a colour; it is resolved with getColor below. The
        // storage card's accent is red whenever the count of monitored days is above zero, and
        // blue otherwise.
        int topColor = data.getStorageEnvTotalDay()>0? R.color.theme_red_error : R.color.theme_blue_main;
        itemInfos.add(new IndexTopItemInfo("仓储",data.getStorageEnvPassRate(),
                spannableStringInit("异常 ",data.getStorageEnvFail()+"","所",getResources().getColor(R.color.theme_blue_main)),
                spannableStringInit("共监测\n",data.getStorageEnvTotalDay()+"","天",getResources().getColor(R.color.theme_blue_main)),
                getResources().getColor(topColor),
                getResources().getDrawable(R.mipmap.ic_top_warehouse)));


        itemInfos.add(new IndexTopItemInfo("消毒",data.getDisinfectPassRate(),
                spannableStringInit("达标率 ",data.getDisinfectPassRate()+"","%",getResources().getColor(R.color.theme_blue_main)),
                spannableStringInit("正常运行\n",data.getDisinfectPass()+"","所",getResources().getColor(R.color.theme_blue_main)),
                getResources().getColor(R.color.theme_blue_main),
                getResources().getDrawable(R.mipmap.ic_top_disinfect)));


        itemInfos.add(new IndexTopItemInfo("人员",data.getPersonHealthPassRate(),
                spannableStringInit("信息异常 ",data.getPersonHealthFail()+"","人",getResources().getColor(R.color.theme_blue_main)),
                spannableStringInit("总共\n",data.getPerson()+"","人",getResources().getColor(R.color.theme_blue_main)),
                getResources().getColor(R.color.theme_blue_main),
                getResources().getDrawable(R.mipmap.ic_top_human)));

        IndexTopItemAdapter adapter = new IndexTopItemAdapter(getContext(),itemInfos);
        rvTop.setAdapter(adapter);
    }

    @Override
    public void onGetAdminUnitTree(List<GetUnitTreeBody> body) {
        // Choosing a unit stores an adminUnitId selection carrying the unit's name and id. Unlike
        // the other pop views, it does not update the adapter's filter name.
        pop_supervise.setUnitTreeData(body,itemInfo->{
            pop_sort.clearSeletedStatus();
            pop_type.clearSeletedStatus();
            pop_fliter.clearSeletedStatus();
            manager.setSelected(new KeyModel(SchoolManager.TypeEnum.adminUnitId,itemInfo.getName(),itemInfo.getId()));
            presenter.onRefresh();
        });
    }

    /**
     * Joins the three parts and colours only the middle one. For example, with a 4-character first
     * part and "98" as the middle part, the span covers indices 4 to 6, leaving the prefix and the
     * suffix in the default colour. An empty middle part gives a zero-length span.
     */
    private SpannableString spannableStringInit(String one, String two,String three, int color){
        int oneb = one.length();
        int count = two.length();
        String count2 = new StringBuffer().append(one).append(two).append(three).toString();
        SpannableString spannableString = new SpannableString(count2);
        spannableString.setSpan(new ForegroundColorSpan(color),oneb,
                oneb + count, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }

    /**
     * Flattens the information items of every type, in list order, into one banner list. Each
     * image path is appended to a fixed host prefix.
     */
    private void initBanner(List<InfoType> data){
        List<Banner> banners = new ArrayList<>();
        for (InfoType infoType : data) {
            for (InfoBean infoBean : infoType.informations) {
                banners.add(new Banner("http://newsplatform.example:9089" + infoBean.imgUrl, infoBean.jumpLink, infoBean.title, infoBean.summary));
            }
        }
        mBannerLayout.setViewUrls(banners);
        // A tapped banner is turned back into an InfoBean built from its summary, title, link and
        // image, and then opened in the share web view.
        mBannerLayout.setOnBannerItemClickListener(banner ->
                LaunchUtil.launchShareWeb(getActivity(),
                        new InfoBean(banner.bannerSummary, banner.bannerTitle, banner.bannerUrl, banner.bannerImage)));
    }
}
