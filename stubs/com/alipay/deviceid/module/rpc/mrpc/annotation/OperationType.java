// Stand-in for the mPaaS RPC annotation OperationType (com.alipay.deviceid.module.rpc.mrpc.annotation) that marks an RPC interface method.
package com.alipay.deviceid.module.rpc.mrpc.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OperationType {
    String value();
}
