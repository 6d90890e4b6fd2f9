/*
 * Tests the effect strip and the brightness seekbar of an editor holding two photos. Touches are
 * built as MotionEvents and sent through the window's decor view, so HorizontalListView's own
 * scrolling and tap detection decide which item is hit. Each effect's result is read back as the
 * ColorMatrix on both photo views. The checks compare it with ColorEffects' sepia, test the colour
 * of a gray pixel, or read the brightness offsets.
 */
package iscon.dev.lovelocketphotoframe;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;

import iscon.dev.lovelocketphotoframe.activity.EditingActivity;
import iscon.dev.lovelocketphotoframe.utils.ColorEffects;
import iscon.dev.lovelocketphotoframe.utils.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class EffectsTest {
    /**
     * JUnit creates a new instance for each test method, so these initializers give every test its
     * own editor with both photos placed.
     */
    private final EditingActivity editor = Screens.editorWithPhotos();
    private final HorizontalListView strip = editor.findViewById(R.id.effectlist);
    private final ImageView[] photos = {editor.findViewById(R.id.fromcamera), editor.findViewById(R.id.fromcamera1)};

    private void click(int id) {
        editor.findViewById(id).performClick();
        Screens.idle();
    }

    /** A finger on the strip: down at the first x, moves, up at the last. */
    private void touch(float... xs) {
        // The strip's position in the window turns strip-relative x values into window
        // coordinates. Every event goes to the vertical middle of the strip.
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        long time = SystemClock.uptimeMillis();
        for (int i = 0; i < xs.length; i++) {
            // The first x is the down, the last is the up and any between are moves. Two equal
            // values therefore make a tap, and each event is timed 1 ms after the previous one.
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xs.length - 1 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            editor.getWindow().getDecorView().dispatchTouchEvent(MotionEvent.obtain(time, time + i, action,
                    at[0] + xs[i], at[1] + strip.getHeight() / 2f, 0));
        }
        Screens.idle();
    }

    private void tap(int position) {
        View item = strip.getChildAt(position);
        // Finds the item's centre in strip coordinates, then subtracts the scroll to get its
        // visible x. For example, left 200, right 300 and scrollX 200 give x = 50.
        float x = (item.getLeft() + item.getRight()) / 2f - strip.getScrollX();
        touch(x, x);
    }

    /**
     * The cast assumes the filter is a ColorMatrixColorFilter. The array is the 4 by 5 matrix in
     * row order, so indices 4, 9 and 14 are the red, green and blue offsets.
     */
    private static float[] matrix(ImageView view) {
        ColorMatrix m = new ColorMatrix();
        ((ColorMatrixColorFilter) view.getColorFilter()).getColorMatrix(m);
        return m.getArray();
    }

    @Test
    public void effectsAndBrightnessRecolourBothPhotos() {
        click(R.id.effect);
        assertEquals(View.VISIBLE, strip.getVisibility());
        assertEquals(19, strip.getChildCount());
        // Item 2 must set exactly the matrix that ColorEffects.applySepia puts on a fresh
        // ImageView.
        tap(2);
        ImageView sepia = new ImageView(editor);
        ColorEffects.applySepia(sepia);
        for (ImageView photo : photos) {
            assertArrayEquals(matrix(sepia), matrix(photo), 0);
            Bitmap pixel = Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888);
            Paint paint = new Paint();
            // A gray pixel drawn through the photo's filter must come out warm, with red above
            // green above blue. The hex value is the failure message.
            paint.setColor(Color.GRAY);
            paint.setColorFilter(photo.getColorFilter());
            new Canvas(pixel).drawPaint(paint);
            int c = pixel.getPixel(0, 0);
            assertTrue(Integer.toHexString(c), Color.red(c) > Color.green(c) && Color.green(c) > Color.blue(c));
        }
        // Item 0 removes the filter entirely.
        tap(0);
        for (ImageView photo : photos) {
            assertNull(photo.getColorFilter());
        }
        click(R.id.effect);
        assertEquals(View.GONE, strip.getVisibility());

        click(R.id.brightness);
        SeekBar bar = editor.findViewById(R.id.seekbar);
        assertEquals(View.VISIBLE, bar.getVisibility());
        for (int progress : new int[] {55, 155}) {
            bar.setProgress(progress);
            for (ImageView photo : photos) {
                float[] m = matrix(photo);
                // The expected offset is progress + 100 - 255 on each channel: 55 gives -100 and
                // 155 gives 0.
                float o = progress + 100 - 255;
                assertArrayEquals(new float[] {o, o, o}, new float[] {m[4], m[9], m[14]}, 0);
            }
        }
    }

    @Test
    public void aTapAfterADragReportsTheItemUnderTheFinger() {
        click(R.id.effect);
        int[] clicked = {-1};
        strip.setOnItemClickListener((parent, view, position, id) -> clicked[0] = position);
        // Down at 300, through 250, up at 100: the finger travels 200 px left, so the strip
        // scrolls by 200.
        touch(300, 250, 100, 100);
        assertEquals(200, strip.getScrollX());
        // A 3300 px drag is more than the content allows, so scrolling stops where the last item's
        // right edge meets the strip's right edge.
        touch(300, -3000, -3000);
        assertEquals(strip.getChildAt(18).getRight() - strip.getWidth(), strip.getScrollX());
        // After those drags, a tap must still report the item under the finger, here the last one.
        tap(18);
        assertEquals(18, clicked[0]);
    }
}
