package com.milavan.commonlibrary.popupui.entity;

import java.util.List;

/**
 * What every common dialog shows beside its content: the close icon, a tip picture and a head logo
 * (by URL or by resource id; a non-zero id wins), the buttons and the bottom link. The button list,
 * when set, takes the place of the default main and minor buttons.
 */
public class GuoguoDialogBaseDto {
    public boolean showClose;
    public String tipUrl;
    /**
     * A non-zero id is used over tipUrl; 0 leaves the URL.
     */
    public int tipRes;
    public String logoUrl;
    /**
     * A non-zero id is used over logoUrl; 0 leaves the URL.
     */
    public int logoRes;
    public GuoguoDialogButtonDto defaultMainButton;
    public GuoguoDialogButtonDto defaultMinorButton;
    public List<GuoguoDialogButtonDto> buttonDtos;
    public GuoguoDialogButtonDto bottomLink;
}
