package com.milavan.wireless.uikit.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.milavan.wireless.uikit.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CustomDialogTest {

    @Test
    public void positiveButtonTellsItsListenerThenCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // One-element arrays so the lambda can write to them.
        final int[] pressed = {0};
        final DialogInterface[] from = {null};
        CustomDialog dialog = new CustomDialog.MessageDialogBuilder(activity)
                .setTitle("Delete parcel")
                .setMessage("The parcel leaves your list.")
                .setPositiveButton("Delete", (d, which) -> { pressed[0] = which; from[0] = d; })
                .setNegativeButton("Keep", null)
                .create();
        dialog.show();

        assertEquals("Delete parcel", ((TextView) dialog.findViewById(R.id.title_textview)).getText().toString());
        dialog.findViewById(R.id.positive_button).performClick();

        assertEquals(DialogInterface.BUTTON_POSITIVE, pressed[0]);
        // The listener is handed the dialog itself as its DialogInterface.
        assertSame(dialog, from[0]);
        // Pressing the button also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void withoutMainButtonsTheDividerIsHidden() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Only a neutral button is set, so the divider between main buttons is hidden and the
        // extra button row is shown.
        CustomDialog dialog = new CustomDialog.MessageDialogBuilder(activity)
                .setMessage("Done")
                .setNeutralButton("OK", null)
                .create();

        assertEquals(View.GONE, dialog.findViewById(R.id.dialog_button_divider_view).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.dialog_extra_button_layout).getVisibility());
    }
}
