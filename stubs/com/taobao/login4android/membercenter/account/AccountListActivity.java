// Stand-in for the sign-in SDK's account-list screen (com.taobao.login4android.membercenter.account.AccountListActivity):
// a screen with the subclass's layout and a list of the accounts the SDK remembers on this device.
// The stand-in remembers none, so the list starts empty.
package com.taobao.login4android.membercenter.account;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.BaseAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

public abstract class AccountListActivity extends AppCompatActivity {
    protected BaseAdapter mListAdapter;
    protected List mListData = new ArrayList();
    private Toolbar toolbar;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutContent());
        getAdapter();
        ListView list = (ListView) findViewById(android.R.id.list);
        if (list != null) {
            list.setAdapter(mListAdapter);
        }
    }

    protected abstract int getLayoutContent();

    protected abstract void getAdapter();

    public Toolbar getToolbar() {
        return toolbar;
    }
}
