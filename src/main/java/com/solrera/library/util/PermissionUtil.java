package com.solrera.library.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Build;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permissions: requests the missing ones and calls back once all are granted.
 */
public class PermissionUtil {

    public interface PermissionListener {
        void allGranted();
    }

    public static class PermissionTool {
        private static final int REQUEST_CODE = 0x5A1;
        /** Asked at start-up: storage for logs and downloads (no runtime grant from Android 13). */
        public String[] requestPermissions = Build.VERSION.SDK_INT < 33
                ? new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE}
                : new String[0];
        /** Needed by the QR scanner. */
        public String[] qrCodeNeedPermissions = {Manifest.permission.CAMERA};
        private final PermissionListener mListener;

        public PermissionTool(PermissionListener listener) {
            mListener = listener;
        }

        /** Calls allGranted at once when nothing is missing, otherwise asks for the missing ones. */
        public void checkAndRequestPermission(Activity activity, String[] permissions) {
            List<String> missing = new ArrayList<>();
            for (String p : permissions) {
                if (ContextCompat.checkSelfPermission(activity, p) != PackageManager.PERMISSION_GRANTED) {
                    missing.add(p);
                }
            }
            if (missing.isEmpty()) {
                mListener.allGranted();
            } else {
                ActivityCompat.requestPermissions(activity, missing.toArray(new String[0]), REQUEST_CODE);
            }
        }

        /** A refusal closes the screen, which cannot work without the permission. */
        public void onRequestPermissionResult(Activity activity, int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || grantResults.length == 0) {
                return;
            }
            for (int result : grantResults) {
                if (result != PackageManager.PERMISSION_GRANTED) {
                    Toast.makeText(activity, "未获得所需权限，请在设置中开启", Toast.LENGTH_SHORT).show();
                    activity.finish();
                    return;
                }
            }
            mListener.allGranted();
        }
    }
}
