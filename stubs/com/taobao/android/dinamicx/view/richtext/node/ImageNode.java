// Stand-in for DinamicX's inline image (com.taobao.android.dinamicx.view.richtext.node.ImageNode):
// its size in px and the offset from the baseline it is drawn at; in the text it takes up one
// object-replacement character. Loading and drawing the picture (the DX image pipeline) are not
// rebuilt.
package com.taobao.android.dinamicx.view.richtext.node;

public class ImageNode implements RichTextNode {
    private final int width;
    private final int height;
    private int baselineOffset;

    public ImageNode(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    public CharSequence getText() {
        return "\uFFFC";
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }

    public void setBaselineOffset(int baselineOffset) {
        this.baselineOffset = baselineOffset;
    }
}
