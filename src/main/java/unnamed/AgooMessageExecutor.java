/*
 * Base for push-message handlers. execute builds a fresh Intent and Bundle and copies the
 * message's tracking fields from the incoming JSON into the Bundle under the same keys. It also
 * adds a fixed page-source marker, then attaches the Bundle to the Intent. Both objects stay in
 * protected fields that subclasses share.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.alibaba.fastjson.JSONObject;
import com.milavan.wireless.components.agoo.IAgooExecutor;

public abstract class AgooMessageExecutor implements IAgooExecutor {

    protected Context mContext;

    protected Intent intent;

    protected Bundle extras;

    @Override
    public void execute(JSONObject jsonObject) {
        // Both objects are replaced on every call, so nothing from an earlier message is carried
        // into the next one.
        intent = new Intent();
        extras = new Bundle();
        extras.putString(PushTrackConstants.PAGE_SOURCE, PushTrackConstants.PAGE_SOURCE_AGOO);
        extras.putString(PushTrackConstants.TRACK_TYPE, jsonObject.getString(PushTrackConstants.TRACK_TYPE));
        extras.putString(PushTrackConstants.TRACK_ID, jsonObject.getString(PushTrackConstants.TRACK_ID));
        extras.putString(PushTrackConstants.NB_MSG_ID, jsonObject.getString(PushTrackConstants.NB_MSG_ID));
        extras.putString("id", jsonObject.getString("id"));
        extras.putString("agoo_source", jsonObject.getString("agoo_source"));
        intent.putExtras(extras);
    }

    protected void finish() {
        return;
    }
}
