/*
 * Wraps the list of typed unread flags inside one tab-query entry.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;
import java.util.List;

public class MsgTabQueryBizData implements Serializable {
    public List<MsgTabQueryItem> items;
}
