package com.milavan.wireless.cubex.entity;

/**
 * A CubeX component's "dataBinding": where its data comes from (apiName: an mtop api, "local" or
 * "js"; apiType) and the request parameters that go with it.
 */
public class DataBinding {
    private String apiName;
    private String apiType;
    /**
     * The JSON nests two "param" levels: dataBinding.param.param holds the request values.
     */
    private ParamBeanX param;

    public String getApiName() {
        return apiName;
    }

    public void setApiName(String apiName) {
        this.apiName = apiName;
    }

    public String getApiType() {
        return apiType;
    }

    public void setApiType(String apiType) {
        this.apiType = apiType;
    }

    public ParamBeanX getParam() {
        return param;
    }

    public void setParam(ParamBeanX param) {
        this.param = param;
    }

    /** The "param" object of a data binding; its own "param" holds the request values. */
    public static class ParamBeanX {
        private ParamBean param;

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /** Request values: the traffic channel switch, its pit and scene, and extra params as JSON text. */
        public static class ParamBean {
            private String channel;
            /**
             * extendParam is JSON text, not an object, so it is parsed where it is used.
             */
            private String extendParam;
            /**
             * These two are public fields and are filled by their JSON names as they stand.
             */
            public String nbnetflow_pit;
            public String nbnetflow_scene;

            public String getChannel() {
                return channel;
            }

            public void setChannel(String channel) {
                this.channel = channel;
            }

            public String getExtendParam() {
                return extendParam;
            }

            public void setExtendParam(String extendParam) {
                this.extendParam = extendParam;
            }
        }
    }
}
