/*
 * Drives the editor's text dialog under Robolectric by clicking the text button, working the
 * dialog's views directly, and then checking the frame f_layout, the latest toast and the static
 * EditingActivity.textBitmap. JUnit makes a new instance for each test, so each test gets a fresh
 * editor with photos from Screens. The private trimTransparent is reached by reflection and given
 * hand-made bitmaps whose opaque area is known.
 */
package iscon.dev.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import iscon.dev.lovelocketphotoframe.activity.EditingActivity;
import iscon.dev.lovelocketphotoframe.utils.TextStickerView;

import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TextStickerTest {
    private final EditingActivity editor = Screens.editorWithPhotos();
    private final ViewGroup frame = editor.findViewById(R.id.f_layout);

    /**
     * The idle step lets the click's work run before ShadowDialog.getLatestDialog reads the most
     * recent dialog; without it the text dialog may not be showing yet.
     */
    private Dialog openText() {
        editor.findViewById(R.id.text).performClick();
        Screens.idle();
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void typedTextWithAFontAndColourBecomesATextSticker() {
        Dialog dialog = openText();
        ((EditText) dialog.findViewById(R.id.edittext)).setText("Hello");
        dialog.findViewById(R.id.iv_fontstyle).performClick();
        shadowOf((AdapterView<?>) dialog.findViewById(R.id.gvfontlist)).performItemClick(3);
        dialog.findViewById(R.id.iv_color).performClick();
        AdapterView<?> colours = dialog.findViewById(R.id.gvcolorlist);
        shadowOf(colours).performItemClick(6);
        // The colour is read from the grid's adapter at the clicked position, so the test follows
        // whatever the grid holds instead of a fixed value.
        int colour = (Integer) colours.getItemAtPosition(6);
        dialog.findViewById(R.id.iv_done).performClick();

        assertTrue(frame.getChildAt(frame.getChildCount() - 1) instanceof TextStickerView);
        TextView rendered = dialog.findViewById(R.id.txtEnteredText);
        Bitmap text = EditingActivity.textBitmap;
        // A bitmap strictly smaller than the TextView on both sides shows the text was cut down to
        // its drawn pixels rather than copied at the view's size.
        assertTrue(text.getWidth() < rendered.getWidth() && text.getHeight() < rendered.getHeight());
        int[] pixels = new int[text.getWidth() * text.getHeight()];
        text.getPixels(pixels, 0, text.getWidth(), 0, 0, text.getWidth(), text.getHeight());
        // Counts pixels exactly equal to the chosen colour: anti-aliased edges blend with the
        // background, so only solid stroke pixels match, and one match is enough.
        int hits = 0;
        for (int p : pixels) {
            hits += p == colour ? 1 : 0;
        }
        assertTrue(hits > 0);
    }

    @Test
    public void doneWithNoTextToastsAndAddsNothing() {
        int count = frame.getChildCount();
        Dialog dialog = openText();
        dialog.findViewById(R.id.iv_done).performClick();
        // With no text, the done click shows the toast "text empty", adds no child to the frame
        // and leaves the dialog open.
        assertEquals("text empty", ShadowToast.getTextOfLatestToast());
        assertEquals(count, frame.getChildCount());
        assertTrue(dialog.isShowing());
    }

    @Test
    public void trimTransparentCutsToTheOpaqueBlockOrGivesNull() throws Exception {
        Method trim = EditingActivity.class.getDeclaredMethod("trimTransparent", Bitmap.class);
        trim.setAccessible(true);
        // A new ARGB_8888 bitmap is fully transparent, so the first trim must give null; the loops
        // then paint x 3 to 7 and y 2 to 4, a 5 by 3 block, and the cut must equal the copy taken
        // from (3, 2).
        Bitmap b = Bitmap.createBitmap(10, 8, Bitmap.Config.ARGB_8888);
        assertNull(trim.invoke(editor, b));
        b.eraseColor(Color.TRANSPARENT);
        for (int x = 3; x <= 7; x++) {
            for (int y = 2; y <= 4; y++) {
                b.setPixel(x, y, Color.BLUE);
            }
        }
        Bitmap cut = (Bitmap) trim.invoke(editor, b);
        assertEquals(5, cut.getWidth());
        assertEquals(3, cut.getHeight());
        assertTrue(cut.sameAs(Bitmap.createBitmap(b, 3, 2, 5, 3)));
    }

    @Test
    public void theGravityButtonStepsRightLeftCentre() {
        Dialog dialog = openText();
        EditText input = dialog.findViewById(R.id.edittext);
        // Values are checked in click order, so the test also pins where the cycle starts: the
        // first press on a new dialog gives right and top.
        for (int g : new int[] { Gravity.RIGHT | Gravity.TOP, Gravity.LEFT | Gravity.TOP, Gravity.CENTER }) {
            dialog.findViewById(R.id.iv_gravity).performClick();
            assertEquals(g, input.getGravity());
        }
    }
}
