/*
 * Subclasses FileProvider without changes, so all of its behaviour is inherited.
 */
package com.milavan.wireless.provider;

import android.support.v4.content.FileProvider;

public class ImageSelectorProvider extends FileProvider {

}
