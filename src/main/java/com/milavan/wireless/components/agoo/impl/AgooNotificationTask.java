/*
 * Turns a parsed push payload into either a direct jump to the home page or a system notification.
 * The foreground page may veto display first, and description and link_url must both be present.
 * The link is swapped for a configured redirect URL when one exists, and message info is attached
 * to the inherited intent. Entrust messages start that intent at once from an Activity context;
 * other messages wrap it in NotificationClickTransitActivity behind a PendingIntent and post a
 * notification. A push_show analytics event follows, then finish().
 */
package com.milavan.wireless.components.agoo.impl;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.milavan.commonlibrary.router.processor.RedirectProcessor;
import com.milavan.log.MilavanLogger;
import com.milavan.wireless.MilavanApplication;
import com.milavan.wireless.app.ActivityStackManager;
import com.milavan.wireless.app.PageInfo;
import com.milavan.wireless.components.agoo.AgooManager;
import com.milavan.wireless.components.router.GuoGuoRouterUrls;
import com.milavan.wireless.mvp.activities.base.BaseActivity;
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity;
import com.milavan.wireless.utils.NotificationUtil;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

import unnamed.AgooMessageExecutor;
import unnamed.CrashReporter;
import unnamed.MiniAppUtils;
import unnamed.UtAnalyticsHelper;
import unnamed.PushTrackConstants;

public class AgooNotificationTask extends AgooMessageExecutor {

    private static final String DESCRIPTION = "description";
    private static final String LINK_URL = "link_url";
    private static final String GG_IMG_URL = "gg_img_url";
    public static final String FROM_KEY = "from";
    public static final String ENTRUST_VALUE = "entrust";
    public AgooNotificationTask(Context context){
        mContext = context;
    }

    @Override
    public void execute(JSONObject data) {
        // Only a live BaseActivity or BaseFragmentActivity on top can refuse display. A missing
        // page, a collected activity or any other activity type lets the message through.
        PageInfo info = ActivityStackManager.getInstance().getTopPageInfo();
        if(info != null && info.activityWeakReference != null
                && info.activityWeakReference.get() != null){
            Activity activity = info.activityWeakReference.get();
            if(activity instanceof BaseActivity){
                if(!((BaseActivity) activity).needShowNotification()){
                    return;
                }
            }
            if(activity instanceof BaseFragmentActivity){
                if(!((BaseFragmentActivity) activity).needShowNotification()){
                    return ;
                }
            }
        }
        super.execute(data);
        String description = data.getString(DESCRIPTION);
        String url = data.getString(LINK_URL);
        String imgUrl = data.getString(GG_IMG_URL);
        // Without text or a target the message can be neither shown nor routed. The whole payload
        // is reported as an IOException message for diagnosis, and nothing is shown.
        if(TextUtils.isEmpty(description) || TextUtils.isEmpty(url)){
            IOException e = new IOException(data.toJSONString());
            CrashReporter.sendError(MilavanApplication.getInstance(),"DORADO_ERROR",e);
            return;
        }
        // The link is mapped to a redirect key. When RedirectProcessor has a URL for that key,
        // that URL becomes the target, combined with the original link's query through
        // copyQueryParams. With no redirect configured, url stays as received.
        String key = AgooManager.getInstance().getRedirectKey(url);
        final String redirectUrl = RedirectProcessor.getRedirectUrl(key);
        if(!TextUtils.isEmpty(redirectUrl)){
            Uri redirectUri = Uri.parse(redirectUrl);
            Uri schemeUri = Uri.parse(url);
            String finalUrl = AgooManager.getInstance().copyQueryParams(redirectUri,schemeUri).toString();
            url = finalUrl;
        }
        final String finalUrl = url;

        String dataSource = data.getString("agoo_source");

        // Both branches below launch this same inherited intent, after attachMessageInfo has been
        // given it together with the final URL and the source.
        AgooManager.getInstance().attachMessageInfo(intent,finalUrl,dataSource);
        MiniAppUtils.source = "UrlScheme";
        // Entrust messages skip the notification shade. The intent is tagged from=entrust, pointed
        // at the home page URL and started immediately.
        if("agoo_source_entrust".equals(dataSource)){
            MilavanLogger.i("agoo_tag","receive entrust dialog and now jump to target actvity");
            // Direct launch is done only from an Activity context. Otherwise the message is
            // dropped with a warning, and finish() is not reached.
            if(!(mContext instanceof Activity)){
                MilavanLogger.w("agoo_tag","context not instance actvity");
                return;
            }
            intent.putExtra(FROM_KEY,ENTRUST_VALUE);
            intent.setData(Uri.parse(GuoGuoRouterUrls.getHomePageUrl()));
            mContext.startActivity(intent);
        } else {
            //通告栏消息打开时，增加msgId
            intent.putExtra("AliAgooMsgID", data.getString("id"));
            // The full payload is added as "original" so that NotificationClickTransitActivity can
            // send push_clk with it when the notification is tapped.
            intent.putExtra(PushTrackConstants.NB_MSG_ID, data.getString(PushTrackConstants.NB_MSG_ID));
            try{
                intent.putExtra("original", data.toJSONString());
            }catch (Exception e){e.getMessage();}

            // The notification opens the transit activity rather than the target, so the click is
            // logged before the real intent is started from the target_intent_params extra.
            Intent i = new Intent();
            i.setClass(mContext, NotificationClickTransitActivity.class);
            i.putExtra("target_intent_params",intent);
            // The request code adds a random 0 to 9999 offset to the current time cut to int, so
            // that successive notifications get distinct PendingIntents instead of matching an
            // earlier one and reusing its extras. Overflow in the int cast is harmless, since only
            // distinctness matters. FLAG_IMMUTABLE is required on Android 12 and later.
            PendingIntent pendingIntent = PendingIntent.getActivity(mContext, (int) System.currentTimeMillis() + (new Random()).nextInt(10000), i,PendingIntent.FLAG_IMMUTABLE);
            String title = data.getString("title");
            // A missing title falls back to a fixed default title.
            if(TextUtils.isEmpty(title)){
                title = "示例应用";
            }
            String msgId = data.getString("id");
            NotificationUtil.getInstance().notify(title,description,imgUrl,pendingIntent,msgId,data);
        }
        try{
            // push_show is logged only while the app's notifications are enabled. Any failure,
            // including the HashMap cast, is swallowed so it cannot stop finish().
            if(NotificationUtil.getInstance().isNotificationEnabled(MilavanApplication.getInstance()))UtAnalyticsHelper.sendFieldEventMap(PushTrackConstants.PAGE_PUSH, "push_show", (HashMap<String, String>) JSON.parseObject(data.toJSONString(), Map.class));
        } catch (Exception e)
        {
            e.getMessage();
        }

        // Reached by both display branches, but not after the early returns above.
        finish();
    }
}
