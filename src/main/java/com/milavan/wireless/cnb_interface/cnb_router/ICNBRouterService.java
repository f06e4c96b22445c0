package com.milavan.wireless.cnb_interface.cnb_router;

import com.milavan.wireless.cnb_interface.ICNBService;

/**
 * Page routing.
 */
public interface ICNBRouterService extends ICNBService {
}
