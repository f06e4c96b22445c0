/*
 * Plain serializable holder for everything a GuoguoDialogPopupView shows: texts, optional image,
 * close flag, bottom link, buttons, and whether the dialog can be cancelled.
 */
package com.milavan.commonlibrary.popupui;

import com.milavan.commonlibrary.popupui.entity.GuoguoDialogButtonDto;

import java.io.Serializable;
import java.util.List;

/**
 * 定义弹框的内容, 实现序列化接口
 */
@Deprecated
public class GuoguoDialogContentDto implements Serializable {
    /**
     * Holds either a String image URL or an Integer drawable resource id; the popup ignores any
     * other type.
     */
    public Object imagePath;
    public boolean showClose;
    public CharSequence title;
    //第一段文字
    public CharSequence content1;
    public CharSequence content1Spannable;
    //第二段文字
    public CharSequence content2;
    public CharSequence content2Spannable;
    public GuoguoDialogButtonDto bottomLinkText;
    public CharSequence bottomLinkTextSpannable;
    public CharSequence richTextContent;
    //底部按钮
    public List<GuoguoDialogButtonDto> buttons;
    /**
     * Defaults to true, so the dialog is cancellable unless the builder turns this off.
     */
    public boolean cancelable = true;
}
