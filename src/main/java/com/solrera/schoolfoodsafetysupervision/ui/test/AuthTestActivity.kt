/*
 * Shows and edits a set of permission flags held by an AuthBinaray object through a screen of
 * check boxes. init reads the current state into the boxes. The rb_01xx boxes are read with
 * has01ByCode, the rb_02xx boxes with has02ByCode, and three standalone flags with isAddAuth,
 * isOutputAuth and isDelAuth. setListener attaches one shared listener to every box. That listener
 * routes each toggle back to the matching add, remove or flag setter on the same auth object.
 * After every toggle it refreshes a text view with auth.toString() and posts an event on RxBus so
 * subscribers elsewhere can react.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test

import android.widget.CheckBox
import android.widget.CompoundButton
import android.widget.TextView
import com.solrera.library.util.LogUtil
import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter
import com.solrera.schoolfoodsafetysupervision.bean.EventBean
import com.solrera.schoolfoodsafetysupervision.utils.RxBus
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthBinaray

class AuthTestActivity : BaseFuncActivity<BasePresenter<*>>() {
    /**
     * Assigned in init, and the listener reads it; if a box fired before init ran, Kotlin would
     * throw UninitializedPropertyAccessException.
     */
    private lateinit var auth: AuthBinaray

    /**
     * Layout whose views init and setListener look up by id; each findViewById result is used
     * without a null check, so an id missing from this layout throws NullPointerException.
     */
    override fun getLayoutId(): Int {
        return R.layout.activity_auth
    }

    /**
     * Copies the current auth state into each child and flag box; the group boxes rb_01 and rb_02
     * are not set here, so they start in whatever state the layout gives them.
     */
    override fun init() {
        auth = AuthBinaray.getInstance()
        var box = findViewById<CheckBox>(R.id.rb_0101)
        // Each group has its own query method, so a 01 code is paired with has01ByCode and a 02
        // code with has02ByCode.
        box.isChecked = auth.has01ByCode(auth.code_0101)
        box = findViewById<CheckBox>(R.id.rb_0102)
        box.isChecked = auth.has01ByCode(auth.code_0102)
        box = findViewById<CheckBox>(R.id.rb_0103)
        box.isChecked = auth.has01ByCode(auth.code_0103)
        box = findViewById<CheckBox>(R.id.rb_0104)
        box.isChecked = auth.has01ByCode(auth.code_0104)
        box = findViewById<CheckBox>(R.id.rb_0105)
        box.isChecked = auth.has01ByCode(auth.code_0105)
        box = findViewById<CheckBox>(R.id.rb_0106)
        box.isChecked = auth.has01ByCode(auth.code_0106)
        box = findViewById<CheckBox>(R.id.rb_0107)
        box.isChecked = auth.has01ByCode(auth.code_0107)
        box = findViewById<CheckBox>(R.id.rb_0108)
        box.isChecked = auth.has01ByCode(auth.code_0108)
        box = findViewById<CheckBox>(R.id.rb_0201)
        box.isChecked = auth.has02ByCode(auth.code_0201)
        box = findViewById<CheckBox>(R.id.rb_0202)
        box.isChecked = auth.has02ByCode(auth.code_0202)
        box = findViewById<CheckBox>(R.id.rb_0203)
        box.isChecked = auth.has02ByCode(auth.code_0203)
        box = findViewById<CheckBox>(R.id.rb_0204)
        box.isChecked = auth.has02ByCode(auth.code_0204)
        box = findViewById<CheckBox>(R.id.rb_0205)
        box.isChecked = auth.has02ByCode(auth.code_0205)
        box = findViewById<CheckBox>(R.id.rb_0206)
        box.isChecked = auth.has02ByCode(auth.code_0206)
        box = findViewById<CheckBox>(R.id.rb_0207)
        box.isChecked = auth.has02ByCode(auth.code_0207)
        // The three action boxes map to plain boolean properties on auth rather than to codes.
        box = findViewById<CheckBox>(R.id.cb_add)
        box.isChecked = auth.isAddAuth
        box = findViewById<CheckBox>(R.id.cb_output)
        box.isChecked = auth.isOutputAuth
        box = findViewById<CheckBox>(R.id.cb_del)
        box.isChecked = auth.isDelAuth
    }

    /**
     * Sets all eight 01 child boxes to one state; because the shared listener is attached to them,
     * each box whose state actually changes fires it, which calls modified01ByCode for that box's
     * code and repeats the text refresh and RxBus post.
     */
    private fun checkgroup01(checked: Boolean) {
        var box = findViewById<CheckBox>(R.id.rb_0101)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0102)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0103)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0104)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0105)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0106)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0107)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0108)
        box.isChecked = checked
    }

    /**
     * Same as checkgroup01 for the seven 02 child boxes.
     */
    private fun checkgroup02(checked: Boolean) {
        var box = findViewById<CheckBox>(R.id.rb_0201)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0202)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0203)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0204)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0205)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0206)
        box.isChecked = checked
        box = findViewById<CheckBox>(R.id.rb_0207)
        box.isChecked = checked
    }

    /**
     * Maps a box state to auth: checked adds the code to group 01, unchecked removes it, e.g.
     * unchecking rb_0103 calls remove01bycode(auth.code_0103).
     */
    private fun modified01ByCode(code: Int, checked: Boolean) {
        if (checked) {
            auth.add01bycode(code)
        } else {
            auth.remove01bycode(code)
        }
    }

    /**
     * Group 02 counterpart of modified01ByCode, using add02bycode and remove02bycode.
     */
    private fun modified02ByCode(code: Int, checked: Boolean) {
        if (checked) {
            auth.add02bycode(code)
        } else {
            auth.remove02bycode(code)
        }
    }

    /**
     * One listener instance serves all 20 boxes (three flags, two group boxes, eight 01 children,
     * seven 02 children), which is why it tells them apart by comparing against findViewById
     * results.
     */
    override fun setListener() {
        findViewById<CheckBox>(R.id.cb_add).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.cb_output).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.cb_del).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_01).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0101).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0102).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0103).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0104).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0105).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0106).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0107).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0108).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_02).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0201).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0202).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0203).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0204).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0205).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0206).setOnCheckedChangeListener(listener)
        findViewById<CheckBox>(R.id.rb_0207).setOnCheckedChangeListener(listener)
    }

    // Applies the toggled box to the auth state, then shows it and broadcasts the change
    private val listener =
        CompoundButton.OnCheckedChangeListener { compoundButton, checked ->
            if (compoundButton == findViewById<CheckBox>(R.id.cb_add)) {
                // Action flags are written straight through and leave both code groups untouched.
                auth.isAddAuth = checked
            } else if (compoundButton == findViewById<CheckBox>(R.id.cb_output)) {
                auth.isOutputAuth = checked
            } else if (compoundButton == findViewById<CheckBox>(R.id.cb_del)) {
                auth.isDelAuth = checked
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_01)) {
                // Children are toggled first, each firing the listener for its own code, and then
                // addAll01 or removeAll01 sets the whole group; one tap on rb_01 that changes all
                // eight children thus produces nine refreshes and nine RxBus posts.
                checkgroup01(checked)
                if (checked) {
                    auth.addAll01()
                } else {
                    auth.removeAll01()
                }
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_02)) {
                // The same cascade for rb_02 gives up to eight posts: seven children plus the
                // group box.
                checkgroup02(checked)
                if (checked) {
                    auth.addAll02()
                } else {
                    auth.removeAll02()
                }
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0101)) {
                // Child boxes are matched one by one down this chain; a box not listed in it
                // changes nothing in auth but still reaches the refresh and post below.
                modified01ByCode(auth.code_0101, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0102)) {
                modified01ByCode(auth.code_0102, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0103)) {
                modified01ByCode(auth.code_0103, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0104)) {
                modified01ByCode(auth.code_0104, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0105)) {
                modified01ByCode(auth.code_0105, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0106)) {
                modified01ByCode(auth.code_0106, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0107)) {
                modified01ByCode(auth.code_0107, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0108)) {
                modified01ByCode(auth.code_0108, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0201)) {
                modified02ByCode(auth.code_0201, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0202)) {
                modified02ByCode(auth.code_0202, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0203)) {
                modified02ByCode(auth.code_0203, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0204)) {
                modified02ByCode(auth.code_0204, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0205)) {
                modified02ByCode(auth.code_0205, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0206)) {
                modified02ByCode(auth.code_0206, checked)
            } else if (compoundButton == findViewById<CheckBox>(R.id.rb_0207)) {
                modified02ByCode(auth.code_0207, checked)
            }
            // Runs for every toggle, whichever branch was taken.
            LogUtil.d("=============")
            // Shows auth's toString output so the state is visible after each change.
            findViewById<TextView>(R.id.tv_show).setText(auth.toString())
            // Posts an EventBean with type 1 on the default bus once per listener call, so
            // subscribers also receive one event for each cascaded child toggle.
            RxBus.getDefault().post(EventBean(1, "权限变动"))
        }
}
