// Stand-in for the ZBar ImageScanner (native code, not served here): hands the luminance plane on to zxing's MultiFormatReader.
package com.yanzhenjie.zbar;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.common.HybridBinarizer;

public class ImageScanner {
    private final MultiFormatReader mReader = new MultiFormatReader();
    private SymbolSet mResults = new SymbolSet();

    /** Number of codes found in the image's crop. */
    public int scanImage(Image image) {
        mResults = new SymbolSet();
        PlanarYUVLuminanceSource source = new PlanarYUVLuminanceSource(image.data, image.width, image.height,
                image.cropX, image.cropY, image.cropWidth, image.cropHeight, false);
        try {
            mResults.add(new Symbol(mReader.decode(new BinaryBitmap(new HybridBinarizer(source))).getText()));
        } catch (NotFoundException e) {
            // no code in this frame
        } finally {
            mReader.reset();
        }
        return mResults.size();
    }

    public SymbolSet getResults() {
        return mResults;
    }
}
