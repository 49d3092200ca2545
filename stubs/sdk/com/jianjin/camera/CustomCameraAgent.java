// Stand-in for the jianjin camera library's agent (not served here): nothing in this build needs its set-up, so init does nothing.
package com.jianjin.camera;

import android.app.Application;

public class CustomCameraAgent {
    public static void init(Application application) {
    }
}
