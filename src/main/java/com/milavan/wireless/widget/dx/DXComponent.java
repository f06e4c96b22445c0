/*
 * Initialises DinamicX when it receives the "init" component action. It registers a builder for
 * each custom widget node under that node's type id. It then hands the builders, an image view
 * factory, two monitor implementations, the debug flag and an int option to a configuration
 * object. The built configuration is passed, together with the application instance, to ae.a.
 * Success is reported through ComponentAction.Companion.setActionResult, while the method returns
 * false for every action.
 */
package com.milavan.wireless.widget.dx;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.utils.AppUtils;
import com.milavan.wireless.widget.dx.view.PuzzleImageNode;
import com.taobao.android.dinamicx.ae;
import com.taobao.android.dinamicx.model.DXLongSparseArray;
import com.taobao.android.dinamicx.widget.IDXBuilderWidgetNode;

import unnamed.DxImageViewFactory;

public class DXComponent implements IComponent {

    @Override
    public boolean onAction(ComponentAction action) {
        // Any other action name is ignored. Sending "init" again repeats the whole setup with a
        // fresh configuration.
        if ("init".equals(action.getActionName())) {
            com.taobao.android.dinamicx.k.a_2 config = new com.taobao.android.dinamicx.k.a_2();
            // Each entry pairs a node class's NODE_TYPE_ID with its nested builder class, so
            // adding a node class needs both a constant and a registration line here.
            DXLongSparseArray<IDXBuilderWidgetNode> mBuilderArray = new DXLongSparseArray<>();
            mBuilderArray.put(ImageNode.NODE_TYPE_ID, new ImageNode.ImageBuilder());
            mBuilderArray.put(TextWidgetNode.NODE_TYPE_ID, new TextWidgetNode.TextNodeBuilder());
            mBuilderArray.put(IndicatorWidgetNode.NODE_TYPE_ID, new IndicatorWidgetNode.IndicatorNodeBuilder());
            mBuilderArray.put(LabelValueWidgetNode.NODE_TYPE_ID, new LabelValueWidgetNode.LabelValueWidgetNodeBuilder());
            mBuilderArray.put(MultiFunctionScrollerWidgetNode.NODE_TYPE_ID, new MultiFunctionScrollerWidgetNode.MultiFunctionScrollerBuilder());
            mBuilderArray.put(TodoSliderWidgetNode.NODE_TYPE_ID, new TodoSliderWidgetNode.SliderLayoutNodeBuilder());
            mBuilderArray.put(BarcodeImageWidgetNode.NODE_TYPE_ID, new BarcodeImageWidgetNode.BarcodeImageWidgetNodeBuilder());
            // ScrollerLayoutWidgetNode is registered under a literal id rather than a constant on
            // its class.
            mBuilderArray.put(-3679747402113414406L, new ScrollerLayoutWidgetNode.ScrollerLayoutNodeBuilder());
            mBuilderArray.put(IconTextNode.NODE_TYPE_ID, new IconTextNode.IconTextBuilder());
            mBuilderArray.put(HighlightTextNode.NODE_TYPE_ID, new HighlightTextNode.HighlightTextBuilder());
            mBuilderArray.put(TextSwitcherWidgetNode.NODE_TYPE_ID, new TextSwitcherWidgetNode.TextSwitcherBuilder());
            mBuilderArray.put(PuzzleImageNode.NODE_TYPE_ID, new PuzzleImageNode.PuzzleImageNodeBuilder());
            mBuilderArray.put(AlphaNode.NODE_TYPE_ID, new AlphaNode.AlphaBuilder());
            mBuilderArray.put(MarqueeTextWidgetNode.NODE_TYPE_ID, new MarqueeTextWidgetNode.MarqueeTextBuilder());
            mBuilderArray.put(DXCNIntlTextInputViewWidgetNode.NODE_TYPE_ID, new DXCNIntlTextInputViewWidgetNode.TextInputWidgetNodeBuilder());
            mBuilderArray.put(RegionSelectWidgetNode.NODE_TYPE_ID, new RegionSelectWidgetNode.RegionSelectBuilder());
            mBuilderArray.put(EditTextNode.NODE_TYPE_ID, new EditTextNode.EditTextBuilder());


            mBuilderArray.put(BannerSliderWidgetNode.NODE_TYPE_ID, new BannerSliderWidgetNode.BannerSliderWidgetNodeBuilder());

            mBuilderArray.put(IdentityCodeWidgetNode.NODE_TYPE_ID, new IdentityCodeWidgetNode.IdentityCodeBuilder());

            config.c(mBuilderArray);
            config.a(new DxImageViewFactory());
            // AppMonitorBridge and NoOpAppMonitor are passed through separate config.a overloads
            // selected by their types. NoOpAppMonitor's overrides have empty bodies.
            config.a(new AppMonitorBridge());
            config.a(new NoOpAppMonitor());
            config.a(AppUtils.isDebugMode);
            config.a(1);
            ae.a(MilavanApplication.getInstance(), config.a());
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(true));
        }
        // The return value is false even after init succeeds; the outcome is conveyed only through
        // setActionResult.
        return false;
    }

    @Override
    public String getName() {
        return "DXComponent";
    }
}
