/*
 * Event carrying a jump's success flag, passed to BaseEvent, together with the target URL.
 */
package com.milavan.commonlibrary.router;

import com.milavan.wireless.components.event.BaseEvent;

public class RouterJumpEvent extends BaseEvent {

    public String url;

    public RouterJumpEvent(boolean result, String url) {
        super(result);
        this.url=url;
    }
}
