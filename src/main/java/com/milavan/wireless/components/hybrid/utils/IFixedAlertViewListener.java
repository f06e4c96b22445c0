package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.components.hybrid.model.AlertButtonModel;

/** Told which button of a keyed alert was pressed, or that it was closed. */
public interface IFixedAlertViewListener {
    /**
     * All three must be implemented, since closing is reported like a button.
     */
    void onLeftButtonClicked(AlertButtonModel model);

    void onRightButtonClicked(AlertButtonModel model);

    void onDismissClicked(AlertButtonModel model);
}
