/*
 * Tests the app-list screens fed by a JSON reply: the splash grid on the start screen and the exit
 * screen's grid, links and Yes/No buttons. Network tests start an AppLinkServer on port 8765 with
 * the stubs/app-link folder. Offline tests instead seed the exit_json preference and remove the
 * active network. A connectivity broadcast makes the exit screen load. The rows are read back by
 * inflating each adapter view and taking its name text. The static fields of ImageHolder and the
 * default preferences survive between tests, so they are reset before each one.
 */
package iscon.dev.lovelocketphotoframe;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.preference.PreferenceManager;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.TextView;

import applink.AppLinkServer;
import iscon.dev.lovelocketphotoframe.activity.ExitActivity;
import iscon.dev.lovelocketphotoframe.activity.StartActivity;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;
import iscon.dev.lovelocketphotoframe.modal.AppList;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ExitScreenTest {
    private final Context app = RuntimeEnvironment.getApplication();
    private AppLinkServer server;

    @Before
    public void reset() {
        // Clears the app list, links and saved reply left by an earlier test, so each test sees
        // only what it seeds.
        ImageHolder.appList = new ArrayList<>();
        ImageHolder.acLink = ImageHolder.privacyLink = null;
        PreferenceManager.getDefaultSharedPreferences(app).edit().clear().commit();
    }

    @After
    public void stopServer() {
        // Only the network test creates a server. Stopping it frees port 8765 for a later run.
        if (server != null) {
            server.stop();
        }
    }

    /** Runs the main looper until the grid holds count apps, for at most 10 s (a real server thread answers). */
    private static GridView await(Activity screen, int grid, int count) throws InterruptedException {
        GridView view = screen.findViewById(grid);
        // Loops between an idle of the main looper and a 10 ms sleep. It stops as soon as the
        // adapter reports the count, or after 10 s. The view is returned either way, so the
        // caller's assertion shows any mismatch.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(10)) {
            Screens.idle();
            if (view.getAdapter() != null && view.getAdapter().getCount() == count) {
                break;
            }
        }
        return view;
    }

    private static List<String> names(GridView grid) {
        List<String> names = new ArrayList<>();
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each row is built anew with getView(i, null, grid), and its name is read from
            // txtName.
            names.add(((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.txtName)).getText().toString());
        }
        return names;
    }

    private void connectivityChange() {
        // The idle lets the screen's receiver handle the broadcast before the test checks
        // anything.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        Screens.idle();
    }

    private ExitActivity exit() {
        return Screens.start(ExitActivity.class, new Intent(app, ExitActivity.class));
    }

    @Test
    public void startListsSplashAppsAndBackOpensTheExitScreenWithTheServersApps() throws Exception {
        server = new AppLinkServer(8765, new File("stubs/app-link"));
        StartActivity start = Screens.start(StartActivity.class, new Intent(app, StartActivity.class));
        // The splash grid on the start screen lists the two apps of its reply, in reply order.
        assertEquals(Arrays.asList("Sample Camera", "Sample Music"), names(await(start, R.id.gvSplashApps, 2)));

        start.onBackPressed();
        // Back on the start screen asks for the exit screen with a result. That same intent opens
        // the exit screen here.
        ExitActivity exit = Screens.start(ExitActivity.class, shadowOf(start).getNextStartedActivityForResult().intent);
        connectivityChange();
        GridView grid = await(exit, R.id.rvAppList, 3);
        assertEquals(Arrays.asList("Sample Puzzle", "Sample Notes", "Sample Weather"), names(grid));
        String reply = new String(Files.readAllBytes(Paths.get("stubs/app-link/app_link/iscon_exit/index.json")), "UTF-8");
        // The reply body is saved verbatim under exit_json, compared byte for byte with the stub
        // file read as UTF-8.
        assertEquals(reply, ImageHolder.getSavedString(app, "exit_json"));

        grid.getAdapter().getView(1, null, grid).findViewById(R.id.card_view).performClick();
        // Clicking the second card opens that app's market link.
        assertEquals("market://details?id=com.example.notes", shadowOf(exit).getNextStartedActivity().getDataString());
    }

    @Test
    public void offlineASavedReplyRebuildsTheGridAndLinksAndOneWithoutDataLeavesTheList() {
        // With no active network, the saved exit_json is used instead of a request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("exit_json", "{\"ac_link\":\"ac\",\"privacy_link\":\"pp\","
                + "\"data\":[{\"app_name\":\"Saved\",\"app_icon\":\"\",\"app_link\":\"market://x\"}]}").commit();
        ExitActivity exit = exit();
        connectivityChange();
        GridView grid = exit.findViewById(R.id.rvAppList);
        assertEquals(Arrays.asList("Saved"), names(grid));
        assertEquals("ac", ImageHolder.acLink);
        assertEquals("pp", ImageHolder.privacyLink);

        ArrayList<AppList> list = ImageHolder.appList;
        ListAdapter adapter = grid.getAdapter();
        // The second saved reply has ac_link but no data array. The same list and adapter objects
        // must stay in place, and only the link changes.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("exit_json", "{\"ac_link\":\"ac2\"}").commit();
        connectivityChange();
        assertSame(list, ImageHolder.appList);
        assertSame(adapter, grid.getAdapter());
        assertEquals("ac2", ImageHolder.acLink);
    }

    @Test
    public void aFailedRequestLeavesAnEmptyGrid() throws Exception {
        // This cached entry must not survive. No server is started in this test, so the request
        // fails and the grid is emptied.
        ImageHolder.appList.add(new AppList("Cached", "", "market://x"));
        ExitActivity exit = exit();
        connectivityChange();
        // A count of 0 ends the wait as soon as an empty adapter is set.
        assertEquals(0, await(exit, R.id.rvAppList, 0).getAdapter().getCount());
        assertEquals("", ImageHolder.getSavedString(app, "exit_json"));
    }

    @Test
    public void yesGivesOkNoGivesNoneAndBackDoesNothing() {
        ExitActivity yes = exit();
        // Back is ignored, so the activity stays open.
        yes.onBackPressed();
        assertFalse(yes.isFinishing());
        yes.findViewById(R.id.txtYes).performClick();
        assertTrue(yes.isFinishing());
        // Yes finishes with RESULT_OK. The No case below finishes with RESULT_CANCELED.
        assertEquals(Activity.RESULT_OK, shadowOf(yes).getResultCode());

        ExitActivity no = exit();
        no.findViewById(R.id.txtNo).performClick();
        assertTrue(no.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(no).getResultCode());
    }
}
