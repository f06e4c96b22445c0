/*
 * Measures, truncates and draws a text block built from a RichText node list, using an Android
 * StaticLayout. Setters store style and size state; measure() first calls prepareTextPaint to pull
 * the rendered text into mText and configure the paint. It then builds or reuses a layout at the
 * content width and truncates with an ellipsis when lines exceed maxLines. Next it computes height
 * and vertical offset, adds per-line alignment spans, and caches the final text in truncatedText.
 * draw(), getOffsetForPoint and getSpans2 read that cached layout and text, so measure must run
 * first; the dirty flag forces the next measure to rebuild.
 */
package com.taobao.android.dinamicx.view.richtext;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.os.Build;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.LeadingMarginSpan;
import android.view.View;

import com.taobao.android.dinamicx.view.richtext.node.ImageNode;
import com.taobao.android.dinamicx.view.richtext.node.RichText;
import com.taobao.android.dinamicx.view.richtext.node.RichTextNode;
import com.taobao.android.dinamicx.view.richtext.node.StyledTextNode;
import com.taobao.android.dinamicx.view.richtext.span.BaselineLineSpan;
import com.taobao.android.dinamicx.view.richtext.span.MiddleLineSpan;

import java.util.Iterator;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RichTextLayout {

    /**
     * Immutable width/height pair returned by measure; the height is 0 when there is no layout or
     * no text.
     */
    public static class MeasuredSize {
        private int mWidth;
        private int mHeight;

        public MeasuredSize(int w, int h) {
            mWidth = w;
            mHeight = h;
        }

        public int getWidth() {
            return mWidth;
        }

        public int getHeight() {
            return mHeight;
        }
    }

    /**
     * The StaticLayout from the last measure; it stays null until a measure sees non-empty text at
     * a non-zero width.
     */
    private Layout layout;
    /**
     * Overwritten with the left padding on every draw, so values from setTranslateX do not survive
     * a draw.
     */
    private float mTranslateX;
    /**
     * Set by measure through computeTranslateY; non-zero only when an exact height leaves spare
     * room.
     */
    private float mTranslateY;
    private int layoutFlags;
    private Paint bgPaint;
    /**
     * Current source text, refreshed from richText in prepareTextPaint and possibly wrapped with a
     * leading-margin span there.
     */
    private CharSequence mText;
    private RichText richText;

    /******************* RichText部分的属性 *******************/
    private int textSize = 32;
    /**
     * Opaque black in ARGB form.
     */
    private int mTextColor = 0xff000000;
    private boolean bold = false;
    private boolean italic = false;
    private String fontPath;
    /**
     * Copied into mTextPaint.bgColor on each prepareTextPaint; 0 is fully transparent.
     */
    private int mBackgroundColor = 0;
    private int mBorderColor = 0;
    /**
     * Counted on both sides in width, height and the draw translation, so a width of 2 adds 4 to
     * each dimension.
     */
    private int mBorderWidth = 0;
    private int cornerRadius;
    private int underlineFlag;
    private Integer underlineColor;
    private int strikeFlag;
    // 扩展标识
    private int extraFlag;
    private int shadowColor = 0;
    private float shadowRadius;
    private float shadowDx;
    private float shadowDy;
    /**
     * Integer.MAX_VALUE means no cap; measure applies it with Math.min after the spec clamp.
     */
    private int mMaxWidth = Integer.MAX_VALUE;
    private int mMaxHeight = Integer.MAX_VALUE;
    /**
     * Defaults to a single line; in measure, a layout with more lines is truncated by
     * ellipsizeText.
     */
    private int maxLines = 1;
    /**
     * Raw mode mapped by toTruncateAt; only ELLIPSIS_END (3) leads to an appended ellipsis and to
     * the ellipsis span lookup in getSpans2.
     */
    private int ellipsizeMode;
    private int leadingMargin;
    private Layout.Alignment alignment;
    private TextUtils.TruncateAt ellipsize;
    private TextPaint mTextPaint;
    private int mTextGravity;
    private int verticalAlignMode;
    /**
     * A negative value disables it; buildLayout uses it only when it is at least the font's line
     * height.
     */
    private float minHeight = -1;
    private float letterSpacing;

    /**
     * Suffix appended on END truncation; it may be a Spannable that carries its own styling and
     * width.
     */
    private CharSequence ellipsisText = "\u2026";

    /**
     * Values expected in mTextGravity and mapped by toAlignment.
     */
    public class HorizontalAlign {
        public static final int LEFT = 0;
        public static final int CENTER = 1;
        public static final int RIGHT = 2;
    }

    /**
     * BOTTOM puts applyLineSpans in baseline mode with no text line spans, CENTER adds
     * MiddleLineSpan, and any other value adds BaselineLineSpan.
     */
    public class VerticalAlign {
        public static final int BOTTOM = 0;
        public static final int CENTER = 1;
        public static final int TOP = 2;
    }

    /**
     * Only SINGLE switches on paint underlining in prepareTextPaint.
     */
    public class UnderlineStyle {
        public static final int NONE = 0;
        public static final int SINGLE = 1;
        public static final int THICK = 2;   // 可不支持
        public static final int DOUBLE = 3;  // 可不支持
    }



    /**
     * Only SINGLE switches on paint strike-through in prepareTextPaint.
     */
    public class StrikeStyle {
        public static final int NONE = 0;
        public static final int SINGLE = 1;
        public static final int THICK = 2;  // 可不支持
        public static final int DOUBLE = 3; // 可不支持
    }

    /**
     * Replaces the cached layout without touching dirty or truncatedText, so the next measure may
     * reuse it.
     */
    public void setLayout(Layout layout) {
        this.layout = layout;
    }

    public Layout getLayout() {
        return layout;
    }

    public void setTranslateX(float translateX) {
        mTranslateX = translateX;
    }

    public float getTranslateX() {
        return mTranslateX;
    }

    public void setTranslateY(float translateY) {
        mTranslateY = translateY;
    }

    public float getTranslateY() {
        return mTranslateY;
    }

    public int getLayoutFlags() {
        return layoutFlags;
    }

    public void setRichText(RichText richText) {
        // Clearing mText makes prepareTextPaint adopt the new tree's render text; with a null
        // tree, measure returns a zero height.
        mText = null;
        this.richText = richText;
    }

    public CharSequence getText() {
        return mText;
    }

    public RichText getRichText() {
        return richText;
    }

    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public int getTextSize() {
        return textSize;
    }

    public void setTextColor(int textColor) {
        mTextColor = textColor;
    }

    public int getTextColor() {
        return mTextColor;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isBold() {
        return bold;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setFontPath(String fontPath) {
        this.fontPath = fontPath;
    }

    public String getFontPath() {
        return fontPath;
    }

    public void setBackgroundColor(int backgroundColor) {
        mBackgroundColor = backgroundColor;
    }

    public int getBackgroundColor() {
        return mBackgroundColor;
    }

    public void setBorderColor(int borderColor) {
        mBorderColor = borderColor;
    }

    public int getBorderColor() {
        return mBorderColor;
    }

    public void setBorderWidth(int borderWidth) {
        // Negative widths are clamped to 0 so the doubled border never shrinks the content area.
        mBorderWidth = Math.max(borderWidth, 0);
    }

    public int getBorderWidth() {
        return mBorderWidth;
    }

    public void setCornerRadius(int cornerRadius) {
        this.cornerRadius = cornerRadius;
    }

    public int getCornerRadius() {
        return cornerRadius;
    }

    public void setUnderlineFlag(int underlineFlag) {
        this.underlineFlag = underlineFlag;
    }

    public int getUnderlineFlag() {
        return underlineFlag;
    }

    public void setUnderlineColor(Integer underlineColor) {
        this.underlineColor = underlineColor;
    }

    public int getUnderlineColor() {
        return underlineColor;
    }

    public void setStrikeFlag(int strikeFlag) {
        this.strikeFlag = strikeFlag;
    }

    public int getStrikeFlag() {
        return strikeFlag;
    }

    public void setExtraFlag(int extraFlag) {
        this.extraFlag = extraFlag;
    }

    public int getExtraFlag() {
        return extraFlag;
    }

    public void setShadowColor(int shadowColor) {
        this.shadowColor = shadowColor;
    }

    public int getShadowColor() {
        return shadowColor;
    }

    public void setShadowDx(float shadowDx) {
        this.shadowDx = shadowDx;
    }

    public float getShadowDx() {
        return shadowDx;
    }

    public void setShadowDy(float shadowDy) {
        this.shadowDy = shadowDy;
    }

    public float getShadowDy() {
        return shadowDy;
    }

    public void setShadowRadius(float shadowRadius) {
        this.shadowRadius = shadowRadius;
    }

    public float getShadowRadius() {
        return shadowRadius;
    }

    public void setMaxWidth(int maxWidth) {
        mMaxWidth = maxWidth;
        // Marks the layout for rebuild on the next measure, since the available width may change.
        dirty = true;
    }

    public int getMaxWidth() {
        return mMaxWidth;
    }

    public void setMaxHeight(int maxHeight) {
        mMaxHeight = maxHeight;
        dirty = true;
    }

    public int getMaxHeight() {
        return mMaxHeight;
    }

    /**
     * 支持设置最大行数
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
        // Marks the layout for rebuild so that truncation is reapplied against the new limit.
        dirty = true;
    }

    public int getMaxLines() {
        return maxLines;
    }

    public void setEllipsizeMode(int ellipsizeMode) {
        this.ellipsizeMode = ellipsizeMode;
    }

    public int getEllipsizeMode() {
        return ellipsizeMode;
    }

    public void setLeadingMargin(int leadingMargin) {
        this.leadingMargin = leadingMargin;
    }

    public int getLeadingMargin() {
        return leadingMargin;
    }

    public void setTextGravity(int gravity) {
        mTextGravity = gravity;
    }

    public int getTextGravity() {
        return mTextGravity;
    }

    public void setVerticalAlignMode(int mode) {
        verticalAlignMode = mode;
    }

    public int getVerticalAlignMode() {
        return verticalAlignMode;
    }

    public void setMinHeight(float minHeight) {
        this.minHeight = minHeight;
    }

    public float getMinHeight() {
        return minHeight;
    }

    public void setLetterSpacing(float spacing) {
        letterSpacing = spacing;
        // Letter spacing changes glyph advances, so the next measure rebuilds the layout.
        dirty = true;
    }

    public float getLetterSpacing() {
        return letterSpacing;
    }

    public void setEllipsisText(CharSequence ellipsisText) {
        this.ellipsisText = ellipsisText;
        // A different ellipsis width changes the cut point, so the next measure rebuilds the
        // layout.
        dirty = true;
    }

    public TextUtils.TruncateAt getEllipsize() {
        return ellipsize;
    }

    /**
     * Needed by getTypeface to open asset fonts whenever fontPath is set.
     */
    private Context mContext;

    public void setContext(Context context) {
        mContext = context;
    }

    public Context getContext() {
        return mContext;
    }

    private int mPaddingLeft;
    private int mPaddingRight;
    private int mPaddingTop;
    private int mPaddingBottom;

    // 内部计算时使用的的paddingTop, padddingBottom 增加内部间距
    private int paddingTopInner;
    /**
     * buildLayout resets both inner paddings to the plain paddings on each build and adds the
     * minHeight split only on a first-pass build; they are used for height, draw offset and hit
     * testing.
     */
    private int paddingBottomInner;

    public int getPaddingLeft() {
        return mPaddingLeft;
    }

    public void setPaddingLeft(int paddingLeft) {
        // Left and right padding change the content width, so they mark dirty; top and bottom
        // setters do not.
        mPaddingLeft = paddingLeft;
        dirty = true;
    }

    public int getPaddingRight() {
        return mPaddingRight;
    }

    public void setPaddingRight(int paddingRight) {
        mPaddingRight = paddingRight;
        dirty = true;
    }

    public int getPaddingTop() {
        return mPaddingTop;
    }

    public void setPaddingTop(int paddingTop) {
        mPaddingTop = paddingTop;
    }

    public int getPaddingBottom() {
        return mPaddingBottom;
    }

    public void setPaddingBottom(int paddingBottom) {
        mPaddingBottom = paddingBottom;
    }

    private int mLayoutDirection;

    public int getLayoutDirection() {
        return mLayoutDirection;
    }

    public void setLayoutDirection(int layoutDirection) {
        mLayoutDirection = layoutDirection;
    }

    /**
     * A negative value disables it; otherwise buildLayout turns it into StaticLayout spacing.
     */
    private float fixedLineHeight = -1;

    public void setFixedLineHeight(float fixedLineHeight) {
        this.fixedLineHeight = fixedLineHeight;
    }

    public float getFixedLineHeight() {
        return fixedLineHeight;
    }


    /**
     * Passed as StaticLayout spacingAdd; it is computed only on first-pass builds and reused by
     * later rebuilds.
     */
    private float verticalSpacing = 0;
    /**
     * Set to false by buildLayout once a fixed line height or min height is in effect, dropping
     * the font's extra top and bottom padding.
     */
    private boolean includePad = true;
    /**
     * Final text from the last measure, with ellipsis and line spans; measure compares it with new
     * text to detect a changed tree.
     */
    private CharSequence truncatedText; // 截取后的文本
    private List<BackgroundRect> backgroundRects;
    /**
     * Set by width-affecting setters and cleared only when measure rebuilds a layout that already
     * existed.
     */
    private boolean dirty = false;
    /**
     * Line count before truncation, so callers can tell whether text was cut.
     */
    private int lineCount = 0;

    /**
     * Returns the view size for the given specs and leaves layout, truncatedText and mTranslateY
     * ready for draw and hit testing.
     */
    public MeasuredSize measure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first: it refreshes mText and the paint that getDesiredWidth and buildLayout
        // read.
        prepareTextPaint();

        CharSequence text = mText;

        int width = 0;
        int height = 0;

        int widthSpecMode = View.MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = View.MeasureSpec.getSize(widthMeasureSpec);

        // EXACTLY uses the spec size. Otherwise width is desired width plus paddings plus both
        // borders, capped by the spec and mMaxWidth; e.g. 100.3px text, paddings 10+10, border 2
        // gives 10+10+101+4=125.
        if (widthSpecMode == View.MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            width = widthSpecSize;
            if (text != null) {
                float w = Layout.getDesiredWidth(text, 0, text.length(), mTextPaint);
                width = (int) (getPaddingLeft() + getPaddingRight() + Math.ceil(w) + mBorderWidth * 2);
                width = Math.min(width, widthSpecSize);
                width = Math.min(width, mMaxWidth);
            }
        }
        // Content width handed to StaticLayout, which excludes paddings and both borders.
        int widthExcludePadding = width - getPaddingLeft() - getPaddingRight() - mBorderWidth * 2;

        if (width != 0 && !TextUtils.isEmpty(text)) {
            boolean recreateLayout = false;
            // richText树变化时，也要重新构造Layout
            if (truncatedText != null && !TextUtils.equals(truncatedText, text)) {
                recreateLayout = true;
            }
            if (layout != null) {
                // 如果需要重新计算layout
                if (layout.getWidth() > widthExcludePadding || recreateLayout || dirty) {
                    layout = buildLayout(widthExcludePadding, text, true);
                    dirty = false;
                }
                // 复用前一次计算的layout时
                else {
                    if (layout.getWidth() < widthExcludePadding) {
                        layout.increaseWidthTo(widthExcludePadding);
                    }
                }
            } else {
                layout = buildLayout(widthExcludePadding, text, true);
            }
            // Recorded before truncation, so it can exceed maxLines.
            lineCount = layout.getLineCount();
            // Truncates, then rebuilds with false, which keeps verticalSpacing and includePad from
            // the first build but resets the inner paddings to the plain paddings.
            if (layout.getLineCount() > maxLines) {
                // 优先显示文本而不是图片
                text = ellipsizeText(text);
                // Once wrapped in a SpannableStringBuilder, applyLineSpans adds spans to this same
                // object and returns null, so no further rebuild happens.
                text = SpannableStringBuilder.valueOf(text);
                layout = buildLayout(widthExcludePadding, text, false);
            } else {
                // When the text fits, the cached text from the last pass is reused because it
                // already carries line spans.
                if(truncatedText != null) {
                    text = truncatedText;
                }
            }
        }
        if (layout == null || text == null) {
            return new MeasuredSize(width, 0);
        }
        int heightSpecMode = View.MeasureSpec.getMode(heightMeasureSpec);
        int heightSpecSize = View.MeasureSpec.getSize(heightMeasureSpec);

        // EXACTLY uses the spec size. Otherwise it is layout height plus inner paddings plus both
        // borders, capped by the spec and mMaxHeight; e.g. 40 + 4 + 4 + 2 = 50.
        if (heightSpecMode == View.MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            if (TextUtils.isEmpty(text)) {
                height = 0;
            } else {
                height = layout.getHeight() + paddingTopInner + paddingBottomInner +
                    mBorderWidth * 2;
                height = Math.min(height, heightSpecSize);
                height = Math.min(height, mMaxHeight);
            }
        }

        mTranslateY = computeTranslateY(height, heightSpecMode);

        // A null result means spans were added in place on text, so text itself is cached.
        CharSequence newText = applyLineSpans(text, width);
        if (newText == null) {
            newText = text;
        }
        truncatedText = newText;
        return new MeasuredSize(width, height);
    }

    /**
     * Cuts text at the last allowed line and, in END mode, walks nodes from last to first,
     * trimming the last line until its width plus the ellipsis fits. Image nodes that cross the
     * line limit are skipped so that text is kept.
     */
    private CharSequence ellipsizeText(CharSequence text) {
        // The end offset of the last allowed line is the plain cut, used without END mode, for
        // one-character text and as the fallback on any exception.
        int lineEndIndex = layout.getLineEnd(maxLines - 1);
        try {
            if (ellipsize == null || ellipsize != TextUtils.TruncateAt.END ||
                    text.length() == 1) {
                return text.subSequence(0, lineEndIndex);
            }
            float ellipsisWidth;
            // A Spannable ellipsis is measured with Layout.getDesiredWidth so its spans count;
            // plain text is measured with the paint alone.
            if (ellipsisText instanceof Spannable) {
                ellipsisWidth = Layout.getDesiredWidth(ellipsisText, 0, ellipsisText.length(),
                        mTextPaint);
            } else {
                ellipsisWidth = mTextPaint.measureText(ellipsisText, 0, ellipsisText.length());
            }
            // The most width the last line may keep; e.g. layout width 300 and ellipsis 20 give
            // 280.
            float maxWidth = layout.getWidth() - ellipsisWidth;
            int startCutIndex = layout.getLineStart(maxLines - 1);
            Iterator<RichTextNode> iterator = richText.descendingIterator();
            // End offset of the current node in the original text; it drops by each node's length
            // as the walk moves backward.
            int textIndex = richText.originText().length();
            // A fresh paint that copies only letter spacing; each styled node sets its own size,
            // or the default textSize when the node's size is 0.
            TextPaint textPaint = new TextPaint();
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                textPaint.setLetterSpacing(mTextPaint.getLetterSpacing());
            }
            // Width of the last visible line, clamped to [0, layout width]; it shrinks as trailing
            // characters and images are removed.
            float widthTotal = Math.max(0, layout.getLineWidth(maxLines-1));
            widthTotal = Math.min(widthTotal, layout.getWidth());
            StyledTextNode preStyledNode = null;
            int endCutIndex = 0;
            while (iterator.hasNext()) {
                RichTextNode node = iterator.next();
                // Clamping to the last line's start limits the scan to characters on that line.
                int nodeStartIndex = Math.max(textIndex - node.getText().length(), startCutIndex);
                int nodeEndIndex;
                if(textIndex > lineEndIndex) {
                    int line0 = layout.getLineForOffset(textIndex);
                    int line1 = layout.getLineForOffset(textIndex - node.getText().length());
                    // Nodes wholly past the last line are skipped while earlier nodes remain.
                    if(line0 > maxLines - 1 && iterator.hasNext() && line1 > maxLines - 1) {
                        textIndex -= node.getText().length();
                        continue;
                    } else if(node instanceof ImageNode) {
                        // 最大行包含有图片，优先显示文本
                        textIndex -= node.getText().length();
                        continue;
                    }
                    // The node crosses the line limit, so only its part up to the line end is
                    // considered.
                    nodeEndIndex = lineEndIndex;
                } else {
                    nodeEndIndex = textIndex;
                }
                if (nodeStartIndex < startCutIndex) break;
                boolean breakFlag = false;
                if (node instanceof StyledTextNode) {
                    StyledTextNode styledTextNode = (StyledTextNode)node;
                    preStyledNode = styledTextNode;
                    textPaint.setTextSize(styledTextNode.getTextSize() == 0 ? textSize :
                            styledTextNode.getTextSize());
                    // Drops trailing spaces: it steps to the last character, walks back over
                    // spaces, then steps forward to an exclusive end; e.g. "ab  " ending at 4
                    // gives 2.
                    nodeEndIndex--;
                    boolean spaceFlag = text.charAt(nodeEndIndex) == ' ';
                    while(nodeEndIndex >= nodeStartIndex && text.charAt(nodeEndIndex) == ' ' && spaceFlag) {
                        nodeEndIndex--;
                    }
                    nodeEndIndex++;
                    int startIndex = nodeEndIndex - 1;
                    float remainWidth = widthTotal;
                    // Scans backward measuring the suffix; the first start that brings the
                    // remaining width below maxWidth becomes the cut. E.g. 290 - 12 = 278 < 280
                    // cuts there.
                    for(;startIndex >= nodeStartIndex; startIndex--) {
                        remainWidth = widthTotal - textPaint.measureText(text, startIndex, nodeEndIndex);
                        if(remainWidth < maxWidth) {
                            // If the preceding character and this one match the emoji pattern, the
                            // cut moves one character earlier so a surrogate pair is not split.
                            if(!isDingbat(text.charAt(startIndex)) && startIndex -1>= nodeStartIndex &&
                                    containsEmoji(text.subSequence(startIndex-1, startIndex + 1).toString())) {
                                endCutIndex = startIndex -1;
                            } else {
                                endCutIndex = startIndex;
                            }
                            breakFlag = true;
                            break;
                        }
                    }
                    if(breakFlag) {
                        break;
                    }
                    // No cut fit inside this node, so its whole width is dropped before the walk
                    // moves to the previous node.
                    widthTotal = remainWidth;
                } else if(node instanceof ImageNode) {
                    ImageNode imageNode = (ImageNode) node;
                    // An image is removed as a unit; when it makes room, the cut lands before its
                    // placeholder characters.
                    widthTotal -= imageNode.getWidth();
                    if(widthTotal < maxWidth) {
                        endCutIndex = nodeEndIndex - imageNode.getText().length();
                        break;
                    }
                }
                textIndex -= node.getText().length();
            }

            // Zero means no fitting cut was found, so the last line is dropped entirely and the
            // ellipsis starts it.
            endCutIndex = endCutIndex == 0 ? startCutIndex : endCutIndex;
            CharSequence truncationCharSequence = ellipsisText;
            // A plain ellipsis takes the color of the last styled node visited, so it matches the
            // neighboring text.
            if(!(truncationCharSequence instanceof Spannable) && preStyledNode != null && preStyledNode.getTextColor() != null) {
                SpannableString truncationSpannableString = new SpannableString(truncationCharSequence);
                ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(preStyledNode.getTextColor());
                truncationSpannableString.setSpan(foregroundColorSpan, 0, truncationCharSequence.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                truncationCharSequence = truncationSpannableString;
            }
            // TextUtils.concat keeps the spans of both parts.
            return TextUtils.concat(text.subSequence(0, endCutIndex), truncationCharSequence);
        } catch (Exception e) {
            CharSequence result = text.subSequence(0, lineEndIndex);
            e.printStackTrace();
            return result;
        }
    }

    private boolean isDingbat(char c) {
        // Inclusive character range check; it stops the emoji cut from moving back when the
        // current character is in this range.
        return c >= '\u2600' && c <= '\u27ff';
    }

    private boolean containsEmoji(String source) {
        // The pattern is compiled on every call; it returns true when any match is found in the
        // given window.
        final String reg = "[\uD83C\uDC00-\uD83C\uDFFF]|[\uD83D\uDC00-\uD83D\uDFFF]";
        Pattern p = Pattern .compile(reg);
        Matcher m = p.matcher(source);

        return m.find();
    }

    public void draw(Canvas canvas) {
        // Resets the horizontal offset to the left padding, then shifts by border and vertical
        // offsets; save and restore return the caller's canvas matrix.
        mTranslateX = getPaddingLeft();
        canvas.save();
        canvas.translate(mTranslateX + mBorderWidth, mTranslateY +
            paddingTopInner + mBorderWidth);
        if (layout != null) {
            layout.draw(canvas);
        }
        canvas.restore();
    }


    /**
     * Maps a view point to a character offset on the current layout; returns -1 before any layout
     * exists.
     */
    public int getOffsetForPoint(float x, float y) {
        int xPixel = (int) x;
        int yPixel = (int) y;
        if (layout == null) return -1;
        // Removes the left padding and inner top padding to reach layout coordinates.
        xPixel -= mPaddingLeft;
        yPixel -= paddingTopInner;
        int line = layout.getLineForVertical(yPixel);
        int offset = layout.getOffsetForHorizontal(line, xPixel);
        float pleft = layout.getPrimaryHorizontal(offset);
        // Nudges the offset one step toward x, then clamps it to the chosen line's start and end.
        if (pleft < x) {
            ++offset;
        } else {
            --offset;
        }
        int st = layout.getLineStart(line);
        int end = layout.getLineEnd(line);
        offset = offset < st ? st : offset > end ? end : offset;

        return offset;
    }

    /**
     * Returns an array of spans of the specified type in the specified range
     * section. This is mostly a duplicate of {@link Spanned#getSpans(int, int,
     * Class)} but the local version takes into account the end span.
     */
    @Nullable
    public <T> T[] getSpans2(int queryStart, int queryEnd, Class<T> kind) {
        // Without a tree there are no spans to report, so the result is null rather than an empty
        // array.
        if(richText == null) {
            return null;
        }
        // 如果queryStart~queryEnd落在ellipsizeText段内，则显示为ellipsizeText样式，否则显示为原样式
        if(ellipsisText instanceof Spannable && truncatedText != null && ellipsizeMode == ELLIPSIS_END) {
            final int ellipsizeStart = truncatedText.length() - ellipsisText.length();
            final int ellipsizeEnd = truncatedText.length();
            if(queryStart >= ellipsizeStart && queryEnd <= ellipsizeEnd) {
                return ((Spannable)ellipsisText).getSpans(0, ellipsisText.length(), kind);
            }
        }
        // Other ranges query the untruncated render text; offsets before the cut match in both
        // texts.
        CharSequence sequence = richText.renderText();
        if (!(sequence instanceof Spannable)) {
            return null;
        }

        Spannable spanned = (Spannable) sequence;

        return spanned.getSpans(queryStart, queryEnd, kind);
    }

    /**
     * Syncs mText with the tree's render text and reapplies all paint settings; with no text, the
     * paint is left untouched.
     */
    private void prepareTextPaint() {
        if (richText != null) {
            CharSequence renderText = richText.renderText();
            if (!renderText.equals(mText)) {
                mText = renderText;
            }
        }

        if (mText == null) {
            return;
        }

        if (mTextPaint == null) {
            mTextPaint = new TextPaint();
        }

        if(bgPaint == null) {
            bgPaint = new Paint();
        }

        mTextPaint.setAntiAlias(true);
        // A negative size leaves the paint's current size unchanged.
        if (textSize >= 0) {
            mTextPaint.setTextSize(textSize);
        }
        mTextPaint.setColor(mTextColor);
        mTextPaint.setTypeface(getTypeface());

        ellipsize = toTruncateAt(ellipsizeMode);
        // Alignment is mapped only on API 17 and above, where toAlignment can read layout
        // direction.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            alignment = toAlignment(mTextGravity);
        }

        mTextPaint.bgColor = mBackgroundColor;

        // A shadow is applied only when both radius and color are non-zero.
        if (shadowRadius != 0 && shadowColor != 0) {
            mTextPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        }
        // Paint letter spacing exists only from API 21.
        if(letterSpacing >= 0 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mTextPaint.setLetterSpacing(letterSpacing);
        }
        // paragraph
        if(leadingMargin > 0) {
            // Indents the first line of the whole text by leadingMargin pixels, with no indent for
            // the rest.
            SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(mText);
            spannableStringBuilder.setSpan(new LeadingMarginSpan.Standard(leadingMargin,0), 0, spannableStringBuilder.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            mText = spannableStringBuilder;
        }
        // Only the SINGLE style maps onto the paint's on/off flags.
        mTextPaint.setUnderlineText(underlineFlag == UnderlineStyle.SINGLE);
        mTextPaint.setStrikeThruText(strikeFlag == StrikeStyle.SINGLE);
    }

    private Typeface getTypeface() {
        // An asset font path takes precedence over the bold and italic flags and needs a context.
        if(fontPath != null) {
            return Typeface.createFromAsset(getContext().getAssets(),fontPath);
        }
        if (bold && italic) {
            // 粗体斜体
            return Typeface.defaultFromStyle(Typeface.BOLD_ITALIC);
        } else if (bold) {
            // 粗体
            return Typeface.defaultFromStyle(Typeface.BOLD);
        } else if (italic) {
            // 斜体
            return Typeface.defaultFromStyle(Typeface.ITALIC);
        } else {
            // 常规
            return Typeface.defaultFromStyle(Typeface.NORMAL);
        }
    }

    /**
     * Accepted ellipsizeMode values; any other value maps to a null TruncateAt, meaning no
     * ellipsis.
     */
    private static final int ELLIPSIS_START = 1;
    private static final int ELLIPSIS_MIDDLE = 2;
    private static final int ELLIPSIS_END = 3;

    private TextUtils.TruncateAt toTruncateAt(int value) {
        switch (value) {
            case ELLIPSIS_START:
                return TextUtils.TruncateAt.START;
            case ELLIPSIS_MIDDLE:
                return TextUtils.TruncateAt.MIDDLE;
            case ELLIPSIS_END:
                return TextUtils.TruncateAt.END;
        }
        return null;
    }

    /**
     * Maps HorizontalAlign values to Layout.Alignment. NORMAL and OPPOSITE follow text direction,
     * so RTL swaps LEFT and RIGHT; unknown values become left in both directions.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN_MR1)
    protected Layout.Alignment toAlignment(int gravity) {
        if (getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            switch (gravity) {
                case 0:
                    return Layout.Alignment.ALIGN_OPPOSITE;
                case 1:
                    return Layout.Alignment.ALIGN_CENTER;
                case 2:
                    return Layout.Alignment.ALIGN_NORMAL;
            }
            return Layout.Alignment.ALIGN_OPPOSITE;
        }
        switch (gravity) {
            case 2:
                return Layout.Alignment.ALIGN_OPPOSITE;
            case 1:
                return Layout.Alignment.ALIGN_CENTER;
            case 0:
                return Layout.Alignment.ALIGN_NORMAL;
        }
        return Layout.Alignment.ALIGN_NORMAL;
    }

    /**
     * Builds a StaticLayout at the given width, clamped to at least 0. On first-pass builds it
     * also derives verticalSpacing, includePad and inner paddings from fixedLineHeight and
     * minHeight.
     */
    private Layout buildLayout(int widthMeasuredSpec, CharSequence text, boolean needDecideVerticalAlignMode) {
        int width = widthMeasuredSpec >= 0 ? widthMeasuredSpec : 0;
        boolean useFixedHeight = fixedLineHeight >= 0;
        float textBlockHeight = textSize;
        // Font line height from ascent to descent; it usually exceeds textSize, and that gap is
        // the non-text space.
        float fontLineHeight = mTextPaint.descent() - mTextPaint.ascent();
        boolean useDynamicVerticalSplit = minHeight >= fontLineHeight;
        // 默认内部上下间隙与设置的padding相等
        paddingTopInner = getPaddingTop();
        paddingBottomInner = getPaddingBottom();
        // 仅在首次构建时计算行间距与内部上下间隙
        if(needDecideVerticalAlignMode) {
            if (useFixedHeight && !useDynamicVerticalSplit) {
                verticalSpacing = fixedLineHeight - (fontLineHeight - textBlockHeight);
                if (verticalSpacing < 0) {
                    verticalSpacing = 0;
                }
                // 继续排除多余的间隙
                includePad = false;
            }
            // 计算上下补充高度
            if (useDynamicVerticalSplit) {
                // 实际字符高度和行高的差值
                float nonTextBlockSpace = fontLineHeight - textBlockHeight;

                float calculateMinHeight = minHeight;

                float verticalAdd = nonTextBlockSpace;
                float verticalMinus = 0;

                float spacePlus = (calculateMinHeight - fontLineHeight - verticalAdd + verticalMinus) / 2;
                int paddingTopInterval = (int) spacePlus;
                paddingTopInterval = Math.max(paddingTopInterval, 0);

                verticalAdd = 0;
                verticalMinus = nonTextBlockSpace;

                spacePlus = (calculateMinHeight - fontLineHeight - verticalAdd + verticalMinus) / 2;
                int paddingBottomInterval = (int) spacePlus;
                paddingBottomInterval = Math.max(paddingBottomInterval, 0);

                paddingTopInner = paddingTopInterval + getPaddingTop();
                paddingBottomInner = paddingBottomInterval + getPaddingBottom();
                // The extra space also goes into line spacing, plus the fixed height when one is
                // set.
                if (useFixedHeight) {
                    verticalSpacing = paddingTopInterval + paddingBottomInterval + fixedLineHeight;
                } else {
                    verticalSpacing = paddingTopInterval + paddingBottomInterval;
                }
                // 去掉默认的额外空间处理
                includePad = false;
            }
        }
        // A spacing multiplier of 1.0 leaves line height to verticalSpacing alone.
        StaticLayout staticLayout = new StaticLayout(text, mTextPaint, width,
                alignment, 1.0f, verticalSpacing, includePad);

        return staticLayout;
    }

    /**
     * In non-baseline modes it tags each styled node, line by line, with a span holding that
     * line's top and bottom offsets from the baseline. It sets image baseline offsets, then
     * rebuilds the layout only when the spans went onto a new copy.
     */
    private CharSequence applyLineSpans(CharSequence text, int measuredWidth) {
        boolean useBaselineMode = verticalAlignMode == VerticalAlign.BOTTOM;
        SpannableStringBuilder spannableStringBuilder = SpannableStringBuilder.valueOf(text);
        // Ellipsis is in use only when the text is shorter than mText in END mode; the ellipsis
        // characters are then excluded from node spans.
        boolean ellipsisUsed = spannableStringBuilder.length() < mText.length() &&
                ellipsize == TextUtils.TruncateAt.END;
        int lineIndex = 0;
        int textIndex = 0;
        int maxVisibleTextIndex = spannableStringBuilder.length() - (ellipsisUsed ?
                ellipsisText.length() : 0);
        for (int i = 0; i < richText.size(); i++) {
            // Line of the node's first character, used both for its spans and for image height.
            lineIndex = layout.getLineForOffset(textIndex);
            RichTextNode node = richText.get(i);
            if (node instanceof StyledTextNode && !useBaselineMode) {
                if(textIndex >= maxVisibleTextIndex) {
                    break;
                }
                int beginIndex = textIndex;
                int endIndex = Math.min(textIndex + node.getText().length(), maxVisibleTextIndex);
                int endLineIndex = layout.getLineForOffset(endIndex-1);
                for (int index = lineIndex; index <= endLineIndex; index++) {
                    // topOffset is negative (top above baseline) and bottomOffset positive.
                    int topOffset = layout.getLineTop(index) - layout.getLineBaseline(index);
                    int bottomOffset = layout.getLineBottom(index) - layout.getLineBaseline(index);
                    int st = Math.max(beginIndex, layout.getLineStart(index));
                    int end = Math.min(endIndex, layout.getLineEnd(index) + 1);
                    Object span = verticalAlignMode == VerticalAlign.CENTER ?
                        new MiddleLineSpan(topOffset, bottomOffset) : new
                            BaselineLineSpan(topOffset, bottomOffset);
                    spannableStringBuilder.setSpan(span, st, end,
                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                }
            }
            if (node instanceof ImageNode) {
                ImageNode imageNode = (ImageNode) node;
                int lineHeight = layout.getLineBottom(lineIndex) - layout.getLineTop(lineIndex);
                int realignOffset = 0;
                if(verticalAlignMode == VerticalAlign.CENTER) {
                    realignOffset = lineHeight - imageNode.getHeight() >> 1;
                }
                if(verticalAlignMode == VerticalAlign.TOP) {
                    realignOffset = lineHeight - imageNode.getHeight();
                }
                if(verticalAlignMode == VerticalAlign.BOTTOM) {
                    // Bottom alignment offsets images by the layout's spacingAdd, again negated
                    // below.
                    realignOffset = (int)layout.getSpacingAdd();
                }
                realignOffset = -realignOffset;
                imageNode.setBaselineOffset(realignOffset);
            }
            textIndex += node.getText().length();
        }
        // 对省略号部分进行处理
        if (ellipsisUsed && !useBaselineMode) {
            int ellipsisLine = layout.getLineCount() - 1;
            int topOffset = layout.getLineTop(ellipsisLine)
                    - layout.getLineBaseline(ellipsisLine);
            int bottomOffset = layout.getLineBottom(ellipsisLine)
                    - layout.getLineBaseline(ellipsisLine);
            Object span = verticalAlignMode == VerticalAlign.CENTER ?
                new MiddleLineSpan(topOffset, bottomOffset) : new
                    BaselineLineSpan(topOffset, bottomOffset);
            spannableStringBuilder.setSpan(span, Math.max(spannableStringBuilder.length() -
                    ellipsisText.length() - 1, 0), spannableStringBuilder.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        // valueOf made a copy here, so the layout is rebuilt on the spanned copy, keeping
        // first-pass spacing; otherwise spans went onto the object the layout already holds.
        if(!(text instanceof SpannableStringBuilder)) {
            layout = buildLayout(measuredWidth - getPaddingLeft()
                    - getPaddingRight() - mBorderWidth * 2, spannableStringBuilder, false);
            // 重新组装layout后，返回带有行样式的字符串
            return spannableStringBuilder;
        }
        return null;
    }

    /**
     * Centers text vertically only under an EXACTLY height with spare room; e.g. height 100, inner
     * 4+4, border 1 gives 90, and text 60 gives 15.
     */
    private float computeTranslateY(int height, int specMode) {
        float translateY = 0f;
        int textHeight = 0;
        if (layout != null) {
            textHeight = layout.getHeight();
        }
        int exactHeight = height - paddingTopInner - paddingBottomInner - mBorderWidth * 2;
        if (textHeight > 0 && exactHeight > 0 && textHeight < exactHeight && specMode ==
                View.MeasureSpec.EXACTLY) {
            translateY = (exactHeight - textHeight) >> 1;
        }
        return translateY;
    }

    /**
     * A rounded rectangle drawn with the outer bgPaint, which prepareTextPaint creates; draw
     * overwrites that paint's color, style and stroke each call.
     */
    public class BackgroundRect {
        private RectF mBounds;
        private int mColor;
        private float radiusX;
        private float radiusY;
        private Paint.Style style;
        private float strokeWidth;

        BackgroundRect(RectF bounds, int color, float radiusX, float radiusY, Paint.Style style,
                       float strokeWidth) {
            this.mColor = color;
            this.mBounds = bounds;
            this.radiusX = radiusX;
            this.radiusY = radiusY;
            this.style = style;
            this.strokeWidth = strokeWidth;
        }

        public void draw(Canvas canvas) {
            bgPaint.setColor(mColor);
            bgPaint.setStyle(style);
            bgPaint.setStrokeWidth(strokeWidth);
            canvas.drawRoundRect(mBounds, radiusX, radiusY, bgPaint);
        }

    }

    public class SpanMode {
        public static final int MODE_DEFAULT = 0;
        public static final int MODE_FIRST = 1;
        public static final int MODE_SECOND = 2;
        public static final int MODE_THIRD = 3;
    }

    /**
     * Pre-truncation line count from the last measure that built a layout; 0 before that.
     */
    public int getLineCount() {
        return lineCount;
    }

}
