/*
 * Binds one row of a check table being filled in. Each bind sets the bean's correction limit and
 * the shown check date to today. The found-problem text and resp content are edited through two
 * LongTextEditDialog instances. The user can pick one of options A–D and add proof images. Every
 * edit is written straight into the bound DetailListBean. Adding images registers the holder on
 * the default EventBus and opens MultiImageSelector. onReceiver then replaces picUrls, refreshes
 * the image list and unregisters. It uses the bean and adapter set by setData, so setData has to
 * come first.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetCheckTableBody;
import com.solrera.schoolfoodsafetysupervision.bean.event.AddCheckSelfImage;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.SpannableStringUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class DetailQuestionHolder extends RecyclerView.ViewHolder {
    /**
     * Each holder creates both dialogs once and reuses them across rebinds. Every click resets the
     * title, content and commit listener, so a commit goes to the bean of the current bind.
     */
    LongTextEditDialog longTextEditDialog;
    LongTextEditDialog longTextEditDialog2;
    LinearLayout ll_input_question_detail;
    LinearLayout ll_resp_person;
    TextView tv_input_resp_person;
    TextView tv_input_question_detail;
    TextView tv_detail;
    RecyclerView rv_prove_pic;
    RecyclerView rv_choose_list;
    ConstraintLayout layout_false;
    TextView tv_check_date;
    int typeCode = 1016;
    GetCheckTableBody.ItemListBean.DetailListBean detailListBean;

    public DetailQuestionHolder(@NonNull View itemView) {
        super(itemView);
        longTextEditDialog = new LongTextEditDialog(itemView.getContext());
        longTextEditDialog2 = new LongTextEditDialog(itemView.getContext());

        tv_check_date = itemView.findViewById(R.id.tv_check_date);
        tv_input_resp_person = itemView.findViewById(R.id.tv_input_resp_person);
        tv_input_question_detail = itemView.findViewById(R.id.tv_input_question_detail);
        ll_input_question_detail = itemView.findViewById(R.id.ll_input_question_detail);
        ll_resp_person = itemView.findViewById(R.id.ll_resp_person);
        tv_detail = itemView.findViewById(R.id.tv_detail);
        rv_prove_pic = itemView.findViewById(R.id.rv_prove_pic);
        rv_choose_list = itemView.findViewById(R.id.rv_choose_list);
        layout_false = itemView.findViewById(R.id.layout_false);

        rv_prove_pic.setNestedScrollingEnabled(false);
        rv_choose_list.setNestedScrollingEnabled(false);
    }

    public void setData(GetCheckTableBody.ItemListBean.DetailListBean data, int position) {
        this.detailListBean = data;
        // Every bind overwrites correctionLimit with today's date in DEFAULT_YMD, even if the bean
        // already held another value. The check date shown is that same day.
        data.setCorrectionLimit(TimeUtils.getCurTimeString(TimeUtils.DEFAULT_YMD));
        tv_check_date.setText(TimeUtils.getCurTimeString(TimeUtils.DEFAULT_YMD));
        tv_input_question_detail.setText(data.getFindQuestion());
        ll_input_question_detail.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog title reuses the field's hint. The dialog starts with the bean's
                // current text.
                longTextEditDialog.setTitleText(tv_input_question_detail.getHint().toString());
                longTextEditDialog.setContentData(data.getFindQuestion());
                longTextEditDialog.setOnCommitListener(v1 -> {
                    // The committed text is read from the tag of the view given to the commit
                    // listener. It is stored in the bean, then shown.
                    data.setFindQuestion((String) v1.getTag());
                    tv_input_question_detail.setText(data.getFindQuestion());
                });
                longTextEditDialog.show();
            }
        });

        tv_input_resp_person.setText(data.getRespContent());
        ll_resp_person.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                longTextEditDialog2.setTitleText(tv_input_resp_person.getHint().toString());
                longTextEditDialog2.setContentData(data.getRespContent());
                longTextEditDialog2.setOnCommitListener(v1 -> {
                    data.setRespContent((String) v1.getTag());
                    tv_input_resp_person.setText(data.getRespContent());
                });
                longTextEditDialog2.show();
            }
        });

        // Numbering matches the other holder: "1.*" colors its star separately, while a plain "1."
        // splits at offset 2.
        if (data.getImportance() == 1) {
            String prefix = position + 1 + ".*";
            String detail = prefix + data.getDetail();
            tv_detail.setText(SpannableStringUtil.getStringWithColor(detail, new int[]{R.color.theme_blue_main, R.color.red, R.color.theme_gray_text_01}, 0, prefix.length() - 1, prefix.length()));
        } else {
            String prefix = position + 1 + ".";
            String detail = prefix + data.getDetail();
            tv_detail.setText(SpannableStringUtil.getStringWithColor(detail, new int[]{R.color.theme_blue_main, R.color.theme_gray_text_01}, 0, 2));
        }

        // Four options, A–D. Empty ones are skipped, so list indexes may not match the letters.
        List<DetailChooseBean> list = new ArrayList<>();
        addToList(list, data.getA(), "A");
        addToList(list, data.getB(), "B");
        addToList(list, data.getC(), "C");
        addToList(list, data.getD(), "D");
        DetailChooseAdapter chooseAdapter = new DetailChooseAdapter(list, itemView.getContext());
        rv_choose_list.setAdapter(chooseAdapter);

        // A pick stores the letter as the answer, shows layout_false only for "B", then moves the
        // selection mark to the picked position.
        chooseAdapter.setListener((bean, selectedPos) -> {
            data.setAnswer(bean.title);
            if (bean.title.equals("B")) {
                layout_false.setVisibility(View.VISIBLE);
            } else {
                layout_false.setVisibility(View.GONE);
            }
            chooseAdapter.setSelectedPos(selectedPos);
        });

        // Restores the stored answer with a case-sensitive match. If nothing matches, nothing is
        // selected and layout_false stays hidden.
        layout_false.setVisibility(View.GONE);
        for (int i=0; i<list.size(); i++) {
            // The comparison is case-sensitive. A null answer matches no option, so nothing is
            // selected.
            if (list.get(i).title.equals(data.getAnswer())) {
                if (list.get(i).title.equals("B")) {
                    layout_false.setVisibility(View.VISIBLE);
                } else {
                    layout_false.setVisibility(View.GONE);
                }
                chooseAdapter.setSelectedPos(i);
                break;
            }
        }

        // Proof images come from picUrls. The add callback starts the selection flow that ends in
        // onReceiver.
        ImageListSmallAdapter imgAdapter = new ImageListSmallAdapter(itemView.getContext(), data.getPicUrls(), typeCode, new ImageListSmallAdapter.OnImageClickListener() {
            @Override
            public void onAddClick(int position) {

                if (!EventBus.getDefault().isRegistered(DetailQuestionHolder.this)) {
                    EventBus.getDefault().register(DetailQuestionHolder.this);
                }

                // The selector starts with the current images selected. Its result replaces picUrls.
                ArrayList<String> originList = new ArrayList<>();
                if (data.getPicUrls() != null) {
                    originList.addAll(data.getPicUrls());
                }
                MultiImageSelector selector = MultiImageSelector.create();
                // count(6) caps the selection at six images. typeCode is passed as the request
                // code.
                selector.showCameraState(2).count(6).origin(originList).start(ActivityManager.getActivityManager().currentActivity(), typeCode);
            }
        });

        rv_prove_pic.setAdapter(imgAdapter);
        // Tapping an image opens a preview of picUrls at the index stored in the view's tag.
        imgAdapter.setImageClickListener(view -> {
            ImagePreViewDialog imagePreViewDialog = new ImagePreViewDialog((FragmentActivity) ActivityManager.getActivityManager().currentActivity(), data.getPicUrls(), (int) view.getTag());
            imagePreViewDialog.show();
        });
    }


    @Subscribe
    public void onReceiver(AddCheckSelfImage event) {
        // An empty result still replaces picUrls, and the subscription ends only after the list is
        // refreshed.
        detailListBean.setPicUrls(event.list);
        ((ImageListSmallAdapter) rv_prove_pic.getAdapter()).setmImgList(detailListBean.getPicUrls());
        EventBus.getDefault().unregister(DetailQuestionHolder.this);
    }

    /**
     * TextUtils.isEmpty makes null and empty texts both count as a missing option.
     */
    private void addToList(List<DetailChooseBean> list, String s, String title) {
        if (TextUtils.isEmpty(s)) {
            return;
        }
        DetailChooseBean bean = new DetailChooseBean(title, s);
        list.add(bean);
    }

}
