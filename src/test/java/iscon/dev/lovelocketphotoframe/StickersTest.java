/*
 * Tests the sticker layer of the editor. pick() opens the Sticker dialog, clicks a grid item and
 * returns the StickerView added as the last child of f_layout. The tests draw stickers into
 * bitmaps to read single pixels: points a quarter of the width in, at (q,q) and (w/2,q), are drawn
 * only while a sticker is in edit mode. They also send touches to show how delete, drag and
 * pass-through decide which sticker reacts. A last test checks the thumbnails of the editor's
 * sticker strip.
 */
package iscon.dev.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;

import iscon.dev.lovelocketphotoframe.activity.EditingActivity;
import iscon.dev.lovelocketphotoframe.utils.StickerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class StickersTest {
    /**
     * JUnit creates a new instance per test, so each test gets a fresh editor whose f_layout
     * begins without stickers.
     */
    private final EditingActivity editor = Screens.editor();
    private final ViewGroup frame = editor.findViewById(R.id.f_layout);

    /** Picks a sticker in the Sticker dialog and returns the view it put on top. */
    private StickerView pick(int position) {
        editor.findViewById(R.id.sticker).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = dialog.findViewById(R.id.gridStickerList);
        Screens.idle();
        // Each thumbnail must be 64 dp tall, rounded to pixels at the current density.
        assertEquals(Math.round(64 * editor.getResources().getDisplayMetrics().density),
                grid.getChildAt(0).findViewById(R.id.iv_sticker_item).getHeight());
        shadowOf(grid).performItemClick(position);
        // A pick closes the dialog, and the idle lets the new sticker lay out.
        assertFalse(dialog.isShowing());
        Screens.idle();
        return (StickerView) frame.getChildAt(frame.getChildCount() - 1);
    }

    private static Bitmap draw(View view) {
        Bitmap b = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(b));
        return b;
    }

    /**
     * Sends a single-pointer event and returns whether the view consumed it.
     */
    private boolean touch(View view, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        return view.dispatchTouchEvent(MotionEvent.obtain(t, t, action, x, y, 0));
    }

    @Test
    public void aPickedStickerIsShownInEditModeAndItsDeleteHandleRemovesIt() {
        int count = frame.getChildCount();
        StickerView sticker = pick(2);
        int w = frame.getWidth(), q = w / 4;
        assertEquals(w, sticker.getWidth());
        Bitmap shown = draw(sticker);
        Bitmap png = BitmapFactory.decodeResource(editor.getResources(), R.drawable.sticker3);
        // The sticker spans the whole frame width, and its centre must show the PNG's pixel at
        // (48,48).
        assertEquals(png.getPixel(48, 48), shown.getPixel(w / 2, w / 2));
        assertNotEquals(0, shown.getPixel(q, q));

        // A touch at (q,q), where the edit-mode mark is drawn, removes the sticker, so the child
        // count returns to its start value.
        touch(frame, MotionEvent.ACTION_DOWN, q, q);
        assertEquals(count, frame.getChildCount());
    }

    @Test
    public void aSecondStickerTakesTheFirstOutOfEditMode() {
        StickerView first = pick(0);
        StickerView second = pick(1);
        int q = frame.getWidth() / 4;
        // After the second pick, the first sticker draws nothing at (q,q), so only the newest
        // stays in edit mode.
        assertEquals(0, draw(first).getPixel(q, q));
        assertNotEquals(0, draw(second).getPixel(q, q));
    }

    @Test
    public void dragMovesAStickerAndATouchOutsideItPassesUnder() {
        StickerView under = pick(0);
        StickerView top = pick(1);
        int w = frame.getWidth(), q = w / 4;
        Bitmap before = draw(top);
        // Drags from the centre q to the right. Pixels sampled across the sticker must reappear q
        // further right, and the point q+20 must be empty afterwards.
        assertTrue(touch(frame, MotionEvent.ACTION_DOWN, w / 2, w / 2));
        touch(frame, MotionEvent.ACTION_MOVE, w / 2 + q, w / 2);
        touch(frame, MotionEvent.ACTION_UP, w / 2 + q, w / 2);
        Bitmap after = draw(top);
        for (int x : new int[] { q + 20, w / 2, w - q - 20 }) {
            assertNotEquals(0, before.getPixel(x, w / 2));
            assertEquals(before.getPixel(x, w / 2), after.getPixel(x + q, w / 2));
        }
        assertEquals(0, after.getPixel(q + 20, w / 2));

        // At q+4 the moved sticker has no content and does not consume the touch. Sent through the
        // frame, the touch reaches the sticker underneath, which moves to the top and takes edit
        // mode.
        assertFalse(touch(top, MotionEvent.ACTION_DOWN, q + 4, w / 2));
        assertTrue(touch(frame, MotionEvent.ACTION_DOWN, q + 4, w / 2));
        assertSame(under, frame.getChildAt(frame.getChildCount() - 1));
        assertNotEquals(0, draw(under).getPixel(q, q));
        assertEquals(0, draw(top).getPixel(w / 2, q));
    }

    @Test
    public void theStripsThumbnailsShowTheirDrawables() throws InterruptedException {
        AdapterView<?> strip = editor.findViewById(R.id.grid_Sticker);
        View cell = strip.getAdapter().getView(0, null, strip);
        ImageView item = cell.findViewById(R.id.iv_sticker_item);
        // Gives the cell a 64 by 64 size before it is rebound to position 32, as a recycled cell.
        cell.measure(0, 0);
        cell.layout(0, 0, 64, 64);
        strip.getAdapter().getView(32, cell, strip);
        // Idles and sleeps up to 500 times, 10 ms each, until the thumbnail gets a drawable.
        for (int i = 0; i < 500 && item.getDrawable() == null; i++) {
            Screens.idle();
            Thread.sleep(10);
        }
        assertNotNull(item.getDrawable());
    }
}
