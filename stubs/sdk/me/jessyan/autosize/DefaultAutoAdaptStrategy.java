// Stand-in for AndroidAutoSize's DefaultAutoAdaptStrategy (not served here): density adaptation is not done, so applying does nothing.
package me.jessyan.autosize;

import android.app.Activity;

public class DefaultAutoAdaptStrategy {
    public void applyAdapt(Object target, Activity activity) {
    }
}
