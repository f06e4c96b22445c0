package com.milavan.wireless.login;

import com.ali.user.mobile.register.ui.AliUserEmailRegisterFragment;

/**
 * The app's email registration page, which LoginInitJob puts in place of the login SDK's own; the
 * password login's "register now" in email mode opens it. It keeps the SDK form as it is.
 */
public class CNEmailRegFragment extends AliUserEmailRegisterFragment {
}
