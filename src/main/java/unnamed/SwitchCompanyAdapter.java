/*
 * Feeds a list of companies, drawing each row as the company name plus a check mark that shows
 * only on selected entries. The constructor marks the first company as selected on the caller's
 * own objects. After the adapter binds each row, getView lets an optional CustomItemView callback
 * change it.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.callback.CustomItemView;
import com.milavan.cnloginsdk.network.responseData.CompanyInfo;

import java.util.List;

import mtopsdk.common.util.TBSdkLog;

public class SwitchCompanyAdapter extends BaseAdapter {
    private static final String TAG = "CnLoginSDK.SwitchCompanyAdapter";
    private List<CompanyInfo> mData;
    private CustomItemView itemViewCallback;

    private LayoutInflater mInflater;

    public SwitchCompanyAdapter(Context c, List<CompanyInfo> d, CustomItemView itemViewCallback) {
        mData = d;
        mInflater = LayoutInflater.from(c);
        this.itemViewCallback = itemViewCallback;
        // A null or empty list gets no default selection.
        if (mData != null && mData.size() > 0) {
            mData.get(0).setSelected(true);
        }
    }

    @Override
    public int getCount() {
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        return getCompany(position);
    }

    public CompanyInfo getCompany(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Row ids are just positions, so they change when the list is reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new holder is made on every call but is discarded when a recycled row already carries
        // one in its tag.
        CompanyViewHolder holder = new CompanyViewHolder();
        if (convertView == null) {
            convertView = mInflater.inflate(R.layout.cnloginsdk_view_switchcompany_item, null);
            holder.imageView = (ImageView) convertView.findViewById(R.id.cnloginsdk_switchcompany_selected);
            holder.nameView = (TextView) convertView.findViewById(R.id.cnloginsdk_switchcompany_name);
            convertView.setTag(holder);
        } else {
            holder = (CompanyViewHolder) convertView.getTag();
        }

        holder.nameView.setText(mData.get(position).getEnterpriseName());
        // A recycled row may still show the check from an earlier company, so it is hidden first
        // and shown again only for selected ones. INVISIBLE keeps its space, so names stay
        // aligned.
        holder.imageView.setVisibility(View.INVISIBLE);
        TBSdkLog.d(TAG, "selected=" + position + ":" + mData.get(position).isSelected());
        if (mData.get(position).isSelected()) {
            holder.imageView.setVisibility(View.VISIBLE);
        }

        if (itemViewCallback != null) {
            // Runs last so the callback's changes to the row override the default binding.
            itemViewCallback.getView(position, convertView, parent);
        }
        return convertView;
    }

    private final class CompanyViewHolder {

        TextView nameView;
        ImageView imageView;
    }

}
