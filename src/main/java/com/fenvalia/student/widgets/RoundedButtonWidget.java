/*
 * Compound button that inflates a layout holding a Button and an ImageView into itself. Callers
 * can then set the title text in a bold font, tint the button's background and pick an optional
 * social-network icon. Every constructor ends in initViews, so both child references exist before
 * any setter runs.
 */
package com.fenvalia.student.widgets;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.Fonts;

import timber.log.Timber;

public class RoundedButtonWidget extends RelativeLayout {

    private Button button;
    private ImageView iconView;

    public RoundedButtonWidget(Context context) {
        super(context);
        initViews();
    }

    public RoundedButtonWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public RoundedButtonWidget(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    /**
     * The four-argument RelativeLayout constructor exists only from API 21, hence the annotation;
     * only this path writes a debug log line.
     */
    @TargetApi(21)
    public RoundedButtonWidget(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        Timber.d("I am called");
        initViews();
    }

    private void initViews(){
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Attaching to this (third argument true) makes the layout a child of the widget, so the
        // findViewById calls below find the inflated views.
        inflater.inflate(R.layout.rounded_button_view, this, true);
        button = (Button) findViewById(R.id.rounded_button_button);
        iconView = (ImageView) findViewById(R.id.rounded_button_icon);
    }

    public void setButtonTitle(String title){
        button.setText(title);
        button.setTypeface(Fonts.getRobotoBold(getContext()));
    }

    /**
     * 3 options-- Facebook, Twitter, None
     * @param buttonColor color applied to the button's base layer
     * @param type the button type
     */
    public void setButtonType(int buttonColor, String type){
        // The cast requires the inflated button's background to be a LayerDrawable; only its
        // bottom layer (index 0) is tinted, so upper layers keep their own colors.
        Drawable baseLayer = ((LayerDrawable) button.getBackground())
                .getDrawable(0);
        // SRC_ATOP paints the color only over the layer's opaque pixels, keeping its shape and
        // rounded edges.
        baseLayer.setColorFilter(buttonColor, PorterDuff.Mode.SRC_ATOP);

        // type must be non-null. Matching ignores case, so "Twitter" and "TWITTER" both show the
        // Twitter icon, and any other string, such as "none", hides it.
        if (type.equalsIgnoreCase("twitter")) {
            iconView.setImageResource(R.drawable.rounded_button_twitter);
            iconView.setVisibility(VISIBLE);
        }
        else if(type.equalsIgnoreCase("facebook")){
            iconView.setImageResource(R.drawable.rounded_button_facebook);
            iconView.setVisibility(VISIBLE);
        }
        else {
            // GONE rather than INVISIBLE also frees the icon's space in the layout.
            iconView.setVisibility(GONE);
        }
    }
}
