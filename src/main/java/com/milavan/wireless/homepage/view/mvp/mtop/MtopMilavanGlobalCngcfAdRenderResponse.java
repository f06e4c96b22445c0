package com.milavan.wireless.homepage.view.mvp.mtop;

import com.milavan.wireless.homepage.view.mvp.entity.LineUpAdData;

import java.util.List;

import mtopsdk.mtop.domain.BaseOutDo;

/** The ads of the asked position: adActionList, first one shown. */
public class MtopMilavanGlobalCngcfAdRenderResponse extends BaseOutDo {

    private Data data;

    @Override
    public Data getData() {
        return data;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public static class Data {
        /**
         * Only the first entry is shown, so the server's order decides which ad appears.
         */
        public List<LineUpAdData> adActionList;
    }
}
