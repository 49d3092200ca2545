/*
 * Shows a single-choice list of BaseKeyModel values as selectable text rows. The selection is held
 * in mDefaultSelected and drawn through each row view's selected state. Binding marks only the row
 * at that position. A click stores the new position, clears every row view recorded in
 * mSparseArray and selects the clicked view. The clicked model is put in the view's tag before
 * mOnClickListener is called.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.manager.list.BaseKeyModel;

import java.util.List;

public class FilterTypeAdapter extends RecyclerView.Adapter<FilterTypeAdapter.ViewHolder>{

  private Context mContext;
  private List<BaseKeyModel> mStrings;
  public View.OnClickListener mOnClickListener;
  /**
   * Maps each bound position to the view that was last bound at it.
   */
  private SparseArray<View> mSparseArray = new SparseArray<>();

  public int mDefaultSelected = 0;

  public FilterTypeAdapter(Context context, List<BaseKeyModel> mStrings) {
    this.mContext = context;
    this.mStrings = mStrings;
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.list_item_filter,parent,false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    holder.setData(mStrings.get(position),position);
    // Recording the view lets setSelected clear it later without a rebind.
    mSparseArray.put(position,holder.itemView);
  }

  public void setOnClickListener(View.OnClickListener l) {
    this.mOnClickListener = l;
  }

  @Override
  public int getItemCount() {
    return mStrings.size();
  }

  public class ViewHolder extends RecyclerView.ViewHolder {

    private TextView tvItemType;
    public ViewHolder(View itemView) {
      super(itemView);
      // The inflated row root is itself used as the TextView.
      tvItemType = (TextView) itemView;
    }

    public void setData(BaseKeyModel type,int position) {
      // The matching position is marked here. Any other row has its selected state cleared on
      // bind.
      if (position == mDefaultSelected){
        setSelected(itemView);
      } else {
        itemView.setSelected(false);
      }
      tvItemType.setText(type.value);
      // The position stored on click is the one captured when this row was bound.
      itemView.setOnClickListener(v->{
        mDefaultSelected = position;
        setSelected(v);
        v.setTag(type);
        if (mOnClickListener != null){
          mOnClickListener.onClick(v);
        }
      });
    }
  }

  /**
   * Only stores the index. Rows already on screen pick up the change only when they are bound
   * again.
   */
  public void setDefaultSelected(int defaultSelected) {
    this.mDefaultSelected = defaultSelected;
  }

  /**
   * Clears the selected state on every recorded row view first, so only v is left selected among
   * them.
   */
  public void setSelected(View v) {
    for (int i=0; i<mSparseArray.size();i++) {
      int key = mSparseArray.keyAt(i);
      mSparseArray.get(key).setSelected(false);
    }
    v.setSelected(true);
  }
}
