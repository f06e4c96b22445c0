// Stand-in for the UC kernel's find-in-page result callback.
package com.uc.aosp.android.webkit;

public interface FindResultListener {
    void onFindResultReceived(int activeMatchOrdinal, int numberOfMatches, boolean isDoneCounting);
}
