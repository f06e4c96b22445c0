// Stand-in for the member SDK's trust-login callback (com.ali.user.open.ucc.UccCallback).
package com.ali.user.open.ucc;

import java.util.Map;

public interface UccCallback {
    void onSuccess(String callPath, Map resultMap);

    void onFail(String callPath, int errorCode, String errorMessage);
}
