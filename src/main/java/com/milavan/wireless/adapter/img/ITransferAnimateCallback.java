package com.milavan.wireless.adapter.img;

/** Receives an animated image that was fetched without a view. */
public interface ITransferAnimateCallback {
}
