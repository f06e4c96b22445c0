package com.milavan.wireless.mtop.response;

import com.milavan.wireless.mtop.datamodel.CNUserDTO;

/**
 * 返回用户信息
 */
public class MtopCnwirelessCNUserServiceGetUserInfoResponse extends MtopResponse<CNUserDTO> {
}
