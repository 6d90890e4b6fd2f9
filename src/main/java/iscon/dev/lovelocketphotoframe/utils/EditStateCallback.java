/*
 * PressTouchListener calls clearEditing at the start of every touch on its view.
 */
package iscon.dev.lovelocketphotoframe.utils;

/**
 * Takes the editor's stickers out of edit mode.
 */
public interface EditStateCallback {
    void clearEditing();
}
