/*
 * Presenter built with no arguments whose Context arrives later through setContext; onViewShown is
 * an empty hook.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class IntlHomePagePresenter extends BasePresenter {
    private final String TAG = "IntlHomePageFragmentPresent";

    private Context mContext;

    public void setContext(Context context) {
        this.mContext = context;
    }

    public IntlHomePagePresenter() {
    }


    public void onViewShown() {

    }


}
