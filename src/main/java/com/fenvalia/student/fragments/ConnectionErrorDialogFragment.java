/*
 * Shows a full-screen, non-cancelable dialog that reports a connection or API failure with
 * headline, description and footer text, plus one action button. newInstance configures it, and
 * onSaveInstanceState and onCreate carry that configuration across re-creation. Between onStart
 * and onStop the fragment is registered on the event bus. A HealthyApiEvent dismisses it, resets
 * the screen manager's dialog state and starts user authorization. A HealthyNetworkEvent starts
 * authorization and dismisses only when errorType is 0. On Lollipop and later the status bar is
 * darkened on resume and changed back on stop.
 */
package com.fenvalia.student.fragments;

import android.app.Dialog;
import android.app.DialogFragment;
import android.os.Build;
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
import com.fenvalia.student.events.HealthyApiEvent;
import com.fenvalia.student.events.HealthyNetworkEvent;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.utils.SlidingTransitionLayout;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

import timber.log.Timber;

public class ConnectionErrorDialogFragment extends DialogFragment {


    /**
     * These three fields are filled by the inject adapter when onCreate calls the application's
     * inject, so they are null until then.
     */
    @SuppressWarnings("unused")
    @Inject
    SchooldApiHelper apiHelper;
    @SuppressWarnings("unused")
    @Inject
    EventBus bus;
    @Inject
    ScreenManager screenManager;

    private TextView headlineView;
    private TextView descriptionView;
    private TextView footerView;
    private Button actionButton;
    private String headline;
    private String description;
    private String footer;
    /**
     * The default of -1 means no type was given; the only type tested anywhere here is 0, in the
     * network-recovery handler.
     */
    private int errorType = -1;
    /**
     * When true, the button is labeled close and only dismisses the dialog instead of asking for a
     * health check.
     */
    boolean closeOnly = false;

    public ConnectionErrorDialogFragment()
    {

    }

    /**
     * The values are set directly on the fields, so they survive re-creation only through
     * onSaveInstanceState and the restore step in onCreate.
     */
    public static ConnectionErrorDialogFragment newInstance (int errorType, String headline, String description, String footer, boolean closeOnly)
    {
        ConnectionErrorDialogFragment dialogFragment = new ConnectionErrorDialogFragment();
        dialogFragment.errorType = errorType;
        dialogFragment.headline = headline;
        dialogFragment.description = description;
        dialogFragment.footer = footer;
        dialogFragment.closeOnly = closeOnly;
        return dialogFragment;

    }

    /**
     * Window.setStatusBarColor exists only from API 21, so on older devices this does nothing; it
     * also needs the fragment to be attached to an activity.
     */
    private void setStatusBarColor(final int color) {
        if(android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
        {
            Window window = getActivity().getWindow();
            window.setStatusBarColor(color);
        }
    }
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Injection must happen here, before onStart, because onStart registers on the injected
        // bus and would fail on a null field.
        StudentApplication.getInstance().inject(this);
        // The fallback values -1 and false match the field initializers, so a missing key behaves
        // like a fresh instance.
        if (savedInstanceState != null) {
            errorType = savedInstanceState.getInt("errorType", -1);
            headline = savedInstanceState.getString("headline");
            description = savedInstanceState.getString("description");
            footer = savedInstanceState.getString("footer");
            closeOnly = savedInstanceState.getBoolean("closeOnly", false);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // These keys must match the ones read back in onCreate.
        outState.putInt("errorType", errorType);
        outState.putString("headline", headline);
        outState.putString("description", description);
        outState.putString("footer", footer);
        outState.putBoolean("closeOnly", closeOnly);
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState)
    {
        Timber.v("onCreateDialog");
        Dialog dialog = new Dialog(getActivity(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        // hide the default title bar
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Neither the back key nor a touch outside closes the dialog, so it ends only through the
        // button or a health event.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // Stretches the dialog's window to the full screen in both directions.
        dialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
        return dialog; }

    @Override
    public View onCreateView (LayoutInflater inflater, ViewGroup container,
                              Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        // attachToRoot is false because the view is added to the SlidingTransitionLayout on the
        // next lines, not to the container.
        View view = inflater.inflate(R.layout.fragment_connection_error,container, false);

        SlidingTransitionLayout root = new SlidingTransitionLayout(getActivity());
        root.addView(view);


        this.headlineView = (TextView)root.findViewById(R.id.headline);
        this.headlineView.setText(headline);
        this.headlineView.setTypeface(Fonts.getRobotoBold(getActivity()));
        this.descriptionView = (TextView)root.findViewById(R.id.description);
        this.descriptionView.setText(description);
        this.descriptionView.setTypeface(Fonts.getRobotoBold(getActivity()));
        this.footerView = (TextView)root.findViewById(R.id.footer);
        this.footerView.setText(footer);
        this.footerView.setTypeface(Fonts.getRobotoRegular());
        this.actionButton = (Button)root.findViewById(R.id.action_button);
        this.actionButton.setTypeface(Fonts.getRobotoMedium(getActivity()));
        // Only the label changes; otherwise the layout's own button text is kept.
        if (closeOnly) this.actionButton.setText(R.string.close);
        this.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                if (closeOnly) {
                    dismiss();
                } else {
                    // The dialog stays open after this call; it is closed when a HealthyApiEvent
                    // reaches the handler below.
                    apiHelper.getHealth();
                }
            }
        });



        // The root must be focusable and focused for its key listener to receive the back key.
        root.setFocusableInTouchMode(true);
        root.requestFocus();
        root.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Consuming BACK blocks leaving by the back key; every other key returns false and
                // passes on.
                if(keyCode == KeyEvent.KEYCODE_BACK){
                    return true;
                }
                return false;
            }
        });

       return root;
    }

    /**
     * Dismisses first, then clears the screen manager's dialog state, then retries authorization.
     */
    public void onEventMainThread(HealthyApiEvent event) {
        dismiss();
        screenManager.resetConnectionDialog();
        apiHelper.authorizeUserWithSchooldApi();

    }

    public void onEventMainThread(HealthyNetworkEvent e) {
        // Only errorType 0 is closed by network recovery; other types stay up until an API event
        // or a close tap, but authorization is attempted in both cases.
        if(errorType == 0) dismiss();
        apiHelper.authorizeUserWithSchooldApi();

    }

    @Override public void onResume()
    {
        super.onResume();
        setStatusBarColor(getResources().getColor(R.color.schoold_very_dark_gray));

    }

    @Override public void onStart()
    {
        super.onStart();
        // This pairs with the unregister in onStop, so events are handled only while the fragment
        // is started.
        bus.register(this);
    }
    @Override
    public void onStop() {
        super.onStop();
        bus.unregister(this);
        // Sets the status bar to the lighter gray once the dialog is no longer visible.
        setStatusBarColor(getResources().getColor(R.color.schoold_transparent_gray));
    }
}
