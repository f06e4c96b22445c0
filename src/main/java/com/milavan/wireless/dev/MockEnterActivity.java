/*
 * Developer tools screen. onCreate inflates the layout, wires the views and sets up the mock tool;
 * in non-online stages it also shows an environment-tag panel and fetches the preset tags over
 * MTOP. The stage and environment buttons save a value with SharedPreUtils and end the process 500
 * ms later, so each change takes a relaunch. The grid lists the built-in tools plus entries
 * registered in MockEnterManager, and a tap is dispatched by item id. A scan result carrying a ws
 * query parameter is posted on EventBus as DebugWebSocketData.
 */
package com.milavan.wireless.dev;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import com.milavan.commonlibrary.router.Router;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.components.hybrid.windvane.CNHybridGGScannerUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CNMtopBusinessUtils;
import com.milavan.wireless.components.init.Initscheduler.initjob.mtop.CnIntlMtopEnv;
import com.milavan.wireless.components.init.Stage;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.core.R;
import com.milavan.wireless.dev.test.GlobalMockActivity;
import com.milavan.wireless.dev.test.LocationTestActivity;
import com.milavan.wireless.dev.test.LoginTestActivity;
import com.milavan.wireless.dev.test.MtopTestActivity;
import com.milavan.wireless.dev.test.NetworkDegreeActivity;
import com.milavan.wireless.mock.DeviceInfoActivity;
import com.milavan.wireless.mtop.request.MtopMilavanGlobalCngcfSysEnvReadRequest;
import com.milavan.wireless.mtop.response.MtopMilavanGlobalCngcfSysEnvReadResponse;
import com.milavan.wireless.mtop.response.data.PreEnvTagEntity;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;
import com.milavan.wireless.uikit.view.component.TitleBarView;
import com.milavan.wireless.utils.DensityUtil;
import com.milavan.wireless.utils.SharedPreUtils;
import com.milavan.wireless.utils.StringUtil;
import com.milavan.wireless.utils.ToastUtil;
import com.milavan.wireless.utils.debug.DebugWebSocketData;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.MtopBusiness;
import com.tmall.wireless.disguiser.main.MockActivity;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MockEnterActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    /**
     * These are item ids compared in onItemClick, not the labels shown in the grid.
     */
    private static final String ENTER_DEVICE_ID = "DEVICE_ID";
    private static final String ENTER_TOOLS = "TOOLS";
    private static final String MTOP_TOOLS = "MTOP_DEV";
    private static final String LOGIN_TOOLS = "LOGIN_DEV";
    private static final String EASY_MOCK = "EASY_MOCK";
    private static final String SCAN_TOOLS = "SCAN";
    private static final String SHARE_TEST = "SHARE_TEST";
    private static final String MTOP_DEGREE = "MTOP_DEGREE";
    private static final String LOCATION_TEST = "LOCATION_TEST";
    private static final String DXJS_RESOURCE = "DXJS_RESOURCE";
    private static final String GLOBAL_MOCK = "GLOBAL_MOCK";
    private static final String ENTER_DXJS_DEBUG = "RN_ENTER_DXJS_DEBUG";
    private static final String AGOO_TEST = "AGOO_TEST";
    /**
     * Must stay declared above mDevToolsEnters: field initializers run in textual order, and the
     * list's initializer reads this map, so moving it below would leave it null and drop every
     * external entry.
     */
    private Map<String, MockEnterItem> outMockEnters = MockEnterManager.getMockItems();
    private GridView mMockGrideView;
    /**
     * List order is grid order, and onItemClick looks items up by grid position. External entries
     * go between AGOO_TEST and MTOP_DEGREE in the map's key order; with two external entries the
     * built-ins take positions 0 to 8, the externals 9 and 10, and MTOP_DEGREE 11.
     */
    private List<MockEnterItem> mDevToolsEnters = new ArrayList<MockEnterItem>() {
        {
            add(new MockEnterItem(ENTER_TOOLS, "工具", R.drawable.exit_icon));
            add(new MockEnterItem(ENTER_DEVICE_ID, "设备信息", R.drawable.icon_official_tag));
            add(new MockEnterItem(MTOP_TOOLS, "mtop", R.drawable.aliuser_icon_refresh));
            add(new MockEnterItem(LOGIN_TOOLS, "登录", R.drawable.milavan_logo_icon));
            add(new MockEnterItem(EASY_MOCK, "MOCK", R.drawable.homepage_login_account_icon));
            add(new MockEnterItem(SCAN_TOOLS, "扫码", R.drawable.debug_scan_icon));
            add(new MockEnterItem(SHARE_TEST, "分享测试", R.drawable.exit_icon));
            add(new MockEnterItem(LOCATION_TEST, "定位", R.drawable.dev_tools_location));
            add(new MockEnterItem(AGOO_TEST, "Push测试", R.drawable.tabbar_msg_select));
            if (outMockEnters != null) {
                Set<String> keys = outMockEnters.keySet();
                for (String key : keys) {
                    add(outMockEnters.get(key));
                }
            }
            add(new MockEnterItem(MTOP_DEGREE, "降级抓包", R.drawable.debug_mtop_degree_icon));
            add(new MockEnterItem(GLOBAL_MOCK, "国际业务mock", R.drawable.debug_resource_center_icon));
            add(new MockEnterItem(DXJS_RESOURCE, "DXJS资源中心", R.drawable.debug_resource_center_icon));
            add(new MockEnterItem(ENTER_DXJS_DEBUG, "DXJS扫码连接", R.drawable.debug_scan_icon));

        }
    };

    /**
     * Both scan entries use this request code, so onActivityResult handles their results the same
     * way.
     */
    private int SCAN_REQUEST_CODE = 10086;

    private ArrayAdapter<String> arrayAdapter;
    private Spinner preEnvTagSpinner;
    private EditText preEnvTagEditText;
    private View envTagLayout;
    private TextView preEnvTagConfirmTextView;
    private TextView preEnvTagClearTextView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        initView();
        DisguiserInitializer.initDisguiser(MilavanApplication.getInstance());

        // initView has already assigned envTagLayout and the spinner, which this branch and
        // requestPreEnyTag use; calling initView later would make them null here.
        if(CnIntlMtopEnv.isNonOnlineStage()) {
            envTagLayout.setVisibility(View.VISIBLE);
            requestPreEnyTag();
        }else {
            envTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Fetches the preset environment tags and fills the spinner. Each success builds a new adapter
     * whose rows read as envName plus owner, one per entity in list order. It preselects the row
     * whose envTag equals the cached tag for the current stage; if several rows match, the last
     * one wins. onError and onSystemError do nothing, so after a failure the panel keeps only the
     * cached text that initView wrote.
     */
    private void requestPreEnyTag() {
        MtopMilavanGlobalCngcfSysEnvReadRequest mtopMilavanGlobalCngcfSysEnvReadRequest = new MtopMilavanGlobalCngcfSysEnvReadRequest();
        MtopBusiness mtopBusiness = CNMtopBusinessUtils.buildBusiness(mtopMilavanGlobalCngcfSysEnvReadRequest);
        mtopBusiness.registerListener(new IRemoteBaseListener() {
            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object requestContext) {
                if(baseOutDo instanceof MtopMilavanGlobalCngcfSysEnvReadResponse) {
                    MtopMilavanGlobalCngcfSysEnvReadResponse mtopMilavanGlobalCngcfSysEnvReadResponse = (MtopMilavanGlobalCngcfSysEnvReadResponse) baseOutDo;
                    if(mtopMilavanGlobalCngcfSysEnvReadResponse.getData() != null) {
                        final List<PreEnvTagEntity> entities = mtopMilavanGlobalCngcfSysEnvReadResponse.getData().result;
                        arrayAdapter = new ArrayAdapter<String>(MockEnterActivity.this, R.layout.pre_env_spinner_item_layout);
                        preEnvTagSpinner.setAdapter(arrayAdapter);
                        if(entities != null && entities.size() >0) {
                            String mtopCacheEnv = getCacheMtopEnv();
                            for(int i =0; i<entities.size(); i++) {
                                PreEnvTagEntity entity = entities.get(i);
                                // Rows are added one per entity in the same order, which lets the
                                // selection listener below use the spinner position as an index
                                // into entities.
                                arrayAdapter.add(entity.envName + "  " +entity.owner );
                                if(TextUtils.equals(mtopCacheEnv, entity.envTag)) {
                                    preEnvTagSpinner.setSelection(i);
                                }
                            }
                        }
                        preEnvTagSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                            @Override
                            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                // Picking a row copies its envTag into the text field; a row with
                                // no envTag blanks the field and shows a hint instead, so
                                // confirming then saves an empty value.
                                if(entities.get(position) != null && !TextUtils.isEmpty(entities.get(position).envTag)) {
                                    preEnvTagEditText.setText(entities.get(position).envTag);
                                }else {
                                    preEnvTagEditText.setText(null);
                                    preEnvTagEditText.setHint("该配置没有envTag字段");
                                }
                            }

                            @Override
                            public void onNothingSelected(AdapterView<?> parent) {

                            }
                        });
                    }
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {

            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {

            }
        });
        mtopBusiness.useWua();
        // Passing the response class is what makes baseOutDo arrive as that type, which the
        // instanceof check in onSuccess relies on.
        mtopBusiness.startRequest(MtopMilavanGlobalCngcfSysEnvReadResponse.class);
    }

    /**
     * Registers this activity for all seven buttons and the grid. The text field is filled with
     * the cached tag, so the current value shows even if the tag request never returns.
     */
    private void initView() {
        findViewById(R.id.test_environment_button).setOnClickListener(this);
        findViewById(R.id.pre_environment_button).setOnClickListener(this);
        findViewById(R.id.online_environment_button).setOnClickListener(this);
        findViewById(R.id.pre_base_bt).setOnClickListener(this);
        findViewById(R.id.pre_1_bt).setOnClickListener(this);
        findViewById(R.id.pre_env_confirm).setOnClickListener(this);
        findViewById(R.id.pre_env_clear).setOnClickListener(this);

        TitleBarView titleBarView = (TitleBarView)findViewById(R.id.title_bar);
        titleBarView.updateTitle("开发者工具");

        mMockGrideView = (GridView) findViewById(R.id.mock_data_grideview);
        mMockGrideView.setAdapter(new MockEnterGridAdapter());
        mMockGrideView.setOnItemClickListener(this);

        preEnvTagSpinner = (Spinner)findViewById(R.id.pre_env_spinner);
        preEnvTagEditText = (EditText)findViewById(R.id.pre_env_editText);
        envTagLayout = findViewById(R.id.env_tag_layout);
        preEnvTagEditText.setText(getCacheMtopEnv());
    }

    /**
     * The three stage buttons work in any stage, the two preset pre-release buttons only in PRE,
     * and confirm and clear act on the key for the current stage.
     */
    @Override
    public void onClick(View view) {
        int viewId = view.getId();
        if (viewId == R.id.test_environment_button) {
            switchEnvironment(Stage.TEST);
        } else if (viewId == R.id.pre_environment_button) {
            switchEnvironment(Stage.PRE);
        } else if (viewId == R.id.online_environment_button) {
            switchEnvironment(Stage.ONLINE);
        } else if (viewId == R.id.pre_base_bt) {
            switchPreMtopEnv(CnIntlMtopEnv.MtopPreEnv.PRE_BASE_ENV);
        } else if (viewId == R.id.pre_1_bt) {
            switchPreMtopEnv(CnIntlMtopEnv.MtopPreEnv.PRE_1);
        } else if (viewId == R.id.pre_env_confirm) {
            Object selectedItem = preEnvTagSpinner.getSelectedItem();
            // The tag comes from the text field, which the user may have edited after choosing a
            // row. The description is the spinner's label (envName and owner), or null when
            // nothing is selected.
            setPreMtopEnv(preEnvTagEditText.getText().toString(), selectedItem != null ? selectedItem.toString() : null);
        } else if (viewId == R.id.pre_env_clear) {
            clearMtopEnv();
        }


    }

    /**
     * Removes the cached tag for PRE or TEST only. In ONLINE nothing is written, but the process
     * still ends, like every other environment action here.
     */
    private void clearMtopEnv() {
        if(MilavanApplication.getInstance().getStage() == Stage.PRE) {
            SharedPreUtils.getInstance().saveStorage(CnIntlMtopEnv.PRE_ENV_KEY, null);
        }else if(MilavanApplication.getInstance().getStage() == Stage.TEST) {
            SharedPreUtils.getInstance().saveStorage(CnIntlMtopEnv.DAILY_ENV_KEY, null);
        }
        // A Handler created on the main thread runs the exit 500 ms after the storage write.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 500);
    }

    /**
     * Saves the tag and its description under the PRE keys or the DAILY keys. An empty field is
     * stored as an empty string. In any other stage nothing is saved, but the process still ends.
     */
    private void setPreMtopEnv(String env, String envDesc) {
        if(MilavanApplication.getInstance().getStage() == Stage.PRE) {
            SharedPreUtils.getInstance().saveStorage(CnIntlMtopEnv.PRE_ENV_KEY, env);
            SharedPreUtils.getInstance().saveStorage(CnIntlMtopEnv.PRE_ENV_DESC_KEY, envDesc);
        }else if(MilavanApplication.getInstance().getStage() == Stage.TEST) {
            SharedPreUtils.getInstance().saveStorage(CnIntlMtopEnv.DAILY_ENV_KEY, env);
            SharedPreUtils.getInstance().saveStorage(CnIntlMtopEnv.DAILY_ENV_DESC_KEY, envDesc);
        }

        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 500);
    }

    /**
     * Unlike the other environment actions, this one returns before any write or exit when the
     * stage is not PRE, so the app keeps running after the toast. Only PRE_ENV_KEY changes; the
     * description key keeps its old value.
     */
    private void switchPreMtopEnv(CnIntlMtopEnv.MtopPreEnv mtopPreEnv) {
        if(MilavanApplication.getInstance().getStage() != Stage.PRE) {
            ToastUtil.show(this, "只有预发环境允许切换预发多套");
            return;
        }
        SharedPreUtils.getInstance().saveStorage(CnIntlMtopEnv.PRE_ENV_KEY, mtopPreEnv.getDesc());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 500);
    }

    /**
     * Saves the chosen stage's value under the key env_flag whatever the current stage is, then
     * ends the process after the same 500 ms delay.
     */
    public void switchEnvironment(final Stage stage) {
        SharedPreUtils.getInstance().saveStorage("env_flag", stage.getValue());
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                System.exit(0);
            }
        }, 500);
    }

    /**
     * i indexes mDevToolsEnters, the same list that MockEnterGridAdapter draws from. Built-in ids
     * are tested first, so an external entry whose id equals a built-in id opens the built-in
     * tool. Any id not matched here goes to handleOutMockClick.
     */
    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        String id = mDevToolsEnters.get(i).id;
        if (ENTER_TOOLS.equals(id)) {
            Router.from(this)
                    .toUri("guoguo://go/common_tools");
        } else if (ENTER_DEVICE_ID.equals(id)) {
            startActivity(new Intent(this, DeviceInfoActivity.class));
        } else if (MTOP_TOOLS.equals(id)) {
            startActivity(new Intent(this, MtopTestActivity.class));
        } else if (LOGIN_TOOLS.equals(id)) {
            startActivity(new Intent(this, LoginTestActivity.class));
        }else if(EASY_MOCK.equals(id)) {
            startEasyMock();
        }else if(SCAN_TOOLS.equals(id)) {
            // Both scan entries open the same scanner for a result and differ only in the comeFrom
            // extra.
            Bundle bundle = new Bundle();
            bundle.putString("comeFrom", "devtools");
            Router.from(MockEnterActivity.this)
                    .forResult(SCAN_REQUEST_CODE)
                    .withExtras(bundle)
                    .toUri(GuoGuoRouterUrls.HUOYAN);
        }else if(SHARE_TEST.equals(id)) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/*");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.parse("https://img.example/share-test-128.png"));
            startActivity(Intent.createChooser(intent, "分享图片"));
        }else if(MTOP_DEGREE.equals(id)) {
            startActivity(new Intent(this, NetworkDegreeActivity.class));
        }else if(LOCATION_TEST.equals(id)) {
            startActivity(new Intent(this, LocationTestActivity.class));
        }else if(ENTER_DXJS_DEBUG.equals(id)) {
            Bundle bundle = new Bundle();
            bundle.putString("comeFrom", CNHybridGGScannerUtils.GG_SCANNER_PAGE);
            Router.from(MockEnterActivity.this)
                    .withExtras(bundle)
                    .forResult(SCAN_REQUEST_CODE)
                    .toUri(GuoGuoRouterUrls.HUOYAN);
        }else if(DXJS_RESOURCE.equals(id)) {
            Bundle bundle = new Bundle();
            Router.from(MockEnterActivity.this)
                    .toUri("guoguo://go/dynamic_center_tools");
        }else if(GLOBAL_MOCK.equals(id)) {
            // Finishes this screen after starting the global mock page, so going back does not
            // return here.
            startActivity(new Intent(this, GlobalMockActivity.class));
            finish();
        }else if(AGOO_TEST.equals(id)) {
            Router.from(MockEnterActivity.this).toUri("guoguo://go/mock_agoo");
        }else {
            handleOutMockClick(id);
        }
    }

    /**
     * Looks the clicked item's own id up as a map key, so an external entry is found only when its
     * id equals the key it was registered under. An entry without a callback is ignored.
     */
    private void handleOutMockClick(String id) {
        if (TextUtils.isEmpty(id)) return;
        if (outMockEnters != null) {
            MockEnterItem mockEnterItem = outMockEnters.get(id);
            if (mockEnterItem != null && mockEnterItem.callback != null) {
                mockEnterItem.callback.clickItem();
            }
        }
    }

    private void startEasyMock() {
        Intent intent = new Intent(this, MockActivity.class);
        startActivity(intent);
    }

    /**
     * Each cell is a centered TextView with its icon in the top compound slot. getCount follows
     * mDevToolsEnters, keeping positions in line with onItemClick.
     */
    private class MockEnterGridAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return mDevToolsEnters.size();
        }

        @Override
        public Object getItem(int i) {
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            if (view == null) {

                view = new TextView(MockEnterActivity.this);
                ((TextView) view).setGravity(Gravity.CENTER);
            }
            // recycled views are rebound to the current position
            ((TextView) view).setText(mDevToolsEnters.get(i).name);
            Drawable drawable = getResources().getDrawable(mDevToolsEnters.get(i).iconResId);
            if (drawable != null) {
                // setCompoundDrawables draws using the drawable's own bounds, so the 30 dp square
                // must be set first or the icon may not show.
                drawable.setBounds(0, 0, DensityUtil.dip2px(MockEnterActivity.this, 30), DensityUtil.dip2px(MockEnterActivity.this, 30));
                Drawable dl = null;
                ((TextView) view).setCompoundDrawables(dl, drawable, dl, dl);
            }
            return view;
        }
    }

    /**
     * Runs for both scan entries. The scanned text is parsed as a URI and needs a non-empty ws
     * query parameter. For example, a result with ws set and no updateType posts that ws with
     * updateType null and closes this screen. A result without ws is ignored and the screen stays
     * open.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        if(requestCode == SCAN_REQUEST_CODE) {
            if(intent != null && intent.getExtras() != null) {
                String scanResult = intent.getExtras().getString("result");
                if(!StringUtil.isEmpty(scanResult)) {

                    String wsPath = Uri.parse(scanResult).getQueryParameter("ws");
                    String updateType = Uri.parse(scanResult).getQueryParameter("updateType");
                    if(!StringUtil.isEmpty(wsPath)) {
                        DebugWebSocketData debugWebSocketData = new DebugWebSocketData();
                        debugWebSocketData.updateType = updateType;
                        debugWebSocketData.ws = wsPath;

                        EventBus.getDefault().post(debugWebSocketData);
                        finish();
                    }
                }
            }
        }
    }

    /**
     * Gives the tag stored under the PRE key in PRE and under the DAILY key in TEST. In any other
     * stage it returns null, which leaves the text field empty and preselects no spinner row.
     */
    private String getCacheMtopEnv() {
        if(MilavanApplication.getInstance().getStage() == Stage.PRE) {
            return SharedPreUtils.getInstance().getStringStorage(CnIntlMtopEnv.PRE_ENV_KEY);
        }else if(MilavanApplication.getInstance().getStage() == Stage.TEST) {
            return SharedPreUtils.getInstance().getStringStorage(CnIntlMtopEnv.DAILY_ENV_KEY);
        }else {
            return null;
        }
    }

    /**
     * This screen has no presenter; all its logic is in the activity.
     */
    @Override
    public BasePresenter getPresenter() {
        return null;
    }
}
