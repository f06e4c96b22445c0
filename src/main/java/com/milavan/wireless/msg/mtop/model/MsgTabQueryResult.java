/*
 * Root of the tab-query result, leading from dataList entries to bizData to items.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;
import java.util.List;

public class MsgTabQueryResult implements Serializable {
    public List<MsgTabBizDataListItem> dataList;
}
