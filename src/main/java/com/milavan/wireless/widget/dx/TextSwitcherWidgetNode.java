/*
 * Shows a list of titles one at a time in a TextSwitcher, sliding each new line up from below with
 * a fade, and opens the matching link when tapped. The attribute setters (b, d and the JSONArray
 * a) store the item array, the JSON keys for title and link, the color, the ellipsize mode and the
 * switch interval. The a(DXWidgetNode, boolean) override copies these from another node of this
 * class. d(Context) builds the switcher with its animations and TextView factory. The bind
 * override rebuilds titles and links from the array, shows the first title and starts a
 * main-thread Handler that advances a TextRotator every interval. A static handler field and
 * per-view attach listeners leave only the most recent bind rotating.
 */
package com.milavan.wireless.widget.dx;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.core.R;
import com.milavan.wireless.widget.view.OpenSansFontHelper;
import com.taobao.android.dinamicx.widget.DXWidgetNode;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

/**
 * 轮播文字控件
 */
public class TextSwitcherWidgetNode extends DXWidgetNode {

    public static final long ellipsizeId = 1650157837879951391L;

    public static final long isBoldId = 9423384817756195L;
    public static final long intervalId = 665407185429534629L;
    public static final long NODE_TYPE_ID = -3899023919951672024L;
    public static final long itemsId = 5018756505451327688L;
    public static final long titleKeyId = 8352199549893629325L;
    public static final long linkKeyId = 3111219412580692474L;
    public static final long textColorId = 5737767606580872653L;
    public static final long textSizeId = 6751005219504497256L;
    private String isBold;
    private int textSize;
    private String ellipsize;

    private int textColor;

    private JSONArray items;
    private String titleKey;
    private String linkKey;

    /**
     * Filled by loadItems in item order. titles is also the list the TextRotator reads, not a
     * copy, so clearing it on a later bind changes what an older rotator sees.
     */
    List<String> titles = new ArrayList<>();
    List<String> links = new ArrayList<>();

    /**
     * Milliseconds between switches: 5000 unless the interval integer attribute sets it.
     */
    private int switchIntervalMs = 5000;
    private TextRotator textRotator;
    private AnimationSet inAnimation;
    private AnimationSet outAnimation;
    /**
     * Static, so shared by every instance: a bind of any switcher clears the messages of the
     * previously bound handler, and at most one switcher rotates at a time.
     */
    private static Handler mainHandler;
    /**
     * Weak keys and values, so a reused view can find the attach listener of its earlier bind
     * without the map keeping it alive.
     */
    private static final Map<View, WeakReference<View.OnAttachStateChangeListener>> ATTACH_LISTENERS = new WeakHashMap<>();

    @Override
    public DXWidgetNode build(Object o) {
        return new TextSwitcherWidgetNode();
    }

    @Override
    public void a(DXWidgetNode dxWidgetNode, boolean flag) {
        if (dxWidgetNode != null && dxWidgetNode instanceof TextSwitcherWidgetNode) {
            super.a(dxWidgetNode, flag);
            TextSwitcherWidgetNode attrs = (TextSwitcherWidgetNode) dxWidgetNode;
            this.isBold = attrs.isBold;
            this.ellipsize = attrs.ellipsize;
            this.items = attrs.items;
            this.titleKey = attrs.titleKey;
            this.linkKey = attrs.linkKey;
            this.textColor = attrs.textColor;
            this.textSize = attrs.textSize;
            this.switchIntervalMs = attrs.switchIntervalMs;
        }
    }

    @Override
    protected View d(final Context context) {
        final TextSwitcher textSwitcher = new TextSwitcher(context);
        // The animations are built with the node's height at view creation time, and that height
        // sets the slide distance.
        initAnimations();
        textSwitcher.setInAnimation(this.inAnimation);
        textSwitcher.setOutAnimation(this.outAnimation);
        textSwitcher.setFactory(new ViewSwitcher.ViewFactory() {

            @Override
            public View makeView() {
                TextView t = new TextView(context);
                // The font size always comes from this dimen resource. A color is applied only
                // when non-zero, so a zero color attribute keeps the TextView default.
                float fontSize = context.getResources().getDimension(R.dimen.cn_intl_common_textsize_desc_12);
                OpenSansFontHelper.applyFont(t);
                t.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
                t.setMaxLines(1);
                if (textColor != 0) {
                    t.setTextColor(textColor);
                }
                // Only "end" turns on an ellipsis; any other value cuts the single line without
                // one.
                if ("end".equals(ellipsize)) {
                    t.setEllipsize(TextUtils.TruncateAt.END);
                }
                return t;
            }
        } );
        return textSwitcher;
    }

    @Override
    protected void a(Context context, View view) {
        super.a(context, view);
        // The cast assumes the view was built by d(Context) in this class.
        final TextSwitcher textSwitcher = (TextSwitcher) view;
        if (mainHandler != null) {
            // The previous handler is cleared before the new one is created, so two rotations
            // never run at the same time.
            mainHandler.removeCallbacksAndMessages(null);
        }
        final Handler handler = new Handler(Looper.getMainLooper()) {

            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                // Each message shows the next title and schedules another message, so rotation
                // continues until this handler's messages are removed.
                if (textRotator != null && textSwitcher != null) {
                    // next text
                    String text = textRotator.next();
                    textSwitcher.setCurrentText(text);
                    sendEmptyMessageDelayed(1, switchIntervalMs);
                }
            }
        };
        mainHandler = handler;
        // loadItems must run before the rotator is created, because the rotator reads the titles
        // list that loadItems fills.
        loadItems();
        textRotator = new TextRotator(titles);
        textSwitcher.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Uses the rotator's current index, which is the title on screen. The size check
                // covers a links list shorter than titles, for example when linkKey is empty and
                // links stays empty.
                if (links.size() > textRotator.currentIndex && !TextUtils.isEmpty(links.get(textRotator.currentIndex))) {
                    Router.from(context).toUri(links.get(textRotator.currentIndex));
                }
            }
        } );

        // init current text
        String currentText = textRotator.next();
        // The first next() moves the index from -1 to 0, so the first title appears at once. With
        // no titles it returns "", and the switcher keeps its text.
        if (textSwitcher != null && !TextUtils.isEmpty(currentText)) {
            textSwitcher.setCurrentText(currentText);
        }

        // If there are multiple entries, switch automatically
        if (textRotator.size() > 1) {
            // A single title starts no timer, and with several the first switch comes only after a
            // full interval.
            mainHandler.sendEmptyMessageDelayed(1, switchIntervalMs);
        }
        // The attach listener of an earlier bind of this view is replaced, so only this bind's
        // handler starts again when the view is attached.
        WeakReference<View.OnAttachStateChangeListener> previous = ATTACH_LISTENERS.get(textSwitcher);
        if (previous != null) {
            // previous.get() may be null if the listener has already been collected.
            textSwitcher.removeOnAttachStateChangeListener(previous.get());
        }
        View.OnAttachStateChangeListener attachListener = new View.OnAttachStateChangeListener() {

            @Override
            public void onViewAttachedToWindow(View v) {
                // Restarts only when no other bind holds the static handler, or when this bind
                // still holds it; a re-attached view from an older bind stays still.
                if (mainHandler == null || mainHandler == handler) {
                    mainHandler = handler;
                    handler.removeMessages(1);
                    if (textRotator != null && textRotator.size() > 1) {
                        handler.sendEmptyMessageDelayed(1, switchIntervalMs);
                    }
                }
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                // Detaching always stops this handler, but frees the static slot only if the slot
                // still points here.
                handler.removeCallbacksAndMessages(null);
                if (mainHandler == handler) {
                    mainHandler = null;
                }
            }
        };
        textSwitcher.addOnAttachStateChangeListener(attachListener);
        ATTACH_LISTENERS.put(textSwitcher, new WeakReference<>(attachListener));
    }

    private void loadItems() {
        this.titles.clear();
        this.links.clear();
        // An empty or missing array leaves both lists empty, so the rotator returns "" and nothing
        // switches.
        if (this.items == null || this.items.size() == 0) {
            return;
        }
        try {
            for (Object item : this.items) {
                // Entries that are not objects are skipped in both lists alike.
                if (!(item instanceof JSONObject)) {
                    continue;
                }
                JSONObject json = (JSONObject)item;
                // The text you want to display
                String title;
                if (!TextUtils.isEmpty(this.titleKey)) {
                    // A missing key adds null. A value that is not a String throws, and the catch
                    // keeps the entries collected so far. Title and link are added for the same
                    // item together, so the two lists stay aligned when both keys are set.
                    title = (String)json.get(this.titleKey);
                    this.titles.add(title);
                }
                // Click the link address
                String link;
                if (!TextUtils.isEmpty(this.linkKey)) {
                    link = (String)json.get(this.linkKey);
                    this.links.add(link);
                }
            }
        } catch (Exception e) {
            Log.w("DXTextSwitche", e.getMessage());
        }
    }

    @Override
    protected void a(Context context, View view, long eventId) {
        super.a(context, view, eventId);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void b(long key, String value) {
        if (key == isBoldId) {
            this.isBold = value;
        } else if (key == ellipsizeId) {
            this.ellipsize = value;
        } else if (key == titleKeyId) {
            this.titleKey = value;
        } else if (key == linkKeyId) {
            this.linkKey = value;
        } else {
            super.b(key, value);
        }
    }

    @Override
    protected void d(long key, int value) {
        if (key == textColorId) {
            this.textColor = value;
        } else if (key == textSizeId) {
            this.textSize = value;
        } else if (key == intervalId) {
            this.switchIntervalMs = value;
        } else {
            super.d(key, value);
        }
    }

    @Override
    protected void a(long key, JSONArray jsonArray) {
        // Only the items attribute is stored here; other array attributes go to the super class.
        if (key == itemsId) {
            this.items = jsonArray;
        } else {
            super.a(key, jsonArray);
        }
    }

    private void initAnimations() {
        // Each set shares one interpolator across its children, and the 400 ms duration set on a
        // set applies to both its fade and its slide. On a 60 px tall node, the new text moves
        // from y 60 to 0 while the old text moves from 0 to -60.
        this.inAnimation = new AnimationSet(true);
        this.outAnimation = new AnimationSet(true);
        // Fade-in animation
        AlphaAnimation alphaIn = new AlphaAnimation(0f, 1f);
        // Slide in from below
        TranslateAnimation slideIn = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, getHeight(), TranslateAnimation.ABSOLUTE, 0f);
        this.inAnimation.addAnimation(alphaIn);
        this.inAnimation.addAnimation(slideIn);
        this.inAnimation.setDuration(400l);
        // Fade-out animation
        AlphaAnimation alphaOut = new AlphaAnimation(1f, 0f);    // 从全不透明到完全透明
        // Slide up animation
        TranslateAnimation slideOut = new TranslateAnimation(TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, 0f, TranslateAnimation.ABSOLUTE, -getHeight());
        this.outAnimation.addAnimation(alphaOut);
        this.outAnimation.addAnimation(slideOut);
        this.outAnimation.setDuration(400l);
    }

    public static class TextSwitcherBuilder implements IDXBuilderWidgetNode {
        @Override
        public DXWidgetNode build(Object tag) {
            return new TextSwitcherWidgetNode();
        }
    }

    public static class TextRotator {
        private final List<String> texts;
        private int currentIndex = -1; // Initialize to -1, first call next() will start from 0

        public TextRotator(List<String> texts) {
            this.texts = texts;
        }

        /**
         * Get the next text. Automatically switch back to the first after reaching the end.
         *
         * @return The next text, returns empty string if the list is empty.
         */
        public String next() {
            // The index advances before the empty check, so it keeps counting even when the list
            // is empty. With 3 texts, successive calls return indices 0, 1, 2, 0, 1.
            currentIndex++;
            if (texts == null || texts.isEmpty()) {
                return "";
            }
            // If reached the end, reset the index to the start.
            if (currentIndex >= texts.size()) {
                currentIndex = 0;
            }
            // A negative index, possible only after the counter wraps past Integer.MAX_VALUE,
            // returns "" instead of indexing the list.
            if (currentIndex < 0 || currentIndex >= texts.size()) {
                return "";
            }
            return texts.get(currentIndex);
        }

        /**
         * Get the total number of texts.
         *
         * @return The size of the text list.
         */
        public int size() {
            // A null list counts as size 0.
            if (texts != null) {
                return texts.size();
            }
            return 0;
        }
    }

}
