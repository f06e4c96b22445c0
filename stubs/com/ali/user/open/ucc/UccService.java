// Stand-in for the member SDK's trust-login service (com.ali.user.open.ucc.UccService).
package com.ali.user.open.ucc;

import android.app.Activity;

public interface UccService {
    void setUccDataProvider(UccDataProvider provider);

    void trustLogin(Activity activity, String site, UccCallback callback);

    void bind(Activity activity, String site, UccCallback callback);
}
