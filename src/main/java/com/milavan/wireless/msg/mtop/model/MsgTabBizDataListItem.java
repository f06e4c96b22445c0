/*
 * One tab-query dataList entry, pairing a type string with its bizData item list.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;

public class MsgTabBizDataListItem implements Serializable {
    public String type;
    public MsgTabQueryBizData bizData;
}
