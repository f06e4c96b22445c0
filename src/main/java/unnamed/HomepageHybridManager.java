/*
 * Supplies the bridge with its hybrid modules. createHybridModules builds a new list of 35 freshly
 * constructed module objects on each call, so two callers never share a module instance. The list
 * order is the order of the add calls below. Registering another module means importing it and
 * adding it here.
 */
package unnamed;

import com.milavan.bifrost.jsbridge.BifrostHybridManager;
import com.milavan.bifrost.jsbridge.jsinterface.entity.BaseHybridModule;
import com.milavan.wireless.components.bifrost.hybrid.CNIntlHybridDialog;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridAccsModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridAliPayHKModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridAppInstallModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridApsecModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridAreaLanguageModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCrossJsModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCubeXProtocolModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridCubexJSContainerModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridDynamicToolsModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridExceptionReporterModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridHomeChoseOrderAreaDialog;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridIdentityCodeModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridKeyValueStorageModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridKeyboardModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridLoadingModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridLoginModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNavigatorModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridNotificationCenterModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridOperationModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridOrangeModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPackageScanModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPasteBoardUtils;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPhoneServiceModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPickupModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPresentDXModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridPushPermissionModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridRequestNetworkModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridSlsMonitorModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridToastModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridTryOpenUrl;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridUserTrackModule;
import com.milavan.wireless.components.bifrost.hybrid.JsHybridWarehousePhotoModule;
import com.milavan.wireless.components.bifrost.hybrid.JsNativeDetectorModule;
import com.milavan.wireless.components.bifrost.hybrid.JsSystemModule;

import java.util.ArrayList;
import java.util.List;

public class HomepageHybridManager implements BifrostHybridManager {
    /**
     * Returns a mutable ArrayList that starts with JsHybridRequestNetworkModule and ends with
     * JsHybridTryOpenUrl.
     */
    @Override
    public List<BaseHybridModule> createHybridModules() {


        // Built per call rather than cached in a field, so changing the returned list does not
        // affect later calls.
        List<BaseHybridModule> hybridModules = new ArrayList<BaseHybridModule>();
        hybridModules.add(new JsHybridRequestNetworkModule());
        hybridModules.add(new JsHybridExceptionReporterModule());
        hybridModules.add(new JsHybridUserTrackModule());
        hybridModules.add(new JsHybridOrangeModule());
        hybridModules.add(new JsHybridNotificationCenterModule());
        hybridModules.add(new JsHybridPushPermissionModule());
        hybridModules.add(new JsHybridNavigatorModule());
        hybridModules.add(new JsHybridPhoneServiceModule());
        hybridModules.add(new JsHybridLoadingModule());
        hybridModules.add(new JsHybridToastModule());
        hybridModules.add(new JsHybridKeyValueStorageModule());
        hybridModules.add(new JsHybridOperationModule());
        hybridModules.add(new JsHybridPasteBoardUtils());
        hybridModules.add(new JsHybridKeyboardModule());
        hybridModules.add(new JsHybridCubeXProtocolModule());
        hybridModules.add(new JsHybridCubexJSContainerModule());
        hybridModules.add(new JsHybridAppInstallModule());
        hybridModules.add(new JsSystemModule());
        hybridModules.add(new JsHybridPackageScanModule());
        hybridModules.add(new JsHybridAreaLanguageModule());
        hybridModules.add(new JsNativeDetectorModule());
        hybridModules.add(new JsHybridAccsModule());
        hybridModules.add(new JsHybridPickupModule());
        hybridModules.add(new JsHybridLoginModule());
        hybridModules.add(new JsHybridAliPayHKModule());
        hybridModules.add(new JsHybridHomeChoseOrderAreaDialog());
        hybridModules.add(new JsHybridCrossJsModule());
        hybridModules.add(new JsHybridSlsMonitorModule());
        hybridModules.add(new JsHybridDynamicToolsModule());
        hybridModules.add(new JsHybridIdentityCodeModule());
        hybridModules.add(new JsHybridWarehousePhotoModule());
        hybridModules.add(new JsHybridApsecModule());

        hybridModules.add(new CNIntlHybridDialog());

        hybridModules.add(new JsHybridPresentDXModule());
        hybridModules.add(new JsHybridTryOpenUrl());

        return hybridModules;
    }
}
