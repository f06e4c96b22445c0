// Stand-in for the DAI edge-computing SDK's adapter registry (com.tmall.android.dai.internal.adapter).: the user adapter the host app bound.
package com.tmall.android.dai.internal.adapter;

import com.tmall.android.dai.adapter.DAIUserAdapter;

public class AdapterBinder {
    private static volatile DAIUserAdapter userAdapter;

    public static void bindUserAdapter(DAIUserAdapter adapter) {
        userAdapter = adapter;
    }

    public static DAIUserAdapter getUserAdapter() {
        return userAdapter;
    }
}
