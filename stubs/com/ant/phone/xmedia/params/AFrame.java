// Stands in for the xmedia SDK's frame type: an image handed to its on-device engines.
package com.ant.phone.xmedia.params;

public class AFrame {
    public int width;
    public int height;
}
