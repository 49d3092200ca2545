/*
 * Declares the HTTP endpoints the app uses to reach its backend: sign-in and token refresh, staff
 * and unit data, risk warnings and self-inspection tasks, storage sensors, disinfection devices,
 * food materials and dining, camera video, and training exams. Retrofit builds the implementation
 * from the annotations. Each method's verb and path pick the endpoint, and its parameters fill
 * path segments, query strings, form fields or the JSON body. Every response arrives wrapped in
 * StandardBody with the payload type as its generic argument. Most methods return an RxJava 1
 * Observable, so no request is sent until something subscribes to it.
 */
package com.solrera.schoolfoodsafetysupervision.api;

import com.solrera.libhikvision.bean.BackPlayBean;
import com.solrera.libhikvision.bean.LiveVideoBean;
import com.solrera.libhikvision.http.PostBackBean;
import com.solrera.library.cache.DBCache;
import com.solrera.schoolfoodsafetysupervision.api.image.ImageCompareInfo;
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
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckRecordBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfModifiedBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckSelfRecordListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckTaskAddBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCheckTaskBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCorrectionMeasuresBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDineBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDisinfectionBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostDisinfectionDeviceLightBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostFaceSearchBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostFoodDishBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostGetAwayBean;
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
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostRefreshTokenBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostReservedRecordBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostRiskListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostRiskStaticByRangeBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostScoreBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostScoreRankingBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSocialCommentListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSocialUnitScoreBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSuggestionBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupervisionBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSupplierBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostTempHumidListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostTokenBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostTrandBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostViewListBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostViewPointBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostWarningSolveBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PutCheckRecordBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PutEquipment;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PutRiskDetailBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.QueryBaseBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.TimeRequestBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.VideoArgeeBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckSelfDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDicDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDineDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEnableRoomBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetEquipmentDeviceBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamHistoryBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetExamOnlineBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetHealthyCardBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetLocationCameraBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMapUnitListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetMaterialDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetPostionListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskSolutionBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalAdminBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskTotalUnitBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRoleBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTemplateListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetTitleBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitInfoBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitScoreBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUserDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetVideoDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCameraAIBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckRecordBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfModifiedBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfRecordListBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckTaskBody;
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

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.DELETE;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.PartMap;
import retrofit2.http.Path;
import retrofit2.http.Query;

import rx.Observable;

/**
 * The paths all begin with a slash, so Retrofit resolves them against the host root of the base
 * URL and drops any path the base URL carries. List endpoints follow two patterns. Filtered
 * queries wrap their criteria in QueryBaseBean<T> and receive QueryBaseBody<T>, while the
 * "list/all" style calls take a bare filter bean and return a plain List. refreshToken is the only
 * method that returns a Call instead of an Observable, so it can be run with execute() or
 * enqueue() without RxJava. Some paths are declared twice with different Java signatures. Both
 * ranking methods post to the same score URL but decode different body types. getProductList and
 * getDineDetail are identical, and addScore is overloaded as JSON body and as form fields.
 */
public interface NewApiService {

    //登录
    @POST("/uaa/v1/auth/oauth2/token")
    Observable<StandardBody<PostTokenBody>> getAccessToken(@Body PostTokenBean postTokenBean);

    //刷新token
    @POST("/uaa/v1/auth/oauth2/refreshToken")
    Call<StandardBody<PostTokenBody>> refreshToken(@Body PostRefreshTokenBean postTokenBean);

    //设置网关地址
    @POST("/gatewayadmin/v1/gateway/route")
    Observable<StandardBody<PostTokenBody>> addGeteway(@Body PostGetAwayBean postGetAwayBean);

    //修改密码
    @POST("/base/v1/user/changePassword")
    Observable<StandardBody<Boolean>> changePassword(@Body ChangePwdBean changePwdBean);


    //退出登录
    @FormUrlEncoded
    @POST("/person/v1/auth/logout")
    Observable<StandardBody> logout(@Field("extra") String extra);

    //获取摄像头抓拍数据
    @POST("/risk/v1/camera/list")
    Observable<StandardBody<QueryBaseBody<PostCameraAIBody>>> postCameraList(@Body QueryBaseBean<PostCameraAIBean> postCameraAIBody);

    //根据预警id获取摄像头抓拍数据
    @GET("/risk/v1/camera/list/byWarningId/{warningId}")
    Observable<StandardBody<List<PostCameraAIBody>>> getCameraListByWarningId(@Path("warningId") String warningId);

    //删除摄像头抓拍数据
    @DELETE("/risk/v1/camera/{id}")
    Observable<StandardBody<String>> deleteCamera(@Path("id") String id);

    //批量删除摄像头抓拍数据
    @POST("/risk/v1/camera/batchDelete")
    Observable<StandardBody<String>> batchDeleteCamera(@Body PostBatchDeleteBean postBatchDeleteBean);

    //添加检查项记录
    @POST("/risk/v1/check/record/submit")
    Observable<StandardBody<Object>> postCheckRecord(@Body PostCheckRecordBean postCheckRecordBean);

    //总务检查页面
    @POST("/risk/v1/check/task/page/unitTodo")
    Observable<StandardBody<QueryBaseBody<PostCheckSelfBody>>> postCheckSelf(@Body QueryBaseBean<PostCheckSelfBean> postCheckSelfBean);

    //删除待备案/已备案任务
    @POST("/risk/v1/check/task/unit/del/batch")
    Observable<StandardBody<Object>> postDeleteCheckRecordBatch(@Body List<String> id);

    //自查纠正措施
    @PUT("/risk/v1/check/record/detail/correct/{id}")
    public Observable<StandardBody<Boolean>> postCorrectionMeasures(@Path("id") String id,
                                                               @Body PostCorrectionMeasuresBean postCorrectionMeasuresBean);

    //自查整改列表
    @POST("/risk/v1/check/record/detail/correctionPage")
    Observable<StandardBody<QueryBaseBody<PostCheckSelfModifiedBody>>> postCheckSelfModifiedRecord(@Body QueryBaseBean<PostCheckSelfModifiedBean> postCheckSelfModifiedBean);

    //自查检查任务模板列表
    @GET("/risk/v1/check/task/template/list")
    Observable<StandardBody<List<GetTemplateListBody>>> getCheckTaskTemplateList();

    //自查获取检查项
    @GET("/risk/v1/check/record/getCheckTable/{checkId}")
    Observable<StandardBody<GetCheckTableBody>> getCheckTable(@Path("checkId") String checkId);

    //自查暂停
    @POST("/risk/v1/check/task/paused")
    Observable<StandardBody<Boolean>> postCheckTaskPaused(@Query("id") String id);

    //查询自查检查任务列表
    @POST("/risk/v1/check/task/list")
    Observable<StandardBody<QueryBaseBody<PostCheckTaskBody>>> postRiskCheckTaskList(@Body QueryBaseBean<PostCheckTaskBean> postCheckTaskBean);

    //删除自查任务
    @DELETE("/risk/v1/check/task/{id}")
    Observable<StandardBody<Boolean>> deleteCheckTask(@Path("id") String id);

    //总务执行当前任务
    @POST("/risk/v1/check/task/execute")
    Observable<StandardBody<Boolean>> postCheckTaskExecute(@Query("id") String id);

    //自查新增检查任务
    @POST("/risk/v1/check/task")
    Observable<StandardBody<Boolean>> postCheckTaskAdd(@Body PostCheckTaskAddBean postCheckTaskAddBean);

    //自查修改检查任务
    @PUT("/risk/v1/check/task/{id}")
    Observable<StandardBody<Boolean>> putCheckTaskAdd(@Path("id") String id, @Body PostCheckTaskAddBean postCheckTaskAddBean);

    //总务自查任务-提交检查记录意见
    @POST("/risk/v1/check/record/suggestion")
    Observable<StandardBody<Boolean>> postCheckRecordSuggestion(@Body PostSuggestionBean postSuggestionBean);

    //总务自查任务-查看记录列表
    @POST("/risk/v1/check/record/list")
    Observable<StandardBody<QueryBaseBody<PostCheckSelfRecordListBody>>> postCheckSelfRecordList(@Body QueryBaseBean<PostCheckSelfRecordListBean> postCheckSelfRecordListBean);

    //自查统计检查记录数量
    @POST("/risk/v1/check/record/count")
    Observable<StandardBody<PostCheckRecordBody>> postRecordCount(@Body DateRequestBean body);

    //自查查看检查记录详情
    @GET("/risk/v1/check/record/{id}")
    Observable<StandardBody<GetCheckSelfDetailBody>> getCheckSelfRecordDetail(@Path("id") String id);

    //自查修改检查记录
    @PUT("/risk/v1/check/record/{id}")
    public Observable<StandardBody<Boolean>> putCheckRecord(@Path("id") String id,
                                                            @Body PutCheckRecordBean putCheckRecordBean);

    //自查删除检查记录
    @DELETE("/risk/v1/check/record/{id}")
    Observable<StandardBody<Boolean>> deleteCheckRecord(@Path("id") String id);

    //自查查看规范上的标准
    @GET("/risk/v1/warning/getSolutionByWarningType/{type}")
    Observable<StandardBody<List<GetRiskSolutionBody>>> getSolutionByWarningType(@Path("type") String warningType);

    //自查-提交整改措施
    @POST("/risk/v1/warning/solve")
    Observable<StandardBody<String>> postWarningSolve(@Body PostWarningSolveBean warningSolveBean);

    //批量提交整改措施
    @POST("/risk/v1/warning/solveBatchGroup")
    Observable<StandardBody<String>> postWarningSolveBatch(@Body List<PostWarningSolveBean> warningSolveBeans);


    //展示当前用户信息
    @GET("/person/v1/info/{id}")
    Observable<StandardBody<PostPersonInfoBody>> getPersonInfo(@Path("id") String id);//个人信息
    //获取用户列表
    @POST("/person/v1/info/list")
    Observable<StandardBody<QueryBaseBody<PostPersonInfoBody>>> postPersonInfoList(@Body QueryBaseBean<BaseRequestBean> body);
    //获取单位树
    @GET("/base/v1/unit/miniAdminUnitTree/{userId}  ")
    Observable<StandardBody<GetUnitTreeBody>> miniAdminUnitTree(@Path("userId") String userId);

    //获取单位树
    @GET("/base/v1/unit/miniUnitTree/0")
    Observable<StandardBody<GetUnitTreeBody>> getUnitMiniUnitTree();

    //上传文件
    @POST("/base/v1/file")
    @Multipart
    Observable<StandardBody<String>> postImage(@PartMap Map<String, RequestBody> params);


    //注册账号时获取岗位
    @GET("/person/v1/dictionary/getPostList/{unitId}")
    Observable<StandardBody<List<GetPostionListBody>>> getPostionList(@Path("unitId") String unitId);
    /**
     * This call takes no parameters and fetches a single GetTitleBody from the base service. As
     * with the other Observable methods, each new subscription sends a fresh GET, so callers that
     * subscribe twice make two requests.
     */
    @GET("/base/v1/title")
    Observable<StandardBody<GetTitleBody>> getTitle();


    //注册时获取角色
    @GET("/base/v1/role/all")
    Observable<StandardBody<List<GetRoleBody>>> getRoleAll();
    //    管理员注册
    @POST("/person/v1/info")
    Observable<StandardBody<String>> postPersonInfo(@Body PostPersonBean postPersonBean);

    //查询用户信息
    @GET("/base/v1/user/detail/{id}")
    Observable<StandardBody<GetUserDetailBody>> getUserDetail(@Path("id") String id);//个人信息

    //获取单位健康证过期
    @GET("/person/v1/info/queryHealthyExpiration/{unitId}")
    Observable<StandardBody<List<GetHealthyCardBody>>> getHealthyExpiration(@Path("unitId") String id);

    //人脸搜索
    @POST("/person/v1/face/search")
    Observable<StandardBody<ImageCompareInfo>> postFaceSearch(@Body PostFaceSearchBean postFaceSearchBean);

    //修改人员信息
    @PUT("/person/v1/info/{id}")
    Observable<StandardBody<String>> putPersonInfo(@Body PostPersonBean personInfo, @Path("id") String id);

    //查询人员信息列表（带参数）
    @POST("/person/v1/info/getPersonList")
    Observable<StandardBody<List<PostPersonBody>>> postPersonList(@Body BaseRequestBean baseRequestBean);


    //获取食堂异常数量 传unitId
    @GET("/risk/v1/warning/countByUnit/{unitId}")
    Observable<StandardBody<Integer>> getRiskTotalCountByUnit(@Path("unitId") String unitId);

    //获取食堂的信息
    @GET("/risk/v1/statistic/app/unitInfo/{unitId}")
    Observable<StandardBody<GetUnitInfoBody>> getUnitInfo(@Path("unitId") String id);

    //获取食堂首页统计数据
    @GET("/risk/v1/statistic/app/unit/{unitId}")
    Observable<StandardBody<GetRiskTotalUnitBody>> getRiskTotalUnit(@Path("unitId") String unitId);

    //获取地图单位列表
    @GET("/risk/v1/statistic/map/unitList")
    Observable<StandardBody<List<GetMapUnitListBody>>> getMapUnitList();

    //获取管理员首页数据
    @GET("/risk/v1/statistic/app/admin")
    Observable<StandardBody<GetRiskTotalAdminBody>> getRiskTotalAdmin();

    //获取异常信息列表
    @POST("/risk/v1/warning/page")
    Observable<StandardBody<QueryBaseBody<PostRiskListBody>>> postRiskList(@Body QueryBaseBean<PostRiskListBean> postRiskListBean);

    //获取测点温湿度的实时数据
    @POST("/data/v1/storage/sensor/list")
    Observable<StandardBody<QueryBaseBody<PostTempHumidListBody>>> postTempHumidList(@Body QueryBaseBean<PostTempHumidListBean> body);

    //获取温湿度每日合格率
    @POST("/data/v1/storage/tempHumid/dailyPassRate")
    Observable<StandardBody<List<PostTempHumidBody>>> postTempHumidDailyPassRate(@Body DateRequestBean body);

    //开启测点存储任务
    @POST("/data/v1/storage/sensor/openStorageTaskState/{sensorId}")
    Observable<StandardBody<String>> postOpenStorageTask(@Path("sensorId") String sensorId);

    //关闭测点存储任务
    @POST("/data/v1/storage/sensor/offStorageTaskState/{sensorId}")
    Observable<StandardBody<String>> postCloseStorageTask(@Path("sensorId") String sensorId);

    //添加臭氧消毒任务
    @POST("/data/v1/storage/sensor/addStorageOzoneTask")
    Observable<StandardBody<String>> postStorageOzoneTask(@Body PostOzoneTaskBean postOzoneTaskBean);

    //查询单位臭氧消毒任务
    @POST("/data/v1/storage/sensor/listStorageOzoneTaskByUnit/{unitId}")
    Observable<StandardBody<List<PostOzoneListBody>>> postListStorageOzoneTaskByUnit(@Path("unitId") String unitId);

    //查询臭氧空气消毒记录
    @POST("/data/v1/storage/ozone/record/listMix")
    Observable<StandardBody<QueryBaseBody<PostOzoneMixBody>>> postOzoneAirDisnfectionMix(@Body QueryBaseBean<OzoneMixBean> body);

    //对预警任务提供整改措施
    @PUT("/risk/v1/warning/{id}")
    public Observable<StandardBody<String>> putRiskDetail(@Path("id") String id,
                                                          @Body PutRiskDetailBean putRiskDetailBean);

    //查询预警任务详情
    @GET("/risk/v1/warning/{id}")
    Observable<StandardBody<GetRiskDetailBody>> getRiskDetail(@Path("id") String id);

    //查询留样记录列表
    @POST("/data/v1/food/reserveSample/list")
    Observable<StandardBody<QueryBaseBody<PostReservedRecordListBody>>> postReservedRecordList(@Body QueryBaseBean<BaseRequestBean> body);

    //获取字典详情
    @GET("/base/v1/dict/type/detail")
    Observable<StandardBody<List<GetDicDetailBody>>> getDirDetail(@Query("uniqueId") String uniqueId);

    //添加消毒柜
    @POST("/data/v1/disinfection/mac")
    Observable<StandardBody<Boolean>> postNewMac(@Body PostNewMacBean postNewMacBean);

    //获取单位消毒柜列表
    @POST("/data/v1/disinfection/mac/list")
    Observable<StandardBody<QueryBaseBody<PostMacBody>>> postMacList(@Body QueryBaseBean<BaseRequestBean> body);

    //获取单位全部消毒柜
    @POST("/data/v1/disinfection/mac/list/all")
    Observable<StandardBody<List<PostMacBody>>> postMacListAll(@Body BaseRequestBean baseRequestBean);

    //删除单位消毒柜
    @DELETE("/data/v1/disinfection/mac/{id}")
    Observable<StandardBody<Boolean>> deleteDisinfection(@Path("id") String id);

    //消毒柜页面，查看消毒温度数据
    @POST("/data/v1/disinfection/device/temp/record/disinfectoinMix")
    Observable<StandardBody<DishwareDisinfectInfo2>> getDishwareDisinfectList2(@Body PostMixBean postMixBean);

    //查询全部消毒记录
    @POST("/data/v1/disinfection/manual/list")
    Observable<StandardBody<QueryBaseBody<PostManualListBody>>> postManualList(@Body QueryBaseBean<BaseRequestBean> body);

    //消毒记录新增
    @POST("/data/v1/disinfection/manual")
    Observable<StandardBody<String>> postDisinfectionManual(@Body PostDisinfectionBean postDisinfectionBean);

    //查询台账（设备）
    @GET("/data/v1/disinfection/equipment/getEquipmentAndDevice/{mac}")
    Observable<StandardBody<List<GetEquipmentDeviceBody>>> getEquipmentAndDevice(@Path("mac") String mac);
    //查询设备配置列表
    @POST("/data/v1/disinfection/device/light/record/list")
    Observable<StandardBody<QueryBaseBody<PostDisinfectionDeviceLightListBody>>> postDisinfectionDeviceLightList(@Body QueryBaseBean<BaseRequestBean> body);
    //新增设备
    @POST("/data/v1/disinfection/equipment")
    Observable<StandardBody<Boolean>> postNewEquipment(@Body PostNewEquipmentBean postNewEquipmentBean);
    //修改设备
    @PUT("/data/v1/disinfection/equipment/{id}")
    Observable<StandardBody<Boolean>> putEquipmentDevice(@Body PutEquipment putEquipment, @Path("id") String id);
    //删除设备
    @DELETE("/data/v1/disinfection/equipment/{id}")
    Observable<StandardBody<Boolean>> deleteEquipmentDevice(@Path("id") String id);

    //食堂灭蝇--点击开关
    @POST("/data/v1/disinfection/device/light/conf/addBatch")
    Observable<StandardBody<String>> postDisinfectionDeviceLight(@Body PostDisinfectionDeviceLightBean body);
    //切换启动模式
    @POST("/data/v1/disinfection/equipment/operationLight")
    Observable<StandardBody<String>> postLightOffOn(@Body PostLightOnOffBean postLightOnOffBean);

    //开启任务（根据roomId）
    @POST("/data/v1/disinfection/device/light/conf/openTask/{roomId}")
    Observable<StandardBody<Boolean>> postOpenTask(@Path("roomId") String roomId);
    //关闭任务（根据roomId）
    @POST("/data/v1/disinfection/device/light/conf/closTask/{roomId}")
    Observable<StandardBody<Boolean>> postCloseTask(@Path("roomId") String roomId);
    //获取房间状态列表
    @POST("/data/v1/disinfection/device/light/room/listRoomState")
    Observable<StandardBody<QueryBaseBody<PostDisinfectionDeviceLightBody>>> postDisinfectionDeviceLight(@Body QueryBaseBean<BaseRequestBean> body);
    //开关灯功能
    @POST("/data/v1/disinfection/device/light/room/changeLight")
    Observable<StandardBody<String>> postChangeLight(@Body PostChangeLightBean postChangeLightBean);

    //获取设备列表状态（用于展示menu）
    @POST("/data/v1/disinfection/device/light/room/listRoomState/all")
    Observable<StandardBody<List<PostDisinfectionDeviceLightBody>>> postDisinfectionDeviceLightAll(@Body BaseRequestBean body);
    //查询原料及检测结果
    @GET("/data/v1/food/material/getMaterialAndInspection/{id}")
    Observable<StandardBody<GetMaterialDetailBody>> getMaterialDetail(@Path("id") String id);

    //查询单位社会评议评分
    @POST("/risk/v1/social/unit")
    Observable<StandardBody<PostSocialUnitScoreBody>> postSocialUnitScore(@Body PostSocialUnitScoreBean postSocialUnitScoreBean);

    //社会评议列表
    @POST("/risk/v1/social/comment/list")
    Observable<StandardBody<QueryBaseBody<PostSocialCommentListBody>>> postSocialCommentList(@Body QueryBaseBean<PostSocialCommentListBean> body);

    //社会评议全部列表
    @POST("/risk/v1/social/comment/list/all")
    Observable<StandardBody<List<PostSocialCommentListBody>>> postSocialCommentListAll(@Body PostSocialCommentListBean postSocialCommentListBean);

    //查询原料及检测列表
    @POST("/data/v1/food/material/listMaterialAndInspection")
    Observable<StandardBody<QueryBaseBody<PostMaterialListBody>>> postMaterialList(@Body QueryBaseBean<BaseRequestBean> body);
    //新建原料信息录入
    @POST("/data/v1/food/material")
    Observable<StandardBody<String>> postMaterial(@Body PostMaterialBean postMaterialBean);
    //修改原料录入信息
    @PUT("/data/v1/food/material/{id}")
    Observable<StandardBody<String>> putMaterial(@Body PostMaterialBean postMaterialBean,
                                                    @Path("id") String id);
    //原料每日合格率
    @POST("/data/v1/food/material/dailyPassRate")
    Observable<StandardBody<List<PostFoodDailyPassRateBody>>> postFoodDailyPassRate(@Body DateRequestBean body);
    //原料检测每日合格率
    @POST("/data/v1/food/material/inspection/dailyPassRate")
    Observable<StandardBody<List<PostFoodDailyPassRateBody>>> postMaterialInspectionDailyPassRate(@Body DateRequestBean body);
    //查询所有加工产品
    @DBCache
    @POST("/data/v1/food/material/product/list/all")
    Observable<StandardBody<List<PostProductBody>>> postAllProduct(@Body BaseRequestBean baseRequestBean);
    //查询空白加工类别
    @GET("/data/v1/food/category/getBlankCategory")
    Observable<StandardBody<List<PostFoodCategoryBody>>>  getBlankCategory();
    //录入加工产品
    @POST("/data/v1/food/material/product")
    Observable<StandardBody<PostMaterialProductBody>> postMaterialProduct(@Body PostMaterialProductBean postMaterialProductBean);
    //新增原料表
    @POST("/data/v1/food/material/addBatch")
    Observable<StandardBody<String>> postMaterialList(@Body List<PostMaterialBean> postMaterialBean);

    //食堂->原材料详情
    //获取供应商列表
    @POST("/data/v1/food/supplier/list/all")
    Observable<StandardBody<List<PostSupplierListBody>>> postSupplierAll(@Body BaseRequestBean baseRequestBean);
    //食堂->原材料详情
    //新增检测结果
    @POST("/data/v1/food/material/inspection")
    Observable<StandardBody<Boolean>> postMateriaInspection(@Body FoodMaterialInspectionBean body);

    //获取加工类别列表
    @POST("/data/v1/food/category")
    Observable<StandardBody<List<PostFoodCategoryBody>>> postFoodCategory(@Body BaseRequestBean baseRequestBean);
    //获取全部加工类别
    @POST("/data/v1/food/category/list/all")
    Observable<StandardBody<List<PostFoodCategoryBody>>> postFoodCategoryList(@Body BaseRequestBean baseRequestBean);
    //查询供应商列表
    @POST("/data/v1/food/supplier/list")
    Observable<StandardBody<QueryBaseBody<PostSupplierListBody>>> postSupplierList(@Body QueryBaseBean<BaseRequestBean> body);

    //获取菜谱列表
    @POST("/data/v1/food/recipe/show")
    Observable<StandardBody<List<PostCookBookBody>>> postCookBookList(@Body BaseRequestBean baseRequestBean);
    //获取原材料检测记录
    @POST("/data/v1/food/material/inspection/list")
    Observable<StandardBody<QueryBaseBody<PostMaterialInspectionListBody>>> postMaterialInspectionList(@Body QueryBaseBean<PostMatrialInspectionListBean> body);
    //获取菜品列表
    @POST("/data/v1/food/dish/list/all")
    Observable<StandardBody<List<PostFoodListBody>>> postFoodList(@Body BaseRequestBean baseRequestBean);
    //添加留样记录
    @POST("/data/v1/food/reserveSample")
    Observable<StandardBody<String>> postReservedRecord(@Body PostReservedRecordBean postReservedRecordBean);
    //批量添加留样记录
    @POST("/data/v1/food/reserveSample/addBatch")
    Observable<StandardBody<String>> postReservedRecordAddBatch(@Body PostReservedRecordBean postReservedRecordBean);

    //查看单个供应商
    @GET("/data/v1/food/supplier/{id}")
    Observable<StandardBody<PostSupplierListBody>> getSupplierDetail(@Path("id") String id);
    //修改供应商
    @PUT("/data/v1/food/supplier/{id}")
    Observable<StandardBody<String>> postSupplierModified(@Path("id") String id ,@Body PostSupplierBean postSupplierBean);
    //添加供应商
    @POST("/data/v1/food/supplier")
    Observable<StandardBody<String>> postSupplier(@Body PostSupplierBean postSupplierBean);
    //风险评分排名
    @POST("/risk/v1/score/ranking")
    Observable<StandardBody<QueryBaseBody<PostScoreRankingBody>>> postRiskScoreRanking(@Body QueryBaseBean<PostScoreRankingBean> body);
    //历史评分
    //查询近五天/近周/近月风险检测
    @POST("/risk/v1/statistic/app/unit/byRange")
    Observable<StandardBody<RiskMonitorInfo>> postRiskStatisticByRange(@Body PostRiskStaticByRangeBean postRiskStaticByRangeBean);
    //管理员排名
    @POST("/risk/v1/score/ranking")
    Observable<StandardBody<QueryBaseBody<PostRankBody>>> ranking(@Body QueryBaseBean<BaseRequestBean> body);

    //查询食堂最新评分
    @GET("/risk/v1/score/latestUnitScore/{unitId}")
    Observable<StandardBody<GetUnitScoreBody>> getLatestUnitScore(@Path("unitId") String unitId);

    //查询评分历史变化曲线
    @POST("/risk/v1/score/trend")
    Observable<StandardBody<List<PostTrendBody>>> postTrend(@Body PostTrandBean postTrandBean);


    //晨检
    //添加晨检信息
    @POST("/person/v1/morning")
    Observable<StandardBody<String>> postMorningCheck(@Body PostMorningCheckBean morningCheckBean);
    //查询晨检信息
    @POST("/person/v1/morning/list")
    Observable<StandardBody<QueryBaseBody<PostMorningCheckListBody>>> queryMorningCheck(@Body QueryBaseBean<BaseRequestBean> body);
    //查询所有异常晨检列表
    @POST("/person/v1/morning/list/fail")
    Observable<StandardBody<List<PostMorningCheckFailBody>>> postMorningCheckFailList(@Body TimeRequestBean timeRequestBean);
    //添加多人晨检
    @POST("/person/v1/morning/batchAdd")
    Observable<StandardBody<String>> postMorningCheckList(@Body PostMorningCheckListBean postMorningCheckListBean);


    //巡查执法监督
    @POST("/risk/v1/supervision/add")
    Observable<StandardBody<Boolean>> postSupervision(@Body PostSupervisionBean postSupervisionBean);

    //批量添加菜品
    @POST("/data/v1/food/dish/addBatch")
    Observable<StandardBody<List<PostFoodDineListBody>>> postFoodDineList(@Body List<PostFoodDishBean> body);

    //回溯（就餐回溯）
    @POST("/data/v1/food/dine/list")
    Observable<StandardBody<QueryBaseBody<PostDineListBody>>> postDineList(@Body QueryBaseBean<BaseRequestBean> postDineListBody);

    //回溯（查询所有加工产品）
    @GET("/data/v1/food/dine/{id}")
    Observable<StandardBody<GetDineDetailBody>> getProductList(@Path("id") String Id);
    //回溯（查看就餐产品）
    @GET("/data/v1/food/dine/{id}")
    Observable<StandardBody<GetDineDetailBody>> getDineDetail(@Path("id") String Id);


    //新增就餐记录
    @POST("/data/v1/food/dine")
    Observable<StandardBody<String>> postDine(@Body PostDineBean postDineBean);
    //新增菜品
    @POST("/data/v1/food/dish")
    Observable<StandardBody<PostFoodDineListBody>> postFoodDine(@Body PostFoodDishBean postFoodDishBean);
    //统计消毒温度记录
    @POST("/data/v1/disinfection/manual/countDisinfectionTempByRange")
    Observable<StandardBody<PostCountDisinfectionBody>> postCountDisinfectionTempByRange(@Body DateRequestBean body);
    //统计紫外消毒记录
    @POST("/data/v1/disinfection/manual/countDisinfectionUvByRange")
    Observable<StandardBody<PostCountDisinfectionBody>> postCountDisinfectionUvByRange(@Body DateRequestBean body);
    //曝光台
    @POST("/risk/v1/warning/list/byUnit")
    Observable<StandardBody<QueryBaseBody<PostRiskWarningListBody>>> postRiskWariningByUnit(@Body QueryBaseBean<BaseRequestBean> body);

    // 海康视频
    //获取回放地址
    @POST("/data/v1/video/getVideoBack")
    Observable<StandardBody<List<BackPlayBean>>> getBackPlayList(@Body PostBackBean postBackBean);
    //获取某一单位的摄像头列表 单位id
    @GET("/data/v1/video/getCamerasByUnitId/{unitId}")
    Observable<StandardBody<List<LiveVideoBean>>> getCamerasByUnitId(@Path("unitId") String unitId);
    /**
     * This call shares its GET path and its return type with getLiveVideoList, so both hit the
     * same endpoint for a given unitId. Retrofit URL-encodes the unitId value before placing it in
     * the path segment.
     */
    @GET("/data/v1/video/getCamerasByUnitIdApp/{unitId}")
    Observable<StandardBody<List<LiveVideoBean>>> getCamerasByUnitIdApp(@Path("unitId") String unitId);
    /**
     * This call reads camera locations from the base unit service, not from the data video service
     * that the neighbouring camera calls use. It decodes each entry as GetLocationCameraBody, not
     * LiveVideoBean, so its results can't be passed where a LiveVideoBean list is expected.
     */
    @GET("/base/v1/unit/unitCameraLocationList/{unitId}")
    Observable<StandardBody<List<GetLocationCameraBody>>> getCamerasLocationList(@Path("unitId") String unitId);
    //获取 摄像头列表 带参数 ，设备id 测点编码 多个以英文逗号
    @POST("/data/v1/video/getCamerasByUnitIdAppWithParam")
    Observable<StandardBody<List<LiveVideoBean>>> getLiveVideoList2(@Body PostCamerasWithParamBean postCamerasWithParamBean);
    //获取 摄像头列表 带参数 ，单位id
    @GET("/data/v1/video/getCamerasByUnitIdApp/{unitId}")
    Observable<StandardBody<List<LiveVideoBean>>>getLiveVideoList(@Path("unitId") String unitId);

    //查询当前房间下所有可用消毒柜
    @GET("/data/v1/disinfection/device/getEnableRoom/{unitId}/{deviceId}")
    Observable<StandardBody<List<GetEnableRoomBody>>> getEnableRoom(@Path("unitId") String unitId,
                                                                    @Path("deviceId") String deviceId);
    //消毒柜换房间
    @POST("/data/v1/disinfection/device/bindRoom/{deviceId}/{roomId}")
    Observable<StandardBody<Boolean>> postBindRoom(@Path("deviceId") String deviceId,
                                                   @Path("roomId") String roomId);
    //消毒柜取消归属房间
    @POST("/data/v1/disinfection/device/unbindRoom/{roomId}")
    Observable<StandardBody<Boolean>> postUnBindRoom(@Path("roomId") String roomId);



//-----------------------------------------------------------------------------------------------------------------------
//------------------------------------------------培训&学习--------------------------------------------------------------
//-----------------------------------------------------------------------------------------------------------------------
    //查询留样记录(app)
    @POST("/data/v1/food/reserveSample/queryApp")
    Observable<StandardBody<QueryBaseBody<PostReservedRecordListBody>>> postReservedRecordListApp(@Body QueryBaseBean<BaseRequestBean> body);
    //添加视频播放时间
    @POST("/risk/v1/camera/videoPlay")
    Observable<StandardBody<String>> addVideoPlayTime(@Body PostAddPlayTimeBean postAddPlayTimeBean);

    //培训考试
    //获取积分
    @GET("/person/v1/exam/getScore")
    Observable<StandardBody<TrainScore>> getScore();
    //查询积分详情
    @GET("/person/v1/exam/getScoreDetailList/{userId}")
    Observable<StandardBody<List<TrainScoreDetail>>> getScoreDetailList(@Path("userId") String id);
    //查询当天积分详情
    @GET("/person/v1/exam/getTodayScoreDetailList")
    Observable<StandardBody<List<TrainScoreDetail>>> getTodayScoreDetailList();
    //增加积分 （传文档或视频）
    @POST("/person/v1/exam/addScore")
    Observable<StandardBody<AddScore>> addScore(@Body PostScoreBean postScoreBean);
    //增加积分（表单提交）
    @FormUrlEncoded
    @POST("/person/v1/exam/addScore")
    Observable<StandardBody<AddScore>> addScore(@Field("scoreTypeCode") String scoreTypeCode, @Field("videoId") String videoId);

    //搜索题目
    //搜索题目 练习
    @POST("/person/v1/exam/getViewPointList")
    Observable<StandardBody<QueryBaseBody<PostViewPointBody>>> getViewPointList(@Body QueryBaseBean<PostViewListBean> body);

    //提交观点
    @POST("/person/v1/exam/pushViewPoint")
    Observable<StandardBody<Integer>> pushViewPoint(@Body PostViewPointBean postViewPointBean);

    //微视学
    //查询 微视学列表
    @GET("/person/v1/exam/getVideoList")
    Observable<StandardBody<List<GetVideoDetailBody>>> getVideoList();

    //查询单个视频列表
    @GET("/person/v1/exam/getVideo/{videoId}")
    Observable<StandardBody<GetVideoDetailBody>> getVideo(@Path("videoId") String id);
    //视频同意
    @POST("/person/v1/exam/videoAgree")
    Observable<StandardBody<String>> videoAgree(@Body VideoArgeeBean videoArgeeBean);

    //每日一练
    //查询每日一练
    @GET("/person/v1/exam/getDailyExam")
    Observable<StandardBody<DailyExam>> getDailyExam();

    //提交每日一练
    @POST("/person/v1/exam/submitExam")
    Observable<StandardBody<SubmitExamBean>> submitExam(@Body PostExamBody postExamBody);

    //加入到错题本
    @POST("/person/v1/exam/addWrongTopic")
    Observable<StandardBody<Integer>> addWrongList(@Body WrongBody wrongBody);
    //从错题本移除
    @POST("/person/v1/exam/removeWrongTopic/{topicId}")
    Observable<StandardBody<Integer>> removeWrongList(@Path("topicId") String id);
    //加入到收藏
    @POST("/person/v1/exam/addCollectTopic/{topicId}")
    Observable<StandardBody<Integer>> addCollectList(@Path("topicId") String id);
    //从收藏移除
    @POST("/person/v1/exam/removeCollectTopic/{topicId}")
    Observable<StandardBody<Integer>> removeCollectList(@Path("topicId") String id);
    //加入到排除题库
    @POST("/person/v1/exam/addExcludeTopic/{topicId}")
    Observable<StandardBody<Integer>> addExcludeList(@Path("topicId") String id);
    //从排除题库移除
    @POST("/person/v1/exam/removeExcludeTopic/{topicId}")
    Observable<StandardBody<Integer>> removeExcludeList(@Path("topicId") String id);

    //专项考核
    //当月考试成绩列表
    @GET("/person/v1/exam/getExamMonthScoreList")
    Observable<StandardBody<List<HistoryScoreBean>>> getExamMonthScoreList();
    //历史练习列表
    @GET("/person/v1/exam/getExamHistory")
    Observable<StandardBody<List<GetExamHistoryBody>>> getExamHistory();
    //在线考试列表
    @GET("/person/v1/exam/online/listByUnit/{unitId}")
    Observable<StandardBody<List<GetExamOnlineBody>>> getExamOnlineList(@Path("unitId") String id);
    //在线考试对应编号的详情
    @GET("/person/v1/exam/online/{id}")
    Observable<StandardBody<GetExamOnlineBody>> getExamOnlineDetail(@Path("id") String id);
    //获取在线考试题目
    @GET("/person/v1/exam/getOnlineExam/{examOnlineId}")
    Observable<StandardBody<DailyExam>> getExamOnlineProblems(@Path("examOnlineId") String id);
    //历史练习详情
    @GET("/person/v1/exam/examDetailList/{examId}")
    Observable<StandardBody<List<DailyExam.TopicListBean>>> getExamDetailAnswerList(@Path("examId") String id);

    //查询单位是否放假
    @GET("/base/v1/unit/onHoliday/{unitId}")
    Observable<StandardBody<Boolean>> onHoliday( @Path("unitId") String unitId);


    //练习
    //推荐练习列表
    @GET("/person/v1/exam/getChapterList")
    Observable<StandardBody<List<PracticeListBean>>> getPracticeList();

    //练习推荐列表详情
    @GET("/person/v1/exam/getTopicList/{chapterCode}")
    Observable<StandardBody <List<PracticeDetailBean>>> getPracticeDetail(@Path("chapterCode")String chapter);

    //练习错题本练习列表
    @GET("/person/v1/exam/getWrongChapterList")
    Observable<StandardBody<List<PracticeListBean>>> getWrongList();

    //练习错题本列表详情
    @GET("/person/v1/exam/getWrongDetailList/{chapterCode}")
    Observable<StandardBody<List<PracticeDetailBean>>> getWrongDetail(@Path("chapterCode")String chapter);

    //练习收藏列表科目列表
    @GET("/person/v1/exam/getCollectChapterList")
    Observable<StandardBody<List<PracticeListBean>>>  getCollectionList();

    //练习收藏列表详情
    @GET("/person/v1/exam/getCollectDetailList/{chapterCode}")
    Observable<StandardBody<List<PracticeDetailBean>>> getCollectionDetail(@Path("chapterCode") String chapter);

    //练习收藏列表详情
    @GET("/person/v1/exam/getCollectDetailList/{chapterCode}")
    Observable<StandardBody<List<PracticeDetailBean>>> getCollectDetailList(@Path("chapterCode") String chapter);

    //练习排除列表科目列表
    @GET("/person/v1/exam/getExcludeChapterList")
    Observable<StandardBody<List<PracticeListBean>>> getExcludeList();

    //练习排除列表科目列表
    @GET("/person/v1/exam/getExcludeChapterList")
    Observable<StandardBody<List<PracticeListBean>>> getExcludeChapterList();

    //练习排除列表详情
    @GET("/person/v1/exam/getExcludeDetailList/{chapterCode}")
    Observable<StandardBody<List<PracticeDetailBean>>> getExcludeDetail(@Path("chapterCode")String chapter);

    //练习排除列表详情
    @GET("/person/v1/exam/getExcludeDetailList/{chapterCode}")
    Observable<StandardBody<List<PracticeDetailBean>>> getExcludeDetailList(@Path("chapterCode") String chapter);
}
