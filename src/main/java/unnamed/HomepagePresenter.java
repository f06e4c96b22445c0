/*
 * Presenter holding a Context and a settable homepage view; destroy runs the base class's
 * onDestroy and then drops the view reference.
 */
package unnamed;

import android.content.Context;

import com.milavan.wireless.homepage.IHomepageActivityView;
import com.milavan.wireless.mvp.presenter.base.BasePresenter;

public class HomepagePresenter extends BasePresenter {
    private final static String TAG = "HomepageActivityPresenter";

    private final static String LAST_REQUEST_LOCATION_PERMISSION_KEY = "last_request_location_permission";
    /**
     * 1000 ms × 60 × 60 × 24 × 5 = 432,000,000 ms, which is five days and still fits in an int.
     */
    private final static int PERMISSION_REQUEST_INTERVAL = 1000 * 60 * 60 * 24 * 5;

    private boolean locationPermissionAsked;
    private Context mContext;
    private IHomepageActivityView view;

    public HomepagePresenter(Context mContext) {
        this.mContext = mContext;
    }

    public void setView(IHomepageActivityView view) {
        this.view = view;
    }

    /** The activity is gone: the presenter hears no more events and drops its view. */
    public void destroy() {
        onDestroy();
        view = null;
    }
}
