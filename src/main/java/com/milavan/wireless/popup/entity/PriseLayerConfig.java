/*
 * Serializable holder mapping string keys to layer models, plus two score strings.
 */
package com.milavan.wireless.popup.entity;

import java.io.Serializable;
import java.util.Map;

public class PriseLayerConfig implements Serializable {
    public Map<String,PriseLayerModel> config;
    public String praiseScore;
    public String defaultScore;
}
