package com.milavan.wireless.adapter.img;

/** Told when an image has been rendered into its view. */
public interface IImageRenderCallback {
}
