/*
 * Static presets that tint an ImageView by setting a ColorMatrixColorFilter. The view's bitmap is
 * never changed, and each new preset replaces the previous filter. Every preset goes through apply
 * with eight numbers; only applyOriginal removes the filter instead.
 */
package iscon.dev.lovelocketphotoframe.utils;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.widget.ImageView;

/**
 * The photo effects: each sets a colour matrix filter on the view, built from a saturation, then a
 * red, green and blue scale and offsets (0 to 255 units). Original clears the filter.
 */
public class ColorEffects {
    private static void apply(ImageView view, float saturation, float r, float g, float b,
            float dr, float dg, float db) {
        ColorMatrix matrix = new ColorMatrix();
        // Saturation comes first: 0 turns the picture grey, 1 keeps its colours and values above 1
        // strengthen them.
        matrix.setSaturation(saturation);
        // postConcat applies this after the saturation step, so each channel becomes in × scale +
        // offset, clamped to 0..255, while alpha passes through. Example, sepia on a mid grey of
        // 128: red 128 × 1.1 + 20 = 160.8, green 108.8, blue 70.4.
        matrix.postConcat(new ColorMatrix(new float[] {r, 0, 0, 0, dr, 0, g, 0, 0, dg,
                0, 0, b, 0, db, 0, 0, 0, 1, 0}));
        view.setColorFilter(new ColorMatrixColorFilter(matrix));
    }

    public static void applyOriginal(ImageView view) {
        view.clearColorFilter();
    }

    public static void applyGreyscale(ImageView view) {
        // Saturation 0 with unit scales and no offsets gives plain grey.
        apply(view, 0, 1, 1, 1, 0, 0, 0);
    }

    public static void applySepia(ImageView view) {
        apply(view, 0, 1.1f, 0.85f, 0.55f, 20, 0, 0);
    }

    public static void applyBloom(ImageView view) {
        // Adds 90 to every channel, so black becomes 90, 90, 90.
        apply(view, 0.6f, 1, 1, 1, 90, 90, 90);
    }

    public static void applyKakao(ImageView view) {
        apply(view, 0.5f, 0.6f, 0.4f, 0.3f, 10, 0, 0);
    }

    public static void applyOld(ImageView view) {
        apply(view, 0.2f, 0.7f, 0.7f, 0.55f, 80, 80, 50);
    }

    public static void applyMoon(ImageView view) {
        apply(view, 0, 0.85f, 0.9f, 1, 20, 30, 60);
    }

    public static void applyNight(ImageView view) {
        apply(view, 0, 0.3f, 0.45f, 0.6f, 0, 10, 30);
    }

    public static void applyGold(ImageView view) {
        apply(view, 0, 1.4f, 1.1f, 0.3f, 30, 30, 0);
    }

    public static void applyBlue(ImageView view) {
        apply(view, 0, 0.6f, 0.8f, 1.5f, 0, 20, 60);
    }

    public static void applyCharm(ImageView view) {
        apply(view, 0.8f, 1.1f, 0.8f, 1.1f, 30, 0, 60);
    }

    public static void applyHappy(ImageView view) {
        apply(view, 0, 1.9f, 1.8f, 0.4f, 30, 20, 0);
    }

    public static void applyCandy(ImageView view) {
        apply(view, 0.6f, 0.9f, 0.7f, 0.9f, 80, 60, 100);
    }

    public static void applySmoky(ImageView view) {
        apply(view, 0.2f, 0.4f, 0.4f, 0.4f, 130, 130, 130);
    }

    public static void applyGreen(ImageView view) {
        apply(view, 1, 0.5f, 1.3f, 0.5f, 0, 60, 0);
    }

    public static void applyToon(ImageView view) {
        // On a grey pixel the 1.6 scale with −80 offsets stretches contrast: a channel at 50
        // becomes 0, and one at 210 becomes 256, clamped to 255.
        apply(view, 2.5f, 1.6f, 1.6f, 1.6f, -80, -80, -80);
    }

    public static void applyMoonrise(ImageView view) {
        apply(view, 0.4f, 1, 0.7f, 0.9f, 20, 10, 80);
    }

    public static void applyMidnight(ImageView view) {
        apply(view, 0.3f, 0.15f, 0.1f, 0.4f, 0, 0, 20);
    }

    public static void applyPunch(ImageView view) {
        // Blue gains 150 after a 1.4 scale, so any blue of about 75 or more ends at 255.
        apply(view, 1.2f, 1.3f, 0.5f, 1.4f, -20, -30, 150);
    }
}
