package com.milavan.cnloginsdk.network.responseData;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * One of the accounts found for a user during the account upgrade, and whether it is chosen.
 * Parcelable, since an upgrade step receives it in its arguments.
 */
public class CnAccountsInfo implements Parcelable {
    private String accountId;
    private String mobile;
    private String alipayAccount;
    private Boolean seleted;

    public CnAccountsInfo() {
    }

    /**
     * Reads fields in the exact order writeToParcel writes them. Adding or reordering a field
     * means changing both methods together.
     */
    protected CnAccountsInfo(Parcel in) {
        accountId = in.readString();
        mobile = in.readString();
        alipayAccount = in.readString();
        // readValue pairs with writeValue, so a null seleted survives the round trip, which a
        // primitive boolean could not.
        seleted = (Boolean) in.readValue(Boolean.class.getClassLoader());
    }

    public static final Creator<CnAccountsInfo> CREATOR = new Creator<CnAccountsInfo>() {
        @Override
        public CnAccountsInfo createFromParcel(Parcel in) {
            return new CnAccountsInfo(in);
        }

        @Override
        public CnAccountsInfo[] newArray(int size) {
            // Returns an array of the requested size whose elements are all null.
            return new CnAccountsInfo[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no field is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(accountId);
        dest.writeString(mobile);
        dest.writeString(alipayAccount);
        dest.writeValue(seleted);
    }

    public String getAccountId() { return accountId; }
    public void setAccountId(String accountId) { this.accountId = accountId; }
    public String getMobile() { return mobile; }
    public void setMobile(String mobile) { this.mobile = mobile; }
    public String getAlipayAccount() { return alipayAccount; }
    public void setAlipayAccount(String alipayAccount) { this.alipayAccount = alipayAccount; }
    public Boolean getSeleted() { return seleted; }
    public void setSeleted(Boolean seleted) { this.seleted = seleted; }
}
