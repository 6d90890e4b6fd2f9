package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;
import android.view.View;

// SKELETON: to be written
public class StickerView extends View {
    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView view);

        void onBringToFront(StickerView view);
    }

    public StickerView(Context context) {
        super(context);
    }

    public void setImageResource(int resId) {
    }

    public void setInEdit(boolean inEdit) {
    }

    public void setOperationListener(OperationListener listener) {
    }
}
