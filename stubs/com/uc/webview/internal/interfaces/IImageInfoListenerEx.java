// Stand-in for the UC SDK's image listener that takes each added image's full details.
package com.uc.webview.internal.interfaces;

import java.util.HashMap;

public interface IImageInfoListenerEx extends IImageInfoListener {
    void onImageAddedEx(HashMap info);
}
