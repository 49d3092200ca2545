/*
 * Shows the summary and signature step of a self-inspection before it is submitted. start packs a
 * PostCheckSelfBody into the launch intent; init reads it back, tallies the selected detail items
 * into three colored summary lines and preselects a grade in both radio groups. Tapping a
 * signature row opens SignatureDialog and stores the returned image path in one of three path
 * fields, while the text rows are edited through one shared LongTextEditDialog. The submit button
 * hands the body, the four texts, both checked radio ids and the three paths to
 * AddCheckRecordPresenter. onSuccess closes the screen, and onDestroy deletes the stored signature
 * files.
 */
package com.solrera.schoolfoodsafetysupervision.ui.checkself;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.solrera.library.glide.UiUtil;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBar;
import com.solrera.schoolfoodsafetysupervision.base.BaseTitleBarActivity;
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.SignatureDialog;
import com.solrera.schoolfoodsafetysupervision.presenter.AddCheckRecordPresenter;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;
import com.solrera.schoolfoodsafetysupervision.view.IAddCheckRecordView;

import java.io.File;

public class AddCheckSelfConfirmActivity extends BaseTitleBarActivity<AddCheckRecordPresenter> implements IAddCheckRecordView {

    RelativeLayout rl_signature;
    TextView tv_signature_01;
    TextView tv_legal;
    TextView tv_manager_signer;
    RadioGroup rb_check_result;
    RadioGroup rg_02;
    Button btn_submit;
    ImageView iv_signature_01;
    RelativeLayout rl_legal;
    ImageView iv_legal;
    RelativeLayout rl_manager_signer;
    ImageView iv_manager_signer;
    LinearLayout ll_change;
    LinearLayout ll_signer;
    LinearLayout ll_signer2;
    TextView tv_signer2;
    TextView tv_signer;
    TextView tv_change;
    RadioButton rb_check1;
    RadioButton rb_check2;
    RadioButton rb_check3;
    RadioButton rb_check_pass;
    RadioButton rb_check_modify;
    RadioButton rb_check_stop;
    LinearLayout ll_input_question_detail;
    TextView tv_input_question_detail;
    TextView tv_normal_qa;
    TextView tv_importance;
    TextView tv_total_check;

    /**
     * Inspection being confirmed; it is read from the intent in init and passed unchanged to the
     * presenter on submit.
     */
    PostCheckSelfBody body;
    /**
     * Paths of the latest confirmed signature image for slots 0, 1 and 2. Each is replaced when a
     * new signature is confirmed, its old file is deleted, and all three are sent with the submit.
     */
    private String path_iv_signature_01 = "";
    private String path_iv_legal = "";
    private String path_iv_manager_signer = "";

    /**
     * Launches from whichever activity ActivityManager reports as current. The body goes into a
     * Bundle under "data", and that Bundle goes into the intent under "data", which is the exact
     * nesting init unwraps with getBundleExtra and then getSerializable.
     */
    public static void start(PostCheckSelfBody body) {
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("data", body);
        intent.putExtra("data", bundle);
        intent.setClass(activity, AddCheckSelfConfirmActivity.class);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_check_self_confirm;
    }

    @Override
    public void initTitleBar(BaseTitleBar titleBar) {
        titleBar.setTitleText(R.string.activity_add_check_self_confirm);
    }

    @Override
    public AddCheckRecordPresenter getPresenter() {
        return new AddCheckRecordPresenter(this);
    }

    @Override
    protected void init() {

        rb_check_stop = findView(R.id.rb_check_stop);
        rb_check_modify = findView(R.id.rb_check_modify);

        rb_check1 = findView(R.id.rb_check1);
        rb_check_pass = findView(R.id.rb_check_pass);
        rb_check2 = findView(R.id.rb_check2);
        rb_check3 = findView(R.id.rb_check3);
        tv_signature_01 = findView(R.id.tv_signature_01);
        tv_legal = findView(R.id.tv_legal);
        tv_manager_signer = findView(R.id.tv_manager_signer);
        rg_02 = findView(R.id.rg_02);
        rb_check_result = findView(R.id.rb_check_result);
        btn_submit = findView(R.id.btn_submit);
        rl_legal = findView(R.id.rl_legal);
        iv_legal = findView(R.id.iv_legal);
        rl_manager_signer = findView(R.id.rl_manager_signer);
        iv_manager_signer = findView(R.id.iv_manager_signer);
        tv_signer2 = findView(R.id.tv_singer2);
        tv_signer = findView(R.id.tv_signer);
        tv_change = findView(R.id.tv_change);
        ll_signer2 = findView(R.id.ll_singer2);
        ll_signer = findView(R.id.ll_signer);
        ll_change = findView(R.id.ll_change);

        tv_input_question_detail = findView(R.id.tv_input_question_detail);
        tv_normal_qa = findView(R.id.tv_normal_qa);
        ll_input_question_detail = findView(R.id.ll_input_question_detail);
        tv_importance = findView(R.id.tv_importance);
        tv_total_check = findView(R.id.tv_total_check);
        rl_signature = findView(R.id.rl_signature);
        iv_signature_01 = findView(R.id.iv_signature_01);
        // Precondition: the intent was built by start. Without a "data" bundle, getBundleExtra
        // returns null and this line throws.
        body = (PostCheckSelfBody) getIntent().getBundleExtra("data").getSerializable("data");

        int totalCount = 0;
        int totalSatisfyImportantCount = 0;
        int totalRealImportantCount = 0;
        int totalSatisfyNormalCount = 0;
        int totalRealNormalCount = 0;
        StringBuffer strImportantCount = new StringBuffer();
        StringBuffer strNormalCount = new StringBuffer();
        // Walks every detail of every item, reading detail lists without a null check, so each
        // item must carry one. A detail with importance 1 counts as important and any other value
        // as normal. A selected detail also bumps the matching selected counter and appends a
        // 1-based item.detail label; for example, the third detail of the second item adds "2.3 ".
        if (body.getGetCheckTableBody() != null && body.getGetCheckTableBody().getItemList() != null)
            for (int i = 0; i < body.getGetCheckTableBody().getItemList().size(); i++) {
                GetCheckTableBody.ItemListBean itemListBean = body.getGetCheckTableBody().getItemList().get(i);
                for (int j = 0; j < itemListBean.getDetailList().size(); j++) {
                    totalCount++;
                    GetCheckTableBody.ItemListBean.DetailListBean detailListBean = itemListBean.getDetailList().get(j);
                    if (detailListBean.getImportance() == 1) {
                        //重要
                        totalRealImportantCount++;
                        if (detailListBean.isSelectedB()) {
                            totalSatisfyImportantCount++;
                            strImportantCount.append(i + 1 + "." + (j + 1) + " ");
                        }
                    } else {
                        //一般
                        totalRealNormalCount++;
                        if (detailListBean.isSelectedB()) {
                            totalSatisfyNormalCount++;
                            strNormalCount.append(i + 1 + "." + (j + 1) + " ");
                        }
                    }
                }
            }
        String temp = getString(R.string.tv_total_check, totalCount + "");
        // Colors a span from offset 15 to 15 plus the digit count of totalCount, so 128 details
        // gives offsets 15 to 18. This lines up only while the formatted resource keeps 15
        // characters before the number.
        tv_total_check.setText(SpannableStringUtil.getStringWithColor(temp, new int[]{R.color.theme_blue_main, R.color.theme_gray_text_01}, 15, (totalCount + "").length() + 15));

        temp = getString(R.string.tv_importance, totalRealImportantCount + "", totalSatisfyImportantCount + "", strImportantCount.toString());
        // Six colors pair with six offsets, built from fixed gaps of 4, 8 and 13 characters plus
        // the length of each inserted value. With 12 important details, 2 selected and the labels
        // "1.2 3.1 " (8 chars), the offsets are 4, 6, 14, 15, 28 and 36. Changing the fixed text
        // of the string resource breaks this alignment.
        tv_importance.setText(SpannableStringUtil.getStringWithColor(temp, new int[]{R.color.theme_blue_main, R.color.theme_gray_text_01, R.color.theme_blue_main, R.color.theme_gray_text_01, R.color.theme_blue_main, R.color.theme_gray_text_01}, new int[]{4, 4 + (totalRealImportantCount + "").length(), 4 + (totalRealImportantCount + "").length() + 8, 4 + (totalRealImportantCount + "").length() + 8 + (totalSatisfyImportantCount + "").length(), 4 + (totalRealImportantCount + "").length() + 8 + (totalSatisfyImportantCount + "").length() + 13, 4 + (totalRealImportantCount + "").length() + 8 + (totalSatisfyImportantCount + "").length() + 13 + strImportantCount.length()}));

        temp = getString(R.string.tv_normal_qa, totalRealNormalCount + "", totalSatisfyNormalCount + "", strNormalCount.toString());
        // Same offset scheme as the important line, using the normal counts and labels.
        tv_normal_qa.setText(SpannableStringUtil.getStringWithColor(temp, new int[]{R.color.theme_blue_main, R.color.theme_gray_text_01, R.color.theme_blue_main, R.color.theme_gray_text_01, R.color.theme_blue_main, R.color.theme_gray_text_01}, new int[]{4, 4 + (totalRealNormalCount + "").length(), 4 + (totalRealNormalCount + "").length() + 8, 4 + (totalRealNormalCount + "").length() + 8 + (totalSatisfyNormalCount + "").length(), 4 + (totalRealNormalCount + "").length() + 8 + (totalSatisfyNormalCount + "").length() + 13, 4 + (totalRealNormalCount + "").length() + 8 + (totalSatisfyNormalCount + "").length() + 13 + strNormalCount.length()}));

        // Grade rule: if no detail is selected at all, the first option in both groups is
        // preselected.
        if (totalSatisfyImportantCount == 0 && totalSatisfyNormalCount == 0) {
            //全部符合 合格
            rb_check1.setChecked(true);
            rb_check_pass.setChecked(true);
        } else if (totalSatisfyImportantCount > 1 || (totalRealNormalCount > 0 && !((totalRealNormalCount - totalSatisfyNormalCount) / (totalRealNormalCount * 1.0) >= 0.7))) {
            //不合格
            rb_check3.setChecked(true);
            // Fail branch: more than one selected important detail, or less than 70% of normal
            // details left unselected. With 10 normal details and 4 selected, 6/10 = 0.6 < 0.7
            // fails; with 3 selected, 0.7 does not. The * 1.0 forces floating division. The count
            // check skips the ratio when there are no normal details, since 0/0.0 is NaN and the
            // negated comparison would then choose this branch.
            rb_check_stop.setChecked(true);
        } else {
            //基本合格
            rb_check2.setChecked(true);
            // Remaining case: at most one selected important detail and at least 70% of normal
            // details unselected, for example one important detail and 3 of 10 normal details
            // selected.
            rb_check_modify.setChecked(true);
        }
    }

    /**
     * Created once in setListener and reused for every text row. showLongTextDialog depends on
     * that having run first.
     */
    private LongTextEditDialog longTextEditDialog;

    /**
     * Edits a TextView in place. Its hint becomes the dialog title (so the hint must be set) and
     * its text becomes the starting content. The committed value, taken from the tag of the
     * listener's argument, is written back to the same view. Each call replaces the previous
     * commit listener, so a commit updates the row that opened the dialog last.
     */
    private void showLongTextDialog(TextView textView) {
        longTextEditDialog.setTitleText(textView.getHint().toString());
        longTextEditDialog.setContentData(textView.getText().toString());
        longTextEditDialog.setOnCommitListener(s -> textView.setText((String) s.getTag()));
        longTextEditDialog.show();
    }

    @Override
    protected void setListener() {
        btn_submit.setOnClickListener((v) -> {
            // Everything is read at click time. The presenter gets the current texts, the ids of
            // the checked options (-1 from RadioGroup when none is checked) and the latest
            // signature paths.
            mPresenter.submit(body, tv_change.getText().toString(), tv_input_question_detail.getText().toString(), tv_signer.getText().toString(), tv_signer2.getText().toString(), rb_check_result.getCheckedRadioButtonId(), rg_02.getCheckedRadioButtonId(), path_iv_signature_01, path_iv_legal, path_iv_manager_signer);
        });
        longTextEditDialog = new LongTextEditDialog(this);
        rl_signature.setOnClickListener((v) -> showDialog(iv_signature_01, tv_signature_01, 0));
        rl_legal.setOnClickListener((v) -> showDialog(iv_legal, tv_legal, 1));
        rl_manager_signer.setOnClickListener((v) -> showDialog(iv_manager_signer, tv_manager_signer, 2));
        ll_input_question_detail.setOnClickListener((v) -> showLongTextDialog(this.tv_input_question_detail));
        ll_signer.setOnClickListener((v) -> {
            showLongTextDialog(this.tv_signer);
        });
        ll_change.setOnClickListener((v) -> {
            showLongTextDialog(this.tv_change);
        });
        ll_signer2.setOnClickListener((v) -> {
            showLongTextDialog(this.tv_signer2);
        });
    }

    /**
     * type 0, 1 and 2 select the signature slot; any other value writes the manager signer slot.
     * The slot's previous image is deleted once a new one is confirmed, so only the latest file
     * per slot is kept.
     */
    private void showDialog(ImageView imageView, TextView textView, final int type) {
        SignatureDialog signatureDialog = new SignatureDialog(AddCheckSelfConfirmActivity.this);
        signatureDialog.setOnConfirmListener(new SignatureDialog.OnConfirmListener() {
            @Override
            public void onSelected(String bitmapPath) {
                // Hides the placeholder text so the signature image shows in its place.
                textView.setVisibility(View.GONE);
                UiUtil.setImage(imageView, bitmapPath);
                // Must run before the path field is overwritten. deleleTempletePic reads the
                // field, so at this point it removes the previous image for this slot, not the one
                // just chosen.
                deleleTempletePic(type);
                if (type == 0) {
                    path_iv_signature_01 = bitmapPath;
                } else if (type == 1) {
                    path_iv_legal = bitmapPath;
                } else {
                    path_iv_manager_signer = bitmapPath;
                }
            }
        });
        signatureDialog.show();
    }

    @Override
    public void onSuccess() {
        // View callback for a successful submit. Finishing leads to onDestroy, which removes the
        // signature files.
        finish();
    }

    @Override
    protected void onDestroy() {
        // Removes every stored signature image when the screen is destroyed, whether or not it was
        // submitted.
        deleleTempletePic(0);
        deleleTempletePic(1);
        deleleTempletePic(2);
        super.onDestroy();
    }

    /**
     * Maps 0 to the first signature path, 1 to the legal path and any other value to the manager
     * signer path, then deletes that file if it exists. Any error is caught and only logged, so
     * cleanup never propagates an exception to the caller.
     */
    private void deleleTempletePic(int type) {
        String path = type == 0 ? path_iv_signature_01 : type == 1 ? path_iv_legal : path_iv_manager_signer;
        try {
            File file1 = new File(path);
            if (file1.exists()) {
                file1.delete();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
