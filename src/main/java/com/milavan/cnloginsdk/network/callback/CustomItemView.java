package com.milavan.cnloginsdk.network.callback;

import android.view.View;
import android.view.ViewGroup;

/**
 * Lets a screen adjust a list row after its adapter has bound it.
 */
public interface CustomItemView {
    void getView(int position, View convertView, ViewGroup parent);
}
