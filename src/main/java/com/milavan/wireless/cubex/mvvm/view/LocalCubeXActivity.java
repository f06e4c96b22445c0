/*
 * Activity that hosts a DefaultCubeXFragment, lets a "pageTitle" argument on that fragment
 * override the title, and passes activity results on to whitelisted fragments and the main
 * fragment. It also wraps a progress dialog that is created in onCreate.
 */
package com.milavan.wireless.cubex.mvvm.view;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import java.util.ArrayList;
import java.util.List;

import unnamed.SingletonProgressDialog;

public class LocalCubeXActivity extends CubeXActivity {


    private String fragmentTitle;
    /**
     * Created in onCreate; showProcessor and dismissProcessor only forward to it.
     */
    private SingletonProgressDialog progressDialog;
    //需要接受startActivityForResult回调的页面类
    public static ArrayList whiteListActivityClass = new ArrayList<Class>() {};

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        progressDialog = new SingletonProgressDialog(this);
    }

    /**
     * getFragmentTitle runs only after super.pushFragment() returns, and it reads the pageTitle
     * argument from the fragment field at that point.
     */
    @Override
    protected void pushFragment() {
        // The fragment's title is read before its add is carried out. That way updateTitle
        // already sees the fragment's title.
        super.pushFragment();
        //如果业务额处理title字段
        getFragmentTitle();
    }

    /**
     * Goes through getFragment, so a subclass can supply another DefaultCubeXFragment type by
     * overriding it; each call builds a new instance.
     */
    @Override
    public DefaultCubeXFragment getContainerFragment() {
        return getFragment();
    }

    protected DefaultCubeXFragment getFragment() {
        return new DefaultCubeXFragment();
    }

    /**
     * If there is no fragment or no arguments, fragmentTitle keeps its previous value. A missing
     * "pageTitle" key yields null, which makes updateTitle use the title it was given.
     */
    private void getFragmentTitle() {
        if (null != fragment && null != fragment.getArguments()) {
            //如果业务处理title字段
            fragmentTitle = fragment.getArguments().getString("pageTitle");
        }
    }


    /**
     * A non-null pageTitle always wins. Example: with pageTitle "Orders", super receives "Orders"
     * whatever title was passed in.
     */
    @Override
    protected void updateTitle(String title) {
        if (null != fragmentTitle) {
            title = fragmentTitle;
            super.updateTitle(title);
        } else {
            super.updateTitle(title);
        }

    }

    /**
     * A fragment receives the result only if its exact class is in whiteListActivityClass; Class
     * equality means subclasses of a listed class do not match.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Fragment> fragments = getSupportFragmentManager().getFragments();
        if (fragments != null && fragments.size() > 0) {
            for (Fragment fragment : fragments) {
                if (whiteListActivityClass.contains(fragment.getClass())) {
                    fragment.onActivityResult(requestCode, resultCode, data);
                }
            }
        }
        // The main fragment gets the result whether or not any whitelisted fragment matched.
        fragment.onActivityResult(requestCode, resultCode, data);
    }


    public void showProcessor() {
        progressDialog.showDialog();
    }

    public void dismissProcessor() {
        progressDialog.dismissDialog();
    }
}
