package com.fenvalia.student.utils;

import android.content.Context;
import android.graphics.Typeface;

/**
 * The Roboto faces the screens use. Roboto is Android's system sans-serif family, so each face is taken from the
 * system by family name and style. Each face can also be asked for with a Context (callers of both forms exist);
 * the system faces need none.
 */
public final class Fonts {
    private Fonts() {
    }

    public static Typeface getRobotoRegular() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    public static Typeface getRobotoMedium() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    public static Typeface getRobotoBold() {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static Typeface getRobotoLight() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    public static Typeface getRobotoBlack() {
        return Typeface.create("sans-serif-black", Typeface.NORMAL);
    }

    public static Typeface getRobotoBoldItalic() {
        return Typeface.create("sans-serif", Typeface.BOLD_ITALIC);
    }

    public static Typeface getRobotoLightItalic() {
        return Typeface.create("sans-serif-light", Typeface.ITALIC);
    }

    public static Typeface getToolbarFont() {
        return getRobotoMedium();
    }

    public static Typeface getRobotoRegular(Context context) {
        return getRobotoRegular();
    }

    public static Typeface getRobotoMedium(Context context) {
        return getRobotoMedium();
    }

    public static Typeface getRobotoBold(Context context) {
        return getRobotoBold();
    }

    public static Typeface getRobotoLight(Context context) {
        return getRobotoLight();
    }

    public static Typeface getRobotoBlack(Context context) {
        return getRobotoBlack();
    }

    public static Typeface getRobotoBoldItalic(Context context) {
        return getRobotoBoldItalic();
    }

    public static Typeface getRobotoLightItalic(Context context) {
        return getRobotoLightItalic();
    }

    public static Typeface getToolbarFont(Context context) {
        return getToolbarFont();
    }
}
