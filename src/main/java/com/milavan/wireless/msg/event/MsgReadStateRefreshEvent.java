package com.milavan.wireless.msg.event;

import java.io.Serializable;

public class MsgReadStateRefreshEvent implements Serializable {
}
