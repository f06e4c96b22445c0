/*
 * Turns a container node's visible span children into one rich text layout, measures that layout
 * itself, and hands it to a native rich text view. Attribute values arrive through typed setter
 * callbacks keyed by long ids and are only stored in fields. Before measuring, font sizes are
 * scaled. onMeasure then calls applyToRenderer, which copies every stored field into a
 * RichTextLayout and builds its RichText from the children, and onRenderView gives that same
 * renderer to the view. Event binding merges link-click with tap, and long-press data with
 * long-tap, into one listener, depending on which bindings happened first.
 */
package com.taobao.android.dinamicx.widget.richtext;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.alibaba.fastjson.JSONArray;
import com.taobao.android.dinamicx.DXEnvironment;
import com.taobao.android.dinamicx.DXFontScaleTool;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.config.DinamicXConfig;
import com.taobao.android.dinamicx.view.richtext.DXNativeRichText;
import com.taobao.android.dinamicx.view.richtext.RichTextLayout;
import com.taobao.android.dinamicx.view.richtext.node.ImageNode;
import com.taobao.android.dinamicx.view.richtext.node.RichText;
import com.taobao.android.dinamicx.view.richtext.node.StyledTextNode;
import com.taobao.android.dinamicx.widget.DXContainerWidgetNode;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.util.ArrayList;
import java.util.List;

import unnamed.DensityUtils;
import unnamed.LinkEventData;
import unnamed.LongPressEventData;
import unnamed.TouchEventData;

/**
 * Container node whose children are text spans and image spans; it has no child views of its own,
 * since everything is drawn by one renderer.
 */
public class DXRichTextWidgetNode extends DXContainerWidgetNode {
    /**
     * Shared by every instance and filled in lazily by the first constructor that finds an
     * application context: 12 dp in pixels, so a density of 3 gives 36. It stays 0 while no
     * context exists, and then applyToRenderer's textSize > 0 check leaves the renderer's own size
     * in place.
     */
    public static int defaultTextSize = 0;
    /**
     * Only seeds currentMaxLines, which applyToRenderer recomputes from the expanded state on
     * every measure.
     */
    public static int defaultMaxLines = 1;
    public static final int MODE_THREE = 3;
    public static final int OVERFLOW_VISIBLE = 0;
    public static final int OVERFLOW_ELLIPSIS = 1;
    public static final int OVERFLOW_CLIP = 2;

    public static final int ALIGN_NONE = 0;
    public static final int ALIGN_START = 1;
    public static final int ALIGN_CENTER = 2;
    public static final int ALIGN_END = 3;
    public static final int ALIGN_STRETCH = 4;

    public static final int WORD_BREAK_NONE = 0;
    public static final int WORD_BREAK_WORD = 1;
    public static final int WORD_BREAK_ALL = 2;
    public static final int WORD_BREAK_KEEP = 3;

    public static final int GRAVITY_START = 0;
    public static final int GRAVITY_CENTER = 1;
    public static final int GRAVITY_END = 2;

    public static final int LINE_BREAK_NONE = 0;
    public static final int LINE_BREAK_WORD = 1;
    public static final int LINE_BREAK_ALL = 2;

    /**
     * Attribute ids compared against in the set and default callbacks; one id keys both a field's
     * setter branch and its default value.
     */
    public static final long PROP_UNUSED_A = -3256835378505648333L;
    public static final long PROP_SCALE_WITH_DENSITY = 4822617398935994384L;
    public static final long PROP_BASELINE = 1445754069157927243L;
    public static final long PROP_BASELINE_DEFAULT = -7904255114002670305L;
    public static final long PROP_LINE_SPACING = 4761283217210504855L;
    public static final long PROP_TEXT = 34149272427L;
    public static final long PROP_BOLD = 9423384817756195L;
    public static final long PROP_ITALIC = 3527554185889034042L;
    public static final long PROP_MAX_LINES = 1650157837879951391L;
    public static final long PROP_MIN_WIDTH = 6086495633913771275L;
    public static final long PROP_MIN_HEIGHT = -2369181291898902408L;
    public static final long PROP_LINK = 35873943762L;
    public static final long PROP_MAX_HEIGHT = -2628143228636041048L;
    public static final long PROP_UNUSED_W = 4685059187929305417L;
    public static final long PROP_MAX_WIDTH = 4685059378591825230L;
    public static final long PROP_LINK_CLICK = 9859228430928305L;
    public static final long PROP_LONG_PRESS = 5176476879387311985L;
    public static final long PROP_LONG_PRESS_DATA = 19050239308914L;
    public static final long PROP_INDENT = -7272671779511765872L;
    public static final long PROP_PADDING = -946588628814454279L;
    public static final long PROP_PARAGRAPH_SPACING = -946376925464026374L;
    public static final long PROP_LINE_BREAK = -5920401438808043356L;
    public static final long PROP_WORD_BREAK = -5902081368050436426L;
    public static final long PROP_TEXT_COLOR = 5737767606580872653L;
    public static final long PROP_GRAVITY = -1564827143683948874L;
    public static final long PROP_TEXT_SIZE = 6751005219504497256L;
    public static final long PROP_TRUNCATE_LENGTH = 2436253123551448787L;
    public static final long PROP_OVERFLOW_MODE = 2437398193491227877L;
    public static final long PROP_LETTER_SPACING = 7645877425838446932L;
    public static final long PROP_EXPANDED_MAX_LINES = 8720999726396813958L;
    public static final long PROP_EXPANDED = 2355535793353806417L;
    public static final long PROP_COLLAPSED_MAX_LINES = 5091055928078111125L;

    /**
     * Opaque black in ARGB, used both as the field's start value and as the text color attribute's
     * default.
     */
    public static final int DEFAULT_TEXT_COLOR = 0xff000000;
    public static final CharSequence ELLIPSIS = "\u2026";

    private int baseline = 0;

    private double lineSpacing;

    private String text;

    private boolean bold;

    private boolean italic;

    private int maxLines = 0;

    /**
     * -1 matches the value that getDefaultValueForDoubleAttr returns for this attribute.
     */
    private double minWidth = -1;

    private double minHeight = -1;

    private String link;
    /**
     * Integer.MAX_VALUE means no limit until the attribute sets one.
     */
    private int maxHeight = Integer.MAX_VALUE;
    private int maxWidth = Integer.MAX_VALUE;
    private String longPressData;
    private int indent;

    private JSONArray padding;

    private double paragraphSpacing;

    private int lineBreakMode;

    private int wordBreakMode = 0;
    /**
     * Boxed so that null can skip the color step in applyToRenderer; it starts as opaque black.
     */
    private Integer textColor = DEFAULT_TEXT_COLOR;
    private int textGravity = 0;
    private int textSize;
    /**
     * Nullable; it is passed to the renderer as is, including null.
     */
    private Integer truncateLength;
    private int overflowMode = 0;
    private double letterSpacing;
    /**
     * Created on the first measure and reused afterwards; onRenderView passes this same instance
     * to the view. While it is null, getRenderedLineCount returns 0.
     */
    private RichTextLayout renderer;

    /**
     * These flags record which bindings already ran. setOnClickListener and setOnLongClickListener
     * replace any earlier listener, so a later binding must install a listener that serves both
     * handlers.
     */
    private boolean hasLinkClick;
    private boolean hasLongPressData;
    /**
     * Line limit actually applied: expandedMaxLines or collapsedMaxLines, with any value of 0 or
     * less turned into Integer.MAX_VALUE.
     */
    private int currentMaxLines;

    private boolean expanded;
    private boolean hasTapListener;
    private boolean hasLongTapListener;
    private int expandedMaxLines;
    private int collapsedMaxLines;
    /**
     * When true, onBeforeMeasure scales span sizes and this node's textSize by the font scale.
     */
    private boolean scaleWithDensity = true;

    public DXRichTextWidgetNode() {
        // The static default is computed at most once, and only after an application context
        // exists.
        if (defaultTextSize == 0 && null != DXEnvironment.getApplicationContext()) {
            defaultTextSize = DensityUtils.dip2px(DXEnvironment.getApplicationContext(), 12f);
        }
        textSize = defaultTextSize;
        // -1 here differs from the attribute default of 0 that getDefaultValueForIntAttr reports
        // for max lines.
        this.maxLines = -1;
        this.textGravity = 0;
        this.currentMaxLines = defaultMaxLines;
    }

    @Override
    public DXWidgetNode build(Object o) {
        return new DXRichTextWidgetNode();
    }

    @Override
    public void onClone(DXWidgetNode node, boolean isCreate) {
        // Copies only from another rich text node; for any other type nothing is copied, not even
        // the base fields. The renderer and the event flags are not copied, so a clone builds its
        // own renderer on its first measure. padding and textColor are copied as references.
        if (node != null && node instanceof DXRichTextWidgetNode) {
            super.onClone(node, isCreate);
            DXRichTextWidgetNode src = (DXRichTextWidgetNode) node;
            baseline = src.baseline;
            lineSpacing = src.lineSpacing;
            text = src.text;
            bold = src.bold;
            italic = src.italic;
            maxLines = src.maxLines;
            minWidth = src.minWidth;
            minHeight = src.minHeight;
            link = src.link;
            maxHeight = src.maxHeight;
            currentMaxLines = src.currentMaxLines;
            maxWidth = src.maxWidth;
            longPressData = src.longPressData;
            indent = src.indent;
            padding = src.padding;
            paragraphSpacing = src.paragraphSpacing;
            lineBreakMode = src.lineBreakMode;
            wordBreakMode = src.wordBreakMode;
            textColor = src.textColor;
            textGravity = src.textGravity;
            textSize = src.textSize;
            truncateLength = src.truncateLength;
            overflowMode = src.overflowMode;
            letterSpacing = src.letterSpacing;
            expanded = src.expanded;
            expandedMaxLines = src.expandedMaxLines;
            collapsedMaxLines = src.collapsedMaxLines;
            scaleWithDensity = src.scaleWithDensity;
        }
    }

    @Override
    protected View onCreateView(Context context) {
        // Every rich text node draws through a DXNativeRichText; onRenderView ignores views of any
        // other type.
        return new DXNativeRichText(context);
    }

    @Override
    protected void onRenderView(Context context, View view) {
        if (!(view instanceof DXNativeRichText)) {
            return;
        }

        DXNativeRichText richText = (DXNativeRichText) view;

        // Passes the renderer prepared by applyToRenderer. If no measure has run yet, the field is
        // still null and null is passed.
        richText.setRichTextRender(renderer);
    }

    @Override
    protected void onBindEvent(Context context, View view, long eventId) {
        // A link-click binding counts only when a link is set; with an empty link the id matches
        // no branch and falls through to super.onBindEvent.
        if (eventId == PROP_LINK_CLICK && !TextUtils.isEmpty(link)) {
            hasLinkClick = true;
            // If a tap binding came first, the combined listener dispatches the link event and
            // then the tap event; otherwise only the link event is sent.
            if (hasTapListener) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchLinkClick();
                        DXRichTextWidgetNode.this.onTap();
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchLinkClick();
                    }
                });
            }
        } else if (eventId == PROP_LONG_PRESS && !TextUtils.isEmpty(longPressData)) {
            // Binding the long-press data installs a long-press-only listener, or the combined one
            // if the long-tap binding came first; otherwise the long-tap branch below installs the
            // combined listener when it arrives.
            hasLongPressData = true;
            if (hasLongTapListener) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DXRichTextWidgetNode.this.onLongPress();
                        DXRichTextWidgetNode.this.onLongTap();
                        // Returning true consumes the long click, so the framework does not also
                        // fire a click after it.
                        return true;
                    }
                });
            } else {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DXRichTextWidgetNode.this.onLongPress();
                        return true;
                    }
                });
            }
        } else if (eventId == 18903999933159L) {
            hasTapListener = true;
            if (!hasLinkClick) {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        DXRichTextWidgetNode.this.onTap();
                    }
                });
            } else {
                view.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        dispatchLinkClick();
                        DXRichTextWidgetNode.this.onTap();
                    }
                });
            }
        } else if (eventId == -6544685697300501093L) {
            // Long-tap binding, mirroring the tap branch: it installs a long-tap-only listener
            // unless long-press data was bound earlier.
            hasLongTapListener = true;
            if (!hasLongPressData) {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DXRichTextWidgetNode.this.onLongTap();
                        return true;
                    }
                });
            } else {
                view.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        DXRichTextWidgetNode.this.onLongPress();
                        DXRichTextWidgetNode.this.onLongTap();
                        return true;
                    }
                });
            }

        } else {
            super.onBindEvent(context, view, eventId);
        }
    }

    @Override
    public void onBeforeMeasure() {
        DXRuntimeContext context = getDXRuntimeContext();
        List<DXWidgetNode> list = getChildren();

        for (int i = 0; i < list.size(); i++) {
            DXWidgetNode childNode = list.get(i);
            if (childNode.getVisibility() == 2) {
                continue;
            }
            if (childNode instanceof DXRichTextSpanWidgetNode) {
                DXRichTextSpanWidgetNode richTextSpanWidgetNode = ((DXRichTextSpanWidgetNode) childNode);
                if (scaleWithDensity && richTextSpanWidgetNode.isFontScaleEnabled()) {
                    // A span size of 0 or less is left alone, so an unset size is not scaled.
                    if (richTextSpanWidgetNode.getTextSize() > 0) {
                        richTextSpanWidgetNode.setTextSize((int) DXFontScaleTool.scaleFontSize(context, richTextSpanWidgetNode.getTextSize()));
                    }
                }
                // The span is told whether scaling applied, even when its size was 0 and nothing
                // changed.
                richTextSpanWidgetNode.setFontScaleApplied(scaleWithDensity && richTextSpanWidgetNode.isFontScaleEnabled());
            }
        }

        // Unlike span scaling, this node's own size also needs a runtime context whose engine
        // config supports font scaling.
        if (scaleWithDensity && context != null && context.getEngineContext().getConfig().isFontScaleSupported()) {
            textSize = (int) DXFontScaleTool.scaleFontSize(context, textSize);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Must run first: it creates the renderer and loads the current fields and children into
        // it, and without it renderer would still be null on the first measure.
        applyToRenderer();

        RichTextLayout.MeasuredSize measuredSize = renderer.measure(widthMeasureSpec, heightMeasureSpec);
        // A null result from the renderer falls back to the base class measurement.
        if (measuredSize == null) {
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        } else {
            setMeasuredDimension(measuredSize.getWidth(), measuredSize.getHeight());
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    @Override
    protected void onSetListAttribute(long fieldId, JSONArray value) {
        if (fieldId == PROP_PADDING) {
            // Only entries 0 and 1 of this list are read, in applyToRenderer.
            this.padding = value;
        } else {
            super.onSetListAttribute(fieldId, value);
        }
    }

    @Override
    protected void onSetStringAttribute(long field, String value) {
        if (field == PROP_TEXT) {
            this.text = value;
        } else if (field == PROP_LINK) {
            this.link = value;
        } else if (field == PROP_LONG_PRESS_DATA) {
            this.longPressData = value;
        } else {
            super.onSetStringAttribute(field, value);
        }
    }

    @Override
    protected void onSetDoubleAttribute(long field, double value) {
        if (field == PROP_LINE_SPACING) {
            this.lineSpacing = value;
        } else if (field == PROP_MIN_WIDTH) {
            this.minWidth = value;
        } else if (field == PROP_MIN_HEIGHT) {
            this.minHeight = value;
        } else if (field == PROP_PARAGRAPH_SPACING) {
            this.paragraphSpacing = value;
        } else if (field == PROP_LETTER_SPACING) {
            this.letterSpacing = value;
        } else {
            super.onSetDoubleAttribute(field, value);
        }
    }

    @Override
    public void onSetIntAttribute(long field, int value) {
        if (field == PROP_BASELINE) {
            this.baseline = value;
        } else if (field == PROP_EXPANDED_MAX_LINES) {
            this.expandedMaxLines = value;
        } else if (field == PROP_EXPANDED) {
            // Boolean attributes arrive as ints, and any nonzero value means true.
            this.expanded = value != 0;
        } else if (field == PROP_COLLAPSED_MAX_LINES) {
            this.collapsedMaxLines = value;
        } else if (field == PROP_BOLD) {
            this.bold = value != 0;
        } else if (field == PROP_ITALIC) {
            this.italic = value != 0;
        } else if (field == PROP_MAX_LINES) {
            this.maxLines = value;
        } else if (field == PROP_MAX_HEIGHT) {
            this.maxHeight = value;
        } else if (field == PROP_MAX_WIDTH) {
            this.maxWidth = value;
        } else if (field == PROP_INDENT) {
            this.indent = value;
        } else if (field == PROP_LINE_BREAK) {
            this.lineBreakMode = value;
        } else if (field == PROP_WORD_BREAK) {
            this.wordBreakMode = value;
        } else if (field == PROP_TEXT_COLOR) {
            this.textColor = value;
        } else if (field == PROP_GRAVITY) {
            this.textGravity = value;
        } else if (field == PROP_TEXT_SIZE) {
            // Stored as given; onBeforeMeasure may scale it again before the renderer receives it.
            this.textSize = value;
        } else if (field == PROP_TRUNCATE_LENGTH) {
            this.truncateLength = value;
        } else if (field == PROP_OVERFLOW_MODE) {
            this.overflowMode = value;
        } else if (field == PROP_SCALE_WITH_DENSITY) {
            this.scaleWithDensity = value != 0;
        } else {
            super.onSetIntAttribute(field, value);
        }
    }

    @Override
    public double getDefaultValueForDoubleAttr(long eventid) {
        // Both defaults of -1 match the field initializers for minWidth and minHeight.
        if (eventid == PROP_MIN_WIDTH) {
            return -1;
        }
        if (eventid == PROP_MIN_HEIGHT) {
            return -1;
        }
        return super.getDefaultValueForDoubleAttr(eventid);
    }

    @Override
    public int getDefaultValueForIntAttr(long key) {
        if (key == PROP_BASELINE) {
            return 0;
        } else if (key == PROP_BASELINE_DEFAULT) {
            return 0;
        } else if (key == PROP_MAX_LINES) {
            return 0;
        } else if (key == PROP_WORD_BREAK) {
            return 0;
        } else if (key == PROP_OVERFLOW_MODE) {
            return 0;
        } else if (key == PROP_TEXT_COLOR) {
            return DEFAULT_TEXT_COLOR;
        } else if (key == PROP_SCALE_WITH_DENSITY) {
            // 1 means scaleWithDensity is on by default, matching the field initializer.
            return 1;
        } else if (key == PROP_TEXT_SIZE) {
            // Can be 0 if no application context existed when the first node was constructed.
            return defaultTextSize;
        }
        return super.getDefaultValueForIntAttr(key);
    }

    /**
     * Apply the all the display properties to the renderer.
     * After this invoked, renderer can directly measure/layout/draw to produce the final result.
     */
    private void applyToRenderer() {
        // Kept across measures so that the view and getRenderedLineCount keep seeing the same
        // instance.
        if (renderer == null) {
            renderer = new RichTextLayout();
        }
        // For example, collapsed with collapsedMaxLines 2 gives 2, while expanded with
        // expandedMaxLines 0 gives Integer.MAX_VALUE, which means no line limit.
        currentMaxLines = expanded ? expandedMaxLines : collapsedMaxLines;
        if (currentMaxLines <= 0) {
            currentMaxLines = Integer.MAX_VALUE;
        }

        renderer.setBorderColor(getBorderColor());
        // A negative border width is clamped to 0 before it reaches the renderer.
        renderer.setBorderWidth(Math.max(getBorderWidth(), 0));
        // Needs a runtime context attached by this point; there is no null check here.
        renderer.setContext(getDXRuntimeContext().getContext());
        renderer.setCornerRadius(getCornerRadius());
        renderer.setLeadingMargin((int) lineSpacing);
        // The text attribute reaches the renderer only while the "richtext" feature is enabled;
        // otherwise null is passed.
        renderer.setFontPath(DinamicXConfig.isFeatureEnabled("richtext") ? text : null);
        renderer.setBold(bold);
        renderer.setItalic(italic);
        renderer.setLayoutDirection(getDirection());
        renderer.setLetterSpacing((float) letterSpacing);
        // Receives the stored maxLines field. buildRichText may set that field to 3, and the value
        // then carries into later calls.
        renderer.setEllipsizeMode(maxLines);
        renderer.setMaxLines(currentMaxLines);
        renderer.setMaxWidth(maxWidth);
        renderer.setMaxHeight(maxHeight);
        renderer.setUnderlineColor(truncateLength);

        // The mapped overflow mode goes to setUnderlineFlag, while the raw lineBreakMode field
        // goes to setExtraFlag without mapping.
        int lineBreakMode = mapOverflowMode();
        renderer.setUnderlineFlag(lineBreakMode);
        renderer.setExtraFlag(this.lineBreakMode);

        int wordBreakMode = mapWordBreakMode();
        renderer.setStrikeFlag(wordBreakMode);

        int ellipsizeMode = mapGravity();
        // Padding comes from the base node's padding, not from the padding list attribute.
        renderer.setPaddingLeft(getPaddingLeft());
        renderer.setPaddingRight(getPaddingRight());
        renderer.setPaddingBottom(getPaddingBottom());
        renderer.setPaddingTop(getPaddingTop());
        renderer.setTextGravity(ellipsizeMode);

        int verticalAlignMode = mapBaseline();
        renderer.setVerticalAlignMode(verticalAlignMode);

        renderer.setMinHeight((float) minWidth);
        renderer.setFixedLineHeight((float) minHeight);

        // A size of 0 or less, for example an unset default, leaves the renderer's current size
        // untouched.
        if (textSize > 0)
            renderer.setTextSize(textSize);
        if (textColor != null)
            renderer.setTextColor(resolveColor("textColor", 0, textColor));

        // Entry 0 feeds setShadowDx and entry 1 feeds setShadowDy. A one-element list sets only
        // the first, and any further entries are ignored.
        if (padding != null) {
            if (padding.size() >= 1)
                renderer.setShadowDx(padding.getFloat(0));
            if (padding.size() >= 2)
                renderer.setShadowDy(padding.getFloat(1));
        }
        renderer.setShadowRadius((float) paragraphSpacing);
        renderer.setShadowColor(indent);

        // Runs last because building the RichText can override the ellipsis text and the ellipsize
        // mode set above.
        renderer.setRichText(buildRichText());
    }

    /**
     * Walks the children in order and skips those whose visibility is 2. A text span marked
     * truncated becomes the ellipsis text instead of content while collapsed; other text spans and
     * image spans are collected for display. Returns null when nothing was collected, for example
     * when the only span is a truncated one, and in that case the default ellipsis text is not
     * set.
     */
    private RichText buildRichText() {
        StringBuilder forTruncate = new StringBuilder();
        List rendered = new ArrayList<>();
        List<DXWidgetNode> children = getChildren();
        for (int i = 0; i < children.size(); i++) {
            DXWidgetNode childNode = children.get(i);
            if (childNode.getVisibility() == 2) {
                continue;
            }
            if (childNode instanceof DXRichTextSpanWidgetNode) {
                DXRichTextSpanWidgetNode span = ((DXRichTextSpanWidgetNode) childNode);
                StyledTextNode uiText = span.buildTextNode();
                if (uiText != null) {
                    if (span.isTruncated()) {
                        // While expanded, a truncated span is neither rendered nor used as
                        // ellipsis text; its text is still appended to forTruncate.
                        if (expanded) {
                            // no need to ellipsize
                        } else {
                            RichText ell = new RichText();
                            ell.add(uiText);
                            renderer.setEllipsisText(ell.renderText());
                            // Overwrites the maxLines field itself, so later applyToRenderer calls
                            // also pass 3 to setEllipsizeMode, even after expanding.
                            maxLines = 3;
                            renderer.setEllipsizeMode(3);
                        }
                    } else {
                        rendered.add(uiText);
                    }
                    // Text of every built text span is collected, including truncated ones, to
                    // serve as the default ellipsis text.
                    forTruncate.append(uiText.getText());
                }
            } else if (childNode instanceof DXImageSpanWidgetNode) {
                ImageNode imageNode = ((DXImageSpanWidgetNode) childNode).createImageNode(true);
                if (imageNode != null) {
                    rendered.add(imageNode);
                }
            }
        }
        if (rendered.isEmpty()) {
            return null;
        }
        RichText richText = new RichText();
        richText.addAll(rendered);
        // The fallback text is set only when the base node has no ellipsis text prepared yet.
        if (prepareDefaultEllipsisText() == null) {
            setDefaultEllipsisText(forTruncate.toString());
        }
        return richText;
    }

    /**
     * Baselines 0, 1 and 2 pass through unchanged; any other value, for example 5, becomes 0.
     */
    private int mapBaseline() {
        if (baseline == 0) {
            return 0;
        } else if (baseline == 2) {
            return 2;
        } else if (baseline == 1) {
            return 1;
        } else {
            return 0;
        }
    }

    /**
     * Overflow modes 1, 2 and 3 pass through unchanged; 0 and any value outside that range become
     * 0.
     */
    private int mapOverflowMode() {
        if (this.overflowMode == OVERFLOW_ELLIPSIS) {
            return 1;
        } else if (this.overflowMode == MODE_THREE) {
            return 3;
        } else if (this.overflowMode == OVERFLOW_CLIP) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Word break modes 1, 2 and 3 pass through unchanged; any other value becomes 0.
     */
    private int mapWordBreakMode() {
        if (this.wordBreakMode == WORD_BREAK_WORD) {
            return 1;
        } else if (this.wordBreakMode == WORD_BREAK_KEEP) {
            return 3;
        } else if (this.wordBreakMode == WORD_BREAK_ALL) {
            return 2;
        } else {
            return 0;
        }
    }

    /**
     * Gravity 1 maps to 1 and 2 maps to 2; 0 and any unknown value map to 0.
     */
    private int mapGravity() {
        if (this.textGravity == GRAVITY_CENTER) {
            return 1;
        } else if (this.textGravity == GRAVITY_END) {
            return 2;
        } else {
            return 0;
        }
    }

    private void onTap() {
        // Posts the same event id that onBindEvent matches for the tap binding.
        postEvent(new TouchEventData(18903999933159L));
    }

    private void dispatchLinkClick() {
        LinkEventData linkClickEvent = new LinkEventData(PROP_LINK_CLICK);
        // The link is read when the click happens, so an attribute change after binding is
        // reflected in the event.
        linkClickEvent.setLink(link);
        postEvent(linkClickEvent);
    }

    private void onLongTap() {
        postEvent(new TouchEventData(-6544685697300501093L));
    }

    private void onLongPress() {
        LongPressEventData longPressEvent = new LongPressEventData(PROP_LONG_PRESS);
        // Like the link, longPressData is read when the long press happens rather than when the
        // listener is bound.
        longPressEvent.setData(longPressData);
        postEvent(longPressEvent);
    }

    public int getBaseline() {
        return baseline;
    }

    public void setBaseline(int baseline) {
        this.baseline = baseline;
    }

    public double getLineSpacing() {
        return lineSpacing;
    }

    public void setLineSpacing(double lineSpacing) {
        this.lineSpacing = lineSpacing;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public boolean isBold() {
        return bold;
    }

    public void setBold(boolean bold) {
        this.bold = bold;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public int getMaxLines() {
        return maxLines;
    }

    /**
     * This value reaches the renderer through setEllipsizeMode, not setMaxLines; the line limit
     * comes from the expanded and collapsed counts.
     */
    public void setMaxLines(int maxLines) {
        this.maxLines = maxLines;
    }

    public double getMinWidth() {
        return minWidth;
    }

    public void setMinWidth(double minWidth) {
        this.minWidth = minWidth;
    }

    public double getMinHeight() {
        return minHeight;
    }

    public void setMinHeight(double minHeight) {
        this.minHeight = minHeight;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }

    public int getMaxHeight() {
        return maxHeight;
    }

    public void setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    public int getMaxWidth() {
        return maxWidth;
    }

    public void setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
    }

    public String getLongPressData() {
        return longPressData;
    }

    public void setLongPressData(String longPressData) {
        this.longPressData = longPressData;
    }

    public int getIndent() {
        return indent;
    }

    public void setIndent(int indent) {
        this.indent = indent;
    }

    public JSONArray getPadding() {
        return padding;
    }

    public void setPadding(JSONArray padding) {
        this.padding = padding;
    }

    public double getParagraphSpacing() {
        return paragraphSpacing;
    }

    public void setParagraphSpacing(double paragraphSpacing) {
        this.paragraphSpacing = paragraphSpacing;
    }

    public int getLineBreakMode() {
        return lineBreakMode;
    }

    public void setLineBreakMode(int lineBreakMode) {
        this.lineBreakMode = lineBreakMode;
    }

    public int getWordBreakMode() {
        return wordBreakMode;
    }

    public void setWordBreakMode(int wordBreakMode) {
        this.wordBreakMode = wordBreakMode;
    }

    public Integer getTextColor() {
        return textColor;
    }

    public void setTextColor(Integer textColor) {
        this.textColor = textColor;
    }

    public int getTextGravity() {
        return textGravity;
    }

    public void setTextGravity(int textGravity) {
        this.textGravity = textGravity;
    }

    public int getTextSize() {
        return textSize;
    }

    /**
     * Takes effect on the next measure, after onBeforeMeasure may scale it.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public Integer getTruncateLength() {
        return truncateLength;
    }

    public void setTruncateLength(Integer truncateLength) {
        this.truncateLength = truncateLength;
    }

    public int getOverflowMode() {
        return overflowMode;
    }

    public void setOverflowMode(int overflowMode) {
        this.overflowMode = overflowMode;
    }

    public double getLetterSpacing() {
        return letterSpacing;
    }

    public void setLetterSpacing(double letterSpacing) {
        this.letterSpacing = letterSpacing;
    }

    public RichTextLayout getRichTextRender() {
        return renderer;
    }

    /**
     * Replacing the renderer here means applyToRenderer writes into the new instance on the next
     * measure.
     */
    public void setRichTextRender(RichTextLayout renderer) {
        this.renderer = renderer;
    }

    public int getRenderedLineCount() {
        // Returns 0 until the first measure creates the renderer.
        if (renderer == null) {
            return 0;
        }
        return renderer.getLineCount();
    }

    /**
     * Set the collapsed/expanded state of rich text.
     *
     * @param expanded expand or not
     * @return succeeded or not
     */
    public boolean setExpanded(boolean expanded) {
        // Changing state is refused when both line counts are equal, and collapsing is refused
        // when the rendered line count already equals the collapsed count. With collapsed 2,
        // expanded 5 and 2 lines rendered, setExpanded(false) returns false and leaves the state
        // unchanged, while setExpanded(true) returns true. Only the flag changes; the layout
        // follows on the next measure.
        boolean enbale = collapsedMaxLines != expandedMaxLines;
        if (!expanded && collapsedMaxLines == getRenderedLineCount()) {
            enbale = false;
        }
        if (enbale) {
            this.expanded = expanded;
        }
        return enbale;
    }

    public boolean isExpanded() {
        return this.expanded;
    }

    public int getExpandedMaxLines() {
        return expandedMaxLines;
    }

    public void setExpandedMaxLines(int expandedMaxLines) {
        this.expandedMaxLines = expandedMaxLines;
    }

    public int getCollapsedMaxLines() {
        return collapsedMaxLines;
    }

    public void setCollapsedMaxLines(int collapsedMaxLines) {
        this.collapsedMaxLines = collapsedMaxLines;
    }

    @Override
    public boolean hasCustomMeasure() {
        return true;
    }

    /**
     * Creates a fresh node with default field values, the same way the node's own build method
     * does.
     */
    public static class Builder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object o) {
            return new DXRichTextWidgetNode();
        }
    }
}
