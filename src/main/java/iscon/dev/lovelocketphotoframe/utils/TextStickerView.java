package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;

// SKELETON: to be written
public class TextStickerView extends View {
    public interface OperationListener {
        void onDelete();

        void onSelect(TextStickerView view);

        void onBringToFront(TextStickerView view);
    }

    public TextStickerView(Context context) {
        super(context);
    }

    public void setBitmap(Bitmap bitmap) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setOperationListener(OperationListener listener) {
    }
}
