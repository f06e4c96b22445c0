package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.components.hybrid.model.AlertButtonModel;

/** Told which button of a styled alert was pressed: normal (1), recommended (2) or the extra one. */
public interface IAlertViewListener {
    /**
     * Implementations must handle all three buttons, since any one may be pressed.
     */
    void onButton1Clicked(AlertButtonModel model);

    void onButton2Clicked(AlertButtonModel model);

    void onMoreButtonClicked(AlertButtonModel model);
}
