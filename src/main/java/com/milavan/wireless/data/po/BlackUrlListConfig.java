/*
 * Serializable config object with two public string lists, byHost and byRegex.
 */
package com.milavan.wireless.data.po;

import java.io.Serializable;
import java.util.List;

public class BlackUrlListConfig implements Serializable {
    public List<String> byHost;

    public List<String> byRegex;
}
