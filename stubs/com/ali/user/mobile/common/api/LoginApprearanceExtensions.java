// Stand-in for the AliUser login SDK's UI customisation (com.ali.user.mobile.common.api.LoginApprearanceExtensions):
// the fragment classes and dialog helper a host app puts in place of the SDK's own screens, and
// which parts of the screens show.
package com.ali.user.mobile.common.api;

public class LoginApprearanceExtensions {
    private Class<?> fullyCustomizeLoginFragment;
    private Class<?> fullyCustomizeMobileLoginFragment;
    private Class<?> fullyCustomizeMobileRegisterFragment;
    private Class<?> fullyCustomizedOneKeyLoginFragment;
    private Class<?> fullyCustomizedSNSToSMSLoginFragment;
    private Class<?> fullyCustomizeGuideFragment;
    private Class<?> fullyCustomizedEmailRegFragment;
    private Class<?> smallSMSVerificationLoginFragment;
    private Class<?> dialogHelper;
    private boolean needLoginToolbar = true;
    private boolean needToolbar = true;

    public Class<?> getFullyCustomizeLoginFragment() { return fullyCustomizeLoginFragment; }
    public void setFullyCustomizeLoginFragment(Class<?> c) { fullyCustomizeLoginFragment = c; }
    public Class<?> getFullyCustomizeMobileLoginFragment() { return fullyCustomizeMobileLoginFragment; }
    public void setFullyCustomizeMobileLoginFragment(Class<?> c) { fullyCustomizeMobileLoginFragment = c; }
    public Class<?> getFullyCustomizeMobileRegisterFragment() { return fullyCustomizeMobileRegisterFragment; }
    public void setFullyCustomizeMobileRegisterFragment(Class<?> c) { fullyCustomizeMobileRegisterFragment = c; }
    public Class<?> getFullyCustomizedOneKeyLoginFragment() { return fullyCustomizedOneKeyLoginFragment; }
    public void setFullyCustomizedOneKeyLoginFragment(Class<?> c) { fullyCustomizedOneKeyLoginFragment = c; }
    public Class<?> getFullyCustomizedSNSToSMSLoginFragment() { return fullyCustomizedSNSToSMSLoginFragment; }
    public void setFullyCustomizedSNSToSMSLoginFragment(Class<?> c) { fullyCustomizedSNSToSMSLoginFragment = c; }
    public Class<?> getFullyCustomizeGuideFragment() { return fullyCustomizeGuideFragment; }
    public void setFullyCustomizeGuideFragment(Class<?> c) { fullyCustomizeGuideFragment = c; }
    public Class<?> getFullyCustomizedEmailRegFragment() { return fullyCustomizedEmailRegFragment; }
    public void setFullyCustomizedEmailRegFragment(Class<?> c) { fullyCustomizedEmailRegFragment = c; }
    public Class<?> getSmallSMSVerificationLoginFragment() { return smallSMSVerificationLoginFragment; }
    public void setSmallSMSVerificationLoginFragment(Class<?> c) { smallSMSVerificationLoginFragment = c; }
    public Class<?> getDialogHelper() { return dialogHelper; }
    public void setDialogHelper(Class<?> c) { dialogHelper = c; }
    public boolean isNeedLoginToolbar() { return needLoginToolbar; }
    public void setNeedLoginToolbar(boolean need) { needLoginToolbar = need; }
    public boolean isNeedToolbar() { return needToolbar; }
    public void setNeedToolbar(boolean need) { needToolbar = need; }

    public boolean needLoginBackButton() { return true; }
    public boolean needHelp() { return true; }
    public boolean needRegister() { return true; }
    public boolean needCountryModule() { return true; }
}
