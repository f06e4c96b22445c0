/*
 * One dataList entry, from which the manager reads only bizData.
 */
package com.milavan.wireless.widget.view.bottomtip.mtop.dto;

import java.io.Serializable;

public class BottomLinkDataListItem implements Serializable{
    public String type;
    public BottomTipParentBizData bizData;
}
