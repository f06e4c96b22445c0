package com.milavan.wireless.components.hybrid.model;

import java.util.ArrayList;

/** What the picker hands back: the chosen index of each column and how it was closed. */
public class PickerViewResultModel {
    public String pickerKey;
    /**
     * The booleans stay false and the references null until they are set.
     */
    public ArrayList<Integer> selectionChange;
    public boolean didDone;
    public boolean didCancel;
    public String __CN_HYBRID_RESPONSE_CONTEXT__;
}
