/*
 * The tip handed to DataCallback on success, with its text, link and code fields.
 */
package com.milavan.wireless.widget.view.bottomtip.mtop.dto;

import java.io.Serializable;

public class BottomTipItemDto implements Serializable{
    public String text;
    public String link;
    public String bizCode;
    public String componentCode;
    public String bizId;
}
