/*
 * Lowers a bitmap's JPEG quality to bring its encoded size toward a byte limit, then decodes those
 * bytes into a new bitmap. It returns null for a null or zero-sized bitmap, or for a limit that is
 * not positive.
 */
package com.solrera.schoolfoodsafetysupervision.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

public class ImageUtils {
    private static boolean isEmptyBitmap(Bitmap src) {
        return src == null || src.getWidth() == 0 || src.getHeight() == 0;
    }

    /**
     * If quality 100 already fits, those bytes are used. If not, quality 0 is tried. When even
     * quality 0 is not under the limit, those smallest bytes are kept. Otherwise a binary search
     * over quality 0 to 100 runs.
     */
    public static Bitmap compressByQuality(Bitmap src, long maxByteSize, boolean recycle) {
        if (!isEmptyBitmap(src) && maxByteSize > 0){
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            src.compress(Bitmap.CompressFormat.JPEG, 100, baos);
            byte[] result;
            if (baos.size() <= maxByteSize) {
                result = baos.toByteArray();
            } else {
                long start = 0;
                long end = 100;
                long mid = 0;
                long curSize = 0;
                baos.reset();
                src.compress(Bitmap.CompressFormat.JPEG, 0, baos);
                if (baos.size() < maxByteSize) {
                    // 二分查找最接近目标大小的压缩质量
                    while (start < end) {
                        // For example, start 0 and end 100 give mid 50. If quality 50 is too
                        // large, end becomes 49; if not, start becomes 51. The loop stops when
                        // start reaches end or when a size matches the limit exactly.
                        mid = (start + end) / 2;
                        baos.reset();
                        src.compress(Bitmap.CompressFormat.JPEG, (int) mid, baos);
                        curSize = baos.size();
                        if (curSize == maxByteSize) {
                            break;
                        }
                        if (curSize > maxByteSize) {
                            end = mid - 1;
                        } else {
                            start = mid + 1;
                        }
                    }
                    // mid is decremented before the comparison. When the result equals end, the
                    // bitmap is encoded again at quality start - 1; otherwise the bytes from the
                    // last loop step stay in baos.
                    if (end == --mid) {
                        baos.reset();
                        src.compress(Bitmap.CompressFormat.JPEG, (int) start - 1, baos);
                    }
                }
                result = baos.toByteArray();
            }

            // The source is recycled only after its bytes are captured, because the decode below
            // reads only the byte array.
            if (recycle && !src.isRecycled()) {
                src.recycle();
            }
            return BitmapFactory.decodeByteArray(result, 0, result.length);
        }
        return null;
    }
}
