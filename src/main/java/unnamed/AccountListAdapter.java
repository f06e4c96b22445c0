/*
 * Feeds a ListView of login accounts. Each row shows an account's mobile, the value of
 * getAlipayAccount and the account id, with a radio button for its selection flag. The list is
 * held by reference, the position serves as the item id, and getView recycles rows through the
 * AccountViewHolder kept in each view's tag.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.RadioButton;
import android.widget.TextView;

import com.milavan.cnloginsdk.R;
import com.milavan.cnloginsdk.network.responseData.CnAccountsInfo;

import java.util.List;

/**
 * 账户列表适配器
 */
public class AccountListAdapter extends BaseAdapter {

    private Context mContext;

    private LayoutInflater mInflater;

    /**
     * This is the caller's list, not a copy. Changes to it show up once the list view redraws, and
     * selection flags are written into its items.
     */
    private List<CnAccountsInfo> mData;

    public AccountListAdapter(Context context, List<CnAccountsInfo> accounts) {
        mData = accounts;
        mContext = context;
        mInflater = LayoutInflater.from(mContext);
    }

    @Override
    public int getCount() {
        // A null list passed to the constructor fails here, since size is read without a check.
        return mData.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the same element as getAccount, typed as Object for the adapter contract.
        return getAccount(position);
    }

    public CnAccountsInfo getAccount(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids are not stable when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh holder is created on every call but dropped when a recycled view already carries
        // one in its tag.
        AccountViewHolder holder = new AccountViewHolder();
        if (convertView == null) {
            // Inflated with a null parent, so layout params from the item root are not applied.
            convertView = mInflater.inflate(R.layout.cnloginsdk_listview_multi_account_item, null);

            holder.mobileView = (TextView) convertView.findViewById(R.id.cnloginsdk_multi_account_mobile);
            holder.idCardView = (TextView) convertView.findViewById(R.id.cnloginsdk_multi_account_id);
            holder.accountIdView = (TextView) convertView.findViewById(R.id.cnloginsdk_multi_account_accountid);
            holder.selectedView = (RadioButton) convertView.findViewById(R.id.cnloginsdk_multi_account_selected);

            // The holder is stored as the tag so a recycled row can skip the findViewById lookups.
            convertView.setTag(holder);
        } else {
            // A recycled view is assumed to come from this adapter, so its tag is a holder with
            // all four views set.
            holder = (AccountViewHolder) convertView.getTag();
        }
        holder.mobileView.setText(mData.get(position).getMobile());
        holder.idCardView.setText(mData.get(position).getAlipayAccount());
        holder.accountIdView.setText(mData.get(position).getAccountId());
        // A null selection flag is written back to the item as false, so setChecked never unboxes
        // null.
        if (mData.get(position).getSeleted() == null) {
            mData.get(position).setSeleted(false);
        }
        // The checked state is set on every bind, so a recycled row never keeps the previous
        // account's selection.
        holder.selectedView.setChecked(mData.get(position).getSeleted());

        return convertView;
    }

    /**
     * This is a non-static inner class, so each holder also keeps a reference to its adapter.
     */
    private final class AccountViewHolder {
        TextView mobileView;

        TextView idCardView;

        TextView accountIdView;

        RadioButton selectedView;
    }

}
