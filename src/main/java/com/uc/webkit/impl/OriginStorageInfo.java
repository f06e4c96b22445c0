/*
 * Storage-origin object that StorageInfoCallback builds for each origin in a usage report.
 */
package com.uc.webkit.impl;

import com.uc.aosp.android.webkit.StorageOrigin;

final class OriginStorageInfo extends StorageOrigin {
	OriginStorageInfo(final long quota, final long used) {
	}
}
