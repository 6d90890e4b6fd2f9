/*
 * Attached as a view's touch listener, it changes the view's translation and scale properties
 * rather than its layout. Every gesture starts by calling clearEditing on the callback. One finger
 * then shifts the view by its offset from the point where it went down. A second finger switches
 * to scaling from the span measured when that finger went down. Lifting one of two fingers
 * re-anchors the drag on the finger that stays.
 */
package iscon.dev.lovelocketphotoframe.utils;

import android.view.MotionEvent;
import android.view.View;

/**
 * Moves the touched view by dragging it with one finger and zooms it by pinching with two, after
 * taking the stickers out of edit mode.
 */
public class PressTouchListener implements View.OnTouchListener {
    private final EditStateCallback callback;
    private float downX, downY, startSpan, startScale;

    public PressTouchListener(EditStateCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        // The event's points are in the view's own (untransformed) pixels: times the scale they
        // are the parent's pixels.
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                callback.clearEditing();
                downX = event.getX();
                downY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                // The span is stored in parent pixels together with the scale at that moment; the
                // move case divides by it.
                startSpan = span(event) * view.getScaleX();
                startScale = view.getScaleX();
                break;
            case MotionEvent.ACTION_POINTER_UP:
                // The index of the finger that stays: if pointer 0 lifts, pointer 1 stays,
                // otherwise pointer 0 stays.
                int left = event.getActionIndex() == 0 ? 1 : 0;
                downX = event.getX(left);
                downY = event.getY(left);
                break;
            case MotionEvent.ACTION_MOVE:
                if (event.getPointerCount() > 1) {
                    float scale = startScale * span(event) * view.getScaleX() / startSpan;
                    view.setScaleX(scale);
                    view.setScaleY(scale);
                } else {
                    // downX stays the anchor. The view follows the finger, so after each move the
                    // finger is back at that point in the view's own coordinates.
                    view.setTranslationX(view.getTranslationX() + (event.getX() - downX) * view.getScaleX());
                    view.setTranslationY(view.getTranslationY() + (event.getY() - downY) * view.getScaleY());
                }
                break;
        }
        return true;
    }

    private static float span(MotionEvent event) {
        // Distance between the first two pointers. It needs at least two, which both callers
        // ensure: POINTER_DOWN implies two, and MOVE checks the count.
        return (float) Math.hypot(event.getX(0) - event.getX(1), event.getY(0) - event.getY(1));
    }
}
