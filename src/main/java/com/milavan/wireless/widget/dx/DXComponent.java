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

/**
 * Registers the custom widget builders and the monitors with DinamicX when an "init" action
 * arrives.
 */
public class DXComponent implements IComponent {

    @Override
    public boolean onAction(ComponentAction action) {
        if ("init".equals(action.getActionName())) {
            // Each builder is keyed by its node type id; a template element can only be built if
            // its id is present in this map.
            com.taobao.android.dinamicx.k.a_2 config = new com.taobao.android.dinamicx.k.a_2();
            DXLongSparseArray<IDXBuilderWidgetNode> mBuilderArray = new DXLongSparseArray<>();
            mBuilderArray.put(4508840005068325402L, new ImageNode.ImageBuilder());
            mBuilderArray.put(-770787291774866981L, new TextWidgetNode.TextNodeBuilder());
            mBuilderArray.put(3444787664400059783L, new IndicatorWidgetNode.IndicatorNodeBuilder());
            mBuilderArray.put(LabelValueWidgetNode.NODE_TYPE_ID, new LabelValueWidgetNode.LabelValueWidgetNodeBuilder());
            mBuilderArray.put(1798510317583396547L, new MultiFunctionScrollerWidgetNode.MultiFunctionScrollerBuilder());
            mBuilderArray.put(-1510013931816721990L, new TodoSliderWidgetNode.SliderLayoutNodeBuilder());
            mBuilderArray.put(BarcodeImageWidgetNode.NODE_TYPE_ID, new BarcodeImageWidgetNode.BarcodeImageWidgetNodeBuilder());
            mBuilderArray.put(-3679747402113414406L, new ScrollerLayoutWidgetNode.ScrollerLayoutNodeBuilder());
            mBuilderArray.put(-4925262037051294872L, new IconTextNode.IconTextBuilder());
            mBuilderArray.put(-6413949943271736462L, new HighlightTextNode.HighlightTextBuilder());
            mBuilderArray.put(-3899023919951672024L, new TextSwitcherWidgetNode.TextSwitcherBuilder());
            mBuilderArray.put(-5019508856013149786L, new PuzzleImageNode.PuzzleImageNodeBuilder());
            mBuilderArray.put(-963684033969504629L, new AlphaNode.AlphaBuilder());
            mBuilderArray.put(7657468819738750547L, new MarqueeTextWidgetNode.MarqueeTextBuilder());
            mBuilderArray.put(DXCNIntlTextInputViewWidgetNode.NODE_TYPE_ID, new DXCNIntlTextInputViewWidgetNode.TextInputWidgetNodeBuilder());
            mBuilderArray.put(-2088370971626134013L, new RegionSelectWidgetNode.RegionSelectBuilder());
            mBuilderArray.put(-7276026705296773760L, new EditTextNode.EditTextBuilder());


            mBuilderArray.put(BannerSliderWidgetNode.NODE_TYPE_ID, new BannerSliderWidgetNode.BannerSliderWidgetNodeBuilder());

            mBuilderArray.put(1592016279085664414L, new IdentityCodeWidgetNode.IdentityCodeBuilder());

            // All builders and monitors are set on the config before ae.a runs, since the built
            // config is passed to it in one call.
            config.c(mBuilderArray);
            config.a(new DxImageViewFactory());
            config.a(new AppMonitorBridge());
            // The second monitor is a different type from AppMonitorBridge; its overrides all do
            // nothing.
            config.a(new NoOpAppMonitor());
            config.a(AppUtils.isDebugMode);
            config.a(1);
            ae.a(MilavanApplication.getInstance(), config.a());
            // The success result is posted only for "init", yet false is returned for every
            // action.
            ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(true));
        }
        return false;
    }

    @Override
    public String getName() {
        return "DXComponent";
    }
}
