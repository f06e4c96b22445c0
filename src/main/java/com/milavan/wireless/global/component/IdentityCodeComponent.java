/*
 * Handles the showNewUserGuide action by handing a pending task to IdentityShowScheduler instead
 * of running it at once. When the scheduler runs the task, the guide dialog opens only if the
 * tracked current activity is GlobalHomePageActivity and its current fragment is
 * GlobalHomepageFragment. Other action names get no result, though onAction still returns true.
 */
package com.milavan.wireless.global.component;

import com.milavan.wireless.ActivityTracker;
import com.milavan.wireless.component.ComponentAction;
import com.milavan.wireless.component.ComponentResult;
import com.milavan.wireless.component.IComponent;
import com.milavan.wireless.global.identity_code.IdentityCodeGuideShowDialog;
import com.milavan.wireless.global.main.GlobalHomePageActivity;
import com.milavan.wireless.global.main.fragment.home.GlobalHomepageFragment;

import unnamed.IdentityShowScheduler;

public class IdentityCodeComponent implements IComponent {
    public boolean onAction(ComponentAction action) {
        if ("showNewUserGuide".equals(action.getActionName())) {
            IdentityShowScheduler.INSTANCE.setPendingTask(() -> {
                if (ActivityTracker.getInstance().getCurrentActivity() instanceof GlobalHomePageActivity) {
                    GlobalHomePageActivity activity = (GlobalHomePageActivity) ActivityTracker.getInstance().getCurrentActivity();
                    if (activity.getCurrentFragment() instanceof GlobalHomepageFragment) {
                        IdentityCodeGuideShowDialog.showOptionDialog(activity.getSupportFragmentManager());
                    }
                }
                // Sits outside both instanceof checks, so the caller gets a success result of true
                // even when no dialog was shown.
                ComponentAction.Companion.setActionResult(action.getActionId(), ComponentResult.successWithNoKey(true));
            });
        }
        return true;
    }

    public String getName() {
        return "IdentityCodeComponent";
    }
}
