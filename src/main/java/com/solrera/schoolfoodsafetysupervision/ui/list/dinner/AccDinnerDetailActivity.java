/*
 * Shows the full detail of one accompanied-meal record. launchActivity stores the tapped
 * PostDineListBody under the key "obj". init reads it back and asks AccDinnerDetailPresenter for
 * the detail by that record's id. The presenter reports back through getDinnerDetailSuccess, which
 * fills the text views and the first attached image.
 */
package com.solrera.schoolfoodsafetysupervision.ui.list.dinner;

import android.content.Context;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.solrera.library.glide.UiUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetDineDetailBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostDineListBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.presenter.AccDinnerDetailPresenter;
import com.solrera.schoolfoodsafetysupervision.utils.LaunchUtil;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.view.IAccDinnerDetailView;

public class AccDinnerDetailActivity extends BaseFuncActivity<AccDinnerDetailPresenter> implements IAccDinnerDetailView {
    ImageView srvImageContain;
    TextView tv_date, tv_dinner_record, tv_food_menu, tv_name, tv_postion, tv_food_recommend, tv_food_feedback;

    /**
     * The "obj" key here must match the one read in init; the body must be Serializable to go into
     * the Bundle.
     */
    public static void launchActivity(Context context, PostDineListBody data) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("obj", data);
        LaunchUtil.launchActivity(context, AccDinnerDetailActivity.class, bundle);
    }

    @Override
    public StatusBarValue getStatusBar() {
        // Requests a status bar styled with the blue_top colour, passing true as the first
        // StatusBarValue argument.
        return new StatusBarValue(true, R.color.blue_top);
    }

    @Override
    public AccDinnerDetailPresenter getPresenter() {
        return new AccDinnerDetailPresenter(this, this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_acc_dinner_detail;
    }

    @Override
    protected void init() {
        findView(R.id.ivBack).setOnClickListener(v -> finish());
        Bundle bundle = getIntent().getExtras();
        // Precondition: the activity must be started through launchActivity, since missing extras
        // leave bundle or data null and the next lines dereference them.
        PostDineListBody data = (PostDineListBody) bundle.getSerializable("obj");
        // Only the id is passed on; every field shown is taken from the fetched GetDineDetailBody,
        // not from the list row.
        mPresenter.getDinnerDetail(data.getId());

        srvImageContain = findView(R.id.srvImageContain);
        tv_date = findView(R.id.tv_date);
        tv_dinner_record = findView(R.id.tv_dinner_record);
        tv_food_menu = findView(R.id.tv_food_menu);
        tv_name = findView(R.id.tv_name);
        tv_postion = findView(R.id.tv_postion);
        tv_food_recommend = findView(R.id.tv_food_recommend);
        tv_food_feedback = findView(R.id.tv_food_feedback);
    }

    @Override
    protected void setListener() {

    }

    @Override
    public void getDinnerDetailSuccess(GetDineDetailBody body) {
        // The raw dine date string is reformatted by TimeUtils.strToYYYY_MM_DD before display.
        tv_date.setText(TimeUtils.strToYYYY_MM_DD(body.getDineDate()));
        tv_dinner_record.setText(body.getMealName());
        tv_food_feedback.setText(body.getFeedback());
        tv_food_menu.setText(body.getDishName());
        tv_name.setText(body.getPersonName());
        tv_postion.setText(body.getPersonPosition());
        tv_food_recommend.setText(body.getEvaluation());
        // Only the first attached file's URL is loaded; a null or empty list leaves
        // srvImageContain as the layout defines it.
        if (body.getFoodDineRecordFileVoList() != null && body.getFoodDineRecordFileVoList().size() > 0) {
            UiUtil.setImage(srvImageContain, body.getFoodDineRecordFileVoList().get(0).getFileUrl());
        }
    }
}
