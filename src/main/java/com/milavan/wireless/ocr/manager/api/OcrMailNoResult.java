/*
 * One entry from the remote mail-number response: number, cp name, code and logo, image fields and
 * an index.
 */
package com.milavan.wireless.ocr.manager.api;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class OcrMailNoResult implements IMTOPDataObject{
    public String cpLogoUrl;
    public String image;
    public String mailNo;
    public String cpName;
    public String cpCode;
    public String imageTitle;
    public String goodImageUrl;
    public Integer index;
}
