/*
 * Keeps the context passed to its constructor in a private final field.
 */
package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;

/**
 * Holds the application context for the screen that creates it.
 */
public class ContextHelper {
    private final Context context;

    public ContextHelper(Context context) {
        this.context = context;
    }
}
