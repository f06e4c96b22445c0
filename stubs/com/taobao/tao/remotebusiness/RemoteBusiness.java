// Stand-in for the mtop SDK's older business request (com.taobao.tao.remotebusiness.RemoteBusiness).
package com.taobao.tao.remotebusiness;

import android.content.Context;

import mtopsdk.mtop.common.MtopListener;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MethodEnum;
import mtopsdk.mtop.domain.MtopRequest;
import mtopsdk.mtop.intf.Mtop;
import mtopsdk.mtop.util.MtopConvert;

public class RemoteBusiness extends MtopBusiness {

    protected RemoteBusiness(Mtop mtop, MtopRequest request, String ttid) {
        super(mtop, request, ttid);
    }

    public static RemoteBusiness build(MtopRequest request) {
        return new RemoteBusiness(Mtop.instance(null, null, null), request, null);
    }

    public static RemoteBusiness build(IMTOPDataObject input) {
        return build(MtopConvert.inputDoToMtopRequest(input));
    }

    public static RemoteBusiness build(IMTOPDataObject input, String ttid) {
        return new RemoteBusiness(Mtop.instance(null, null, ttid), MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public static RemoteBusiness build(Context context, IMTOPDataObject input, String ttid) {
        return new RemoteBusiness(Mtop.instance(null, context, ttid), MtopConvert.inputDoToMtopRequest(input), ttid);
    }

    public RemoteBusiness registeListener(MtopListener listener) {
        registerListener(listener);
        return this;
    }

    @Override
    public RemoteBusiness reqContext(Object reqContext) {
        super.reqContext(reqContext);
        return this;
    }

    @Override
    public RemoteBusiness ttid(String ttid) {
        super.ttid(ttid);
        return this;
    }

    @Override
    public RemoteBusiness reqMethod(MethodEnum method) {
        super.reqMethod(method);
        return this;
    }

    @Override
    public RemoteBusiness showLoginUI(boolean show) {
        super.showLoginUI(show);
        return this;
    }

    @Override
    public RemoteBusiness useWua() {
        super.useWua();
        return this;
    }
}
