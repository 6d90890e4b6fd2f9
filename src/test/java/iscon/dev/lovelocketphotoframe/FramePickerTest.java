/*
 * Tests the path from the app's launcher entry to the editor. The start button opens the frame
 * grid. Picking a frame opens the editor for result with that frame's drawable id in the FrmID
 * extra, and the editor shows that drawable. A second test checks that Back on the start screen
 * asks the exit screen for a result and that only RESULT_OK finishes the start screen.
 */
package iscon.dev.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.widget.GridView;
import android.widget.ImageView;

import iscon.dev.lovelocketphotoframe.activity.EditingActivity;
import iscon.dev.lovelocketphotoframe.activity.ExitActivity;
import iscon.dev.lovelocketphotoframe.activity.FrameActivity;
import iscon.dev.lovelocketphotoframe.activity.StartActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class FramePickerTest {
    private final Context app = RuntimeEnvironment.getApplication();

    private StartActivity launcher() {
        // The launch intent comes from the manifest's launcher entry, so the test also checks that
        // the entry names StartActivity.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(StartActivity.class.getName(), launch.getComponent().getClassName());
        return Screens.start(StartActivity.class, launch);
    }

    @Test
    public void startThenAFrameOpensTheEditorWithThatFrame() {
        StartActivity start = launcher();
        start.findViewById(R.id.start).performClick();
        Intent picker = shadowOf(start).getNextStartedActivity();
        assertEquals(FrameActivity.class.getName(), picker.getComponent().getClassName());

        FrameActivity frames = Screens.start(FrameActivity.class, picker);
        GridView grid = frames.findViewById(R.id.grid_Frame);
        assertEquals(20, grid.getAdapter().getCount());
        // Positions count from zero, so item 4 is the fifth frame and must map to frame5.
        shadowOf(grid).performItemClick(4);

        ShadowActivity.IntentForResult editing = shadowOf(frames).getNextStartedActivityForResult();
        assertEquals(EditingActivity.class.getName(), editing.intent.getComponent().getClassName());
        // 102 is the request code FrameActivity uses for the editor.
        assertEquals(102, editing.requestCode);
        assertEquals(R.drawable.frame5, editing.intent.getIntExtra("FrmID", 0));

        EditingActivity editor = Screens.start(EditingActivity.class, editing.intent);
        ImageView frame = editor.findViewById(R.id.frame);
        // sameAs compares pixels, so the frame view must show exactly the decoded frame5 bitmap.
        assertTrue(((BitmapDrawable) frame.getDrawable()).getBitmap()
                .sameAs(BitmapFactory.decodeResource(app.getResources(), R.drawable.frame5)));
    }

    @Test
    public void backOpensTheExitScreenAndOnlyItsOkClosesTheApp() {
        StartActivity start = launcher();
        start.onBackPressed();
        ShadowActivity shadow = shadowOf(start);
        Intent exit = shadow.getNextStartedActivityForResult().intent;
        assertEquals(ExitActivity.class.getName(), exit.getComponent().getClassName());

        // Feeds the exit screen's answers back. A cancel leaves the start screen open; OK finishes
        // it.
        shadow.receiveResult(exit, Activity.RESULT_CANCELED, null);
        assertFalse(start.isFinishing());
        shadow.receiveResult(exit, Activity.RESULT_OK, null);
        assertTrue(start.isFinishing());
    }
}
