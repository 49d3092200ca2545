/*
 * Shows risk solutions as a single-choice list in which the chosen row gets a visible underline
 * and blue text while every other row gets a hidden line and gray text. The index of the chosen
 * row is kept in defalultSelect, which the constructor seeds by matching solution text and row
 * clicks later update. Every bound row view is kept by position so that a new selection can
 * restyle all of them at once. Callers read the final choice through getDefalultSelect.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.api.resposebean.GetRiskSolutionBody;

import java.util.List;

public class DealChooseAdapter extends RecyclerView.Adapter<DealChooseAdapter.ViewHolder> {
    private Context mContext;
    /**
     * Index of the chosen row; it stays 0, the first row, when no initial body is given or none of
     * its texts match.
     */
    private int defalultSelect = 0;


    /**
     * Maps each bound position to its row view, so setSelected can reset the style of every row
     * bound so far.
     */
    private SparseArray<View> mSparseArray = new SparseArray<>();

    private List<GetRiskSolutionBody> mSolutionInfos;

    public DealChooseAdapter(Context context, List<GetRiskSolutionBody> entrances, GetRiskSolutionBody body) {
        this.mSolutionInfos = entrances;
        this.mContext = context;
        if (body != null) {
            // The loop does not stop at a match, so the last matching index wins: texts [A, B, A]
            // with body A give 2.
            for (int i = 0; i < mSolutionInfos.size(); i++) {
                if (mSolutionInfos.get(i).getSolutionText().equals(body.getSolutionText()))
                    this.defalultSelect = i;
            }
        }
    }


    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.listitem_deal_choose, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Records the row view before styling it, because setSelected walks this map.
        this.mSparseArray.put(position, holder.itemView);
        holder.setData(this.mSolutionInfos.get(position), position);

    }


    @Override
    public int getItemCount() {

        return this.mSolutionInfos == null ? 0 : mSolutionInfos.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder {

        private TextView tvContent;

        public ViewHolder(View itemView) {
            super(itemView);
            tvContent = itemView.findViewById(R.id.tvContent);

        }

        public void setData(GetRiskSolutionBody data, int position) {
            tvContent.setText(data.getSolutionText());
            // The selected row goes through setSelected, which also clears any other stored row;
            // other rows are reset here so a recycled view never keeps an old highlight.
            if (defalultSelect == position) {
                setSelected(itemView);
            } else {
                itemView.findViewById(R.id.vLine).setVisibility(View.INVISIBLE);
                tvContent.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_03));
            }
            itemView.setOnClickListener(view -> {
                // The clicked solution is stored as the view's tag, and defalultSelect is updated
                // before the rows are restyled.
                view.setTag(data);
                defalultSelect = position;
                setSelected(view);
            });
        }

        /**
         * Resets every stored row to the unselected style first, then highlights only the given
         * view; this order leaves exactly one highlighted row among those stored.
         */
        public void setSelected(View view) {
            //已选有样式
            for (int i = 0; i < mSparseArray.size(); i++) {
                int key = mSparseArray.keyAt(i);
                mSparseArray.get(key).findViewById(R.id.vLine).setVisibility(View.INVISIBLE);
                TextView tv = mSparseArray.get(key).findViewById(R.id.tvContent);
                tv.setTextColor(mContext.getResources().getColor(R.color.theme_gray_text_03));
            }
            view.findViewById(R.id.vLine).setVisibility(View.VISIBLE);
            TextView tv = view.findViewById(R.id.tvContent);
            tv.setTextColor(mContext.getResources().getColor(R.color.theme_blue_main));
        }
    }

    public int getDefalultSelect() {
        return defalultSelect;
    }

}
