/*
 * Share content bundle with title, message and URL fields for plain-text, SMS and image-text
 * sharing, plus the share mode and the channel list.
 */
package com.milavan.wireless.mtop.datamodel;

import java.util.ArrayList;

/**
 * 分享内容
 *
 */
public class InvitationCodeShareDto {
    public String plainTxtUrl;
    public String plainTxtTitle;
    public String plainTxtMsg;

    public String smsTitle;
    public String smsMsg;
    public String smsUrl;

    public String imageTxtTitle;
    public String imgUrl;
    public String imageTxtMsg;
    public String imageTxturl;

    @Deprecated
    public boolean isPlainTextPrefered;

    // 分享分发的模式 纯文本 - 1， 图片 - 2
    public int shareTypeConfigue;
    // 分享通道轮询表
    public ArrayList<String> shareRoad;

    // 文本分享
    public static final int SHARE_TYPE_PLAIN_TEXT = 1;
    // 图片分享
    public static final int SHARE_TYPE_IMAGE = 2;
    // 图文分享
    public static final int SHARE_TYPE_IMAGE_TEXT = 3;
}
