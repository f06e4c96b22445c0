package com.milavan.cnintl4android.interceptor

import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentActivity
import android.text.TextUtils
import com.milavan.wireless.MilavanApplication
import com.milavan.wireless.core.R
import com.milavan.wireless.utils.AreaLanguageUtil
import com.milavan.wireless.utils.ClipboardUtil
import com.milavan.wireless.utils.ToastUtil

/**
 * 统一处理各种 DeepLink
 */
object DeepLinkHandler {

    /**
     * Query or fragment keys: the first carries the target region code, and a non-empty value for
     * the second makes the full URI be passed along as a follow-up jump after switching.
     */
    const private val SOURCE_SWITCH_PARAM = "_appSourceSwitch"
    const private val SOURCE_JUMP_PARAM = "_appSourceJump"
    fun handleUri(context: Context, uri: Uri):Boolean{
        val url = uri.toString()
        if(handleAppSourceSwitch(uri)){
            return true;
        }
        return if (url.startsWith("guoguo://go/select_location")) {
            // The dialog branches do nothing for a non-FragmentActivity context but still report
            // the URI as handled.
            if(context is FragmentActivity){
                AreaSelectedManager.showAreaSelectDialog(context)
            }
            true
        } else if (url.startsWith("guoguo://go/select_language")) {
            if(context is FragmentActivity){
                LanguageSelectedManager.showLanguageDialog(context, uri.getQueryParameter("areaCode"))
            }
            true
        } else if(url.startsWith("guoguo://go/open_map")){
            var longitudeParam = uri.getQueryParameter("longitude")
            var latitudeParam = uri.getQueryParameter("latitude")
            // Both coordinates are required; if either is absent the URI is still consumed without
            // opening anything.
            if(longitudeParam != null && latitudeParam != null ){
                StationOperationManager.openMap(context,longitudeParam,latitudeParam);
            }
            true
        } else if (url.startsWith("guoguo://go/phoneCall")){
            var phoneParam = uri.getQueryParameter("phone")
            if(phoneParam != null){
                StationOperationManager.callPhone(context,phoneParam);
            }
            true
        } else if (url.startsWith("guoguo://go/copy2clipboard")){
            val copyContent = uri.getQueryParameter("content")
            if(copyContent != null){
                ToastUtil.show(context, MilavanApplication.getInstance().getString(R.string.cnintl_my_page_copy_success));
                ClipboardUtil.setDataToClipboard(copyContent);
            }
            true
        } else {
            false
        }
    }


    /**
     * Returns true only when a region code is present and differs from the current one; the same
     * region returns false, so handleUri goes on to prefix routing.
     */
    fun handleAppSourceSwitch(uri :Uri?):Boolean{
        if(uri == null){
            return false;
        }
        try {
            var regionCode = extractParam(uri,SOURCE_SWITCH_PARAM);
            var jumpURL = extractParam(uri,SOURCE_JUMP_PARAM);

            if(regionCode != null &&!TextUtils.equals(AreaLanguageUtil.getInstance().currentRegionCode,regionCode) ){
                var bundle = Bundle();
                if(!TextUtils.isEmpty(jumpURL)){
                    // Stores the entire original URI, not just the jump parameter's value.
                    bundle.putString("NEED_HOMEPAGE_SECOND_JUMP_URL",uri.toString());
                }
                AreaSelectedManager.switchArea(regionCode,bundle);
                return true;
            }
        }catch (e: Exception) {}
        return false;
    }

    private  fun extractParam(uri:Uri, key:String):String? {
        val value = uri.getQueryParameter(key)
        return value ?: uri.getFragment()?.let {
            // the last matching pair in the fragment wins
            var found: String? = null
            it.removePrefix("?")
                    .split("&".toRegex())
                    .dropLastWhile { it.isEmpty() }
                    .map { it.split("=".toRegex()).dropLastWhile { it.isEmpty() }.toTypedArray() }
                    .forEach { if (it.size == 2) {
                        if (it[0].equals(key)) {
                            found = it[1]
                        }
                    } }
            found
        }
    }


}
