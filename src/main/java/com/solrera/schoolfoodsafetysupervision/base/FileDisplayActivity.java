/*
 * Displays a document in a SuperFileView2, either from a local path or after downloading it.
 * show() starts the screen with the path stored as a Serializable extra, and init saves that path
 * and registers a listener before calling the view's show(). When the view asks for its file
 * through that listener, getFilePathAndShowFile opens a local path directly or hands an address to
 * downLoadFromNet. Downloads go to a file_display folder under the external files directory, named
 * by the MD5 of the address plus its extension. onDestroy stops the view's display.
 */
package com.solrera.schoolfoodsafetysupervision.base;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.solrera.libhikvision.util.DownloadUtil;
import com.solrera.library.rx.SimpleSubscribe;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.widget.SuperFileView2;
import com.tencent.smtt.utils.Md5Utils;

import java.io.File;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;

public class FileDisplayActivity extends AppCompatActivity {
    SuperFileView2 mSuperFileView;
    String filePath;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_file_display);
        init();
    }


    public void init() {
        mSuperFileView = (SuperFileView2) findViewById(R.id.mSuperFileView);


        // Both the listener and filePath are set before mSuperFileView.show(), so the path is
        // ready if the view calls back during show().
        mSuperFileView.setOnGetFilePathListener(new SuperFileView2.OnGetFilePathListener() {
            @Override
            public void onGetFilePath(SuperFileView2 mSuperFileView2) {
                getFilePathAndShowFile(mSuperFileView2);
            }
        });

        // Read with getSerializableExtra because show() stores the path that way. A missing or
        // empty path leaves filePath null, and the callback then returns without showing anything.
        String path = (String) getIntent().getSerializableExtra("path");
        if (!TextUtils.isEmpty(path)) {
            LogUtil.d(TAG,"文件path:"+path);
            setFilePath(path);
        }
        mSuperFileView.show();
    }

    private void getFilePathAndShowFile(SuperFileView2 mSuperFileView2) {
        if (TextUtils.isEmpty(getFilePath())) {
            return;
        }
        // Any path that contains the text http anywhere, https included, is treated as a download
        // address.
        if (getFilePath().contains("http")) {
            downLoadFromNet(getFilePath(), mSuperFileView2);
        } else {
            mSuperFileView2.displayFile(new File(getFilePath()));
        }
    }

    private String TAG="FileDisplayActivity";



    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.d("FileDisplayActivity-->onDestroy");
        if(mSuperFileView!=null){
            mSuperFileView.onStopDisplay();
        }
    }

    public static void show(Context context, String path) {
        Intent intent = new Intent(context, FileDisplayActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("path", path);
        intent.putExtras(bundle);
        context.startActivity(intent);
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    private String getFilePath() {
        return filePath;
    }

    private void downLoadFromNet(String path, SuperFileView2 mSuperFileView2) {
        // Uses the same name as the download target, so this check and the later cleanup refer to
        // the very file being written.
        File cacheFile = getCacheFile(path);
        if (cacheFile.exists()) {
            // An existing empty cache file is deleted before the download starts.
            if (cacheFile.length() <= 0) {
                LogUtil.d(TAG, "删除空文件！！");
                cacheFile.delete();
            }
        }
        DownloadUtil.get().download(path, getCacheDir().getAbsolutePath(), getFileName(path), new DownloadUtil.OnDownloadListener() {
            @Override
            public void onDownloadSuccess(File file) {
                // show the downloaded file on the main thread
                Observable.just(file).observeOn(AndroidSchedulers.mainThread()).subscribe(new SimpleSubscribe<File>() {
                    @Override
                    public void onSuccess(File file) {
                        mSuperFileView2.displayFile(file);
                    }
                });
            }

            @Override
            public void onDownloading(int progress) {
                // One toast is shown for each progress update.
                ToastUtil.showToast("正在下载" + progress + "%");
            }

            @Override
            public void onDownloadFailed(Exception e) {
                LogUtil.d(TAG, "文件下载失败");
                //当下载失败时要将这个文件删除
                File file = getCacheFile(path);
                if (file.exists()) {
                    LogUtil.d(TAG, "删除下载失败文件");
                    file.delete();
                }
            }
        });
    }

    /**
     * Overrides the Context method, so every getCacheDir call on this activity, including the
     * download target above, points to the file_display folder under external files instead of the
     * internal cache.
     */
    @Override
    public File getCacheDir() {
        return new File(getExternalFilesDir(null), childDir);
    }

    private String childDir = "file_display";

    private File getCacheFile(String url) {
        File file = new File(getCacheDir(), getFileName(url));
        LogUtil.d(TAG, "缓存文件 = " + file.toString());
        return file;
    }

    private String getFileName(String url) {
        return Md5Utils.getMD5(url) + "." + getFileType(url);
    }

    /**
     * Returns the text after the last dot, for example pdf from a.pdf, or an empty string when the
     * input is null, empty or has no dot.
     */
    private String getFileType(String paramString) {
        if (TextUtils.isEmpty(paramString)) {
            LogUtil.d(TAG, "paramString---->null");
            return "";
        }
        LogUtil.d(TAG, "paramString:" + paramString);
        String str = "";
        int i = paramString.lastIndexOf('.');
        if (i <= -1) {
            LogUtil.d(TAG, "i <= -1");
            return str;
        }
        str = paramString.substring(i + 1);
        LogUtil.d(TAG, "paramString.substring(i + 1)------>" + str);
        return str;
    }
}
