/*
 * Draws one bitmap through a Matrix, so moving, scaling and rotating change only the matrix and
 * never the bitmap. place sets the matrix up once both a bitmap and a size exist; after that, only
 * touch changes it. ACTION_DOWN chooses delete, turn or move by hit-testing the mapped corners and
 * the inverted matrix. ACTION_MOVE then applies the change since the previous point. Selection and
 * stacking are reported through the notify methods, which subclasses override to call their own
 * listener.
 */
package iscon.dev.lovelocketphotoframe.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A picture laid over the editor through a matrix. A drag moves it; in edit mode it shows a
 * border, a delete handle at its top left corner and a scale and rotate handle at its bottom
 * right. A touch outside the picture and its handles is left to the views under it.
 */
public class StickerView extends View {
    public interface OperationListener {
        void onDelete();

        void onSelect(StickerView view);

        void onBringToFront(StickerView view);
    }

    /**
     * Touch modes set on ACTION_DOWN and reset on release or cancel; in NONE, moves change
     * nothing.
     */
    private static final int NONE = 0, MOVE = 1, TURN = 2;

    private final Matrix matrix = new Matrix();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    /**
     * Handle radius of 12 dp in pixels. It also sets the stroke width and the touch reach of the
     * handles. Example: at density 2 it is 24 px, with a 4 px stroke and a 36 px reach.
     */
    private final float radius;
    private Bitmap bitmap;
    /**
     * placed records that the matrix was set for the current bitmap. inEdit draws the border and
     * handles and enables their hit tests.
     */
    private boolean placed, inEdit;
    private OperationListener listener;
    private int mode = NONE;
    private float lastX, lastY;

    public StickerView(Context context) {
        super(context);
        radius = 12 * getResources().getDisplayMetrics().density;
        paint.setStrokeWidth(radius / 6);
    }

    public void setImageResource(int resId) {
        setBitmap(BitmapFactory.decodeResource(getResources(), resId));
    }

    protected void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        // Reset so that a new bitmap is centred again; if the view has no size yet, onSizeChanged
        // places it later.
        placed = false;
        place();
        invalidate();
    }

    public void setInEdit(boolean inEdit) {
        this.inEdit = inEdit;
        invalidate();
    }

    public void setOperationListener(OperationListener listener) {
        this.listener = listener;
    }

    protected void notifyDelete() {
        if (listener != null) {
            listener.onDelete();
        }
    }

    protected void notifySelect() {
        if (listener != null) {
            listener.onSelect(this);
        }
    }

    protected void notifyBringToFront() {
        if (listener != null) {
            listener.onBringToFront(this);
        }
    }

    /** Centres the picture with its longer side half the view's shorter side. */
    private void place() {
        // Waits for a bitmap and a measured width. Once the picture is placed, later size changes
        // keep the user's transform.
        if (placed || bitmap == null || getWidth() == 0) {
            return;
        }
        // Example: a 1080×1920 view and a 400×200 bitmap give scale 540 / 400 = 1.35, so the
        // picture is 540×270 with its top left at (270, 825).
        float scale = Math.min(getWidth(), getHeight()) / 2f
                / Math.max(bitmap.getWidth(), bitmap.getHeight());
        matrix.setScale(scale, scale);
        matrix.postTranslate((getWidth() - bitmap.getWidth() * scale) / 2,
                (getHeight() - bitmap.getHeight() * scale) / 2);
        placed = true;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        place();
    }

    /** The picture's corners, clockwise from top left, in view coordinates. */
    private float[] corners() {
        float w = bitmap.getWidth(), h = bitmap.getHeight();
        float[] pts = { 0, 0, w, 0, w, h, 0, h };
        // mapPoints applies the current scale, rotation and translation, so the corners follow the
        // picture at any angle.
        matrix.mapPoints(pts);
        return pts;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        canvas.drawBitmap(bitmap, matrix, paint);
        if (!inEdit) {
            return;
        }
        float[] c = corners();
        paint.setColor(Color.WHITE);
        // Joins each corner to the next, wrapping index 8 back to 0, to draw the four sides.
        for (int i = 0; i < 8; i += 2) {
            canvas.drawLine(c[i], c[i + 1], c[(i + 2) % 8], c[(i + 3) % 8], paint);
        }
        paint.setColor(0xFFE53935);
        // The delete handle sits on corner 0 and the scale-and-rotate handle on corner 2; the hit
        // tests in onTouchEvent use the same points.
        canvas.drawCircle(c[0], c[1], radius, paint);
        paint.setColor(0xFF1E88E5);
        canvas.drawCircle(c[4], c[5], radius, paint);
        paint.setColor(Color.WHITE);
        float d = radius / 2;
        canvas.drawLine(c[0] - d, c[1] - d, c[0] + d, c[1] + d, paint);
        canvas.drawLine(c[0] - d, c[1] + d, c[0] + d, c[1] - d, paint);
        canvas.drawLine(c[4] - d, c[5] - d, c[4] + d, c[5] + d, paint);
    }

    private boolean near(float x, float y, float hx, float hy) {
        // A handle answers within 1.5 radii of its centre, a little beyond the drawn circle.
        return Math.hypot(x - hx, y - hy) <= radius * 1.5;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX(), y = event.getY();
        switch (event.getActionMasked()) {
        case MotionEvent.ACTION_DOWN:
            if (bitmap == null) {
                // Returning false on ACTION_DOWN means no later events of this gesture come to
                // this view.
                return false;
            }
            float[] c = corners();
            if (inEdit && near(x, y, c[0], c[1])) {
                // Delete is reported at once and the gesture is consumed; removing the view is
                // left to the listener.
                notifyDelete();
                return true;
            }
            // This is tested after delete, so where the two handles overlap on a tiny picture,
            // delete wins.
            if (inEdit && near(x, y, c[4], c[5])) {
                mode = TURN;
            } else {
                // The touch is mapped back into bitmap pixels, which makes the bounds test exact
                // even when the picture is rotated. Outside those bounds the view declines the
                // gesture, so views beneath it can take it.
                Matrix inverse = new Matrix();
                matrix.invert(inverse);
                float[] p = { x, y };
                inverse.mapPoints(p);
                if (p[0] < 0 || p[1] < 0 || p[0] > bitmap.getWidth() || p[1] > bitmap.getHeight()) {
                    return false;
                }
                mode = MOVE;
                notifySelect();
                // bringToFront moves this view to the top of its parent's drawing order; the
                // listener is told afterwards.
                bringToFront();
                notifyBringToFront();
            }
            break;
        case MotionEvent.ACTION_MOVE:
            if (mode == MOVE) {
                // Moves by the finger's step since the previous event, because lastX and lastY are
                // refreshed at the end of every event.
                matrix.postTranslate(x - lastX, y - lastY);
            } else if (mode == TURN) {
                // The bitmap's centre in view coordinates is the pivot, so the picture scales and
                // turns in place.
                float[] m = { bitmap.getWidth() / 2f, bitmap.getHeight() / 2f };
                matrix.mapPoints(m);
                double from = Math.hypot(lastX - m[0], lastY - m[1]);
                // from is zero only when the previous point is exactly at the centre; skipping
                // that move avoids dividing by zero.
                if (from > 0) {
                    // Scale is the ratio of the two distances from the centre, and turn is the
                    // change of angle around it. Example: centre (100, 100), previous point (150,
                    // 100), new point (100, 200): distance 50 becomes 100, so scale is 2 and turn
                    // is 90 degrees.
                    float scale = (float) (Math.hypot(x - m[0], y - m[1]) / from);
                    double turn = Math.atan2(y - m[1], x - m[0])
                            - Math.atan2(lastY - m[1], lastX - m[0]);
                    matrix.postScale(scale, scale, m[0], m[1]);
                    matrix.postRotate((float) Math.toDegrees(turn), m[0], m[1]);
                }
            }
            invalidate();
            break;
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL:
            mode = NONE;
            break;
        }
        // Stored for every event, ACTION_DOWN included, so the first move is measured from the
        // touch-down point.
        lastX = x;
        lastY = y;
        return true;
    }
}
