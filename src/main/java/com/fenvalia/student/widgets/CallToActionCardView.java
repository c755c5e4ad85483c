/*
 * A CardView subclass with no behaviour of its own; each constructor forwards to the CardView
 * constructor with the same parameters.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.util.AttributeSet;

public class CallToActionCardView extends CardView  {
    public CallToActionCardView(Context context) {
        super(context);
    }

    public CallToActionCardView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CallToActionCardView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
