// Stand-in for DinamicX's rich text (com.taobao.android.dinamicx.view.richtext.node.RichText): its
// runs in order; its plain text, and the text as rendered with each styled run's size and colour.
package com.taobao.android.dinamicx.view.richtext.node;

import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;

import java.util.LinkedList;

public class RichText extends LinkedList<RichTextNode> {

    public String originText() {
        StringBuilder text = new StringBuilder();
        for (RichTextNode node : this) {
            text.append(node.getText());
        }
        return text.toString();
    }

    public CharSequence renderText() {
        SpannableStringBuilder text = new SpannableStringBuilder();
        for (RichTextNode node : this) {
            int start = text.length();
            text.append(node.getText());
            if (node instanceof StyledTextNode) {
                StyledTextNode styled = (StyledTextNode) node;
                if (styled.getTextSize() != 0) {
                    text.setSpan(new AbsoluteSizeSpan(styled.getTextSize()), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
                if (styled.getTextColor() != null) {
                    text.setSpan(new ForegroundColorSpan(styled.getTextColor()), start, text.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
        }
        return text;
    }
}
