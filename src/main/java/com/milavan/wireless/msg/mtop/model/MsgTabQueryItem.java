/*
 * A single tab item, made of its type string and whether it is unread.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;

public class MsgTabQueryItem implements Serializable {
    public String type;
    public boolean unread;
}
