/*
 * Shows the user's supervised units as map markers, with a non-looping card banner and a set of
 * filters over the same units. init binds the views and requests data through
 * mPresenter.getIndex(). The unit list arrives in onSuccess, which stores it in body, adds one
 * marker per unit that has a latitude, and fills the banner and the search suggestions. Each
 * filter toggle, and each change in the type chips, updates a flag and calls reSelectedMark, which
 * removes the markers tracked in allTemp and rebuilds the markers and the banner from a filtered
 * copy of body. loadAreaData builds an area tree off the main thread; picking an area runs an AMap
 * district search and moves the camera, and the lifecycle overrides pass each event on to the
 * MapView.
 */
package com.solrera.schoolfoodsafetysupervision.ui.mapunit;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.CustomMapStyleOptions;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.solrera.library.util.KeyboardUtils;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMapUnitListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUserDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.App;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncFragment;
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoAreaImpl;
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfoList;
import com.solrera.schoolfoodsafetysupervision.enums.MapUnitEnum;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.presenter.MapUnitPresenter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.MapUnitTypeAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.UnitMapAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.UnitMapAdatper2;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfModifiedRecordActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordEvidenceActivity;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordListActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.AllShowAutoCompleteTextView;
import com.solrera.schoolfoodsafetysupervision.ui.widget.PpwMapAreaTree;
import com.solrera.schoolfoodsafetysupervision.utils.AreaUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthEnum;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;
import com.solrera.schoolfoodsafetysupervision.view.IMapUnitFragment;
import com.zhpan.bannerview.BannerViewPager;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * getPresenter builds the MapUnitPresenter from this fragment, as the IMapUnitFragment view, and
 * its hosting activity.
 */
public class MapUnitFragment extends BaseFuncFragment<MapUnitPresenter> implements IMapUnitFragment {

    TextView tv_modified_provide;
    TextView tv_modified_record;
    TextView tv_check_self_record;
    AllShowAutoCompleteTextView searchTextView;
    TextView tv_fast_check;
    TextView tv_hot;
    TextView tv_check_self_month;
    TextView tv_video;
    BannerViewPager banner_view;
    RecyclerView rv_type;
    LinearLayout ll_search;
    /**
     * Holds the full unit list from the last onSuccess. It is null until then, and reSelectedMark
     * returns early while it is null. Filtering always starts from this list, never from the
     * banner's current data.
     */
    List<GetMapUnitListBody> body;
    TextView tv_green_score, tv_red_score, tv_yellow_score;
    CardView cv_selector_first, cv_selector_second;
    ImageView iv_selector, iv_control;
    ImageView iv_locate;
    ImageView iv_title;
    MapView mapView;
    TextView tv_title;
    /**
     * Root node of the area tree that loadAreaData builds from the user's center adcode.
     */
    IPickInfoAreaImpl rootArea;
    /**
     * Assigned in loadAreaData's onNext. That is the same call that installs the cv_area click
     * handler which shows this popup.
     */
    PpwMapAreaTree dialog;
    /**
     * Starting empty list for imageAdapter. onSuccess later hands the adapter the loaded list
     * through setmImgList.
     */
    private ArrayList<GetMapUnitListBody> imgList;
    /**
     * Receives the unit list in onSuccess. The banner itself uses its own UnitMapAdatper2
     * instance.
     */
    UnitMapAdapter imageAdapter;
    /**
     * Each of these four flags mirrors the selected state of its toggle view. While a flag is
     * true, only units whose matching boolean getter returns true pass reSelectedMark.
     */
    private boolean materialInspection = false;
    private boolean socialComment = false;
    private boolean checkRecord = false;
    private boolean videoArea = false;
    /**
     * Holds every marker added by setUnitMarker, each carrying its GetMapUnitListBody as the
     * marker object. reSelectedMark uses it to remove markers, and the marker click handler uses
     * it to shrink the icons of the other units.
     */
    private List<Marker> allTemp = new ArrayList<>();
    /**
     * Set only by the three score toggles. It is compared with MapUnitEnum.getScoreTypeByScore in
     * isTargetScore.
     */
    private int scoreType = -1;                         //0绿,1黄,2红,-1不筛选
    /**
     * The area picked in the popup. searchDistrict reads its display string and unique id, so it
     * must be set before that search runs.
     */
    IPickInfoAreaImpl selectedArea;

    public static MapUnitFragment newInstance() {
        return new MapUnitFragment();
    }

    @Override
    protected MapUnitPresenter getPresenter() {
        return new MapUnitPresenter(this, getActivity());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    //地图自定义样式文件目录
    public static File getMapStyleDir() {
        File mapDir = new File(App.app.getExternalFilesDir(null), "amap");
        if (!mapDir.exists()) {
            mapDir.mkdir();
        }
        return mapDir;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The custom style is switched on with setEnable(true), so the map loads its style from
        // the two files in getMapStyleDir. mapView.onCreate must get savedInstanceState so the
        // MapView can restore its state; the lifecycle overrides at the end of the class pair with
        // this call.
        mapView = findView(R.id.map);
        AMap aMap = mapView.getMap();
        CustomMapStyleOptions options = new CustomMapStyleOptions();
        options.setEnable(true);
        options.setStyleDataPath(getMapStyleDir().getAbsolutePath() + "/style.data");
        options.setStyleExtraPath(getMapStyleDir().getAbsolutePath() + "/style_extra.data");
        aMap.setCustomMapStyle(options);
        aMap.getUiSettings().setLogoBottomMargin(-50);//隐藏logo
        aMap.getUiSettings().setZoomControlsEnabled(false);
        // Info windows go through MyInfoWindowAdapter, but setUnitMarker turns info windows off on
        // each unit marker.
        aMap.setInfoWindowAdapter(new MyInfoWindowAdapter(getContext()));
        mapView.onCreate(savedInstanceState);

        // The first camera position centers on the affiliated unit's center coordinates at zoom
        // 10, with no tilt or bearing. Coordinates that don't parse fall back to the constants in
        // getLatitude and getLongitude.
        GetUserDetailBody utBody = UserManager4.getUserInfo();
        GetUserDetailBody.AffiliatedUnitBean affiliatedUnit = utBody.getAffiliatedUnit();
        CameraPosition cameraPosition = new CameraPosition(
                new LatLng(getLatitude(affiliatedUnit.getCenterLatitude()), getLongitude(affiliatedUnit.getCenterLongitude())), 10, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    public void init() {
        tv_modified_provide = findView(R.id.tv_modified_provide);
        tv_modified_record = findView(R.id.tv_modified_record);
        tv_check_self_record = findView(R.id.tv_check_self_record);
        searchTextView = findView(R.id.autoTextView);
        ll_search = findView(R.id.ll_search);
        tv_fast_check = findView(R.id.tv_fast_check);
        tv_hot = findView(R.id.tv_hot);
        tv_check_self_month = findView(R.id.tv_check_self_month);
        tv_video = findView(R.id.tv_video);
        tv_green_score = findView(R.id.tv_green_score);
        tv_yellow_score = findView(R.id.tv_yellow_score);
        tv_red_score = findView(R.id.tv_red_score);
        cv_selector_second = findView(R.id.cv_selector_second);
        cv_selector_first = findView(R.id.cv_selector_first);
        iv_locate = findView(R.id.iv_locate);
        iv_control = findView(R.id.iv_control);
        iv_selector = findView(R.id.iv_selector);
        tv_title = findView(R.id.tv_title);
        iv_title = findView(R.id.iv_title);
        banner_view = findView(R.id.banner_view);
        rv_type = findView(R.id.rv_type);

        // The results come back through onSuccess, which uses imageAdapter and banner_view as set
        // up below.
        mPresenter.getIndex();

        imgList = new ArrayList<>();
        imageAdapter = new UnitMapAdapter(getContext(), imgList);
        banner_view.setAdapter(new UnitMapAdatper2(getContext(), new ArrayList()))
                .setPageStyle(8)
                .setPageMargin(getResources().getDimensionPixelOffset(R.dimen.dp_5))
                .setRevealWidth(getResources().getDimensionPixelOffset(R.dimen.dk_dp_10))
                .setIndicatorSlideMode(4)
                .setIndicatorVisibility(View.GONE)
                .setCanLoop(false)
                .create();

        // One chip is built for each MapUnitEnum value. The selection state lives in each
        // constant's isSelected field, which notSelectedUnitType and isTargetUnitType read. After
        // the adapter's onChange, reSelectedMark refilters.
        MapUnitTypeAdapter adapter = new MapUnitTypeAdapter(Arrays.asList(MapUnitEnum.values()), getContext());
        rv_type.setAdapter(adapter);
        loadAreaData();
        adapter.setTypeSelectedListener(new MapUnitTypeAdapter.OnTypeSelectedListener() {
            @Override
            public void onChange() {
                reSelectedMark();
            }
        });
    }

    /**
     * Rebuilds the markers and the banner from body using every active filter. For example, with
     * videoArea true and scoreType 0, a unit with a video area and a score class of 0 is kept,
     * while a unit with a video area and a class of 2 is dropped.
     */
    private void reSelectedMark() {
        if (body == null) {
            return;
        }
        //清除之前的图标
        for (Marker marker : allTemp) {
            marker.remove();
        }
        List<GetMapUnitListBody> result = new ArrayList<>();

        // A unit is kept only if it passes all six tests, so the filters combine with AND. While no
        // type is selected, every type passes.
        for (GetMapUnitListBody unitBody : body) {
            if (isTargetUnitType(MapUnitEnum.getMapUnitByType(unitBody.getUnitType()))) {
                if (isTargetScore(unitBody.getTotalScore())) {
                    if (isTargetVideo(unitBody)) {
                        if (isTargetMaterialInspection(unitBody)) {
                            if (isTargetSocialComment(unitBody)) {
                                if (isTargetCheckRecord(unitBody)) {
                                    result.add(unitBody);
                                }
                            }
                        }
                    }
                }
            }
        }
        //未筛选任何类型, 未筛选任何评分, 视频不筛选, 快速检查不筛选, 热点投诉不筛选, 自查记录不筛选
        if (notSelectedUnitType() && scoreType == -1 && !videoArea && !materialInspection && !socialComment && !checkRecord) {
            result.clear();
            result.addAll(body);
        }
        // The page callback captures this call's result list, so a page index is looked up in the
        // same list the banner was just given.
        banner_view.refreshData(result);
        banner_view.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // An empty result gives an empty banner, so there is no item to look up.
                if (result.isEmpty()) {
                    return;
                }
                setSelectedMarker(result.get(position));
            }

        });
        // When nothing matches, no markers are added and the camera stays where it was.
        if (result.isEmpty()) {
            return;
        }

        for (GetMapUnitListBody unitBody : result) {
            setUnitMarker(unitBody);
        }
        // The first match gets focus: setSelectedMarker moves the camera to it at zoom 12.
        setSelectedMarker(result.get(0));
    }

    /**
     * Scans every MapUnitEnum constant and returns true only when none is selected.
     * isTargetUnitType calls it once for each unit, so each filter pass walks the enum once per
     * unit.
     */
    private boolean notSelectedUnitType() {
        for (MapUnitEnum type : MapUnitEnum.values()) {
            if (type.isSelected) {
                return false;
            }
        }
        return true;
    }

    /**
     * The four flag tests all follow one pattern. An inactive flag lets every unit through, and an
     * active one keeps only units whose matching getter is true.
     */
    private boolean isTargetCheckRecord(GetMapUnitListBody unitBody) {
        if (checkRecord) {              //自查记录
            return unitBody.isCheckRecord();
        }
        return true;
    }

    private boolean isTargetSocialComment(GetMapUnitListBody unitBody) {
        if (socialComment) {              //热点投诉
            return unitBody.isSocialComment();
        }
        return true;
    }

    private boolean isTargetVideo(GetMapUnitListBody unitBody) {
        if (videoArea) {              //视频巡更
            return unitBody.isVideoArea();
        }
        return true;
    }

    private boolean isTargetMaterialInspection(GetMapUnitListBody unitBody) {
        if (materialInspection) {              //快速检查
            return unitBody.isMaterialInspection();
        }
        return true;
    }


    /**
     * A scoreType of -1 passes every score. Otherwise the score is mapped to its class (0 green, 1
     * yellow, 2 red) and must equal scoreType exactly.
     */
    private boolean isTargetScore(double score) {
        if (scoreType == -1) {
            return true;
        } else {
            return scoreType == MapUnitEnum.getScoreTypeByScore(score);
        }
    }

    /**
     * A unit passes when no chip is selected at all, or when the enum for its own type is
     * selected.
     */
    private boolean isTargetUnitType(MapUnitEnum unitType) {
        return notSelectedUnitType() || unitType.isSelected;
    }

    /**
     * AreaUtils.getInstance() is first called on an io thread, and onNext then runs on the main
     * thread, where it touches the views. onError only prints the stack trace, which leaves the
     * area title and popup unset.
     */
    private void loadAreaData() {
        Observable.just("")
                .subscribeOn(Schedulers.io())
                .flatMap(new Func1<String, Observable<AreaUtils>>() {
                    @Override
                    public Observable<AreaUtils> call(String s) {
                        AreaUtils utils = AreaUtils.getInstance();
                        return Observable.just(utils);
                    }
                })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<AreaUtils>() {
                    @Override
                    public void onCompleted() {
                        LogUtil.e("========================设置完成。。。。。。。。");
                    }

                    @Override
                    public void onError(Throwable e) {
                        e.printStackTrace();
                    }

                    @Override
                    public void onNext(AreaUtils areaUtils) {
                        GetUserDetailBody userBody = UserManager4.getUserInfo();
                        IPickerInfoList list;
                        // centerAdcode may hold several codes separated by commas, and only the
                        // first one is used. For example, "X,Y" splits into ["X","Y"], and the
                        // child list of "X" is loaded.
                        String centerAdcode = userBody.getAffiliatedUnit().getCenterAdcode();
                        if (centerAdcode.contains(",")) {
                            String[] arr = centerAdcode.split(",");
                            list = AreaUtils.getInstance().getTargetCodeChildList(arr[0]);
                        } else {
                            list = AreaUtils.getInstance().getTargetCodeChildList(centerAdcode);
                        }
                        // Without a child list, no title is set and no popup is built, so taps on
                        // cv_area do nothing.
                        if (list == null) {
                            return;
                        }
                        List<IPickInfoAreaImpl> dataList = new ArrayList<>();
                        // The root wraps the whole list. It is opened with setClose(false) and is
                        // the only top-level entry, so the default selection at index 0 is the
                        // root.
                        IPickInfoAreaImpl rootInfo = new IPickInfoAreaImpl(list);
                        rootArea = rootInfo;
                        rootInfo.setClose(false);
                        dataList.add(rootInfo);
                        tv_title.setText(list.getDisplayStr());
                        // Shows the popup tree anchored under the area card.
                        findView(R.id.cv_area)
                                .setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.showPopupWindow(findView(R.id.cv_area), dataList);
                                    }
                                });
                        dialog = new PpwMapAreaTree();
                        dialog.setData(dataList);
                        dialog.setDefaultSelected(0);
                        dialog.setOnDismissListener(() -> dialog.dismiss());

                        dialog.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // Only views whose tag is an IPickerInfoList react. That tag is
                                // stored as selectedArea, typed as IPickInfoAreaImpl, which is
                                // what searchDistrict reads.
                                if (v.getTag() instanceof IPickerInfoList) {
                                    IPickerInfoList data = (IPickerInfoList) v.getTag();
                                    // Switches the title and its arrow to the selected look before
                                    // the search starts.
                                    iv_title.setBackground(getResources().getDrawable(R.drawable.select_drop_select));
                                    tv_title.setTextColor(getResources().getColor(R.color.theme_blue_main));
                                    tv_title.setSelected(true);
                                    tv_title.setText(data.getDisplayStr());
                                    selectedArea = (IPickInfoAreaImpl) data;
                                    //调用高德的行政区划查询
                                    try {
                                        // searchDistrict declares Throwable, so a failure when
                                        // building the query is printed here and does not
                                        // propagate.
                                        searchDistrict();
                                    } catch (Throwable e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        });
                    }
                });

    }

    /**
     * Searches AMap districts by the selected area's display name, with boundaries requested, and
     * the result arrives asynchronously in the listener. The camera moves to the center of the
     * first district item returned. The zoom comes from AreaUtils.getZoomLevelByCode, keyed by the
     * area's unique id rather than by anything in the result.
     */
    final void searchDistrict() throws Throwable {
        Context context = getContext();
        DistrictSearch districtSearch = new DistrictSearch(context);
        DistrictSearchQuery districtSearchQuery = new DistrictSearchQuery();
        districtSearchQuery.setShowBoundary(true);
        districtSearchQuery.setKeywords(selectedArea.getDisplayStr());
        districtSearch.setQuery(districtSearchQuery);
        districtSearch.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult result) {
                // No match shows the msg_not_district toast and leaves the camera unchanged.
                if (result.getDistrict().isEmpty()) {
                    ToastUtil.showToast(R.string.msg_not_district);
                } else {
                    List<DistrictItem> districtList = result.getDistrict();
                    DistrictItem itemCss = districtList.get(0);
                    LatLonPoint centerLatlngPt = itemCss.getCenter();
                    LatLng latLng = new LatLng(centerLatlngPt.getLatitude(), centerLatlngPt.getLongitude());
                    float zoom = AreaUtils.getInstance().getZoomLevelByCode(selectedArea.getUniqueId());

                    CameraPosition cameraPosition = new CameraPosition(
                            latLng, zoom, 0, 0);
                    CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
                    mapView.getMap().moveCamera(cameraUpdate);
                }
            }
        });
        districtSearch.searchDistrictAsyn();
    }

    /**
     * Clears all three score toggles, so that at most one can be selected and the UI matches the
     * single scoreType value.
     */
    private void clearScoreSelected() {
        tv_green_score.setSelected(false);
        tv_red_score.setSelected(false);
        tv_yellow_score.setSelected(false);
    }

    /**
     * Wires up the navigation shortcuts gated by permissions, the search bar swap, the locate
     * button, the filter toggles, and the two dropdown panels with their overlay.
     */
    @Override
    public void setListener() {
        //业户整改情况
        tv_modified_provide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each navigation shortcut launches its screen only when AuthManager grants the
                // matching code. Without the permission, the tap does nothing.
                if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_030104)) {
                    LaunchUtil.launchActivity(CheckSelfRecordEvidenceActivity.class);
                }
            }
        });
        //业户整改记录
        tv_modified_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_030103)) {
                    CheckSelfModifiedRecordActivity.start(true);
                }
            }
        });
        //业户自查记录
        tv_check_self_record.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_030102)) {
                    CheckSelfRecordListActivity.start(true);
                }
            }
        });
        //控制任务地图----检查任务
        findView(R.id.tv_map_control_check_task)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (AuthManager.getInstance().hasByAuth(AuthEnum.CODE_030101)) {
                            LaunchUtil.launchActivity(getActivity(), CheckTaskListActivity.class);
                        }
                    }
                });
        // rv_search and ll_search take turns being shown: tvCancel brings back the collapsed
        // entry, and tapping that entry opens the search bar.
        findView(R.id.tvCancel)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        findView(R.id.rv_search).setVisibility(View.VISIBLE);
                        ll_search.setVisibility(View.GONE);
                    }
                });
        findView(R.id.rv_search)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        v.setVisibility(View.GONE);
                        ll_search.setVisibility(View.VISIBLE);
                    }
                });
        iv_locate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turns on the map's location layer with a default MyLocationStyle.
                // setSelectedMarker turns it off again whenever it focuses a unit.
                MyLocationStyle myLocationStyle = new MyLocationStyle();
                AMap aMap = mapView.getMap();
                aMap.setMyLocationStyle(myLocationStyle);
                aMap.setMyLocationEnabled(true);//地图定位到用户位置,显示定位信息
            }
        });

        // The four boolean toggles share one pattern: flip the view's selected state and its flag
        // together, then refilter.
        tv_video.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_video.isSelected()) {
                    videoArea = false;
                    tv_video.setSelected(false);
                } else {
                    videoArea = true;
                    tv_video.setSelected(true);
                }
                reSelectedMark();
            }
        });

        tv_check_self_month.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_check_self_month.isSelected()) {
                    checkRecord = false;
                    tv_check_self_month.setSelected(false);
                } else {
                    checkRecord = true;
                    tv_check_self_month.setSelected(true);
                }
                reSelectedMark();
            }
        });

        tv_hot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_hot.isSelected()) {
                    socialComment = false;
                    tv_hot.setSelected(false);
                } else {
                    socialComment = true;
                    tv_hot.setSelected(true);
                }
                reSelectedMark();
            }
        });

        tv_fast_check.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_fast_check.isSelected()) {
                    materialInspection = false;
                    tv_fast_check.setSelected(false);
                } else {
                    materialInspection = true;
                    tv_fast_check.setSelected(true);
                }
                reSelectedMark();
            }
        });
        // The score toggles act like a radio group that can be cleared. Tapping the selected one
        // resets scoreType to -1. Tapping another clears all three and selects it; for example,
        // with green selected (0), tapping yellow leaves only yellow selected with scoreType 1.
        tv_green_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_green_score.isSelected()) {
                    clearScoreSelected();
                    scoreType = -1;
                } else {
                    clearScoreSelected();
                    scoreType = 0;
                    tv_green_score.setSelected(true);
                }
                reSelectedMark();
            }
        });
        tv_yellow_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_yellow_score.isSelected()) {
                    clearScoreSelected();
                    scoreType = -1;
                } else {
                    clearScoreSelected();
                    scoreType = 1;
                    tv_yellow_score.setSelected(true);
                }
                reSelectedMark();
            }
        });
        tv_red_score.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (tv_red_score.isSelected()) {
                    clearScoreSelected();
                    scoreType = -1;
                } else {
                    clearScoreSelected();
                    scoreType = 2;
                    tv_red_score.setSelected(true);
                }
                reSelectedMark();
            }
        });

        // view_click is an overlay that is visible while either panel is open. Tapping it closes
        // both panels, clears both icon states, and hides the overlay.
        findView(R.id.view_click)
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        cv_selector_second.setVisibility(View.GONE);
                        cv_selector_first.setVisibility(View.GONE);
                        iv_selector.setSelected(false);
                        iv_control.setSelected(false);
                        v.setVisibility(View.GONE);
                    }
                });

        // Opening the first panel closes the second panel and shows the overlay, and iv_control
        // below mirrors this for the second panel. Tapping the icon of the panel that is open
        // closes it and hides the overlay.
        iv_selector.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cv_selector_first.getVisibility() == View.VISIBLE) {
                    cv_selector_first.setVisibility(View.GONE);
                    iv_selector.setSelected(false);
                    findView(R.id.view_click)
                            .setVisibility(View.GONE);
                } else {
                    iv_selector.setSelected(true);
                    iv_control.setSelected(false);
                    cv_selector_first.setVisibility(View.VISIBLE);
                    cv_selector_second.setVisibility(View.GONE);
                    findView(R.id.view_click)
                            .setVisibility(View.VISIBLE);
                }

            }
        });

        iv_control.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (cv_selector_second.getVisibility() == View.VISIBLE) {
                    cv_selector_second.setVisibility(View.GONE);
                    iv_control.setSelected(false);
                    findView(R.id.view_click)
                            .setVisibility(View.GONE);
                } else {
                    iv_control.setSelected(true);
                    iv_selector.setSelected(false);
                    cv_selector_second.setVisibility(View.VISIBLE);
                    cv_selector_first.setVisibility(View.GONE);

                    findView(R.id.view_click)
                            .setVisibility(View.VISIBLE);
                }
            }
        });
    }

    @Override
    public void onSuccess(List<GetMapUnitListBody> body) {
        this.body = body;
        List<String> searchData = new ArrayList<>();

        imageAdapter.setmImgList(body);

        for (GetMapUnitListBody heart : body) {
            searchData.add(heart.getUnitName());
            setUnitMarker(heart);
        }
        banner_view.refreshData(body);
        banner_view.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                // Here the page index is looked up in the full body list, which is what this
                // refreshData call showed.
                setSelectedMarker(body.get(position));
            }
        });
        searchTextView.setData(searchData);
        // Finds the first unit whose name equals the tapped suggestion, so with duplicate names
        // the first one wins. A unit without a latitude leaves the camera where it is.
        searchTextView.setOnItemClickListener((parent, view, position, id) -> {
            KeyboardUtils.hideSoftInput(getActivity());
            TextView tv = (TextView) view;
            for (int i = 0; i < body.size(); i++) {
                if (tv.getText().toString().equals(body.get(i).getUnitName())) {
                    setSelectedMarker(body.get(i));
                    break;
                }
            }
        });
        // Shrinks every other unit marker to its small icon, enlarges the tapped one, shows the
        // banner, and scrolls the banner to the item for that unit. Returning false leaves AMap's
        // default marker click handling in place.
        mapView.getMap().setOnMarkerClickListener(new AMap.OnMarkerClickListener() {
            @Override
            public boolean onMarkerClick(Marker marker) {
                for (Marker deleMarker : allTemp) {
                    if (deleMarker.getObject() instanceof GetMapUnitListBody) {
                        GetMapUnitListBody unit = (GetMapUnitListBody) deleMarker.getObject();
                        if (deleMarker != marker) {
                            setPicMaker(false, unit, deleMarker);
                        }
                    }
                }
                //点击图标显示banner
                banner_view.setVisibility(View.VISIBLE);
                if (marker.getObject() instanceof GetMapUnitListBody) {
                    GetMapUnitListBody unit = (GetMapUnitListBody) marker.getObject();
                    setPicMaker(true, unit, marker);
                    List<GetMapUnitListBody> data = banner_view.getData();
                    for (int i = 0; i < banner_view.getData().size(); i++) {
                        // The identity comparison works because marker objects and banner items
                        // are the same GetMapUnitListBody instances from body. A unit missing from
                        // the banner's current data just leaves the page unchanged.
                        if (data.get(i) == unit) {
                            banner_view.setCurrentItem(i);
                            return false;
                        }
                    }
                }
                return false;
            }
        });
    }


    /**
     * @param bigStatus true 大图标, false 小图标
     **/
    private void setPicMaker(boolean bigStatus, GetMapUnitListBody unit, Marker marker) {
        // Inflates a new item_map_marker_view on each call and fills in the unit name and an icon
        // chosen by unit type and score, in its big or small variant. The view is then turned into
        // the marker's bitmap icon.
        MapUnitEnum unitEnum = MapUnitEnum.getMapUnitByType(unit.getUnitType());
        View inflate = LayoutInflater.from(getContext()).inflate(R.layout.item_map_marker_view, null);
        TextView tv_title = inflate.findViewById(R.id.tv_title);
        ImageView iv_marker = inflate.findViewById(R.id.iv_marker);
        int resourcesBig = unitEnum.getBigPicByScore(unit.getTotalScore());
        int resourcesSmall = unitEnum.getSmallPicByScore(unit.getTotalScore());
        int bitMap = bigStatus ? resourcesBig : resourcesSmall;
        tv_title.setText(unit.getUnitName());
        iv_marker.setImageResource(bitMap);
        marker.setIcon(BitmapDescriptorFactory.fromView(inflate));
    }

    private void setSelectedMarker(GetMapUnitListBody body) {
        // Units with an empty latitude are skipped. The longitude is not checked, so a bad value
        // falls back through getLongitude.
        if (TextUtils.isEmpty(body.getLatitude())) {
            return;
        }
        // Turning off the location layer keeps the map focused on the chosen unit, at zoom 12
        // rather than the starting zoom of 10.
        mapView.getMap().setMyLocationEnabled(false);
        CameraPosition cameraPosition = new CameraPosition(
                new LatLng(getLatitude(body.getLatitude()), getLongitude(body.getLongitude())), 12, 0, 0);
        CameraUpdate cameraUpdate = CameraUpdateFactory.newCameraPosition(cameraPosition);
        mapView.getMap().moveCamera(cameraUpdate);

    }

    private void setUnitMarker(GetMapUnitListBody body) {
        // A marker is created only when a latitude is present. It is not draggable, starts with
        // the small icon, and carries its unit as the marker object so click handling can find it.
        if (TextUtils.isEmpty(body.getLatitude())) {
            return;
        }
        MarkerOptions options = new MarkerOptions();
        LatLng latLng = new LatLng(getLatitude(body.getLatitude()), getLongitude(body.getLongitude()));
        options.position(latLng);
        options.title(body.getUnitName());
        options.draggable(false);
        Marker marker = mapView.getMap().addMarker(options);
        setPicMaker(false, body, marker);
        marker.setObject(body);
        marker.setInfoWindowEnable(false);
        allTemp.add(marker);
    }


    /**
     * Any parse failure, including a null string or text that is not a number, returns the fixed
     * fallback latitude. For example, "31.2" gives 31.2, while "abc" gives 39.904989.
     */
    private double getLatitude(String lat) {
        try {
            return Double.parseDouble(lat);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 39.904989;
    }

    /**
     * Works the same way as getLatitude: "121.5" gives 121.5, and anything that doesn't parse
     * gives 116.405285.
     */
    private double getLongitude(String lon) {
        try {
            return Double.parseDouble(lon);
        } catch (Throwable e) {
            e.printStackTrace();
        }
        return 116.405285;
    }

    @Override
    public void onDestroy() {
        // These lifecycle overrides pass each event on to the MapView, which needs them to manage
        // its rendering and resources.
        super.onDestroy();
        mapView.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.frgament_map_unit;
    }
}
