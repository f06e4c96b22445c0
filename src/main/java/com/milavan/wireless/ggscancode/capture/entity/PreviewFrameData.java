package com.milavan.wireless.ggscancode.capture.entity;

/** One camera preview frame: its bytes, image format (ImageFormat) and size. */
public class PreviewFrameData {
    private byte[] data;
    /**
     * Takes ImageFormat constants; for NV21 the data holds width*height*3/2 bytes, which is
     * 460,800 for 640x480.
     */
    private int format;
    private int width;
    private int height;

    public byte[] getData() {
        return data;
    }

    public void setData(byte[] data) {
        this.data = data;
    }

    public int getFormat() {
        return format;
    }

    public void setFormat(int format) {
        this.format = format;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
