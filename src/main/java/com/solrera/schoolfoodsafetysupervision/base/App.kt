package com.solrera.schoolfoodsafetysupervision.base

import android.app.Application
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.text.TextUtils

import com.solrera.libhikvision.ConfigInit
import com.solrera.library.app.AppContext
import com.solrera.library.network.NetworkConfig
import com.solrera.schoolfoodsafetysupervision.BuildConfig
import com.solrera.schoolfoodsafetysupervision.bean.IPickInfoImpl
import com.solrera.schoolfoodsafetysupervision.bean.IPickerInfo
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4
import com.solrera.schoolfoodsafetysupervision.ui.LoginActivity
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager

class App : Application() {

    override fun onCreate() {
        super.onCreate()
        AppContext.init(this)
        app = this
        // the built-in address; NetSettingActivity's saved IP and port take its place
        NetworkConfig.setBaseUrl(BuildConfig.HOST_URL)
        ActivityManager.getActivityManager()
        ConfigInit.application = this
    }

    companion object {
        /** The running application, for code without a context (Java: App.app). */
        lateinit var app: App

        /** Dishes picked for a sample or a meal, shared by the dish screens. */
        val selectedFoods = ArrayList<IPickInfoImpl>()

        /** Every dish of the unit, as loaded by the dish picker. */
        val allFoods: MutableList<IPickerInfo> = ArrayList()

        fun getChannel(): String =
            if (TextUtils.isEmpty(BuildConfig.FLAVOR)) BuildConfig.BUILD_TYPE else BuildConfig.FLAVOR

        /**
         * Ends the session (token, user, unit) and opens the login screen as the only task; callable
         * from any thread (the token refresh calls it from OkHttp's).
         */
        fun toLogin() {
            val a = app
            // on the main thread, so a screen being built never sees the session half gone
            Handler(Looper.getMainLooper()).post {
                UserManager4.clear()
                val intent = Intent(a, LoginActivity::class.java)
                // isExit: no automatic login with the remembered password
                intent.putExtras(LoginActivity.buildBundle(true))
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
                a.startActivity(intent)
            }
        }
    }
}
