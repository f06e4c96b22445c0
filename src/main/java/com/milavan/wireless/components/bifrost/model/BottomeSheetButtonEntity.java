/*
 * One bottom-sheet button with a title and a link, used for both confirm and cancel.
 */
package com.milavan.wireless.components.bifrost.model;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class BottomeSheetButtonEntity implements IMTOPDataObject {

    public String title; //	标题
    public String tipUrl; //	链接

}
