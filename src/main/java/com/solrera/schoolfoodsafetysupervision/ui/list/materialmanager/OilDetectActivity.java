/*
 * Runs one oil measurement over the shared Bluetooth link and hands the outcome back to the
 * caller. The start button calls readBattery, which sends a battery query and starts a
 * three-second watchdog timer. An accepted battery reply sets isStart and starts a 12.5-second
 * progress animation; when the animation starts, it sends the measuring command. When the
 * animation ends, a result request is sent if the device has acknowledged with "$M#4A|". Replies
 * starting "$R" or "$N" go to resultDeal, which on success posts a sticky event, sets result 102
 * and finishes. A runnable posted three seconds after the animation ends reports failure if no
 * successful result has arrived.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.materialmanager;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.kongzue.dialog.v2.DialogSettings;
import com.kongzue.dialog.v2.SelectDialog;
import com.solrera.library.util.LogUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.OilDetectCircleProgressView;
import com.solrera.schoolfoodsafetysupervision.utils.OilResult;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.ble.BtManagerKt;
import com.solrera.schoolfoodsafetysupervision.utils.ble.CommandUtil;
import com.solrera.schoolfoodsafetysupervision.widget.FoodMaterialBaseView;

import org.greenrobot.eventbus.EventBus;

public class OilDetectActivity extends BaseFuncActivity {

    private ImageView ivBack;
    private String type;
    private String mValueHEA = "0";
    private String mValueTMP = "0";
    private String mValue537 = "0";
    /**
     * Oil type placed in the measuring command; values 3 and 4 are sent as 1, so with the initial
     * value the command text is "$M#1#".
     */
    private int mOilType = 1;
    BtManagerKt btManagerKt;
    /**
     * True from an accepted battery reply until the result, a cancel or the animation end clears
     * it; while true, back press asks for confirmation.
     */
    boolean isStart;


    OilDetectCircleProgressView oilProgressView;

    Button btnStart;
    private ValueAnimator valueAnimator;
    /**
     * Set by an accepted battery reply; the watchdog timer reads it on each tick and at finish to
     * decide whether to report a lost device.
     */
    boolean batteryReceive = false;
    /**
     * Stores only the exact acknowledgement "$M#4A|"; onAnimationEnd requests the result only when
     * it matches.
     */
    String detectResponse;
    OilResult oilResult;
    private static final String TAG = OilDetectActivity.class.getSimpleName();
    public static final int RESULT_DETECT_SUCCESS = 102;
    /**
     * Watchdog started by readBattery, ticking each second for three seconds; it cancels itself on
     * the first tick after batteryReceive turns true, otherwise onFinish hides loading and offers
     * a rescan.
     */
    CountDownTimer timer = new CountDownTimer(3000, 1000) {
        @Override
        public void onTick(long millisUntilFinished) {
            if (batteryReceive) {
                timer.cancel();
            }
        }

        @Override
        public void onFinish() {
            if (!batteryReceive) {
                hideLoading();
                isStart = false;
                showDialog("无法连接到设备!",
                        "请确认仪器检测端的电源已打开", (dialog, which) -> {
                            btManagerKt.startScan();
                        });
            }
        }
    };

    /**
     * Identifies the requesting view for the sticky event; -1 means none was passed, and then no
     * event is posted.
     */
    int clsHashCode = -1;

    @Override
    public void getExtra() {
        type = getIntent().getStringExtra("type");
        // Expects the launching intent to carry extras, as the bundle from OilTypeChooseActivity
        // does; -1 is the default when the key is absent.
        clsHashCode = getIntent().getExtras().getInt("clsHashCode", -1);
    }


    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.theme_blue_main);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_oildetect;
    }

    @Override
    protected void init() {
        // Only the exact edible-oil type string selects detect type 0; any other value, including
        // null, selects 1, and that choice also picks the image.
        oilResult = new OilResult("食用油".equals(type) ? 0 : 1);
        ImageView iv = findView(R.id.iv);
        if (oilResult.getTryToDetectType() == 0) {
            iv.setImageResource(R.drawable.shiyong_);
        } else {
            iv.setImageResource(R.drawable.huasheng_);
        }
        TextView tvOilType = findView(R.id.tvOilType);
        tvOilType.setText(type);
        TextView titleView = findView(R.id.tv_title);
        titleView.setText(type + "检测");
        // A long press on the title turns on debug mode, so a successful result is shown in a
        // dialog instead of being returned; returning false leaves the long click unconsumed.
        titleView.setOnLongClickListener(v -> {
            isDebug = true;
            ToastUtil.showToast("已开启调试模式，会多一个弹窗显示值");
            return false;
        });
        oilProgressView = findView(R.id.oilProgressView);
        btnStart = findView(R.id.btnStart);
        btManagerKt = BtManagerKt.Companion.getInstance();
        // Sets the receive listener on the shared manager instance; complete messages arrive
        // through TransferDataReceiveImpl.postData.
        btManagerKt.setOnBtManagerReceiveData(new TransferDataReceiveImpl() {
            @Override
            public void postData(String data) {
                // Handling moves to the UI thread and is skipped once onDestroy has set destroy,
                // so late replies never touch a finished screen.
                runOnUiThread(() -> {
                    if (destroy) {
                        return;
                    }
                    Log.e(TAG, "Receive：" + data);
                    if (data.equals("$M#4A|")) {
                        detectResponse = data;
                    } else if (data.startsWith("$R")) {
                        resultDeal(data);
                        String r = "$N#";
                        Log.e(TAG, "发送数据：" + r);
                        byte[] bytes = CommandUtil.commandGenerate(r).getBytes();
                        btManagerKt.sendBytes(bytes);
                    } else if (data.startsWith("$N")) {
                        resultDeal(data);
                    }
                    // An independent check outside the else chain; battery replies lead into
                    // batteryDeal.
                    if (data.startsWith("$B")) {
                        batteryDeal(data);
                    }
                });
            }
        });


    }

    @Override
    protected void setListener() {
        //1.根据类型，发送开始检测指令
        //2.计时
        //3.得结果
        btnStart.setOnClickListener((v) -> {
            startDetect();
        });

        findView(R.id.ll_back).setOnClickListener((v) -> {
            finish();
        });
    }


    /**
     * Only messages ending in "|" are parsed, and both success flags must hold before oilCalculate
     * runs. On success the order is: the debug dialog, otherwise the WATER dialog with no result,
     * otherwise the optional sticky event, then result 102 with the serialized OilResult, then
     * finish.
     */
    final void resultDeal(String s) {

        if (s.endsWith("|")) {
            oilResult.setAllValues(s);
            if (oilResult.isSuccess() && oilResult.isSuccess_uncheck()) {//检测成功
                oilResult.oilCalculate();
                isStart = false;
                runOnUiThread(() -> oilProgressView.setText("检测完成"));
                if (isDebug) {
                    showDialog("Hello Debug!", oilResult.toString(), null);
                } else {
                    // A WATER outcome keeps the screen open and returns nothing to the caller.
                    if (oilResult.getOildType() == OilResult.OilType.WATER) {
                        showDialog("Sorry!", "还没有学会检测空气的本领哦!!", null);
                        return;
                    }
                    if (clsHashCode != -1) {
                        FoodMaterialBaseView.FoodMaterialEvent foodMaterialEvent =
                                new FoodMaterialBaseView.FoodMaterialEvent(clsHashCode, 1011);
                        foodMaterialEvent.setOilResult(oilResult);
                        // Sticky, so a subscriber that registers later still receives the result
                        // tagged with clsHashCode.
                        EventBus.getDefault().postSticky(foodMaterialEvent);
                    }
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("oilType", oilResult);
                    Intent intent = new Intent().putExtras(bundle);

                    setResult(RESULT_DETECT_SUCCESS, intent);

                    finish();


                }
            }
        }
    }

    /**
     * Reads the field after the first "#"; only a level of exactly "1" or "2" blocks the
     * measurement, and any other text starts it.
     */
    final void batteryDeal(String s) {
        hideLoading();
        String[] elem = s.split("#");
        String batteryLevel = elem[1];
        Log.e(TAG, "BatteryLevel" + "：" + batteryLevel);
        switch (batteryLevel) {
            case "1":
            case "2":
                // Cancelling here stops the watchdog from also showing the lost-device dialog,
                // because batteryReceive stays false on this path.
                timer.cancel();
                showDialog("提示：", "设备电量过低无法检测哦~", null);
                break;
            default:
                isStart = true;
                runOnUiThread(() -> {
                    countDownTime();
                    // Once this is true, the watchdog stops on its next tick.
                    batteryReceive = true;
                    btnStart.setVisibility(View.GONE);
                });

                break;
        }
    }


    /**
     * 1.读取设备电量
     * 2.发送检测命令
     */
    private void startDetect() {
        // Without a live link, confirming the dialog starts a rescan and leaves the screen; the
        // battery query is sent only over a connected link.
        if (!btManagerKt.isConnected()) {
            isStart = false;
            showDialog("无法连接到设备!",
                    "请确认仪器检测端的电源已打开", (dialog, which) -> {
                        btManagerKt.startScan();
                        onBackPressed();
                    });
            return;
        }
        readBattery();
    }

    private void readBattery() {
        showLoadingDialog("检测中,请稍候...");
        String cmd = "$B#";
        byte[] bytes = CommandUtil.commandGenerate(cmd).getBytes();
        btManagerKt.sendBytes(bytes);
        // Started after the query is sent; if no usable battery reply arrives within three
        // seconds, onFinish reports that the device can't be reached.
        timer.start();
    }

    @Override
    public void onBackPressed() {
        if (isStart) {
            showWarn();
        } else {
            super.onBackPressed();
        }

    }

    private void showWarn() {
        AlertDialog.Builder alert = new AlertDialog.Builder(OilDetectActivity.this);
        alert.setTitle("提示");
        alert.setMessage("正在检测，退出将无法获取检测结果");
        // Confirming cancels the animation, whose cancel callback clears isStart. It then drops
        // the pending failure check, sends the stop command and finishes.
        alert.setPositiveButton("确定", (dialog, which) -> {
                    dialog.dismiss();
            valueAnimator.cancel();
            handler.removeCallbacks(runnable);
            stopDetect();
            finish();
                }
        );
        alert.setNegativeButton("取消", (dialog, which) -> {
            dialog.dismiss();
        });
        AlertDialog dialog = alert.create();
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
    }

    private void stopDetect() {
        String stopStr = CommandUtil.commandGenerate("$Q#");
        byte[] bytes = stopStr.getBytes();
        btManagerKt.sendBytes(bytes);
    }

    private void countDownTime() {

        // Progress runs from 0 to 100 over 12500 ms, about 125 ms per percent.
        valueAnimator = ValueAnimator.ofInt(0, 100);
        valueAnimator.setDuration(12500);
        valueAnimator.addUpdateListener(animation -> {
            int animatedValue = Integer.valueOf(String.valueOf(animation.getAnimatedValue()));
            oilProgressView.setProgress(animatedValue);
        });
        valueAnimator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                oilProgressView.setText("检测中");
                String commandM = "$M#";
                // With mOilType 3 or 4 the command is "$M#1#"; with 2 it would be "$M#2#".
                if (mOilType == 4 || mOilType == 3) {
                    commandM += 1 + "#";
                } else {
                    commandM += mOilType + "#";
                }
                LogUtil.e("发送指令" + commandM);
                byte[] bytes = CommandUtil.commandGenerate(commandM).getBytes();
                btManagerKt.sendBytes(bytes);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                Log.e(TAG, "END");

                // ValueAnimator also calls onAnimationEnd after a cancel, and a result may already
                // have cleared isStart; in both cases nothing more is requested.
                if (!isStart) {
                    return;
                }
                isStart = false;
                if ("$M#4A|".equals(detectResponse)) {
                    Log.e(TAG, "接收数据：" + detectResponse);
                    String r = "$R#";
                    Log.e(TAG, "发送数据：" + r);
                    byte[] bytes = CommandUtil.commandGenerate(r).getBytes();
                    btManagerKt.sendBytes(bytes);
                }


                // The failure check is scheduled whether or not the result request was sent.
                handler.postDelayed(runnable, 3000);

            }


            @Override
            public void onAnimationCancel(Animator animation) {
                Log.e(TAG, "CANCEL");
                isStart = false;
            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        valueAnimator.start();


    }

    /**
     * Set first thing in onDestroy; the receive handler and the failure runnable both check it to
     * ignore work after destruction.
     */
    boolean destroy = false;

    private Handler handler = new Handler();
    /**
     * Reports failure unless oilResult has both success flags, treating a null oilResult as
     * failure; confirming the dialog rescans and finishes with no result.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            boolean ifSuccess = oilResult != null ? oilResult.isSuccess() && oilResult.isSuccess_uncheck() : false;
            if (!ifSuccess && !destroy) {
                oilProgressView.setText("检测失败");
                isStart = false;
                btnStart.setVisibility(View.VISIBLE);
                showDialog("提示", "获取检测结果失败", (dialog, which) -> {
                    btManagerKt.startScan();
                    finish();
                });
            }

        }
    };

    @Override
    protected void onDestroy() {
        // Set before anything else so that replies already queued on the UI thread return early.
        destroy = true;
        timer.cancel();
        handler.removeCallbacks(runnable);
        super.onDestroy();
    }

    protected void showDialog(String title, String msg, DialogInterface.OnClickListener onClickListener) {
        // Sets the shared dialog style before each dialog is shown.
        DialogSettings.style = 1;
        SelectDialog.show(this, title, msg, onClickListener);
    }

    /**
     * Turned on only by the title long press; it makes a successful result appear in a dialog
     * instead of being returned.
     */
    private boolean isDebug = false;

}
