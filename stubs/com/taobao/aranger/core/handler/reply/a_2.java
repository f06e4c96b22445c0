// Stand-in for ARanger's reply handler base (com.taobao.aranger.core.handler.reply.a_2 in the shrunk
// SDK): handles one incoming call and answers it from invoke with the call's argument values.
package com.taobao.aranger.core.handler.reply;

import com.taobao.aranger.core.entity.Call;
import com.taobao.aranger.exception.IPCException;

public abstract class a_2 {
    protected final Call call;

    public a_2(Call call) {
        this.call = call;
    }

    public abstract Object invoke(Object[] parameterObjects) throws IPCException;
}
