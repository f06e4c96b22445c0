/*
 * Holds string constants shared by the CubeX utilities: JSON key names for protocol mappings,
 * layout, paging, navigation and background settings, cache key prefixes, and the asset path
 * prefixes and suffix from which CubeXCacheHelper builds default file paths.
 */
package com.milavan.wireless.cubex.utils;

public class CubeXKeys {
    //---------------cubex text start---------------//
    public static final String RENDER_DEFAULT_PREFIX = "cubex/render_default_";
    /**
     * Appended after the cache key when CubeXCacheHelper builds default protocol and render file
     * paths, as in cubex/render_default_home.json.
     */
    public static final String JSON_SUFFIX = ".json";
    //----------pegasus key start----------//
    public static final String COMPONENTS = "components";
    /**
     * Pegasus group key names; each value is the literal JSON key text, so changing a value
     * changes which JSON field the key names.
     */
    public static final String CHILDREN = "children";
    public static final String DATA_BINDING = "dataBinding";
    public static final String PARAM = "param";
    public static final String EXTRA_INFO  = "extraInfo";
    public static final String BIZ_MAPPING = "bizMapping";
    public static final String DATA_MAPPING = "dataMapping";
    public static final String REFRESH_MAPPING = "refreshMapping";
    public static final String UT_MAPPING = "utMapping";
    public static final String CELL_MAPPING = "cellMapping";
    public static final String TOP_BOTTOM_MAPPING = "topBottomMapping";
    public static final String LAYOUT_MAPPING = "layoutMapping";
    public static final String NAV_STYLE_MAPPING = "navStyleMapping";
    public static final String POPUP_VIEW_MAPPING = "popupViewMapping";
    public static final String FLOAT_VIEW_MAPPING = "floatViewMapping";
    public static final String GET_MORE_MAPPING = "getMoreMapping";
    public static final String ORDER_MAPPING = "orderMapping";
    public static final String BIZ_KEY = "bizKey";
    public static final String LIST = "list";
    public static final String JS_MAPPING="jsMapping";
    public static final String PAGING_MAPPING="pagingMapping";
    public static final String LOCAL_MAPPING="localMapping";
    public static final String SHOW_MTOP_ERROR_TOAST ="showMtopErrorToast";
    public static final String NOT_SUPPORT_CACHE_RENDER ="notSupportCacheRender";
    //----------pegasus key end----------//


    //----------cache prefix start----------//
    public static final String PROTOCOLS_PREFIX = "protocols_";
    /**
     * Cache prefix like PROTOCOLS_PREFIX above; prepended to a cache key such as home, it gives
     * render_home.
     */
    public static final String RENDER_PREFIX = "render_";
    /**
     * Same value as PROTOCOLS_DEFAULT_PATH_PREFIX, which is the one readDefaultProtocols uses.
     */
    public static final String PROTOCOLS_DEFAULT_PREFIX = "cubex/protocols_default_";
    //----------cache prefix end----------//

    //----------protocol start----------//
    //----wioc protocols start----//
    /**js文件*/
    public static final String JS = "js";
    public static final String SUPPORT_UT_EXPO = "supportUTExpo";
    //----wioc protocols end----//

    /**盖楼层相关key*/
    public static final String BOTTOM_SUPPORT="bottomSupport";
    public static final String BOTTOM_TEMPLATE="bottomTemplate";
    /**layout里相关key*/
    public static final String REVERSE_LAYOUT = "reverseLayout";
    public static final String DISABLE_RV_SCROLL ="disableRvScroll";
    /**获取结果Map获取对应的key*/
    public static final String DATA_PREFIX = "data.";
    /**获取map里key*/
    public static final String VIEW_DID_APPEAR = "viewdidappear";
    /**分页功能相关的key*/
    public static final String PAGE_NAME = "pageName";
    /**
     * Also written as true into each entry built by CubeXDataBuilder.buildChildrenArray.
     */
    public static final String LOCAL = "local";
    public static final String BEGIN_PAGE_NUM = "beginPageNum";
    public static final String PAGE_SIZE = "pageSize";
    public static final String LOAD_MORE = "loadMore";
    public static final String LIST_BG_COLOR = "listBgColor";

    /**Nav title相关的key*/
    public static final String IS_BOLD = "isBold";
    public static final String TITLE_SIZE="titleSize";
    public static final String TITLE_COLOR = "titleColor";

    /**按用户上次记录的order排序保存*/
    public static final String USER_ORDER="userOrder";
    /**孤岛中排序相关的组件保存*/
    public static final String ORDER_ARRAY="orderArray";

    /** 隐藏 Nav */
    public static final String NAV_HIDDEN = "navHidden";

    /**
     * These three are written by CubeXDataBuilder.updateLayoutGroup onto one element of each run
     * of same-type items: the type, the run length and the style object.
     */
    public static final String LAYOUT_TYPE = "layoutType";
    public static final String LAYOUT_STYLE = "layoutStyle";
    public static final String LAYOUT_ITEM_COUNT = "layoutItemCount";
    public static final String AUTO_WIDTH = "auto_width";

    /**背景图相关key*/
    public static final String LIST_BG_URL = "listBgUrl";
    public static final String DARK_MODE_LIST_BG_URL = "darkModeListBgUrl";
    public static final String LIST_BG_NATIVE_NAME = "listBgNativeName";

    public static final String BIZ_DATA = "bizData" ;

    /**
     * Cache prefix like PROTOCOLS_PREFIX and RENDER_PREFIX, kept outside that group.
     */
    public static final String SERVER_PREFIX = "server_";
    /**
     * Paths of bundled default JSON files; readDefaultRender and readDefaultProtocols place the
     * cache key and JSON_SUFFIX after them.
     */
    public static final String RENDER_DEFAULT_PATH_PREFIX = "cubex/render_default_" ;
    public static final String PROTOCOLS_DEFAULT_PATH_PREFIX = "cubex/protocols_default_" ;

    public static final String DISABLE_PULL_REFRESH = "disablePullRefresh";
}
