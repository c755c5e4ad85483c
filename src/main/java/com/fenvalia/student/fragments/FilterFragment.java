/*
 * Builds the filter screen. It has a price range seek bar with dollar labels, styled titles and a
 * switch, and a college-type grid whose resource arrays and column count depend on the country of
 * the device locale. An apply button pops the back stack. Between onStart and onStop the fragment
 * is registered on the event bus. A reset event clears the range and puts the location button back
 * to its default label, color and an empty click handler. A location update that carries a
 * non-null location relabels that button as the current location. onStart also asks the location
 * helper whether a location provider is enabled.
 */
package com.fenvalia.student.fragments;

import android.content.res.TypedArray;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.Switch;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.events.FilterResetButtonPressedEvent;
import com.fenvalia.student.events.LocationUpdateEvent;
import com.fenvalia.student.events.SchoolListReadyEvent;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.utils.StringUtils;
import com.fenvalia.student.widgets.PopupWidgetUtils;
import com.fenvalia.student.widgets.RangeSeekBar;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * The filter screen class.
 */
public class FilterFragment extends BaseFragment {


    /**
     * The inject adapter sets these fields first, then injects BaseFragment's own members.
     */
    @Inject
    PopupWidgetUtils popups;
    @SuppressWarnings("unused")
    @Inject
    ScreenManager screenManager;
    @SuppressWarnings("unused")
    @Inject
    LocationHelper locationHelper;
    @Inject
    EventBus bus;

    /**
     * This button is kept as a field because the bus handlers change its text, color and listener
     * after onCreateView has run. Those handlers can rely on it existing because registration
     * happens in onStart, which follows view creation.
     */
    private Button chooseLocationButton;
    private RangeSeekBar rangeSeekBar;
    /**
     * These labels are rewritten by the seek bar listener on every range change.
     */
    TextView minValueView;
    TextView maxValueView;







    /*
     *  Boilerplate
    */
    @Override
    protected final void initContent()
    {

    }

    /**
     * Sets up the filter UI.
     *
     * @param inflater           The LayoutInflater service for the Activity.
     * @param container          If non-null, this is the parent view that the fragment's UI should be attached to.
     *                           The fragment should not add the view itself, but this can be used to generate the
     *                           LayoutParams of the view.
     * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous saved state.
     * @return The layout for this fragment.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);

        // The filter layout is inflated inside the base class's sliding wrapper, and that wrapper
        // is the view returned by this method.
        final View rootView = this.wrapWithSlidingLayout(inflater, R.layout.fragment_filter, container);
        setupCancelResetToolbar(rootView, "Filters", bus);

        rangeSeekBar = (RangeSeekBar) rootView.findViewById(R.id.range_seek_bar);

        minValueView = (TextView) rootView.findViewById(R.id.min_value);
        maxValueView = (TextView) rootView.findViewById(R.id.max_value);
        minValueView.setTypeface(Fonts.getRobotoBlack(getActivity()));
        maxValueView.setTypeface(Fonts.getRobotoBlack(getActivity()));
        // The labels start from the seek bar's current selection so they are correct before any
        // drag. intValue truncates, so a selection of 1500.75 is shown as 1500.
        minValueView.setText(StringUtils.formatDollars(rangeSeekBar.getSelectedMinValue().intValue()));
        maxValueView.setText(StringUtils.formatDollars(rangeSeekBar.getSelectedMaxValue().intValue()));

        rangeSeekBar.setOnRangeSeekBarChangeListener(new RangeSeekBar.OnRangeSeekBarChangeListener() {
            @Override
            public void onRangeChanged(Object min, Object max) {
                // The callback delivers Object values, so they are cast to Number before
                // formatting; a value that is not a Number would throw ClassCastException.
                minValueView.setText(StringUtils.formatDollars(((Number) min).intValue()));
                maxValueView.setText(StringUtils.formatDollars(((Number) max).intValue()));
            }

        });

        final String [] collegeTypeImageKeys;
        List<String> collegeTypeValues = new ArrayList<String>();
        TypedArray selectTypeOfCollege;
        TypedArray selectTypeOfCollegeFilled;
        TypedArray selectStateImages = getActivity().getResources().obtainTypedArray(R.array.select_state_images);
        TypedArray selectStateImagesFilled = getActivity().getResources().obtainTypedArray(R.array.select_state_images_filled);
        final String [] selectStateImageKeys = getActivity().getResources().getStringArray(R.array.select_state_images_key);
        final View stateSelectorView = rootView.findViewById(R.id.state_selector_view);
        TypedArray selectOpenImages = getActivity().getResources().obtainTypedArray(R.array.select_open_images);
        TypedArray selectOpenImagesFilled = getActivity().getResources().obtainTypedArray(R.array.select_open_images_filled);
        final String [] selectOpenImageKeys = getActivity().getResources().getStringArray(R.array.select_open_images_key);
        final View resetLocationsView = rootView.findViewById(R.id.reset_location_view);

        // This is the country code of the application's configured locale, for example "US", and
        // it is compared as an exact string in the switch below.
        String userCountry = getActivity().getApplicationContext().getResources().getConfiguration().locale.getCountry();

        final GridView gv = (GridView) rootView.findViewById(R.id.gridView1);
        // Only "US" selects the US college-type arrays and a 3-column grid. Any other country,
        // such as "AU" or "GB", gets the alternate arrays and 2 columns.
        switch (userCountry) {
            case "US":
                selectTypeOfCollege = getActivity().getResources().obtainTypedArray(R.array.select_type_of_college);
                selectTypeOfCollegeFilled = getActivity().getResources().obtainTypedArray(R.array.select_type_of_college_fill);
                collegeTypeImageKeys = getActivity().getResources().getStringArray(R.array.select_type_of_college_keys);
                gv.setNumColumns(3);
                break;

            default:
                selectTypeOfCollege = getActivity().getResources().obtainTypedArray(R.array.select_type_of_college_australia);
                selectTypeOfCollegeFilled = getActivity().getResources().obtainTypedArray(R.array.select_type_of_college_australia_fill);
                collegeTypeImageKeys = getActivity().getResources().getStringArray(R.array.select_type_of_college_australia_keys);
                gv.setNumColumns(2);
        }

        final Button applyButton = (Button) rootView.findViewById(R.id.apply_button);
        applyButton.setTypeface(Fonts.getRobotoMedium(getActivity()));
        applyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With flag 0, each call pops the entries above the back-stack entry of that name
                // and keeps the entry itself; if no entry has the name, nothing is popped. When a
                // SchoolsFragment entry lies below this screen, the first call already removes the
                // filter, and the second call finds no FilterFragment entry.
                getFragmentManager().popBackStackImmediate(SchoolsFragment.class.getName(), 0);
                getFragmentManager().popBackStackImmediate(FilterFragment.class.getName(), 0);
            }
        });

        TextView title0 = (TextView) rootView.findViewById(R.id.title_0);
        title0.setTypeface(Fonts.getRobotoBlack(getActivity()));
        TextView title1 = (TextView) rootView.findViewById(R.id.title_1);
        title1.setTypeface(Fonts.getRobotoBlack(getActivity()));
        TextView openTitle = (TextView) rootView.findViewById(R.id.open_title);
        openTitle.setTypeface(Fonts.getRobotoBlack(getActivity()));
        TextView collegeTypeTitle = (TextView) rootView.findViewById(R.id.college_type_title);
        collegeTypeTitle.setTypeface(Fonts.getRobotoBlack(getActivity()));
        TextView preferredCollegeTypeTitle = (TextView) rootView.findViewById(R.id.preferred_college_type_title);
        preferredCollegeTypeTitle.setTypeface(Fonts.getRobotoBlack(getActivity()));

        chooseLocationButton = (Button) rootView.findViewById(R.id.choose_location_button);
        // The bold italic typeface sets this button apart from the black-weight titles around it.
        chooseLocationButton.setTypeface(Fonts.getRobotoBoldItalic(getActivity()));


        Switch schoolSwitch = (Switch) rootView.findViewById(R.id.school_switch);
        schoolSwitch.setTypeface(Fonts.getRobotoBlack(getActivity()));


        return rootView;
    }

    public void onEventMainThread(FilterResetButtonPressedEvent e) {
        // The reset clears the seek bar selection. It does not call the range listener directly,
        // so the dollar labels change only if reset itself reports a change.
        rangeSeekBar.reset();
        List<String> collegeTypeValues = new ArrayList<String>();
        TypedArray selectStateImages = getActivity().getResources().obtainTypedArray(R.array.select_state_images);
        TypedArray selectStateImagesFilled = getActivity().getResources().obtainTypedArray(R.array.select_state_images_filled);
        final String [] selectStateImageKeys = getActivity().getResources().getStringArray(R.array.select_state_images_key);

        TypedArray selectOpenImages = getActivity().getResources().obtainTypedArray(R.array.select_open_images);
        TypedArray selectOpenImagesFilled = getActivity().getResources().obtainTypedArray(R.array.select_open_images_filled);
        final String [] selectOpenImageKeys = getActivity().getResources().getStringArray(R.array.select_open_images_key);

        // These are the default green "Choose location" text and color that the location handler
        // below replaces.
        chooseLocationButton.setTextColor(getResources().getColor(R.color.schoold_earth_green));
        chooseLocationButton.setText("Choose location");
        final View.OnClickListener listener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        };
        // This empty listener replaces any earlier one, so after a reset a tap on the button does
        // nothing.
        chooseLocationButton.setOnClickListener(listener);
    }

    public void onEventMainThread(LocationUpdateEvent e) {
        // A null location leaves the button's text and color as they were.
        if (e.getLocation() != null) {
            chooseLocationButton.setText("Current location");
            chooseLocationButton.setTextColor(getResources().getColor(R.color.schoold_sea_blue));
        }
    }

    public void onEventMainThread(SchoolListReadyEvent e) {

    }


    @Override
    public void onStart() {
        super.onStart();
        // Registration comes after the views exist, which the handlers need because they touch
        // rangeSeekBar and chooseLocationButton.
        bus.register(this);
        locationHelper.isLocationProviderEnabled(getActivity());
    }

    @Override
    public void onStop() {
        // Unregistering before super.onStop reverses the order used in onStart, so no events are
        // handled once the fragment stops.
        bus.unregister(this);
        super.onStop();
    }

}
