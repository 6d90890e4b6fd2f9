package iscon.dev.lovelocketphotoframe.utils;

import android.widget.ImageView;

// SKELETON: to be written
public class ColorEffects {
    public static void applyOriginal(ImageView view) {
    }

    public static void applyGreyscale(ImageView view) {
    }

    public static void applySepia(ImageView view) {
    }

    public static void applyBloom(ImageView view) {
    }

    public static void applyKakao(ImageView view) {
    }

    public static void applyOld(ImageView view) {
    }

    public static void applyMoon(ImageView view) {
    }

    public static void applyNight(ImageView view) {
    }

    public static void applyGold(ImageView view) {
    }

    public static void applyBlue(ImageView view) {
    }

    public static void applyCharm(ImageView view) {
    }

    public static void applyHappy(ImageView view) {
    }

    public static void applyCandy(ImageView view) {
    }

    public static void applySmoky(ImageView view) {
    }

    public static void applyGreen(ImageView view) {
    }

    public static void applyToon(ImageView view) {
    }

    public static void applyMoonrise(ImageView view) {
    }

    public static void applyMidnight(ImageView view) {
    }

    public static void applyPunch(ImageView view) {
    }

}
