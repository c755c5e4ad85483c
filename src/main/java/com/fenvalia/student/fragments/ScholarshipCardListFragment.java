/*
 * Shows the scholarship list with a sort bar that opens a panel of two options, popularity (5) and
 * date posted (6). Choosing a different option stores it through apiHelper, posts a
 * SortingOptionChangedEvent on the bus, closes the panel and updates the sort label. panelOpen,
 * the panel's visibility and the overlay's visibility change together: the sort bar toggles them,
 * and an option click or a tap on the overlay closes them. Loader events from the bus add or
 * remove the adapter's loading row. A double tap on the toolbar scrolls the list back to the top.
 */
package com.fenvalia.student.fragments;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.adapters.ScholarshipListAdapter;
import com.fenvalia.student.events.ListLoaderHideEvent;
import com.fenvalia.student.events.ListLoaderShowEvent;
import com.fenvalia.student.events.SortingOptionChangedEvent;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.utils.Fonts;

import de.greenrobot.event.EventBus;

import javax.inject.Inject;

public class ScholarshipCardListFragment extends BaseFragment
{
	/**
	 * Holds the stored sorting option, read when the label is set and when the panel opens, and
	 * written when an option is chosen.
	 */
	@Inject SchooldApiHelper apiHelper;
	@Inject EventBus bus;
	@Inject DeepLinkHelper deepLinkHelper;
	/**
	 * True while the sort panel is shown; the sort bar click reads it to choose between opening
	 * and closing.
	 */
	protected boolean panelOpen = false;
	// LAYOUT: View objects:
	private View overlay;
	/**
	 * Shows the name of the stored sorting option.
	 */
	protected TextView sortLabel;
	// Layout: View containers
	LinearLayout sortPanel;

	ImageView option5Check;
	ImageView option6Check;
	TextView option5Label;
	TextView option6Label;

	private LinearLayout sortOption5Row, sortOption6Row;
	private TextView headerText;
	protected ListView listView;
	private LinearLayout sortButton;

	// LAYOUT: Animations:
	Animation panelShowAnimation;
	Animation panelHideAnimation;
	private Animation overlayShowAnimation;
	private Animation overlayHideAnimation;

	protected ScholarshipListAdapter adapter;
	/**
	 * Double tap moves the list to its first row after any header, which scrolls it to the top.
	 * Touches reach this detector only through the toolbar listener set in onResume.
	 */
	protected final GestureDetector gestureDetector = new GestureDetector(getActivity(), new GestureDetector.SimpleOnGestureListener()
	{

		@Override public boolean onDoubleTap(final MotionEvent e)
		{
			listView.setSelectionAfterHeaderView();
			return true;
		}

		@Override public boolean onSingleTapUp(final MotionEvent e)
		{
			return true;
		}
	});

	@Override public void onCreate(final Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		Bundle arguments = this.getArguments();
	}

	@Override public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);
		View view = super.wrapWithSlidingLayout(inflater, R.layout.fragment_scholarship_card_list_wide, container);

		view.findViewById(R.id.searchView);

		// The panel fades in and out, while the overlay slides from the left.
		panelShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_fadein);
		panelHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_fadeout);
		overlayShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.show_leftslide);
		overlayHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.hide_leftslide);

		sortPanel = (LinearLayout) view.findViewById(R.id.sortPanel);
		overlay = view.findViewById(R.id.header_overlay);

		// LAYOUT: Main title label:
		headerText = (TextView) view.findViewById(R.id.headerText);
		getActivity();
		headerText.setTypeface(Fonts.getRobotoRegular());

		// LAYOUT: Selection label:
		sortLabel = (TextView) view.findViewById(R.id.sortLabel);
		sortLabel.setTypeface(Fonts.getRobotoMedium(getActivity()));

		// Set selection label from the stored option:
		switch (apiHelper.getScholarshipSortingOption())
		{
			case 5:
				sortLabel.setText(getString(R.string.popularity));
				break;
			case 6:
				sortLabel.setText(getString(R.string.date_posted));
				break;
			default:
				sortLabel.setText(getString(R.string.popularity));
				break;
		}

		//*******************
		// Main window header
		//*******************
		// Bind layout elements:
		headerText = (TextView) view.findViewById(R.id.headerText);
		sortLabel = (TextView) view.findViewById(R.id.sortLabel);

		// Sort panel rows and fields:
		sortOption5Row = (LinearLayout) view.findViewById(R.id.defaultSortOptionRow);
		option5Label = (TextView) view.findViewById(R.id.option5Label);
		option5Check = (ImageView) view.findViewById(R.id.option5Check);

		sortOption6Row = (LinearLayout) view.findViewById(R.id.dateSortOptionRow);
		option6Label = (TextView) view.findViewById(R.id.option6Label);
		option6Check = (ImageView) view.findViewById(R.id.option6Check);

		// Fonts
		option5Label.setTypeface(Fonts.getRobotoMedium(getActivity()));
		option6Label.setTypeface(Fonts.getRobotoMedium(getActivity()));
		sortLabel.setTypeface(Fonts.getRobotoMedium(getActivity()));
		getActivity();
		headerText.setTypeface(Fonts.getRobotoRegular());

		//**************************************
		// onClick events for the sorting panel:
		//**************************************
		// Popularity option
		sortOption5Row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Tapping the option that is already stored does nothing: the panel stays open and
				// no event is posted.
				if (apiHelper.getScholarshipSortingOption() != 5)
				{
					apiHelper.setScholarshipSortingOption(5);
					// The option is stored before the event is posted, so subscribers that read
					// apiHelper on the event see the new value.
					bus.post(new SortingOptionChangedEvent());
					panelOpen = false;
					setOverlayVisible(false);
					// The hide animation is started before the panel is set GONE.
					sortPanel.startAnimation(panelHideAnimation);
					sortPanel.setVisibility(View.GONE);
					sortLabel.setText(R.string.popularity);
				}
			}
		});

		// Date posted option
		sortOption6Row.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (apiHelper.getScholarshipSortingOption() != 6)
				{
					apiHelper.setScholarshipSortingOption(6);
					bus.post(new SortingOptionChangedEvent());
					panelOpen = false;
					setOverlayVisible(false);
					sortPanel.startAnimation(panelHideAnimation);
					sortPanel.setVisibility(View.GONE);
					sortLabel.setText(R.string.date_posted);
				}
			}
		});

		//***********************
		// onClickEvent: Sort bar
		//****************

		// -------------
		// LAYOUT: On header click event:
		// -------------
		sortButton = (LinearLayout) view.findViewById(R.id.sortBar);
		sortButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Opening resets both rows to secondarydark with their checks hidden, then
				// highlights the stored option. For example, with 6 stored, the date row turns
				// primary and shows its check while the popularity row stays reset. Any value
				// other than 5 or 6 highlights the date row.
				if (!panelOpen)
				{
					// reset both options, then mark the stored one:
					option5Label.setTextColor(getResources().getColor(R.color.secondarydark));
					option5Check.setVisibility(View.INVISIBLE);
					option6Label.setTextColor(getResources().getColor(R.color.secondarydark));
					option6Check.setVisibility(View.INVISIBLE);

					switch (apiHelper.getScholarshipSortingOption())
					{
						case 5:
							option5Label.setTextColor(getResources().getColor(R.color.primary));
							option5Check.setVisibility(View.VISIBLE);
							break;
						case 6:
							option6Label.setTextColor(getResources().getColor(R.color.primary));
							option6Check.setVisibility(View.VISIBLE);
							break;
						default:
							option6Label.setTextColor(getResources().getColor(R.color.primary));
							option6Check.setVisibility(View.VISIBLE);
							break;
					}
					// panelOpen is set with the panel becoming visible and the overlay appearing,
					// so the next sort bar click takes the closing branch.
					panelOpen = true;
					sortPanel.setVisibility(View.VISIBLE);
					sortPanel.startAnimation(panelShowAnimation);
					setOverlayVisible(true);
				} else
				{
					panelOpen = false;
					setOverlayVisible(false);
					sortPanel.startAnimation(panelHideAnimation);
					sortPanel.setVisibility(View.GONE);
				}

			}
		});


		// Used by the double tap handler and by getLastVisiblePosition.
		listView = (ListView) view.findViewById(R.id.mainListView);

		final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

		return view;
	}

	@Override protected void initContent()
	{

	}

	public void onEventMainThread(final ListLoaderHideEvent event)
	{
		// Delegates to the adapter to remove its loading row; the adapter must be set before this
		// event arrives.
		adapter.removeLoader();
	}

	public void onEventMainThread(final ListLoaderShowEvent event)
	{
		// Delegates to the adapter to add its loading row; the adapter must be set before this
		// event arrives.
		adapter.addLoader();
	}

	@Override public void onResume()
	{
		super.onResume();
		// The toolbar may be absent, so the listener is only attached when it exists.
		if (toolbar != null)
			toolbar.setOnTouchListener(new View.OnTouchListener()
			{
				@Override public boolean onTouch(final View v, final MotionEvent event)
				{
					gestureDetector.onTouchEvent(event);
					// Each touch is passed to the gesture detector; returning false lets the
					// toolbar still handle the touch itself.
					return false;
				}
			});
	}

	/**
	 * Showing installs a click listener on the overlay, so a tap outside the panel closes both the
	 * panel and the overlay and resets panelOpen. Hiding starts the slide-out animation and then
	 * sets the overlay GONE.
	 */
	private void setOverlayVisible(boolean yes)
	{
		if (yes)
		{
			overlay.setOnClickListener(new View.OnClickListener()
			{
				@Override public void onClick(final View v)
				{
					setOverlayVisible(false);
					panelOpen = false;
					setOverlayVisible(false);
					sortPanel.startAnimation(panelHideAnimation);
					sortPanel.setVisibility(View.GONE);
				}
			});
			overlay.setVisibility(View.VISIBLE);
			overlay.startAnimation(overlayShowAnimation);
		} else
		{
			overlay.startAnimation(overlayHideAnimation);
			overlay.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns the list's last visible position, or -1 when no adapter is set. For example, with
	 * rows 0 to 7 on screen and an adapter present, the result is 7.
	 */
	protected final int getLastVisiblePosition()
	{
		int returnVal = listView.getLastVisiblePosition();
		if (adapter != null)
			adapter.getItemId(returnVal);
		else
			returnVal = -1;
		return returnVal;
	}
}
