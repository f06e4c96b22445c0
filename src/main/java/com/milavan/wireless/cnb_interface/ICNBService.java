package com.milavan.wireless.cnb_interface;

/**
 * Marks a class as a service that ServiceRegistry may hand out for one of the cnb_interface types.
 */
public interface ICNBService {
}
