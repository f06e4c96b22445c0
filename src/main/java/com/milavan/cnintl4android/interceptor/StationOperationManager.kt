/*
 * Shows a chooser overlay added directly to an activity's decor view, used to pick a navigation
 * app or to open the dialer for a phone number. openMap and callPhone build label-and-Runnable
 * pairs on the UI thread and pass them to showAlertPopup, which inflates one row per pair. Tapping
 * a row runs its task and then removes the overlay; the cancel view only removes it. Nothing is
 * shown when the context is not an Activity.
 */
package com.milavan.cnintl4android.interceptor

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import com.milavan.wireless.core.R
import com.milavan.wireless.utils.DensityUtil
import java.io.Serializable
import java.util.ArrayList
import java.util.Locale

object StationOperationManager {

    fun openMap(context: Context, longitude: String, latitude: String) {
        postMapChooser(context, longitude, latitude)
    }

    private fun postMapChooser(context: Context, longitude: String, latitude: String) {
        if (context is Activity) {
            context.runOnUiThread {
                if (context is Activity) {
                    context.runOnUiThread {
                        // Row order is significant: index 0 launches Google Maps and index 1
                        // launches Waze in the when below.
                        val mapLists = listOf(
                                context.application.resources.getString(R.string.home_page_map_list_google),
                                context.application.resources.getString(R.string.home_page_map_list_waze)
                        )
                        val list = ArrayList<AlertAndTaskBiz>()
                        for (i in mapLists.indices) {
                            list.add(AlertAndTaskBiz(mapLists[i], Runnable {
                                when (i) {
                                    0 -> {
                                        launchGoogleMaps(context, longitude, latitude)
                                    }
                                    1 -> {
                                        launchWaze(context, longitude, latitude)
                                    }
                                }
                            }))
                        }
                        showAlertPopup(list, context)
                    }
                }
            }
        }
    }

    private fun launchGoogleMaps(context: Context, longitude: String, latitude: String) {
        // The geo URI puts latitude first; latitude 1.3 and longitude 103.8 give
        // geo:1.3,103.8?q=1.3,103.8(Label+Name).
        val gmmIntentUri = Uri.parse(String.format(Locale.ENGLISH, "geo:%s,%s?q=%s,%s(Label+Name)", latitude, longitude, latitude, longitude))
        val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)
        // Pinning the package means resolveActivity returns null when Google Maps is not
        // installed, which leads to the toast instead of another app.
        mapIntent.setPackage("com.google.android.apps.maps")
        if (mapIntent.resolveActivity(context.packageManager) != null) { // Make sure we've got "some" app capable of handle the navigate intent
            context.startActivity(mapIntent)
        } else {
            Toast.makeText(context, R.string.cnintl_app_not_install, Toast.LENGTH_LONG).show()
        }
    }

    private fun launchWaze(context: Context, longitude: String, latitude: String) {
        // Waze expects latitude,longitude in ll, and navigate=yes starts directions to that point.
        val wazeUrl = "waze://?ll=$latitude,$longitude&navigate=yes"
        val wazeIntent = Intent(Intent.ACTION_VIEW, Uri.parse(wazeUrl))
        wazeIntent.setPackage("com.waze")
        if (wazeIntent.resolveActivity(context.packageManager) != null) { // Make sure we've got "some" app capable of handle the navigate intent
            context.startActivity(wazeIntent)
        } else {
            Toast.makeText(context, R.string.cnintl_app_not_install, Toast.LENGTH_LONG).show()
        }
    }

    fun callPhone(context: Context, phoneNum: String) {
        postDialer(context, phoneNum)
    }

    private fun postDialer(context: Context, phoneNum: String) {
        if (context is Activity) {
            context.runOnUiThread {
                // A single-entry list, so the popup shows one row for the given number.
                val list = listOf(phoneNum)
                val entries = ArrayList<AlertAndTaskBiz>()
                val size = list.size
                for (i in 0 until size) {
                    val phone = list.get(i)
                    entries.add(AlertAndTaskBiz(phone, Runnable {
                        // ACTION_DIAL only opens the dialer with the number filled in; it does not
                        // place the call.
                        val dialIntent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${list.get(i)}"))
                        context.startActivity(dialIntent)
                    }))
                }
                showAlertPopup(entries, context)
            }
        }
    }

    private fun showAlertPopup(list: List<AlertAndTaskBiz>, activity: Activity) {
        // Inflated without a parent, so the root's XML layout attributes are dropped and addView
        // gives it the decor view's default parameters.
        val contentView = LayoutInflater.from(activity).inflate(R.layout.ggcompat_popup_station_phone_alert, null)
        contentView.setOnClickListener(NoOpClickListener) // lets the overlay consume clicks
        (activity.window.decorView as ViewGroup).addView(contentView)
        val llList: LinearLayout = contentView.findViewById<LinearLayout>(R.id.ll_phone_list)!!
        for (i in 0 until list.size) {
            val tvText = list.get(i).content
            val itemView = LayoutInflater.from(activity).inflate(R.layout.ggcompat_popup_station_phone_alert_item, null)
            val title = itemView.findViewById<TextView>(R.id.tv_phone)!!
            title.setText(tvText)
            itemView.setOnClickListener(AlertItemClickListener(list, i, activity, contentView))
            llList.addView(itemView)
            // Only the last row hides its divider; with one phone entry, that single row has none.
            if (i == list.size - 1) {
                val versDivider = itemView.findViewById<View>(R.id.view_divider)!!
                versDivider.visibility = View.GONE
            }
        }
        // The bottom spacer is sized to the navigation bar height so the popup content is not
        // covered by it.
        val navHeight = DensityUtil.getNavigationBarHeight(activity)
        val bottomNav: View = contentView.findViewById<View>(R.id.tv_navigation_height)!!
        bottomNav.layoutParams.height = navHeight
        val tvCancel: View = contentView.findViewById<View>(R.id.tv_cancel)!!
        tvCancel.setOnClickListener(DismissClickListener(activity, contentView))
    }

    /**
     * Keeps the whole list plus an index and looks the entry up on click; the task runs before the
     * overlay is removed.
     */
    private class AlertItemClickListener(private val alerts: List<AlertAndTaskBiz>, private val index: Int, private val activity: Activity, private val contentView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            alerts[index].task.run()
            dismiss(activity, contentView)
        }
    }

    private class DismissClickListener(private val activity: Activity, private val contentView: View) : View.OnClickListener {
        override fun onClick(v: View?) {
            dismiss(activity, contentView)
        }
    }

    private fun dismiss(baseActivity: Activity, contentView: View) {
        (baseActivity.window.decorView as ViewGroup).removeView(contentView)
    }

    private object NoOpClickListener : View.OnClickListener {
        override fun onClick(v: View?) {
        }
    }

    /**
     * Pairs the row label shown in the popup with the action run when that row is tapped.
     */
    private class AlertAndTaskBiz(val content: String, val task: Runnable) : Serializable
}
