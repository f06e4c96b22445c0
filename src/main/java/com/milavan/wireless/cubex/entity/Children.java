/*
 * Holds one child component of a render protocol. It carries the component's type, render and
 * layout settings, template location and version, a nested data-binding description with its
 * parameters, and a per-platform template extra-info block. Every property is private and reached
 * only through plain getter/setter pairs with no checks or defaults, so each stays null until set.
 */
package com.milavan.wireless.cubex.entity;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class Children implements IMTOPDataObject {

    /**
     * All scalar properties, including ones that read like enums, are free-form strings with no
     * validation.
     */
    private String arrangement;
    private String componentType;
    /**
     * Nested objects may be null, so callers reading dataBinding or extraInfo must check before
     * descending into them.
     */
    private DataBindingBean dataBinding;
    private ExtraInfoBean extraInfo;
    private String id;
    private String renderType;
    private String spmc;
    /**
     * This template URL and version sit alongside the per-platform URLs and versions in
     * ExtraInfoBean; this class does not reconcile the two.
     */
    private String templateUrl;
    private String type;
    private String version;

    public String getArrangement() {
        return arrangement;
    }

    public void setArrangement(String arrangement) {
        this.arrangement = arrangement;
    }

    public String getComponentType() {
        return componentType;
    }

    public void setComponentType(String componentType) {
        this.componentType = componentType;
    }

    public DataBindingBean getDataBinding() {
        return dataBinding;
    }

    public void setDataBinding(DataBindingBean dataBinding) {
        this.dataBinding = dataBinding;
    }

    public ExtraInfoBean getExtraInfo() {
        return extraInfo;
    }

    public void setExtraInfo(ExtraInfoBean extraInfo) {
        this.extraInfo = extraInfo;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getRenderType() {
        return renderType;
    }

    public void setRenderType(String renderType) {
        this.renderType = renderType;
    }

    public String getSpmc() {
        return spmc;
    }

    public void setSpmc(String spmc) {
        this.spmc = spmc;
    }

    public String getTemplateUrl() {
        return templateUrl;
    }

    public void setTemplateUrl(String templateUrl) {
        this.templateUrl = templateUrl;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * Describes how the component gets its data: an API type, a loading method, the needEcode and
     * needLogin flags, and a parameter holder.
     */
    public static class DataBindingBean implements IMTOPDataObject {

        private String apiType;
        private String loadingMethods;
        /**
         * needEcode and needLogin are strings, not booleans, so callers must interpret them
         * themselves; null means unset.
         */
        private String needEcode;
        private String needLogin;
        private ParamBean param;

        public String getApiType() {
            return apiType;
        }

        public void setApiType(String apiType) {
            this.apiType = apiType;
        }

        public String getLoadingMethods() {
            return loadingMethods;
        }

        public void setLoadingMethods(String loadingMethods) {
            this.loadingMethods = loadingMethods;
        }

        public String getNeedEcode() {
            return needEcode;
        }

        public void setNeedEcode(String needEcode) {
            this.needEcode = needEcode;
        }

        public String getNeedLogin() {
            return needLogin;
        }

        public void setNeedLogin(String needLogin) {
            this.needLogin = needLogin;
        }

        public ParamBean getParam() {
            return param;
        }

        public void setParam(ParamBean param) {
            this.param = param;
        }

        /**
         * Parameter holder with a single componentId property.
         */
        public static class ParamBean implements IMTOPDataObject {

            private String componentId;

            public String getComponentId() {
                return componentId;
            }

            public void setComponentId(String componentId) {
                this.componentId = componentId;
            }
        }
    }

    /**
     * Keeps separate Android and iOS template CDN URLs plus template version strings, each stored
     * independently.
     */
    public static class ExtraInfoBean implements IMTOPDataObject {

        private String androidDinamicCdnUrl;
        /**
         * dinamicTemplateVerion and dinamicTemplateVersion are two distinct properties with their
         * own fields and accessors; setting one never changes the other.
         */
        private String dinamicTemplateVerion;
        private String dinamicTemplateVersion;
        private String iosDinamicCdnUrl;

        /**
         * Returns null when no Android URL has been set.
         */
        public String getAndroidDinamicCdnUrl() {
            return androidDinamicCdnUrl;
        }

        public void setAndroidDinamicCdnUrl(String androidDinamicCdnUrl) {
            this.androidDinamicCdnUrl = androidDinamicCdnUrl;
        }

        public String getDinamicTemplateVerion() {
            return dinamicTemplateVerion;
        }

        public void setDinamicTemplateVerion(String dinamicTemplateVerion) {
            this.dinamicTemplateVerion = dinamicTemplateVerion;
        }

        public String getDinamicTemplateVersion() {
            return dinamicTemplateVersion;
        }

        public void setDinamicTemplateVersion(String dinamicTemplateVersion) {
            this.dinamicTemplateVersion = dinamicTemplateVersion;
        }

        /**
         * The iOS URL is stored here too, so one object can carry both platforms' values.
         */
        public String getIosDinamicCdnUrl() {
            return iosDinamicCdnUrl;
        }

        public void setIosDinamicCdnUrl(String iosDinamicCdnUrl) {
            this.iosDinamicCdnUrl = iosDinamicCdnUrl;
        }
    }
}
