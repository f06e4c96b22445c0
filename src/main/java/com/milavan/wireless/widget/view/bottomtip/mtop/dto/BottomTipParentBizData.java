/*
 * Wraps the items list, from which the manager takes only the first item.
 */
package com.milavan.wireless.widget.view.bottomtip.mtop.dto;

import java.io.Serializable;
import java.util.List;

public class BottomTipParentBizData implements Serializable {
    public List<BottomTipItemDto> items;
}
