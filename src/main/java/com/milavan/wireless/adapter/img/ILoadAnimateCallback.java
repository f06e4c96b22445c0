package com.milavan.wireless.adapter.img;

/** Told about an animated image that is loaded into a view. */
public interface ILoadAnimateCallback {
}
