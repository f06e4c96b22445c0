/*
 * An event that carries whether the phone-bind check succeeded, as a SuccessEvent flag.
 */
package com.milavan.wireless.logisticdetail;

import com.milavan.wireless.components.event.SuccessEvent;

public class MobileCheckEvent extends SuccessEvent {
    //调用父类构造函数
    public MobileCheckEvent(boolean isSuccess) {
        super(isSuccess);
    }
}
