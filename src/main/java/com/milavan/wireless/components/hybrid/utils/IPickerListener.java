package com.milavan.wireless.components.hybrid.utils;

import com.milavan.wireless.components.hybrid.model.PickerViewResultModel;

import java.util.Map;

/** Told of the picker's choice. */
public interface IPickerListener {
    /**
     * With the other overload present, onClick(null) is ambiguous and does not compile.
     */
    void onClick(Map<String, Object> data);

    void onClick(PickerViewResultModel result);
}
