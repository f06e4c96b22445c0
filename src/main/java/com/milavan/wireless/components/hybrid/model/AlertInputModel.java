package com.milavan.wireless.components.hybrid.model;

import java.util.List;

/** The code input of an input-style alert: its actions and the resend countdown in seconds. */
public class AlertInputModel {
    public List<Object> action;
    /**
     * Whole seconds, for example 60 is one minute.
     */
    public int countDownTime;
}
