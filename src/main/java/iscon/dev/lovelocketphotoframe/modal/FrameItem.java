/*
 * Immutable pair of ints, frameResId and frameId, set once in the constructor and only read
 * through the getters.
 */
package iscon.dev.lovelocketphotoframe.modal;

/**
 * A frame of the picker: the thumbnail shown in the grid and the overlay the editor shows.
 */
public class FrameItem {
    private final int frameResId;
    private final int frameId;

    public FrameItem(int frameResId, int frameId) {
        this.frameResId = frameResId;
        this.frameId = frameId;
    }

    public int getFrameResId() {
        return frameResId;
    }

    public int getFrameId() {
        return frameId;
    }
}
