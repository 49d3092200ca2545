/*
 * Checks for a newer build through PgyerSDKManager, then either reuses a verified APK from the
 * external cache or asks the user to download one, and finally launches the system package
 * installer. start() is the entry point. Its callback sets checkSoftModel and localApkFile, which
 * realDownload and showInstallDialog read later, so start must run first. Before any install, the
 * archive's package name and signatures are compared with the running app. On Android O and above,
 * a missing unknown-sources permission opens system settings instead, and getPermissionSuccess can
 * retry the install afterwards.
 */
package com.solrera.schoolfoodsafetysupervision.ui.me;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.FileProvider;

import com.pgyer.pgyersdk.PgyerSDKManager;
import com.pgyer.pgyersdk.callback.CheckoutVersionCallBack;
import com.pgyer.pgyersdk.model.CheckSoftModel;
import com.solrera.library.listview.loading.ProgressDialog;
import com.solrera.libhikvision.util.DownloadUtil;
import com.solrera.library.rx.SimpleSubscribe;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.tencent.smtt.utils.Md5Utils;

import java.io.File;
import java.util.Arrays;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class UpgradeUtil {
    /**
     * Set in start's success callback. realDownload reads it to build the file name, so it needs
     * to be non-null by the time a download begins.
     */
    CheckSoftModel checkSoftModel;
    /**
     * Request code passed to startActivityForResult when the unknown-sources settings page is
     * opened; the host activity can match it in onActivityResult.
     */
    public int INSTALL_APK_REQUEST_CODE=1070;
    /**
     * Expected APK path, computed from the version in start and replaced by the actually written
     * file after a successful download.
     */
    private File localApkFile;
    private ProgressDialog progressDialog;
    private Activity context;
    private CheckoutVersionCallBack callBack;

    public UpgradeUtil(Activity context, CheckoutVersionCallBack callBack) {
        this.context = context;
        this.callBack = callBack;
    }
    /**
     * Re-checks the permission rather than assuming it was granted, because the user may leave
     * settings without enabling it; if it is still denied, settings are opened again.
     */
    public void getPermissionSuccess(){
        if(checkInstallPermission()){
            showInstallDialog();
        }
    }
    public void start() {
        PgyerSDKManager.checkSoftwareUpdate(context, new CheckoutVersionCallBack() {
            @Override
            public void onSuccess(CheckSoftModel checkSoftModel) {
                // Stored first so that a later realDownload can derive the same file name.
                UpgradeUtil.this.checkSoftModel =checkSoftModel;
                // The caller is notified whether or not a new version exists.
                if (callBack != null)
                    callBack.onSuccess(checkSoftModel);
                String fileName = getLocalFileNameIfExit(checkSoftModel);
                // For build version "1.2" and build number 15 this gives <external
                // cache>/food_safety_1.2_15.apk, so each build maps to its own cached file.
                String realFilePath = getCacheDir() + "/" + fileName;
                localApkFile = new File(realFilePath);
                if (checkSoftModel.isBuildHaveNewVersion()) {
                    // A cached file with this name that fails the package/signature check is
                    // removed, so it gets downloaded again instead of installed.
                    if (localApkFile.exists() && !isOwnPackageArchive(localApkFile)) {
                        localApkFile.delete();
                    }
                    // An existing, verified file skips the download prompt and goes straight to
                    // the install step.
                    if (localApkFile == null || !localApkFile.exists()) {
                        showDownloadDialog(checkSoftModel.getDownloadURL());
                    } else {
                        if(checkInstallPermission()){
                            showInstallDialog();
                        }
                    }
                }
            }

            @Override
            public void onFail(String s) {
                if (callBack != null)
                    callBack.onFail(s);
            }
        });
    }

    /**
     * Dismisses any download progress before handing over to the installer; does nothing if no
     * file is present.
     */
    private void showInstallDialog() {
        closeProgressDialog();
        if (localApkFile != null && localApkFile.exists()) {
            installApk(localApkFile);
        }
    }
    public void installApk(File apkFile){
        if (context == null || apkFile == null || !apkFile.exists()) return;
        // Verified again here because installApk is public and can be given any file; a rejected
        // file is deleted and a toast is shown.
        if (!isOwnPackageArchive(apkFile)) {
            apkFile.delete();
            ToastUtil.showToast("安装包校验失败");
            return;
        }
        Intent install = new Intent(Intent.ACTION_VIEW);

        // Needed when starting an activity from a context that might not be an activity task.
        install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            Uri contentUri = FileProvider.getUriForFile(context, "com.solrera.schoolfoodsafetysupervision.utils.MyFileProvider", apkFile);
            install.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            install.setDataAndType(contentUri, "application/vnd.android.package-archive");

        } else {
            install.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        }

        context.startActivity(install);
    }
    /**
     * True only if the archive parses, has this app's package name, and its signature array equals
     * the installed app's element by element. An unparseable file, another package, or missing or
     * empty signatures gives false.
     */
    private boolean isOwnPackageArchive(File apkFile) {
        PackageManager pm = context.getPackageManager();
        PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || !context.getPackageName().equals(archive.packageName)) return false;
        try {
            PackageInfo installed = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_SIGNATURES);
            return installed.signatures != null && archive.signatures != null
                    && installed.signatures.length > 0
                    && Arrays.equals(installed.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            // The app cannot look up its own package, so the archive is rejected.
            return false;
        }
    }
    /**
     * Used by both start and realDownload, so a downloaded file lands exactly where start looks
     * for it on the next check.
     */
    private String getLocalFileNameIfExit(CheckSoftModel checkSoftModel) {
        String apkName = checkSoftModel.getBuildVersion();
        String name = "food_safety_" + apkName + "_" + checkSoftModel.getBuildVersionNo() + ".apk";
        return name;
    }
    /**
     * 显示是否下载的弹窗
     *
     * @param downLoadUrl
     */
    void showDownloadDialog(final String downLoadUrl) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setTitle("提示");
        builder.setMessage("是否下载最新版本？");
        builder.setPositiveButton("确定", (dialog, which) -> {
            realDownload(downLoadUrl);
            dialog.dismiss();
        });
        builder.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = builder.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    /**
     * Returns the text after the last dot, or "" for an empty path or no dot. For example
     * "dir/app.apk" gives "apk", and "a.b/c" gives "b/c".
     */
    private String getFileType(String path) {
        if (TextUtils.isEmpty(path)) return "";
        int index = path.lastIndexOf('.');
        if (index <= -1) return "";
        return path.substring(index + 1);
    }

    /**
     * Hashes the whole path with MD5 and keeps the extension, so different URLs give different
     * names of the same type.
     */
    private String getFileName(String path) {
        return Md5Utils.getMD5(path) + "." + getFileType(path);
    }

    /**
     * Resolves inside the internal cache directory, unlike getCacheDir below, which returns the
     * external one.
     */
    private File getCacheFile(String path) {
        return new File(context.getCacheDir(), getFileName(path));
    }

    /**
     * The dialog is created on the first call and reused afterwards. It is shown again if it was
     * dismissed, and its text is refreshed on each call, e.g. showProgress(42) shows "正在下载42%".
     */
    private void showProgress(int progress) {
        if (progressDialog == null) {
            progressDialog =
            ProgressDialog.show(
                    context,
                    "正在下载" + progress + "%",
                    false);
        }
        if (progressDialog.isShowing()) {
        } else {
            progressDialog.show();
        }
        progressDialog.setLoadText("正在下载" + progress + "%");
    }

    /**
     * Only dismisses; the instance is kept so the next download reuses it.
     */
    private void closeProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    /**
     * Starting at 1% makes the dialog appear before the first progress callback arrives.
     */
    private void realDownload(String downLoadUrl) {
        showProgress(1);

        DownloadUtil.get().download(downLoadUrl, getCacheDir(), getLocalFileNameIfExit(checkSoftModel), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // Each listener callback is moved to the main thread with observeOn before
                // touching dialogs, so they work whichever thread DownloadUtil calls from.
                Observable.just(file).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscribe<File>() {
                    @Override
                    public void onSuccess(File file) {
                        // Replaces the path computed in start with the file actually written.
                        localApkFile = file;
                        closeProgressDialog();
                        if(checkInstallPermission()){
                            showInstallDialog();
                        }
                    }
                });

            }

            @Override
            public void onDownloading(int progress) {
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscribe<String>() {
                    @Override
                    public void onSuccess(String s) {
                        showProgress(progress);
                    }
                });


            }

            @Override
            public void onDownloadFailed(Exception e) {
                Observable.just("").observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscribe<String>() {
                    @Override
                    public void onSuccess(String s) {
                        closeProgressDialog();
                        // Removes any partial file so it is not left at the path start checks next
                        // time.
                        if (localApkFile.exists()) localApkFile.delete();
                    }
                });
            }
        });
    }
    /**
     * Shared by the download target and the lookup in start, so both must use this same directory.
     */
    private String getCacheDir() {
        return context.getExternalCacheDir().getAbsolutePath();
    }

    /**
     * Below Android O this always returns true. On O and later, if installs are not allowed, it
     * shows a toast, opens the unknown-sources settings for this package and returns false;
     * callers then stop, and the install resumes only through getPermissionSuccess.
     */
    private boolean checkInstallPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (context.getPackageManager().canRequestPackageInstalls()) {
                return true;
            } else {
                ToastUtil.showToast("请先授予安装新版本应用的权限！");
                Uri packageUri = Uri.parse("package:com.solrera.schoolfoodsafetysupervision");
                Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,packageUri);
                context.startActivityForResult(intent, INSTALL_APK_REQUEST_CODE);
                return false;
            }
        }
        return true;
    }
}
