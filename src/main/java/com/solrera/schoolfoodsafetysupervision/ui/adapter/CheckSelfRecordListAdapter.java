/*
 * Shows self-check records as cards with the plan name, problem count, inspector and date, and
 * lets the user expand the suggestions already made and submit a new one. onBindView fills a
 * ViewHolder through setData, then uses UserManager4.isAdmin() and the isFromMap flag to decide
 * whether the unit row and suggestion editor stay visible. It also makes a tap on the card open
 * the detail screen. setData builds a nested CheckSelfRecordListSuggestionAdapter for the record's
 * suggestions and toggles their panel. It also posts a new suggestion through Http and, on
 * success, broadcasts RefreshCheckSelfRecordListEvent on EventBus.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.rx.SimpleSubscribe;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.requestbean.PostSuggestionBean;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckSelfRecordListBody;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckSelfRecordListEvent;
import com.solrera.schoolfoodsafetysupervision.manager.UserManager4;
import com.solrera.schoolfoodsafetysupervision.ui.checkself.CheckSelfRecordDetailActivity;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * @Description: 自查记录列表卡片样式适配器
 */
public class CheckSelfRecordListAdapter extends LoadMoreRecycleAdapter<PostCheckSelfRecordListBody, CheckSelfRecordListAdapter.ViewHolder> {

    /**
     * Defaults to true and is only read for admins: when it is false, onBindView hides the unit
     * row, its divider and the suggestion editor.
     */
    private boolean isFromMap = true;

    public boolean isFromMap() {
        return isFromMap;
    }

    public void setFromMap(boolean fromMap) {
        isFromMap = fromMap;
    }

    public CheckSelfRecordListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_check_self_record, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, final int realPosition) {
        holder.setData(mData.get(realPosition), realPosition);
        //只有管理员身份才显示抽屉列表并添加文字内容
        if (UserManager4.isAdmin()) {
            if (!isFromMap) {
                holder.tv_unit.setVisibility(View.GONE);
                holder.v_unit_line.setVisibility(View.GONE);
                holder.ll_suggest_edit.setVisibility(View.GONE);
            }

        } else {
            holder.tv_unit.setVisibility(View.GONE);
            holder.v_unit_line.setVisibility(View.GONE);
            holder.ll_suggest_edit.setVisibility(View.GONE);
        }

        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The id is looked up at tap time through the captured index, so the detail screen
                // opens for the record at that index in mData when the tap happens.
                CheckSelfRecordDetailActivity.Companion.start(mData.get(realPosition).getId());
            }
        });
    }

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    private ItemClickListener itemClickListener;

    public interface ItemClickListener {
        void onImagePreviewClick(String imgUrl, int index);
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tv_unit;//单位
        private TextView tv_name;//自查计划名称
        private LinearLayout ll_suggest_click, ll_suggest;//建议点击打开
        private TextView tv_suggest_count;//建议数量
        private RecyclerView rv_list;//建议列表
        private TextView tv_confirm;//确认
        private TextView tv_question;//自查问题
        private ImageView iv_edit, iv_suggest;//图标
        private EditText et_suggestion;//编辑
        private TextView tv_person_value;//检查人员
        private LinearLayout ll_suggest_edit;//建议编辑
        private View v_unit_line;//单位横线
        private TextView tv_start_date;//开始时间
        private TextWatcher suggestionWatcher;//编辑监听

        public ViewHolder(View view) {
            super(view);
            v_unit_line = view.findViewById(R.id.v_unit_line);
            ll_suggest_edit = view.findViewById(R.id.ll_suggest_edit);
            iv_edit = view.findViewById(R.id.iv_edit);
            tv_confirm = view.findViewById(R.id.tv_confirm);
            et_suggestion = view.findViewById(R.id.et_suggestion);
            iv_suggest = view.findViewById(R.id.iv_suggest);
            rv_list = view.findViewById(R.id.rv_list);
            ll_suggest = view.findViewById(R.id.ll_suggest);
            ll_suggest_click = view.findViewById(R.id.ll_suggest_click);
            tv_suggest_count = view.findViewById(R.id.tv_suggest_count);
            tv_unit = view.findViewById(R.id.tv_unit);
            tv_name = view.findViewById(R.id.tv_name);
            tv_start_date = view.findViewById(R.id.tv_start_date);
            tv_question = view.findViewById(R.id.tv_question);
            tv_person_value = view.findViewById(R.id.tv_person_value);
        }

        public void setData(PostCheckSelfRecordListBody body, int position) {
            // The problem count gets the 项 suffix, so a record with 3 problems reads 3项.
            tv_question.setText(body.getDetailCount().getProblem() + "项");
            tv_name.setText(body.getName());
            tv_person_value.setText(body.getCheckPersonName());
            tv_start_date.setText(TimeUtils.strToYYYY_MM_DD(body.getCheckDate()));
            tv_unit.setText(body.getUnitName());
            // The count is the size of getSuggestionList(), formatted into
            // R.string.suggestion_count, so an empty list gives 0.
            tv_suggest_count.setText(itemView.getResources().getString(R.string.suggestion_count, body.getSuggestionList().size()));
            // A fresh nested adapter is created on every bind, so a recycled holder never shows
            // the previous record's suggestions.
            CheckSelfRecordListSuggestionAdapter list = new CheckSelfRecordListSuggestionAdapter(itemView.getContext());
            rv_list.setAdapter(list);
            list.setItems(body.getSuggestionList());
            //打开建议
            ll_suggest_click.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The panel's own visibility is the only toggle state. GONE opens it, turns
                    // the count blue and shows the up arrow; any other state closes it and
                    // restores gray text and the down arrow.
                    if (ll_suggest.getVisibility() == View.GONE) {
                        ll_suggest.setVisibility(View.VISIBLE);
                        tv_suggest_count.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));
                        iv_suggest.setImageResource(R.mipmap.ic_drop_up_select);
                        iv_suggest.setSelected(true);
                    } else {
                        tv_suggest_count.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_01));
                        iv_suggest.setImageResource(R.mipmap.ic_drop_down);
                        ll_suggest.setVisibility(View.GONE);
                        iv_suggest.setSelected(false);
                    }
                }
            });
            //提交建议
            tv_confirm.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Empty input is rejected with a toast, and no request is sent.
                    if (TextUtils.isEmpty(et_suggestion.getText().toString())) {
                        ToastUtil.showToast("请输入内容！");
                        return;
                    }
                    //赋值
                    PostSuggestionBean suggestionBean = new PostSuggestionBean();
                    // The request carries a one-element id list holding only this card's record
                    // id, taken from the body passed to this setData call.
                    List<String> recordIdList = new ArrayList<>();
                    recordIdList.add(body.getId());
                    suggestionBean.setRecordIdList(recordIdList);
                    suggestionBean.setSuggestion(et_suggestion.getText().toString());
                    // Http.applyApp() is composed before subscribing, and only onSuccess is
                    // overridden, so failures are handled by whatever SimpleSubscribe does.
                    Http.getService().postCheckRecordSuggestion(suggestionBean).compose(Http.applyApp()).subscribe(new SimpleSubscribe<Boolean>() {
                        @Override
                        public void onSuccess(Boolean body) {
                            // The Boolean result, which shadows the outer body here, is not
                            // inspected. Reaching onSuccess clears the editor, and that clearing
                            // fires the watcher below, which swaps the confirm button back to the
                            // edit icon. The refresh event then lets subscribers reload the list.
                            et_suggestion.setText("");
                            ToastUtil.showToast("提交成功！");
                            EventBus.getDefault().post(new RefreshCheckSelfRecordListEvent());
                        }
                    });
                }
            });
            // setData runs on every bind of a recycled holder, so the watcher from the previous
            // bind is removed first. Without this, watchers would pile up on the same EditText.
            if (suggestionWatcher != null) {
                et_suggestion.removeTextChangedListener(suggestionWatcher);
            }
            suggestionWatcher = new TextWatcher() {
                @Override
                public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                }

                @Override
                public void afterTextChanged(Editable editable) {
                    // Empty text shows the edit icon and hides confirm, and any text does the
                    // reverse, so confirm is visible only while there is something to submit.
                    if (TextUtils.isEmpty(et_suggestion.getText().toString())) {
                        iv_edit.setVisibility(View.VISIBLE);
                        tv_confirm.setVisibility(View.GONE);
                    } else {
                        iv_edit.setVisibility(View.GONE);
                        tv_confirm.setVisibility(View.VISIBLE);
                    }
                }
            };
            et_suggestion.addTextChangedListener(suggestionWatcher);
        }
    }

}
