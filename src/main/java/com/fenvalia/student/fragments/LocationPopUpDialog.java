/*
 * Full-screen dialog with a single allow button. It keeps the static
 * BaseActivity.locationDialogShowing flag in step with its own lifecycle: set in onCreate, and
 * cleared on cancel, dismiss and the two close paths. Dependencies are injected in onCreate, and
 * the bus subscription lasts from onStart to onStop. The allow button posts
 * LocationDialogFragmentDismissedEvent. A DismissLocationDialog event from the bus closes the
 * dialog as a back action and marks location as not allowed. onStop always dismisses the dialog,
 * so it never outlives a stop.
 */
package com.fenvalia.student.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.analytics.AnalyticsManager;
import com.fenvalia.student.events.DismissLocationDialog;
import com.fenvalia.student.events.LocationDialogFragmentDismissedEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.utils.Fonts;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class LocationPopUpDialog extends DialogFragment {

    @Inject EventBus bus;
    @Inject AnalyticsManager analyticsManager;
    @Inject UserHelper userHelper;

    private TextView titleView;
    private TextView messageView;
    private TextView subtitleView;
    private Button allowButton;
    private View.OnClickListener allowClickListener;

    /**
     * Sets no arguments; the dialog needs no state of its own.
     */
    public static LocationPopUpDialog newInstance() {
        LocationPopUpDialog f = new LocationPopUpDialog();
        return f;
    }

    @Override
    public void onCancel(DialogInterface dialog) {
        // Both static flags are updated before the superclass handles the cancel.
        BaseActivity.appInForeground = true;
        BaseActivity.locationDialogShowing = false;
        super.onCancel(dialog);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Injection happens here, so the injected fields are null before onCreate.
        StudentApplication.getInstance().inject(this);

        // If injection left the bus unset, the default bus is used and a ProgressStopEvent is
        // posted; this happens only on that fallback path.
        if(bus==null)
        {
            bus = EventBus.getDefault();
            bus.post(new ProgressStopEvent());
        }
        BaseActivity.locationDialogShowing = true;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        // request a window without the title
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Although the dialog is cancelable, the key listener below returns true for every key,
        // including back. So key presses never cancel it, and closing goes through the bus event
        // or the button.
        setCancelable(true);

        // Makes the dialog window fill the screen in both directions.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT,LinearLayout.LayoutParams.MATCH_PARENT);
        dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialogInterface, int i, KeyEvent keyEvent) {
                return true;
            }
        });
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_popup, container, false);

        titleView = (TextView)v.findViewById(2131755353);
        messageView = (TextView)v.findViewById(R.id.message);
        subtitleView = (TextView)v.findViewById(R.id.second_title);
        allowButton = (Button)v.findViewById(R.id.allow_button);

        titleView.setTypeface(Fonts.getRobotoBold(getActivity()));
        messageView.setTypeface(Fonts.getRobotoBold(getActivity()));
        subtitleView.setTypeface(Fonts.getRobotoRegular());
        allowButton.setTypeface(Fonts.getRobotoMedium(getActivity()));

        // Closes the dialog, notifies subscribers, records the tap, clears the flag and pops the
        // back stack, in that order.
        allowClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                bus.post(new LocationDialogFragmentDismissedEvent());
                analyticsManager.trackEvent("allowLocationScreenButtonTapped");
                BaseActivity.locationDialogShowing = false;
                getFragmentManager().popBackStack();

            }
        };

        allowButton.setOnClickListener(allowClickListener);


        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        return v;
    }


    @Override
    public void onDestroy() {
        Timber.d("Destroying pop up " + isVisible());
        // The flag takes the visibility at destroy time, so it stays true only if the dialog is
        // still visible.
        BaseActivity.locationDialogShowing = isVisible();
        super.onDestroy();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        // Cleared after the superclass runs, for every dismissal path, including the onStop
        // dismissal.
        BaseActivity.locationDialogShowing = false;
    }

    /**
     * Treated as the back action: closes the dialog, restores both static flags, records the back
     * tap, stores location as not allowed and pops the back stack.
     */
    public void onEventMainThread(DismissLocationDialog event) {
        dismiss();
        Timber.d("Back button in dialog pressed");
        BaseActivity.locationDialogShowing = false;
        BaseActivity.appInForeground = true;
        analyticsManager.trackEvent("allowLocationScreenBackButtonTapped");
        userHelper.setLocationAllowed(false);
        getFragmentManager().popBackStack();
    }

    @Override
    public void onStart() {
        super.onStart();
        // The screen is tracked each time the dialog starts, and the bus is subscribed until
        // onStop.
        analyticsManager.trackScreen("allowLocationScreen");
        bus.register(this);
    }

    @Override
    public void onStop() {
        // Dismisses without throwing if state is already saved, so a stopped dialog is closed
        // rather than restored. Unregistering follows, before the superclass's onStop.
        dismissAllowingStateLoss();
        bus.unregister(this);
        super.onStop();
    }
}
