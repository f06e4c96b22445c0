// Stand-in for the UC WebView SDK's com.uc.aosp.android.webkit.StorageOrigin (SDK not in the
// tree): the storage information of one origin, as the kernel hands it to the SDK.
package com.uc.aosp.android.webkit;

public abstract class StorageOrigin {
}
