/*
 * Serializable holder for one boolean result flag and nothing else.
 */
package com.milavan.wireless.msg.mtop.model;

import java.io.Serializable;

public class MsgReadUpdateBizItem implements Serializable {
    public boolean result;
}
