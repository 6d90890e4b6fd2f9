/*
 * Tests the editing screen's two photo slots under Robolectric. Photos are placed with Screens,
 * which clicks Gallery, answers the pick and crop requests and feeds the results back to the
 * editor. Each test then checks the ImageViews, the toasts, the static fields of ImageHolder and
 * EditingActivity.pickTarget, and how touches move and scale a photo view. The static fields
 * outlive an activity, so each test starts from Screens.editor(), which nulls them first.
 */
package iscon.dev.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import iscon.dev.lovelocketphotoframe.activity.EditingActivity;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;
import iscon.dev.lovelocketphotoframe.utils.PressTouchListener;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class EditorPhotosTest {
    /**
     * Returns null when the view has no drawable. Otherwise the drawable must be a BitmapDrawable,
     * or the cast throws.
     */
    private static Bitmap photo(EditingActivity editor, int id) {
        ImageView view = editor.findViewById(id);
        return view.getDrawable() == null ? null : ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    @Test
    public void twoPickedAndCroppedImagesFillBothPhotoViewsWithSquares() {
        EditingActivity editor = Screens.editorWithPhotos();
        for (int id : new int[] {R.id.fromcamera, R.id.fromcamera1}) {
            Bitmap bitmap = photo(editor, id);
            // Robolectric's MediaStore returns a 100 by 100 bitmap for any URI, so the cropped
            // result in both views must stay 100 by 100.
            assertEquals(100, bitmap.getWidth());
            assertEquals(100, bitmap.getHeight());
        }
        // The first placement (setimage1) is held in secondImage and shown in fromcamera. The
        // second (setimage2) is held in thirdImage and shown in fromcamera1. Both views must show
        // those same bitmaps.
        assertEquals(ImageHolder.secondImage, photo(editor, R.id.fromcamera));
        assertEquals(ImageHolder.thirdImage, photo(editor, R.id.fromcamera1));
    }

    @Test
    public void backInTheCropScreenLeavesThePhotoViewEmpty() {
        EditingActivity editor = Screens.editor();
        // Passing false presses the crop screen's Back instead of Next, so nothing may be placed.
        Screens.placePhoto(editor, R.id.setimage1, false);
        assertNull(photo(editor, R.id.fromcamera));
    }

    @Test
    public void withOnePhotoSaveAndEffectOnlyToast() {
        EditingActivity editor = Screens.editor();
        Screens.placePhoto(editor, R.id.setimage1, true);
        // Drops the gallery and crop intents queued by placePhoto, so the null check at the end
        // sees only what Save and Effect start.
        shadowOf(editor).clearNextStartedActivities();
        editor.findViewById(R.id.save).performClick();
        // showedToast accepts any toast shown so far. The Effect check below reads only the latest
        // toast.
        assertTrue(ShadowToast.showedToast("No Images Selected..."));
        editor.findViewById(R.id.effect).performClick();
        assertEquals("Please Select Photo...", ShadowToast.getTextOfLatestToast());
        assertEquals(View.GONE, editor.findViewById(R.id.effectlist).getVisibility());
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void bothBacksClearThePhotos() {
        EditingActivity editor = Screens.editorWithPhotos();
        // firstImage is filled on purpose, so the check proves Back also clears it and does not
        // just find it still null from Screens.editor().
        ImageHolder.firstImage = ImageHolder.secondImage;
        editor.findViewById(R.id.back).performClick();
        assertCleared(editor);

        // The first editor has finished, so the system Back key is tested on a fresh one.
        editor = Screens.editorWithPhotos();
        ImageHolder.firstImage = ImageHolder.secondImage;
        editor.onBackPressed();
        assertCleared(editor);
    }

    private static void assertCleared(EditingActivity editor) {
        assertTrue(editor.isFinishing());
        assertNull(ImageHolder.firstImage);
        assertNull(ImageHolder.secondImage);
        assertNull(ImageHolder.thirdImage);
        assertNull(EditingActivity.pickTarget);
    }

    @Test
    public void aDragMovesThePhotoAndClearsEditingAndAPinchZoomsIt() {
        EditingActivity editor = Screens.editorWithPhotos();
        View view = editor.findViewById(R.id.fromcamera);
        // A one-element array serves as a counter the lambda can change.
        int[] cleared = {0};
        view.setOnTouchListener(new PressTouchListener(() -> cleared[0]++));

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        touch(view, MotionEvent.ACTION_MOVE, 40, 30);
        touch(view, MotionEvent.ACTION_UP, 40, 30);
        assertEquals(1, cleared[0]);
        // The drag goes from (10,10) to (40,30), so the translation must be 40-10 = 30 across and
        // 30-10 = 20 down.
        assertEquals(30f, view.getTranslationX(), 0.01f);
        assertEquals(20f, view.getTranslationY(), 0.01f);

        touch(view, MotionEvent.ACTION_DOWN, 10, 10);
        // The action code combines POINTER_DOWN with pointer index 1 shifted into the index bits:
        // a second finger lands at (60,10), 50 px from the first.
        touch(view, MotionEvent.ACTION_POINTER_DOWN | 1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT, 10, 10, 60, 10);
        // The second finger moves to (110,10). The spread grows from 50 to 100 px, so the scale
        // must become 100/50 = 2 on both axes.
        touch(view, MotionEvent.ACTION_MOVE, 10, 10, 110, 10);
        assertEquals(2f, view.getScaleX(), 0.01f);
        assertEquals(2f, view.getScaleY(), 0.01f);
    }

    /**
     * xy holds x,y pairs, one per pointer, and pointer i gets id i. A gesture fails the test at
     * once if the view does not consume each event.
     */
    private static void touch(View view, int action, float... xy) {
        int n = xy.length / 2;
        MotionEvent.PointerProperties[] props = new MotionEvent.PointerProperties[n];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[n];
        for (int i = 0; i < n; i++) {
            props[i] = new MotionEvent.PointerProperties();
            props[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = xy[2 * i];
            coords[i].y = xy[2 * i + 1];
        }
        long now = SystemClock.uptimeMillis();
        // The arguments after the coordinates are metaState 0, buttonState 0, precision 1 by 1,
        // deviceId 0, edgeFlags 0, source 0 and flags 0.
        assertTrue(view.dispatchTouchEvent(MotionEvent.obtain(now, now, action, n, props, coords, 0, 0, 1, 1, 0, 0, 0, 0)));
    }
}
