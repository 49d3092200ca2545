/*
 * Builds the named parts of a multipart image upload. A constructor resolves the image to a file
 * path and adds the type part, plus a rename part in the three-argument form. doCompress then
 * shrinks the file on the IO scheduler and adds the file part only afterwards, so parts is
 * complete only once doCompress has emitted, and that part is built from the path left by the last
 * compression pass.
 */
package com.solrera.schoolfoodsafetysupervision.api.requestbean;

import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;

import com.blankj.utilcode.util.FileUtils;
import com.solrera.libhikvision.util.FileUtil;
import com.solrera.library.app.AppContext;
import com.solrera.library.util.LogUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Observable;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import top.zibin.luban.Luban;

public class PostImageBean {
    public RequestBody file;
    public RequestBody fileTypeEnum;
    public RequestBody fileRename;
    public String tempPath;

    String filePath = "";

    /**
     * When nothing exists at the given string and the device runs API 29 or higher, the string is
     * parsed as a Uri and copied into the app directory under upload, and the copy is used;
     * otherwise the given path is kept.
     */
    public PostImageBean(String filePath, PostImageType fileTypeEnum) {
        File imageFile =new File(filePath);
        if (!imageFile.exists()){
            if (Build.VERSION.SDK_INT >= 29){
               String tmpPath = FileUtil.copyFileToAppDir(Uri.parse(filePath), "upload");
                imageFile =new File(tmpPath);
            }
        }
        this.filePath = imageFile.getAbsolutePath();
        parts.put("fileTypeEnum", RequestBody.create(MediaType.parse("text/plain"), fileTypeEnum.value));
    }

    public PostImageBean(String filePath, String fileRename, PostImageType fileTypeEnum) {
        this(filePath, fileTypeEnum);
        parts.put("fileRename", RequestBody.create(MediaType.parse("text/plain"), fileRename));
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, creating the file if it is missing. The filePath
     * parameter shadows the field, so neither the field nor parts change, and on IOException the
     * File is still returned.
     */
    public File saveBitmapFile(Bitmap bitmap, String filePath){
        File file = new File(filePath);//将要保存图片的路径
        try {
            if(!file.exists()){
                file.createNewFile();
            }
            try (BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file))) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            }
            LogUtil.d("=======压缩图片零食保存" + filePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return file;
    }

    public Observable<String> doCompress() {
        // Starts with a budget of three passes, and subscribeOn moves the file reads and
        // compression onto the IO scheduler.
        return Observable.just(3)
                .subscribeOn(Schedulers.io())
                .flatMap(maxTimes -> compressByQuality(maxTimes))
                .flatMap(new Func1<String, Observable<? extends String>>() {
                    @Override
                    public Observable<String> call(String s) {
                        File file = new File(filePath);
                        // The part is built from the field, which by now holds the compressed
                        // path. Its key closes the name early and appends a filename attribute:
                        // for a.jpg it reads file"; filename="a.jpg, so a header written as
                        // name="key" names the part file with filename a.jpg.
                        parts.put("file\"; filename=\"" + file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file));
                        return Observable.just(filePath);
                    }
                });

    }

    /**
     * 文件超过1MB时压缩，最多压缩 maxTimes 次
     */
    public Observable<String> compressByQuality(int maxTimes) {
        if (maxTimes <= 0) {
            LogUtil.d("imgdev", "===压缩次数超过：" + maxTimes + "==file:" + filePath);
            return Observable.just(filePath);
        }
        // 1048576 is 1024 × 1024 bytes, so a file of exactly that size is left alone.
        if (new File(filePath).length() <= 1048576L) {
            LogUtil.d("imgdev", "===大小符合不压缩：" + maxTimes + "==file:" + filePath + "\n文件大小" + FileUtils.getFileLength(filePath));
            return Observable.just(filePath);
        }
        try {
            // Luban skips inputs under 500 KB, and filePath becomes the output path, which later
            // passes and doCompress then use.
            filePath = Luban.with(AppContext.getContext()).load(filePath).ignoreBy(500).get(filePath).getAbsolutePath();
            // For example, a 4 MB photo at maxTimes 3 that comes out at 1.3 MB recurses with 2; a
            // 0.8 MB result there is returned, while a file still too large after the pass at 1
            // comes back unchanged from the call with 0, so at most three passes run.
            if (new File(filePath).length() > 1048576L) {
                LogUtil.d("imgdev", "===压缩大小不够：" + (maxTimes - 1) + "==file:" + filePath + "\n文件大小" + FileUtils.getFileLength(filePath));
                return compressByQuality(maxTimes - 1);
            }
            LogUtil.d("imgdev", "===压缩完成：" + maxTimes + "==file:" + filePath + "\n文件大小" + FileUtils.getFileLength(filePath));
            return Observable.just(filePath);
        } catch (IOException e) {
            e.printStackTrace();
            LogUtil.d("imgdev", "===IOException压缩：" + maxTimes + "==file:" + filePath);
            return Observable.just(filePath);
        }
    }

    /**
     * Field initializers run before any constructor body, so the constructors can already put into
     * this map despite where it is declared.
     */
    public Map<String, RequestBody> parts = new HashMap<>();

    public enum PostImageType {
        PersonnelHealthCertificate("PersonnelHealthCertificate"),//人员健康证照片
        PersonnelSelfie("PersonnelSelfie"),//人员证件自拍照
        AccompanyingDiningStaffID("AccompanyingDiningStaffID"),//陪餐人员证件照
        ProductNameClaimPicture("ProductNameClaimPicture"),//产品名称+认领图片
        SupplierQualification("SupplierQualification"),//供应商资质
        FoodSafetyResponsibilityLetter("FoodSafetyResponsibilityLetter"),//食品安全责任保证书
        CateringUnitServiceLicense("CateringUnitServiceLicense"),//餐饮单位服务许可证
        CheckSignature("CheckSignature"),//考核签名
        CheckCorrection("CheckCorrection"),//考核整改
        CheckProblem("CheckProblem");//考核问题

        public String value;

        PostImageType(String value) {
            this.value = value;
        }
    }

}
