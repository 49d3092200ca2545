package com.solrera.library.listview.loading;

import android.view.View;

import com.solrera.library.rx.ErrorThrowable;

/**
 * The state page a list shows instead of its rows: loading, empty or error (the app's LoadingPage).
 */
public interface ILoadingPage {

    View getView();

    void showLoading();

    void showEmpty();

    void showError(ErrorThrowable error);

    /** Hides the page: the rows show. */
    void showContent();

    /** Called when the user taps the empty or error page. */
    void setOnRetryListener(View.OnClickListener listener);
}
