// Stand-in for DinamicX's styled text run (com.taobao.android.dinamicx.view.richtext.node.StyledTextNode):
// its text, its text size in px (0: the layout's own) and its colour (null: the layout's own).
package com.taobao.android.dinamicx.view.richtext.node;

public class StyledTextNode implements RichTextNode {
    private final CharSequence text;
    private final int textSize;
    private final Integer textColor;

    public StyledTextNode(CharSequence text, int textSize, Integer textColor) {
        this.text = text;
        this.textSize = textSize;
        this.textColor = textColor;
    }

    @Override
    public CharSequence getText() {
        return text;
    }

    public int getTextSize() {
        return textSize;
    }

    public Integer getTextColor() {
        return textColor;
    }
}
