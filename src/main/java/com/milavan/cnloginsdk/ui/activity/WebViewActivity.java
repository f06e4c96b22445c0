/*
 * Opens a URL passed through intent extras in a WindVane web view fragment under a title bar, with
 * the SDK's JavaScript bridge plugins registered. initViews reads the extras, configures the web
 * view and attaches the fragment at once. Back first walks the web view's history; when none is
 * left, the page broadcasts CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL and finishes.
 */
package com.milavan.cnloginsdk.ui.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.content.LocalBroadcastManager;
import android.taobao.windvane.fragment.WVWebViewFragment;
import android.taobao.windvane.jsbridge.WVPluginManager;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.broadcast.CNLoginAction;
import com.milavan.cnloginsdk.wvplugin.CnMemberLoginPlugin;
import com.milavan.cnloginsdk.wvplugin.CnMemberSdkPlugin;
import com.milavan.cnloginsdk.wvplugin.CnTaoBaoBindPlugin;
import com.milavan.cnloginsdk.wvplugin.MtopCallerPlugin;

/**
 * webview
 *
 */
public class WebViewActivity extends BaseActivity implements View.OnClickListener{
    private WVWebViewFragment webviewFragment;
    private String url;
    private String title;
	private TextView titleView;
	private View backBtn;

	public static final String URL_PARAM = "url_param";
	public static final String TITLE_PARAM = "title_param";

    /**
     * Starts this page with the URL and title as extras. A non-Activity context, such as the
     * application context, gets FLAG_ACTIVITY_NEW_TASK, because Android requires a new task to
     * start an activity from outside one.
     */
    public static void openUrl(Context context ,String url ,String title){
        Intent intent = new Intent();
        intent.setClass(context, WebViewActivity.class);
        intent.putExtra(URL_PARAM, url);
    	intent.putExtra(TITLE_PARAM, title);
        if(!(context instanceof Activity)){
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

	@Override
	protected int getLayoutContent() {
		return R.layout.cnloginsdk_activity_webview;
	}

	@Override
    protected void initViews() {
	    // The login SDK's pages call these plugins by their class names.
	    WVPluginManager.registerPlugin("CnMemberLoginPlugin", CnMemberLoginPlugin.class);
	    WVPluginManager.registerPlugin("CnMemberSdkPlugin", CnMemberSdkPlugin.class);
	    WVPluginManager.registerPlugin("CnTaoBaoBindPlugin", CnTaoBaoBindPlugin.class);
	    WVPluginManager.registerPlugin("MtopCallerPlugin", MtopCallerPlugin.class);
	    
	    titleView = (TextView) findViewById(R.id.title);
	    backBtn = findViewById(R.id.back_btn);
	    backBtn.setOnClickListener(this);

        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction transaction = fm.beginTransaction();
        webviewFragment = new WVWebViewFragment(this);
        WebSettings webSettings = webviewFragment.getWebView().getSettings();
        webSettings.setBlockNetworkImage(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setJavaScriptEnabled(true);
        // A null or empty URL leaves the fragment without arguments; a null or empty title keeps
        // the layout's own title text.
        url = this.getIntent().getStringExtra(URL_PARAM);
		title = this.getIntent().getStringExtra(TITLE_PARAM);

		if(!TextUtils.isEmpty(title)){
			titleView.setText(title);
		}

        if (!TextUtils.isEmpty(url)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", url);
            webviewFragment.setArguments(bundle);
        }

        webviewFragment.getWebView();
        // Remote debugging of web contents is turned on only in debuggable builds.
        if ((getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0) {
            WebView.setWebContentsDebuggingEnabled(true);
        }

        transaction.add(R.id.root_contaniner, webviewFragment);

        transaction.commit();
        // Runs the commit now so the fragment is attached before initViews returns, rather than on
        // a later main-loop pass.
        fm.executePendingTransactions();
    }

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.back_btn) {
			onBackPressed();
		}
	}
	
	private void cancel(){
	    // Every exit that does not go back in web history sends this cancel broadcast, including
	    // the title bar's back button, which goes through onBackPressed.
	    Intent intent = new Intent(CNLoginAction.CN_NOTIFY_ACCOUNT_ACTIVATE_CANCEL.name());
	    LocalBroadcastManager.getInstance(this).sendBroadcast(intent);
	    finish();
	}
	
	@Override
	public void onBackPressed() {
		// If the fragment or its web view is missing, back cancels straight away.
		if(webviewFragment != null && webviewFragment.getWebView() != null && webviewFragment.getWebView().canGoBack()){
		    webviewFragment.getWebView().goBack();
		}else {
			cancel();
		}
	}
}
