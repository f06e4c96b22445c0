/*
 * Names the config sources; OrangeCache is the only one declared.
 */
package com.milavan.wireless.cnb_config

enum class CNBConfigSourceEnum {
    OrangeCache
}
