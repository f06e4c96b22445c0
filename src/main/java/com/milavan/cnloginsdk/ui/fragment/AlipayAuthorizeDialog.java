/*
 * Dialog that asks the user to authorize health-code access through Alipay and reports the outcome
 * to an AlipayAuthorizeCallBack. The authorize button starts a worker thread that loads the Alipay
 * SDK's AuthTask by reflection and runs authV2 with authorizeUrl. That thread parses authCode,
 * targetId and scope from the result and posts a message to mHandler, which onCreate creates on
 * the main thread. On success the handler sends the three values to the server through
 * MtopCNRequest.requestHealthyCodePerm. Every failure path finishes the host activity and reports
 * a numeric error code. show is overridden to commit while allowing state loss.
 */
package com.milavan.cnloginsdk.ui.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.app.DialogFragment;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.ali.user.mobile.log.TLogAdapter;
import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.MtopCNRequest;
import com.milavan.cnloginsdk.network.callback.AlipayAuthorizeCallBack;
import com.milavan.cnloginsdk.network.callback.CNCommonCallBack;
import com.milavan.cnloginsdk.utils.AlipayAuthorizer;
import com.milavan.cnloginsdk.utils.ToastUtil2;

import java.lang.ref.WeakReference;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Map;

/**
 * 支付宝健康码授权页
 */
public class AlipayAuthorizeDialog extends DialogFragment {

    private static final String TAG = "CnloginSDK.AlipayAuthorizeDialog";
    private static final String CONTENT_KEY = "content";
    private static final String CITY_NAME_KEY = "cityName";
    private static final String TITLE_KEY = "title";
    private static final String SUB_TITLE_KEY = "subTitle";

    private TextView mTitleView;
    private TextView mSubtitleView;
    private TextView mContentView;

    private Button mCancelBtn;
    private Button mAuthorizeBtn;

    /**
     * Bundle keys that carry the parsed authorization values from the worker thread to mHandler.
     */
    private static final String AUTH_CODE_KEY = "authCode";
    private static final String TARGET_ID_KEY = "targetId";
    private static final String SCOPE_KEY = "scope";

    /**
     * Colour of the city name where it is highlighted inside the subtitle.
     */
    private static final String CITY_NAME_COLOR = "#1F9BF0";

    /**
     * Server error code that requestHealthyCodePerm's failure branch maps to 186017; any other
     * server code is reported as 186006 with the server's message.
     */
    private static final int NO_MATCH_ALIPAY = 50023;
    /**
     * Message.what values posted by navAlipayAuthorizeActivity. NO_CLASS_FOUND is used for any
     * exception in the reflective call, not only a missing class.
     */
    private static final int AUTHORIZE_SUCCESS = 101;
    private static final int AUTHORIZE_ERROR = 102;//用户点击拒绝授权按钮
    private static final int NO_CLASS_FOUND = 103;

    /**
     * Fractions of the screen size applied in onStart. For example, a 1080x1920 screen gives
     * 1080*0.64=691.2 and 1920*0.44=844.8, truncated by the int cast to a 691x844 dialog.
     */
    private static final double DIALOG_WIDTH_FACTOR = 0.64;
    private static final double DIALOG_HEIGHT_FACTOR = 0.44;

    /**
     * Does not keep the activity from being garbage-collected, so get() can return null; the toast
     * and finish paths check for that.
     */
    private WeakReference<Activity> activityReference;

    /**
     * This field, showCancelBtn and authorizeUrl are assigned directly by newInstance, unlike the
     * display texts, which go through the arguments Bundle.
     */
    private AlipayAuthorizeCallBack callBack;

    /**
     * Created in onCreate; navAlipayAuthorizeActivity posts to it from the worker thread, so it
     * must exist before the authorize button can be pressed.
     */
    private Handler mHandler;

    private boolean showCancelBtn = true;

    private String authorizeUrl;


    public static AlipayAuthorizeDialog newInstance(String cityName, String content, String title, String subTitle,
                                                    AlipayAuthorizeCallBack callBack, Activity activity, boolean showCancelBtn, String authorizeUrl) {
        AlipayAuthorizeDialog dialog = new AlipayAuthorizeDialog();
        dialog.callBack = callBack;
        dialog.activityReference = new WeakReference<>(activity);
        dialog.showCancelBtn = showCancelBtn;
        dialog.authorizeUrl = authorizeUrl;

        Bundle basicArgs = new Bundle();
        basicArgs.putString(CITY_NAME_KEY, cityName);
        basicArgs.putString(CONTENT_KEY, content);
        basicArgs.putString(TITLE_KEY, title);
        basicArgs.putString(SUB_TITLE_KEY, subTitle);
        dialog.setArguments(basicArgs);

        return dialog;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-argument Handler binds to the thread running onCreate, the main thread, so worker
        // results are handled where toasts and activity calls are allowed.
        mHandler = new Handler() {
            @Override
            public void handleMessage(Message msg) {
                switch (msg.what) {
                    case AUTHORIZE_SUCCESS:
                        // The values may be empty strings when the result lacked them; they are
                        // still sent to the server.
                        Bundle data = msg.getData();
                        String authCode = data.getString(AUTH_CODE_KEY);
                        String targetId = data.getString(TARGET_ID_KEY);
                        String scope = data.getString(SCOPE_KEY);
                        //同步支付宝授权信息
                        requestHealthyCodePerm(authCode, targetId, scope);
                        break;

                    case AUTHORIZE_ERROR:
                        Activity activity = activityReference.get();
                        if (null != activity) {
                            ToastUtil2.show(activity, activity.getResources().getString(R.string.cnloginsdk_auth_health_code));
                        }
                        finishActivity();
                        // Error codes reported here: 186020 for a non-success Alipay status,
                        // 186018 when the reflective call failed, 186016 for the cancel button,
                        // 186017 and 186006 for server failures.
                        onFailedCallback(186020, "用户点击拒绝授权按钮");
                        break;

                    case NO_CLASS_FOUND:
                        finishActivity();
                        onFailedCallback(186018, "未集成支付宝SDK");
                        break;

                    default:
                        break;
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Runs before the dialog's content view is set, which requestWindowFeature requires.
        getDialog().requestWindowFeature(STYLE_NO_TITLE);
        // A transparent window background leaves only the inflated layout's own drawing visible.
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        View contentView = inflater.inflate(R.layout.cnloginsdk_dialog_alipay_authorize, container, false);
        return contentView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        mTitleView = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_title);
        mSubtitleView = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_subtitle);
        mContentView = (TextView) view.findViewById(R.id.cnloginsdk_dialog_text_content);
        mCancelBtn = (Button) view.findViewById(R.id.cnloginsdk_dialog_btn_cancel);
        mAuthorizeBtn = (Button) view.findViewById(R.id.cnloginsdk_dialog_btn_authorize);

        Bundle arguments = getArguments();
        String cityName = arguments.getString(CITY_NAME_KEY);
        String content = arguments.getString(CONTENT_KEY);
        String title = arguments.getString(TITLE_KEY);
        String subTitle = arguments.getString(SUB_TITLE_KEY);

        // Highlights the first occurrence of cityName inside the subtitle. For example, subTitle
        // "Allow Hangzhou code" with cityName "Hangzhou" gives index 6 and a span over characters
        // 6 to 14. An empty cityName is found at index 0 and gives a zero-length span.
        if (!TextUtils.isEmpty(subTitle)) {
            int cityNameIndex = subTitle.indexOf(cityName);
            if (cityNameIndex != -1) {
                SpannableString spannableString = new SpannableString(subTitle);
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor(CITY_NAME_COLOR)), cityNameIndex,
                        cityNameIndex + (TextUtils.isEmpty(cityName) ? 0 : cityName.length()), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                mSubtitleView.setText(spannableString);
            } else {
                mSubtitleView.setText(subTitle);
            }
        } else {
            mSubtitleView.setText(subTitle);
        }


        mContentView.setText(content);
        mTitleView.setText(title);

        // Dismisses the dialog and finishes the host activity before reporting 186016 to the
        // callback.
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finishAuthorize();
                onFailedCallback(186016, "用户点击关闭按钮不同意授权");
            }
        });

        mAuthorizeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // authV2 returns its result map directly, so it is called on a new thread. The
                // dialog is dismissed at once without waiting, and the result arrives later
                // through mHandler.
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        navAlipayAuthorizeActivity();
                    }
                }).start();

                dismiss();
            }
        });

        // Without the cancel button, the authorize button gets a different background so that it
        // stands alone in the layout.
        if (!showCancelBtn) {
            mAuthorizeBtn.setBackground(getResources().getDrawable(R.drawable.cnloginsdk_border_btn_bg));
            mCancelBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();

        if (null != dialog) {
            DisplayMetrics displayMetrics = new DisplayMetrics();
            // getActivity() is the activity the dialog is attached to, which may differ from
            // activityReference; it is used here only to measure the screen.
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            int dialogWidth = (int) (displayMetrics.widthPixels * DIALOG_WIDTH_FACTOR);
            int dialogHeight = (int) (displayMetrics.heightPixels * DIALOG_HEIGHT_FACTOR);
            dialog.getWindow().setLayout(dialogWidth, dialogHeight);
        }
    }

    /**
     * Forwards a failure to the caller; does nothing when no callback was supplied.
     */
    private void onFailedCallback(int errorCode, String errorMsg) {
        if (null != callBack) {
            callBack.onResult(false, errorCode, errorMsg);
        }
    }

    /**
     * Used only by the cancel button; the authorize path dismisses on its own and leaves finishing
     * the activity to the handler.
     */
    private void finishAuthorize() {
        dismiss();
        finishActivity();
    }

    /**
     * 通过反射调用支付宝SDK的AuthTask唤起支付宝授权，并把结果交给mHandler处理。
     */
    private void navAlipayAuthorizeActivity() {
        // Every branch, including the catch, sets msg.what, so exactly one message reaches
        // mHandler per call.
        Message msg = new Message();
        try {
            //反射构造alipay sdk
            final Class<?> authTaskClass = Class.forName("com.alipay.sdk.app.AuthTask");
            final Constructor<?> constructor = authTaskClass.getConstructor(Activity.class);
            final Object newInstance = constructor.newInstance(activityReference.get());
            final Method authV2Method = authTaskClass.getMethod("authV2", String.class, boolean.class);
            final Object resultMap = authV2Method.invoke(newInstance, authorizeUrl, true);

            TLogAdapter.d(TAG, "map = " + resultMap.toString());

            Map<String, String> map = (Map<String, String>) resultMap;

            final String resultStatus = map.get("resultStatus");
            // Any other status, including a missing one, becomes AUTHORIZE_ERROR.
            if (TextUtils.equals(AlipayAuthorizer.RESULT_SUCCESS, resultStatus)) {
                String authCode = "";
                String targetId = "";
                String scope = "";
                final String result = map.get("result");
                if (!TextUtils.isEmpty(result)) {
                    // Parses key=value pairs split on '&'. For example,
                    // "auth_code=a1&scope=s1&target_id=t1" yields all three values and stops after
                    // the third pair. A pair with no '=' or with more than one '=' is skipped
                    // because it does not split into exactly two parts. Keys that never appear
                    // stay as empty strings.
                    String[] params = result.split("&");
                    if (null != params) {
                        for (String param : params) {
                            final String[] pair = param.split("=");
                            if (null != pair && pair.length == 2) {
                                if ("auth_code".equals(pair[0])) {
                                    authCode = pair[1];
                                } else if ("target_id".equals(pair[0])) {
                                    targetId = pair[1];
                                } else if ("scope".equals(pair[0])) {
                                    scope = pair[1];
                                }

                                //三个参数都已取到时结束解析
                                if (!TextUtils.isEmpty(authCode) && !TextUtils.isEmpty(targetId) && !TextUtils.isEmpty(scope)) {
                                    break;
                                }
                            }
                        }
                    }
                }

                // Success is posted even when some of the three values stayed empty.
                msg.what = AUTHORIZE_SUCCESS;
                Bundle data = new Bundle();
                data.putString(AUTH_CODE_KEY, authCode);
                data.putString(TARGET_ID_KEY, targetId);
                data.putString(SCOPE_KEY, scope);
                msg.setData(data);
            } else {
                msg.what = AUTHORIZE_ERROR;
            }

        } catch (Exception e) {
            msg.what = NO_CLASS_FOUND;
            TLogAdapter.e(TAG, "alipay authorize failed, business side has not integrated aplipay sdk", e);
        }

        mHandler.sendMessage(msg);
    }

    /**
     * On success it toasts, finishes the activity and reports (true, 0, ""). On failure it
     * finishes the activity and maps the server code to one of the error codes.
     */
    private void requestHealthyCodePerm(String authCode, String targetId, String scope) {
        MtopCNRequest.requestHealthyCodePerm(authCode, targetId, scope, new CNCommonCallBack<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                Activity activity = activityReference.get();
                if (null != activity) {
                    ToastUtil2.show(activity, activity.getResources().getString(R.string.cnloginsdk_auth_success));
                }
                finishActivity();
                if (null != callBack) {
                    callBack.onResult(true, 0, "");//用户授权成功
                }
            }

            @Override
            public void onFailure(int errorCode, String errorMsg) {
                finishActivity();
                if (errorCode == NO_MATCH_ALIPAY) {
                    onFailedCallback(186017, "授权支付宝和菜鸟账号绑定的支付宝身份证信息不一致");
                } else {
                    onFailedCallback(186006, errorMsg);
                }
            }
        });
    }

    /**
     * DialogFragment.show normally sets mDismissed and mShownByMe and then commits with commit(),
     * which throws once the host's state is saved. This override sets those two fields by
     * reflection itself and commits with commitAllowingStateLoss. If reflection fails, it logs and
     * still adds the dialog.
     */
    @Override
    public void show(FragmentManager manager, String tag) {
        try{
            //通过反射设置显示状态，以便用 commitAllowingStateLoss 提交
            Field mDismissed = DialogFragment.class.getDeclaredField("mDismissed");
            mDismissed.setAccessible(true);
            mDismissed.set(this,false);
            Field mShownByMe = DialogFragment.class.getDeclaredField("mShownByMe");
            mShownByMe.setAccessible(true);
            mShownByMe.set(this,true);
        }catch (Exception e){
            Log.e(TAG,"DialogFragment reflect assignment failed",e);
        }
        FragmentTransaction ft = manager.beginTransaction();
        ft.add(this, tag);
        ft.commitAllowingStateLoss();
    }

    /**
     * Can be called more than once: it skips a missing reference, a collected activity, or one
     * already finishing.
     */
    private void finishActivity() {
        Activity activity = null != activityReference ? activityReference.get() : null;
        if (null != activity && !activity.isFinishing()) {
            activity.finish();
        }
    }

}
