/*
 * Runs a screen where the user confirms an area and a language before continuing. On create it
 * waits for an audit A/B check, then fetches the area list and auto-picks an area. Displaying that
 * area starts a fetch of its language list, which auto-picks a language. Tapping either row opens
 * AreaOrLanguageChoseActivity with a flattened copy of the cached list, and the row position it
 * returns indexes back into that cached list. The next button needs both picks; it then syncs the
 * area, runs a gray check, stores the picks and either returns RESULT_OK or opens the home page.
 */
package com.milavan.wireless.homepage.view.activity.launch;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.milavan.cnintl4android.interceptor.AreaSelectedManager;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.account.AccountSiteManager;
import com.milavan.wireless.adapter.img.ILoadCallback;
import com.milavan.wireless.components.imageloader.ImageLoaderSupport;
import com.milavan.wireless.components.init.Initscheduler.initjob.AppsFlyerInitJob;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.core.R;
import com.milavan.wireless.homepage.entity.AreaOrLanguageChoseEntity;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfAreaListRequest;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfLanguageListRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfAreaListResponse;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfLanguageListResponse;
import com.milavan.wireless.mtop.response.data.AreaChoseEntity;
import com.milavan.wireless.mtop.response.data.LanguageChoseEntity;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.AreaLanguageUtil;
import com.milavan.wireless.utils.DeviceRegionAndLanguageManager;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.UIThreadUtil;
import com.milavan.wireless.utils.open.AuditCheckManager;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import unnamed.PopupGate;
import unnamed.TrackingUtil;

public class AreaLanguageSetActivity extends BaseActivity {

    private final static String PAGE_NAME = "Page_loginCountrySet";
    /**
     * Read from the launching intent. When true, the auto-pick first looks for the currently
     * stored area and language codes, and completion opens the home page instead of returning a
     * result to the caller.
     */
    private boolean isFromReselect;
    /**
     * Extras key for the row index the picker returns; onActivityResult uses that index directly
     * on mAreaChoseEntityList or mLanguageChoseEntityList.
     */
    public static String PARAM_RESULT_POSITION = "PARAM_RESULT_POSITION";
    public static String PARAM_FROM_RESELECT;

    /**
     * Current picks. mAreaChoseEntity must be non-null before requestLanguageData runs, because
     * that method reads its areaCode. The next button refuses to continue while either pick is
     * null.
     */
    private AreaChoseEntity mAreaChoseEntity;
    private LanguageChoseEntity mLanguageChoseEntity;
    /**
     * Cached lists from the last successful responses. Picker positions map one-to-one onto these
     * lists, so the order used to build the picker data must match the order here.
     */
    private List<AreaChoseEntity> mAreaChoseEntityList;
    private List<LanguageChoseEntity> mLanguageChoseEntityList;
    ImageView areaChoseImage;
    TextView areaChoseText, choseLanguageTextView;
    /**
     * Request codes that onActivityResult uses to tell area results from language results.
     */
    public static int REQUEST_CODE_AREA_CHOSE = 100001;
    public static  int REQUEST_CODE_LANGUAGE_LANGUE = 100002;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mSystemBarTintManager.StatusBarLightMode(this);
        setContentView(R.layout.activity_area_language_chose);
        // Defaults to false when the extra is absent.
        isFromReselect = getIntent().getBooleanExtra(PARAM_FROM_RESELECT, false);
        // The mask stays up until the chained area request's callbacks hide it.
        showProgressMask(true);
        // The area fetch is deferred until requestAuditABTest runs this callback. The null
        // callback selects the auto-pick path, which also shows the pick and starts the language
        // fetch.
        AuditCheckManager.requestAuditABTest(new Runnable() {
            @Override
            public void run() {
                requestAreaData(null);
            }
        });
        // The area and language views are assigned only here, and swapData reads them when a
        // response arrives. initView must therefore finish before the first area response is
        // handled.
        initView();
        if (PopupGate.isEnabled()) {
            TextView tv_bottom_desc = (TextView) findViewById(R.id.tv_bottom_desc);
            tv_bottom_desc.setText(MilavanApplication.getInstance().getResources()
                    .getString(R.string.cn_global_area_can_select_area_or_language));
        }

    }

    /**
     * With a null callback, a good response caches the list, auto-picks an area and shows it,
     * which in turn chains the language fetch. With a non-null callback, it only caches the list
     * and runs the callback, for example to open the picker. Unlike requestLanguageData, this
     * method does not show the mask itself; it only hides it when done.
     */
    private void requestAreaData(final Runnable callback) {
        MtopMilavanGlobalCngcfAreaListRequest request = new MtopMilavanGlobalCngcfAreaListRequest();
        request.setAreaCode(DeviceRegionAndLanguageManager.INSTANCE.getSystemAreaCode());
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(request);
        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                showProgressMask(false);
                ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);

            }

            @Override
            public void onSuccess(int code, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

                try {
                    if (baseOutDo instanceof MtopMilavanGlobalCngcfAreaListResponse) {
                        MtopMilavanGlobalCngcfAreaListResponse areaListResponse = (MtopMilavanGlobalCngcfAreaListResponse) baseOutDo;
                        // A missing or empty result counts as a failure. The method toasts and
                        // leaves the cached list as it was, so a later tap on a row refetches if
                        // the list is still null or empty.
                        if ( areaListResponse.getData() != null && areaListResponse.getData().result != null && areaListResponse.getData()
                                .result.size() > 0 ) {
                            mAreaChoseEntityList = areaListResponse.getData().result;
                            // 审核时过滤区域列表
                            AuditCheckManager.filterAreaForAudit(mAreaChoseEntityList);
                            if ( callback != null ) {
                                callback.run();
                            } else {
                                // When no entry matches, getChoseData returns null, and swapData
                                // then opens the area picker at once.
                                mAreaChoseEntity = getChoseData(mAreaChoseEntityList);
                                swapData(mAreaChoseEntity);
                            }

                        } else {
                            ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                        }
                    }
                        // This runs for any response that does not throw, whether or not it is the
                        // expected type.
                        showProgressMask(false);

                } catch (Exception e) {
                    e.printStackTrace();
                    showProgressMask(false);
                    ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                }


            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {
                showProgressMask(false);
                ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);

            }
        });
        business.useWua();
        business.startRequest(MtopMilavanGlobalCngcfAreaListResponse.class);
    }

    /**
     * This fetches the languages for the currently picked area, following the same callback
     * convention as requestAreaData. The caller must ensure mAreaChoseEntity is set, because its
     * areaCode goes into the request.
     */
    private void requestLanguageData(final Runnable callback) {
        showProgressMask(true);
        // The list is cleared in place rather than dropped. After a failed refetch it stays empty,
        // and the language row's click treats an empty list as a reason to fetch again.
        if ( mLanguageChoseEntityList != null ) {
            mLanguageChoseEntityList.clear();
        }
        MtopMilavanGlobalCngcfLanguageListRequest languageListRequest = new MtopMilavanGlobalCngcfLanguageListRequest();
        languageListRequest.setSource("milavanApp");
        languageListRequest.setAreaCode(mAreaChoseEntity.areaCode);
        languageListRequest.setLang(DeviceRegionAndLanguageManager.INSTANCE.getDeviceLanguage());
        MtopBusiness business = CNMtopBusinessUtils.buildBusiness(languageListRequest);

        business.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSystemError(final int requestType, final MtopResponse mtopResponse, final Object requestContext) {

                showProgressMask(false);
                ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
            }

            @Override
            public void onSuccess(final int code, final MtopResponse response,
                    final BaseOutDo mtopBaseOutDo, final Object object) {
                try {
                    if (mtopBaseOutDo instanceof MtopMilavanGlobalCngcfLanguageListResponse) {
                        // Here the mask is hidden only when the response has the expected type.
                        showProgressMask(false);
                        MtopMilavanGlobalCngcfLanguageListResponse languageListResponse = (MtopMilavanGlobalCngcfLanguageListResponse) mtopBaseOutDo;
                        if (languageListResponse.getData() != null && languageListResponse.getData().result != null && languageListResponse.getData()
                                .result.size() > 0) {
                            mLanguageChoseEntityList = languageListResponse.getData().result;
                            // 审核时过滤语言列表
                            AuditCheckManager.filterLanForAudit(mLanguageChoseEntityList);
                            if (callback != null) {
                                callback.run();
                            } else {
                                // When no language matches, this yields null, and swapData then
                                // hides the language text.
                                mLanguageChoseEntity = getLanguageChoseData(mLanguageChoseEntityList);
                                swapData(mLanguageChoseEntity);
                            }
                        } else {
                            ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                    showProgressMask(false);
                    ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
                }
            }

            @Override
            public void onError(final int requestType, final MtopResponse mtopResponse, final Object requestContext) {
                showProgressMask(false);
                ToastUtil.show(AreaLanguageSetActivity.this, getResources().getString(R.string.cn_common_network_crashed), Toast.LENGTH_SHORT);
            }
        });
        business.useWua();
        business.startRequest(MtopMilavanGlobalCngcfLanguageListResponse.class);
    }

    /**
     * A null area hides the flag and pushes the user straight into the area picker. A non-null
     * area shows its name and optional flag, then refetches languages for it. Every area shown
     * this way, including picks returned from the picker, triggers a new language request.
     */
    private void swapData(AreaChoseEntity areaInfo) {
        if ( areaInfo == null ) {
            areaChoseImage.setVisibility(View.GONE);
            onAreaClick();
        } else {
            areaChoseText.setVisibility(View.VISIBLE);
            areaChoseText.setText(areaInfo.name);
            if ( !TextUtils.isEmpty(areaInfo.areaFlagUrl) ) {
                areaChoseImage.setVisibility(View.VISIBLE);

                ImageLoaderSupport.getInstance().loadImage(areaInfo.areaFlagUrl, new ILoadCallback() {
                    @Override
                    public void onCompleted(final Bitmap bitmap, String url) {

                        // The loader callback is reposted to the UI thread before the view is
                        // touched. A null or recycled bitmap leaves the previous image in place,
                        // and load failures are ignored.
                        UIThreadUtil.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                if (null == bitmap || bitmap.isRecycled()) {
                                    return;
                                }
                                areaChoseImage.setImageBitmap(bitmap);
                            }
                        });

                    }

                    @Override
                    public void onFailed(Throwable throwable) {
                    }
                });
            } else {
                // Areas without a flag URL hide the image so a stale flag from an earlier pick is
                // not shown.
                areaChoseImage.setVisibility(View.GONE);
            }
            requestLanguageData(null);
        }

    }

    /**
     * INVISIBLE rather than GONE keeps the row's layout space while no language is picked.
     */
    private void swapData(LanguageChoseEntity languageInfo) {
        if ( languageInfo == null ) {
            choseLanguageTextView.setVisibility(View.INVISIBLE);
        } else {
            choseLanguageTextView.setVisibility(View.VISIBLE);
            choseLanguageTextView.setText(languageInfo.langName);
        }
    }

    /**
     * A reselect match on the stored area code wins; otherwise the first entry flagged selected is
     * used. For example, with list [A selected, B] and stored code B, a reselect gets B and a
     * normal launch gets A. It returns null for a null or empty list or when nothing matches.
     */
    private AreaChoseEntity getChoseData(List<AreaChoseEntity> data) {
        if ( null != data && data.size() > 0 ) {
             if ( isFromReselect ) {
                 // 如果是从重选页过来，要找到当前已选国家
                 String code = AreaLanguageUtil.getInstance().getCurrentAreaCode();
                 for ( AreaChoseEntity item : data ) {
                     if ( item != null && StringUtil.equals(code, item.areaCode) ) {
                         return item;
                     }
                 }
             }
            for (AreaChoseEntity areaInfo : data) {
                if ( areaInfo != null && areaInfo.selected ) {
                    return areaInfo;
                }
            }
        }
        return null;
    }

    /**
     * This applies the same rule to languages: on reselect, the stored language code is matched
     * against langCode first, then the first entry with selected set is used, and null is returned
     * if nothing matches.
     */
    private LanguageChoseEntity getLanguageChoseData(List<LanguageChoseEntity> data) {
        if ( null != data && data.size() > 0 ) {
            if ( isFromReselect ) {
                // 如果是从重选页过来，要找到当前语言
                String code = AreaLanguageUtil.getInstance().getCurrentLangCode();
                for ( LanguageChoseEntity item : data ) {
                    if ( item != null && StringUtil.equals(code, item.langCode) ) {
                        return item;
                    }
                }
            }
            for (LanguageChoseEntity languageInfo : data) {
                if (languageInfo != null && languageInfo.selected) {
                    return languageInfo;
                }
            }
        }
        return null;
    }


    private void initView() {
        TitleBarView titlebarView = (TitleBarView) findViewById(R.id.titlebar_view);
        // The title bar has no back button and onKeyDown swallows Back, so the user can leave only
        // through the next button.
        titlebarView.setBackButtonHidden(true);
        if ( titlebarView.getTitleTV() instanceof TextView ) {
            TextView titleView = (TextView) titlebarView.getTitleTV();
            titleView.setText(getResources().getString(R.string.cn_area_page_title));
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 18);
            titleView.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            titleView.setTextColor(Color.parseColor("#0F2A4D"));
        }

        View areaChoseLayout = findViewById(R.id.area_chose_layout);
        areaChoseImage = (ImageView) findViewById(R.id.area_chose_image);
        areaChoseText = (TextView) findViewById(R.id.area_chose_text);

        View languageChoseLayout = findViewById(R.id.language_chose_layout);
        choseLanguageTextView = (TextView) findViewById(R.id.language_chose_text);

        TextView nextBtn = (TextView) findViewById(R.id.area_language_begin);
        nextBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // Both picks are required. This also covers the window after an area change where
                // the language list is still loading.
                if (mAreaChoseEntity == null || mLanguageChoseEntity == null) {
                    ToastUtil.show(getViewContext(), R.string.cn_area_null_next_click_toast);
                    return;
                }

                notifySelectionChanged();
                // The order is fixed: broadcast the picks, sync the area, run the gray check for
                // the chosen area code, initialise the site, and only then save and close. Saving
                // waits for the gray check's result callback.
                AreaSelectedManager.syncCurrentArea(new Runnable() {
                    @Override
                    public void run() {
                        AccountSiteManager.requestGrayCheck(AreaLanguageSetActivity.this,
                                mAreaChoseEntity.areaCode,

                            new AccountSiteManager.GrayResultListener() {
                                @Override
                                public void onResult(final String grayResult) {
                                    AccountSiteManager.checkSiteAndInit();
                                    saveSelectionAndFinish();
                                }
                            });
                    }
                });

            }

            private void notifySelectionChanged() {
                // 通知区域和语言选择的变更
                AreaLanguageUtil.getInstance().notifyInfoChanged(mAreaChoseEntity, mLanguageChoseEntity);
            }

            // Area and language JSON are written only when no value is stored yet, so an existing
            // stored pick is not overwritten here. The new picks still reach AreaLanguageUtil
            // through notifySelectionChanged. The confirm flag is set every time.
            private void saveSelectionAndFinish() {
                // confirm process
                if ( TextUtils.isEmpty(SharedPreUtils.getInstance().getStringStorage("USER_AREA_CHOSE_RESULT")) ) {
                    SharedPreUtils.getInstance().saveStorage("USER_AREA_CHOSE_RESULT",
                            JSON.toJSONString(mAreaChoseEntity));
                    AreaLanguageUtil.getInstance().notifyInfoChanged(mAreaChoseEntity, null);
                }
                if ( TextUtils.isEmpty(SharedPreUtils.getInstance().getStringStorage("USER_LANGUAGE_CHOSE_RESULT")) ) {
                    SharedPreUtils.getInstance().saveStorage("USER_LANGUAGE_CHOSE_RESULT",
                            JSON.toJSONString(mLanguageChoseEntity));
                    AreaLanguageUtil.getInstance().notifyInfoChanged(null, mLanguageChoseEntity);
                }
                // 国家选择完成，记录缓存数据
                SharedPreUtils.getInstance().saveStorage("USER_CONFIRM_AREA_LANGUAGE", true);

                if (isFromReselect) {
                    // On reselect, the home page is opened through the router URL with CLEAR_TOP
                    // and no transition animation, instead of returning to the caller.
                    Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(GuoGuoRouterUrls.getHomePageUrl()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    startActivity(intent);
                    overridePendingTransition(0, 0);
                    finish();
                } else {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                    finish();
                }

                // af启动数据
                Map<String, Object> afValues1 = new HashMap<>();
                afValues1.put("areaCode", mAreaChoseEntity.areaCode);
                AppsFlyerInitJob.logEvent("af_chosearea_firstlogin", afValues1);

                Map<String, Object> afValues2 = new HashMap<>();
                afValues2.put("langCode", mLanguageChoseEntity.langCode);
                AppsFlyerInitJob.logEvent("af_choselang_firstlogin", afValues2);
            }


        });


        areaChoseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {

                // With no cached areas, the list is fetched first and the picker opens from the
                // callback. That callback path skips the auto-pick, so the current area is not
                // changed until the user chooses one.
                if (mAreaChoseEntityList == null || mAreaChoseEntityList.size() == 0) {
                    requestAreaData(new Runnable() {
                        @Override
                        public void run() {
                            openAreaListView();
                        }
                    });
                } else {
                    onAreaClick();
                }

            }

            private void openAreaListView() {
                onAreaClick();
            }

        });

        languageChoseLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A language cannot be chosen without an area. The user gets a toast and is sent
                // to the area picker, fetching the area list first if needed.
                if (mAreaChoseEntity == null) {
                    ToastUtil.show(AreaLanguageSetActivity.this, R.string.cn_area_null_lang_click_toast);
                    if (mAreaChoseEntityList == null || mAreaChoseEntityList.size() == 0) {
                        requestAreaData(new Runnable() {
                            @Override
                            public void run() {
                                openAreaListOnNoArea();
                            }
                        });
                    } else {
                        onAreaClick();
                    }

                    return;
                }

                // An empty list also covers the cleared-but-failed case left by
                // requestLanguageData, so the language list is fetched again before the picker
                // opens.
                if (mLanguageChoseEntityList == null || mLanguageChoseEntityList.size() == 0) {
                    requestLanguageData(new Runnable() {
                        @Override
                        public void run() {

                            onLanguageClick();
                        }
                    });
                } else {
                    onLanguageClick();
                }

            }

            private void openAreaListOnNoArea() {
                onAreaClick();
            }
        });


    }

    /**
     * PARAM_DATA is null when the cached area list is empty; the result comes back under
     * REQUEST_CODE_AREA_CHOSE.
     */
    private void onAreaClick() {
        // 国家选择
        Intent intent = new Intent(AreaLanguageSetActivity.this, AreaOrLanguageChoseActivity.class);
        intent.putExtra(AreaOrLanguageChoseActivity.PARAM_DATA, (Serializable) getAreaChoseData());
        intent.putExtra(AreaOrLanguageChoseActivity.PARAM_TITLE,
                getResources().getString(R.string.cn_area_selectArea_page_title));
        intent.putExtra(AreaOrLanguageChoseActivity.PARAM_SOURCE, AreaOrLanguageChoseActivity.PARAM_SOURCE_AREA);
        startActivityForResult(intent, REQUEST_CODE_AREA_CHOSE);
    }

    /**
     * This opens the same picker in language mode; the result comes back under
     * REQUEST_CODE_LANGUAGE_LANGUE.
     */
    private void onLanguageClick() {
        // 语言选择
        Intent intent = new Intent(AreaLanguageSetActivity.this, AreaOrLanguageChoseActivity.class);
        intent.putExtra(AreaOrLanguageChoseActivity.PARAM_DATA, (Serializable) getLanguageChoseData());
        intent.putExtra(AreaOrLanguageChoseActivity.PARAM_TITLE,
                getResources().getString(R.string.cn_area_selectLanguage_page_title));
        intent.putExtra(AreaOrLanguageChoseActivity.PARAM_SOURCE, AreaOrLanguageChoseActivity.PARAM_SOURCE_LANGUAGE);
        startActivityForResult(intent, REQUEST_CODE_LANGUAGE_LANGUE);
    }


    /**
     * Builds one picker entry per cached area, in the same order, carrying name, flag URL, group
     * and selected state. Returns null when the cache is null or empty.
     */
    private List<AreaOrLanguageChoseEntity> getAreaChoseData() {

        if ( null == mAreaChoseEntityList || 0 == mAreaChoseEntityList.size() ) {
            return null;
        }

        List<AreaOrLanguageChoseEntity> list = new ArrayList<AreaOrLanguageChoseEntity>();
        for (AreaChoseEntity item : mAreaChoseEntityList) {
            AreaOrLanguageChoseEntity languageChoseEntity = new AreaOrLanguageChoseEntity();
            languageChoseEntity.contentText = item.name;
            languageChoseEntity.imageUrl = item.areaFlagUrl;
            languageChoseEntity.groupCode = item.groupCode;
            languageChoseEntity.groupName = item.groupName;
            languageChoseEntity.isSelected = item.selected;
            list.add(languageChoseEntity);
        }
        return list;

    }

    /**
     * Only the language name is copied, so the picker gets no selected state or codes for
     * languages. The position it returns is the only link back to mLanguageChoseEntityList.
     */
    private List<AreaOrLanguageChoseEntity> getLanguageChoseData() {

        if ( null == mLanguageChoseEntityList || 0 == mLanguageChoseEntityList.size() ) {
            return null;
        }

        List<AreaOrLanguageChoseEntity> list = new ArrayList<AreaOrLanguageChoseEntity>();
        for (LanguageChoseEntity item : mLanguageChoseEntityList) {
            AreaOrLanguageChoseEntity languageChoseEntity = new AreaOrLanguageChoseEntity();
            languageChoseEntity.contentText = item.langName;
            list.add(languageChoseEntity);
        }
        return list;

    }

    /**
     * Returns the first cached language whose langCode equals the given code. An empty code or a
     * null cache gives null.
     */
    private LanguageChoseEntity getLangInfoByCode(String code) {
        if ( !TextUtils.isEmpty(code) ) {
            if ( mLanguageChoseEntityList != null ) {
                for (LanguageChoseEntity item : mLanguageChoseEntityList) {
                    if ( TextUtils.equals(item.langCode, code) ) {
                        return item;
                    }
                }
            }
        }
        return null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The page-display event is sent on every resume, including returns from the picker.
        TrackingUtil.sendFieldEventWithPage(PAGE_NAME, "page_display");
    }


    /**
     * Back is consumed, and every other key is reported as unhandled without calling super.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return keyCode == KeyEvent.KEYCODE_BACK;
    }


    @Override
    protected void onActivityResult(final int aRequestCode, final int aResultCode, final Intent aData) {

        super.onActivityResult(aRequestCode, aResultCode, aData);
        // 进入区域选择列表页面，返回
        if (aRequestCode == REQUEST_CODE_AREA_CHOSE) {
            if (aData != null && aData.getExtras() != null) {

                String source = aData.getExtras().getString(AreaOrLanguageChoseActivity.PARAM_SOURCE);
                if ( TextUtils.equals(source, AreaOrLanguageChoseActivity.PARAM_SOURCE_AREA) ) {
                    // Bundle.getInt gives 0 when the key is absent, so a result without an index
                    // selects the first area. An index past the end of the list is ignored.
                    int index = aData.getExtras().getInt(PARAM_RESULT_POSITION);
                    if ( mAreaChoseEntityList == null || index >= mAreaChoseEntityList.size() ) {
                        return;
                    }
                    mAreaChoseEntity = mAreaChoseEntityList.get(index);
                    // swapData shows the new area and starts a language refetch for it.
                    swapData(mAreaChoseEntityList.get(index));
                    AreaLanguageUtil.getInstance().notifyInfoChanged(mAreaChoseEntity, null);
                    // A default language is looked up by the area's defaultLang code in the cached
                    // language list.
                    LanguageChoseEntity defaultLang = getLangInfoByCode(mAreaChoseEntity.defaultLang);
                    if ( defaultLang == null ) {
                        // When no cached language matches, a fixed language entity is built and
                        // marked both selected and customer default.
                        defaultLang = new LanguageChoseEntity();
                        defaultLang.langCode = "zh_HK";
                        defaultLang.langName = "繁體中文-HK";
                        defaultLang.aliasCode = "zh-HK";
                        defaultLang.type = "BIZ_AREA";
                        defaultLang.selected = true;
                        defaultLang.isCustomerDefault = true;
                    }
                    // This choice lasts only until the language response started by swapData
                    // arrives. That response's auto-pick then replaces mLanguageChoseEntity and
                    // its display.
                    mLanguageChoseEntity = defaultLang;
                    swapData(mLanguageChoseEntity);
                }
            }
            return;

        }

        // 进入语言选择
        if (aRequestCode == REQUEST_CODE_LANGUAGE_LANGUE) {
            if (aData != null && aData.getExtras() != null) {
                String source = aData.getExtras().getString(AreaOrLanguageChoseActivity.PARAM_SOURCE);
                if ( TextUtils.equals(source, AreaOrLanguageChoseActivity.PARAM_SOURCE_LANGUAGE) ) {
                    // As with areas, a missing index means row 0, and an out-of-range index is
                    // ignored.
                    int index = aData.getExtras().getInt(PARAM_RESULT_POSITION);
                    if ( mLanguageChoseEntityList == null || index >= mLanguageChoseEntityList.size() ) {
                        return;
                    }
                    mLanguageChoseEntity = mLanguageChoseEntityList.get(index);
                    swapData(mLanguageChoseEntityList.get(index));
                }
            }
            return;
        }
    }


    /**
     * This screen uses no presenter.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }

}
