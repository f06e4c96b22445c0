/*
 * Serializable data holder for an action sheet: a list of button configs plus a separate cancel
 * button config, read and replaced through plain getters and setters.
 */
package com.milavan.android.cnweex.weex.datamodel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CNActionSheetConfig implements Serializable {

    /**
     * Starts as an empty list, so getButtons returns non-null until setButtons is given null.
     */
    private List<CNActionButtonConfig> buttons = new ArrayList<CNActionButtonConfig>();
    private CNActionButtonConfig cancelButton;

    public List<CNActionButtonConfig> getButtons() {
        return buttons;
    }

    public void setButtons(List<CNActionButtonConfig> buttons) {
        this.buttons = buttons;
    }

    public CNActionButtonConfig getCancelButton() {
        return cancelButton;
    }

    public void setCancelButton(CNActionButtonConfig cancelButtonConfig) {
        this.cancelButton = cancelButtonConfig;
    }
}
