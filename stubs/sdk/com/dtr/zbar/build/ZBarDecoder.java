// Stand-in for the ZBar decoder (native code, not served here): decodes a crop of the Y plane through the zxing-based ImageScanner.
package com.dtr.zbar.build;

import com.yanzhenjie.zbar.Image;
import com.yanzhenjie.zbar.ImageScanner;

public class ZBarDecoder {
    private final ImageScanner mScanner = new ImageScanner();

    /** Text of the code in the crop, or null when there is none. */
    public String decodeCrop(byte[] data, int width, int height, int x, int y, int cropWidth, int cropHeight) {
        Image image = new Image(width, height, "Y800");
        image.setData(data);
        image.setCrop(x, y, cropWidth, cropHeight);
        return mScanner.scanImage(image) > 0 ? mScanner.getResults().get(0).getData() : null;
    }
}
