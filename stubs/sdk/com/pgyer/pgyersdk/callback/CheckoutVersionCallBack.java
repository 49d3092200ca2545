// Stand-in for the Pgyer SDK's CheckoutVersionCallBack (not served here): result of an update check.
package com.pgyer.pgyersdk.callback;

import com.pgyer.pgyersdk.model.CheckSoftModel;

public interface CheckoutVersionCallBack {
    void onSuccess(CheckSoftModel checkSoftModel);

    void onFail(String message);
}
