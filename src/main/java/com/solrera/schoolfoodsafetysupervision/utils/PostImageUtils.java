/*
 * Uploads images through Http.BaseService and passes through paths that are already remote.
 * Anything starting with "http" counts as already uploaded and anything else as a local path.
 * postImages splits one list into both kinds, uploads the local ones in a single call and merges
 * the results, while postImage does the same for a single path.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.text.TextUtils;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.functions.Func1;

public class PostImageUtils {
    /**
     * 上传图片
     *
     * @param imgUris 图片集合
     * @param mType   上传的文件类型
     * @return 上传后的图片路径集合
     */
    public static Observable<List<String>> postImages(final List<String> imgUris, PostImageBean.PostImageType mType) {
        // The result lists the existing URLs first, in input order, followed by the URLs the
        // service returns for the uploaded files.
        final List<String> requestBeanList = getUrlsFromArray(imgUris);
        return Http.BaseService.postImages(getPathsFromArray(imgUris), mType).flatMap(new Func1<List<String>, Observable<List<String>>>() {
            @Override
            public Observable<List<String>> call(List<String> strings) {
                requestBeanList.addAll(strings);
                return Observable.just(requestBeanList);
            }
        });
    }

    public static Observable<String> postImage(String filePath, PostImageBean.PostImageType mType) {
        // A path that is already remote is emitted unchanged without any request.
        if (isHttpUrl(filePath)) {
            return Observable.just(filePath);
        }
        return Http.BaseService.postImage(filePath, mType);
    }

    /**
     * 判断此路径是否是Http形式路径
     *
     * @param url 待判断的Url路径
     * @return 是：True  否则：False
     */
    public static boolean isHttpUrl(String url) {
        if (TextUtils.isEmpty(url)) {
            return false;
        }
        // The prefix test also covers "https" and is case-sensitive.
        return url.startsWith("http");
    }

    /**
     * @param filePath 待判断的路径
     * @return 是否是本地路径
     */
    public static boolean isLocalUrl(String filePath) {
        if (isHttpUrl(filePath)) {
            return false;
        }
        // Only existing files count, so a non-http path to a missing file gives false.
        File file = new File(filePath);
        if (file.exists()) {
            return true;
        }
        return false;
    }

    /**
     * @param imgUris 传入一个集合 返回里面的本地路径的集合
     * @return 新集合
     */
    private static List<String> getPathsFromArray(List<String> imgUris) {
        List<String> pathList = new ArrayList<String>();
        // Null gives an empty list, so postImages called with null passes an empty list to the
        // service.
        if (imgUris == null) {
            return pathList;
        }
        for (String item : imgUris) {
            if (!isHttpUrl(item)) {
                pathList.add(item);
            }
        }
        return pathList;
    }

    /**
     * 获取网络路径图片
     *
     * @return 返回 已存在的Http路径的 集合
     */
    private static List<String> getUrlsFromArray(List<String> imgUris) {
        List<String> pathList = new ArrayList<String>();
        if (imgUris == null) {
            return pathList;
        }
        for (String item : imgUris) {
            if (isHttpUrl(item)) {
                pathList.add(item);
            }
        }
        return pathList;
    }
}
