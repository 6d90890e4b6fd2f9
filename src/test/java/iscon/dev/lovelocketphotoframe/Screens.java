/*
 * Helpers that the tests share to open activities, drain the main looper and build an editor with
 * photos. A placement walks the same path a user takes: Gallery button, the dialog's slot button,
 * a picked URI handed back as the gallery's result, then the crop screen's Next or Back, whose
 * result is passed back to the editor. The editor keeps its photos and pick target in static
 * fields, so every fresh editor nulls them first.
 */
package iscon.dev.lovelocketphotoframe;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import iscon.dev.lovelocketphotoframe.activity.CropActivity;
import iscon.dev.lovelocketphotoframe.activity.EditingActivity;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

/** Drives the app's screens as a user does, for the tests. */
final class Screens {
    private Screens() {
    }

    static <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, postCreate, resume and visible, so the
        // views are laid out on return.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    static void idle() {
        // Runs every task queued on the main looper, such as posted layout work and broadcasts.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A fresh editor on frame1, opened as the frame picker opens it. */
    static EditingActivity editor() {
        // These static fields survive from earlier tests and would leak old photos or an old pick
        // target into this editor.
        EditingActivity.pickTarget = null;
        ImageHolder.firstImage = ImageHolder.secondImage = ImageHolder.thirdImage = null;
        return start(EditingActivity.class, new Intent(RuntimeEnvironment.getApplication(), EditingActivity.class)
                .putExtra("FrmID", R.drawable.frame1));
    }

    /**
     * Gallery, then the dialog's button (setimage1 or setimage2), a picked image (Robolectric's
     * MediaStore gives a 100 by 100 bitmap for any URI), and the crop screen's Next, or its Back
     * when next is false.
     */
    static void placePhoto(EditingActivity editor, int button, boolean next) {
        editor.findViewById(R.id.gallary).performClick();
        ShadowDialog.getLatestDialog().findViewById(button).performClick();
        ShadowActivity shadow = shadowOf(editor);
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        // The URI ends in the button id, so the two slots get different URIs.
        Uri uri = Uri.parse("content://media/external/images/media/" + button);
        // Answering the pick with RESULT_OK and a URI makes the editor start the crop screen, read
        // just below.
        shadow.receiveResult(pick, Activity.RESULT_OK, new Intent().setData(uri));
        Intent crop = shadow.getNextStartedActivityForResult().intent;
        CropActivity cropper = start(CropActivity.class, crop);
        cropper.findViewById(next ? R.id.next_main : R.id.back_main).performClick();
        // The crop screen's result code, from Next or Back, goes back to the editor with no data.
        shadow.receiveResult(crop, shadowOf(cropper).getResultCode(), null);
    }

    /** An editor with both photo views filled. */
    static EditingActivity editorWithPhotos() {
        EditingActivity editor = editor();
        // setimage1 and then setimage2 fill fromcamera and fromcamera1, in that order.
        placePhoto(editor, R.id.setimage1, true);
        placePhoto(editor, R.id.setimage2, true);
        return editor;
    }
}
