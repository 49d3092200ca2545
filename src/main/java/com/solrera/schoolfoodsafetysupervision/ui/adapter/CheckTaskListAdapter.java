/*
 * Shows one card per check task in a paged list and lets the user send, pause, edit or delete it.
 * onBindView hands each PostCheckTaskBody to ViewHolder.setData. setData picks the buttons by
 * status and fills the text fields. It also builds two adapters for the shared rv_content list, a
 * unit tree and an issue-record list, and two tab views switch between them. Every server action
 * ends by posting RefreshCheckTaskEvent on the default EventBus instead of changing mData here, so
 * whatever reloads the list must subscribe to that event.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.rx.SimpleSubscribe;
import com.solrera.library.util.LogUtil;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetUnitTreeBody;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCheckTaskBody;
import com.solrera.schoolfoodsafetysupervision.bean.event.RefreshCheckTaskEvent;
import com.solrera.schoolfoodsafetysupervision.enums.CheckTimeEnum;
import com.solrera.schoolfoodsafetysupervision.ui.mapunit.AddCheckTaskActivity;
import com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview.CheckTaskTreeViewAdapter;
import com.solrera.schoolfoodsafetysupervision.ui.widget.treelistview.CheckTaskTreeViewHolder;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.auth.AuthManager;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class CheckTaskListAdapter extends LoadMoreRecycleAdapter<PostCheckTaskBody, CheckTaskListAdapter.ViewHolder> {

    public CheckTaskListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_check_task, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, final int position) {
        holder.setData(mData.get(position), position);
    }

    /**
     * Holders are recycled across tasks, so setData must reset every listener, selected state and
     * visibility it touches; anything left unset would carry over from the task last shown in this
     * row.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {

        /**
         * Rebuilt on every bind; the tree's selection callback reads this field when it fires, so
         * it refreshes the tree of the task currently bound.
         */
        CheckTaskTreeViewAdapter adapter;

        /**
         * Also rebuilt on every bind, from the task's issue list; it is shown in rv_content only
         * after the record tab is clicked.
         */
        CheckTaskRecordAdapter recordAdapter;

        private TextView tv_status, tv_start_pause, tv_edit, tv_delete,tv_task_name,tv_type,tv_start_date,tv_location,tv_task_unit,tv_task_record;

        private View v_dash_line2;

        private RecyclerView rv_content;

        public ViewHolder(View itemView) {
            super(itemView);
            v_dash_line2=itemView.findViewById(R.id.v_dash_line2);
            tv_task_record=itemView.findViewById(R.id.tv_task_record);
            tv_task_unit=itemView.findViewById(R.id.tv_task_unit);

            rv_content = itemView.findViewById(R.id.rv_content);
            tv_status = itemView.findViewById(R.id.tv_status);
            tv_start_pause = itemView.findViewById(R.id.tv_start_pause);
            tv_edit = itemView.findViewById(R.id.tv_edit);
            tv_delete = itemView.findViewById(R.id.tv_delete);
            tv_task_name = itemView.findViewById(R.id.tv_task_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_start_date = itemView.findViewById(R.id.tv_start_date);
            tv_location = itemView.findViewById(R.id.tv_location);

        }

        public void setData(final PostCheckTaskBody data, int position) {
            // Only status 0 counts as unsent; any other value takes the sent branch, which offers
            // pause instead of send.
            if (data.getStatus() == 0) //未发送
            {
                tv_status.setSelected(false);
                tv_status.setText(R.string.un_send);
                tv_start_pause.setSelected(false);
                tv_start_pause.setText(R.string.send_now);
                // Selected state drives how edit and delete look: true here goes with their
                // listeners being set, while the sent branch sets false and removes the listeners.
                tv_edit.setSelected(true);
                tv_delete.setSelected(true);
                tv_start_pause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        // Asks the server to execute the task by id; on success the row is not
                        // updated in place, and the posted event is what triggers a refresh
                        // elsewhere.
                        Http.getService().postCheckTaskExecute(data.getId())
                                .compose(Http.applyApp())
                                .subscribe(new SimpleSubscribe<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        ToastUtil.showToast("发布成功！");

                                        EventBus.getDefault().post(new RefreshCheckTaskEvent());
                                    }
                                });
                    }
                });
                tv_edit.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Editing is gated by the add permission, not a separate edit one; without
                        // it the tap only shows a toast.
                        if(!AuthManager.getInstance().isAddAuth()){
                            ToastUtil.showToast("当前账号没有编辑权限！");
                            return;
                        }
                        AddCheckTaskActivity.start(data);
                    }
                });
                tv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The delete permission is checked inside showWarn before any dialog
                        // appears.
                        showWarn(data.getId());
                    }
                });
            } else { //已发送
                // Listeners are cleared because a recycled holder may still carry the edit and
                // delete handlers of an unsent task, and those would otherwise fire for a sent
                // task.
                tv_delete.setOnClickListener(null);
                tv_edit.setOnClickListener(null);
                tv_status.setText(R.string.send);
                tv_status.setSelected(true);
                tv_start_pause.setSelected(true);
                tv_start_pause.setText(R.string.pause);
                tv_edit.setSelected(false);
                tv_delete.setSelected(false);
                tv_start_pause.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Same flow as sending: pause by id, show a toast, then post the refresh
                        // event.
                        Http.getService().postCheckTaskPaused(data.getId())
                                .compose(Http.applyApp())
                                .subscribe(new SimpleSubscribe<Boolean>() {
                                    @Override
                                    public void onSuccess(Boolean result) {
                                        ToastUtil.showToast("暂停成功！");

                                        EventBus.getDefault().post(new RefreshCheckTaskEvent());
                                    }
                                });
                    }
                });
            }




            tv_task_name.setText(data.getTemplateName());
            // The task type is looked up through CheckTimeEnum.getByTitle and the found entry's
            // value is shown, so the type string is expected to match a title there.
            tv_type.setText(CheckTimeEnum.getByTitle(data.getType()).value);
            tv_start_date.setText(TimeUtils.strToYYYY_MM_DD(data.getIssueDate()));
            tv_location.setText(data.getIssueUnitName());


            // The tree gets a single root, the task's unit tree, or no rows when that is null.
            List<GetUnitTreeBody> unitTreeBodyList = new ArrayList<>();
            if(data.getUnitTree() != null)
            {
                unitTreeBodyList.add(data.getUnitTree());
                // Resets the root to collapsed and not selectable on each bind; this writes into
                // the task object itself, so any expansion the user made is lost when the row is
                // rebound.
                data.getUnitTree().setChildIsClose(true);
                data.getUnitTree().setChildIsCanSelected(false);
            }
            adapter = new CheckTaskTreeViewAdapter(itemView.getContext(), unitTreeBodyList, new CheckTaskTreeViewHolder.OnSelectedListener() {
                @Override
                public void onSelected(int level) {
                    LogUtil.d("============最外层===" + level);
                    // The whole tree is redrawn after any selection; level is only logged.
                    adapter.notifyDataSetChanged();
                }
            });
            recordAdapter=new CheckTaskRecordAdapter(data.getIssueList(),itemView.getContext());
            rv_content.setAdapter(adapter);

            tv_task_record.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The two tabs act as one toggle group. Clicking record clears the unit tab,
                    // then hides the shared list if record was already open or shows it if not;
                    // either way rv_content is pointed at the record adapter. Example: unit open,
                    // tap record, and record becomes selected with issue times visible; tap record
                    // again and both tabs are unselected with the list hidden.
                    tv_task_unit.setSelected(false);
                    if(tv_task_record.isSelected())
                    {
                        tv_task_record.setSelected(false);
                        v_dash_line2.setVisibility(View.GONE);
                        rv_content.setVisibility(View.GONE);
                    }else{
                        v_dash_line2.setVisibility(View.VISIBLE);
                        rv_content.setVisibility(View.VISIBLE);
                        tv_task_record.setSelected(true);
                    }
                    rv_content.setAdapter(recordAdapter);
                }
            });

            // Resets the tab state on each bind so a recycled row always opens on the unit tree,
            // whatever tab the previous task left open.
            tv_task_unit.setSelected(true);
            tv_task_record.setSelected(false);
            v_dash_line2.setVisibility(View.VISIBLE);
            rv_content.setVisibility(View.VISIBLE);
            tv_task_unit.setOnClickListener(v->{
                // Mirror of the record tab handler, switching rv_content back to the tree adapter.
                tv_task_record.setSelected(false);
                if(tv_task_unit.isSelected())
                {
                    tv_task_unit.setSelected(false);
                    v_dash_line2.setVisibility(View.GONE);
                    rv_content.setVisibility(View.GONE);
                }else{
                    tv_task_unit.setSelected(true);
                    v_dash_line2.setVisibility(View.VISIBLE);
                    rv_content.setVisibility(View.VISIBLE);
                }
                rv_content.setAdapter(adapter);
            });



        }
        /**
         * Asks for confirmation before deleting; only users with the delete permission see the
         * dialog.
         */
        private void showWarn(String id) {
            if(!AuthManager.getInstance().isDelAuth()){
                ToastUtil.showToast("当前账号没有删除权限！");
                return;
            }
            AlertDialog.Builder builder = new AlertDialog.Builder(itemView.getContext());
            builder.setTitle("提示");
            builder.setMessage("确定删除？");
            builder.setPositiveButton("确定", (dialog, which) -> {
                // The dialog is dismissed right after the request starts, without waiting for the
                // reply; on success it shows a toast and posts the refresh event.
                Http.getService().deleteCheckTask(id).compose(Http.applyApp()).subscribe(new SimpleSubscribe<Boolean>() {
                    @Override
                    public void onSuccess(Boolean result) {
                        ToastUtil.showToast(R.string.delete_success);
                        EventBus.getDefault().post(new RefreshCheckTaskEvent());
                    }
                });

                dialog.dismiss();
            });
            builder.setNegativeButton("取消", (dialog, which) -> dialog.dismiss());
            AlertDialog dialog = builder.create();
            // Back and outside touches do not close it, so only the two buttons can.
            dialog.setCancelable(false);
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }
}
