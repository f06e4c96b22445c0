package com.milavan.wireless.components.init.Initscheduler.initjob.mtop;

import android.text.TextUtils;

import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.utils.AppUtils;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;

import unnamed.MtopInstanceFactory;

/**
 * Builds the app's mtop requests: on the app's mtop instance, with the app's channel id (ttid),
 * and on the gateway hosts registered for a business line when one is named.
 */
public class CNMtopBusinessUtils {

    /** The business lines that have their own gateway hosts. */
    public enum BizFlag {
        GLOBAL_BIZ("global_biz");

        private final String bizType;

        BizFlag(String bizType) {
            this.bizType = bizType;
        }

        public String getBizType() {
            return bizType;
        }
    }

    /**
     * Keyed by the biz type string, so applyDomainForBizType can take raw strings. Concurrent, so
     * registering and looking up need no lock. A second registration for a line replaces the
     * first.
     */
    private static final Map<String, DomainConfig> sBizDomains = new ConcurrentHashMap<>();

    public static void registerBizDomain(BizFlag flag, DomainConfig config) {
        // A null flag or config is ignored, not an error.
        if (flag != null && config != null) {
            sBizDomains.put(flag.getBizType(), config);
        }
    }

    private static String ttid() {
        MilavanApplication app = MilavanApplication.getInstance();
        // Before the application exists this is null, and requests are built with a null ttid.
        return app == null ? null : AppUtils.getTTID(app);
    }

    private static Mtop appMtop() {
        return MtopInstanceFactory.instance(MilavanApplication.getInstance());
    }

    public static MtopBusiness buildBusiness(IMTOPDataObject request) {
        return MtopBusiness.build(appMtop(), request, ttid());
    }

    public static MtopBusiness buildBusiness(MtopRequest request) {
        return MtopBusiness.build(appMtop(), request, ttid());
    }

    public static MtopBusiness createMtopBusiness(IMTOPDataObject request) {
        return buildBusiness(request);
    }

    /** A request on the Taobao mtop instance ("MTOP_ID_TAOBAO"). */
    public static MtopBusiness buildTaobaoBusiness(MtopRequest request) {
        // This uses a separate mtop instance, "MTOP_ID_TAOBAO", not the app's own from
        // MtopInstanceFactory.
        return MtopBusiness.build(Mtop.instance("MTOP_ID_TAOBAO", MilavanApplication.getInstance(), ttid()), request, ttid());
    }

    public static void applyDomainForFlag(MtopBusiness business, BizFlag flag) {
        if (flag != null) {
            applyDomainForBizType(business, flag.getBizType());
        }
    }

    /** Sends the request to the hosts registered for this business line; unknown or empty: unchanged. */
    public static void applyDomainForBizType(MtopBusiness business, String bizType) {
        // A null business or an empty type leaves the request as it is.
        if (business == null || TextUtils.isEmpty(bizType)) {
            return;
        }
        DomainConfig config = sBizDomains.get(bizType);
        if (config != null) {
            // The hosts go in the order online, pre-release, daily, as in DomainConfig; nulls are
            // passed through unchanged.
            business.setCustomDomain(config.onlineDomain, config.preDomain, config.dailyDomain);
        }
    }
}
