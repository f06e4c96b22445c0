/*
 * Serializable row that pairs a remark name with a selected flag.
 */
package com.milavan.wireless.relation.phone.manager.data;

import java.io.Serializable;

//cubex下传备注名列表数据
public class RemarkRenderData implements Serializable {

    // 备注名描述
    public String name;

    public boolean select;

}
