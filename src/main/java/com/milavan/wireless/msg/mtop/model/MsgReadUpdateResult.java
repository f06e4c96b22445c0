/*
 * Root of the read-update result: a list of entries, each wrapping a bizData.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;
import java.util.List;

public class MsgReadUpdateResult implements Serializable {
    public List<MsgReadUpdateResultData> dataList;
}
