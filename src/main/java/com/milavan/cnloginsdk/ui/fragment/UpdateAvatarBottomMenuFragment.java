package com.milavan.cnloginsdk.ui.fragment;

import com.ali.user.mobile.ui.widget.BottomMenuFragment;
import com.milavan.cnloginsdk.customer.x.domain.AvatarParam;

/**
 * The take-photo / choose-from-album menu of an avatar change, with the change it belongs to.
 */
public class UpdateAvatarBottomMenuFragment extends BottomMenuFragment {
    /**
     * The caller sets this before showing the menu. It is kept only in a field, not in the
     * arguments, so a recreated fragment has it null.
     */
    private AvatarParam avatarParam;

    public void setAvatarParam(AvatarParam avatarParam) {
        this.avatarParam = avatarParam;
    }

    public AvatarParam getAvatarParam() {
        return avatarParam;
    }
}
