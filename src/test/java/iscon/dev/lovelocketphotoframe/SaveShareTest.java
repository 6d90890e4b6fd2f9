/*
 * Tests saving a creation and then sharing, viewing and deleting it. Save in the editor captures a
 * screenshot into EditingActivity.screenshot and opens ShareActivity for result, and ShareActivity
 * writes one PNG into CreationActivity.folder. Shares go out as an ACTION_SEND chooser whose
 * stream is a content URI under the creations path. Home passes RESULT_OK back through editor and
 * frame picker. CreationActivity lists the saved files in a RecyclerView, and each row can view,
 * share and delete its file.
 */
package iscon.dev.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import iscon.dev.lovelocketphotoframe.activity.CreationActivity;
import iscon.dev.lovelocketphotoframe.activity.EditingActivity;
import iscon.dev.lovelocketphotoframe.activity.FrameActivity;
import iscon.dev.lovelocketphotoframe.activity.ShareActivity;
import iscon.dev.lovelocketphotoframe.activity.StartActivity;

import java.io.File;
import java.io.FileInputStream;
import java.lang.reflect.Field;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class SaveShareTest {
    /**
     * All saved files are expected in this folder. Its file count is checked after each save and
     * delete.
     */
    private final File dir = CreationActivity.folder(RuntimeEnvironment.getApplication());

    /** FileProvider caches the files folder of the first test. */
    @Before
    public void forgetRoots() throws Exception {
        // Reads the support FileProvider's private static sCache map by reflection and empties it,
        // so each test builds the provider's roots again. The lookup throws if the field does not
        // exist.
        Field cache = FileProvider.class.getDeclaredField("sCache");
        cache.setAccessible(true);
        ((Map<?, ?>) cache.get(null)).clear();
    }

    private static Uri uri(File file) {
        // The expected URI joins the provider authority, the creations path and the file name. For
        // example, creation_2.png gives .../creations/creation_2.png.
        return Uri.parse("content://iscon.dev.lovelocketphotoframe.fileprovider/creations/" + file.getName());
    }

    private static Uri sent(Activity a) {
        Intent chooser = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("image/*", send.getType());
        assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
        return send.getParcelableExtra(Intent.EXTRA_STREAM);
    }

    private static View row(RecyclerView list, int i, int id) {
        // Idling first lets the RecyclerView lay out its rows. Without a laid-out row at i, the
        // holder is null and the lookup throws.
        Screens.idle();
        return list.findViewHolderForAdapterPosition(i).itemView.findViewById(id);
    }

    private static <T extends Activity> T start(Class<T> type) {
        return Screens.start(type, new Intent(RuntimeEnvironment.getApplication(), type));
    }

    @Test
    public void saveShareHomeThenMyCreations() throws Exception {
        FrameActivity frames = start(FrameActivity.class);
        // The editing intent is kept only so the final result can be passed back to the frame
        // picker. The editor itself comes from Screens.
        shadowOf((GridView) frames.findViewById(R.id.grid_Frame)).performItemClick(0);
        Intent editing = shadowOf(frames).getNextStartedActivityForResult().intent;
        EditingActivity editor = Screens.editorWithPhotos();
        // Save captures f_layout, so the layout must already have a non-zero width.
        assertTrue(editor.findViewById(R.id.f_layout).getWidth() > 0);
        editor.findViewById(R.id.save).performClick();
        ShadowActivity.IntentForResult share = shadowOf(editor).getNextStartedActivityForResult();
        assertEquals(ShareActivity.class.getName(), share.intent.getComponent().getClassName());
        assertEquals(101, share.requestCode);

        // recreate() rebuilds the share screen. The count check below proves the image was still
        // written only once.
        ShareActivity shown = Robolectric.buildActivity(ShareActivity.class, share.intent).setup().recreate().get();
        assertEquals(1, dir.listFiles().length);
        File saved = dir.listFiles()[0];
        // The PNG on disk must decode to the same pixels as the captured screenshot.
        assertTrue(BitmapFactory.decodeStream(new FileInputStream(saved)).sameAs(EditingActivity.screenshot));
        ImageView shows = shown.findViewById(R.id.iv_share);
        assertSame(EditingActivity.screenshot, ((BitmapDrawable) shows.getDrawable()).getBitmap());
        shown.findViewById(R.id.share).performClick();
        assertEquals(uri(saved), sent(shown));

        shown.findViewById(R.id.home).performClick();
        // Home's result goes to the editor and the editor's result to the frame picker. All three
        // must finish, with RESULT_OK reaching the frame picker.
        shadowOf(editor).receiveResult(share.intent, shadowOf(shown).getResultCode(), null);
        shadowOf(frames).receiveResult(editing, shadowOf(editor).getResultCode(), null);
        assertTrue(shown.isFinishing() && editor.isFinishing() && frames.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(frames).getResultCode());

        StartActivity home = start(StartActivity.class);
        home.findViewById(R.id.my_creations).performClick();
        CreationActivity mine = Screens.start(CreationActivity.class, shadowOf(home).getNextStartedActivity());
        RecyclerView list = mine.findViewById(R.id.rv_creations);
        assertEquals(1, list.getAdapter().getItemCount());
        row(list, 0, R.id.ll_share).performClick();
        assertEquals(uri(saved), sent(mine));
        // Delete removes both the file and its row.
        row(list, 0, R.id.ll_delete).performClick();
        assertEquals(0, dir.listFiles().length);
        assertEquals(0, list.getAdapter().getItemCount());
    }

    @Test
    public void newestFirstAndRowsFollowADelete() throws Exception {
        File older = new File(dir, "creation_1.png");
        File newer = new File(dir, "creation_2.png");
        // Both files are empty and created in order. The list must show creation_2 first.
        assertTrue(older.createNewFile() && newer.createNewFile());
        CreationActivity mine = start(CreationActivity.class);
        RecyclerView list = mine.findViewById(R.id.rv_creations);
        row(list, 0, R.id.iv_creationimage).performClick();
        Intent view = shadowOf(mine).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(uri(newer), view.getData());
        assertTrue((view.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);

        // Once the first row is deleted, row 0 must hold the older file.
        row(list, 0, R.id.ll_delete).performClick();
        row(list, 0, R.id.iv_creationimage).performClick();
        assertEquals(uri(older), shadowOf(mine).getNextStartedActivity().getData());
    }
}
