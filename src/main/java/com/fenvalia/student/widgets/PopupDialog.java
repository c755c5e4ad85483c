/*
 * LinearLayout that inflates the popup_dialog layout into itself on construction, finds its title
 * and two button views, and gives all three the Roboto bold font. Setters then change their text
 * and click listeners. The one- and two-argument constructors chain to the three-argument one, so
 * every construction path inflates the layout and sets the fonts.
 */
package com.fenvalia.student.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.Fonts;

public class PopupDialog extends LinearLayout {

    private TextView titleView;
    private TextView leftButton;
    private TextView rightButton;

    public PopupDialog(Context context) {
        this(context, null);
    }

    public PopupDialog(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PopupDialog(Context context, AttributeSet attrs, int defStyleAttr) {
        // attrs and defStyleAttr go only to LinearLayout; the inflated child views do not receive
        // them.
        super(context, attrs, defStyleAttr);

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true puts the layout's views inside this widget, so the findViewById calls
        // below search them.
        inflater.inflate(R.layout.popup_dialog, this, true);

        titleView = (TextView) findViewById(R.id.dialog_title);
        leftButton = (TextView) findViewById(R.id.dialog_button_left);
        rightButton = (TextView) findViewById(R.id.dialog_button_right);

        titleView.setTypeface(Fonts.getRobotoBold(getContext()));
        leftButton.setTypeface(Fonts.getRobotoBold(getContext()));
        rightButton.setTypeface(Fonts.getRobotoBold(getContext()));
    }

    /**
     * The listener setters throw a RuntimeException when the button reference is null instead of
     * passing the listener on.
     */
    public void setLeftButtonClickListener(OnClickListener listener) {
        if (leftButton != null) leftButton.setOnClickListener(listener);
        else throw new RuntimeException("Something went wrong trying to init UI.");
    }

    /**
     * Text setters change only the label; click listeners are set through their own setters.
     */
    public void setLeftButtonText(String string) {
        leftButton.setText(string);
    }

    public void setRightButtonClickListener(OnClickListener listener) {
        if (rightButton != null) rightButton.setOnClickListener(listener);
        else throw new RuntimeException("Something went wrong trying to init UI.");
    }

    public void setRightButtonText(String string) {
        rightButton.setText(string);
    }

    public void setTitleText(String string) {
        titleView.setText(string);
    }
}
