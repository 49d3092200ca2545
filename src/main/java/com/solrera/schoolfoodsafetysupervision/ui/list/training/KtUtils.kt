/*
 * Provides small Kotlin extension helpers for strings, string lists, nullable values, int arrays,
 * toasts and background work. They are used by imports from this object. None of them keep state.
 * Some are repeated as plain functions under JVM names so callers outside the object can reach
 * them.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.app.Activity
import android.text.TextUtils

import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil

import java.lang.ref.WeakReference

object KtUtils{




    /**
     * Lowercases both sides with the default locale before the substring check.
     */
    fun String.containIgnoreCase(str:String):Boolean{
        return this.toLowerCase().contains(str.toLowerCase())
    }

    /**
     * Compares the sets of distinct characters after trimming, so order and repeats are ignored:
     * "abca" and " cba" both give {a,b,c} and match. Equal sizes plus containsAll means the two
     * sets are equal.
     */
    fun String.isSameString(str:String):Boolean{
        val set = this.trim().toSortedSet()
        val set1 = str.trim().toSortedSet()

        return if (set1.size != set.size) false else set1.containsAll(set)

    }

    // splitting by "" yields a leading and a trailing empty entry around the characters
    fun String.splitSafe():List<String>{
        val split = split("")
        return if (TextUtils.isEmpty(this)){
            split("")
        }else{
            split.subList(1,split.size-1)
        }
    }

    /**
     * Joins the items in order and drops every item equal to str: ["a","b","a"] with "a" gives
     * "b".
     */
    fun List<String>.removeStr(str:String):String{
        return fold(""){ preText, item -> if (str == item) preText else preText + item }
    }

    fun List<String>.joinStr():String{
        return fold(""){ preText, char -> preText.toString()+char }
    }




    /**
     * The receiver is not used; the message goes straight to ToastUtil.
     */
    fun Activity.toast(msg:String){
        ToastUtil.showToast(msg)
    }

    fun Activity.toast(msg:Int){
        ToastUtil.showToast(msg)
    }

    // plain forms for callers outside this object
    @JvmName("toastOn") fun toast(activity: Activity, msg: Int) = activity.toast(msg)
    /**
     * The JvmName values keep these apart from the extensions. An extension like
     * Activity.toast(Int) compiles to the same JVM signature as toast(Activity, Int).
     */
    @JvmName("sameString") fun isSameString(a: String, b: String) = a.isSameString(b)
    @JvmName("removeStrFrom") fun removeStr(list: List<String>, str: String) = list.removeStr(str)


    /**
     * Runs f only when the text is not blank after trimming.
     */
    fun String.notEmpty(f:(String)->Unit){
        if (!TextUtils.isEmpty(this.trim()) && this != " "){
            f(this)
        }
    }


    fun <T> List<T>.notEmpty(f:(List<T>)->Unit){
        if (this.isNotEmpty()){
            f(this)
        }
    }

    /**
     * If the reference has been cleared, f gets the activity that ActivityManager reports as
     * current instead.
     */
    fun WeakReference<Activity>.safeRun(f:(Activity)->Unit){
        if (this.get() == null){
            val activity = ActivityManager.getActivityManager().currentActivity()
            f(activity)
        }else{
            f(this.get()!!)
        }
    }

    fun <T:Any> T?.judgeEmpty(f:(T)->Unit,f2:()->Unit) {
        if (this == null){
            f2.invoke()
        }else{
            f.invoke(this)
        }
    }

    fun <T:Any> T?.judgeEmpty(f:(T)->Unit){
        if (this != null){
            f.invoke(this)
        }
    }

    /**
     * Any index outside 0..lastIndex yields 0. For a 12-element array index 12 returns 0, and an
     * empty array always returns 0.
     */
    fun IntArray.getOr0(index:Int):Int{
        return if (index in 0..this.lastIndex){
            this[index]
        }else{
            0
        }
    }

    fun test(){
        val intArrayOf = intArrayOf(1,2,3,4,5,6,8,9,10,11,12,13)
        if (1 <= intArrayOf.lastIndex){
            intArrayOf[1]
        }


        intArrayOf.getOr0(0)


        Thread(Runnable {

        })

    }

    /**
     * Each call starts a new thread that runs f and returns at once without waiting for it.
     */
    fun newZhuge(f:()->Unit){
        Thread(Runnable {
            f()
        }).start()
    }

}
