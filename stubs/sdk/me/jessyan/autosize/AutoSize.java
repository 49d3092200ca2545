// Stand-in for AndroidAutoSize's AutoSize (not served here): screens keep the system density, so cancelling changes nothing.
package me.jessyan.autosize;

import android.app.Activity;

public class AutoSize {
    public static void cancelAdapt(Activity activity) {
    }
}
