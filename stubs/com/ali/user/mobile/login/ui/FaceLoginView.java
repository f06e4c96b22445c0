// Stand-in for the AliUser login SDK's face-login view contract (com.ali.user.mobile.login.ui.FaceLoginView):
// the face verification it answers to is not rebuilt, so it asks nothing of the page.
package com.ali.user.mobile.login.ui;

public interface FaceLoginView {
}
