// Stand-in for multi_image_selector's picker screen (not served here): hands on to the system image picker (or camera) and returns the picked images as file paths.
package me.nereo.multi_image_selector;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

public class MultiImageSelectorActivity extends Activity {
    /** The result: origin paths followed by the picked ones, at most the count. */
    public static final String EXTRA_RESULT = "select_result";
    /** Result code the callers check for a selection. */
    public static final int RESULT_SELECTED = 26214;
    public static final String EXTRA_SELECT_COUNT = "max_select_count";
    public static final String EXTRA_SHOW_CAMERA = "show_camera";
    public static final String EXTRA_DEFAULT_SELECTED_LIST = "default_list";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) return;
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*").addCategory(Intent.CATEGORY_OPENABLE)
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9) > 1);
        Intent chooser = Intent.createChooser(pick, "选择图片");
        if (getIntent().getBooleanExtra(EXTRA_SHOW_CAMERA, true)) {
            chooser.putExtra(Intent.EXTRA_INITIAL_INTENTS, new Intent[]{new Intent(MediaStore.ACTION_IMAGE_CAPTURE)});
        }
        startActivityForResult(chooser, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            setResult(RESULT_CANCELED);
            finish();
            return;
        }
        ArrayList<String> origin = getIntent().getStringArrayListExtra(EXTRA_DEFAULT_SELECTED_LIST);
        // The preselected paths always stay at the front of the result and cannot be dropped here,
        // unlike the library's own grid, where they show as ticked and the user can untick them.
        ArrayList<String> result = origin == null ? new ArrayList<String>() : new ArrayList<>(origin);
        int max = getIntent().getIntExtra(EXTRA_SELECT_COUNT, 9);
        ArrayList<Uri> uris = new ArrayList<>();
        ClipData clip = data.getClipData();
        for (int i = 0; clip != null && i < clip.getItemCount(); i++) uris.add(clip.getItemAt(i).getUri());
        if (clip == null && data.getData() != null) uris.add(data.getData());
        Object thumb = data.getExtras() == null ? null : data.getExtras().get("data");
        // The system picker does not cap how many images are chosen, so picks beyond the count are
        // dropped without notice; the library's own grid instead stops the user from ticking more
        // than the count.
        for (int i = 0; i < uris.size() && result.size() < max; i++) {
            String path = copy(uris.get(i), null, result.size());
            if (path != null) result.add(path);
        }
        // the camera without an output file answers with a small bitmap
        if (thumb instanceof Bitmap && result.size() < max) {
            String path = copy(null, (Bitmap) thumb, result.size());
            if (path != null) result.add(path);
        }
        setResult(RESULT_SELECTED, new Intent().putStringArrayListExtra(EXTRA_RESULT, result));
        finish();
    }

    private String copy(Uri uri, Bitmap bitmap, int n) {
        if (uri != null && "file".equals(uri.getScheme())) return uri.getPath();
        File dir = getExternalCacheDir() != null ? getExternalCacheDir() : getCacheDir();
        File file = new File(dir, "pick_" + System.currentTimeMillis() + "_" + n + ".jpg");
        try (OutputStream out = new FileOutputStream(file)) {
            if (bitmap != null) {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            } else {
                try (InputStream in = getContentResolver().openInputStream(uri)) {
                    byte[] buf = new byte[8192];
                    for (int len; (len = in.read(buf)) > 0; ) out.write(buf, 0, len);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            return null;
        }
    }
}
