/*
 * Forwards every broadcast it receives to ExitActivity.loadAppList without reading the intent. The
 * reload therefore runs on each delivery, whether the network came up or went down.
 */
package iscon.dev.lovelocketphotoframe.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import iscon.dev.lovelocketphotoframe.activity.ExitActivity;

/**
 * Reloads the exit screen's app list on each connectivity change, and on the state that Android
 * delivers when the receiver is registered.
 */
public class NetworkChangeReceiver extends BroadcastReceiver {
    private final ExitActivity activity;

    public NetworkChangeReceiver(ExitActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        activity.loadAppList();
    }
}
