package com.milavan.android.cnweex.weex.datamodel;

import java.io.Serializable;

/** One button of an action sheet (CNActionSheetConfig); its fields are read by no code here. */
public class CNActionButtonConfig implements Serializable {
}
