package com.milavan.wireless.msg.event;

import java.io.Serializable;
import java.util.Map;

public class Click2MtopEvent implements Serializable {
    public String mtopFlag;

    public Map<String, Object> extraParam;
}
