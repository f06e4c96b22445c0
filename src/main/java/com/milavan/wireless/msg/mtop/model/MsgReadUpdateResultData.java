/*
 * One dataList entry of a read-update result, wrapping its boolean-list bizData.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;

public class MsgReadUpdateResultData implements Serializable {
    public MsgReadUpdateBizData bizData;
}
