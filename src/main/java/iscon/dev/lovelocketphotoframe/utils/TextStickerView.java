/*
 * Subclass of StickerView that keeps its own listener, whose callbacks receive a TextStickerView.
 * It overrides the three notify methods to call that listener instead of the parent's. setBitmap
 * is made public so that callers can pass any bitmap.
 */
package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;
import android.graphics.Bitmap;

/** A StickerView showing a bitmap it is given, such as rendered text, with its own listener type. */
public class TextStickerView extends StickerView {
    public interface OperationListener {
        void onDelete();

        void onSelect(TextStickerView view);

        void onBringToFront(TextStickerView view);
    }

    private OperationListener textListener;

    public TextStickerView(Context context) {
        super(context);
    }

    @Override
    public void setBitmap(Bitmap bitmap) {
        super.setBitmap(bitmap);
    }

    /**
     * This overloads, rather than overrides, the parent's setter because the listener type
     * differs. The notify overrides read only this field.
     */
    public void setOperationListener(OperationListener listener) {
        textListener = listener;
    }

    @Override
    protected void notifyDelete() {
        if (textListener != null) {
            textListener.onDelete();
        }
    }

    @Override
    protected void notifySelect() {
        if (textListener != null) {
            textListener.onSelect(this);
        }
    }

    @Override
    protected void notifyBringToFront() {
        if (textListener != null) {
            textListener.onBringToFront(this);
        }
    }
}
