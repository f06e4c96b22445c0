// Stands in for the xmedia SDK's ARGB frame: one packed ARGB int a pixel, rows at stride width.
package com.ant.phone.xmedia.params;

public class ARGBFrame extends AFrame {
    public int[] data;
}
