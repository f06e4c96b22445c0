/*
 * Abstract fragment that waits for the view model's first protocol data, then asks the subclass
 * once to load its data and stops observing. In setEmpty it splits the incoming modules: those
 * flagged LOCAL go to the engine's local data manager, and only the rest reach the base class's
 * empty handling.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.arch.lifecycle.Observer;
import android.os.Bundle;
import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.cubex.mvvm.data.CubeXProtocolBean;
import com.milavan.wireless.cubex.utils.CubeXKeys;

public abstract class RelationLocalFragment extends DefaultCubeXFragment {

    /**
     * Becomes true on the first protocol data and guards the one-time refresh; it is protected so
     * subclasses can read it.
     */
    protected boolean init = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The observer is registered only if the view model already exists when onCreate runs.
        if (mCubeXViewModel != null) {
            mCubeXViewModel.getProtocolData().observe(this, new Observer() {
                @Override
                public void onChanged(@Nullable Object o) {
                    onInitialDataReceived((CubeXProtocolBean) o);
                }

                public void onInitialDataReceived(@Nullable CubeXProtocolBean cubeXProtocolBean) {
                    // The flag and removeObservers together limit the refresh to one run while
                    // init stays true.
                    if (!init) {
                        init = true;
                        // The received protocol bean is not passed on; the subclass is called with
                        // null.
                        refreshDataFromCustomBehavior(null);
                        // Removes every observer that this fragment owns on that LiveData.
                        mCubeXViewModel.getProtocolData().removeObservers(RelationLocalFragment.this);
                    }
                }
            });
        }
    }


    @Override
    protected void setEmpty(boolean hasMore, JSONArray contractList) {
        JSONArray noLocalJson = new JSONArray();
        JSONArray localJson = new JSONArray();
        if (null != contractList && contractList.size() > 0) {
            // Items that are not JSONObject instances are dropped from both lists.
            for (Object item : contractList) {
                if (item instanceof JSONObject) {
                    JSONObject moduleJB = (JSONObject) item;
                    // Example: {LOCAL: true} goes to localJson, while {LOCAL: false} or a module
                    // without the key goes to noLocalJson.
                    if (moduleJB.containsKey(CubeXKeys.LOCAL) && moduleJB.getBoolean(CubeXKeys.LOCAL)) {
                        localJson.add(moduleJB);
                    } else {
                        noLocalJson.add(moduleJB);
                    }
                }
            }
        }
        if (localJson.size() > 0) {
            mCubeXEngine.getLocalDataManager().saveLocalData(localJson);
        }
        // When the list is empty or every module is local, the base setEmpty is not called at all.
        if (noLocalJson.isEmpty()) {
            return;
        }
        // noLocalJson is non-empty here, so the first argument is always false, and the caller's
        // hasMore is not passed on.
        super.setEmpty(noLocalJson.isEmpty(), noLocalJson);
    }


    /**
     * Subclasses load their own data here; the observer above calls it with null.
     */
    public abstract void refreshDataFromCustomBehavior(JSONArray contractList);

}
