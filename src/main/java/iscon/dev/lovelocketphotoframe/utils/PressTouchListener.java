package iscon.dev.lovelocketphotoframe.utils;

import android.view.MotionEvent;
import android.view.View;

// SKELETON: to be written
public class PressTouchListener implements View.OnTouchListener {
    private final EditStateCallback callback;

    public PressTouchListener(EditStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        callback.clearEditing();
        return true;
    }
}
