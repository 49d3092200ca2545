/*
 * Displays the cookbook screen: init asks the presenter for the menu, and the presenter answers
 * through setCookBook with the list of recipes or through showEmptyView. setCookBook puts one page
 * per recipe into the view pager and shows the first recipe's name and serving periods. A
 * page-change listener keeps the recipe name, the marquee of period lines and the up/down arrow
 * icons in step with the selected page. getStringList turns one recipe's periods into the
 * formatted date-range lines for the marquee, and the arrow buttons move the pager one page at a
 * time within the list bounds.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.cookbook

import androidx.viewpager.widget.ViewPager
import com.gongwen.marqueen.SimpleMF
import com.solrera.library.util.TimeUtils
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCookBookBody
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.presenter.CookBookPresenter
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CookbookAdapter
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil
import com.solrera.schoolfoodsafetysupervision.view.ICookBookView
import kotlinx.android.synthetic.main.activity_cook_book.*

/**
 *@Description: 食谱
 */

class CookBookActivity : BaseFuncActivity<CookBookPresenter>(), ICookBookView {

    override fun getPresenter(): CookBookPresenter = CookBookPresenter(this)

    override fun getLayoutId(): Int = R.layout.activity_cook_book

    override fun setListener() {
    }

    override fun getStatusBar(): StatusBarValue = StatusBarValue(true, R.color.blue_top)

    override fun init() {
        HeadViewLayout.init(this)
        head_layout.setTitle(R.string.title_cook_book)
        mPresenter.getFoodMenu()
        // Until setCookBook runs, the right arrow only refreshes the pager's adapter; setCookBook
        // replaces this listener with the page-forward one.
        iv_right.setOnClickListener { view_pager.adapter?.notifyDataSetChanged() }
    }

    override fun showEmptyView() {
        ToastUtil.showToast(R.string.msg_empty_cook)
    }

    override fun setCookBook(list: List<PostCookBookBody>) {
        // Each call builds a new adapter from the given list, and the listeners below capture this
        // same list, so indices in onPageSelected and the arrow bounds refer to it.
        val adapter = CookbookAdapter(this, list)
        view_pager.adapter = adapter
        adapter.notifyDataSetChanged()
        // The first recipe's name and periods are filled in here directly rather than through
        // onPageSelected.
        tv_food_menu.text = list[0].recipeName
        val list1 = getStringList(list[0])
        val mF = SimpleMF<String>(this)
        mF.setData(list1)
        simpleMarqueeView.setMarqueeFactory(mF)
        // The marquee flips only when there are at least two period lines; with one line it stays
        // static.
        if (list1.size > 1) {
            simpleMarqueeView.startFlipping()
        }
        // With a single recipe, the right arrow gets icon_xia2, the same image used on the last
        // page; otherwise it gets icon_xia1.
        if (list.size == 1) {
            iv_right.setImageResource(R.drawable.icon_xia2)
        } else {
            iv_right.setImageResource(R.drawable.icon_xia1)
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // A fresh marquee factory is built for the selected recipe, and flipping is stopped
            // explicitly when it has fewer than two periods, so flipping started for an earlier
            // recipe does not continue.
            override fun onPageSelected(pos: Int) {
                tv_food_menu.text = list[pos].recipeName
                val list1 = getStringList(list[pos])
                val mF = SimpleMF<String>(this@CookBookActivity)
                mF.setData(list1)
                simpleMarqueeView.setMarqueeFactory(mF)
                if (list1.size > 1) {
                    simpleMarqueeView.startFlipping()
                } else {
                    simpleMarqueeView.stopFlipping()
                }
                // With 3 recipes, pos 0 gets icon_shang2 on the left, pos 2 gets icon_xia2 on the
                // right, and pos 1 gets icon_shang1 and icon_xia1.
                if (pos == 0) {
                    iv_left.setImageResource(R.drawable.icon_shang2)
                } else {
                    iv_left.setImageResource(R.drawable.icon_shang1)
                }
                if (pos == list.size - 1) {
                    iv_right.setImageResource(R.drawable.icon_xia2)
                } else {
                    iv_right.setImageResource(R.drawable.icon_xia1)
                }
            }
        })
        iv_left.setOnClickListener {
            // The bounds checks keep currentItem within 0 to list.size - 1; changing it fires
            // onPageSelected, which updates the text and icons.
            if (view_pager.currentItem > 0) view_pager.currentItem--
        }
        iv_right.setOnClickListener {
            if (view_pager.currentItem < list.size - 1) view_pager.currentItem++
        }
        view_pager.currentItem = 0
    }

    // Produces one food_show_time line per foodRecipePeriod entry, with the start and end dates
    // reformatted by TimeUtils.strToYYYY_MM_DD. An empty period list gives an empty list, so the
    // marquee gets no lines and does not flip.
    private fun getStringList(cookBookBean: PostCookBookBody): List<String> {
        val list = mutableListOf<String>()
        for (bean in cookBookBean.foodRecipePeriod) {
            val msg = getString(R.string.food_show_time, TimeUtils.strToYYYY_MM_DD(bean.startDate), TimeUtils.strToYYYY_MM_DD(bean.endDate))
            list.add(msg)
        }
        return list
    }
}
