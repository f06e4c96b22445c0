/*
 * Attaches the homepage's expression functions and event handlers to a CNDxManager's engine,
 * passing each one's id together with a new instance to the engine's a method. Every call creates
 * fresh instances, whatever the page name. Only the page name "homepage" goes further: the manager
 * is stored in DxInstanceManager under the HOMEPAGE type, and a CubeXDxRegistrar bound to that
 * manager runs its homepage registration. registerHomepageHandlers is a shorthand for that
 * homepage path.
 */
package com.milavan.wireless.cubex;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.components.dx.DxInstanceManager;
import com.milavan.wireless.cubex.component.CubeXDxRegistrar;
import com.milavan.wireless.cubex.utils.DXGgOnChangeEventEventHandler;
import com.milavan.wireless.cubex.utils.AlwaysFalseFunction;
import com.milavan.wireless.cubex.utils.HasNewVersionFunction;
import com.milavan.wireless.cubex.utils.UserActionNotDoneFunction;
import com.milavan.wireless.cubex.utils.AppVersionAtLeastFunction;
import com.milavan.wireless.cubex.utils.RtlDirectionFunction;
import com.milavan.wireless.cubex.utils.IsHomePageFunction;
import com.milavan.wireless.cubex.utils.FinishActivityEventHandler;
import com.milavan.wireless.cubex.utils.MessageSettingSwitchEventHandler;
import com.milavan.wireless.cubex.utils.ClearCacheEventHandler;
import com.milavan.wireless.cubex.utils.CubeXJSEventHandler;
import com.milavan.wireless.cubex.utils.ChangeAreaClickEventHandler;
import com.milavan.wireless.cubex.utils.PopupEventHandler;
import com.milavan.wireless.cubex.utils.LogoutEventHandler;
import com.milavan.wireless.cubex.utils.PickCouponEventHandler;
import com.milavan.wireless.cubex.utils.PopEventHandler;
import com.milavan.wireless.cubex.utils.MessageSettingFunction;
import com.milavan.wireless.cubex.utils.EditionVersionFunction;
import com.milavan.wireless.cubex.utils.LocalizedStringFunction;
import com.milavan.wireless.cubex.utils.TextHighlightFunction;
import com.milavan.wireless.cubex.utils.AlwaysTrueFunction;
import com.milavan.wireless.cubex.utils.AppVersionFunction;
import com.milavan.wireless.cubex.utils.NullFunction;
import com.milavan.wireless.cubex.utils.ScreenHeightFunction;
import com.milavan.wireless.cubex.utils.StageCodeFunction;
import com.milavan.wireless.cubex.utils.CustomerInfoUrlFunction;
import com.milavan.wireless.cubex.utils.AreaLanguageInfoFunction;
import com.milavan.wireless.cubex.utils.UserCenterFunction;

/**
 * 首页所有事件的统一注册入口
 */
public class HomepageEventRegistry {

    /**
     * 统一注册所有事件处理器
     * @param dxManager 用于注册事件的DxManager
     * @param pageName 页面名称标识，为 "homepage" 时额外做首页初始化
     */
    public static void registerEventHandlers(CNDxManager dxManager, String pageName) {
        // Functions are passed first and event handlers after. Most ids come from constants on
        // each class, so changing such an id means changing that class rather than this list.
        dxManager.getDxEngine().a(AlwaysTrueFunction.EXPRESSION_ID, new AlwaysTrueFunction());
        dxManager.getDxEngine().a(EditionVersionFunction.EXPRESSION_ID, new EditionVersionFunction());
        dxManager.getDxEngine().a(LocalizedStringFunction.EXPRESSION_ID, new LocalizedStringFunction());
        dxManager.getDxEngine().a(TextHighlightFunction.EXPRESSION_ID, new TextHighlightFunction());
        dxManager.getDxEngine().a(AppVersionFunction.EXPRESSION_ID, new AppVersionFunction());
        dxManager.getDxEngine().a(AreaLanguageInfoFunction.EXPRESSION_ID, new AreaLanguageInfoFunction());
        // This id is a literal written here; no constant on ScreenHeightFunction is read for it.
        dxManager.getDxEngine().a(2264982092500251027L, new ScreenHeightFunction());
        dxManager.getDxEngine().a(AppVersionAtLeastFunction.EXPRESSION_ID, new AppVersionAtLeastFunction());
        dxManager.getDxEngine().a(HasNewVersionFunction.EXPRESSION_ID, new HasNewVersionFunction());
        dxManager.getDxEngine().a(IsHomePageFunction.EXPRESSION_ID, new IsHomePageFunction());
        dxManager.getDxEngine().a(UserActionNotDoneFunction.EXPRESSION_ID, new UserActionNotDoneFunction());
        dxManager.getDxEngine().a(MessageSettingFunction.EXPRESSION_ID, new MessageSettingFunction());
        dxManager.getDxEngine().a(NullFunction.EXPRESSION_ID, new NullFunction());
        dxManager.getDxEngine().a(AlwaysFalseFunction.EXPRESSION_ID, new AlwaysFalseFunction());
        // This id is also a literal written here rather than a constant on StageCodeFunction.
        dxManager.getDxEngine().a(-3095807855345125874L, new StageCodeFunction());
        dxManager.getDxEngine().a(RtlDirectionFunction.EXPRESSION_ID, new RtlDirectionFunction());
        dxManager.getDxEngine().a(UserCenterFunction.EXPRESSION_ID, new UserCenterFunction());
        dxManager.getDxEngine().a(CustomerInfoUrlFunction.EXPRESSION_ID, new CustomerInfoUrlFunction());
        // Event handlers start here. Each is paired with its own id constant, whose field name
        // differs between classes, for example EVENT_ID, HANDLER_ID or a handler-specific name.
        dxManager.getDxEngine().a(LogoutEventHandler.LOGOUT_HANDLER_ID, new LogoutEventHandler());
        dxManager.getDxEngine().a(MessageSettingSwitchEventHandler.EVENT_ID, new MessageSettingSwitchEventHandler());
        dxManager.getDxEngine().a(PickCouponEventHandler.PICK_COUPON_HANDLER_ID, new PickCouponEventHandler());
        dxManager.getDxEngine().a(ClearCacheEventHandler.EVENT_ID, new ClearCacheEventHandler());
        dxManager.getDxEngine().a(FinishActivityEventHandler.EVENT_ID, new FinishActivityEventHandler());
        dxManager.getDxEngine().a(PopEventHandler.POP_HANDLER_ID, new PopEventHandler());
        dxManager.getDxEngine().a(PopupEventHandler.HANDLER_ID, new PopupEventHandler());
        dxManager.getDxEngine().a(ChangeAreaClickEventHandler.EVENT_ID, new ChangeAreaClickEventHandler());
        dxManager.getDxEngine().a(DXGgOnChangeEventEventHandler.DX_EVENT_GGONCHANGEEVENT, new DXGgOnChangeEventEventHandler());
        dxManager.getDxEngine().a(CubeXJSEventHandler.EVENT_ID, new CubeXJSEventHandler());

        // The literal is on the left of equals, so a null pageName skips this block instead of
        // throwing.
        if ("homepage".equals(pageName)) {
            // 主页特有的单例管理
            DxInstanceManager.getInstance().putDxManager(DxInstanceManager.DX_INSTANCE_TYPE.HOMEPAGE, dxManager);

            // 注册统一的Dx组件
            CubeXDxRegistrar dxRegistrar = new CubeXDxRegistrar();
            // The registrar must be given the manager before registerHomePageEvents runs, so this
            // call has to stay first.
            dxRegistrar.setDxManager(dxManager);
            dxRegistrar.registerHomePageEvents();
        }
    }

    /**
     * 注册主页事件处理器的便捷方法
     */
    public static void registerHomepageHandlers(CNDxManager dxManager) {
        // Equivalent to calling registerEventHandlers with "homepage", so the DxInstanceManager
        // entry and registrar step also run.
        registerEventHandlers(dxManager, "homepage");
    }
}
