/*
 * Builds the text dialog through its fluent builder on a Robolectric activity, shows it, and then
 * reads the shown window to check the title, content, close view and button behaviour. Every test
 * follows the same order: build, show, get the dialog with obtainDialog, then look up views in its
 * window's decor view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.milavan.commonlibrary.popupui.dialog.IGuoguoDialog;
import com.milavan.wireless.core.R;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The app's common text dialog, as the permission and WindVane screens build it. */
@RunWith(RobolectricTestRunner.class)
public class TextDialogBuilderTest {

    /**
     * Returns the first view under root whose text matches. If nothing matches, get(0) throws
     * IndexOutOfBoundsException, and if the match is not a TextView the cast throws, so either
     * case fails the test.
     */
    private static TextView withText(View root, String text) {
        ArrayList<View> found = new ArrayList<>();
        root.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        return (TextView) found.get(0);
    }

    @Test
    public void textDialogShowsItsTextAndItsMainButtonRunsTheActionThenCloses() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // A one-element array lets the lambda bump a counter, because a lambda can only capture
        // effectively final locals.
        final int[] clicks = {0};
        IGuoguoDialog dialog = new TextDialogBuilder(host)
                .setTitle("Storage")
                .setContent("Allow storage in settings")
                .setDefaultMainButton("Go to settings", () -> clicks[0]++)
                .setDefaultMinorButton("Cancel", null)
                .setCancelable(false)
                .build();
        // Views are looked up only after show(), in the window of the dialog that obtainDialog
        // returns.
        dialog.show();
        Dialog shown = dialog.obtainDialog();
        View root = shown.getWindow().getDecorView();

        TextView title = root.findViewById(R.id.gg_head_img_dialog_title);
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Storage", title.getText().toString());
        assertEquals("Allow storage in settings",
                ((TextView) root.findViewById(R.id.gg_head_img_dialog_content)).getText().toString());
        // With setCancelable(false), the close view is expected to be gone.
        assertEquals(View.GONE, root.findViewById(R.id.gg_dialog_base_close).getVisibility());

        // A click count of one and a dialog no longer showing together show that the main button
        // runs its action and also dismisses.
        withText(root, "Go to settings").performClick();
        assertEquals(1, clicks[0]);
        assertFalse(shown.isShowing());
    }

    @Test
    public void minorButtonWithoutListenerJustClosesAndNoTitleStaysHidden() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        // No title is set here, and the minor button gets a null listener.
        IGuoguoDialog dialog = new TextDialogBuilder(host)
                .setContent("Only text")
                .setDefaultMinorButton("Later", null)
                .build();
        dialog.show();
        View root = dialog.obtainDialog().getWindow().getDecorView();
        assertEquals(View.GONE, root.findViewById(R.id.gg_head_img_dialog_title).getVisibility());

        TextView later = withText(root, "Later");
        assertEquals(View.VISIBLE, later.getVisibility());
        // A null listener still dismisses the dialog when the button is tapped.
        later.performClick();
        assertFalse(dialog.obtainDialog().isShowing());
    }

    @Test
    public void aContentColourAndroidCannotParseStillShowsTheDialog() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        IGuoguoDialog dialog = new TextDialogBuilder(host)
                .setContent("Parcel delayed")
                .setContentColor("#333")
                .setDefaultMainButton("OK", null)
                .build();
        dialog.show();
        View root = dialog.obtainDialog().getWindow().getDecorView();

        // Only the text is checked here. Which colour ends up applied is not asserted.
        assertEquals("Parcel delayed",
                ((TextView) root.findViewById(R.id.gg_head_img_dialog_content)).getText().toString());
    }
}
