/*
 * Builds a RichTextLayout and measures it with exact specs. Each test then changes the text,
 * padding, width or decoration flags and measures the same instance again before checking the
 * Layout it exposes. The repeated measures cover when a later measure must rebuild the previous
 * Layout and when reusing it would keep stale text, width or paint flags.
 */
package com.taobao.android.dinamicx.view.richtext;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.view.View;

import com.taobao.android.dinamicx.view.richtext.node.RichText;
import com.taobao.android.dinamicx.view.richtext.node.StyledTextNode;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Job 10.2: the DX rich-text layout measures and lays out the runs it is given. */
@RunWith(RobolectricTestRunner.class)
public class RichTextLayoutTest {

    private static RichText text(String s) {
        RichText richText = new RichText();
        richText.add(new StyledTextNode(s, 0, null));
        return richText;
    }

    private static int exactly(int size) {
        // EXACTLY fixes the measured size to the given pixels, whatever the text needs.
        return View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY);
    }

    @Test
    public void newTextIsLaidOutWhenTheOldLayoutStillFits() {
        RichTextLayout layout = new RichTextLayout();
        layout.setRichText(text("hello"));
        layout.measure(exactly(500), exactly(100));

        // Width and height are unchanged, so only the text differs. A reused Layout would still
        // read "hello".
        layout.setRichText(text("world"));
        layout.measure(exactly(500), exactly(100));

        assertEquals("world", layout.getLayout().getText().toString());
    }

    @Test
    public void reusedLayoutWidensOnlyToTheContentWidth() {
        RichTextLayout layout = new RichTextLayout();
        layout.setRichText(text("hello"));
        layout.setPaddingLeft(10);
        layout.setPaddingRight(10);
        // The second measure rebuilds for the new padding; the third reuses that layout.
        layout.measure(exactly(300), exactly(100));
        layout.measure(exactly(300), exactly(100));

        layout.measure(exactly(500), exactly(100));

        // 500 minus 10 left and 10 right padding gives 480. A Layout kept at 300 - 20 = 280, or
        // one widened to the full 500, fails this check.
        assertEquals(480, layout.getLayout().getWidth());
    }

    @Test
    public void underlineAndStrikeTurnOffAgain() {
        RichTextLayout layout = new RichTextLayout();
        layout.setRichText(text("hello"));
        layout.setUnderlineFlag(RichTextLayout.UnderlineStyle.SINGLE);
        layout.setStrikeFlag(RichTextLayout.StrikeStyle.SINGLE);
        layout.measure(exactly(500), exactly(100));

        // Both flags were on during the first measure, so this second measure must clear them on
        // the paint, not only set them.
        layout.setUnderlineFlag(RichTextLayout.UnderlineStyle.NONE);
        layout.setStrikeFlag(RichTextLayout.StrikeStyle.NONE);
        layout.measure(exactly(500), exactly(100));

        assertFalse(layout.getLayout().getPaint().isUnderlineText());
        assertFalse(layout.getLayout().getPaint().isStrikeThruText());
    }
}
