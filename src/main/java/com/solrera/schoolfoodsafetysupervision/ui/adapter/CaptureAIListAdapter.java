/*
 * Lists AI capture records with a picture, time, camera name, recognised category and description,
 * plus a selection mark and a delete button. Selection lives in each PostCameraAIBody's selectBool
 * field. selectAllMode decides whether the mark is visible, and it also sets the initial selection
 * of current items and of items added later. Tapping a mark posts a RefreshEvent on the default
 * EventBus so other code can re-read getSelectResult or isAllSelected. Picture taps go to the
 * ItemClickListener and delete taps to mDeleteClickListener with the record in the view tag; the
 * play icon opens LocalVideoActivity with the record's video URL.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.libhikvision.ui.LocalVideoActivity;
import com.solrera.library.glide.UiUtil;
import com.solrera.library.listview.adapter.LoadMoreRecycleAdapter;
import com.solrera.library.util.TimeUtils;
import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.PostCameraAIBody;
import com.solrera.schoolfoodsafetysupervision.enums.CaptureEnum;
import com.solrera.schoolfoodsafetysupervision.ui.video.RefreshEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.jetbrains.annotations.Nullable;

public class CaptureAIListAdapter extends LoadMoreRecycleAdapter<PostCameraAIBody, CaptureAIListAdapter.ViewHolder> {
    /**
     * Must be set before rows bind: setData attaches a delete handler only when this is non-null
     * at bind time.
     */
    public View.OnClickListener mDeleteClickListener;

    public CaptureAIListAdapter(Context context) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
    }

    public CaptureAIListAdapter(Context context, boolean showStatus) {
        super(context);
        removeHeaderView(1638);
        removeFooterView(17);
        this.showStatus = showStatus;
    }

    @Override
    public ViewHolder onCreateContentView(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_capture_camera, parent, false));
    }

    @Override
    public void onBindView(ViewHolder holder, int position) {
        PostCameraAIBody item = mData.get(position);
        holder.setData(item, position);
    }

    /**
     * Field initialisers run before the constructor body, so the two-argument constructor's
     * showStatus replaces this default.
     */
    boolean selectAllMode = false;
    boolean showStatus = true;

    /**
     * Returns the selected items in list order, or an empty list when none are selected.
     */
    public List<PostCameraAIBody> getSelectResult() {
        List<PostCameraAIBody> result = new ArrayList<>();
        for (PostCameraAIBody bean : mData) {
            if (bean.selectBool) {
                result.add(bean);
            }
        }
        return result;
    }

    /**
     * An empty list counts as all selected, since no item fails the check.
     */
    public boolean isAllSelected() {
        for (PostCameraAIBody bean : mData) {
            if (!bean.selectBool) {
                return false;
            }
        }
        return true;
    }

    /**
     * Changes every item's flag but not selectAllMode, so whether the marks are visible stays the
     * same.
     */
    public void setAllSelected(boolean isAllSelected) {
        for (PostCameraAIBody bean : mData) {
            bean.selectBool = isAllSelected;
        }
        notifyDataSetChanged();
    }

    public boolean isSelectAllMode() {
        return selectAllMode;
    }

    /**
     * Entering the mode selects every item and leaving it deselects every item; the refresh then
     * shows or hides each row's mark.
     */
    public void setSelectAllMode(boolean selectAllMode) {
        this.selectAllMode = selectAllMode;
        for (PostCameraAIBody bean : mData) {
            bean.selectBool = selectAllMode;
        }
        notifyDataSetChanged();
    }

    /**
     * New items take the current mode as their selection before they are added, so a page loaded
     * while in the mode arrives already selected; the caller's objects are changed in place.
     */
    @Override
    public void addItems(List<PostCameraAIBody> items) {
        for (PostCameraAIBody item : items) {
            item.selectBool = selectAllMode;
        }
        super.addItems(items);
    }

    /**
     * Always returns a new list, empty when there is no data, with one entry per item in list
     * order holding whatever getPictureUrl returns.
     */
    @Nullable
    public List<String> getImageList() {
        List<String> paths = new ArrayList<>();
        for(PostCameraAIBody bean: getData()){
            paths.add(bean.getPictureUrl());
        }
        return paths;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView ivEdit;
        private ImageView iv_img;
        private TextView tv_time;
        private TextView tv_name;
        private TextView tv_type;
        private Button btnDelete;
        private LinearLayout ll_status;
        private ImageView iv_play;
        private TextView tv_type_content;

        public ViewHolder(View itemView) {
            super(itemView);
            iv_play = itemView.findViewById(R.id.iv_play);
            ll_status = itemView.findViewById(R.id.ll_status);
            ivEdit = itemView.findViewById(R.id.ivEdit);
            btnDelete = itemView.findViewById(R.id.btnDelete);
            iv_img = itemView.findViewById(R.id.ijk_video_view);
            tv_time = itemView.findViewById(R.id.tv_time);
            tv_name = itemView.findViewById(R.id.tv_name);
            tv_type = itemView.findViewById(R.id.tv_type);
            tv_type_content = itemView.findViewById(R.id.tv_type_content);
        }

        /**
         * A true status gives the green item background, and a false one the default background.
         */
        public void setData(PostCameraAIBody data, int position) {

            if (data.isStatus()) {
                ll_status.setBackgroundResource(R.drawable.shape_capture_item_bg_green);
            } else {
                ll_status.setBackgroundResource(R.drawable.shape_capture_item_bg);
            }
            // The record's video URL is passed to the player screen under the "filePath" extra.
            iv_play.setOnClickListener(v -> {
                Intent intent = new Intent(mContext, LocalVideoActivity.class);
                intent.putExtra("filePath",data.getVideoUrl());
                mContext.startActivity(intent);
            });

            if (selectAllMode) {
                ivEdit.setVisibility(View.VISIBLE);
            } else {
                ivEdit.setVisibility(View.GONE);
            }
            // The mark's selected state is copied from the data first, so the toggle below, which
            // reads the view, starts from the item's real selection.
            ivEdit.setSelected(data.selectBool);
            ivEdit.setOnClickListener(view -> {
                if (ivEdit.isSelected()) {
                    ivEdit.setSelected(false);
                    data.selectBool = false;
                } else {
                    ivEdit.setSelected(true);
                    data.selectBool = true;
                }
                // Posted after every toggle so listeners can recount the selection.
                EventBus.getDefault().post(new RefreshEvent());
            });

            UiUtil.setImage(iv_img, data.getPictureUrl());
            // captureTime is passed to the formatter as milliseconds.
            tv_time.setText(TimeUtils.milliseconds2String(data.getCaptureTime()));
            tv_name.setText(data.getCameraName());
            // For an unrecognised category, tv_type is cleared.
            CaptureEnum e = CaptureEnum.getEnum(data.getRecognizeCategory());
            if (e != null) {
                tv_type.setText(e.getDisplayStr());
            } else {
                tv_type.setText("");
            }
            tv_type_content.setText(data.getDescription());

            // The position is captured at bind time and sent together with the picture URL.
            iv_img.setOnClickListener(view -> {
                if (itemClickListener != null) {
                    itemClickListener.onImagePreviewClick(data.getPictureUrl(), position);
                }
            });
            // The delete handler reads the record from the tag; it is attached only if a delete
            // listener exists when the row binds.
            if (mDeleteClickListener != null) {
                btnDelete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        view.setTag(data);
                        mDeleteClickListener.onClick(view);
                    }
                });
            }
        }
    }

    public View.OnClickListener getmDeleteClickListener() {
        return mDeleteClickListener;
    }

    public void setmDeleteClickListener(View.OnClickListener mDeleteClickListener) {
        this.mDeleteClickListener = mDeleteClickListener;
    }

    private ItemClickListener itemClickListener;

    public ItemClickListener getItemClickListener() {
        return itemClickListener;
    }

    public void setItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Receives the picture URL and the bound position of the tapped item.
     */
    public interface ItemClickListener {
        void onImagePreviewClick(String data, int position);
    }
}
