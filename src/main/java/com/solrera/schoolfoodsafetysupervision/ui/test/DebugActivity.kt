/*
 * Debug screen that feeds six typed numbers into OilResult and shows what it computes. The radio
 * group only sets type, which is read when the start button builds a new OilResult, so the last
 * choice before pressing applies. Each press builds two strings, tagged $R and $N, each joining
 * three field values with '#'. It passes both to setAllValues, then calls oilCalculate and shows
 * toString.
 */
package com.solrera.schoolfoodsafetysupervision.ui.test

import android.os.Bundle
import android.view.View
import android.widget.RadioGroup

import androidx.appcompat.app.AppCompatActivity

import com.solrera.schoolfoodsafetysupervision.R
import com.solrera.schoolfoodsafetysupervision.utils.OilResult
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil

import kotlinx.android.synthetic.main.activity_debug.*

class DebugActivity : AppCompatActivity() {

    /**
     * 选中rbtn_01时为0，否则为1
     */
    var type = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_debug)

        group.setOnCheckedChangeListener(object : RadioGroup.OnCheckedChangeListener {
            override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
                when (checkedId) {
                    // Only rbtn_01 maps to 0; any other id maps to 1, including -1 when the
                    // selection is cleared.
                    R.id.rbtn_01 -> type = 0
                    else -> type = 1
                }
            }
        })

        btn_start.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View?) {
                val result = OilResult(type)
                //oilResult值的实例化
                val chuti = "\$R#${et_365.text}#${et_450.text}#${et_537.text}"
                val rebiao = "\$N#${et_365_u.text}#${et_450_u.text}#${et_537_u.text}"
                try {
                    result.setAllValues(chuti)
                    result.setAllValues(rebiao)
                    //只要初始化好oilResult就能算出结果
                    result.oilCalculate()
                    tv_show.text = result.toString()
                    // 异常捕获
                } catch (e: Throwable) {
                    ToastUtil.showToast("数值计算出错，可能是你没填满啦！")
                }
            }
        })

    }
}
