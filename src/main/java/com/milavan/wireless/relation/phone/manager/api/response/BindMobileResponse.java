/*
 * Response type whose data payload is a BindMobileData; PhoneManagerFragment reads its result
 * list.
 */
package com.milavan.wireless.relation.phone.manager.api.response;

import com.milavan.wireless.relation.phone.manager.api.data.BindMobileData;

public class BindMobileResponse extends com.milavan.wireless.mtop.response.MtopResponse<BindMobileData> {
    //定义输出数据结构
}
