/*
 * Shows toasts and snackbars through static helpers, and builds popup dialogs from the
 * popup_dialog layout through instance methods that share one dialog field. Each dialog method
 * builds a new AppCompatDialog only when none exists or the previous one is no longer showing, so
 * a call made while a dialog is up leaves it unchanged, and the returning methods hand back the
 * one already there. dismissDialog closes whichever dialog was built last.
 */
package com.fenvalia.student.widgets;

import android.app.Dialog;
import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatDialog;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.Fonts;

@SuppressWarnings("UnusedDeclaration")
public class PopupWidgetUtils {

    /**
     * The one dialog this instance tracks; each show method replaces it only when it is not
     * showing, and dismissDialog acts on it.
     */
    private AppCompatDialog dialog;

    public static void showToast(Context c, String text) {
        Toast toast = Toast.makeText(c, text, Toast.LENGTH_SHORT);
        toast.show();
    }

    public static void showSnackbar(View v, String text) {
        Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    /**
     * Same as showSnackbar: both use LENGTH_SHORT.
     */
    public static void showShortSnackbar(View v, String text) {
        Snackbar snackbar = Snackbar.make(v, text, Snackbar.LENGTH_SHORT);
        snackbar.show();
    }

    public final Dialog showDialog(Context context, String title, String leftText, String rightText, OnClickListener listenerForLeft, OnClickListener listenerForRight) {
        // While a dialog from this instance is showing, the arguments are ignored and that dialog
        // is returned unchanged, even if another show method built it.
        if (dialog == null || !dialog.isShowing()) {

            dialog = new AppCompatDialog(context, R.style.AppCompatAlertDialogStyle);
            dialog.setContentView(R.layout.popup_dialog);

            // Views are used without null checks here, so the layout must contain the title and
            // both button ids.
            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            titleView.setTypeface(Fonts.getRobotoBold(context));
            titleView.setText(title);

            TextView leftButton = (TextView) dialog.findViewById(R.id.dialog_button_left);
            leftButton.setTypeface(Fonts.getRobotoBold(context));
            leftButton.setText(leftText);
            leftButton.setOnClickListener(listenerForLeft);

            TextView rightButton = (TextView) dialog.findViewById(R.id.dialog_button_right);
            rightButton.setText(rightText);
            rightButton.setTypeface(Fonts.getRobotoBold(context));
            rightButton.setOnClickListener(listenerForRight);

            dialog.show();
        }

        return dialog;
    }

    public final Dialog showCheckboxDialog(
            Context context,
            String title,
            String msg,
            String leftText, String rightText,
            OnClickListener listenerForLeft, OnClickListener listenerForRight,
            CompoundButton.OnCheckedChangeListener listenerForCheck) {

        // Unlike showDialog, this method builds the dialog but never calls show; the caller shows
        // the returned dialog.
        if (dialog == null || !dialog.isShowing()) {

            dialog = new AppCompatDialog(context, R.style.AppCompatAlertCheckboxDialogStyle);
            dialog.setContentView(R.layout.popup_dialog);
            // The window is sized to wrap its content instead of the default dialog width.
            dialog.getWindow().setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);

            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            if (titleView != null) {
                titleView.setTypeface(Fonts.getRobotoBold(context));
                titleView.setText(title);
            }

            // Every view in this method is null-checked, so a layout lacking one of the ids simply
            // skips that part.
            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            if (messageView != null) {
                messageView.setTypeface(Fonts.getRobotoMedium(context));
                messageView.setText(msg);
                messageView.setVisibility(View.VISIBLE);
            }

            TextView leftButton = (TextView) dialog.findViewById(R.id.dialog_button_left);
            if (leftButton != null) {
                leftButton.setTypeface(Fonts.getRobotoBold(context));
                leftButton.setText(leftText);
                leftButton.setOnClickListener(listenerForLeft);
            }

            TextView rightButton = (TextView) dialog.findViewById(R.id.dialog_button_right);
            if (rightButton != null) {
                rightButton.setText(rightText);
                rightButton.setTypeface(Fonts.getRobotoBold(context));
                rightButton.setOnClickListener(listenerForRight);
            }

            // The check box is made visible with the caller's listener and font; its label is not
            // set here.
            CheckBox checkBox = (CheckBox) dialog.findViewById(R.id.dialog_check_box);
            if (checkBox != null) {
                checkBox.setVisibility(View.VISIBLE);
                checkBox.setOnCheckedChangeListener(listenerForCheck);
                checkBox.setTypeface(Fonts.getRobotoMedium(context));
            }
        }

        return dialog;
    }

    public final void showExtendedDialog(
            Context context,
            String title,
            String leftText, String rightText,
            OnClickListener listenerForLeft, OnClickListener listenerForRight,
            String message, boolean onlyRight) {

        if (dialog == null || !dialog.isShowing()) {

            dialog = new AppCompatDialog(context, R.style.AppCompatAlertDialogStyle);
            dialog.setContentView(R.layout.popup_dialog);

            TextView titleView = (TextView) dialog.findViewById(R.id.dialog_title);
            titleView.setTypeface(Fonts.getRobotoBold(context));
            titleView.setText(title);

            TextView messageView = (TextView) dialog.findViewById(R.id.dialog_message);
            // message must not be null, since isEmpty is called on it; an empty message leaves the
            // message view untouched.
            if ( !message.isEmpty() ) {
                messageView.setTypeface(Fonts.getRobotoBold(context));
                messageView.setText(message);
                messageView.setVisibility(View.VISIBLE);
            }

            TextView leftButton = (TextView) dialog.findViewById(R.id.dialog_button_left);
            TextView rightButton = (TextView) dialog.findViewById(R.id.dialog_button_right);
            TextView rightButtonOnly = (TextView) dialog.findViewById(R.id.dialog_button_right_only);

            // With onlyRight, both normal buttons become INVISIBLE, keeping their space, and a
            // separate right-only button shows rightText with listenerForRight; leftText and
            // listenerForLeft are then ignored.
            if (onlyRight) {
                leftButton.setVisibility(View.INVISIBLE);
                rightButton.setVisibility(View.INVISIBLE);
                rightButtonOnly.setVisibility(View.VISIBLE);

                rightButtonOnly.setTypeface(Fonts.getRobotoBold(context));
                rightButtonOnly.setText(rightText);
                rightButtonOnly.setOnClickListener(listenerForRight);
            } else {

                leftButton.setTypeface(Fonts.getRobotoBold(context));
                leftButton.setText(leftText);
                leftButton.setOnClickListener(listenerForLeft);

                rightButton.setText(rightText);
                rightButton.setTypeface(Fonts.getRobotoBold(context));
                rightButton.setOnClickListener(listenerForRight);
            }

            // Touching outside does not close this dialog; the button listeners or dismissDialog
            // have to.
            dialog.setCanceledOnTouchOutside(false);
            dialog.show();
        }
    }

    /**
     * The field is not cleared after dismissing, so the next show call sees a dialog that is not
     * showing and builds a new one.
     */
    public final void dismissDialog() {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
