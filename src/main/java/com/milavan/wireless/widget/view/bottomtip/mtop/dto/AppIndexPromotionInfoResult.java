/*
 * Holds the bottom link entries, of which the manager reads only the first.
 */
package com.milavan.wireless.widget.view.bottomtip.mtop.dto;

import java.io.Serializable;
import java.util.List;

public class AppIndexPromotionInfoResult implements Serializable {
    public List<BottomLinkDataListItem> dataList;
}
