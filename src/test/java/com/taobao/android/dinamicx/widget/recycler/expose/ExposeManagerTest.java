package com.taobao.android.dinamicx.widget.recycler.expose;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ExposeManagerTest {

    /** A list 250 px tall of 100 px rows: rows 0 and 1 show whole, row 2 only by half. */
    private RecyclerView showList(Activity activity) {
        RecyclerView rv = new RecyclerView(activity);
        rv.setLayoutManager(new LinearLayoutManager(activity));
        rv.setAdapter(new RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            @NonNull
            @Override
            public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
                TextView row = new TextView(parent.getContext());
                row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 100));
                return new RecyclerView.ViewHolder(row) { };
            }

            @Override
            public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
                ((TextView) holder.itemView).setText("row " + position);
            }

            @Override
            public int getItemCount() {
                // Ten rows of 100 px overflow the 250 px list, so most rows stay off screen.
                return 10;
            }
        });
        FrameLayout root = new FrameLayout(activity);
        root.addView(rv, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 250));
        activity.setContentView(root);
        return rv;
    }

    @Test
    public void rowsShownEnoughAfterTheDelayAreExposedOnce() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView rv = showList(activity);
        final List<Integer> exposed = new ArrayList<>();
        // Row 2 shows 50 of its 100 px, which is 0.5 and under the 0.6 needed, so it is never
        // exposed. Rows 0 and 1 show fully.
        ExposeManager manager = new ExposeManagerBuilder(rv, exposed::add).setVisiblePercent(0.6f).setDelay(300).build();
        manager.attach();

        // The list is measured and laid out by hand at 480 x 250, so its rows are placed before
        // the looper runs.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(250, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 250);
        // At 100 ms the 300 ms delay has not passed, so nothing is exposed yet.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        assertEquals(new ArrayList<Integer>(), exposed);

        // By 500 ms the delay has passed for rows 0 and 1.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        List<Integer> expected = new ArrayList<>();
        expected.add(0);
        expected.add(1);
        assertEquals(expected, exposed);

        // Rows that were already exposed are not reported a second time, even after another 400
        // ms.
        manager.exposeCache();
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(expected, exposed);
    }
}
