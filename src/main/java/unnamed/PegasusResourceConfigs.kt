/*
 * Holds a fixed table of dynamic page resource configurations keyed by page name. Each of the 19
 * entries repeats its key as pageName and in pagePath, which always has the form
 * resource/<key>/protocols_default_<key>.json. The version string is two numbers joined by a dot.
 * The part after the dot equals versionCode, and the part before it equals the protocol folder in
 * pageJsonUrl. For pegasus_3094029, version 621.5215 gives versionCode 5215 and protocol folder
 * 621. Every entry keeps these three values in step, so an update should change all three
 * together.
 */
package unnamed

import com.milavan.wireless.cnb_interface.cnb_resource.CNResourceConfigItem

/**
 * configs is a public MutableMap created once when the object is first used. Any caller can add,
 * replace or remove entries, and every later reader of the singleton sees the change. mutableMapOf
 * keeps insertion order when iterating. Where jsJsonUrl is set, jsPath ends with the same short
 * code as the ctmd query parameter, for example c972 for pegasus_3035697. Three entries leave both
 * JS fields empty: pegasus_1628090, pegasus_3438725 and pegasus_3443848. All entries enable both
 * reconnect flags and disable multi-instance.
 */
object PegasusResourceConfigs {
    /**
     * Keys are unique; a repeated key in mutableMapOf would keep only the last entry.
     */
    val configs: MutableMap<String, CNResourceConfigItem> = mutableMapOf(
        "pegasus_1628090" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex?sceneName=pegasus_1628090",
            pageName = "pegasus_1628090",
            version = "302.2604",
            versionCode = "2604",
            jsJsonUrl = "",
            jsPath = "",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_1628090/protocol/302/1721384365650.json",
            pagePath = "resource/pegasus_1628090/protocols_default_pegasus_1628090.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3035697" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?sceneName=pegasus_3035697&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000",
            pageName = "pegasus_3035697",
            version = "121.1140",
            versionCode = "1140",
            jsJsonUrl = "https://assets.example/dynamic_tools/pack/0.0.14/dynamic_page_tool_main/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3035697&__md5__=0f60&ctmd=c972",
            jsPath = "resource/pegasus_3035697/cubex_local_js_file_pegasus_3035697_c972.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3035697/protocol/121/1706170539449.json",
            pagePath = "resource/pegasus_3035697/protocols_default_pegasus_3035697.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3094029" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?sceneName=pegasus_3094029&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000",
            pageName = "pegasus_3094029",
            version = "621.5215",
            versionCode = "5215",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.245/pickup_agent_query/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3094029&__md5__=d095&ctmd=aa92",
            jsPath = "resource/pegasus_3094029/cubex_local_js_file_pegasus_3094029_aa92.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3094029/protocol/621/1750765851462.json",
            pagePath = "resource/pegasus_3094029/protocols_default_pegasus_3094029.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3154976" to CNResourceConfigItem(
            scheme = "guoguo://go/home_page_oversea",
            pageName = "pegasus_3154976",
            version = "652.5579",
            versionCode = "5579",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.312/homepage/bundle.zip?__nc__=false&__ft__=zip&__md__=homepage&__md5__=8d25&ctmd=c9d3",
            jsPath = "resource/pegasus_3154976/cubex_local_js_file_pegasus_3154976_c9d3.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3154976/protocol/652/1757411166016.json",
            pagePath = "resource/pegasus_3154976/protocols_default_pegasus_3154976.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3181064" to CNResourceConfigItem(
            scheme = "guoguo://go/all_package",
            pageName = "pegasus_3181064",
            version = "254.1677",
            versionCode = "1677",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.125/all_package_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3181064&__md5__=1186&ctmd=0f43",
            jsPath = "resource/pegasus_3181064/cubex_local_js_file_pegasus_3181064_0f43.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3181064/protocol/254/1712472413199.json",
            pagePath = "resource/pegasus_3181064/protocols_default_pegasus_3181064.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3235422" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?sceneName=pegasus_3235422&statusBarColor=0x00000000&bottomSafeColor=0x00000000",
            pageName = "pegasus_3235422",
            version = "253.1659",
            versionCode = "1659",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.122/main_search_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3235422&__md5__=03c0&ctmd=b100",
            jsPath = "resource/pegasus_3235422/cubex_local_js_file_pegasus_3235422_b100.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3235422/protocol/253/1711964448312.json",
            pagePath = "resource/pegasus_3235422/protocols_default_pegasus_3235422.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3348099" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?sceneName=pegasus_3348099&statusBar=gone&statusBarColor=#B2D1FF&bottomSafeColor=0x00000000",
            pageName = "pegasus_3348099",
            version = "286.2076",
            versionCode = "2076",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.151/pickup_detail_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3348099&__md5__=5c3b&ctmd=9e4e",
            jsPath = "resource/pegasus_3348099/cubex_local_js_file_pegasus_3348099_9e4e.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3348099/protocol/286/1718679098397.json",
            pagePath = "resource/pegasus_3348099/protocols_default_pegasus_3348099.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3416712" to CNResourceConfigItem(
            scheme = "guoguo://go/home_page_global",
            pageName = "pegasus_3416712",
            version = "545.4718",
            versionCode = "4718",
            jsJsonUrl = "https://assets.example/cnintl-global-dxjs/pack/1.0.74/global_home_page/bundle.zip?__nc__=false&__ft__=zip&__md__=global_home_page&__md5__=2cf1&ctmd=964e",
            jsPath = "resource/pegasus_3416712/cubex_local_js_file_pegasus_3416712_964e.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3416712/protocol/545/1739171532544.json",
            pagePath = "resource/pegasus_3416712/protocols_default_pegasus_3416712.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3416853" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex?sceneName=pegasus_3416853&v_cubex=v2",
            pageName = "pegasus_3416853",
            version = "551.4710",
            versionCode = "4710",
            jsJsonUrl = "https://assets.example/cnintl-global-dxjs/pack/1.0.75/global_all_package_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3416853&__md5__=6fcf&ctmd=17e3",
            jsPath = "resource/pegasus_3416853/cubex_local_js_file_pegasus_3416853_17e3.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3416853/protocol/551/1739003128005.json",
            pagePath = "resource/pegasus_3416853/protocols_default_pegasus_3416853.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3438725" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex?sceneName=pegasus_3438725&v_cubex=v2",
            pageName = "pegasus_3438725",
            version = "327.2606",
            versionCode = "2606",
            jsJsonUrl = "",
            jsPath = "",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3438725/protocol/327/1721384404479.json",
            pagePath = "resource/pegasus_3438725/protocols_default_pegasus_3438725.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3443848" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex?sceneName=pegasus_3443848&statusBar=gone&statusBar=gone&v_cubex=v2",
            pageName = "pegasus_3443848",
            version = "328.4720",
            versionCode = "4720",
            jsJsonUrl = "",
            jsPath = "",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3443848/protocol/328/1739173592981.json",
            pagePath = "resource/pegasus_3443848/protocols_default_pegasus_3443848.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3500389" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?sceneName=pegasus_3500389&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000",
            pageName = "pegasus_3500389",
            version = "647.5482",
            versionCode = "5482",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.287/cnintl_my_tab/bundle.zip?__nc__=false&__ft__=zip&__md__=pegasus_3500389&__md5__=a16c&ctmd=dd88",
            jsPath = "resource/pegasus_3500389/cubex_local_js_file_pegasus_3500389_dd88.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3500389/protocol/647/1756382329101.json",
            pagePath = "resource/pegasus_3500389/protocols_default_pegasus_3500389.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3649652" to CNResourceConfigItem(
            scheme = "guoguo://go/cnintl_visitor_homepage",
            pageName = "pegasus_3649652",
            version = "653.5540",
            versionCode = "5540",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.300/visitor_homepage/bundle.zip?__nc__=false&__ft__=zip&__md__=visitor_homepage&__md5__=05e9&ctmd=7e50",
            jsPath = "resource/pegasus_3649652/cubex_local_js_file_pegasus_3649652_7e50.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3649652/protocol/653/1757054617776.json",
            pagePath = "resource/pegasus_3649652/protocols_default_pegasus_3649652.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3722910" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?sceneName=pegasus_3722910&statusBar=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000",
            pageName = "pegasus_3722910",
            version = "432.3962",
            versionCode = "3962",
            jsJsonUrl = "https://assets.example/cnintl-global-dxjs/pack/0.0.137/global_pickup_lineup_detail/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3722910&__md5__=7f14&ctmd=1f47",
            jsPath = "resource/pegasus_3722910/cubex_local_js_file_pegasus_3722910_1f47.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3722910/protocol/432/1733140367186.json",
            pagePath = "resource/pegasus_3722910/protocols_default_pegasus_3722910.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3729345" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?sceneName=pegasus_3729345&statusBar=gone&bottomSafe=gone&statusBarColor=0x00000000&bottomSafeColor=0x00000000",
            pageName = "pegasus_3729345",
            version = "456.3968",
            versionCode = "3968",
            jsJsonUrl = "https://assets.example/cnintl-global-dxjs/pack/1.0.6/global_pickup_lineup_list/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3729345&__md5__=657f&ctmd=1ce2",
            jsPath = "resource/pegasus_3729345/cubex_local_js_file_pegasus_3729345_1ce2.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3729345/protocol/456/1733291709299.json",
            pagePath = "resource/pegasus_3729345/protocols_default_pegasus_3729345.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3766505" to CNResourceConfigItem(
            scheme = "guoguo://go/global_package_retention",
            pageName = "pegasus_3766505",
            version = "547.4668",
            versionCode = "4668",
            jsJsonUrl = "https://assets.example/cnintl-global-dxjs/pack/1.0.73/global_package_retention_page/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3766505&__md5__=dfe2&ctmd=c38a",
            jsPath = "resource/pegasus_3766505/cubex_local_js_file_pegasus_3766505_c38a.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3766505/protocol/547/1737619931286.json",
            pagePath = "resource/pegasus_3766505/protocols_default_pegasus_3766505.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_3791721" to CNResourceConfigItem(
            scheme = "guoguo://go/cubex_js?v_cubex=v2&sceneName=pegasus_3791721",
            pageName = "pegasus_3791721",
            version = "546.4650",
            versionCode = "4650",
            jsJsonUrl = "https://assets.example/cnintl-global-dxjs/pack/1.0.68/global_package_operation_more/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_3791721&__md5__=aa8c&ctmd=6c1f",
            jsPath = "resource/pegasus_3791721/cubex_local_js_file_pegasus_3791721_6c1f.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_3791721/protocol/546/1737514154747.json",
            pagePath = "resource/pegasus_3791721/protocols_default_pegasus_3791721.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_4000227" to CNResourceConfigItem(
            scheme = "guoguo://go/homepage_v_third",
            pageName = "pegasus_4000227",
            version = "631.5578",
            versionCode = "5578",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.311/homepage_v_third/bundle.zip?__nc__=false&__ft__=zip&__md__=homepage_v_third&__md5__=1c69&ctmd=9bc1",
            jsPath = "resource/pegasus_4000227/cubex_local_js_file_pegasus_4000227_9bc1.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_4000227/protocol/631/1757411037553.json",
            pagePath = "resource/pegasus_4000227/protocols_default_pegasus_4000227.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        ),
        "pegasus_4049027" to CNResourceConfigItem(
            scheme = "guoguo://go/visitor_third_homepage",
            pageName = "pegasus_4049027",
            version = "650.5539",
            versionCode = "5539",
            jsJsonUrl = "https://assets.example/cnintl-dxjs/pack/0.0.299/visitor_third_homepage/bundle.zip?__nc__=false&__ft__=zip&__md__=cubex_pegasus_4049027&__md5__=c318&ctmd=9604",
            jsPath = "resource/pegasus_4049027/cubex_local_js_file_pegasus_4049027_9604.js",
            pageJsonUrl = "https://assets.example/cn_app/dynamic/pegasus_4049027/protocol/650/1757054123599.json",
            pagePath = "resource/pegasus_4049027/protocols_default_pegasus_4049027.json",
            isOpenReconnectWhenError = true,
            isOpenReconnectWhenException = true,
            isOpenMultiInstance = false
        )
    )
}
