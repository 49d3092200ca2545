/*
 * Lists the AI camera captures recorded for one warning and lets the user delete them one at a
 * time or in batches. The warning id comes from the intent and is used by loadContent to fill the
 * adapter. Each deletion is confirmed in a dialog and then calls the risk service, and a success
 * response reloads the whole list rather than editing it locally. The title-bar buttons switch the
 * adapter in and out of selection mode, using the same two-tap pattern as the monitoring screen.
 */
package com.solrera.schoolfoodsafetysupervision.ui.video;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.kongzue.dialog.v2.SelectDialog;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCameraAIBody;
import com.solrera.schoolfoodsafetysupervision.base.BaseFuncActivity;
import com.solrera.schoolfoodsafetysupervision.dialog.ImagePreViewDialog;
import com.solrera.schoolfoodsafetysupervision.ui.adapter.CaptureAIListAdapter;
import com.solrera.schoolfoodsafetysupervision.utils.StatusBarValue;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;
import com.solrera.schoolfoodsafetysupervision.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import rx.Observer;

public class WarningKitchenDetailActivity extends BaseFuncActivity {

    TextView title_center;
    ImageView title_left;
    TextView rightCancel;
    TextView rightDelete;

    RecyclerView rl_list;

    CaptureAIListAdapter adapter;

    /**
     * Set once in init from the "warningId" extra, and used by every loadContent call.
     */
    String warningId;

    /**
     * Tracks the two-tap state of the right title button; the adapter's own selection mode is
     * switched along with it.
     */
    boolean isAllSelectedMode = false;

    /**
     * Starts this screen for one warning, with the id passed under the "warningId" key that init
     * reads back.
     */
    public static void launchActivity(Context from, String item) {
        Intent intent = new Intent();
        intent.setClass(from, WarningKitchenDetailActivity.class);
        intent.putExtra("warningId", item);
        from.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_warning_kitchen;
    }

    @Override
    public StatusBarValue getStatusBar() {
        return new StatusBarValue(true, R.color.blue_top);
    }

    @Override
    protected void init() {
        title_left = findViewById(R.id.title_left);
        title_center = findViewById(R.id.title_center);
        rightCancel = findViewById(R.id.title_right2);
        rightDelete = findViewById(R.id.title_right);

        // Must be read before loadContent runs at the end of init, since the request is built from
        // it.
        warningId = getIntent().getStringExtra("warningId");

        rl_list = (RecyclerView) findView(R.id.rl_list);
        rl_list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new CaptureAIListAdapter(this);
        rl_list.setAdapter(adapter);
        rightDelete.setText("批量处理");
        // Relies on the adapter tagging each delete view with its PostCameraAIBody; the cast fails
        // on any other tag.
        adapter.setmDeleteClickListener(v -> {
            PostCameraAIBody cameraAIBody = (PostCameraAIBody) v.getTag();
            deleteSingle(cameraAIBody);
        });
        // Opens a preview of the adapter's images starting at the tapped row, so the image list
        // and row positions are assumed to line up.
        adapter.setItemClickListener((view, position) -> {
            new ImagePreViewDialog(this, adapter.getImageList(), position).show();
        });
        loadContent();
    }

    /**
     * Shows a confirmation dialog and only calls the delete service once the user confirms. The
     * dialog is dismissed right after the request is subscribed, without waiting for the response.
     */
    private void deleteSingle(PostCameraAIBody cameraAIBody) {
        SelectDialog.show(this, getString(R.string.tishi), getString(R.string.msg_del_confirm),
                (dialog, which) -> {
                    // On success the whole list is reloaded from the server instead of removing
                    // the row locally. Errors are shown as a toast.
                    Http.RiskService.deleteCamera(cameraAIBody.getId()).subscribe(new Observer<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            ToastUtil.showToast("删除失败");
                        }

                        @Override
                        public void onNext(String s) {
                            ToastUtil.showToast(R.string.delete_success);
                            loadContent();
                        }
                    });
                    dialog.dismiss();
                });
    }

    final void loadContent() {
        // Asks for the captures of warningId and replaces the adapter items with each list
        // received. Errors are ignored, so the list on screen stays as it was.
        Http.RiskService.getCameraListByWarningId(warningId).subscribe(new Observer<List<PostCameraAIBody>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onNext(List<PostCameraAIBody> postCameraAIBodies) {
                adapter.setItems(postCameraAIBodies);
            }
        });
    }


    @Override
    protected void setListener() {
        title_left.setOnClickListener(v -> finish());
        // While in selection mode, an empty selection only shows a toast. Otherwise the
        // confirmation text has the selection count added, for example 2 selected gives the
        // message followed by "2" and the closing text, and confirming runs multiDelete.
        rightDelete.setOnClickListener(v -> {
            if (isAllSelectedMode) {
                if (adapter.getSelectResult().isEmpty()) {
                    ToastUtil.showToast("请至少选择一个批处理内容");
                    return;
                }
                SelectDialog.show(this, getString(R.string.tishi), getString(R.string.msg_del_confirm) + adapter.getSelectResult().size() + "条数据？",
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                multiDelete(adapter.getSelectResult());
                                dialog.dismiss();
                            }
                        });
            } else {
                // First tap: enter selection mode in both this screen and the adapter, show the
                // delete label with its icon, and show cancel.
                isAllSelectedMode = true;
                adapter.setSelectAllMode(true);
                rightDelete.setText("批量删除");
                Utils.setTextDrawableRight(rightDelete, R.mipmap.ic_del, 5);
                rightDelete.setVisibility(View.VISIBLE);
                rightCancel.setVisibility(View.VISIBLE);
            }
        });
        // Leaves selection mode in both the screen and the adapter and restores the idle buttons;
        // any chosen items are not deleted.
        rightCancel.setOnClickListener(v -> {
            isAllSelectedMode = false;
            adapter.setSelectAllMode(false);
            setAllSelectedModeFalse();
            rightCancel.setVisibility(View.INVISIBLE);
        });
    }

    /**
     * Collects the id of each selected capture in selection order, so 3 selected rows send a list
     * of 3 ids in one batch request. On success the list is reloaded before the success toast, and
     * failures show only a toast.
     */
    final void multiDelete(List<PostCameraAIBody> selectResult) {
        List<String> strings = new ArrayList<>();
        for (PostCameraAIBody aiBody : selectResult) {
            strings.add(aiBody.getId());
        }
        Http.RiskService.batchDeleteCamera(strings).subscribe(new Observer<String>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
                ToastUtil.showToast("批量删除失败！");
            }

            @Override
            public void onNext(String s) {
                loadContent();
                ToastUtil.showToast("批量删除成功！");
            }
        });
    }

    /**
     * Same idle button state as in the monitoring screen: batch-process label, no icon, cancel
     * hidden.
     */
    private void setAllSelectedModeFalse() {
        rightDelete.setText("批量处理");
        Utils.setTextDrawableRight(rightDelete, 0);
        rightDelete.setVisibility(View.VISIBLE);
        rightCancel.setVisibility(View.INVISIBLE);
    }
}
