/*
 * Version log and debug screen that shows the text of the versionlog asset above a grid of test
 * buttons, one for each ConfigButton constant. The grid starts visible only when the DebugMode
 * config value is "true"; otherwise seven taps on the text reveal it. MyAdapter binds each
 * position to a MyListener, which maps the position back to its constant and switches on it.
 * Depending on the button, it opens screens, changes the theme, writes, sends or shows logs,
 * prints a QR code or compresses an image. Because adapter and listener both index
 * ConfigButton.values(), the order of the enum is the order of the grid.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jianjin.camera.CustomCameraAgent;
import com.evrora.sendemaillib.SendMailUtil;
import com.solrera.libhikvision.util.ReportUtils;
import com.solrera.library.app.AppContext;
import com.solrera.library.rx.CSubscriber;
import com.solrera.library.rx.ErrorThrowable;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.HttpSubscriber;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUserDetailBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.bean.PrinterInfo;
import com.solrera.schoolfoodsafetysupervision.dialog.QrCodePrinterDialog;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.LoginActivity;
import com.solrera.schoolfoodsafetysupervision.ui.NetSettingActivity;
import com.solrera.schoolfoodsafetysupervision.ui.list.healthy.CameraActivity;
import com.solrera.schoolfoodsafetysupervision.utils.AppFileManager;
import com.solrera.schoolfoodsafetysupervision.utils.BitmapUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ConfigUtils;
import com.solrera.schoolfoodsafetysupervision.utils.FileUtils;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.Log2FileUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class VersionLogActivity extends BaseTitleBarActivity {
    RecyclerView rl_config;
    TextView tv_show;
    TextView tv_crash;

    @Override
    public void initTitleBar(BaseTitleBar baseTitleBar) {
        baseTitleBar.setTitleText("版本日志");

    }

    @Override
    protected void init() {
        rl_config = findView(R.id.rv_config);
        // Three buttons per row.
        rl_config.setLayoutManager(new GridLayoutManager(this, 3));
        rl_config.setAdapter(new MyAdapter());
        tv_show = findView(R.id.tv_show);
        tv_show.setText(FileUtils.getFromAssets("versionlog"));
        // Only the exact string "true" shows the grid at start. In every other case it remains as
        // the layout declares it until the tap sequence in setListener reveals it.
        if (ConfigUtils.getString("DebugMode").equals("true")) {
            findView(R.id.rv_config).setVisibility(View.VISIBLE);
        }

    }

    /**
     * Stores the caller's detail from the server, as the login does.
     */
    private void getUserInfo() {
        // Only onSuccess is overridden, so failures are handled however HttpSubscriber handles
        // them by default.
        Http.BaseService.getUserDetail().subscribe(new HttpSubscriber<GetUserDetailBody>() {
            @Override
            public void onSuccess(GetUserDetailBody userDetailBody) {
                UserManager4.saveUserInfo(userDetailBody);
            }
        });
    }

    private void openCrashDir() {
        // Opens the system document picker for any openable file of any MIME type.
        // EXTRA_INITIAL_URI asks the picker to start in the app's external files directory. The
        // activity is started with startActivity, so no result comes back to this class.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT);
        intent.addCategory(Intent.CATEGORY_OPENABLE);
        intent.setType("*/*");
        intent.putExtra(DocumentsContract.EXTRA_INITIAL_URI,
                Uri.fromFile(AppContext.getContext().getExternalFilesDir(null))
        );
        startActivity(intent);
    }

    /**
     * Builds a PrinterInfo with one text line and a fixed QR payload, then puts it serialized into
     * the dialog's arguments under the key "printerInfo".
     */
    private void printQR() {
        List<String> list = new ArrayList<>();
        list.add("原料名称：");
        PrinterInfo printerInfo = new PrinterInfo();
        printerInfo.printTexts = list;
        printerInfo.qrCodeText = "{\"feelJudge\":\"合格\",\"foodCat\":\"粮食和粮食制品\",\"foodCatId\":\"05\",\"packageType\":\"非定型\",\"productCode\":\"1\",\"productDate\":\"2022-06-28\"," +
                "\"productName\":\"三鲜包\",\"purchaseDate\":\"2022-06-28\",\"purchaseNumber\":\"2\",\"purchaseNumberUnit\":\"斤\",\"shelfLifeENDQRddddddddddd;ajjj14543213" +
                "dddddddddddddfdsjfdlskl;kds;ajjj1454321321";
        QrCodePrinterDialog qrCodePrinterDialog = new QrCodePrinterDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("printerInfo", printerInfo);
        qrCodePrinterDialog.setArguments(bundle);
        qrCodePrinterDialog.show(getSupportFragmentManager(), "printerDialog");

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_version_log;

    }


    @Override
    protected void setListener() {
        // needClickCount starts at 7 and drops by one per tap. Taps 1 and 2 leave 6 and 5, so no
        // toast appears. Taps 3 to 6 leave 4, 3, 2 and 1, and each shows a toast with the
        // remaining count. Tap 7 reaches 0, shows the grid and resets the counter to 1, so every
        // later tap goes straight back to 0 and shows the grid again without a toast.
        ClickView(findView(R.id.tv_show)).subscribe(o -> {
            needClickCount--;
            if (needClickCount < 5 && needClickCount > 0) {
                ToastUtil.showToast("恭喜你发现彩蛋啦！再点击" + needClickCount + "次打开调试模式");
            }
            if (needClickCount == 0) {
                needClickCount = 1;
                findView(R.id.rv_config).setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Initial tap budget for the sequence in setListener.
     */
    private int needClickCount = 7;

    /**
     * Each constant carries the label shown on its button. A constant's position in values() is
     * both its grid position and the index MyListener uses to find it.
     */
    enum ConfigButton {
        PIC_Gray("图片灰度测试"),
        PIC_COMPRESS("图片压缩"),
        printqr("打印二维码"),
        writetext("写入一行日志到sd卡的目录"),
        opencrashdir("打开日志目录"),
        android10("是否兼容模式运行"),
        Auth("新权限树"),
        Coord("Coord列表"),
        UNIT_TREE("单位树"),
        UPLOAD_LOG("发送日志"),
        RED_THEME("红色主题"),
        BLUE_THEME("蓝色主题"),
        GET_USER_INFO("获取用户信息并保存"),
        POST_IMAGE_FRAGMENT("图片上传测试"),
        LOGIN_ACTIVITY("登录页面"),
        NET_CONFIG("配置网络"),
        TOKEN_BROKEN("Token破坏"),
        API_TEST("接口页面调试"),

        TOKEN_TEST("TOKEN调试"), CONFIG_FACE("人脸调试"), CONFIG_ATP("ATP调试"), CONFIG_AUTH("权限配置"), CONFIG_CRASH("创建奔溃"), CONFIG_LOG("打开日志"), CONFIG_LOG_SHOW("显示日志"), CONFIG_BUGLY("是否有Bugly");

        /**
         * Button label. This is a separate value from the constant's built-in name().
         */
        private String name;

        ConfigButton(String name) {
            this.name = name;
        }
    }

    class MyAdapter extends RecyclerView.Adapter<MyHodler> {

        @NonNull
        @Override
        public MyHodler onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

            // Each holder wraps a plain Button created in code. Text and click handling are set in
            // onBindViewHolder.
            Button button = new Button(VersionLogActivity.this);
            MyHodler myHodler = new MyHodler(button);
            return myHodler;
        }

        @Override
        public void onBindViewHolder(@NonNull MyHodler myHodler, int i) {
            Button itemView = (Button) myHodler.itemView;
            itemView.setText(ConfigButton.values()[i].name);
            // A new listener is set on every bind, replacing the old one, so a recycled button
            // always acts for its current position.
            itemView.setOnClickListener(new MyListener(i));
        }

        @Override
        public int getItemCount() {
            // One grid cell per enum constant.
            return ConfigButton.values().length;
        }
    }

    class MyListener implements View.OnClickListener {
        ConfigButton target;
        int pos;

        public MyListener(int pos) {
            this.pos = pos;
            // The constant is resolved once, when the listener is created, so onClick does not
            // index values() again.
            this.target = ConfigButton.values()[pos];
        }


        @Override
        public void onClick(View view) {

            switch (target) {

                case BLUE_THEME:

                    ThemeHelper.INSTANCE.setBlueTheme(VersionLogActivity.this);
                    break;
                case RED_THEME:
                    ThemeHelper.INSTANCE.setRedTheme(VersionLogActivity.this);
                    break;
                case opencrashdir:
                    openCrashDir();
                    break;
                case writetext:
                    Log2FileUtil.saveLog2Sdcard("写入一行日志到sd卡的目录");
                    break;
                case android10:
                    int buildVersion = Build.VERSION.SDK_INT;
                    // Environment.isExternalStorageLegacy exists only from API 29. On older
                    // devices this button shows nothing.
                    if (buildVersion >= 29) {
                        ToastUtil.showToast(Environment.isExternalStorageLegacy() + "");
                    }
                    break;
                case printqr:
                    printQR();
                    break;
                case GET_USER_INFO:
                    getUserInfo();
                    break;
                case PIC_COMPRESS:
                    picCompress();
                    break;
                case PIC_Gray:
                    LaunchUtil.launchFragment(PicGrayFragment.class.getName());

                    break;

                case Auth:
                    LaunchUtil.launchFragment(AuthFragment.class.getName());
                    break;
                case Coord:
                    LaunchUtil.launchFragment(CoorFragment.class.getName());
                    break;
                case UNIT_TREE:
                    LaunchUtil.launchFragment(UnitTreeFragment.class.getName());
                    break;
                case UPLOAD_LOG:
                    // Runs on a new thread so that sending the mail happens off the UI thread.
                    // delself is called only after send returns, so the log is read before it is
                    // deleted.
                    new Thread(new Runnable() {
                        @Override
                        public void run() {
                            SendMailUtil.send(Log2FileUtil.getLog());
                            Log2FileUtil.delself();
                        }
                    }).start();
                    break;
                case POST_IMAGE_FRAGMENT:
                    LaunchUtil.launchFragment(PostImageFragement.class.getName());
                    break;
                case LOGIN_ACTIVITY:
                    LaunchUtil.launchActivity(VersionLogActivity.this, LoginActivity.class);
                    break;
                case NET_CONFIG:
                    LaunchUtil.launchActivity(VersionLogActivity.this, NetSettingActivity.class);
                    break;
                case API_TEST:
                    LaunchUtil.launchFragment(HttpTestFragment.class.getName());
                    break;
                case CONFIG_LOG:
                    openLog();
                    break;

                case CONFIG_ATP:
                    Intent intent = new Intent();
                    intent.setClass(VersionLogActivity.this, DebugActivity.class);
                    startActivity(intent);
                    break;
                case CONFIG_LOG_SHOW:
                    // getLog() is called while the Observable is being built, on the click thread.
                    // subscribeOn moves only the emission to the io scheduler, and observeOn
                    // brings onSuccess back to the main thread so tv_show can be updated.
                    Observable.just(Log2FileUtil.getLog()).subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new CSubscriber<String>() {
                                @Override
                                public void onPrepare() {

                                }

                                @Override
                                public void onSuccess(String s) {
                                    tv_show.setText(s);
                                }

                                @Override
                                public void onError(ErrorThrowable errorThrowable) {
                                }
                            });
                    break;
                case CONFIG_AUTH:
                    LaunchUtil.launchActivity(VersionLogActivity.this, AuthTestActivity.class);
                    break;
                case CONFIG_CRASH:
                    // tv_crash is never assigned in this class, so it is null here and setText
                    // throws a NullPointerException that crashes the app.
                    tv_crash.setText("");
                    break;
                case CONFIG_FACE:
                    // The camera agent is initialised before the face detection screen starts. Its
                    // result returns under request code 666.
                    CustomCameraAgent.init(getApplication());
                    startActivityForResult(CameraActivity.intentFaceDetact(VersionLogActivity.this), 666);
                    break;
                case CONFIG_BUGLY:
                    ToastUtil.showToast("是否有上报框架：" + ReportUtils.hasBugly());
                    break;
            }
        }
    }

    private void openLog() {
        // Stops with a toast if external storage is not mounted, before any log file is looked up.
        if (!Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED)) {
            ToastUtil.showToast(R.string.msg_storage_nosdcard);
            return;
        }

        File logTxt = AppFileManager.getInstance(AppContext.getContext())
                .createFile("fileLog", "Android_Log.txt");

        // The authority string has to match a FileProvider declared by the app, or getUriForFile
        // throws IllegalArgumentException.
        Uri uri = FileProvider.getUriForFile(this, "com.solrera.schoolfoodsafetysupervision.utils.MyFileProvider", new File(logTxt.getAbsolutePath()));

        if (logTxt == null || !logTxt.exists()) {// 如果为空或者不存在，说明没有生成日志文件
            return;
        } else {
            Intent openFileIntent = new Intent(Intent.ACTION_VIEW);
            // The read grant lets the receiving viewer open the content URI, which it could not
            // read otherwise.
            openFileIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            openFileIntent.addCategory(Intent.CATEGORY_DEFAULT);

            openFileIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            openFileIntent.setDataAndType(uri, "text/plain");

            // If no installed app can view text/plain, the ActivityNotFoundException is only
            // printed and the screen stays as it is.
            try {
                startActivity(openFileIntent);
            } catch (ActivityNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    class MyHodler extends RecyclerView.ViewHolder {

        public MyHodler(@NonNull View itemView) {
            super(itemView);
        }


    }

    /**
     * Creates the file if it is absent, then writes the bitmap as JPEG at quality 100. The finally
     * block closes the stream even if compress or flush throws. An IOException is only printed,
     * and the File is returned either way, so a caller cannot tell whether the write succeeded.
     */
    public File saveBitmapFile(Bitmap bitmap, String filepath) {
        File file = new File(filepath);
        try {
            if (!file.exists()) {
                file.createNewFile();
            }
            BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(file));
            try {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bos);
                bos.flush();
            } finally {
                bos.close();
            }
            LogUtil.d("=======压缩图片零食保存" + filepath);
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file;
    }

    private void picCompress() {
        // The empty string is only a seed so the work can run on a new thread. The observer's
        // callbacks are all empty, so neither the result nor any error reaches the screen.
        Observable.just("").subscribeOn(Schedulers.newThread()).flatMap(new Func1<String, Observable<Bitmap>>() {
            @Override
            public Observable<Bitmap> call(String s) {
                // Source and destination are the same path, so the scaled bitmap replaces
                // qr_png.png in the cache directory.
                String filepath = getCacheDir().getAbsolutePath() + "/qr_png.png";
                Bitmap bitmap = BitmapUtils.scaleImage(filepath, 255);
                saveBitmapFile(bitmap, filepath);
                return Observable.just(bitmap);
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Bitmap>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(Bitmap bitmap) {

            }
        });
    }

}
