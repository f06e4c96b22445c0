// Stand-in for DinamicX's rich-text node (com.taobao.android.dinamicx.view.richtext.node.RichTextNode):
// one run of a rich text, which takes up its text's characters.
package com.taobao.android.dinamicx.view.richtext.node;

public interface RichTextNode {
    CharSequence getText();
}
