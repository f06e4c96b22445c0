/*
 * Builds a fixed table of 19 dynamic page configurations in one singleton, each keyed by a page id
 * that repeats as the first constructor argument of its DynamicConfigProtocol. Each protocol also
 * gets a URL, a fastjson JSONArray parsed from an embedded string, a digit string that matches the
 * last path segment of that URL, and a mutable alias map. In each JSONArray, the one element's
 * bnn_config.pageId matches the outer key. Each alias map sends the page id to itself, plus one or
 * two route strings or names to the same id. The table is built once, when the object is first
 * accessed.
 */
package unnamed

import com.alibaba.fastjson.JSON
import com.milavan.wireless.cnb_interface.cnb_resource.DynamicConfigProtocol

/** Built-in dynamic page configurations, keyed by page id. */
object DynamicPageConfigs {
    /**
     * JvmStatic adds a static getter on DynamicPageConfigs, so Java callers can read the map
     * without going through INSTANCE. mutableMapOf returns a LinkedHashMap, so iteration follows
     * the order written here, from pegasus_1628090 through pegasus_4049027. The map, the alias
     * maps and the JSONArrays are mutable and shared, so any caller that adds, replaces or removes
     * entries changes what every later reader sees. Every JSON string is parsed during object
     * initialization. A parse failure in any one of them would make the whole object fail to
     * initialize, not just that entry.
     */
    @JvmStatic
    val protocols: MutableMap<String, DynamicConfigProtocol> = mutableMapOf(
        "pegasus_1628090" to DynamicConfigProtocol(
            "pegasus_1628090",
            "https://assets.example/cn/dynamic/page/pegasus_1628090/a/1721384371000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_1628090\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_1628090\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_1628090/protocol/302/1721384365650.json\",\"jsUrl\":\"\",\"version\":\"302.2604\",\"configId\":\"2604\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1721384371000",
            mutableMapOf(
                "pegasus_1628090" to "pegasus_1628090",
                "guoguo://go/cnintl_personal" to "pegasus_1628090"
            )
        ),
        "pegasus_3035697" to DynamicConfigProtocol(
            "pegasus_3035697",
            "https://assets.example/cn/dynamic/page/pegasus_3035697/a/1706170543000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3035697\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3035697&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3035697/protocol/121/1706170539449.json\",\"jsUrl\":\"https://assets.example/dynamic_tools/pack/0.0.14/dynamic_page_tool_main/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3035697&__md5__=0f60&ctmd=c972\",\"version\":\"121.1140\",\"configId\":\"1140\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"8.7.117.3\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1706170543000",
            mutableMapOf(
                "pegasus_3035697" to "pegasus_3035697",
                "guoguo://go/dynamic_center_tools" to "pegasus_3035697"
            )
        ),
        "pegasus_3094029" to DynamicConfigProtocol(
            "pegasus_3094029",
            "https://assets.example/cn/dynamic/page/pegasus_3094029/a/1750765855000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3094029\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3094029&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3094029/protocol/621/1750765851462.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.245/pickup_agent_query/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3094029&__md5__=d095&ctmd=aa92\",\"version\":\"621.5215\",\"configId\":\"5215\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1750765855000",
            mutableMapOf(
                "pegasus_3094029" to "pegasus_3094029",
                "guoguo://go/pickup_agent_query" to "pegasus_3094029"
            )
        ),
        "pegasus_3154976" to DynamicConfigProtocol(
            "pegasus_3154976",
            "https://assets.example/cn/dynamic/page/pegasus_3154976/a/1757411169000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3154976\",\"routerMapping\":\"guoguo://go/home_page_oversea\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3154976/protocol/652/1757411166016.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.312/homepage/bundle.zip?__nc__=false&__ft__=zip&__md__=homepage&__md5__=8d25&ctmd=c9d3\",\"version\":\"652.5579\",\"configId\":\"5579\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1757411169000",
            mutableMapOf(
                "pegasus_3154976" to "pegasus_3154976",
                "guoguo://go/home_page_oversea" to "pegasus_3154976",
                "HomePageOversea" to "pegasus_3154976"
            )
        ),
        "pegasus_3181064" to DynamicConfigProtocol(
            "pegasus_3181064",
            "https://assets.example/cn/dynamic/page/pegasus_3181064/a/1712472417000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3181064\",\"routerMapping\":\"guoguo://go/all_package\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3181064/protocol/254/1712472413199.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.125/all_package_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3181064&__md5__=1186&ctmd=0f43\",\"version\":\"254.1677\",\"configId\":\"1677\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1712472417000",
            mutableMapOf(
                "pegasus_3181064" to "pegasus_3181064",
                "guoguo://go/all_package" to "pegasus_3181064",
                "AllPackagePage" to "pegasus_3181064"
            )
        ),
        "pegasus_3235422" to DynamicConfigProtocol(
            "pegasus_3235422",
            "https://assets.example/cn/dynamic/page/pegasus_3235422/a/1711964453000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3235422\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3235422&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3235422/protocol/253/1711964448312.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.122/main_search_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3235422&__md5__=03c0&ctmd=b100\",\"version\":\"253.1659\",\"configId\":\"1659\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\"}]"
            ),
            "1711964453000",
            mutableMapOf(
                "pegasus_3235422" to "pegasus_3235422",
                "guoguo://go/main_search" to "pegasus_3235422"
            )
        ),
        "pegasus_3348099" to DynamicConfigProtocol(
            "pegasus_3348099",
            "https://assets.example/cn/dynamic/page/pegasus_3348099/a/1718679106000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3348099\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3348099&statusBar=gone&statusBarColor=#B2D1FF&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3348099/protocol/286/1718679098397.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.151/pickup_detail_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3348099&__md5__=5c3b&ctmd=9e4e\",\"version\":\"286.2076\",\"configId\":\"2076\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1718679106000",
            mutableMapOf(
                "pegasus_3348099" to "pegasus_3348099",
                "guoguo://go/cubex_pickup_lineup" to "pegasus_3348099",
                "pickupLineUpDetailForCubeXJS" to "pegasus_3348099"
            )
        ),
        "pegasus_3416712" to DynamicConfigProtocol(
            "pegasus_3416712",
            "https://assets.example/cn/dynamic/page/pegasus_3416712/a/1739171536000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3416712\",\"routerMapping\":\"guoguo://go/home_page_global\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3416712/protocol/545/1739171532544.json\",\"jsUrl\":\"https://assets.example/cnintl-global-dxjs/pack/1.0.74/global_home_page/bundle.zip?__nc__=false&__ft__=zip&__md__=global_home_page&__md5__=2cf1&ctmd=964e\",\"version\":\"545.4718\",\"configId\":\"4718\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1739171536000",
            mutableMapOf(
                "pegasus_3416712" to "pegasus_3416712",
                "guoguo://go/home_page_global" to "pegasus_3416712",
                "GlobalHomePage" to "pegasus_3416712"
            )
        ),
        "pegasus_3416853" to DynamicConfigProtocol(
            "pegasus_3416853",
            "https://assets.example/cn/dynamic/page/pegasus_3416853/a/1739003132000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3416853\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_3416853&v_cubex=v2\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3416853/protocol/551/1739003128005.json\",\"jsUrl\":\"https://assets.example/cnintl-global-dxjs/pack/1.0.75/global_all_package_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3416853&__md5__=6fcf&ctmd=17e3\",\"version\":\"551.4710\",\"configId\":\"4710\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\"}]"
            ),
            "1739003132000",
            mutableMapOf(
                "pegasus_3416853" to "pegasus_3416853",
                "guoguo://go/all_package_global" to "pegasus_3416853"
            )
        ),
        "pegasus_3438725" to DynamicConfigProtocol(
            "pegasus_3438725",
            "https://assets.example/cn/dynamic/page/pegasus_3438725/a/1721384418000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3438725\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_3438725&v_cubex=v2\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3438725/protocol/327/1721384404479.json\",\"jsUrl\":\"\",\"version\":\"327.2606\",\"configId\":\"2606\",\"loadStrategy\":{\"preDownload\":true,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1721384418000",
            mutableMapOf(
                "pegasus_3438725" to "pegasus_3438725",
                "guoguo://go/global_my_tab" to "pegasus_3438725",
                "GlobalMyPage" to "pegasus_3438725"
            )
        ),
        "pegasus_3443848" to DynamicConfigProtocol(
            "pegasus_3443848",
            "https://assets.example/cn/dynamic/page/pegasus_3443848/a/1739173598000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3443848\",\"routerMapping\":\"guoguo://go/cubex?sceneName=pegasus_3443848&statusBar=gone&statusBar=gone&v_cubex=v2\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3443848/protocol/328/1739173592981.json\",\"jsUrl\":\"\",\"version\":\"328.4720\",\"configId\":\"4720\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1739173598000",
            mutableMapOf(
                "pegasus_3443848" to "pegasus_3443848",
                "guoguo://go/station_detail" to "pegasus_3443848"
            )
        ),
        "pegasus_3500389" to DynamicConfigProtocol(
            "pegasus_3500389",
            "https://assets.example/cn/dynamic/page/pegasus_3500389/a/1756382332000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3500389\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3500389&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3500389/protocol/647/1756382329101.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.287/cnintl_my_tab/bundle.zip?__nc__=false&__ft__=zip&__md__=pegasus_3500389&__md5__=a16c&ctmd=dd88\",\"version\":\"647.5482\",\"configId\":\"5482\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1756382332000",
            mutableMapOf(
                "pegasus_3500389" to "pegasus_3500389",
                "guoguo://go/cnintl_my_tab" to "pegasus_3500389",
                "cnintlMyTab" to "pegasus_3500389"
            )
        ),
        "pegasus_3649652" to DynamicConfigProtocol(
            "pegasus_3649652",
            "https://assets.example/cn/dynamic/page/pegasus_3649652/a/1757054620000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3649652\",\"routerMapping\":\"guoguo://go/cnintl_visitor_homepage\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3649652/protocol/653/1757054617776.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.300/visitor_homepage/bundle.zip?__nc__=false&__ft__=zip&__md__=visitor_homepage&__md5__=05e9&ctmd=7e50\",\"version\":\"653.5540\",\"configId\":\"5540\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\"}]"
            ),
            "1757054620000",
            mutableMapOf(
                "pegasus_3649652" to "pegasus_3649652",
                "guoguo://go/cnintl_visitor_homepage" to "pegasus_3649652",
                "CnintlVisitorHomepage" to "pegasus_3649652"
            )
        ),
        "pegasus_3722910" to DynamicConfigProtocol(
            "pegasus_3722910",
            "https://assets.example/cn/dynamic/page/pegasus_3722910/a/1733140370000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3722910\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3722910&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3722910/protocol/432/1733140367186.json\",\"jsUrl\":\"https://assets.example/cnintl-global-dxjs/pack/0.0.137/global_pickup_lineup_detail/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3722910&__md5__=7f14&ctmd=1f47\",\"version\":\"432.3962\",\"configId\":\"3962\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1733140370000",
            mutableMapOf(
                "pegasus_3722910" to "pegasus_3722910",
                "guoguo://go/global_pickup_lineup" to "pegasus_3722910"
            )
        ),
        "pegasus_3729345" to DynamicConfigProtocol(
            "pegasus_3729345",
            "https://assets.example/cn/dynamic/page/pegasus_3729345/a/1733291712000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3729345\",\"routerMapping\":\"guoguo://go/cubex_js?sceneName=pegasus_3729345&statusBar=gone&bottomSafe=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3729345/protocol/456/1733291709299.json\",\"jsUrl\":\"https://assets.example/cnintl-global-dxjs/pack/1.0.6/global_pickup_lineup_list/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3729345&__md5__=657f&ctmd=1ce2\",\"version\":\"456.3968\",\"configId\":\"3968\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1733291712000",
            mutableMapOf(
                "pegasus_3729345" to "pegasus_3729345",
                "guoguo://go/global_pickup_list" to "pegasus_3729345"
            )
        ),
        "pegasus_3766505" to DynamicConfigProtocol(
            "pegasus_3766505",
            "https://assets.example/cn/dynamic/page/pegasus_3766505/a/1737619934000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3766505\",\"routerMapping\":\"guoguo://go/global_package_retention\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3766505/protocol/547/1737619931286.json\",\"jsUrl\":\"https://assets.example/cnintl-global-dxjs/pack/1.0.73/global_package_retention_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3766505&__md5__=dfe2&ctmd=c38a\",\"version\":\"547.4668\",\"configId\":\"4668\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1737619934000",
            mutableMapOf(
                "pegasus_3766505" to "pegasus_3766505",
                "guoguo://go/global_package_retention" to "pegasus_3766505"
            )
        ),
        "pegasus_3791721" to DynamicConfigProtocol(
            "pegasus_3791721",
            "https://assets.example/cn/dynamic/page/pegasus_3791721/a/1737514159000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_3791721\",\"routerMapping\":\"guoguo://go/cubex_js?v_cubex=v2&sceneName=pegasus_3791721\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_3791721/protocol/546/1737514154747.json\",\"jsUrl\":\"https://assets.example/cnintl-global-dxjs/pack/1.0.68/global_package_operation_more/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3791721&__md5__=aa8c&ctmd=6c1f\",\"version\":\"546.4650\",\"configId\":\"4650\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1737514159000",
            mutableMapOf(
                "pegasus_3791721" to "pegasus_3791721",
                "guoguo://go/packageMoreOperation" to "pegasus_3791721"
            )
        ),
        "pegasus_4000227" to DynamicConfigProtocol(
            "pegasus_4000227",
            "https://assets.example/cn/dynamic/page/pegasus_4000227/a/1757411040000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_4000227\",\"routerMapping\":\"guoguo://go/homepage_v_third\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_4000227/protocol/631/1757411037553.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.311/homepage_v_third/bundle.zip?__nc__=false&__ft__=zip&__md__=homepage_v_third&__md5__=1c69&ctmd=9bc1\",\"version\":\"631.5578\",\"configId\":\"5578\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1757411040000",
            mutableMapOf(
                "pegasus_4000227" to "pegasus_4000227",
                "guoguo://go/homepage_v_third" to "pegasus_4000227",
                "HomepageVThird" to "pegasus_4000227"
            )
        ),
        "pegasus_4049027" to DynamicConfigProtocol(
            "pegasus_4049027",
            "https://assets.example/cn/dynamic/page/pegasus_4049027/a/1757054127000.json",
            JSON.parseArray(
                "[{\"bnn_config\":{\"pageId\":\"pegasus_4049027\",\"routerMapping\":\"guoguo://go/visitor_third_homepage\",\"protocolUrl\":\"https://assets.example/cn_app/dynamic/pegasus_4049027/protocol/650/1757054123599.json\",\"jsUrl\":\"https://assets.example/cnintl-dxjs/pack/0.0.299/visitor_third_homepage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_4049027&__md5__=c318&ctmd=9604\",\"version\":\"650.5539\",\"configId\":\"5539\",\"loadStrategy\":{\"preDownload\":false,\"refreshAtOnce\":false}},\"minVersion\":\"1.9.17\",\"startGrayRate\":0,\"endGrayRate\":9999,\"whiteUserId\":[],\"blackUserId\":[],\"whiteUtdid\":[],\"blackUtdid\":[]}]"
            ),
            "1757054127000",
            mutableMapOf(
                "pegasus_4049027" to "pegasus_4049027",
                "guoguo://go/visitor_v3_homepage" to "pegasus_4049027",
                "visitorVThirdHomepage" to "pegasus_4049027"
            )
        )
    )
}
