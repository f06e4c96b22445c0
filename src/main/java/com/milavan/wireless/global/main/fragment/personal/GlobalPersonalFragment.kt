/*
 * Shows the personal page as a DefaultCubeXFragment, pushing its list below the status bar and
 * giving it a package background when the view is created. The fragment is registered with
 * EventBus from onCreate to onDestroy, so a LoginSuccessEvent in that span reloads the page
 * through getData. Each resume sends a page-show analytics event, and newInstance supplies the
 * loading text and the scene, action bar and status bar arguments.
 */
package com.milavan.wireless.global.main.fragment.personal

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.milavan.cnintl.biz_global.R
import com.milavan.wireless.components.event.LoginSuccessEvent
import com.milavan.wireless.cubex.mvvm.view.DefaultCubeXFragment
import com.milavan.wireless.global.utils.ResourceStringUtils
import com.milavan.wireless.mvp.activities.base.BaseFragmentActivity
import de.greenrobot.event.EventBus
import unnamed.UtAnalyticsHelper

class GlobalPersonalFragment : DefaultCubeXFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The cast throws if the list's layout params are not FrameLayout params, and
        // mRecyclerView is read only after super.onCreateView has built the view.
        val params = mRecyclerView.layoutParams as FrameLayout.LayoutParams
        val activity = activity
        // Under any other host activity the top margin is left unchanged.
        if (activity is BaseFragmentActivity) {
            val mSystemBarTintManager = activity.mSystemBarTintManager
            val config = mSystemBarTintManager.config
            params.topMargin = config.statusBarHeight
        }

        view?.setBackground(resources.getDrawable(R.drawable.global_bg_all_package))
        return view

    }

    override fun onResume() {
        super.onResume()
        UtAnalyticsHelper.sendFieldEventWithSpm("HOME_PAGE_GLOBAL", "global_person_page_show")
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The isRegistered check means a repeated onCreate never registers this fragment twice,
        // which EventBus would reject.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this)
        }
    }


    /**
     * EventBus finds this handler by the onEventMainThread name and runs it on the main thread, so
     * renaming it stops the reload after login.
     */
    fun onEventMainThread(event: LoginSuccessEvent?) {
        getData()
    }


    companion object {
        fun newInstance(needFillActionBar: Boolean, statusBarHeight: Int): GlobalPersonalFragment {
            val globalPersonalFragment = GlobalPersonalFragment()
            globalPersonalFragment.setLoadingText(ResourceStringUtils.getString(R.string.global_loading_tips))
            val arguments = Bundle()
            arguments.putString("sceneName", "pegasus_3438725")
            arguments.putBoolean("is_need_fill_action_bar", needFillActionBar)
            arguments.putInt("status_bar_height", statusBarHeight)
            globalPersonalFragment.arguments = arguments
            return globalPersonalFragment
        }

    }

}
