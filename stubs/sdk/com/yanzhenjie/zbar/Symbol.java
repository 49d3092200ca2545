// Stand-in for the ZBar Symbol (native code, not served here): one decoded code.
package com.yanzhenjie.zbar;

public class Symbol {
    private final String mData;

    Symbol(String data) {
        mData = data;
    }

    public String getData() {
        return mData;
    }
}
