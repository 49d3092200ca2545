/*
 * Either setter stores its part and rebuilds the whole text, so label and text can be set in any
 * order and each call replaces the earlier result.
 */
package com.solrera.library.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Text with a coloured tag in front, e.g. "[单选] question".
 */
public class LabelTextView extends AppCompatTextView {
    private String mLabel;
    private String mText;

    public LabelTextView(Context context) {
        super(context);
    }

    public LabelTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LabelTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setLabelText(String label) {
        mLabel = label;
        update();
    }

    public void setOriginalText(String text) {
        mText = text;
        update();
    }

    private void update() {
        SpannableStringBuilder sb = new SpannableStringBuilder();
        if (!TextUtils.isEmpty(mLabel)) {
            // The padding spaces sit inside the spans, so the blue background reaches one space
            // past each side of the label.
            sb.append(" ").append(mLabel).append(" ");
            int end = sb.length();
            // All three spans cover only the padded label; the two spaces appended after end stay
            // unstyled and separate the label from the text.
            sb.setSpan(new BackgroundColorSpan(0xFF2F86F6), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new ForegroundColorSpan(Color.WHITE), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.setSpan(new RelativeSizeSpan(0.85f), 0, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            sb.append("  ");
        }
        // A null text leaves just the label; with an empty label too, the view is set to empty
        // text.
        if (mText != null) {
            sb.append(mText);
        }
        setText(sb);
    }
}
