/*
 * Holds the per-item boolean outcomes that a read-update response carries inside bizData.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;
import java.util.List;

public class MsgReadUpdateBizData implements Serializable {
    public List<Boolean> items;
}
