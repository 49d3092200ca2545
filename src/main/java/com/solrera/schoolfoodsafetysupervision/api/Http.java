/*
 * Static request helpers for the supervision app, grouped into nested classes: data records and
 * devices, risk and scoring, base lookups and image upload, personnel and training, and token
 * login. Most helpers share one shape: build or pass a request bean, call the matching method on
 * the object returned by getService, compose applySchedulers, then flatMap through ReadDataFunc,
 * so the returned Observable is typed by the payload the caller uses. Paged queries first pass the
 * filter bean and page values through getListParam. Many helpers take the unit or user id from
 * UserManager4 at call time instead of as an argument. Image upload differs: it compresses each
 * file before sending and shows a loading dialog on the current activity.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import android.app.Activity;
import android.text.TextUtils;

import com.solrera.libhikvision.bean.BackPlayBean;
import com.solrera.libhikvision.bean.LiveVideoBean;
import com.solrera.libhikvision.http.PostBackBean;
import com.solrera.schoolfoodsafetysupervision.api.image.ImageCompareInfo;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoDao;
import com.solrera.schoolfoodsafetysupervision.api.info.InfoType;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.BaseRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.ChangePwdBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.DateRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.FoodMaterialInspectionBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.OzoneMixBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostAddPlayTimeBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostBatchDeleteBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCameraAIBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCamerasWithParamBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostChangeLightBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfRecordListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDineBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDisinfectionBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDisinfectionDeviceLightBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostFaceSearchBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostFoodDishBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostLightOnOffBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMaterialBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMaterialProductBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMatrialInspectionListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMixBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMorningCheckBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostMorningCheckListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostNewEquipmentBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostNewMacBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostOzoneTaskBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostPersonBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostPersonListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostReservedListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostReservedRecordBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostRiskListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostRiskStaticByRangeBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostScoreBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostScoreRankingBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSocialCommentListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSocialUnitScoreBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupervisionBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupplierBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostTempHumidListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostTokenBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostTrandBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostViewListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostViewPointBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostWarningSolveBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PutEquipment;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PutRiskDetailBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.TimeRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.VideoArgeeBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDineDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEnableRoomBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamHistoryBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamOnlineBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetHealthyCardBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetLocationCameraBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetPostionListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskSolutionBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalAdminBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalUnitBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRoleBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTitleBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitInfoBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitScoreBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUserDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetVideoDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCameraAIBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfRecordListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCookBookBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCountDisinfectionBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDineListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDisinfectionDeviceLightListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodCategoryBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodDailyPassRateBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodDineListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostFoodListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMacBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostManualListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialInspectionListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMaterialProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMorningCheckFailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostMorningCheckListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostOzoneMixBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostPersonInfoBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostProductBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRankBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostReservedRecordListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostRiskWarningListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostScoreRankingBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialCommentListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSocialUnitScoreBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostSupplierListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTempHumidBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTempHumidListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTokenBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostTrendBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostViewPointBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.QueryBaseBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.StandardBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.DishwareDisinfectInfo2;
import com.solrera.schoolfoodsafetysupervision.bean.RiskMonitorInfo;
import com.solrera.schoolfoodsafetysupervision.bean.train.AddScore;
import com.solrera.schoolfoodsafetysupervision.bean.train.DailyExam;
import com.solrera.schoolfoodsafetysupervision.bean.train.HistoryScoreBean;
import com.solrera.schoolfoodsafetysupervision.bean.train.PostExamBody;
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeDetailBean;
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeListBean;
import com.solrera.schoolfoodsafetysupervision.bean.train.SubmitExamBean;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScore;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScoreDetail;
import com.solrera.schoolfoodsafetysupervision.bean.train.WrongBody;
import com.solrera.schoolfoodsafetysupervision.enums.DictionriesType;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.ConfigUtils;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Declares no fields. The nested classes call getService, applySchedulers, getListParam and
 * ReadDataFunc without qualifying them, so they resolve through HttpBase or this package, and
 * every request helper below is static.
 */
public class Http extends HttpBase{




    public void test() {

    }

    /**
     * Data-side helpers. Each one wraps a single service call, and the methods differ mainly in
     * request and payload types, in whether they are paged, and in whether the unit id comes from
     * the caller or from UserManager4.
     */
    public static class DataService {

        /**
         * The DateRequestBean goes to the service unchanged. The diamond in new ReadDataFunc<>()
         * takes its type from the declared return type, so changing the return type here also
         * changes the type ReadDataFunc is expected to produce.
         */
        public static Observable<List<PostFoodDailyPassRateBody>> postMaterialInspectionDailyPassRate(DateRequestBean bean) {
            return getService().postMaterialInspectionDailyPassRate(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Same request type and payload type as the material pass-rate call above; only the
         * service endpoint differs.
         */
        public static Observable<List<PostFoodDailyPassRateBody>> postFoodDailyPassRate(DateRequestBean bean) {
            return getService().postFoodDailyPassRate(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Same date-range request as the two pass-rate calls above, but each element of the
         * payload list is a PostTempHumidBody.
         */
        public static Observable<List<PostTempHumidBody>> postTempHumidDailyPassRate(DateRequestBean bean) {
            return getService().postTempHumidDailyPassRate(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Returns a single PostCountDisinfectionBody rather than a list. Http.getService() and the
         * unqualified getService() used above call the same static method.
         * postCountDisinfectionTempByRange below uses the same request and payload types.
         */
        public static Observable<PostCountDisinfectionBody> postCountDisinfectionUvByRange(DateRequestBean bean) {
            return Http.getService().postCountDisinfectionUvByRange(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Paged query. getListParam(bean, pageNum, pageSize) builds the single argument the
         * service receives from the OzoneMixBean filter and the two page values. The result is a
         * QueryBaseBody page of PostOzoneMixBody instead of a bare list.
         */
        public static Observable<QueryBaseBody<PostOzoneMixBody>> postOzoneAirDisnfectionMix(OzoneMixBean bean, int pageNum, int pageSize) {
            return Http.getService().postOzoneAirDisnfectionMix(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<PostCountDisinfectionBody> postCountDisinfectionTempByRange(DateRequestBean bean) {
            return Http.getService().postCountDisinfectionTempByRange(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes no input. A freshly built BaseRequestBean is sent, so whatever its constructor
         * fills in is the whole request body.
         */
        public static Observable<List<PostFoodCategoryBody>> postFoodCategoryList() {
            return Http.getService().postFoodCategoryList(new BaseRequestBean()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postMaterial(PostMaterialBean bean) {
            return Http.getService().postMaterial(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Callers pass the id first, but the service method takes the bean first and the id
         * second, so this helper swaps them. postSupplierModified below keeps the id first.
         */
        public static Observable<String> putMaterial(String id, PostMaterialBean bean) {
            return Http.getService().putMaterial(bean, id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Sends the whole list in one request, and an empty list is passed through as it is. Java
         * picks this overload over the paged postMaterialList forms below by the single List
         * argument.
         */
        public static Observable<String> postMaterialList(List<PostMaterialBean> list) {
            return Http.getService().postMaterialList(list).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<LiveVideoBean>> getLiveVideoList(String unitId) {
            return Http.getService().getLiveVideoList(unitId).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Unlike getLiveVideoList, the unit id is wrapped in a PostCamerasWithParamBean and sent
         * through the getLiveVideoList2 service call as a request body.
         */
        public static Observable<List<LiveVideoBean>> getLiveVideoList2(String unitId) {
            PostCamerasWithParamBean bean = new PostCamerasWithParamBean();
            bean.setUnitId(unitId);
            return Http.getService().getLiveVideoList2(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The unit id is read from UserManager4.getUnitId() when this helper is invoked, because
         * Java evaluates the argument then. The request therefore names whichever unit the session
         * held at that moment.
         */
        public static Observable<List<GetLocationCameraBody>> getCamerasLocationList() {
            return Http.getService().getCamerasLocationList(UserManager4.getUnitId()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Same session unit id as getCamerasLocationList, but sent to a different endpoint, and
         * the payload elements are the video library's LiveVideoBean.
         */
        public static Observable<List<LiveVideoBean>> getCamerasByUnitIdApp() {
            return Http.getService().getCamerasByUnitIdApp(UserManager4.getUnitId()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Uses the same service call as getLiveVideoList2 but never sets a unit id on the bean.
         * The request carries only what the PostCamerasWithParamBean constructor leaves in place.
         */
        public static Observable<List<LiveVideoBean>> getCamerasByUnitIdApp2() {
            PostCamerasWithParamBean bean = new PostCamerasWithParamBean();
            return Http.getService().getLiveVideoList2(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The PostBackBean from the video library package is sent unchanged, and the payload is a
         * list of that library's BackPlayBean.
         */
        public static Observable<List<BackPlayBean>> getBackPlayList(PostBackBean bean) {
            return Http.getService().getBackPlayList(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<GetMaterialDetailBody> getMaterialDetail(String id) {
            return Http.getService().getMaterialDetail(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Unlike the other list lookups here, this service method takes no request argument at
         * all.
         */
        public static Observable<List<PostFoodCategoryBody>> getBlankCategory() {
            return Http.getService().getBlankCategory().compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<PostMaterialProductBody> postMaterialProduct(PostMaterialProductBean bean) {
            return Http.getService().postMaterialProduct(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Both ids go to the service as separate arguments, in the order roomId then deviceId, and
         * neither is checked for null or empty here.
         */
        public static Observable<Boolean> postBindRoom(String roomId, String deviceId) {
            return Http.getService().postBindRoom(roomId, deviceId).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postLightOffOn(PostLightOnOffBean bean) {
            return Http.getService().postLightOffOn(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes only the room id, while postBindRoom also sends the device id. The Boolean payload
         * is handed straight to the caller.
         */
        public static Observable<Boolean> postUnBindRoom(String roomId) {
            return Http.getService().postUnBindRoom(roomId).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Both unitId and type are passed straight through without checks. Unlike the camera
         * helpers, the unit id comes from the caller here and not from UserManager4.
         */
        public static Observable<List<GetEnableRoomBody>> getEnableRoom(String unitId, String type) {
            return Http.getService().getEnableRoom(unitId, type).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<GetEquipmentDeviceBody>> getEquipmentAndDevice(String id) {
            return Http.getService().getEquipmentAndDevice(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The argument order matches the service method, body first and id second, so nothing is
         * reordered as it is in putMaterial.
         */
        public static Observable<Boolean> putEquipmentDevice(PutEquipment equipment, String id) {
            return Http.getService().putEquipmentDevice(equipment, id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<Boolean> deleteEquipmentDevice(String id) {
            return Http.getService().deleteEquipmentDevice(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<Boolean> postNewEquipment(PostNewEquipmentBean bean) {
            return Http.getService().postNewEquipment(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<Boolean> deleteDisinfection(String id) {
            return Http.getService().deleteDisinfection(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * postOpenTask and postCloseTask take an id alone and return Boolean. The storage task
         * variants below have the same id-only form but return String.
         */
        public static Observable<Boolean> postOpenTask(String id) {
            return Http.getService().postOpenTask(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<Boolean> postCloseTask(String id) {
            return Http.getService().postCloseTask(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Overloaded by its arguments. This form sends a PostDisinfectionDeviceLightBean and
         * yields a String. The (int, int) form further down is a paged query that calls a service
         * overload of the same name and returns a QueryBaseBody.
         */
        public static Observable<String> postDisinfectionDeviceLight(PostDisinfectionDeviceLightBean bean) {
            return Http.getService().postDisinfectionDeviceLight(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<Boolean> postNewMac(PostNewMacBean bean) {
            return Http.getService().postNewMac(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * No arguments. The only value sent is the session unit id from UserManager4, read when
         * this helper runs.
         */
        public static Observable<List<PostOzoneListBody>> postListStorageOzoneTaskByUnit() {
            return Http.getService().postListStorageOzoneTaskByUnit(UserManager4.getUnitId()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postCloseStorageTask(String id) {
            return Http.getService().postCloseStorageTask(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postOpenStorageTask(String id) {
            return Http.getService().postOpenStorageTask(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Sends the PostOzoneTaskBean unchanged. The open and close storage helpers above act on
         * an id and take no bean.
         */
        public static Observable<String> postStorageOzoneTask(PostOzoneTaskBean bean) {
            return Http.getService().postStorageOzoneTask(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Uses the page-only getListParam overload, so no filter bean is involved, just pageNum
         * and pageSize.
         */
        public static Observable<QueryBaseBody<PostMacBody>> postMacList(int pageNum, int pageSize) {
            return Http.getService().postMacList(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postChangeLight(PostChangeLightBean bean) {
            return Http.getService().postChangeLight(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Unpaged counterpart of postMacList: it sends a default BaseRequestBean and gets a plain
         * List of the same PostMacBody element type.
         */
        public static Observable<List<PostMacBody>> postMacListAll() {
            return Http.getService().postMacListAll(new BaseRequestBean()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Page-only query like postMacList. The result page holds PostManualListBody entries.
         */
        public static Observable<QueryBaseBody<PostManualListBody>> postManualList(int pageNum, int pageSize) {
            return Http.getService().postManualList(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<QueryBaseBody<PostMaterialListBody>> postMaterialList(int pageNum, int pageSize) {
            return Http.getService().postMaterialList(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Adds a DateRequestBean filter to the paged form. The three-argument signature selects
         * this overload, and in both paged forms the service's postMaterialList receives whatever
         * getListParam built.
         */
        public static Observable<QueryBaseBody<PostMaterialListBody>> postMaterialList(DateRequestBean bean, int pageNum, int pageSize) {
            return Http.getService().postMaterialList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<GetDineDetailBody> getDineDetail(String id) {
            return Http.getService().getDineDetail(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<QueryBaseBody<PostDineListBody>> postDineList(int pageNum, int pageSize) {
            return Http.getService().postDineList(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The inspection filter bean comes before the page values here, the same order
         * getListParam takes them in.
         */
        public static Observable<QueryBaseBody<PostMaterialInspectionListBody>> postMaterialInspectionList(PostMatrialInspectionListBean bean, int pageNum, int pageSize) {
            return Http.getService().postMaterialInspectionList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postDine(PostDineBean bean) {
            return Http.getService().postDine(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * One dish bean in, one PostFoodDineListBody out.
         */
        public static Observable<PostFoodDineListBody> postFoodDine(PostFoodDishBean bean) {
            return Http.getService().postFoodDine(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Batch counterpart of postFoodDine. A list of dish beans goes out in one request and a
         * list of PostFoodDineListBody comes back.
         */
        public static Observable<List<PostFoodDineListBody>> postFoodDineList(List<PostFoodDishBean> list) {
            return Http.getService().postFoodDineList(list).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Sends a default BaseRequestBean, as postFoodCategoryList does, and returns the full food
         * list unpaged.
         */
        public static Observable<List<PostFoodListBody>> postFoodList() {
            return Http.getService().postFoodList(new BaseRequestBean()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postDisinfectionManual(PostDisinfectionBean bean) {
            return Http.getService().postDisinfectionManual(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postReservedRecord(PostReservedRecordBean bean) {
            return Http.getService().postReservedRecord(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes the same PostReservedRecordBean type as postReservedRecord but sends it to a
         * separate batch endpoint. The bean is not split into several requests here.
         */
        public static Observable<String> postReservedRecordAddBatch(PostReservedRecordBean bean) {
            return Http.getService().postReservedRecordAddBatch(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<QueryBaseBody<PostReservedRecordListBody>> postReservedRecordList(int pageNum, int pageSize) {
            return Http.getService().postReservedRecordList(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The page values come first and the filter bean last, the reverse of
         * postMaterialInspectionList. getListParam still receives the bean first.
         */
        public static Observable<QueryBaseBody<PostReservedRecordListBody>> postReservedRecordListApp(int pageNum, int pageSize, PostReservedListBean bean) {
            return Http.getService().postReservedRecordListApp(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Paged query filtered by a DateRequestBean. The result page holds
         * PostDisinfectionDeviceLightListBody entries, a different type from the
         * PostDisinfectionDeviceLightBody pages of the (int, int) overload below.
         */
        public static Observable<QueryBaseBody<PostDisinfectionDeviceLightListBody>> postDisinfectionDeviceLightList(DateRequestBean bean, int pageNum, int pageSize) {
            return Http.getService().postDisinfectionDeviceLightList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Two page numbers share one pageSize. All values are copied onto a PostMixBean, so they
         * reach the server together in one request. For example (type, start, end, 1, 3, 20) sends
         * pageNum1=1, pageNum2=3 and pageSize=20. Unlike the other paged helpers this one does not
         * use getListParam; the paging travels inside the bean.
         */
        public static Observable<DishwareDisinfectInfo2> getDishwareDisinfectList2(String type, String startTime, String endTime, int pageNum1, int pageNum2, int pageSize) {
            PostMixBean bean = new PostMixBean();
            bean.setStartTime(startTime);
            bean.setEndTime(endTime);
            bean.setPageNum1(pageNum1);
            bean.setPageNum2(pageNum2);
            bean.setPageSize(pageSize);
            bean.setType(type);
            return Http.getService().getDishwareDisinfectList2(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Returns one PostSupplierListBody for the id. The same type is the element type of
         * postSupplierAll and the page content of postSupplierList.
         */
        public static Observable<PostSupplierListBody> getSupplierDetail(String id) {
            return Http.getService().getSupplierDetail(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<PostSupplierListBody>> postSupplierAll() {
            return Http.getService().postSupplierAll(new BaseRequestBean()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Both filters are optional. TextUtils.isEmpty treats null and the empty string alike, so
         * passing either one leaves that field at the bean's default instead of sending an empty
         * filter. For example, use=null with a non-empty multiStatus sets only multiStatus, and
         * the two checks are independent of each other.
         */
        public static Observable<QueryBaseBody<PostTempHumidListBody>> postTempHumidList(int pageNum, int pageSize, String use, String multiStatus) {
            PostTempHumidListBean bean = new PostTempHumidListBean();
            if (!TextUtils.isEmpty(multiStatus)) {
                bean.setMultiStatus(multiStatus);
            }
            if (!TextUtils.isEmpty(use)) {
                bean.setUse(use);
            }
            // The bean is handed to getListParam only after both optional fields are decided, so
            // the paged request sees the final filter state.
            return Http.getService().postTempHumidList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<QueryBaseBody<PostSupplierListBody>> postSupplierList(int pageNum, int pageSize) {
            return Http.getService().postSupplierList(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Paged overload of postDisinfectionDeviceLight. It has no filter bean, and its page
         * content type matches the element type of postDisinfectionDeviceLightAll below.
         */
        public static Observable<QueryBaseBody<PostDisinfectionDeviceLightBody>> postDisinfectionDeviceLight(int pageNum, int pageSize) {
            return Http.getService().postDisinfectionDeviceLight(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Unpaged list of the PostDisinfectionDeviceLightBody type that the paged (int, int)
         * overload returns inside a QueryBaseBody.
         */
        public static Observable<List<PostDisinfectionDeviceLightBody>> postDisinfectionDeviceLightAll() {
            return Http.getService().postDisinfectionDeviceLightAll(new BaseRequestBean()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postSupplier(PostSupplierBean bean) {
            return Http.getService().postSupplier(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Forwards the caller's (id, bean) order unchanged, unlike putMaterial, which reverses its
         * arguments for the service.
         */
        public static Observable<String> postSupplierModified(String id, PostSupplierBean bean) {
            return Http.getService().postSupplierModified(id, bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Calls the same service method with the same unit id as getCamerasLocationList.
         */
        public static Observable<List<GetLocationCameraBody>> getCamerasByUnitId() {
            return Http.getService().getCamerasLocationList(UserManager4.getUnitId()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<Boolean> postMateriaInspection(FoodMaterialInspectionBean bean) {
            return Http.getService().postMateriaInspection(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Default BaseRequestBean as the request body, the same pattern as postFoodList. The
         * result is the whole list, unpaged.
         */
        public static Observable<List<PostCookBookBody>> postCookBookList() {
            return Http.getService().postCookBookList(new BaseRequestBean()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * No arguments; like postCookBookList it sends a fresh BaseRequestBean and returns every
         * PostProductBody in one list.
         */
        public static Observable<List<PostProductBody>> postAllProduct() {
            return Http.getService().postAllProduct(new BaseRequestBean()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }
    }

    /**
     * Risk-side helpers: camera upkeep, unit information, risk statistics, warnings and their
     * solutions, social comments and scores, rankings and self-check queries. Some take the unit
     * id from the caller and others from UserManager4.
     */
    public static class RiskService {
        public static Observable<GetCheckTableBody> getCheckTable(String id) {
            return Http.getService().getCheckTable(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The camera id is wrapped in a PostAddPlayTimeBean instead of being passed as a bare
         * argument, so the service receives a body in which this code sets only cameraId.
         */
        public static Observable<String> addVideoPlayTime(String cameraId) {
            PostAddPlayTimeBean bean = new PostAddPlayTimeBean();
            bean.setCameraId(cameraId);
            return Http.getService().addVideoPlayTime(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The list becomes the ids field of one PostBatchDeleteBean, so all ids travel in a single
         * request. An empty or null list is set as it is, with no check here.
         */
        public static Observable<String> batchDeleteCamera(List<String> list) {
            PostBatchDeleteBean bean = new PostBatchDeleteBean();
            bean.setIds(list);
            return Http.getService().batchDeleteCamera(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Deletes one camera by id as a bare argument, whereas batchDeleteCamera wraps its ids in
         * a body.
         */
        public static Observable<String> deleteCamera(String id) {
            return Http.getService().deleteCamera(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Uses the session unit id from UserManager4, read when this helper is called, so the
         * caller cannot ask for another unit's information through it.
         */
        public static Observable<GetUnitInfoBody> getUnitInfo() {
            return Http.getService().getUnitInfo(UserManager4.getUnitId()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The range string is the only field this code sets on PostRiskStaticByRangeBean, and its
         * value is not checked here. The payload type is RiskMonitorInfo from the app's bean
         * package rather than a response body class.
         */
        public static Observable<RiskMonitorInfo> postRiskStatisticByRange(String range) {
            PostRiskStaticByRangeBean bean = new PostRiskStaticByRangeBean();
            bean.setRange(range);
            return Http.getService().postRiskStatisticByRange(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Paged, with the page values first and the comment filter last; getListParam receives the
         * bean first.
         */
        public static Observable<QueryBaseBody<PostSocialCommentListBody>> postSocialCommentList(int pageNum, int pageSize, PostSocialCommentListBean bean) {
            return Http.getService().postSocialCommentList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Unpaged. The filter bean goes to the service directly, without getListParam, and the
         * result is a plain list with the same element type as the paged call above.
         */
        public static Observable<List<PostSocialCommentListBody>> postSocialCommentListAll(PostSocialCommentListBean bean) {
            return Http.getService().postSocialCommentListAll(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * getUserInfo() is dereferenced directly, so if it returns null a NullPointerException is
         * thrown while the request is being built, before any call is made. The user's id becomes
         * the openId field.
         */
        public static Observable<PostSocialUnitScoreBody> postSocialUnitScore() {
            PostSocialUnitScoreBean bean = new PostSocialUnitScoreBean();
            bean.setOpenId(UserManager4.getUserInfo().getId());
            return Http.getService().postSocialUnitScore(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes the unit id as an argument, unlike getRiskTotalUnit below, which reads it from
         * UserManager4.
         */
        public static Observable<Integer> getRiskTotalCountByUnit(String unitId) {
            return Http.getService().getRiskTotalCountByUnit(unitId).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * No values reach the service at all, not even the session unit id; compare
         * getRiskTotalUnit, which sends it.
         */
        public static Observable<GetRiskTotalAdminBody> getRiskTotalAdmin() {
            return Http.getService().getRiskTotalAdmin().compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<GetRiskTotalUnitBody> getRiskTotalUnit() {
            return Http.getService().getRiskTotalUnit(UserManager4.getUnitId()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The ranking filter bean comes first, then the page values, in the same order as
         * getListParam.
         */
        public static Observable<QueryBaseBody<PostScoreRankingBody>> postRiskScoreRanking(PostScoreRankingBean bean, int pageNum, int pageSize) {
            return Http.getService().postRiskScoreRanking(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The filter parameter is typed as BaseRequestBean, so callers may pass any subclass of
         * it; getListParam receives it first.
         */
        public static Observable<QueryBaseBody<PostRiskWarningListBody>> postRiskWariningByUnit(int pageNum, int pageSize, BaseRequestBean bean) {
            return Http.getService().postRiskWariningByUnit(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes no arguments. The id and both text fields are fixed in the code, so every call
         * sends an identical request with empty content and remark.
         */
        public static Observable<String> putRiskDetail() {
            PutRiskDetailBean bean = new PutRiskDetailBean();
            bean.setContent("");
            bean.setRemark("");
            return Http.getService().putRiskDetail("19", bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes no argument and asks for the same fixed id literal that putRiskDetail writes to.
         */
        public static Observable<GetRiskDetailBody> getRiskDetail() {
            return Http.getService().getRiskDetail("19").compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The warning type string is passed through unchecked, and the solutions come back as a
         * list.
         */
        public static Observable<List<GetRiskSolutionBody>> getSolutionByWarningType(String type) {
            return Http.getService().getSolutionByWarningType(type).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Batch form: every PostWarningSolveBean goes out in one list request, whereas
         * postWarningSolve below sends a single bean.
         */
        public static Observable<String> postWarningSolveBatch(List<PostWarningSolveBean> list) {
            return Http.getService().postWarningSolveBatch(list).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postWarningSolve(PostWarningSolveBean bean) {
            return Http.getService().postWarningSolve(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The record id is passed as a bare argument, and the cameras come back as the same
         * PostCameraAIBody type that postCameraList pages.
         */
        public static Observable<List<PostCameraAIBody>> getCameraListByWarningId(String recordId) {
            return Http.getService().getCameraListByWarningId(recordId).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Page values come first and the filter bean last; the bean is placed first when it is
         * handed to getListParam.
         */
        public static Observable<QueryBaseBody<PostCameraAIBody>> postCameraList(int pageNum, int pageSize, PostCameraAIBean bean) {
            return Http.getService().postCameraList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Same parameter order as postCameraList: pageNum, pageSize, then the filter bean.
         */
        public static Observable<QueryBaseBody<PostRiskListBody>> postRiskList(int pageNum, int pageSize, PostRiskListBean bean) {
            return Http.getService().postRiskList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Like the other paged calls, the caller receives the unwrapped QueryBaseBody.
         */
        public static Observable<QueryBaseBody<PostRankBody>> ranking(int pageNum, int pageSize) {
            return Http.getService().ranking(getListParam(pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * PostTrandBean is sent as it is, without paging, and the result is a list of
         * PostTrendBody.
         */
        public static Observable<List<PostTrendBody>> postTrend(PostTrandBean bean) {
            return Http.getService().postTrend(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Sends the supervision bean unchanged and returns the Boolean payload.
         */
        public static Observable<Boolean> postSupervision(PostSupervisionBean bean) {
            return Http.getService().postSupervision(bean).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes an explicit id rather than the session unit id, so callers choose which unit's
         * latest score is fetched.
         */
        public static Observable<GetUnitScoreBody> getLatestUnitScore(String id) {
            return Http.getService().getLatestUnitScore(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Self-check queries take the page values first and the filter bean last, as the camera
         * and risk list helpers do.
         */
        public static Observable<QueryBaseBody<PostCheckSelfBody>> postCheckSelf(int pageNum, int pageSize, PostCheckSelfBean bean) {
            return Http.getService().postCheckSelf(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        public static Observable<QueryBaseBody<PostCheckSelfRecordListBody>> postCheckSelfRecordList(int pageNum, int pageSize, PostCheckSelfRecordListBean bean) {
            return Http.getService().postCheckSelfRecordList(getListParam(bean, pageNum, pageSize)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }
    }

    /**
     * Lookups for the holiday flag, title, roles, dictionary entries, unit tree and user detail,
     * plus password change and image upload.
     */
    public static class BaseService {
        /**
         * The unit id comes from a freshly built BaseRequestBean rather than from
         * UserManager4.getUnitId(), so it is whatever that constructor assigns. Only that id, not
         * the bean, reaches onHoliday. The explicit ReadDataFunc<Boolean> type argument matches
         * what the diamond would infer.
         */
        public static Observable<Boolean> getHoliday() {
            return Http.getService().onHoliday(new BaseRequestBean().getUnitId())
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<Boolean>());
        }

        public static Observable<GetTitleBody> getTitle() {
            return Http.getService().getTitle()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<GetTitleBody>());
        }

        /**
         * Passes the ChangePwdBean through unchanged. Unlike getAccessToken, this helper applies
         * no hashing to any password field.
         */
        public static Observable<Boolean> changePassword(ChangePwdBean bean) {
            return Http.getService().changePassword(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Requests the tree with the fixed string argument "0" rather than a session unit id.
         */
        public static Observable<GetUnitTreeBody> getAdminUnitTree() {
            return Http.getService().miniAdminUnitTree("0")
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<GetRoleBody>> getRoleAll() {
            return Http.getService().getRoleAll().compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * The dictionary code comes from the enum constant through getDirCode(). A null type
         * throws a NullPointerException here, before any request is built.
         */
        public static Observable<List<GetDicDetailBody>> getDirDetail(DictionriesType type) {
            return Http.getService().getDirDetail(type.getDirCode()).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Like getAdminUnitTree, passes the fixed string "0" rather than an id taken from the
         * session.
         */
        public static Observable<GetUserDetailBody> getUserDetail() {
            return Http.getService().getUserDetail("0").compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }

        /**
         * Uploads several images and gathers their results into one list. For each path a loading
         * dialog is requested on the main thread, then, after a switch to the io scheduler,
         * postImage runs for that path. toList emits once, after every upload has completed.
         */
        public static Observable<List<String>> postImages(List<String> paths, PostImageBean.PostImageType type) {
            // Observable.from emits the paths one at a time. With an empty list nothing is
            // emitted: no dialog is shown, no upload is made, and toList emits an empty list.
            // flatMap merges the uploads, so the list follows completion order and can differ from
            // the order of paths. An error from any one upload ends the whole stream with that
            // error and no list.
            return Observable.from(paths)
                    .observeOn(AndroidSchedulers.mainThread())
                    .flatMap($ -> {
                        // Runs on the main thread because of the observeOn just before it. The
                        // dialog is shown only when the current activity is a BaseFuncActivity,
                        // and once per path, so three paths mean three showLoadingDialog calls.
                        Activity activity = ActivityManager.getActivityManager().currentActivity();
                        if (activity != null && activity instanceof BaseFuncActivity) {
                            ((BaseFuncActivity) activity).showLoadingDialog("正在加载...");
                        }
                        // Re-emits the path unchanged; this step exists only for the main-thread
                        // dialog side effect.
                        return Observable.just($);
                    })
                    .observeOn(Schedulers.io())
                    .flatMap($ -> postImage($, type))
                    .toList();
        }

        /**
         * Compression runs first. The upload is built inside the flatMap over doCompress(), so
         * bean.parts is read only after doCompress emits, and the emitted value itself is ignored.
         * If doCompress completes without emitting or fails, no upload request is made.
         * applySchedulers wraps the combined compress-and-upload chain, not the upload alone.
         */
        public static Observable postImage(String path, PostImageBean.PostImageType type) {
            PostImageBean bean = new PostImageBean(path, type);
            return bean.doCompress().flatMap($ -> Http.getService().postImage(bean.parts)).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }
    }

    /**
     * Personnel and training helpers: staff lists, positions, face search, morning checks, health
     * certificates, videos and comments, scores, exams, and the practice, wrong-answer, collection
     * and exclude lists.
     */
    public static class PersonService {
        /**
         * The explicit DailyExam type argument on ReadDataFunc matches the declared payload;
         * getDailyExam below uses the same form.
         */
        public static Observable<DailyExam> getExamOnlineProblems(String id) {
            return Http.getService().getExamOnlineProblems(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<DailyExam>());
        }

        /**
         * The exam id is passed as a bare argument, and a single GetExamOnlineBody comes back.
         */
        public static Observable<GetExamOnlineBody> getExamOnlineDetail(String id) {
            return Http.getService().getExamOnlineDetail(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Sends the session unit id from UserManager4, read when this helper is called, and
         * returns the unit's exams as an unpaged list.
         */
        public static Observable<List<GetExamOnlineBody>> getExamOnlineList() {
            return Http.getService().getExamOnlineList(UserManager4.getUnitId())
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Same unit id source as getExamOnlineList.
         */
        public static Observable<List<GetPostionListBody>> getPostionList() {
            return Http.getService().getPostionList(UserManager4.getUnitId())
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Sends a default BaseRequestBean and gets all persons in one list, unlike the paged
         * postPersonInfoList below.
         */
        public static Observable<List<PostPersonBody>> getPersonList() {
            BaseRequestBean bean = new BaseRequestBean();
            return Http.getService()
                    .postPersonList(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Builds the face search request with image and imageType from the caller and outerId set
         * to the session unit id, then delegates to postFaceSearch, so both entry points share one
         * chain.
         */
        public static Observable<ImageCompareInfo> imageCompare(String image, String imageType) {
            PostFaceSearchBean bean = new PostFaceSearchBean();
            bean.setImage(image);
            bean.setImageType(imageType);
            bean.setOuterId(UserManager4.getUnitId());
            return postFaceSearch(bean);
        }

        /**
         * Callers that already hold a PostFaceSearchBean can use this directly, with whatever
         * outerId they set; imageCompare always fills outerId from UserManager4.
         */
        public static Observable<ImageCompareInfo> postFaceSearch(PostFaceSearchBean bean) {
            return Http.getService().postFaceSearch(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Looks up one person by id and returns the same PostPersonInfoBody type that
         * postPersonInfoList pages.
         */
        public static Observable<PostPersonInfoBody> getPersonInfo(String id) {
            return Http.getService().getPersonInfo(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * maxPageSize is passed to getListParam in the page-size position, the same slot pageSize
         * fills in the other paged helpers.
         */
        public static Observable<QueryBaseBody<PostPersonInfoBody>> postPersonInfoList(PostPersonListBean bean, int pageNum, int maxPageSize) {
            return Http.getService()
                    .postPersonInfoList(getListParam(bean, pageNum, maxPageSize))
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * The start and end times are wrapped in a TimeRequestBean, which then serves as the
         * filter for getListParam. postMorningCheckFailList below takes a TimeRequestBean directly
         * and is not paged.
         */
        public static Observable<QueryBaseBody<PostMorningCheckListBody>> queryMorningCheck(int pageNum, int maxPageSize, String startTime, String endTime) {
            return Http.getService()
                    .queryMorningCheck(getListParam(new TimeRequestBean(startTime, endTime), pageNum, maxPageSize))
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Unpaged. The TimeRequestBean goes to the service as it is, and the result is a plain
         * list of failed checks.
         */
        public static Observable<List<PostMorningCheckFailBody>> postMorningCheckFailList(TimeRequestBean bean) {
            return Http.getService().postMorningCheckFailList(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Sends the session unit id from UserManager4 and returns a list of GetHealthyCardBody.
         */
        public static Observable<List<GetHealthyCardBody>> getHealthyExpiration() {
            return Http.getService().getHealthyExpiration(UserManager4.getUnitId())
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postMorningCheck(PostMorningCheckBean bean) {
            return Http.getService().postMorningCheck(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Takes a PostMorningCheckListBean, a separate type from the bean postMorningCheck sends,
         * and sends it in one request.
         */
        public static Observable<String> postMorningCheckList(PostMorningCheckListBean bean) {
            return Http.getService().postMorningCheckList(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<String> postPersonInfo(PostPersonBean bean) {
            return Http.getService().postPersonInfo(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Same bean type as postPersonInfo, with the id passed after the bean, which is the order
         * the service takes.
         */
        public static Observable<String> putPersonInfo(PostPersonBean bean, String id) {
            return Http.getService().putPersonInfo(bean, id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<GetVideoDetailBody> getVideo(String videoId) {
            return Http.getService().getVideo(videoId)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Both values go into one VideoArgeeBean body. Nothing here checks type against a set of
         * accepted values.
         */
        public static Observable<String> videoAgree(String videoId, String type) {
            VideoArgeeBean bean = new VideoArgeeBean();
            bean.setType(type);
            bean.setVideoId(videoId);
            return Http.getService().videoAgree(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * No arguments. The String, Integer or object payloads of the training calls all come
         * through the same ReadDataFunc step; here the payload is TrainScore.
         */
        public static Observable<TrainScore> getScore() {
            return Http.getService().getScore()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<GetVideoDetailBody>> getVideoList() {
            return Http.getService().getVideoList()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Calls the service method getViewPointList. The video id is the only filter set on
         * PostViewListBean before getListParam adds the page values.
         */
        public static Observable<QueryBaseBody<PostViewPointBody>> postViewPointList(String videoId, int pageNum, int pageSize) {
            PostViewListBean bean = new PostViewListBean();
            bean.setVideoId(videoId);
            return Http.getService().getViewPointList(getListParam(bean, pageNum, pageSize))
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Builds a PostViewPointBean from the comment content and the video id, and returns the
         * Integer payload.
         */
        public static Observable<Integer> pushViewPoint(String content, String videoId) {
            PostViewPointBean bean = new PostViewPointBean();
            bean.setContent(content);
            bean.setVideoId(videoId);
            return Http.getService().pushViewPoint(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<TrainScoreDetail>> getTodayScoreDetailList() {
            return Http.getService().getTodayScoreDetailList()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * PostExamBody is sent unchanged, and the result is a SubmitExamBean.
         */
        public static Observable<SubmitExamBean> submitExam(PostExamBody body) {
            return Http.getService().submitExam(body)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * The element type is the nested DailyExam.TopicListBean, and the exam id is passed as a
         * bare argument.
         */
        public static Observable<List<DailyExam.TopicListBean>> getExamDetailAnswerList(String id) {
            return Http.getService().getExamDetailAnswerList(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * Calls the service method getExamMonthScoreList; the helper's own name differs, so look
         * for both names when tracing the endpoint.
         */
        public static Observable<List<HistoryScoreBean>> getHistoryScore() {
            return Http.getService().getExamMonthScoreList()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<GetExamHistoryBody>> getExamHistory() {
            return Http.getService().getExamHistory()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * No arguments; the payload is a single DailyExam, the same type getExamOnlineProblems
         * returns for a given id.
         */
        public static Observable<DailyExam> getDailyExam() {
            return Http.getService().getDailyExam()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<DailyExam>());
        }

        /**
         * The wrong, collection, exclude and practice list helpers take no arguments and share the
         * PracticeListBean element type; they differ only in the service endpoint.
         */
        public static Observable<List<PracticeListBean>> getWrongList() {
            return Http.getService().getWrongList()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<PracticeListBean>> getCollectionList() {
            return Http.getService().getCollectionList()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<PracticeListBean>> getExcludeList() {
            return Http.getService().getExcludeList()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<PracticeListBean>> getPracticeList() {
            return Http.getService().getPracticeList()
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * removeCollectList, removeWrongList, addCollectList, addExcludeList and removeExcludeList
         * each pass a single id and return an Integer.
         */
        public static Observable<Integer> removeCollectList(String id) {
            return Http.getService().removeCollectList(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<Integer> removeWrongList(String id) {
            return Http.getService().removeWrongList(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }


        /**
         * Needs a full WrongBody rather than an id, unlike the other add and remove helpers in
         * this group.
         */
        public static Observable<Integer> addWrongList(WrongBody wrongBody) {
            return Http.getService().addWrongList(wrongBody)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<Integer> addCollectList(String id) {
            return Http.getService().addCollectList(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<Integer> addExcludeList(String id) {
            return Http.getService().addExcludeList(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }
        public static Observable<Integer> removeExcludeList(String id) {
            return Http.getService().removeExcludeList(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        /**
         * The practice, collection, wrong and exclude detail helpers each take an id and return a
         * list of PracticeDetailBean. getExcludeDetailList and getCollectDetailList further down
         * call different service methods with the same shape.
         */
        public static Observable<List<PracticeDetailBean>> getPracticeDetail(String id) {
            return Http.getService().getPracticeDetail(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<PracticeDetailBean>> getCollectionDetail(String id) {
            return Http.getService().getCollectionDetail(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<PracticeDetailBean>> getWrongDetail(String id) {
            return Http.getService().getWrongDetail(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

        public static Observable<List<PracticeDetailBean>> getExcludeDetail(String id) {
            return Http.getService().getExcludeDetail(id)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

    /**
     * Builds a PostScoreBean with the first parameter as the score type code and the second as the
     * video id. Both are Strings, so passing them in swapped order compiles but puts each value in
     * the other field.
     */
    public static Observable<AddScore> addScore(String type, String id) {
        PostScoreBean bean = new PostScoreBean();
        bean.setScoreTypeCode(type);
        bean.setVideoId(id);
        return Http.getService().addScore(bean)
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<>());
      }

      /**
       * Unlike the other helpers, this reads through InfoDao.getInstance() rather than getService
       * and unwraps with ResponseHandle.ReadNewsData instead of ReadDataFunc. It also does not
       * compose applySchedulers, so its threading is whatever the Observable from InfoDao uses.
       */
      public static Observable<List<InfoType>> queryInformationTypeByTargetId(String targetId) {
        return InfoDao.getInstance()
                .queryInformationTypeByTargetId(targetId)
                .flatMap(new ResponseHandle.ReadNewsData<List<InfoType>>());
      }

        /**
         * Calls getExcludeDetailList, a separate service method from getExcludeDetail above, with
         * the same id-to-PracticeDetailBean-list shape.
         */
        public static Observable<List<PracticeDetailBean>> getExcludeDetailList(String id) {
            return Http.getService().getExcludeDetailList(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
      }

      /**
       * No arguments; the elements are the same PracticeListBean type getExcludeList returns,
       * fetched from a separate endpoint.
       */
      public static Observable<List<PracticeListBean>> getExcludeChapterList() {
        return Http.getService().getExcludeChapterList()
                .compose(applySchedulers())
                .flatMap(new ReadDataFunc<>());
      }

        /**
         * Calls getCollectDetailList, a separate service method from getCollectionDetail above,
         * again with an id in and a PracticeDetailBean list out.
         */
        public static Observable<List<PracticeDetailBean>> getCollectDetailList(String id) {
            return Http.getService().getCollectDetailList(id).compose(applySchedulers()).flatMap(new ReadDataFunc<>());
        }
    }

    /**
     * Token login helper; it is the only one here that reads settings from ConfigUtils.
     */
    public static class UaaService {
        /**
         * Builds the token request from four client settings read by key from ConfigUtils, plus
         * the user name and a password value. The raw password is not put on the bean: the
         * password field gets UserManager4.md5Password(username, raw), which receives the username
         * as well.
         */
        public static Observable<PostTokenBody> getAccessToken(String username, String raw) {
            // Every ConfigUtils value is read again on each call, and nothing is cached here, so a
            // changed setting is used on the next token request.
            String clientId = ConfigUtils.getString("clientId");
            String clientSecret = ConfigUtils.getString("clientSecret");
            String grantType = ConfigUtils.getString("grantType");
            String scope = ConfigUtils.getString("scope");
            PostTokenBean bean = new PostTokenBean();
            bean.setClientId(clientId);
            bean.setClientSecret(clientSecret);
            bean.setGrantType(grantType);
            bean.setScope(scope);
            bean.setUserName(username);
            bean.setPassword(UserManager4.md5Password(username, raw));
            // Goes through the same applySchedulers and ReadDataFunc chain as the other helpers,
            // so the caller receives a PostTokenBody payload.
            return Http.getService()
                    .getAccessToken(bean)
                    .compose(applySchedulers())
                    .flatMap(new ReadDataFunc<>());
        }

    }
}
