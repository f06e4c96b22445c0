/*
 * Data for a dialog with a logo image, a close-button flag, a title, content, and main and minor
 * texts.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class DialogWithImageEntity implements IMTOPDataObject {

    public String logoUrl;
    public boolean showClose;
    public String title;
    public String content;
    public String mainText;
    public String minorText;

}
