// Stand-in for the ZBar Image (native code, not served here): a greyscale (Y800) frame with an optional crop.
package com.yanzhenjie.zbar;

public class Image {
    final int width, height;
    int cropX, cropY, cropWidth, cropHeight;
    byte[] data;

    public Image(int width, int height, String format) {
        this.width = width;
        this.height = height;
        setCrop(0, 0, width, height);
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public void setCrop(int x, int y, int w, int h) {
        cropX = Math.max(0, x);
        cropY = Math.max(0, y);
        cropWidth = Math.min(w, width - cropX);
        cropHeight = Math.min(h, height - cropY);
    }
}
