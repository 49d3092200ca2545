/*
 * Shows training score entries, one row each, with alternating backgrounds. setData replaces the
 * adapter's own list contents and refreshes every row. Each holder fills the type, the score with
 * its description, the date, an earned-of-limit hint and a progress bar scaled to a percentage.
 */
package com.solrera.schoolfoodsafetysupervision.ui.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.bean.train.TrainScoreDetail;
import com.solrera.schoolfoodsafetysupervision.ui.widget.circleprogress.LineProgress;

import java.util.ArrayList;
import java.util.List;

public class TrainScoreListAdapter extends RecyclerView.Adapter<TrainScoreListAdapter.ViewHolder>{
    /**
     * The adapter owns this list; setData copies the caller's elements into it, so later changes
     * to the caller's list do not show here.
     */
    private List<TrainScoreDetail> trainScoreDetails = new ArrayList<>();
    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.listitem_train_score_detail, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.setData(trainScoreDetails.get(position),position);
    }

    @Override
    public int getItemCount() {
        return trainScoreDetails.size();
    }

    public void setData(List<TrainScoreDetail> details){
        // Clears first, then adds, so passing an empty list empties the view. The details argument
        // must not be null.
        trainScoreDetails.clear();
        trainScoreDetails.addAll(details);
        notifyDataSetChanged();
    }

public class ViewHolder extends RecyclerView.ViewHolder {
        private TextView tvDate, tvSoreDesc, tvType,tvScoreHint;
        private LineProgress lpScore;

        public ViewHolder(@NonNull View view) {
            super(view);
            tvDate = view.findViewById(R.id.tvDate);
            tvSoreDesc = view.findViewById(R.id.tvSoreDesc);
            tvType = view.findViewById(R.id.tvType);
            lpScore = view.findViewById(R.id.lpScore);
            tvScoreHint = view.findViewById(R.id.tvScoreHint);
        }

        public void setData(TrainScoreDetail trainScoreDetail, int pos) {
            // Odd positions are white and even ones theme_white_bg. Both branches set a colour, so
            // a recycled row does not keep its old background.
            if (pos%2==1){
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.white));
            }else {
                itemView.setBackgroundColor(itemView.getContext().getResources().getColor(R.color.theme_white_bg));
            }
            tvType.setText(trainScoreDetail.typeName);
            tvSoreDesc.setText(trainScoreDetail.score+"分/"+trainScoreDetail.typeDescribe);
            tvDate.setText(trainScoreDetail.time);
            // The cast is applied before dividing, so the division is done in floating point; for
            // example, 30 of 40 gives 0.75.
            float fraction = (float) trainScoreDetail.totalScore / trainScoreDetail.maxScore;
            tvScoreHint.setText("已获"+trainScoreDetail.totalScore+"分/上限"+trainScoreDetail.maxScore+"分");
            // Scales to a percentage and truncates on the int cast: 2 of 3 gives 66.66…, so the
            // progress is 66.
            lpScore.setProgress((int)(100 * fraction));
        }
    }
}
