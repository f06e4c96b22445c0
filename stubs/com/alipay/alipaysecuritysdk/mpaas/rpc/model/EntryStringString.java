// Stand-in for the mPaaS RPC protobuf key/value entry (com.alipay.alipaysecuritysdk.mpaas.rpc.model), a Wire message.
package com.alipay.alipaysecuritysdk.mpaas.rpc.model;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

public final class EntryStringString extends Message {
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public String key;
    @ProtoField(tag = 2, type = Message.Datatype.STRING)
    public String value;
}
