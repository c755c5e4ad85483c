/*
 * A text span that measures and draws its text with the stored typeface and the app's selected
 * colour; both passes go through one helper, so measured size and drawn look agree.
 */
package com.fenvalia.student.utils;

import android.graphics.Paint;
import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;

public class SelectedCustomTypefaceSpan extends TypefaceSpan {

    private Typeface typeface;

    protected SelectedCustomTypefaceSpan() {
        super((String)null);
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        applyTypeface(ds, typeface);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        applyTypeface(paint, typeface);
    }

    private static void applyTypeface(Paint paint, Typeface tf) {
        int oldStyle;
        Typeface old = paint.getTypeface();
        if (old == null) {
            oldStyle = 0;
        } else {
            oldStyle = old.getStyle();
        }

        // Style bits the old typeface had that the new one lacks are faked: old bold-italic (3)
        // with a bold typeface (1) gives 2, so only italic is faked, by skewing the text.
        int fake = oldStyle & ~(tf == null ? 0 : tf.getStyle());
        if ((fake & Typeface.BOLD) != 0) {
            paint.setFakeBoldText(true);
        }

        if ((fake & Typeface.ITALIC) != 0) {
            paint.setTextSkewX(-0.25f);
        }
        paint.setColor(StudentApplication.getInstance().getResources().getColor(R.color.baby_blue_selected));
        paint.setTypeface(tf);
    }

}
