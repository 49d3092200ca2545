/*
 * Fetches the cook book list and shows either the list or an empty view. Results go to the view
 * only through the getFoodMenu success callback.
 */
package com.solrera.schoolfoodsafetysupervision.presenter;

import android.app.Activity;

import com.solrera.schoolfoodsafetysupervision.api.Http;
import com.solrera.schoolfoodsafetysupervision.base.BasePresenter;
import com.solrera.schoolfoodsafetysupervision.view.ICookBookView;

public class CookBookPresenter extends BasePresenter<ICookBookView> {
    public CookBookPresenter(ICookBookView view, Activity activity) {
        super(view, activity);
    }

    public CookBookPresenter(Activity activity) {
        super(activity);
    }

    public void getFoodMenu() {
        addSubscribe(Http.DataService.postCookBookList()
                .subscribe(getSubscriber(cookBooks -> {
                    // A null result and an empty list are treated the same way, so the view never
                    // receives an empty cook book list.
                    if (cookBooks == null || cookBooks.isEmpty()) {
                        mView.showEmptyView();
                    } else {
                        mView.setCookBook(cookBooks);
                    }
                })));
    }

}
