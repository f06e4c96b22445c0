/*
 * Sets up the shared title bar of the small login dialogs: a cancel button that logs a close event
 * and finishes a UserLoginActivity, the title text, and, for a transparent login activity, a back
 * button. The pageName and spm given are used only for the close event.
 */
package com.ali.user.mobile.login.ui.small;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.ali.user.mobile.base.ui.BaseActivity;
import com.ali.user.mobile.log.UserTrackAdapter;
import com.ali.user.mobile.login.ui.UserLoginActivity;
import com.ali.user.mobile.login.ui.UserTransparentLoginActivity;
import com.ali.user.mobile.ui.ext.R;

public class LayoutUtil {
    
    public static void navLayout(final BaseActivity activity, View mDialogView, final String pageName, final String spm, String remark) {
        //设置取消按钮
        View cancelView = mDialogView.findViewById(R.id.aliuser_dialog_title_cancel_tv);
        // Each title-bar view is optional in the layout, so missing ones are skipped.
        if (cancelView != null) {
            cancelView.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    UserTrackAdapter.control(pageName, spm, "close");
                    // The close event is always logged; finishing is skipped when the activity is
                    // null, already finishing, or not a UserLoginActivity.
                    if (activity != null && !activity.isFinishing() && activity instanceof UserLoginActivity) {
                        ((UserLoginActivity) activity).doFinishThing();
                    }
                }
            });
        }
        //设置标题
        TextView title = ((TextView) mDialogView.findViewById(R.id.aliuser_dialog_title));
        // A null or empty remark leaves the layout's own title text.
        if (title != null && !TextUtils.isEmpty(remark)) {
            title.setText(remark);
        }


        if (activity instanceof UserTransparentLoginActivity) {
            final UserTransparentLoginActivity loginActivity = (UserTransparentLoginActivity) activity;
            //设置返回按钮
            View backView = mDialogView.findViewById(R.id.aliuser_dialog_title_back_tv);
            // Back is hidden when the activity's stack size is 1, the first screen; at deeper
            // levels, for example size 2, it is shown and routes to the activity's onBackPressed.
            if (backView != null) {
                //小窗登录二级页面需要能够返回至首屏，首屏时隐藏
                if (loginActivity.getStackSize() == 1) {

                    backView.setVisibility(View.GONE);
                } else {
                    backView.setVisibility(View.VISIBLE);
                    backView.setOnClickListener(new View.OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            loginActivity.onBackPressed();
                        }
                    });
                }
            }
        }
    }
}
