/*
 * Draws the bitmap scaled to fit the view and keeps the crop window in the bitmap's own pixels, so
 * getCroppedImage copies the window straight from the bitmap. It is a plain View, unlike the
 * library's CropImageView, which is a FrameLayout holding an image view and a separate crop
 * overlay.
 */
package com.theartofdev.edmodo.cropper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * A stand-in for the com.theartofdev.edmodo.cropper library's CropImageView: shows a bitmap fitted
 * in the view under a crop window that is moved by dragging inside it and resized by a corner.
 */
public class CropImageView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final float density = getResources().getDisplayMetrics().density;
    private final RectF shown = new RectF();
    /** The crop window in the bitmap's own pixels. */
    private final RectF window = new RectF();
    private Bitmap bitmap;
    private boolean fixed;
    private int ratioX = 1, ratioY = 1;
    private float scale, lastX, lastY;
    /** The corner dragged (0 top left, then clockwise), 4 for a move, -1 for none. */
    private int handle = -1;

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setFixedAspectRatio(boolean fixed) {
        this.fixed = fixed;
    }

    /**
     * Only stores the ratio and re-centres the window, while the library's setAspectRatio also
     * turns the fixed aspect ratio on; here a locked ratio needs setFixedAspectRatio(true) as
     * well.
     */
    public void setAspectRatio(int x, int y) {
        ratioX = x;
        ratioY = y;
        reset();
    }

    public void setImageBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
        reset();
    }

    public Bitmap getCroppedImage() {
        if (bitmap == null) {
            return null;
        }
        int w = Math.round(window.width()), h = Math.round(window.height());
        int x = Math.min(Math.round(window.left), bitmap.getWidth() - w);
        int y = Math.min(Math.round(window.top), bitmap.getHeight() - h);
        return Bitmap.createBitmap(bitmap, x, y, w, h);
    }

    /** Sets the window to the largest one of the aspect ratio, centred in the bitmap. */
    private void reset() {
        if (bitmap != null) {
            float w = bitmap.getWidth(), h = bitmap.getHeight();
            float cw = Math.min(w, h * ratioX / ratioY), ch = cw * ratioY / ratioX;
            window.set((w - cw) / 2, (h - ch) / 2, (w + cw) / 2, (h + ch) / 2);
        }
        invalidate();
    }

    /** Fits the bitmap in the view, centred with its aspect kept. */
    private void fit() {
        float bw = bitmap.getWidth(), bh = bitmap.getHeight();
        scale = Math.min(getWidth() / bw, getHeight() / bh);
        float left = (getWidth() - bw * scale) / 2, top = (getHeight() - bh * scale) / 2;
        shown.set(left, top, left + bw * scale, top + bh * scale);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (bitmap == null) {
            return;
        }
        fit();
        canvas.drawBitmap(bitmap, null, shown, paint);
        float l = shown.left + window.left * scale, t = shown.top + window.top * scale;
        float r = shown.left + window.right * scale, b = shown.top + window.bottom * scale;
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(0xAA000000);
        canvas.drawRect(shown.left, shown.top, shown.right, t, paint);
        canvas.drawRect(shown.left, b, shown.right, shown.bottom, paint);
        canvas.drawRect(shown.left, t, l, b, paint);
        canvas.drawRect(r, t, shown.right, b, paint);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(density);
        canvas.drawRect(l, t, r, b, paint);
        float c = 16 * density;
        paint.setStrokeWidth(3 * density);
        for (int i = 0; i < 4; i++) {
            float x = i == 1 || i == 2 ? r : l, y = i >= 2 ? b : t;
            float sx = x == l ? c : -c, sy = y == t ? c : -c;
            canvas.drawLine(x, y, x + sx, y, paint);
            canvas.drawLine(x, y, x, y + sy, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (bitmap == null) {
            return false;
        }
        fit();
        float x = (event.getX() - shown.left) / scale, y = (event.getY() - shown.top) / scale;
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                float reach = 24 * density / scale;
                handle = window.contains(x, y) ? 4 : -1;
                for (int i = 0; i < 4; i++) {
                    if (Math.abs(x - cornerX(i)) < reach && Math.abs(y - cornerY(i)) < reach) {
                        handle = i;
                    }
                }
                break;
            case MotionEvent.ACTION_MOVE:
                if (handle == 4) {
                    float dx = Math.max(-window.left, Math.min(bitmap.getWidth() - window.right, x - lastX));
                    float dy = Math.max(-window.top, Math.min(bitmap.getHeight() - window.bottom, y - lastY));
                    window.offset(dx, dy);
                    x = lastX + dx;
                    y = lastY + dy;
                } else if (handle >= 0) {
                    resize(x, y);
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean held = handle >= 0;
                handle = -1;
                return held;
        }
        lastX = x;
        lastY = y;
        return handle >= 0;
    }

    private float cornerX(int corner) {
        return corner == 1 || corner == 2 ? window.right : window.left;
    }

    private float cornerY(int corner) {
        return corner >= 2 ? window.bottom : window.top;
    }

    /** Moves the dragged corner to (x, y) with the opposite one fixed, kept in the bitmap. */
    private void resize(float x, float y) {
        boolean right = handle == 1 || handle == 2, down = handle >= 2;
        float ox = cornerX((handle + 2) % 4), oy = cornerY((handle + 2) % 4);
        float maxW = right ? bitmap.getWidth() - ox : ox, maxH = down ? bitmap.getHeight() - oy : oy;
        float min = 48 * density / scale;
        float w = Math.max(right ? x - ox : ox - x, min), h = Math.max(down ? y - oy : oy - y, min);
        if (fixed) {
            w = Math.min(Math.max(w, h * ratioX / ratioY), Math.min(maxW, maxH * ratioX / ratioY));
            h = w * ratioY / ratioX;
        } else {
            w = Math.min(w, maxW);
            h = Math.min(h, maxH);
        }
        window.set(right ? ox : ox - w, down ? oy : oy - h, right ? ox + w : ox, down ? oy + h : oy);
    }
}
