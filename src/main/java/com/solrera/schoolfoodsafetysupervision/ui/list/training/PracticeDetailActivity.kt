/*
 * Shows a chapter's questions one per page in a ViewPager and lets the user answer, grade, reveal
 * explanations, collect and exclude each one. init picks a mode from the launching intent
 * (exclude, collection, wrong or plain practice) and asks the presenter for the matching list. The
 * presenter hands the list back through showList. Every page is built from the PracticeDetailBean
 * at the same index in the shared list. Click handlers change flags on the current bean and call
 * notifyDataSetChanged, which rebuilds the pages. The presenter success callbacks remove beans
 * from that same list, so the page count shrinks in place.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.training

import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import androidx.viewpager.widget.PagerAdapter
import androidx.viewpager.widget.ViewPager

import com.solrera.library.util.LogUtil
import com.solrera.library.widget.LabelTextView
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.bean.train.PracticeDetailBean
import com.solrera.schoolfoodsafetysupervision.bean.train.WrongBody
import com.solrera.schoolfoodsafetysupervision.presenter.PracticeDetailPresenter
import com.solrera.schoolfoodsafetysupervision.utils.HeadViewLayout
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue
import com.solrera.schoolfoodsafetysupervision.view.IPracticeDetailView
import com.solrera.schoolfoodsafetysupervision.widget.TrainChooseItemView

import kotlinx.android.synthetic.main.activity_practice_detail.*

class PracticeDetailActivity : BaseFuncActivity<PracticeDetailPresenter>(), IPracticeDetailView, View.OnClickListener {
    // Removes a question from the list the adapter counts, recomputes the "current/total" counter,
    // and forces every page to rebuild. With the index unchanged, the following question takes the
    // removed one's place.
    override fun removeWrongListSuccess(bean: PracticeDetailBean?) {
        list?.remove(bean)
        tv_current_problem.text = "${(view_pager.currentItem + 1)}/${list?.size}"
        view_pager.adapter?.notifyDataSetChanged()
    }

    // Same in-place removal as the wrong-list callback, used once a question has been moved into
    // the exclude set and so leaves the set shown here.
    override fun addExcludeSuccess(bean: PracticeDetailBean) {
        list?.remove(bean)
        tv_current_problem.text = "${(view_pager.currentItem + 1)}/${list?.size}"
        view_pager.adapter?.notifyDataSetChanged()
    }

    // In exclude mode, a question taken out of the exclude set no longer belongs in this list, so
    // it is dropped the same way.
    override fun removeExcludeSuccess(bean: PracticeDetailBean) {
        list?.remove(bean)
        tv_current_problem.text = "${(view_pager.currentItem + 1)}/${list?.size}"
        view_pager.adapter?.notifyDataSetChanged()

    }

    // Null until showList runs; after that it is the same instance the adapter reads, always
    // indexed by view_pager.currentItem.
    var list: MutableList<PracticeDetailBean>? = null

    // Set from the intent extra in init and passed to whichever presenter loader the mode selects.
    var chapterCode: String = ""
    override fun getStatusBar(): StatusBarValue {
        return StatusBarValue(false, R.color.transparent)
    }

    override fun getPresenter(): PracticeDetailPresenter = PracticeDetailPresenter(this)
    override fun getLayoutId(): Int = R.layout.activity_practice_detail

    // Mode checks run in a fixed order, so the first matching type wins. Exclude mode relabels the
    // exclude button as a removal and hides collection. Collection mode does the reverse. Wrong
    // mode hides exclude only.
    override fun init() {
        HeadViewLayout.init(this).setTitle(R.string.exam_practice)
        setStatusBarPaddingTop(ll_head)
        chapterCode = intent.getStringExtra(TrainLauncher.ID_KEY)
        if (TrainLauncher.isExcludeType(intent)) {//排除题目
            tv_exclude.text = resources.getString(R.string.remove_from_exclude)
            mPresenter.getExcludeDetail(chapterCode)
            ll_collection.visibility = View.GONE
        } else if (TrainLauncher.isCollectionType(intent)) {//收藏题目
            tv_collection.text = resources.getString(R.string.remove_from_collection)
            mPresenter.getCollectionDetail(chapterCode)
            ll_exclude.visibility = View.GONE
        } else if (TrainLauncher.isWrongType(intent)) {//错题
            ll_exclude.visibility = View.GONE
            mPresenter.getWrongDetail(chapterCode)
        } else {
            mPresenter.getPracticeDetail(chapterCode)
        }

    }

    override fun setListener() {
        btn_last_question.setOnClickListener(this)
        btn_next_question.setOnClickListener(this)
        iv_exclude.setOnClickListener(this)
        tv_exclude.setOnClickListener(this)
        iv_collection.setOnClickListener(this)
        tv_collection.setOnClickListener(this)
        iv_explain.setOnClickListener(this)
        tv_explain.setOnClickListener(this)
    }

    //不是最后一题
    private fun notLastQuestion(f: () -> Unit) {
        // Runs f unless the pager sits on its last page, where a toast is shown instead. If no
        // adapter is set yet, f runs.
        if (view_pager.adapter != null
                && view_pager.currentItem == view_pager.adapter!!.count - 1) {
            KtUtils.toast(this, R.string.msg_last_question)
            LogUtil.d("================最后一题===========")
            return
        }
        f()
    }

    override fun onClick(v: View) {
        when (v.id) {
            R.id.btn_last_question -> {//上一题
                // ViewPager clamps the index, so on the first page this stays at 0.
                view_pager.currentItem = view_pager.currentItem - 1
            }
            R.id.btn_next_question -> {//下一题
                // The next button has three outcomes. A correct answer reveals the answer colours
                // and advances, except in wrong mode. An empty or already-explained question just
                // advances. A first press on a wrong answer grades it and reveals the explanation
                // without moving.
                list ?: return
                if (list!!.isEmpty()) return
                if (KtUtils.isSameString(list!![view_pager.currentItem].answer, list!![view_pager.currentItem].myAnswer)) {
                    // In wrong mode a correct answer is removed from the wrong list. The pager is
                    // not advanced because the removal callback slides the next question into this
                    // index.
                    if (TrainLauncher.isWrongType(intent))
                        mPresenter.removeWrongList(list!![view_pager.currentItem])
                    list!![view_pager.currentItem].isShowCurrent = true
                    view_pager.adapter?.notifyDataSetChanged()
                    if (!TrainLauncher.isWrongType(intent)) notLastQuestion {
                        view_pager.currentItem = view_pager.currentItem + 1
                    }
                } else {
                    //未选择
                    if (TextUtils.isEmpty(list!![view_pager.currentItem].myAnswer)) {
                        // Nothing chosen yet, so the question is skipped without grading.
                        notLastQuestion {
                            view_pager.currentItem = view_pager.currentItem + 1
                        }
                        return
                    }

                    // A second press after the explanation is already open moves on.
                    if (list!![view_pager.currentItem].isShowExplain) {
                        notLastQuestion {
                            view_pager.currentItem = view_pager.currentItem + 1
                        }
                        return
                    }
                    // Example: answer "AB", myAnswer "A" do not match, so caculateAnswer records
                    // the mistake, and the explanation is shown on rebuild.
                    caculateAnswer(list!![view_pager.currentItem])
                    list!![view_pager.currentItem].isShowExplain = true
                    view_pager.adapter?.notifyDataSetChanged()
                }
            }
            R.id.iv_exclude, R.id.tv_exclude -> { //排除
                list ?: return
                if (list!!.isEmpty()) return
                // The list itself only changes in the presenter's success callback, not here.
                if (TrainLauncher.isExcludeType(intent)) {//是排除类型，移除排除
                    mPresenter.removeExcludeList(list!![view_pager.currentItem])
                } else {
                    mPresenter.addExcludeList(list!![view_pager.currentItem])
                }
            }
            R.id.iv_explain, R.id.tv_explain -> { //解析
                list ?: return
                if (list!!.isEmpty()) return
                // Toggles the flag. The icon follows when dealChoose runs during the rebuild for
                // the current page.
                list!![view_pager.currentItem].isShowExplain = !list!![view_pager.currentItem].isShowExplain
                view_pager.adapter?.notifyDataSetChanged()
            }
            R.id.iv_collection, R.id.tv_collection -> { //收藏
                list ?: return
                if (list!!.isEmpty()) return
                //是否收藏
                if (list!![view_pager.currentItem].collectState == 1) {
                    // collectState 1 means collected. The local state flips right after the
                    // request is sent, without waiting for its result.
                    mPresenter.removeCollectList(list!![view_pager.currentItem])
                    list!![view_pager.currentItem].collectState = 0
                } else {
                    mPresenter.addCollectList(list!![view_pager.currentItem].id)
                    list!![view_pager.currentItem].collectState = 1
                }
                // Updates the icon and label immediately, since the pager is not rebuilt on this
                // path.
                setColloctionState(list!![view_pager.currentItem].collectState)
            }
        }
    }

    /**
     * 计算答案，答错时显示解析
     */
    private fun caculateAnswer(practiceDetailBean: PracticeDetailBean) {
        // isChoosed guards against sending the same wrong answer to the wrong list twice. A
        // question graded once is not graded again here.
        if (!KtUtils.isSameString(practiceDetailBean.answer, practiceDetailBean.myAnswer) && !practiceDetailBean.isChoosed) {
            practiceDetailBean.isShowExplain = true
            practiceDetailBean.isChoosed = true
            //添加到错题列表
            if (!TrainLauncher.isWrongType(intent)) {
                // Skipped in wrong mode because the question already comes from the wrong list.
                val wrongBody = WrongBody()
                wrongBody.topicId = practiceDetailBean.id
                wrongBody.wrongAnswer = practiceDetailBean.myAnswer
                mPresenter.addWrongList(wrongBody)
            }
        }
    }

    // The adapter reads the parameter list, which is the same object stored in this.list. The
    // presenter callbacks' removals therefore change getCount directly.
    override fun showList(list: MutableList<PracticeDetailBean>) {
        this.list = list
        view_pager.adapter = object : PagerAdapter() {
            override fun isViewFromObject(view: View, obj: Any): Boolean {
                return view == obj
            }

            override fun getItemPosition(obj: Any): Int {
                // Returning POSITION_NONE makes every notifyDataSetChanged destroy and
                // re-instantiate all live pages. This is how bean flag changes reach the screen.
                return PagerAdapter.POSITION_NONE
            }

            override fun getCount(): Int {
                return list.size
            }

            // Inflates a fresh page each time. Type 0 labels a judgement question, 1 a single
            // choice, and any other value a multiple choice.
            override fun instantiateItem(container: ViewGroup, position: Int): Any {
                val rooView = LayoutInflater.from(this@PracticeDetailActivity).inflate(R.layout.item_practice_detail, container, false)
                val lableTextView = rooView.findViewById<LabelTextView>(R.id.tvLabel)
                val content = list[position]
                when (content.type) {
                    0 -> lableTextView.setLabelText(resources.getString(R.string.judge_choose))
                    1 -> lableTextView.setLabelText(resources.getString(R.string.single_choose))
                    else -> lableTextView.setLabelText(resources.getString(R.string.multi_choose))
                }
                // The answer text comes from the train_answer resource with the bean's answer
                // inserted.
                rooView.findViewById<TextView>(R.id.tv_answer).text = String.format(resources.getString(R.string.train_answer, content.answer))
                rooView.findViewById<TextView>(R.id.tv_answer_explain).text = content.explanation
                lableTextView.setOriginalText(content.problem)
                val choose_a = rooView.findViewById<TrainChooseItemView>(R.id.choose_a)
                val choose_b = rooView.findViewById<TrainChooseItemView>(R.id.choose_b)
                val choose_c= rooView.findViewById<TrainChooseItemView>(R.id.choose_c)
                val choose_d= rooView.findViewById<TrainChooseItemView>(R.id.choose_d)
                val choose_e= rooView.findViewById<TrainChooseItemView>(R.id.choose_e)
                val choose_f = rooView.findViewById<TrainChooseItemView>(R.id.choose_f)
                //只显示有内容的选项
                val a = content.a
                // An option is made visible only when its text is non-null and not blank after
                // trimming. Otherwise the view keeps the layout's visibility.
                if (a != null && !TextUtils.isEmpty(a.trim()) && " " != a) {
                    choose_a.visibility = View.VISIBLE
                    choose_a.setChooseA(a)
                }
                val b = content.b
                if (b != null && !TextUtils.isEmpty(b.trim()) && " " != b) {
                    choose_b.visibility = View.VISIBLE
                    choose_b.setChooseB(b)
                }
                val c = content.c
                if (c != null && !TextUtils.isEmpty(c.trim()) && " " != c) {
                    choose_c.visibility = View.VISIBLE
                    choose_c.setChooseC(c)
                }
                val d = content.d
                if (d != null && !TextUtils.isEmpty(d.trim()) && " " != d) {
                    choose_d.visibility = View.VISIBLE
                    choose_d.setChooseD(d)
                }
                val e = content.e
                if (e != null && !TextUtils.isEmpty(e.trim()) && " " != e) {
                    choose_e.visibility = View.VISIBLE
                    choose_e.setChooseE(e)
                }
                val f = content.f
                if (f != null && !TextUtils.isEmpty(f.trim()) && " " != f) {
                    choose_f.visibility = View.VISIBLE
                    choose_f.setChooseF(f)
                }
                // All six option views are passed, including hidden ones, so styling and click
                // wiring apply to each.
                dealChoose(rooView,content,choose_a,choose_b,choose_c,choose_d,choose_e,choose_f)
                container.addView(rooView)
                return rooView
            }

            override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
                container.removeView(obj as View)
            }
        }
        view_pager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(pos: Int) {

            }

            override fun onPageScrolled(arg0: Int, arg1: Float, arg2: Int) {

            }

            // Updates the counter and navigation buttons. Page 0 hides "previous"; every other
            // page shows both buttons. The collection and explain icons are then synced to that
            // page's bean.
            override fun onPageSelected(pos: Int) {
                tv_current_problem.text = "${(pos + 1)}/${list.size}"
                if (pos == 0) {//第一个
                    btn_last_question.visibility = View.GONE
                    btn_next_question.visibility = View.VISIBLE
                } else if (pos == view_pager.adapter!!.count - 1) {//最后一个
                    btn_next_question.visibility = View.VISIBLE
                    btn_last_question.visibility = View.VISIBLE
                } else {
                    btn_next_question.visibility = View.VISIBLE
                    btn_last_question.visibility = View.VISIBLE
                }
                setColloctionState(list[pos].collectState)
                setShowExplain(list[pos].isShowExplain)
            }
        })
        // Setting index 0 on a freshly set adapter does not report a page change. The first page's
        // icons are therefore applied directly, guarded against an empty list.
        view_pager.currentItem = 0
        if (!list.isEmpty()) {
            setColloctionState(list[0].collectState)
            setShowExplain(list[0].isShowExplain)
        }
        btn_last_question.visibility = View.GONE
        tv_current_problem.text = "1/${list.size}"
    }

    // A highlighted icon means the explanation is open for the current question.
    private fun setShowExplain(show: Boolean) {
        if (show) {
            iv_explain.setImageResource(R.drawable.btn_jieshi1_h)
        } else {
            iv_explain.setImageResource(R.drawable.btn_jieshi1_n)
        }
    }

    private fun setColloctionState(state: Int) {
        // Only 1 counts as collected; any other value shows the plain icon and the "collect"
        // label.
        if (state == 1) {
            iv_collection.setImageResource(R.drawable.btn_shoucan1_h)
            tv_collection.text = getString(R.string.btn_collection_cancel)
        } else {
            iv_collection.setImageResource(R.drawable.btn_shoucan1_n)
            tv_collection.text = getString(R.string.btn_collection)
        }
    }

    private fun dealChoose(contentView: View, bean: PracticeDetailBean, vararg items: TrainChooseItemView) {
        // The pager also builds neighbouring pages, so only the bean at the current index may
        // drive the shared explain icon.
        if (bean === list?.getOrNull(view_pager.currentItem)) setShowExplain(bean.isShowExplain)
        if (bean.isShowExplain) {
            // The answer block is shown only while the explanation is open.
            contentView.findViewById<LinearLayout>(R.id.ll_answer).visibility = View.VISIBLE
        } else {
            contentView.findViewById<LinearLayout>(R.id.ll_answer).visibility = View.GONE
        }
        //回显已选择
        val trueAnswer = bean.answer.trim().split("")
        // Splitting on "" yields single characters plus empty strings at both ends, so "AC"
        // becomes ["", "A", "C", ""]. The contains calls then test each option's currentItem
        // against those characters. answer is trimmed first but myAnswer is not.
        val myAnswer = bean.myAnswer.split("")
        for (item in items) {
            item.setNormalBg()
            //1.不显示解析且未显示当前答案时，标记已选
            if (!bean.isShowExplain && !bean.isShowCurrent) {
                // While nothing is revealed, only the user's selection is highlighted.
                if (myAnswer.contains(item.currentItem)) {
                    item.setSelectedBg()
                } else {
                    item.setNormalBg()
                }
            } else {
                //2.真实答案
                if (trueAnswer.contains(item.currentItem)) {
                    // Once revealed, correct options are marked right and wrongly picked ones
                    // wrong. Example: answer "AB", myAnswer "AC" gives A right, B right, C wrong.
                    item.setRightBg()
                } else {//3.对错
                    if (myAnswer.contains(item.currentItem)) {
                        item.setWrongBg()
                    } else {
                        item.setNormalBg()
                    }
                }
            }

            // The listener is replaced on every rebuild and captures this page's bean.
            item.setOnClickListener(object : View.OnClickListener {
                override fun onClick(v: View) {
                    // For judgement and single choice, one click replaces myAnswer and grades at
                    // once. A wrong pick opens the explanation and is reported unless isChoosed is
                    // already set or the mode is wrong. A correct pick in wrong mode requests
                    // removal.
                    if (bean.type == 0 || bean.type == 1) {//判断题，单选题
                        bean.myAnswer = item.currentItem
                        if (item.currentItem != bean.answer.trim()) {//选错
                            bean.isShowExplain = true
                            if (!TrainLauncher.isWrongType(intent) && !bean.isChoosed) {
                                //添加到错题列表
                                val wrongBody = WrongBody()
                                wrongBody.topicId = bean.id
                                wrongBody.wrongAnswer = bean.myAnswer
                                mPresenter.addWrongList(wrongBody)
                            }
                        } else {
                            if (TrainLauncher.isWrongType(intent))
                                mPresenter.removeWrongList(bean)
                        }
                        // Set after grading so that a later wrong pick on this question is not
                        // reported again.
                        bean.isChoosed = true
                        view_pager.adapter?.notifyDataSetChanged()
                    } else {//多选
                        //点击的时候选中，再次点击取消选中。逻辑处理
                        if (bean.myAnswer.split("").contains(item.currentItem)) {//result包含
                            // For multiple choice a click toggles one option: an unselected one is
                            // appended, so "AB" plus C gives "ABC". A selected one is passed to
                            // KtUtils.removeStr. Grading waits for the next button.
                            bean.myAnswer = KtUtils.removeStr(bean.myAnswer.split(""), item.currentItem)
                        } else {
                            bean.myAnswer = "${bean.myAnswer}${item.currentItem}"
                        }
                        view_pager.adapter?.notifyDataSetChanged()
                    }

                }
            })
        }

    }
}
