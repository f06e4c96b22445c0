// Stand-in for the member SDK's token provider (com.ali.user.open.ucc.UccDataProvider).
package com.ali.user.open.ucc;

import com.ali.user.open.core.callback.MemberCallback;

public interface UccDataProvider {
    void getUserToken(String app, MemberCallback<String> callback);
}
