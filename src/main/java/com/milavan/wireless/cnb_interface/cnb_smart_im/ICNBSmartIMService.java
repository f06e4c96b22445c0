package com.milavan.wireless.cnb_interface.cnb_smart_im;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * The smart customer-service IM.
 */
public interface ICNBSmartIMService extends ICNBService {
}
