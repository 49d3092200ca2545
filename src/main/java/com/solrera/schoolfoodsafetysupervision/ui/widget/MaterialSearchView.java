/*
 * Builds a horizontal search bar in code: a search icon, a single-line borderless text field that
 * takes the remaining width, and a close icon. showSearch and closeSearch toggle its visibility,
 * move focus, show or hide the soft keyboard and notify the SearchViewListener. Keyboard actions
 * on the field go to a separately set OnEditorActionListener, so submitting a search is handled
 * outside this class.
 */
package com.solrera.schoolfoodsafetysupervision.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.solrera.schoolfoodsafetysupervision.R;

/**
 * Search bar laid over a title bar: showSearch() shows it and opens the keyboard, the close
 * button or closeSearch() clears and hides it. The listener hears both.
 */
public class MaterialSearchView extends LinearLayout {

    public interface SearchViewListener {
        void onSearchViewShown();

        void onSearchViewClosed();
    }

    private final EditText etSearch;
    private final ImageView ivClose;
    private SearchViewListener mListener;

    public MaterialSearchView(Context context) {
        this(context, null);
    }

    public MaterialSearchView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER_VERTICAL);
        // Falls back to white only when no background came from the XML attributes, so a layout
        // can set its own background.
        if (getBackground() == null) {
            setBackgroundColor(Color.WHITE);
        }
        // 10dp in pixels, truncated rather than rounded.
        int pad = (int) (10 * getResources().getDisplayMetrics().density);
        ImageView ivSearch = new ImageView(context);
        ivSearch.setImageResource(R.mipmap.ic_search);
        ivSearch.setPadding(pad, 0, pad / 2, 0);
        addView(ivSearch, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        etSearch = new EditText(context);
        etSearch.setBackground(null);
        etSearch.setSingleLine(true);
        etSearch.setHint("请输入关键字");
        etSearch.setTextSize(15);
        // A width of 0 with weight 1 lets the field take all the width left over after the two
        // icons.
        addView(etSearch, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        ivClose = new ImageView(context);
        ivClose.setImageResource(R.mipmap.btn_back_detect_result);
        ivClose.setPadding(pad, 0, pad, 0);
        // The close button goes through closeSearch, so it clears the text and notifies the
        // listener exactly as a programmatic close does.
        ivClose.setOnClickListener(v -> closeSearch());
        addView(ivClose, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
    }

    /** The close button shows a delete cross instead of the back arrow. */
    public void setCloseImageType() {
        ivClose.setImageResource(R.mipmap.ic_del);
    }

    /** The keyboard's action key becomes "search". */
    public void setSearchAction() {
        etSearch.setImeOptions(EditorInfo.IME_ACTION_SEARCH);
    }

    /**
     * The action id the keyboard reports arrives at this listener. After setSearchAction, that id
     * is the search action.
     */
    public void setOnEditorActionListener(TextView.OnEditorActionListener listener) {
        etSearch.setOnEditorActionListener(listener);
    }

    public void setOnSearchViewListener(SearchViewListener listener) {
        mListener = listener;
    }

    /**
     * Focus is requested before asking for the keyboard because showSoftInput targets the focused
     * view. SHOW_IMPLICIT is only a request, and the system may decline it. The listener is
     * notified on every call, even if the bar was already visible.
     */
    public void showSearch() {
        setVisibility(VISIBLE);
        etSearch.requestFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
        }
        if (mListener != null) {
            mListener.onSearchViewShown();
        }
    }

    /** Clears and hides the bar; the listener hears it only if the bar was showing. */
    public void closeSearch() {
        // Visibility is read before it is set to GONE. Otherwise the listener check below would
        // always see a hidden bar.
        boolean wasShown = getVisibility() == VISIBLE;
        etSearch.setText("");
        etSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }
        setVisibility(GONE);
        if (wasShown && mListener != null) {
            mListener.onSearchViewClosed();
        }
    }
}
