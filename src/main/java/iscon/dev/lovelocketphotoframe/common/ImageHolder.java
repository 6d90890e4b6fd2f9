/*
 * Static fields that carry bitmaps and app-link data between activities without passing them
 * through intents, plus two helpers. The fields live as long as the process. They start null,
 * except appList, which starts as an empty list. A reader must cope with null when its screen is
 * reached before the one that fills the field.
 */
package iscon.dev.lovelocketphotoframe.common;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.preference.PreferenceManager;

import iscon.dev.lovelocketphotoframe.modal.AppList;

import java.util.ArrayList;

/**
 * State shared between the screens: the photos being cropped and edited, the promoted apps and
 * their links, and the saved strings (the default shared preferences, which AppLinkLoader writes).
 */
public class ImageHolder {
    public static Bitmap firstImage;
    public static Bitmap secondImage;
    public static Bitmap thirdImage;

    public static ArrayList<AppList> appList = new ArrayList<>();
    public static String acLink;
    public static String privacyLink;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager.getActiveNetworkInfo();
        // No active network gives null and counts as unavailable. A connected network is reported
        // as available even if it cannot reach the internet.
        return info != null && info.isConnected();
    }

    public static String getSavedString(Context context, String key) {
        // A key that was never saved returns an empty string, not null.
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, "");
    }
}
