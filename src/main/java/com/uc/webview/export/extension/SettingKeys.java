/*
 * Defines the integer codes and setting-key names used with the web view SDK in this package. The
 * int groups cover modes, strategies, statuses, reasons and event types, and each String key is
 * read by index from the array KeyIdMap.a. Most int groups are single-choice codes compared with
 * ==. The CORE_FEATURE, CREATE_FLAG, GPU_PROC_GONE_INFO_TYPE, INIT_STATUS, RELOAD_TYPE and
 * STAT_OPTIONS groups hold power-of-two flags that can be OR-ed into one int and tested with a
 * mask. The int values are compile-time constants, copied into each caller's class when it is
 * compiled, so changing one needs every user rebuilt. The String keys hold no other state; they
 * are filled once, when the interface is initialized, and need only that KeyIdMap.a have an entry
 * at each index by then.
 */
package com.uc.webview.export.extension;

import com.uc.webview.base.KeyIdMap;
import com.uc.webview.base.annotations.Api;

/**
 * Every field of an interface is implicitly public, static and final; a class implementing it can
 * use the names unqualified, and other code refers to them as SettingKeys.NAME.
 */
@Api
public interface SettingKeys {
    /**
     * Activity statuses run 0 to 5 and are single values, not bits: PAUSE is 1, yet DESTROY (3)
     * and SCREEN_UNLOCK (5) also have bit 1 set, so (status & ACTIVITY_STATUS_PAUSE) != 0 would
     * wrongly match them; compare with ==.
     */
    int ACTIVITY_STATUS_DESTROY = 3;
    int ACTIVITY_STATUS_PAUSE = 1;
    int ACTIVITY_STATUS_RESUME = 2;
    int ACTIVITY_STATUS_SCREEN_LOCK = 4;
    int ACTIVITY_STATUS_SCREEN_UNLOCK = 5;
    int ACTIVITY_STATUS_UNKNOWN = 0;
    int APP_MODE_DEFAULT = 0;
    int APP_MODE_TINKER_PATCH = 1;
    /**
     * DEFAULT (-1) and DISABLE (0) are distinct, so a check for one never matches the other; 1 and
     * 2 are further single choices, compared with ==, not bits.
     */
    int BACKUP_RENDER_WARMUP_STRATEGY_AFTER_MAIN_RENDER_READY = 2;
    int BACKUP_RENDER_WARMUP_STRATEGY_CORE_STARTUP = 1;
    int BACKUP_RENDER_WARMUP_STRATEGY_DEFAULT = -1;
    int BACKUP_RENDER_WARMUP_STRATEGY_DISABLE = 0;
    /**
     * Business modes are 0 and 1, while the create-flag form CREATE_FLAG_BUSINESS_MODE_SELF_BIZ is
     * 1048576, so a value from one set cannot stand in for the other.
     */
    int BUSINESS_MODE_DEFAULT = 0;
    int BUSINESS_MODE_SELF_BIZ = 1;
    /**
     * Cookie types start at 1, so 0 matches none of them; they are single choices, and 3
     * (UC_ENCRYPT) equals SYSTEM | UC, so they must not be tested as bits.
     */
    int COOKIE_TYPE_HYBRID = 4;
    int COOKIE_TYPE_SYSTEM = 1;
    int COOKIE_TYPE_UC = 2;
    int COOKIE_TYPE_UC_ENCRYPT = 3;
    /**
     * Feature bits 2, 4 and 8 combine: all three OR-ed give 14, and (features &
     * CORE_FEATURE_WEBRTC) != 0 tests one of them; DEFAULT is 0 and carries no bit.
     */
    int CORE_FEATURE_CHROME_EXTENSION = 2;
    int CORE_FEATURE_DEFAULT = 0;
    int CORE_FEATURE_INSPECTOR = 4;
    int CORE_FEATURE_WEBRTC = 8;
    int CORE_FULL_CAPACITY = 1;
    /**
     * Ready reasons are single codes from 1 to 8, declared in name order rather than numeric
     * order; none is 0, so an int left unassigned matches no reason.
     */
    int CORE_TYPE_READY_CORE_AUTH_FAILED = 8;
    int CORE_TYPE_READY_CORE_AUTH_SUCCESS = 7;
    int CORE_TYPE_READY_DOWNLOAD_FALLBACK = 3;
    int CORE_TYPE_READY_FORCE_SYSTEM = 6;
    int CORE_TYPE_READY_INIT_FAILED = 2;
    int CORE_TYPE_READY_NO_INIT_TASK = 5;
    int CORE_TYPE_READY_U4 = 1;
    int CORE_TYPE_READY_WAIT_TIMEOUT = 4;
    /**
     * Create flags are powers of two and can be OR-ed: QUICK | FORCE_USING_SYSTEM |
     * USE_ISOLATE_RENDER is 1 + 2 + 4096 = 4103, and (flags & CREATE_FLAG_USE_ISOLATE_RENDER) != 0
     * picks one out. The render bits sit at 1 << 10 to 1 << 13 and the mode bits at 1 << 19, 1 <<
     * 20 and 1 << 22.
     */
    int CREATE_FLAG_BUSINESS_MODE_SELF_BIZ = 1048576;
    int CREATE_FLAG_FORCE_USING_SYSTEM = 2;
    /**
     * Same value as CREATE_FLAG_BUSINESS_MODE_SELF_BIZ, 1 << 20, so a mask test for either
     * succeeds for the other and a flags value cannot carry one without the other.
     */
    int CREATE_FLAG_PAGE_BIZ_MODE_PRIVATE = 1048576;
    int CREATE_FLAG_PAGE_BIZ_MODE_PUBLIC = 4194304;
    int CREATE_FLAG_QUICK = 1;
    int CREATE_FLAG_RENDER_STRATEGY_ONLY_VALID_ONCE = 524288;
    int CREATE_FLAG_USE_BACKUP_RENDER = 1024;
    int CREATE_FLAG_USE_BACKUP_RENDER_IF_READY = 2048;
    int CREATE_FLAG_USE_ISOLATE_RENDER = 4096;
    int CREATE_FLAG_USE_NORMAL_RENDER = 8192;
    int CRX_MANAGER_SUPPORT_INSTALL_EXTENSION_BY_URL = 0;
    /**
     * GPU process modes are single values with DEFAULT at -1 and SINGLE at 0, so here zero is a
     * real choice rather than off.
     */
    int GPU_PROCESS_DEFAULT = -1;
    int GPU_PROCESS_FULL = 2;
    int GPU_PROCESS_IN_PROCESS = 1;
    int GPU_PROCESS_SINGLE = 0;
    /**
     * Process-gone info bits combine: CRASHED | HAS_WEBGL is 3, and all four bits together give
     * 15.
     */
    int GPU_PROC_GONE_INFO_TYPE_CRASHED = 1;
    int GPU_PROC_GONE_INFO_TYPE_HAS_WEBGL = 2;
    int GPU_PROC_GONE_INFO_TYPE_WEBGLCONTEXTLOST_HAD_SET = 4;
    int GPU_PROC_GONE_INFO_TYPE_WEBGLCONTEXTRESTORED_HAD_SET = 8;
    /**
     * The status bits cover 1 << 0 through 1 << 14 with no value used twice, so one status can
     * gather several stages: ENGINE_INITED | SUCCESS is 2048 + 4096 = 6144, and (status &
     * INIT_STATUS_FAILED) != 0 checks failure. NONE has no bit, so only == can match it.
     */
    int INIT_STATUS_CORE_SO_PRELOADING = 16;
    int INIT_STATUS_DEX_READY = 128;
    int INIT_STATUS_DEX_VERIFIED = 64;
    int INIT_STATUS_ENGINE_INITED = 2048;
    int INIT_STATUS_ENGINE_STARTING = 2;
    int INIT_STATUS_FAILED = 8192;
    int INIT_STATUS_FIRST_U4_WEBVIEW = 16384;
    int INIT_STATUS_FIRST_WEBVIEW_CREATING = 4;
    int INIT_STATUS_LIB_VERIFIED = 1024;
    /**
     * A bit index, not a flag: 1 << 14 is 16384, the value of FIRST_U4_WEBVIEW, the highest status
     * bit. OR-ing 14 into a status would instead set ENGINE_STARTING, FIRST_WEBVIEW_CREATING and
     * URL_LOADING, since 14 = 2 + 4 + 8.
     */
    int INIT_STATUS_MAX_BIT = 14;
    int INIT_STATUS_NATIVE_INTIALIZING = 1;
    int INIT_STATUS_NONE = 0;
    int INIT_STATUS_SCLF_ASYN = 512;
    int INIT_STATUS_SCLF_SYNC = 256;
    int INIT_STATUS_STARTED = 32;
    int INIT_STATUS_SUCCESS = 4096;
    int INIT_STATUS_URL_LOADING = 8;
    /**
     * Isolate warm-up shares -1, 0 and 1 with the backup-render set but uses 3 and 4 where that
     * set uses 2; no isolate strategy is 2, so a backup value of 2 matches none here.
     */
    int ISOLATE_RENDER_WARMUP_STRATEGY_AFTER_FIRST_PAGE_FINISHED = 4;
    int ISOLATE_RENDER_WARMUP_STRATEGY_AFTER_FIRST_RENDER_READY = 3;
    int ISOLATE_RENDER_WARMUP_STRATEGY_CORE_STARTUP = 1;
    int ISOLATE_RENDER_WARMUP_STRATEGY_DEFAULT = -1;
    int ISOLATE_RENDER_WARMUP_STRATEGY_DISABLE = 0;
    /**
     * Digest types start at 2, so 0 and 1 match no digest type.
     */
    int LIB_DIGEST_TYPE_MD5 = 2;
    int LIB_DIGEST_TYPE_SHA1 = 3;
    int LIB_DIGEST_TYPE_SHA256 = 4;
    /**
     * Verify policies 0 to 2 are single values; NONE is 0, the same as an int field left
     * unassigned.
     */
    int LIB_VERIFY_POLICY_FULL = 2;
    int LIB_VERIFY_POLICY_NONE = 0;
    int LIB_VERIFY_POLICY_QUICK = 1;
    /**
     * Navigation types 0 to 5 are single codes, with WINDOW_LOCATION taking 0.
     */
    int NAVIGATION_TYPE_ANCHOR_CLICK = 3;
    int NAVIGATION_TYPE_EXT_REFRESH = 5;
    int NAVIGATION_TYPE_LOCATION_RELOAD = 4;
    int NAVIGATION_TYPE_META_REFRESH = 2;
    int NAVIGATION_TYPE_WINDOW_LOCATION = 0;
    int NAVIGATION_TYPE_WINDOW_OPEN = 1;
    /**
     * Page biz modes are 0, 1, 2 and 4; because SPLV is 4 rather than 3, PRIVATE | PUBLIC = 3
     * matches no mode. The create flags carry PRIVATE and PUBLIC as 1 << 20 and 1 << 22 instead.
     */
    int PAGE_BIZ_MODE_DEFAULT = 0;
    int PAGE_BIZ_MODE_PRIVATE = 1;
    int PAGE_BIZ_MODE_PUBLIC = 2;
    /**
     * The scope values reuse 0 and 1, which are also PAGE_BIZ_MODE_DEFAULT and
     * PAGE_BIZ_MODE_PRIVATE, so a bare int cannot tell a scope from a mode; keep them in separate
     * variables.
     */
    int PAGE_BIZ_MODE_SCOPE_CURRENT = 0;
    int PAGE_BIZ_MODE_SCOPE_NEXT_LOADING = 1;
    int PAGE_BIZ_MODE_SPLV = 4;
    /**
     * In two's complement -1 has every bit set, so (type & X) != 0 is true for INVALID with any
     * bit X; check INVALID with == before any mask test. The bits 1 to 16 combine, for example
     * SHELL | JS = 9.
     */
    int RELOAD_TYPE_INVALID = -1;
    int RELOAD_TYPE_JS = 8;
    int RELOAD_TYPE_NONE = 0;
    int RELOAD_TYPE_PROCESS_GONE_CORE = 4;
    int RELOAD_TYPE_PROCESS_GONE_SHELL = 2;
    int RELOAD_TYPE_SHELL = 1;
    int RELOAD_TYPE_V8_SNAPSHOT = 16;
    int RENDER_PIPELINE_TYPE_DEFAULT = 0;
    int RENDER_PIPELINE_TYPE_DIRECT = 2;
    int RENDER_PIPELINE_TYPE_SYNC = 1;
    /**
     * Render process modes are single values: DEFAULT -1, DISABLE 0, NORMAL 1 and ISOLATE 2, plus
     * the two seccomp variants below.
     */
    int RENDER_PROCESS_DEFAULT = -1;
    int RENDER_PROCESS_DISABLE = 0;
    int RENDER_PROCESS_ISOLATE = 2;
    /**
     * 11 and 12 are NORMAL and ISOLATE plus ten, not OR-ed bits: 12 & 2 is 0, so a mask test for
     * ISOLATE misses ISOLATE_WITHOUT_SECCOMP; compare each value with ==.
     */
    int RENDER_PROCESS_ISOLATE_WITHOUT_SECCOMP = 12;
    int RENDER_PROCESS_NORMAL = 1;
    int RENDER_PROCESS_NORMAL_WITH_SECCOMP = 11;
    /**
     * Strategies 0 to 3 fit in the two low bits, while USE_ISOLATE (256) and USE_NORMAL (512) are
     * bits 8 and 9, so one low value and those bits can share an int: USE_BACKUP_RENDER |
     * USE_ISOLATE = 258, and 258 & 3 gives back 2.
     */
    int RENDER_PROC_STRATEGY_DEFAULT = 0;
    int RENDER_PROC_STRATEGY_USE_BACKUP_RENDER = 2;
    int RENDER_PROC_STRATEGY_USE_BACKUP_RENDER_IF_READY = 3;
    int RENDER_PROC_STRATEGY_USE_ISOLATE = 256;
    int RENDER_PROC_STRATEGY_USE_MAIN_RENDER = 1;
    int RENDER_PROC_STRATEGY_USE_NORMAL = 512;
    int SDK_PATCH_MODE_DISABLE = 0;
    int SDK_PATCH_MODE_DOWNLOAD_BASE = 1;
    int SDK_PATCH_MODE_ENABLE = 2;
    int SDK_PATCH_MODE_USE_DEBUG_CORE = 3;
    /**
     * Stat option bits 1 to 32 combine, for example FIX_T1 | FIX_URL | FIX_START = 35; NONE is 0
     * and carries no bit.
     */
    int STAT_OPTIONS_BIZ_COMMIT_PRERENDER = 8;
    int STAT_OPTIONS_BIZ_IS_PRERENDERING = 4;
    int STAT_OPTIONS_BIZ_NORMAL_LOADING = 16;
    int STAT_OPTIONS_FIX_START = 32;
    int STAT_OPTIONS_FIX_T1 = 1;
    int STAT_OPTIONS_FIX_URL = 2;
    int STAT_OPTIONS_NONE = 0;
    /**
     * Only 2 and 4 are defined as policies, so 0 and 1 match neither.
     */
    int SWITCH_CORE_POLICY_NO_UPGRADE = 4;
    int SWITCH_CORE_POLICY_UPGRADE = 2;
    /**
     * OK is 0 and each failure reason from 1 to 8 is its own code, so result != VERIFY_CORE_OK
     * covers every failure listed here.
     */
    int VERIFY_CORE_CONTENT_INVALID = 5;
    int VERIFY_CORE_EXCEPTION = 7;
    int VERIFY_CORE_FILE_INVALID = 1;
    int VERIFY_CORE_INVALID_CORE_DEX = 8;
    int VERIFY_CORE_LIBRARIES_INVALID = 3;
    int VERIFY_CORE_LIBRARIES_MISSING = 2;
    int VERIFY_CORE_NO_LIBINFO = 6;
    int VERIFY_CORE_OK = 0;
    int VERIFY_CORE_SIZE_INVALID = 4;
    /**
     * Event types are plain ids compared by equality, spread over 0 to 31, 101 to 111 and 201,
     * with no value used twice; as compile-time constants they can serve as switch case labels.
     */
    int WEBVIEW_EVENT_TYPE_ADBLOCK_CSS_RULE_MATCHED = 201;
    int WEBVIEW_EVENT_TYPE_AUDIO_DATA_USED = 105;
    int WEBVIEW_EVENT_TYPE_BASE_COLOR_EMPTY_SCREEN = 16;
    int WEBVIEW_EVENT_TYPE_BEFORE_NAVIGATION = 25;
    int WEBVIEW_EVENT_TYPE_BLOCK_WINDOW = 0;
    int WEBVIEW_EVENT_TYPE_COMMIT_PRERENDER = 31;
    int WEBVIEW_EVENT_TYPE_DETACHED_FROM_WINDOW = 24;
    int WEBVIEW_EVENT_TYPE_EMPTY_SCREEN = 9;
    int WEBVIEW_EVENT_TYPE_EMPTY_SCREEN_INFO = 15;
    int WEBVIEW_EVENT_TYPE_FIRST_LAYOUT_FINISHED = 27;
    int WEBVIEW_EVENT_TYPE_FIRST_PAINT = 17;
    int WEBVIEW_EVENT_TYPE_GETJS_URL = 22;
    int WEBVIEW_EVENT_TYPE_HIDE_SOFTKEYBOARD = 1;
    int WEBVIEW_EVENT_TYPE_HITTEST_RESULT = 28;
    int WEBVIEW_EVENT_TYPE_LINKID_NOTIFICATION = 20;
    int WEBVIEW_EVENT_TYPE_LOADING_OTHER_TRIGGER = 11;
    int WEBVIEW_EVENT_TYPE_LOADING_STATUS_START = 4;
    int WEBVIEW_EVENT_TYPE_LOADING_STATUS_T0 = 5;
    int WEBVIEW_EVENT_TYPE_LOADING_STATUS_T1 = 6;
    int WEBVIEW_EVENT_TYPE_LOADING_STATUS_T2 = 7;
    int WEBVIEW_EVENT_TYPE_LOADING_STATUS_T2_PAINT = 13;
    int WEBVIEW_EVENT_TYPE_LOADING_STATUS_T2_TRACE = 14;
    int WEBVIEW_EVENT_TYPE_LOADING_STATUS_T3 = 8;
    int WEBVIEW_EVENT_TYPE_LOADING_USER_TRIGGER = 10;
    int WEBVIEW_EVENT_TYPE_MEDIA_MESSAGE_STATS = 103;
    int WEBVIEW_EVENT_TYPE_MULTI_COLOR_EMPTY_SCREEN = 23;
    int WEBVIEW_EVENT_TYPE_NETWORK_IP_RESOLVED = 12;
    int WEBVIEW_EVENT_TYPE_NO_MATCH_IMG_DECODER = 21;
    int WEBVIEW_EVENT_TYPE_ON_GPU_PROCESS_READY = 110;
    int WEBVIEW_EVENT_TYPE_ON_RENDER_PROCESS_READY = 107;
    int WEBVIEW_EVENT_TYPE_PAGE_STARTED_EX = 26;
    int WEBVIEW_EVENT_TYPE_SHARE_VIDEO = 2;
    int WEBVIEW_EVENT_TYPE_SHOW_VIDEO_GESTURE_GUIDE = 3;
    int WEBVIEW_EVENT_TYPE_VIDEO_DATA_USED = 104;
    int WEBVIEW_EVENT_TYPE_VIDEO_ENTER_FULLSCREEN = 101;
    int WEBVIEW_EVENT_TYPE_VIDEO_EXIT_FULLSCREEN = 102;
    int WEBVIEW_EVENT_TYPE_WEBGLCONTEXT_EVENT_LISTENER_COUNT_CHANGED = 111;
    int WEBVIEW_EVENT_TYPE_WEBGL_ERROR_STATE = 19;
    int WEBVIEW_EVENT_TYPE_WEBGL_JS_ERROR = 18;
    int WEBVIEW_EVENT_TYPE_WEB_PAGE_USES_WEBGL = 106;
    /**
     * Same layout as the GPU_PROCESS values: DEFAULT -1, SINGLE 0, then 1 and 2 as single choices.
     */
    int WEBVIEW_MULTI_PROCESS_DEFAULT = -1;
    int WEBVIEW_MULTI_PROCESS_ISOLATE = 2;
    int WEBVIEW_MULTI_PROCESS_NORMAL = 1;
    int WEBVIEW_MULTI_PROCESS_SINGLE = 0;

    /* 核心设置的key定义，key名按索引取自 KeyIdMap */
    String CoreDexPath = KeyIdMap.a[174];
    /**
     * Not a constant variable, because its initializer reads an array element. All these
     * initializers run when the interface is first initialized, on the first read of any String
     * key here, while reading an int constant above is inlined and does not trigger that. Each
     * field keeps the reference it read then, so a later write to that array slot does not change
     * it.
     */
    String CoreLibPath = KeyIdMap.a[175];
    String CoreOdexPath = KeyIdMap.a[176];
    /**
     * A key that is not a compile-time constant cannot be a switch case label; match incoming
     * names against it with equals, or use it as a map key.
     */
    String CommonLibDir = KeyIdMap.a[171];
    String CommonLibParsName = KeyIdMap.a[172];
    String CustomFont = KeyIdMap.a[1];
    String DisableBFCache = KeyIdMap.a[2];

    String DistinguishJSError = KeyIdMap.a[4];
    /**
     * The indexes used in this interface reach 280, so KeyIdMap.a needs at least 281 entries. An
     * index past its end throws during interface initialization, which shows up as
     * ExceptionInInitializerError on the first access and NoClassDefFoundError on later ones.
     */
    String GwpAsanConfig = KeyIdMap.a[179];
    String OpenCacheLog = KeyIdMap.a[14];
    //Crash相关
    String ThreadWatchdogWatchList = KeyIdMap.a[190];
    /**
     * Each field reads only its own slot and none depends on another, so declaration order does
     * not matter even though initializers run in text order; WatchList, declared first, reads 190
     * while AlarmDuration reads 187.
     */
    String ThreadWatchdogAlarmDuration = KeyIdMap.a[187];
    String ThreadWatchdogDumpJSRate = KeyIdMap.a[188];
    String ThreadWatchdogDumpNativeRate = KeyIdMap.a[189];

    String IsHardwareAC = KeyIdMap.a[10];
    /***********非全量接口兼容新增********************************/
    String AppMode = KeyIdMap.a[111];
    String RenderProcMode = KeyIdMap.a[131];
    String BackupRenderWarmupStrategy = KeyIdMap.a[112];
    String IsolateRenderWarmupStrategy =  KeyIdMap.a[126];
    String GpuProcMode = KeyIdMap.a[121];
    String PrivateDataDirSuffix = KeyIdMap.a[212];
    String CachePageNumber =  KeyIdMap.a[113];
    /**
     * Slot numbers do not follow declaration order: OnModerate reads 115 and OnCritical reads 114.
     * Swapping two indexes still compiles and silently swaps the key names.
     */
    String CachePageNumberOnModerate = KeyIdMap.a[115];
    String CachePageNumberOnCritical = KeyIdMap.a[114];
    String CachePageFreeFirstThanKeep = KeyIdMap.a[0];
    String CaptureEnableWaitLoad = KeyIdMap.a[21]; //截屏等待页面load完毕
    String CookiesBlacklistForJs = KeyIdMap.a[173];
    String RenderPipelineType = KeyIdMap.a[130];
    String DisableImageView = KeyIdMap.a[30]; //是否全局禁用封面
    String EnableLowLatencyCompat = KeyIdMap.a[53];
    String EnableNetworkHosting =  KeyIdMap.a[23];
    /**
     * Two fields given the same index would hold the same key name, so setting either would set
     * both; a new key needs a slot not used elsewhere in this interface.
     */
    String NetworkHostingServiceInstance =  KeyIdMap.a[211];
    String WebAudioUserGestureRequired = KeyIdMap.a[109]; //是否开启 Web Audio API 用户手动交互才能播放音频
    String EnableHttpCacheWhileUsingNetworkHosting = KeyIdMap.a[47]; //托管模式开启httpCache
    String EnableWebrtcH265 = KeyIdMap.a[64];
    String H264EncoderType = KeyIdMap.a[138];
    String NetworkHostingUnSupportMethod = KeyIdMap.a[195]; //不需要网络托管的方法
    /**
     * Related keys need not sit in nearby slots: the host list reads 237 while the method list
     * just above reads 195, so an index says nothing about grouping; the headings between blocks
     * are the only grouping.
     */
    String NetworkHostingUnSupportHostList = KeyIdMap.a[237]; //不需要网络托管的host
    String NetworkHostingRetry = KeyIdMap.a[194];
    String NetworkHostingRetryCr = KeyIdMap.a[193];
    String EnableNetworkHostingDisbaleDataInflated = KeyIdMap.a[24]; //禁用网络压缩
    String EnableNetworkBrotli = KeyIdMap.a[22];
    String EnableSameSiteCookieDegradation = KeyIdMap.a[8]; //是否开启Cookie的SameSite降级开关
    String FFMpegAudioDecoderSoPaths = KeyIdMap.a[199];
    String EmbedViewHybridRenderEnableList = KeyIdMap.a[241];
    String EmbedViewReattachList = KeyIdMap.a[242];
    String EmbedViewEmbedSurfaceEnableList = KeyIdMap.a[240];
    String EmbedViewStatsEnable = KeyIdMap.a[25];
    String EmbedViewSurfaceDetectConfig = KeyIdMap.a[201];

    /***** x5兼容 **********/
    String ForceEnableUserSelect = KeyIdMap.a[9];
    String SelectPopupTopMargin = KeyIdMap.a[147];
    String HideUcwebBlackList = KeyIdMap.a[233];
    String InjectJSInHeadHostList = KeyIdMap.a[238];
    String IgnoreTouchOnFloatingWin = KeyIdMap.a[68];

    String InjectInHeadJavaScript = KeyIdMap.a[197];
    String InjectInHeadJavaScriptUrl = KeyIdMap.a[198];
    String IsRunningInWebViewSdk = KeyIdMap.a[13];
    String ReloadIfUAChanged = KeyIdMap.a[15];
    String GlobalWebviewUA = KeyIdMap.a[178];
    String JsapiAsyncFunctionList = KeyIdMap.a[258];
    String MediaPlayerPlugin = KeyIdMap.a[200];
    String PageEnableForceDefaultVLinkColor = KeyIdMap.a[6];
    String PageFormSave = KeyIdMap.a[120];
    String PageImageLinkUnderlineType = KeyIdMap.a[128];
    String PageLayoutStyle = KeyIdMap.a[127];
    String AdaptiveLayoutEnable = KeyIdMap.a[16];
    String AdaptiveLayoutBlacklist = KeyIdMap.a[228];
    String EnableFitScreenTextWrap = KeyIdMap.a[44];
    String FitScreenTextWrapBlacklist = KeyIdMap.a[255];
    String EnableFileEmptyScreenCheck = KeyIdMap.a[43];
    String PinchZoomStatsEnable = KeyIdMap.a[71];
    String GlobalDefaultUserAgent =KeyIdMap.a[177];
    String UBISiVersion = KeyIdMap.a[181];
    String UBISn =KeyIdMap.a[182];
    String UBISiLang =KeyIdMap.a[180];
    String BwListEmbedderWarmUpUrls = KeyIdMap.a[231];
    String BwListUploadStatKeys =KeyIdMap.a[232];
    String UBIUtdId = KeyIdMap.a[183];
    String UCCookieType = KeyIdMap.a[132];
    String UIIsNightMode = KeyIdMap.a[11];
    String U4StateLineSwitch =KeyIdMap.a[227];
    String WPKStatSampleRate = KeyIdMap.a[169]; //WPK多少比例需要传PV事件

    String WPKStatPV =KeyIdMap.a[110];  //wpk是否传输PV值
    String EnableKeywordHyperlink =KeyIdMap.a[48];
    String EnableKeywordHyperlinkStat = KeyIdMap.a[49];
    String KeywordHyperlinkCount = KeyIdMap.a[140];
    String KeywordHyperlinkInterval = KeyIdMap.a[141];
    String KeywordHyperlinkLength = KeyIdMap.a[142];
    String KeywordHyperlinkChannelDistribution = KeyIdMap.a[207];
    String KeywordHyperlinkSensitiveWords = KeyIdMap.a[208];
    String KeywordHyperlinkBlacklist = KeyIdMap.a[259];  // 浏览器关键词是需禁用关键词
    String EnableKLog = KeyIdMap.a[50];
    String T2StatRenderProcessBound= KeyIdMap.a[216];
    String T2StatRenderProcessConnected = KeyIdMap.a[217];

    /***********  鉴权所需参数 ************/
    String SdkCurrentAuthReqCnt = KeyIdMap.a[154];
    String SdkAuthProductId = KeyIdMap.a[219];
    String SdkAuthExpiredTime = KeyIdMap.a[218];
    String SdkAuthMaxSessionRetryCount = KeyIdMap.a[155];
    String SdkAuthMaxDayRetryCount = KeyIdMap.a[153];
    String SdkAuthMaxRetryCount = KeyIdMap.a[156];

    /*********** 初始化所需参数 **************/
    String SdkEnableLogToLogCat = KeyIdMap.a[84];
    String SdkEnableReuseLastCore = KeyIdMap.a[88];
    String SdkReuseLastCoreVersionSpan = KeyIdMap.a[164];
    String SdkEnablePreStartCoreEngine = KeyIdMap.a[86];
    String SdkEnablePreStartCoreEngineAsync = KeyIdMap.a[87];
    String SdkEnableWebviewWarmup = KeyIdMap.a[91];
    String SdkEnableSdcardPermissionCheck = KeyIdMap.a[90];
    String SdkEnableReuseAndSameCoreNotReExtract = KeyIdMap.a[89];
    String SdkEnablePldCkMgr = KeyIdMap.a[97];
    String SdkEnableDlClassLoader = KeyIdMap.a[79];
    String SdkEnableLoadCoreRawDex = KeyIdMap.a[81];
    String SdkEnableCoreDexVrErrOptFor12 = KeyIdMap.a[78];
    String T1T3DetailSampleRate = KeyIdMap.a[151];
    String SdkPostInitNewCoreDelayMillis = KeyIdMap.a[163];
    String CpnDownloadCrest = KeyIdMap.a[191];
    String CpnTaskDelayTime = KeyIdMap.a[134];
    String SdkPatchMode = KeyIdMap.a[162];
    String SdkPatchNUCtrlDays = KeyIdMap.a[135];
    String SdkFullCapacityCoreBlackList = KeyIdMap.a[265];
    String SdkEnableCorruptionDetector = KeyIdMap.a[85];
    String SdkEnableLogToCrashCachedInfo = KeyIdMap.a[83];
    String IsInternationalVersion = KeyIdMap.a[96];
    String SdkEnableStats = KeyIdMap.a[77];
    String SdkEnableUVSampling = KeyIdMap.a[98];
    String SdkStatsInlandServer = KeyIdMap.a[224]; //sdk打点走国内服务，海外包才有效
    String SdkStatsInterServer = KeyIdMap.a[223];
    String SdkExtractCountWhileInitFailed = KeyIdMap.a[157];
    String SdkEnableUseTempDirToExtract = KeyIdMap.a[93];
    String SdkEnableReportInitFailedLog = KeyIdMap.a[80];
    String SdkStatsUploadInterval = KeyIdMap.a[165];
    String SdkStatsUploadCrazyTime = KeyIdMap.a[225];
    String EnableWebViewListenerStandardization = KeyIdMap.a[101];
    String SdkHttpConnTimeOut = KeyIdMap.a[159];
    String SdkHttpConnReadTimeOut = KeyIdMap.a[158];
    String SdkSysApiLevelsLimitList = KeyIdMap.a[222];
    String SdkDisableSysApiLevelsLimit = KeyIdMap.a[76];
    String SdkEnableReportWebViewInvalidThread = KeyIdMap.a[82];
    String EmbedViewTransparentTypeList = KeyIdMap.a[202];
    String EmbedderBuildTimestamp = KeyIdMap.a[220];
    String SdkLibVerifyPolicy = KeyIdMap.a[166];
    String SdkUsingDebugingCore = KeyIdMap.a[99];
    String SdkInitWebViewMaxWaitMillis = KeyIdMap.a[160];
    String SdkInitFailedAndFallbackSystem = KeyIdMap.a[95];
    String SdkEnabledAbiX86Detector = KeyIdMap.a[92];
    String SdkNativeLibDigestType = KeyIdMap.a[161];
    String SdkEmbedderStartTimeStamp = KeyIdMap.a[221];
    String SdkUseUCPlayer = KeyIdMap.a[100];
    /**************兼容性接口需要新增配置参数****************/
    String FocusAutoPopupInputWhitelist = KeyIdMap.a[264];
    String LongPressTimeout = KeyIdMap.a[143]; // 页面设置longpresstimeout
    String CORSWhiteList = KeyIdMap.a[235];
    String CORSWhiteListCore = KeyIdMap.a[236];
    String CORSV8WhiteList = KeyIdMap.a[234];
    String RecordIsNoFootmark = KeyIdMap.a[12];

    /**************mtb下发白名单*/
    String ResourceBlockRequestRuleList = KeyIdMap.a[192]; //落地页资源拦截规则
    String EnableLottie = KeyIdMap.a[51];  //是否开启wpk-inner提供的lottie动画
    String EnableLottieStatsUrl = KeyIdMap.a[52]; //wpk-innner配置lottie统计url
    String AudioOutputUseAAudio = KeyIdMap.a[18]; //是否使用aaudio修改音频源
    String DisableAAudio = KeyIdMap.a[33]; //禁用AAudio (音频源)
    String AuthMediaJsApi = KeyIdMap.a[19]; //是否允许媒体操作JSAPI
    String NonHybridForMutedAndNoControls = KeyIdMap.a[69]; // 是否开启静音且没有付控件的视频播放器非hybrid模式
    String ApolloSettings =  KeyIdMap.a[184]; // 阿波罗网络库配置
    String BlockBackgroundMediaPlay = KeyIdMap.a[20]; //   当应用切换到后台时是否暂停音乐播放
    String NonInternalBussinessBids = KeyIdMap.a[263];// 视频非内部直播BID下发

    String CustomAttributesControlType = KeyIdMap.a[136]; // 自定义属性控制方式
    String DispatchClickEventToJsList = KeyIdMap.a[239];
    String DisableAlivePlayerLimit = KeyIdMap.a[245];
    String DisableAutoplayMANList = KeyIdMap.a[247];
    String DisableAutoplayMACList = KeyIdMap.a[246];
    String DisableShowNativeCtrlWhenLoading = KeyIdMap.a[249];
    String DisableJsFullscreenWhenHybrid = KeyIdMap.a[35]; // 阻止Js设置全屏状态
    String EnableBeforePlayCallbackList = KeyIdMap.a[250]; // 开放播放接口的BID列表
    String EnableGetCacheFileList = KeyIdMap.a[251]; // 允许获取缓存文件的BID列表
    String EnablePreloadVideoBasedResponseHeader = KeyIdMap.a[252]; // 中场视频预加载控制开关
    String EnableRunInSeperateThread = KeyIdMap.a[56]; // hybrid异步线程模式
    String EnableVideoSuperToolbar = KeyIdMap.a[254]; // 视频超级工具栏
    String EnableVideoViewUnderWebView = KeyIdMap.a[269]; // 视频位于webview之下
    String IgnoreSeekToEnd = KeyIdMap.a[276]; // 是否忽略直接seek到最后一秒的行为
    String MediaCodecType = KeyIdMap.a[129]; // 指定使用的编解码器
    String VideoCustomAttributesWhiteList = KeyIdMap.a[270]; // 视频业务自定义属性透传开关
    String MediaDisableFloatingWindow = KeyIdMap.a[271]; // 是否禁用视频扩展窗
    String EnableBelowFloatingWindow = KeyIdMap.a[105]; // Web定制下沉悬浮窗
    String DisableExtendViewTitles = KeyIdMap.a[226];
    String DisableExtendViewFloat = KeyIdMap.a[272]; // 是否禁用扩展窗
    String DisableExitFullscreenWhenJsPrompt = KeyIdMap.a[34];
    String HybridCoveredCheckType = KeyIdMap.a[139]; // 是否开启非hybrid模式视频播放器被遮挡暂停逻辑
    String HybridCoveredCheckBlockList = KeyIdMap.a[256]; // 浏览器前台，开启非hybrid模式视频播放器被遮挡暂停逻辑列表
    String LocalDisableExtendViewFloat = KeyIdMap.a[261]; // 是否禁用扩展窗
    String ExtendViewAutoFloatMinDuration = KeyIdMap.a[137];
    String MediaPlayerLimits = KeyIdMap.a[210]; // webview内视频播放器并发控制
    String MediaEnableAutoPlayList = KeyIdMap.a[277];
    String ShowMediaExtendViewType = KeyIdMap.a[149]; // 视频扩展窗控制方式
    String ShowNativeCtrlWhenLoadingType = KeyIdMap.a[150]; // native层loading控制方式
    String JsEvalVerboseBacktrace = KeyIdMap.a[102]; // 是否采集堆栈开关
    String VideoEnablePreciseSeek = KeyIdMap.a[274]; //是否开启精准定位
    String VideoEnableMSE = KeyIdMap.a[106]; //是否开启非hybrid模式MSE
    String VideoDisableMSE = KeyIdMap.a[273]; //非hybrid模式下关闭MSE
    String VideoDisableMetaAutoPlay = KeyIdMap.a[103];
    String VideoMSEWhiteList = KeyIdMap.a[266];
    String EnableMSEUseHybrid = KeyIdMap.a[54]; //设置MSE播放器走hybrid还是非hybrid
    String MSEHybridWhiteList = KeyIdMap.a[262];
    String LocalEnableMSE = KeyIdMap.a[260]; //是否开启非hybrid模式MSE
    String EnableMSEAdaptive = KeyIdMap.a[66]; //mse播放器，如果是hls协议，是否走avdecadapter内的hls/dash解析器
    String EnablePreloadVideoSourceList = KeyIdMap.a[253]; //视频预加载bid
    String DisableMSEAdaptiveList = KeyIdMap.a[248]; //视频&中场直播禁用MSEAdaptive的host
    String MSEListType = KeyIdMap.a[146]; //视频&直播控制名单
    String VideoDisablePopstate = KeyIdMap.a[278];
    String TempKuyingCheckWithPort = KeyIdMap.a[75]; // 酷应用检测匹配时是否需要携带 port
    String VideoEnableAutoLandscape = KeyIdMap.a[104];
    String VideoEnableUploadStats = KeyIdMap.a[268]; //视频非hybrid模式上传播放事件数据开关
    String VideoIgnoreFirstPos = KeyIdMap.a[275];//视频预加载播放跳转时是否忽略第一次跳转操作
    String VideoIgnorePlayWhenVisible = KeyIdMap.a[108]; //是否忽略visibility变化后触发的play事件
    String VideoUseStandardMode =  KeyIdMap.a[107]; //非hybrid模式下是否启用标准播放模式
    String VideoUseStandardModeList = KeyIdMap.a[267]; //视频播放非hybrid模式下启用标准播放模式BID
    String VideoUseSurfaceView =  KeyIdMap.a[279]; //视频播放是否启用 SurfaceView
    String VisibilityChangeEventDisable = KeyIdMap.a[280]; //js PageVisibilityChange可见度变化事件开关
    String PageEnableAdBlock = KeyIdMap.a[5];
    String AllowPopupList = KeyIdMap.a[230]; //弹窗白名单
    String ExtImgDecoderOn = KeyIdMap.a[67];
    String RemoveImageFromCache = KeyIdMap.a[73];
    String DecodeFailIsOn = KeyIdMap.a[32];
    /**
     * This interface checks no value against any key, so nothing here ties this key to the
     * ACTIVITY_STATUS codes above or rejects a value from an unrelated group.
     */
    String ActivityStatus = KeyIdMap.a[133];
    String EnableTimingTTI = KeyIdMap.a[61];
    String EnableV8ContextSnapshot = KeyIdMap.a[63];
    String EnableSnapshotBackgroundDeserialize = KeyIdMap.a[58];
    String EnableSnapshotScriptResourceCache = KeyIdMap.a[60];
    String V8SnapshotHeaderVersion = KeyIdMap.a[168];
    String React16URLs = KeyIdMap.a[213];
    String React17URLs = KeyIdMap.a[214];
    String React18URLs = KeyIdMap.a[215];
    String EnableSnapshotEnabledByURL = KeyIdMap.a[59];
    String LastUserInputTime = KeyIdMap.a[209];
    String BPGLibPath = KeyIdMap.a[186];
    String MaxDomTreeDepth = KeyIdMap.a[144];
    String DiscardableReleaseFreeAfterTimeSwitch = KeyIdMap.a[3];
    /**
     * Each key is only a name: units suggested by names such as Bytes, Second or MB are not
     * enforced here, and no range or default is attached to any key.
     */
    String DiscardableLimitBytes = KeyIdMap.a[117];
    String DiscardableReleaseFreeAfterSecond = KeyIdMap.a[118];
    String DiscardableReleaseFreeUntilByte = KeyIdMap.a[119];
    String DiscardableDataKeepSecond = KeyIdMap.a[116];
    String PrerenderPendingLoadEvent = KeyIdMap.a[72];
    String EnableBlockNavigation = KeyIdMap.a[37];
    String AllowJSSetInfoList = KeyIdMap.a[229]; // alert\confirm\prompt的白名单
    String AllowCommitAllPerfData = KeyIdMap.a[17];
    String EnablePerformanceMarkTiming = KeyIdMap.a[55];
    String EnableCustomFont =  KeyIdMap.a[31]; //允许为落地页设置默认字体
    String GrDiscardableLimitByte = KeyIdMap.a[122]; //单独GrDiscardable内存配置
    String GrDiscardableLowEndLimitByte = KeyIdMap.a[123]; //单独GrDiscardable内存配置(lowEnd)
    String GrResourceCacheLimitByte = KeyIdMap.a[124]; //单独GrResourceCache内存配置
    String GrResourceCacheLowEndLimitByte = KeyIdMap.a[125]; //单独GrResourceCache内存配置(lowEnd)
    String AXSupportServiceList = KeyIdMap.a[185]; //设置业务ax默认支持列表

    String EnableFDSanitizer = KeyIdMap.a[41]; //分析fd泄露
    String EnableDebugging = KeyIdMap.a[40]; //是否开启业务模式下webview调试
    String FeatureStatsEnabled = KeyIdMap.a[42]; //u4统计feature宏打点
    String UndefineStatsEnabled = KeyIdMap.a[62]; //u4采集undefine统计
    String ConsoleUndefStatsEnabled = KeyIdMap.a[38];
    String XhrSyncTimeoutLimit = KeyIdMap.a[170]; //业务控制XmlHttpRequest同步接口超时时间
    String EnableShouldInterceptRequest = KeyIdMap.a[57]; //业务接管资源加载设置开关
    String ShouldInterceptRequestTimeoutLimit = KeyIdMap.a[148]; //业务接管资源加载超时限制
    String T2FinishTimeout = KeyIdMap.a[152]; //业务数据上传结束超时
    String EnableGPUProcessOnLowEndDevice = KeyIdMap.a[45]; //业务包低端机支持GPU多进程
    String PasswordFillPromptOnLoad =KeyIdMap.a[70]; //onLoad时使用密码自动填充提醒
    String MaxWebWorkerCountForBFCache = KeyIdMap.a[145]; //启用bfcache时允许的worker数量
    String EnableHittestPrefetch = KeyIdMap.a[46]; //业务是否开启hittest预取
    String EnableWebviewEventEmptyScreen = KeyIdMap.a[65]; //业务是否开启白屏事件
    String SendDecodeFailWebviewEvent = KeyIdMap.a[74]; //业务是否关注解码失败事件
    String V8CodeCacheThresholdMB = KeyIdMap.a[167];
    String EnableInRendererGpu = KeyIdMap.a[7]; //将部分gpu能力下移到render进程执行
    String SdkInitWithCpuSched = KeyIdMap.a[94]; //业务是否控制初始化时性能调度
    String ProxyServerPacConfig = KeyIdMap.a[196];

    String CrxAddDefaultViewportOnPopupPage = KeyIdMap.a[26];//弹出无viewport的窗口默认添加viewport
    String ChromeExtensionsEnabled = KeyIdMap.a[27];//开启Chrome插件体系

    String CrxForceMediaResourceSniffing = KeyIdMap.a[28];
    // SDK Zeus 下发的一些端能力开关参数 begin
    String IgnoreViewportMetaList = KeyIdMap.a[257];
    String CrxStatsEnabled = KeyIdMap.a[39]; //插件相关
    String ChromeExtensionInstallMapping = KeyIdMap.a[205];
    String ChromeExtensionsAccessDenyUrlList = KeyIdMap.a[203];
    String ChromeExtensionsAccessPartialDenyUrlList  = KeyIdMap.a[204];
    String ChromeExtensionsMV2AutoReload = KeyIdMap.a[29];
    String ChromeExtensionsSelfBizUrlList = KeyIdMap.a[206];
    String ChromeExtensionsWhiteList = KeyIdMap.a[244];
    String ChromeExtensionsBlackList = KeyIdMap.a[243];
    // SDK Zeus 下发的一些端能力开关参数 end
    String EnableBindPerformanceCore = KeyIdMap.a[36]; //webview render绑大核
}
