package com.milavan.wireless.widget.dx;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.GradientDrawable;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.text.InputFilter;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.init.Initscheduler.initjob.DynamicComponentInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.ImageAdapterInitJob;
import com.taobao.android.dinamicx.DXAbsEventHandler;
import com.taobao.android.dinamicx.DXEngineConfig;
import com.taobao.android.dinamicx.DXRootView;
import com.taobao.android.dinamicx.DXRuntimeContext;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.widget.DXWidgetNode;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import okhttp3.mockwebserver.MockResponse;
import okhttp3.mockwebserver.MockWebServer;
import okhttp3.mockwebserver.RecordedRequest;

import unnamed.TouchEventData;

/** The app's DX widget nodes, registered by the dynamic-component init job (DXComponent) and rendered with template attributes. */
@RunWith(RobolectricTestRunner.class)
public class DxWidgetNodesTest {
    private Activity activity;
    /**
     * Created fresh for each test with the homepage config; build and the event-handler
     * registration both go through it.
     */
    private ae engine;

    @Before
    public void setUp() {
        // The image node's view draws through Fresco, which the image adapter's init job starts; its
        // run at app start fails here (Robolectric gives no native library dir), so it runs again.
        RuntimeEnvironment.getApplication().getApplicationInfo().nativeLibraryDir =
                RuntimeEnvironment.getApplication().getCacheDir().getPath();
        new ImageAdapterInitJob().execute("imageLoader");
        // This job registers the builders that createWidget uses for the node type ids in these
        // tests.
        new DynamicComponentInitJob().execute("dynamic");
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        engine = new ae(new DXEngineConfig("homepage"));
    }

    /** A node of a template element, built by the builder that the app's init registered for its type. */
    private DXWidgetNode build(long nodeType) {
        // With no parent passed, the node is built on its own, so each attribute must be set on it
        // directly.
        DXWidgetNode node = engine.createWidget(nodeType, null);
        node.setDXRuntimeContext(new DXRuntimeContext(activity, new JSONObject(), new DXRootView(activity), node,
                engine.getEngineContext()));
        return node;
    }

    @Test
    public void inputFieldRendersItsTextAndPostsTouchUpToTheTemplatesHandler() {
        final List<Object[]> handled = new ArrayList<>();
        final List<TouchEventData> events = new ArrayList<>();
        // The handler is registered before the node binds its touch-up event, so it is in place
        // when the first touch-up arrives.
        engine.registerEventHandler(EditTextNode.touchUpKeyId, new DXAbsEventHandler() {
            @Override
            public void handleEvent(TouchEventData event, Object[] args, DXRuntimeContext runtimeContext) {
                events.add(event);
                handled.add(args);
            }
        });
        EditTextNode node = (EditTextNode) build(EditTextNode.NODE_TYPE_ID);
        node.setText("LP0012345");
        node.setMaxLength(12);
        node.setAttribute(EditTextNode.noAutoFocusKeyId, true);
        // The bound argument phoneInput is what the handler later receives as args[0].
        node.bindEvent(EditTextNode.touchUpKeyId, "phoneInput");

        EditText view = (EditText) node.render(activity);
        assertEquals("LP0012345", view.getText().toString());
        // The cursor goes to the end of the text: 9 is the length of LP0012345.
        assertEquals(9, view.getSelectionStart());
        // setMaxLength shows up as the view's first input filter, a LengthFilter with a maximum of
        // 12.
        assertEquals(12, ((InputFilter.LengthFilter) view.getFilters()[0]).getMax());

        // Typing into the view writes the new text back into the node's text field.
        view.setText("LP00123456");
        assertEquals("LP00123456", node.text);

        long now = SystemClock.uptimeMillis();
        // A down then an up at the same point; only the up reaches the handler, so exactly one
        // event with the touch-up id is recorded.
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, 1, 1, 0));
        assertEquals(1, events.size());
        assertEquals(EditTextNode.touchUpKeyId, events.get(0).getEventId());
        assertEquals("phoneInput", handled.get(0)[0]);
    }

    @Test
    public void imageColoursResolveThroughTheAppsResourcesAndUnknownOnesLeaveTheBackground() {
        ImageNode node = (ImageNode) build(ImageNode.NODE_TYPE_ID);
        // color/red6 names a colour resource of the app; with a border width set, the view's
        // background is a GradientDrawable filled with that colour.
        node.setAttribute(ImageNode.fillColorKeyId, "color/red6");
        node.setAttribute(ImageNode.borderWidthKeyId, 1.0);
        android.view.View view = node.render(activity);
        assertTrue(view.getBackground() instanceof GradientDrawable);
        assertEquals(activity.getResources().getColor(com.milavan.wireless.R.color.red6),
                ((GradientDrawable) view.getBackground()).getColor().getDefaultColor());
        assertSame(view, node.d().o());

        ImageNode unknown = (ImageNode) build(ImageNode.NODE_TYPE_ID);
        // A colour name with no matching resource leaves the background null instead of failing
        // the render.
        unknown.setAttribute(ImageNode.fillColorKeyId, "color/no_such_colour");
        assertNull(unknown.render(activity).getBackground());
    }

    @Test
    public void anIndicatorBoundAgainWithMoreDotsIsMeasuredWider() {
        IndicatorWidgetNode node = (IndicatorWidgetNode) build(IndicatorWidgetNode.NODE_TYPE_ID);
        // Two dots first; the width measured under an AT_MOST 2000 spec is the baseline.
        node.setAttribute(IndicatorWidgetNode.indicatorNumKey, 2);
        android.view.View view = node.render(activity);
        FrameLayout box = new FrameLayout(activity);
        box.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT));
        int spec = android.view.View.MeasureSpec.makeMeasureSpec(2000, android.view.View.MeasureSpec.AT_MOST);
        box.measure(spec, spec);
        box.layout(0, 0, box.getMeasuredWidth(), box.getMeasuredHeight());
        int twoDots = view.getMeasuredWidth();

        // Same node and same view, now with five dots; measuring again must give more than the
        // two-dot width.
        node.setAttribute(IndicatorWidgetNode.indicatorNumKey, 5);
        node.a(activity, view);
        box.measure(spec, spec);
        assertTrue(view.getMeasuredWidth() > twoDots);
    }

    @Test
    public void theTextSwitcherRotatesOnlyWhileItsViewIsInTheWindow() {
        DXWidgetNode node = build(TextSwitcherWidgetNode.NODE_TYPE_ID);
        node.setAttribute(TextSwitcherWidgetNode.titleKeyId, "title");
        // With two items, the switcher shows the first after render and the second after 5 seconds
        // of looper time.
        node.setAttribute(TextSwitcherWidgetNode.itemsId, JSON.parseArray("[{\"title\":\"Parcel 1\"},{\"title\":\"Parcel 2\"}]"));
        TextSwitcher view = (TextSwitcher) node.render(activity);
        FrameLayout content = (FrameLayout) activity.findViewById(android.R.id.content);
        content.addView(view);
        assertEquals("Parcel 1", ((TextView) view.getCurrentView()).getText().toString());
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Parcel 2", ((TextView) view.getCurrentView()).getText().toString());

        // Once detached, it stays on Parcel 2 however long the looper runs.
        content.removeView(view);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Parcel 2", ((TextView) view.getCurrentView()).getText().toString());

        // Once reattached it rotates again, and the next step after Parcel 2 wraps back to Parcel
        // 1.
        content.addView(view);
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals("Parcel 1", ((TextView) view.getCurrentView()).getText().toString());
    }

    @Test
    public void theTodoSliderReportsItsFirstTodoToTheServerWhenShown() throws Exception {
        MockWebServer server = new MockWebServer();
        server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}"));
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        try {
            DXWidgetNode slider = todoSliderWithOneTodo();
            slider.render(activity);

            // Waits up to 5 seconds, as the report can reach the server after render has returned.
            RecordedRequest report = server.takeRequest(5, TimeUnit.SECONDS);
            assertTrue(report.getPath(), report.getPath().contains("mtop.milavan.guoguo.user.todo.task.expose.cn"));
            assertTrue(report.getBody().readUtf8().contains("todo-7"));
        } finally {
            System.clearProperty("mtop.gateway");
            server.shutdown();
        }
    }

    @Test
    public void aRerenderedTodoSliderReportsASettledPageOnce() throws Exception {
        MockWebServer server = new MockWebServer();
        // Four replies are queued although only three reports are expected, so an extra fourth
        // report would still be answered and caught by the null check below.
        for (int i = 0; i < 4; i++) {
            server.enqueue(new MockResponse().setBody("{\"ret\":[\"SUCCESS::ok\"],\"data\":{}}"));
        }
        server.start();
        System.setProperty("mtop.gateway", server.url("/gw").toString());
        try {
            DXWidgetNode slider = todoSliderWithOneTodo();
            RecyclerView list = (RecyclerView) slider.render(activity);
            slider.aB(activity);
            // the list is moved and comes to rest
            list.smoothScrollBy(10, 0);
            list.stopScroll();

            // one report for each render and one for the page it rests on
            for (int i = 0; i < 3; i++) {
                assertNotNull(server.takeRequest(5, TimeUnit.SECONDS));
            }
            // Any fourth request within a further second fails the test.
            assertNull(server.takeRequest(1, TimeUnit.SECONDS));
        } finally {
            System.clearProperty("mtop.gateway");
            server.shutdown();
        }
    }

    /** A todo slider whose data holds one todo, todo-7. */
    private DXWidgetNode todoSliderWithOneTodo() {
        DXWidgetNode slider = build(TodoSliderWidgetNode.NODE_TYPE_ID);
        slider.addChild(new DXWidgetNode());
        slider.d().getData().put("bizData", JSON.parseObject("{\"items\":[{\"key\":\"todo-7\",\"title\":\"Pick up\"}]}"));
        return slider;
    }
}
