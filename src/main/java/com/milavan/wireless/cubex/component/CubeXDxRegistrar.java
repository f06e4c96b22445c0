/*
 * Fetches event listeners from other app components and registers them with a CNDxManager, each
 * under a fixed event-name string. Each block asks a named component (HomePageComponent,
 * PickUpComponent or GlobalHomepageComponent) for one action through ComponentAction, runs it,
 * casts the keyless data item it returns to a DXEventListener, and registers that listener. The
 * manager is either injected through setDxManager or looked up lazily on the first registration
 * call, and it is the only state the two registration methods share. Callers that want their own
 * manager must call setDxManager before registerHomePageEvents, which registers the homepage and
 * pick-up listeners first and then hands off to the private method for the relation listeners.
 */
package com.milavan.wireless.cubex.component;

import com.milavan.wireless.bifrost_dx_ext.manager.CNDxManager;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.cubex.CubeXDxManagerProvider;

/**
 * Keeps no list of its own: every registration goes straight to the manager, so calling
 * registerHomePageEvents twice repeats each registerEventListener call with a freshly obtained
 * listener.
 */
public class CubeXDxRegistrar {
    
    private static final String TAG = "CubeXDxManager-register";
    
    /**
     * Null until setDxManager is called or registerHomePageEvents fills it from
     * CubeXDxManagerProvider. Both registration methods read it, and registerRelationEvents relies
     * on its caller having set it.
     */
    private CNDxManager dxManager;
    
    /**
     * Takes precedence over the provider lookup: a non-null manager set here is used as is, and
     * the "homepage" instance is never fetched. Passing null leaves the lazy lookup in place for
     * the next registration call.
     */
    public void setDxManager(CNDxManager dxManager) {
        this.dxManager = dxManager;
    }

    // Fetches DX event listeners from the components and registers each under its DX event name.
    public boolean registerHomePageEvents() {
        // The fallback runs only when no manager was injected. The result is kept in the field, so
        // later calls skip the lookup and reuse the same manager.
        if (dxManager == null) {
            dxManager = CubeXDxManagerProvider.getInstance("homepage");
        }
        // Each block follows the same pattern. The builder is keyed by component name and action
        // name, build() may return null, and only a non-null action is run. When it is null, that
        // event name is simply not registered and the next block still runs, so one missing action
        // does not stop the rest.
        ComponentAction ggOpenUrlEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXGGOpenUrlEvent").build();
        if (ggOpenUrlEvent != null) {
            // doAction() runs the component's handler, and its single keyless data item is the
            // listener object. The cast to CNDxManager.DXEventListener requires the component to
            // return that type for this action name.
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggOpenUrlEvent.doAction().getDataItemWithNoKey();
            // The action name and the registered key are separate strings: getDXGGOpenUrlEvent
            // selects the handler inside the component, while ggOpenUrl is the key handed to the
            // manager.
            dxManager.registerEventListener("ggOpenUrl", eventImpl);
        }
        
        ComponentAction ggLongTapEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXLongTapEvent").build();
        if (ggLongTapEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggLongTapEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggLongTap", eventImpl);
        }
        
        ComponentAction ggAppearEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXAppearEvent").build();
        if (ggAppearEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggAppearEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggAppear", eventImpl);
        }
        
        ComponentAction ggSchoolOpenUrlEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXSchoolOpenUrlAction").build();
        if (ggSchoolOpenUrlEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggSchoolOpenUrlEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggSchoolOpenUrl", eventImpl);
        }
        
        ComponentAction ggToDoClickEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXToDoClickAction").build();
        if (ggToDoClickEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggToDoClickEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggToDoClick", eventImpl);
        }
        
        ComponentAction ggCallPhoneEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXCallPhoneAction").build();
        if (ggCallPhoneEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggCallPhoneEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggCallPhone", eventImpl);
        }
        
        
        ComponentAction ggStationOrderOpenEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXStationOrderOpenAction").build();
        if (ggStationOrderOpenEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggStationOrderOpenEvent.doAction().getDataItemWithNoKey();
            // The key is registered exactly as written, ggStationOraderOpen, while the action
            // looked up is getDXStationOrderOpenAction. The item variant below follows the same
            // pairing.
            dxManager.registerEventListener("ggStationOraderOpen", eventImpl);
        }
        
        ComponentAction ggStationOrderItemOpenEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXStationOrderItemOpenAction").build();
        if (ggStationOrderItemOpenEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggStationOrderItemOpenEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggStationOraderItemOpen", eventImpl);
        }
        
        ComponentAction ggJsEventEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXJSAction").build();
        if (ggJsEventEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggJsEventEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggJsEvent", eventImpl);
        }
        
        ComponentAction ggOpenElderEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXElderOpenEvent").build();
        if (ggOpenElderEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggOpenElderEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggOpenElderMode", eventImpl);
        }
        
        // The next four actions come from PickUpComponent instead of HomePageComponent. The
        // component name chooses which module answers, and the same null check and cast apply.
        ComponentAction ggVerifyConfirmEvent = ComponentAction.Companion.obtainBuilder("PickUpComponent").setActionName("DXGetPickUpCodeAction").build();
        if (ggVerifyConfirmEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggVerifyConfirmEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggVerifyConfirm", eventImpl);
        }

        // Here the action name and the key nearly match: DXGgFinishOpenDoorAction is registered as
        // ggFinishOpenDoor.
        ComponentAction ggFinishOpenDoorEvent = ComponentAction.Companion.obtainBuilder("PickUpComponent").setActionName("DXGgFinishOpenDoorAction").build();
        if (ggFinishOpenDoorEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggFinishOpenDoorEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggFinishOpenDoor", eventImpl);
        }
        
        ComponentAction ggBindPhoneEvent = ComponentAction.Companion.obtainBuilder("PickUpComponent").setActionName("DXGetPickUpCodeBindPhoneAction").build();
        if (ggBindPhoneEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggBindPhoneEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggBindPhone", eventImpl);
        }
        
        ComponentAction ggReGetPickUpCodeEvent = ComponentAction.Companion.obtainBuilder("PickUpComponent").setActionName("DXGetPickUpCodeReGetAuthAction").build();
        if (ggReGetPickUpCodeEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggReGetPickUpCodeEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggReGetPickUpCode", eventImpl);
        }
        
        // Back to HomePageComponent. DXOpenIMAction is registered under ggElderIMOpen, another
        // case where the key does not echo the action name.
        ComponentAction ggOpenIMEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXOpenIMAction").build();
        if (ggOpenIMEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggOpenIMEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggElderIMOpen", eventImpl);
        }
        
        // The keys click2Mtop and CnIntlPickupEvent below lack the gg prefix most keys here carry,
        // so the keys share no common naming pattern.
        ComponentAction ggClickMtopEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXClick2MtopEvent").build();
        if (ggClickMtopEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggClickMtopEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("click2Mtop", eventImpl);
        }
        
        ComponentAction ggCnintlPickupEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXCnintlPickupEvent").build();
        if (ggCnintlPickupEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggCnintlPickupEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("CnIntlPickupEvent", eventImpl);
        }

        // Unlike most blocks, the action name and the registered key are the same string,
        // cnintlKingkongIfShowGuide.
        ComponentAction cnIntlKingkongIfShowGuideEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("cnintlKingkongIfShowGuide").build();
        if (cnIntlKingkongIfShowGuideEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) cnIntlKingkongIfShowGuideEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("cnintlKingkongIfShowGuide", eventImpl);
        }

        ComponentAction ggCnintlPickupAgentEvent = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("getDXCnintlPickupAgentEvent").build();
        if (ggCnintlPickupAgentEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) ggCnintlPickupAgentEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggPickupAgentMoreItemClick", eventImpl);
        }

        // The only action taken from GlobalHomepageComponent. Its key,
        // cnintlGlobalKingkongIfShowGuide, differs from the cnintlKingkongIfShowGuide key above,
        // so both listeners are registered under separate names.
        ComponentAction cnintlGlobalKingkongIfShowGuideEvent = ComponentAction.Companion.obtainBuilder("GlobalHomepageComponent").setActionName("DXKingKongGuideAction").build();
        if (cnintlGlobalKingkongIfShowGuideEvent != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) cnintlGlobalKingkongIfShowGuideEvent.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("cnintlGlobalKingkongIfShowGuide", eventImpl);
        }

        
        // Runs after every block above, by which point dxManager has been injected or looked up.
        // registerRelationEvents does no null check or lookup of its own, so it must stay after
        // the lazy fallback.
        registerRelationEvents();
        
        
        
        
        // Returns false on every path that completes, whether or not any listener was registered,
        // so the result says nothing about what was registered.
        return false;
    }
    
    /**
     * Registers the relation listeners, all from HomePageComponent, with the same build, null
     * check, doAction and cast steps as the public method. It is private and called only from
     * registerHomePageEvents, so it reads dxManager without checking it.
     */
    private void registerRelationEvents() {
        
        ComponentAction relationBindPhoneExpand = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationBindPhoneExpandAction").build();
        if (relationBindPhoneExpand != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationBindPhoneExpand.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggRelationBindPhoneExpand", eventImpl);
        }
        
        ComponentAction relationBindPhoneUnbind = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationBindPhoneUnbindAction").build();
        if (relationBindPhoneUnbind != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationBindPhoneUnbind.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggRelationBindPhoneUnbind", eventImpl);
        }
        
        // Both the action name and the key end in Isolate: DXRelationModifyMyPhoneActionIsolate is
        // registered as ggRelationModifyMyPhoneIsolate.
        ComponentAction relationModifyMyPhone = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationModifyMyPhoneActionIsolate").build();
        if (relationModifyMyPhone != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationModifyMyPhone.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggRelationModifyMyPhoneIsolate", eventImpl);
        }
        
        ComponentAction relationOtherPhoneModify = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationOtherPhoneModifyAction").build();
        if (relationOtherPhoneModify != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationOtherPhoneModify.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggRelationOtherPhoneModify", eventImpl);
        }
        
        ComponentAction relationOtherRemarkModify = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationOtherRemarkModifyAction").build();
        if (relationOtherRemarkModify != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationOtherRemarkModify.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggRelationOtherRemarkModify", eventImpl);
        }
        
        ComponentAction relationPhoneContact = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationPhoneContactAction").build();
        if (relationPhoneContact != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationPhoneContact.doAction().getDataItemWithNoKey();
            // The key ggPhoneContcat is registered exactly as spelled here, paired with the action
            // DXRelationPhoneContactAction.
            dxManager.registerEventListener("ggPhoneContcat", eventImpl);
        }
        
        ComponentAction relationPhoneClear = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationPhoneClearAction").build();
        if (relationPhoneClear != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationPhoneClear.doAction().getDataItemWithNoKey();
            // DXRelationPhoneClearAction maps to ggPhoneNumberClear, and the verify action further
            // down maps to ggPhoneNumberVerify. These keys drop the Relation word their action
            // names carry.
            dxManager.registerEventListener("ggPhoneNumberClear", eventImpl);
        }
        
        ComponentAction relationPhoneInputProtocolCheck = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationPhoneInputProtocolCheckAction").build();
        if (relationPhoneInputProtocolCheck != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationPhoneInputProtocolCheck.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggRelationPhoneInputProtocolCheck", eventImpl);
        }
        
        ComponentAction relationPhoneVerify = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationPhoneVerifyAction").build();
        if (relationPhoneVerify != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationPhoneVerify.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggPhoneNumberVerify", eventImpl);
        }

        // This is the last registration. The key ggPhoneAreaCode shares no words with
        // DXRelationRegionSelectAction, so tracing this listener means searching for both strings.
        ComponentAction relationRegionSelect = ComponentAction.Companion.obtainBuilder("HomePageComponent").setActionName("DXRelationRegionSelectAction").build();
        if (relationRegionSelect != null) {
            CNDxManager.DXEventListener eventImpl = (CNDxManager.DXEventListener) relationRegionSelect.doAction().getDataItemWithNoKey();
            dxManager.registerEventListener("ggPhoneAreaCode", eventImpl);
        }
        
        
    }
}
