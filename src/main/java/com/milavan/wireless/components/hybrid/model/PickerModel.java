package com.milavan.wireless.components.hybrid.model;

import java.util.ArrayList;

/** Parameters of the picker view call: up to three columns of choices and their first picks. */
public class PickerModel {
    public String pickerKey;
    public String title;
    /**
     * Filled by name from the JS params. An absent key leaves null, or 0 for this int.
     */
    public int numberOfComponent;
    public ArrayList<ArrayList<String>> pickerData;
    public ArrayList<Integer> defaultIndexes;
    public String __CN_HYBRID_RESPONSE_CONTEXT__;
}
