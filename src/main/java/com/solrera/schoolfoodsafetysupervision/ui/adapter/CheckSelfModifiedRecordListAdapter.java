/*
 * Pages hazard records through LoadMoreRecycleAdapter, with the constructor's type choosing the
 * view: type 0 shows check date, problem text and problem images, any other type shows correction
 * date, measures and correction images. For non-admin users each row also carries a collapsible
 * correction form: measures are typed in a LongTextEditDialog, images are picked with
 * MultiImageSelector, and the picked paths come back to the holder as an AddCheckSelfImage event.
 * Submitting uploads those images, posts the measures with the returned list, and announces
 * success through SubmitSuccessEvent and RefreshCheckSelfRecordListEvent. Tapping a row opens
 * CheckSelfRecordDetailActivity. A selection mode works through selectBool flags and RefreshEvent.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.rx.SimpleSubscribe;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostCorrectionMeasuresBean;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostImageBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfModifiedBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.bean.event.AddCheckSelfImage;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckSelfRecordListEvent;
import com.solrera.schoolfoodsafetysupervision.bean.event.SubmitSuccessEvent;
import com.solrera.schoolfoodsafetysupervision.dialog.LongTextEditDialog;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordDetailActivity;
import com.solrera.schoolfoodsafetysupervision.ui.video.RefreshEvent;
import com.solrera.schoolfoodsafetysupervision.utils.ActivityManager;
import com.solrera.schoolfoodsafetysupervision.utils.PostImageUtils;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import rx.Observable;
import rx.functions.Func1;

/**
 * 历史隐患内容和整改上报列表
 */
public class CheckSelfModifiedRecordListAdapter extends LoadMoreRecycleAdapter<PostCheckSelfModifiedBody, CheckSelfModifiedRecordListAdapter.ViewHolder> {
    private CheckSelfModifiedRecordListAdapter.ItemClickListener itemClickListener;

    /**
     * type is stored once here and handed to every bind, so one adapter instance always shows one
     * view of the records.
     */
    public CheckSelfModifiedRecordListAdapter(Context context, int type) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
        this.type = type;
    }

    public List<PostCheckSelfModifiedBody> getSelectResult() {
        List<PostCheckSelfModifiedBody> list = new ArrayList<>();
        for (PostCheckSelfModifiedBody select : mData) {
            if (select.selectBool) {
                list.add(select);
            }
        }
        return list;
    }

    public boolean isAllSelected() {
        for (PostCheckSelfModifiedBody select : mData) {
            if (!select.selectBool) {
                return false;
            }
        }

        return true;
    }

    public void setAllSelected(boolean isAllSelect) {
        for (PostCheckSelfModifiedBody select : mData) {
            select.selectBool = isAllSelect;
        }
        notifyDataSetChanged();
    }

    /**
     * Read on every bind to show or hide each row's selection toggle.
     */
    boolean selectAllMode = false;
    int type = 0;
    /**
     * Used as the request code for both ImageListSmallAdapter and MultiImageSelector.start, so the
     * two share one value.
     */
    int typeCode = 1017;

    public void setSelectAllMode(boolean selectAllMode) {
        this.selectAllMode = selectAllMode;
        for (PostCheckSelfModifiedBody custom : mData) {
            custom.selectBool = selectAllMode;
        }
        notifyDataSetChanged();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_date;
        private TextView tv_unit_name;
        private TextView tv_problem;
        private RecyclerView rv_imgs;
        private Button btn_submit;
        private Button btn_cancel;
        private RecyclerView rv_prove_pic;
        private TextView tv_date_submit;
        private LinearLayout ll_add_action;
        private TextView tv_add;
        TextView tv_input_question_detail;
        private LinearLayout ll_input_question_detail;
        private ImageView ivEdit;
        /**
         * One dialog per holder, created once and reused by every row bound to this holder.
         */
        LongTextEditDialog longTextEditDialog;
        /**
         * Shared between the submit handler and onReceiver; setSubmitView replaces it on each bind
         * so a reused holder does not submit a previous row's images.
         */
        private List<String> pics = new ArrayList<>();
        public ViewHolder(View itemView) {
            super(itemView);
            longTextEditDialog = new LongTextEditDialog(itemView.getContext());
            tv_input_question_detail = (TextView) itemView.findViewById(R.id.tv_input_question_detail);
            ll_input_question_detail =  itemView.findViewById(R.id.ll_input_question_detail);
            btn_submit = itemView.findViewById(R.id.btn_submit);
            btn_cancel = itemView.findViewById(R.id.btn_cancel);
            rv_prove_pic = itemView.findViewById(R.id.rv_prove_pic);
            tv_date_submit = itemView.findViewById(R.id.tv_date_submit);
            ll_add_action = itemView.findViewById(R.id.ll_add_action);
            tv_add = itemView.findViewById(R.id.tv_add);
            tv_date = (TextView) itemView.findViewById(R.id.tv_date);
            tv_unit_name = (TextView) itemView.findViewById(R.id.tv_unit_name);
            tv_problem = (TextView) itemView.findViewById(R.id.tv_problem);
            rv_imgs = (RecyclerView) itemView.findViewById(R.id.rv_imgs);
            ivEdit = itemView.findViewById(R.id.ivEdit);
        }

        /**
         * Admin status is checked first and type second, so for type other than 0 tv_add ends up
         * hidden even for non-admins, although setSubmitView has still wired the form.
         */
        public void setData(PostCheckSelfModifiedBody data, int position, int type) {
            final ViewHolder holder = this;
            if (UserManager4.isAdmin()){
                tv_add.setVisibility(View.GONE);
            }else {
                tv_add.setVisibility(View.VISIBLE);
                tv_add.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Toggles the correction form open or closed.
                        if (ll_add_action.getVisibility() == View.VISIBLE){
                            ll_add_action.setVisibility(View.GONE);
                        }else {
                            ll_add_action.setVisibility(View.VISIBLE);
                        }
                    }
                });
                setSubmitView(data);
            }

            if (type == 0){
                tv_date.setText(TimeUtils.strToYYYY_MM_DD(data.getCheckDate()));
            }else {
                tv_add.setVisibility(View.GONE);
                tv_date.setText(TimeUtils.strToYYYY_MM_DD(data.getCorrectionDate()));
            }
            // Admins always open the detail without edit and delete; non-admins get edit and
            // delete only in the type 0 view.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // 点击item，跳转到相应的自查详情
                    if (UserManager4.isAdmin()){
                        CheckSelfRecordDetailActivity.Companion.startNotShowEditAndDelete(data.getRecordId());
                    }else {
                        if (type == 0){
                            CheckSelfRecordDetailActivity.Companion.start(data.getRecordId());
                        }else {
                            CheckSelfRecordDetailActivity.Companion.startNotShowEditAndDelete(data.getRecordId());
                        }
                    }

                }
            });

            // Alternates backgrounds by position: position 0 is white, 1 is theme_white_bg, 2 is
            // white again.
            if (position%2 == 1){
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.theme_white_bg));
            }else {
                itemView.setBackgroundColor(mContext.getResources().getColor(R.color.white));
            }
            if (selectAllMode){
                ivEdit.setVisibility(View.VISIBLE);
            }else {
                ivEdit.setVisibility(View.GONE);
            }
            // Selection comes from the data object so it survives holder reuse; each tap flips
            // view and data together and posts a RefreshEvent.
            ivEdit.setSelected(data.selectBool);
            ivEdit.setOnClickListener((v) -> {
                if (holder.ivEdit.isSelected()){
                    holder.ivEdit.setSelected(false);
                    data.selectBool = false;
                }else {
                    holder.ivEdit.setSelected(true);
                    data.selectBool = true;
                }
                EventBus.getDefault().post(new RefreshEvent());
            });

            // The unit name is shown only to admins.
            if (UserManager4.isAdmin()){
                tv_unit_name.setText(data.getUnitName());
                tv_unit_name.setVisibility(View.VISIBLE);
            }else {
                tv_unit_name.setVisibility(View.GONE);
            }


            // A new ImageRadiusAdapter is set on every bind, built from the file list that matches
            // the current type.
            if (type == 0){
                tv_problem.setText(data.getProblem());
                ImageRadiusAdapter adapter = new ImageRadiusAdapter(mContext ,data.getProblemFileList());
                rv_imgs.setAdapter(adapter);
            }else {
                tv_problem.setText(data.getCorrectionMeasures());
                ImageRadiusAdapter adapter = new ImageRadiusAdapter(mContext ,data.getCorrectionFileList());
                rv_imgs.setAdapter(adapter);
            }





        }

        /**
         * Wires the correction form for one row; the handlers capture this row's data, so
         * rebinding the holder to another row replaces them.
         */
        private void setSubmitView(PostCheckSelfModifiedBody data) {
            ll_input_question_detail.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The dialog title reuses the text field's hint.
                    longTextEditDialog.setTitleText(tv_input_question_detail.getHint().toString());
                    longTextEditDialog.setContentData(data.getCorrectionMeasures());
                    // The committed text is read from the tag of the view passed to the listener
                    // and written into the row data, which the submit handler later checks.
                    longTextEditDialog.setOnCommitListener((v1) -> {
                        data.setCorrectionMeasures((String) v1.getTag());
                        tv_input_question_detail.setText(data.getCorrectionMeasures());
                    });

                    longTextEditDialog.show();
                }
            });
            // Display only: the current device date at bind time.
            tv_date_submit.setText("整改日期:" + TimeUtils.getCurTimeStringYMD());

            // The form's image list starts empty on every bind, and so do the pics it submits.
            pics = new ArrayList<>();
            rv_prove_pic.setAdapter(new ImageListSmallAdapter(itemView.getContext(), new ArrayList<>(), typeCode, new ImageListSmallAdapter.OnImageClickListener() {
                @Override
                public void onAddClick(int num) {
                    // The holder subscribes only when the add button is pressed, and only once;
                    // EventBus rejects a second registration of the same subscriber.
                    if (!EventBus.getDefault().isRegistered(ViewHolder.this)){
                        EventBus.getDefault().register(ViewHolder.this);
                    }
                    // An empty origin list means the picker opens with nothing preselected; at
                    // most 6 images can be chosen.
                    ArrayList<String> array = new ArrayList<>();
                    MultiImageSelector.create()
                            .showCameraState(2)
                            .count(6)
                            .origin(array)
                            .start(ActivityManager.getActivityManager().currentActivity(), typeCode);
                }
            }));

            // Cancel only hides the form; measures already typed stay in the row data.
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ll_add_action.setVisibility(View.GONE);
                }
            });

            btn_submit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Correction measures are required; images are optional, and an empty pics
                    // list is submitted as is.
                    if (TextUtils.isEmpty(data.getCorrectionMeasures())){
                        ToastUtil.showToast("请输入整改措施！");
                        return;
                    }
                    // Attaches the picked local image paths, which submit then replaces with the
                    // upload results.
                    data.setCorrectionFileList(pics);

                    //1,上传图片得到url，2，提交整改
                    PostCorrectionMeasuresBean correct = new PostCorrectionMeasuresBean();
                    correct.setCorrectionMeasures(data.getCorrectionMeasures());
                    correct.setFileUrlList(data.getCorrectionFileList());
                    submit(data.getId(), correct);
                }
            });
        }

        /**
         * Uploads the images first, and only when that yields a list does flatMap swap it into the
         * bean and post the correction; a failure in either step reaches onError.
         */
        private void submit(String id, PostCorrectionMeasuresBean bean) {

            PostImageUtils.postImages(bean.getFileUrlList(), PostImageBean.PostImageType.CheckCorrection)
                    .flatMap(new Func1<List<String>, Observable<Boolean>>() {
                        @Override
                        public Observable<Boolean> call(List<String> list) {
                            bean.setFileUrlList(list);
                            return Http.getService().postCorrectionMeasures(id, bean)
                                    .compose(Http.applyApp());
                        }
                    }).subscribe(new SimpleSubscribe<Boolean>() {
                @Override
                public void onCompleted() {
                    super.onCompleted();
                    // Uses whatever activity is current at completion time, and closes its loading
                    // dialog only if it is a BaseFuncActivity.
                    Activity activity = ActivityManager.getActivityManager().currentActivity();
                    if (activity != null && activity instanceof BaseFuncActivity) {
                        BaseFuncActivity funcActivity = (BaseFuncActivity) activity;
                        funcActivity.closeLoadingDialog();
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    Activity activity = ActivityManager.getActivityManager().currentActivity();
                    if (activity != null && activity instanceof BaseFuncActivity) {
                        BaseFuncActivity funcActivity = (BaseFuncActivity) activity;
                        funcActivity.closeLoadingDialog();
                    }
                }

                // Other screens learn of the new correction only through these two events.
                @Override
                public void onSuccess(Boolean o) {
                    ToastUtil.showToast("提交成功！");
                    EventBus.getDefault().post(new SubmitSuccessEvent());
                    EventBus.getDefault().post(new RefreshCheckSelfRecordListEvent());
                }
            });
        }

        /**
         * Replaces the contents of pics in place and shows them in the picker adapter, then
         * unregisters so only the next add tap subscribes again.
         */
        @Subscribe
        public void onReceiver(AddCheckSelfImage addCheckSelfImage){
            pics.clear();
            pics.addAll(addCheckSelfImage.list);
            ((ImageListSmallAdapter)rv_prove_pic.getAdapter()).setmImgList(pics);

            EventBus.getDefault().unregister(ViewHolder.this);
        }
    }

    @Override
    public CheckSelfModifiedRecordListAdapter.ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.listitem_check_self_modified_record, parent, false);
        CheckSelfModifiedRecordListAdapter.ViewHolder holder = new CheckSelfModifiedRecordListAdapter.ViewHolder(view);
        return holder;
    }

    @Override
    public void onBindView(CheckSelfModifiedRecordListAdapter.ViewHolder holder, int position) {
        // Passes the adapter's type, so every row uses the same view.
        holder.setData(mData.get(position), position, type);
    }

    public CheckSelfModifiedRecordListAdapter.ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(CheckSelfModifiedRecordListAdapter.ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface ItemClickListener {
        void onImagePreviewClick(String transferObj, int position);
    }


}
