/*
 * Fetches a JSON app list over HTTP on a new thread and hands the parsed list to the caller on the
 * main looper. The data goes from fetchAppList to read, which returns the raw body or null. It
 * then goes to load, which parses it and, for the exit endpoint, saves it and sets ImageHolder's
 * links. Finally host.onAppListLoaded receives the result. Any network error, non-200 status or
 * JSON error ends as a null list. A data array holding no objects gives an empty list, so callers
 * can tell a failure from nothing to show.
 */
package iscon.dev.lovelocketphotoframe.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import iscon.dev.lovelocketphotoframe.R;
import iscon.dev.lovelocketphotoframe.common.ImageHolder;
import iscon.dev.lovelocketphotoframe.modal.AppList;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the app-link server (base URL R.string.app_link_base_url) for a list of promoted apps off
 * the main thread and answers on it; a failed request answers null. The exit endpoint's reply is
 * saved under "exit_json" and gives ImageHolder its links.
 */
public class AppLinkLoader {

    public interface AppLinkListener {
        void onAppListLoaded(ArrayList<AppList> appList, boolean forExit);
    }

    /**
     * The host must be both a Context, for the base URL string and the preferences, and the
     * listener. The thread and the posted task hold it until the answer is delivered.
     */
    public <T extends Context & AppLinkListener> void fetchAppList(final T host, String path, final boolean forExit) {
        final String url = host.getString(R.string.app_link_base_url) + path;
        final Handler main = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            String reply = read(url);
            // Parsing runs here on the main thread, just before the callback; only the network
            // read happens on the background thread.
            main.post(() -> host.onAppListLoaded(reply == null ? null : load(host, reply, forExit), forExit));
        }).start();
    }

    private static String read(String url) {
        try {
            HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
            try {
                // Any status other than 200 yields null, the same as a network error.
                if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                    return null;
                }
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                try (InputStream in = connection.getInputStream()) {
                    byte[] buffer = new byte[8192];
                    // Copies the body in chunks of up to 8192 bytes until read returns -1 at end
                    // of stream.
                    for (int n; (n = in.read(buffer)) != -1; ) {
                        out.write(buffer, 0, n);
                    }
                }
                // The body is always decoded as UTF-8, whatever charset the server names.
                return out.toString("UTF-8");
            } finally {
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private ArrayList<AppList> load(Context context, String reply, boolean forExit) {
        try {
            JSONObject json = new JSONObject(reply);
            // A missing or non-array "data" field throws and yields null, so nothing is saved for
            // a reply without it.
            ArrayList<AppList> apps = parseAppList(json.getJSONArray("data"));
            if (forExit) {
                // The raw reply is stored rather than the parsed list, so parseAppList can rebuild
                // the list from it later.
                PreferenceManager.getDefaultSharedPreferences(context).edit().putString("exit_json", reply).apply();
                // optString gives "" for a missing field, so an empty or absent link leaves the
                // previous value in ImageHolder instead of clearing it.
                if (!TextUtils.isEmpty(json.optString("ac_link"))) {
                    ImageHolder.acLink = json.optString("ac_link");
                }
                if (!TextUtils.isEmpty(json.optString("privacy_link"))) {
                    ImageHolder.privacyLink = json.optString("privacy_link");
                }
            }
            return apps;
        } catch (JSONException e) {
            return null;
        }
    }

    public ArrayList<AppList> parseAppList(JSONArray data) {
        ArrayList<AppList> apps = new ArrayList<>();
        for (int i = 0; i < data.length(); i++) {
            // Entries that are not JSON objects are skipped; missing fields become empty strings
            // through optString.
            JSONObject app = data.optJSONObject(i);
            if (app != null) {
                apps.add(new AppList(app.optString("app_name"), app.optString("app_icon"), app.optString("app_link")));
            }
        }
        return apps;
    }
}
