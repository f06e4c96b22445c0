/*
 * Eagerly created singleton that opens phone-relation dialogs over a given activity. One method
 * adds a phone from a BindMobileBean, and the other edits a relation remark from ModifyRemarkData.
 * Each method first rejects a null or finishing activity by logging and returning. Otherwise it
 * shows the dialog through that activity's support fragment manager under its own fixed tag.
 */
package unnamed;

import android.support.v4.app.FragmentActivity;

import com.milavan.log.MilavanLogger;
import com.milavan.wireless.relation.phone.manager.api.data.BindMobileBean;
import com.milavan.wireless.relation.phone.manager.api.data.ModifyRemarkData;
import com.milavan.wireless.relation.phone.manager.view.AddPhoneDialog;
import com.milavan.wireless.relation.phone.manager.view.RelationRemarkDialog;

public class BindMobileManager  {
    private static final String TAG = "PhoneListDialogMgr";

    private static BindMobileManager instance;

    static {
        // The static initializer builds the instance at class load, so getInstance needs no
        // locking and never returns null.
        instance = new BindMobileManager();
    }

    private BindMobileManager() {
        
    }

    public static BindMobileManager getInstance() {
        return instance;
    }

    public void showAddPhoneDialog(BindMobileBean bindPhone, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            MilavanLogger.e(TAG, "handlePopupData error");
            return;
        }
        AddPhoneDialog.newInstance(bindPhone).show(activity.getSupportFragmentManager(), "addPhone");
    }


    public void showModifyRemarkDialog(ModifyRemarkData modifyInfo, FragmentActivity activity) {
        if (activity == null || activity.isFinishing()) {
            MilavanLogger.e(TAG, "handlePopupData error");
            return;
        }
        RelationRemarkDialog.newInstance(modifyInfo).show(activity.getSupportFragmentManager(), "modifyRemark");
    }
}
