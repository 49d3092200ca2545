/*
 * Shows an information screen that asks the presenter for info types. When the list arrives, the
 * articles of every type fill a banner carousel, and each type becomes a tab page backed by its
 * own NewsFragment. init has to run first, because it binds the banner and tab views that the
 * success callback fills.
 */
package com.solrera.schoolfoodsafetysupervision.ui.info;

import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoBean;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.Banner;
import com.solrera.schoolfoodsafetysupervision.bean.FragmentInfo;
import com.solrera.schoolfoodsafetysupervision.presenter.InfoTypePresenter;
import com.solrera.schoolfoodsafetysupervision.ui.info.menu.TabFragmentAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.BannerLayout;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.view.IInfoTypeView;

import java.util.ArrayList;
import java.util.List;

public class InformationFragment extends BaseFuncFragment<InfoTypePresenter> implements IInfoTypeView {

  private BannerLayout mBannerLayout;
  private TabLayout tlChannelTop;

  public static InformationFragment newInstance() {
    return new InformationFragment();
  }

  @Override
  public InfoTypePresenter getPresenter() {
    // Builds a new presenter that reports back through this fragment's IInfoTypeView callbacks.
    return new InfoTypePresenter(this,getActivity());
  }

  @Override
  public int getLayoutId() {
    return R.layout.fragment_information;
  }

  @Override
  public void init() {
    mBannerLayout = (BannerLayout) findView(R.id.bannerLayout);
    tlChannelTop = (TabLayout) findView(R.id.tlChannelTop);
    // The result arrives in onGetInfoMationTypeSuccess, so the views above must already be bound
    // before this query starts.
    mPresenter.queryInformationTypeByTargetId("13");
  }


  private void initChannel(List<InfoType> infoTypeList) {
    TabFragmentAdapter adapter = new TabFragmentAdapter(getFragmentList(infoTypeList),
        getChildFragmentManager(), getActivity());
    ViewPager vpContent = (ViewPager) findView(R.id.pagerContent);
    vpContent.setAdapter(adapter);
    // Linking the tabs to the pager makes each tab take its label from the adapter's page title,
    // which is the type's name.
    tlChannelTop.setupWithViewPager(vpContent);
  }

private List<FragmentInfo> getFragmentList(List<InfoType> infoTypeList) {

  List<FragmentInfo> fragments = new ArrayList<>();

  for (InfoType infoType : infoTypeList) {
    // Each info type gets a new NewsFragment, in list order, so an empty type list gives a pager
    // with no pages.
    fragments.add(new FragmentInfo(new NewsFragment(), infoType.name,infoType.id));
  }

  return fragments;
}
  @Override
  public void setListener() {
  }

  @Override
  public void onGetInfoMationTypeSuccess(List<InfoType> infoTypeList) {
    initBanner(infoTypeList);
    initChannel(infoTypeList);
  }

  private void initBanner(List<InfoType> infoTypeList) {
    List<Banner> bannerList = new ArrayList<>();
    for (InfoType infoType : infoTypeList) {
      // Every article of every type becomes one slide, so the carousel mixes items from all tabs
      // in type order.
      for (InfoBean infoBean : infoType.informations) {
        // image paths are relative to the news server
        bannerList.add(new Banner("http://info-server.example:9089" + infoBean.imgUrl,
            infoBean.jumpLink,
            infoBean.title,
            infoBean.summary));
      }
    }

    mBannerLayout.setViewUrls(bannerList);
    // A click rebuilds an InfoBean from the clicked banner's fields and opens it in the share web
    // page.
    mBannerLayout.setOnBannerItemClickListener(banner -> LaunchUtil.launchShareWeb(getActivity(),
        new InfoBean(banner.bannerSummary, banner.bannerTitle, banner.bannerUrl, banner.bannerImage)));

  }
}
