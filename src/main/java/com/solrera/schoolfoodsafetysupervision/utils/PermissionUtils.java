/*
 * Each request builds an instance that holds concrete permission names and a callback. It then
 * checks which permissions are not yet granted and asks only for those. The system dialog is
 * launched through the current activity's result registry, and the result is mapped to onGranted
 * or onDenied. When nothing is missing, onGranted runs at once without any dialog.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.content.ContextCompat;

import com.solrera.library.app.AppContext;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions by group or by name, asked on the current activity:
 * permission(...).callback(...).request().
 */
public class PermissionUtils {
    public static final String GROUP_LOCATION = "android.permission-group.LOCATION";
    /**
     * Counter that makes each registry key unique, so concurrent requests do not replace each
     * other's registration.
     */
    private static int requestSeq;

    private final List<String> permissions = new ArrayList<>();
    private SimpleCallback callback;

    public interface SimpleCallback {
        void onGranted();

        void onDenied();
    }

    public static PermissionUtils permission(String... permissionGroups) {
        PermissionUtils utils = new PermissionUtils();
        for (String p : permissionGroups) {
            // The location group expands to both fine and coarse location; any other string is
            // taken as a permission name.
            if (GROUP_LOCATION.equals(p)) {
                utils.permissions.add(Manifest.permission.ACCESS_FINE_LOCATION);
                utils.permissions.add(Manifest.permission.ACCESS_COARSE_LOCATION);
            } else {
                utils.permissions.add(p);
            }
        }
        return utils;
    }

    public PermissionUtils callback(SimpleCallback callback) {
        this.callback = callback;
        return this;
    }

    public void request() {
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            if (ContextCompat.checkSelfPermission(AppContext.getContext(), p) != PackageManager.PERMISSION_GRANTED) {
                missing.add(p);
            }
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted();
            return;
        }
        Activity activity = ActivityManager.getActivityManager().currentActivity();
        // Without a ComponentActivity on top there is no registry to ask through, so the request
        // counts as denied.
        if (!(activity instanceof ComponentActivity)) {
            if (callback != null) callback.onDenied();
            return;
        }
        // A one-element list lets the result lambda reach its own launcher, since the lambda is
        // built before register returns.
        final List<ActivityResultLauncher<String[]>> launcher = new ArrayList<>();
        // Registering without a lifecycle owner works at any point in the activity's life, but the
        // key stays registered until unregister is called, which the callback does first.
        launcher.add(((ComponentActivity) activity).getActivityResultRegistry().register(
                "PermissionUtils#" + (requestSeq++),
                new ActivityResultContracts.RequestMultiplePermissions(), result -> {
                    launcher.get(0).unregister();
                    if (callback == null) return;
                    // An empty result, as when the request is interrupted, and any single refusal
                    // both count as denied.
                    if (result.isEmpty() || result.containsValue(false)) {
                        callback.onDenied();
                    } else {
                        callback.onGranted();
                    }
                }));
        launcher.get(0).launch(missing.toArray(new String[0]));
    }
}
