/*
 * Builds a vertical list of batch-number input rows for the sample-retention form and joins their
 * text into one string. Each row comes from layout_reserved_add_item, with its text field at child
 * 0 and an icon button at child 1. The last row's button adds a new row, and every earlier row's
 * button deletes its own row. Taps on add and delete share the 200 ms lock() gate, while rows
 * filled from the history dialog skip it. Suggestions come from setAdapter and the history list
 * from setData, and both can be called after construction.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.content.DialogInterface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.solrera.schoolfoodsafetysupervision.R;
import com.solrera.schoolfoodsafetysupervision.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 留样填写页批次号添加控件
 */
public class ReservedBatchAddView extends LinearLayout {

    /**
     * True while the 200 ms window opened by lock() is running; the Runnable posted there sets it
     * back to false.
     */
    private boolean lock = false;

    /**
     * Input rows in screen order; because rows are inserted ahead of the fixed content, entry i
     * here is also child i of this layout.
     */
    private List<LinearLayout> subAddViewList;
    private Context context;
    private ArrayAdapter<String> autoCompleteArrayAdapter;
    /**
     * History batch numbers for the dialog; they are read when the button is tapped, so a later
     * setData applies on the next tap.
     */
    private List<String> dataSet;

    public ReservedBatchAddView(Context context) {
        super(context);
        init(context);
    }

    public ReservedBatchAddView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReservedBatchAddView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Rows that already exist get the adapter here; rows created afterwards get it in
     * addBatchView(boolean), which does not call setThreshold.
     */
    public void setAdapter(ArrayAdapter<String> autoCompleteArrayAdapter) {
        this.autoCompleteArrayAdapter = autoCompleteArrayAdapter;
        for (LinearLayout linearLayout : subAddViewList) {
            AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) linearLayout.getChildAt(0);
            //此处设置后setAdapter，点击即可看到adapter的内容
            autoCompleteTextView.setThreshold(0);
            autoCompleteTextView.setAdapter(autoCompleteArrayAdapter);
        }
    }

    public void setData(List<String> dataSet) {
        this.dataSet = dataSet;
    }

    /**
     * Joins the text of the non-empty rows with commas: rows "A", "" and "B" give "A,B", and
     * all-empty rows give "". Text is not trimmed, so a row holding only spaces is kept.
     */
    public String getFoodBatch() {
        StringBuilder foodBatch = new StringBuilder();
        for (LinearLayout linearLayout : subAddViewList) {
            EditText editText = (EditText) linearLayout.getChildAt(0);
            String string = editText.getEditableText().toString();
            if (!TextUtils.isEmpty(string)) {
                foodBatch.append(string);
                foodBatch.append(",");
            }
        }

        // Removes the comma after the last value; the length check keeps an empty builder from
        // being indexed at -1.
        if (foodBatch.length() > 0)
            foodBatch.deleteCharAt(foodBatch.length() - 1);
        return foodBatch.toString();
    }

    private void init(Context context) {
        this.context = context;
        this.setOrientation(VERTICAL);
        // The fixed content, including the history button, is inflated before any row exists, so
        // rows inserted at indexes 0..n-1 sit above it.
        LayoutInflater.from(context).inflate(R.layout.layout_reserved_batach_add, this);
        findViewById(R.id.tv_add_history_food_batch).setOnClickListener(new OnHistoryBatchAddClickListener());
        subAddViewList = new ArrayList<>();
        // The first row bypasses lock(), because no tap has opened the gate yet.
        addBatchView(true);
    }

    /**
     * doNow skips the debounce, and taps pass false so a second tap within 200 ms is ignored.
     * Before appending, the current last row's button changes from add to delete, which keeps the
     * add button on the newest row only.
     */
    private void addBatchView(boolean doNow) {
        if (doNow || lock()) {
            if (subAddViewList.size() > 0) {
                LinearLayout itemView = subAddViewList.get(subAddViewList.size() - 1);
                ((ImageView) itemView.getChildAt(1)).setImageResource(R.mipmap.ic_food_delete);
                itemView.getChildAt(1).setTag(subAddViewList.size() - 1);
                itemView.getChildAt(1).setOnClickListener(new OnDeleteClickListener());
            }
            // Inflated with attachToRoot false so the row comes back unattached and can be
            // inserted at a chosen index.
            LinearLayout itemView = (LinearLayout) LayoutInflater.from(context)
                    .inflate(R.layout.layout_reserved_add_item, this, false);
            itemView.getChildAt(1).setOnClickListener(new OnOperationClickListener());
            if (autoCompleteArrayAdapter != null) {
                ((AutoCompleteTextView) itemView.getChildAt(0)).setAdapter(autoCompleteArrayAdapter);
            }
            subAddViewList.add(itemView);
            // Index size-1 puts the row after the existing rows and before the fixed content. With
            // two rows present, the list grows to three and the new row becomes child 2.
            addView(itemView, subAddViewList.size() - 1);
        }
    }

    /**
     * v is the row LinearLayout, the parent of the delete icon. Removing it from both the list and
     * the layout keeps their indexes aligned, and update() then restores the add button when one
     * row is left.
     */
    private void deleteView(boolean doNow, View v) {
        if (doNow || lock()) {
            subAddViewList.remove(v);
            removeView(v);
            update();
        }
    }

    /**
     * Writes the checked history values into rows in ascending key order, which is dialog order.
     * The first value fills the last row only when that row is empty, and each other value gets a
     * new row. Example: checks at positions 1 and 3 with an empty last row put dataSet[1] in that
     * row and dataSet[3] in a new one. If the last row already has text, both values get new rows.
     * An empty array changes nothing.
     */
    public void addBatchView(SparseArray<String> positions) {
        if (positions == null) {
            return;
        }

        LinearLayout itemView = subAddViewList.get(subAddViewList.size() - 1);
        AutoCompleteTextView autoCompleteTextView = (AutoCompleteTextView) itemView.getChildAt(0);
        for (int i = 0; i < positions.size(); i++) {
            if (i == 0 && TextUtils.isEmpty(autoCompleteTextView.getEditableText().toString())) {
                autoCompleteTextView.setText(positions.valueAt(i));
            } else {
                // doNow is true so several rows can be created in one pass without the 200 ms gate
                // blocking them.
                addBatchView(true);
                itemView = subAddViewList.get(subAddViewList.size() - 1);
                autoCompleteTextView = (AutoCompleteTextView) itemView.getChildAt(0);
                autoCompleteTextView.setText(positions.valueAt(i));
            }
        }
    }

    /**
     * When one row is left, its button becomes the add button again with a fresh add listener.
     */
    private void update() {
        if (subAddViewList.size() == 1) {
            LinearLayout itemView = subAddViewList.get(0);
            ((ImageView) itemView.getChildAt(1)).setImageResource(R.mipmap.ic_add);
            itemView.getChildAt(1).setOnClickListener(new OnOperationClickListener());
        }
    }

    /**
     * Returns true at most once per 200 ms: the first call sets the flag and posts its reset, and
     * any call before the reset runs returns false. Add and delete share the flag, so a delete
     * within 200 ms of an add is also dropped.
     */
    private boolean lock() {
        if (lock) {
            return false;
        }
        lock = true;
        postDelayed(new Runnable() {
            @Override
            public void run() {
                lock = false;
            }
        }, 200);
        
        return true;
    }

    private class OnOperationClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            ReservedBatchAddView.this.addBatchView(false);
        }
    }
    
    private class OnDeleteClickListener implements OnClickListener {
        @Override
        public void onClick(View v) {
            // The icon's parent is the row that deleteView removes.
            ReservedBatchAddView.this.deleteView(false, (ViewGroup) v.getParent());
        }
    }

    /**
     * Opens a multi-choice dialog over dataSet and passes the checked entries to
     * addBatchView(SparseArray) on confirm.
     */
    private class OnHistoryBatchAddClickListener implements OnClickListener {
        SparseArray<String> sparseArray;

        @Override
        public void onClick(View v) {
            // A null or empty history shows a toast and opens no dialog.
            if (dataSet == null || dataSet.size() <= 0) {
                ToastUtil.showToast(R.string.reserved_message_empty_history);
                return;
            }
            // A new array for each tap, so picks from an earlier dialog don't carry over. Keys are
            // list positions, so unchecking removes exactly that entry.
            sparseArray = new SparseArray<>();
            boolean[] checked = new boolean[dataSet.size()];
            Arrays.fill(checked, false);
            // Every box starts unchecked. The confirm action sits in the dialog's negative-button
            // slot, and closing the dialog any other way adds no rows.
            new AlertDialog.Builder(getContext()).setMultiChoiceItems(dataSet.toArray(new String[dataSet.size()]),
                    checked, new DialogInterface.OnMultiChoiceClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                            if (isChecked) {
                                sparseArray.put(which, dataSet.get(which));
                            } else {
                                sparseArray.remove(which);
                            }
                        }
                    }).setNegativeButton(R.string.util_confirm, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            addBatchView(sparseArray);
                            dialog.dismiss();
                        }
                    }).show();
        }
    }

}
