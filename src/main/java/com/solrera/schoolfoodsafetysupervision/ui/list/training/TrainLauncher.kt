/*
 * Starts the practice screens and lets them find out which practice mode opened them. The mode is
 * one integer extra stored under TYPE_KEY. launchByType opens ExamPracticeActivity with only the
 * mode. launchByTypeDetail opens PracticeDetailActivity with the mode plus an id string under
 * ID_KEY. The is*Type checks read the same extra and default to type_all, so an intent without it
 * counts as the all mode.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.content.Context
import android.content.Intent

// 用来启动类型相关的页面
object TrainLauncher {
    /**
     * The four mode codes must stay distinct, because the checks below match the extra against
     * them by equality. They are var, so a change at runtime alters both what is written and what
     * is matched.
     */
    var type_all = 101
    var type_exclude = 102
    var type_collection = 103
    var type_wrong = 104
    var TYPE_KEY = "type_key"
    var ID_KEY = "ID_KEY"

    /**
     * Both the mode and the id go into the same intent, so the detail screen gets the record id
     * together with the mode it belongs to.
     */
    fun launchByTypeDetail(context: Context, type: Int, id: String) {
        val intent = Intent()
        intent.putExtra(TYPE_KEY, type)
        intent.putExtra(ID_KEY, id)
        intent.setClass(context, PracticeDetailActivity::class.java)
        context.startActivity(intent)
    }

    //注意这个地方不是练习页，而是练习详情
    fun launchAllPracticeDetail(context: Context, id: String) {
        launchByTypeDetail(context, type_all, id)

    }

    fun launchExcludePracticeDetail(context: Context, id: String) {
        launchByTypeDetail(context, type_exclude, id)

    }

    fun launchCollectPracticeDetail(context: Context, id: String) {
        launchByTypeDetail(context, type_collection, id)

    }

    fun launchWrongPracticeDetail(context: Context, id: String) {
        launchByTypeDetail(context, type_wrong, id)

    }

    fun launchByType(context: Context, type: Int) {
        val intent = Intent()
        intent.putExtra(TYPE_KEY, type)
        intent.setClass(context, ExamPracticeActivity::class.java)
        context.startActivity(intent)
    }

    //开始全部练习
    fun launchAllPractice(context: Context) {
        launchByType(context, type_all)
    }

    fun launchExcludePractice(context: Context) {
        launchByType(context, type_exclude)
    }

    //开始收藏练习
    fun launchConllectionPractice(context: Context) {
        launchByType(context, type_collection)
    }

    //开始错题练习
    fun launchWrongPractice(context: Context) {
        launchByType(context, type_wrong)
    }

    //判断是否是全部
    fun isAllType(it: Intent): Boolean {
        // An intent built without TYPE_KEY gives the default 101, which equals type_all, so this
        // returns true.
        return it.getIntExtra(TYPE_KEY, type_all) == type_all
    }

    //判断是否排除
    fun isExcludeType(it: Intent): Boolean {
        // With no extra the default 101 never equals 102, so this returns false, as do the
        // collection and wrong checks.
        return it.getIntExtra(TYPE_KEY, type_all) == type_exclude
    }

    //判断是否收藏
    fun isCollectionType(it: Intent): Boolean {
        return it.getIntExtra(TYPE_KEY, type_all) == type_collection
    }

    //判断是否是错题
    fun isWrongType(it: Intent): Boolean {
        return it.getIntExtra(TYPE_KEY, type_all) == type_wrong
    }
}
