package com.solrera.schoolfoodsafetysupervision.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Looper;

import androidx.annotation.Nullable;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

/**
 * Test screen whose button shows a toast from a new background thread.
 */
public class TestActivity extends Activity {
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.acitivity_test);
        findViewById(R.id.button).setOnClickListener(v -> {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    // The thread needs its own Looper to show a toast; loop() then keeps it
                    // running to process messages.
                    Looper.prepare();
                    ToastUtil.showToast("===============");
                    Looper.loop();
                }
            }).start();


        });


    }



}
