/*
 * Retrofit endpoints of the information module, each a form-encoded POST returning an RxJava
 * Observable: one lists a target's information types, and the other pages through one type's
 * items.
 */
package com.solrera.schoolfoodsafetysupervision.api.info;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

import rx.Observable;

/**
 * pageNum and pageSize are sent as currentPage and perPageCount, and nothing is requested until
 * the returned Observable is subscribed.
 */
public interface InfoApiService {

    /**
     * 根据targetId查询相关信息类型
     */
    @FormUrlEncoded
    @POST("/std-information/appController/queryInformationTypeByTargetId.do")
    Observable<InfoResponse<List<InfoType>>> queryInformationTypeByTargetId(@Field("targetId") String targetId);

    /**
     * 根据信息类型ID查询相关信息
     */
    @FormUrlEncoded
    @POST("/std-information/appController/queryInformationByTypeId.do")
    Observable<InfoResponse<InfoListData<InfoBean>>> queryInformationByTypeId(@Field("typeId") String typeId,
                                                                              @Field("currentPage") int pageNum, @Field("perPageCount") int pageSize);
}
