/*
 * Fragment showing one school's profile: admission chance, degree cost and salary pagers, an
 * in/out-of-state toggle, an expandable sticker-price list, a total cost card, a social and
 * information list, and a map. newInstance seeds the school, its cost data and its cip codes.
 * onCreateView finds the widgets, resolves the selected major and calls populateSchoolViews, and
 * onResume binds the stat pager and the map. EventBus handlers, registered from onStart to onStop,
 * redraw the views when the major changes, a pager is swiped or a reloaded school arrives. The
 * SchoolProfileFragment$N listeners read and write this fragment's package-visible fields, and the
 * static majorCode and testCategory are shared by every instance.
 */
package com.fenvalia.student.fragments;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.location.Geocoder;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v4.app.ActivityCompat;
import android.support.v4.util.Pair;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.MapView;
import com.helpshift.support.Support;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.Picasso;
import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.activities.BaseActivity;
import com.fenvalia.student.activities.SchoolProfileActivity;
import com.fenvalia.student.adapters.StickerPriceExpandableListAdapter;
import com.fenvalia.student.events.MajorChangedEvent;
import com.fenvalia.student.events.PagerWidgetSwipedEvent;
import com.fenvalia.student.events.ProgressStopEvent;
import com.fenvalia.student.events.SingularSchoolReadyEvent;
import com.fenvalia.student.events.StatsCTAItemClicked;
import com.fenvalia.student.events.UserHasLeftEvent;
import com.fenvalia.student.helpers.DeepLinkHelper;
import com.fenvalia.student.helpers.HelpShiftHelper;
import com.fenvalia.student.helpers.LocationHelper;
import com.fenvalia.student.helpers.MockLocationHelper;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.helpers.UserHelper;
import com.fenvalia.student.model.SimpleRecyclerviewItemObject;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.gson.ActionParameters;
import com.fenvalia.student.model.gson.CipCode;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.model.gson.SchoolCost;
import com.fenvalia.student.model.gson.ViewBookActionData;
import com.fenvalia.student.model.gson.ViewBookItemGson;
import com.fenvalia.student.services.AppIndexingService;
import com.fenvalia.student.services.AppIndexingService$StartIndexingSchoolProfileData;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.ScreenManager;
import com.fenvalia.student.widgets.AdmissionChanceWidget;
import com.fenvalia.student.widgets.PagerDynamicWidget;
import com.fenvalia.student.widgets.PagerViewWidget;
import com.fenvalia.student.widgets.PopupWidgetUtils;
import com.fenvalia.student.widgets.SchoolAboutCardView;
import com.fenvalia.student.widgets.ViewBookListView;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;

import javax.inject.Inject;

import timber.log.Timber;

public class SchoolProfileFragment extends BaseFragment
{

	private FloatingActionButton fab;

	/**
	 * Set in onCreateView and cleared by releaseViews; SchoolProfileFragment$11 asks it for the
	 * index of a clicked row.
	 */
	ViewBookListView socialListView;

	@Inject SchooldApiHelper apiHelper;

	@Inject EventBus bus;

	@Inject MockLocationHelper mockLocationHelper;

	@Inject PreferencesHelper preferencesHelper;

	@Inject LocationHelper locationHelper;

	/**
	 * newInstance always sets this, using an empty School when given null;
	 * SingularSchoolReadyEvent replaces it and onDestroy sets it to null.
	 */
	School school;

	private SchoolAboutCardView totalCostCard;

	/**
	 * Cip code string of the major to show, taken from majorCode when that is set and otherwise
	 * from the current user.
	 */
	private String selectedMajor;

	/**
	 * Searched in onCreateView for the selected major and passed to the major selector.
	 */
	List<CipCode> cipCodes;

	/**
	 * SchoolProfileFragment$2, created in onCreateView and handed to the total cost card on each
	 * repopulation.
	 */
	private View.OnClickListener costClickListener;

	@Inject UserHelper userHelper;

	@Inject PopupWidgetUtils popups;

	@Inject DeepLinkHelper deepLinkHelper;

	private MapView mapView;

	/**
	 * Kept so that onDestroyView can remove the same listener that onCreateView registered.
	 */
	private SchoolProfileFragment$3 backStackListener;

	/**
	 * Builds a fragment whose school, cost data and cip code list are never null. Missing cost
	 * data or cip codes are created and stored back on the School, and a null school becomes an
	 * empty School with both set. The major goes to the static majorCode, so whichever instance
	 * builds its view next uses it.
	 */
	public static SchoolProfileFragment newInstance(final School school, final String major)
	{
		SchoolProfileFragment f = new SchoolProfileFragment();

		if (school != null)
		{

			f.school = school;

			if (school.getSchoolCost() != null)
				f.schoolCost = school.getSchoolCost();
			else
			{

				school.setSchoolCost(new SchoolCost());
				f.schoolCost = school.getSchoolCost();
			}

			if (school.getCipCodes() != null)
				f.cipCodes = school.getCipCodes();
			else
			{
				school.setCipCodes(new ArrayList<CipCode>());
				f.cipCodes = school.getCipCodes();
			}
		}
		else
		{
			final School schoolEmpty = new School();
			schoolEmpty.setCipCodes(new ArrayList<CipCode>());
			schoolEmpty.setSchoolCost(new SchoolCost());
			f.school = schoolEmpty;
			f.schoolCost = schoolEmpty.getSchoolCost();
			f.cipCodes = schoolEmpty.getCipCodes();
		}

		// These are static fields, so this reset applies to every instance, not only to f.
		testCategory = null;
		majorCode = null;
		majorCode = major;
		return f;
	}

	/**
	 * Debounce timestamps for the social list, the share item and the major button; starting at 0
	 * lets the first click through.
	 */
	long lastCostClickTime = 0L;

	long lastShareClickTime = 0L;

	/**
	 * Stays -1 until the user swipes the degree pager; while it is -1, populateSchoolViews picks
	 * the starting degree itself instead of restoring an index.
	 */
	private int selectedDegreeIndex = -1;

	long lastMajorClickTime = 0L;

	/**
	 * Stat pager page saved in onStop and by SchoolProfileFragment$7; while it is -1, onResume
	 * opens page 1.
	 */
	int savedPagerPosition = -1;

	/**
	 * Filled from the activity's refreshHeader in onCreateView and merged into the landed event.
	 */
	private HashMap<String, String> extraAnalytics = new HashMap<>();

	/**
	 * Set by UserHasLeftEvent; initContent then skips one landed event and clears the flag.
	 */
	private boolean userLeft = false;

	/**
	 * School and major of the last scholarship request, read through the public getters; they are
	 * set to "None" or "-1" when there is no major or school.
	 */
	String scholarshipMajor;

	String scholarshipSchool;

	/**
	 * Adds common data to the given map
	 *
	 */
	HashMap<String, String> addSchoolParams(final HashMap<String, String> where)
	{
		where.clear();
		where.put("schoolId", String.valueOf(school.getIdIpeds()));
		where.put("schoolName", school != null ? getSchoolName() : "");

		// The map is cleared first and the same map is returned, so any entries added before the
		// call are lost and calls can be chained.
		return where;
	}

	/**
	 * Bound to the school in onResume, not in onCreateView, and its page is read back in onStop.
	 */
	PagerDynamicWidget dynamicPager;

	AdmissionChanceWidget admissionChanceWidget;

	PagerViewWidget degreeCostPager;

	PagerViewWidget salaryPager;

	ExpandableListView stickerPriceList;

	private View rootView;

	/**
	 * Passed as the screen name in every Helpshift conversation config built here.
	 */
	String screenName = "schoolProfile";

	/**
	 * Shared by all instances; onCreateView sets it from the top-level cip code that prefixes the
	 * selected major, and updateAdmissionChance uses it to pick a graduate test.
	 */
	private static String testCategory;

	/**
	 * Shared by all instances; newInstance sets it, and onCreateView prefers it over the user's
	 * saved major.
	 */
	public static String majorCode;

	/**
	 * Residency worked out in populateSchoolViews from the mock location or the geocoder;
	 * inStateSegment below holds the toggle's state.
	 */
	boolean inState;

	boolean inStateSegment;

	SchoolCost schoolCost;

	CipCode selectedCipCode;

	/**
	 * True when the toggle differs from inState; the pager swipe handler then uses the toggle
	 * instead.
	 */
	boolean segmentChanged;

	/**
	 * Static flag that SchoolProfileFragment$3 consumes on the next back-stack change.
	 */
	public static boolean helpShiftPending = false;

	/**
	 * True when the current degree card matches none of the three labels that
	 * updateAdmissionChance treats as ACT/SAT degrees; it is passed to the cost data methods.
	 */
	boolean degreeSelected;

	/**
	 * Set when the sticker-price group is closed and reset in onResume; it decides whether a later
	 * open is logged.
	 */
	boolean stickerPriceClosed;

	/**
	 * Fetched lazily from the activity in startAppIndexing.
	 */
	AppIndexingService indexingService;

	@Inject ScreenManager screenManager;

	/**
	 * Set by SchoolProfileFragment$14 when the map loads; used and then cleared in onDestroy.
	 */
	GoogleMap googleMap;

	void trackStatCardSwipe(final int position, final ViewBookItemGson item)
	{
		if (item != null)
		{
			final HashMap<String, String> where = new HashMap<>();
			String id = item.getId();
			addSchoolParams(where);
			Timber.d("Swiped to card*******" + item.getTitle());
			String title = item.getTitle();
			// An empty title is logged as "-1", and a title equal to one fixed string resource is
			// logged as "Diversity Percentage" whatever that resource's text is.
			if (TextUtils.isEmpty(title))
			{
				title = "-1";
			}

			where.put("statCard", title.equals(getString(2131165544)) ? "Diversity Percentage" : title);
			where.put("statCardId", id);
			where.put("statCardPosition", String.valueOf(position));
			analyticsManager.trackEventWithAttributes("schoolProfileCardSwipe", where);
		}
	}

	void trackShare(final String url)
	{
		final HashMap<String, String> where = addSchoolParams(new HashMap<String, String>());
		where.put("shareURL", url);
		analyticsManager.trackEventWithAttributes("schoolProfileShareButtonTapped", where);
	}

	void trackInformationLink(final String mediaType, final int position)
	{
		final HashMap<String, String> where = addSchoolParams(new HashMap<String, String>());
		where.put("socialMediaType", mediaType);
		where.put("mediaPosition", String.valueOf(position));
		analyticsManager.trackEventWithAttributes("schoolProfileInformationLinkTapped", where);
	}

	void trackCostButton(final String eventName, final String amount)
	{
		HashMap<String, String> params = new HashMap<>();
		String idIpeds = String.valueOf(school.getIdIpeds());
		// Nothing is sent when the amount is null or empty, for example for a row whose amount
		// text was only "$" before stripping.
		if (!eventName.isEmpty() && amount != null && !amount.isEmpty())
		{
			params.put("schoolName", getSchoolName());
			params.put("schoolId", idIpeds);
			params.put("amount", amount);
			analyticsManager.trackEventWithAttributes(eventName, params);
		}
	}

	/**
	 * Updates the acceptance chance badge based on the select profile and degree level.
	 *
	 * @param school The school that is currently being shown
	 */
	private void updateAdmissionChance(final School school)
	{
		// Stays -1.0 when no branch sets a value, such as with an unknown test category or no
		// selected major.
		Double admissionChance = -1.0D;
		boolean satScoreUsed = false;
		final String currentTitle = degreeCostPager.getCurrentTitle();
		// For these three degree titles the higher of the ACT and SAT chances is used: ACT 0.42
		// and SAT 0.55 give 0.55.
		if (currentTitle.equals(getString(2131165774))
				|| currentTitle.equals(getString(2131165504))
				|| currentTitle.equals(getString(2131165511)))
		{
			final Double actValue = school.getActBasedAdmissionChance();
			final Double satValue = school.getSatBasedAdmissionChance();
			if (actValue >= satValue)
			{
				admissionChance = actValue;
			}
			else
			{
				admissionChance = satValue;
			}

			satScoreUsed = true;
		}
		else
		{
			// Otherwise the graduate test category picks the chance, and business takes the larger
			// of the GRE and GMAT values.
			if (selectedCipCode != null && testCategory != null)
			{
				switch (testCategory)
				{
				case "business":
					final Double greValue = school.getGreBusinessAdmissionChance();
					final Double gmatValue = school.getGmatBusinessAdmissionChance();
					if (greValue >= gmatValue)
					{
						admissionChance = greValue;
					}
					else
					{
						admissionChance = gmatValue;
					}
					break;
				case "education":
					admissionChance = school.getGreEducationAdmissionChance();
					break;
				case "engineering":
					admissionChance = school.getGreEngineeringAdmissionChance();
					break;
				case "law":
					admissionChance = school.getLsatLawAdmissionChance();
					break;
				case "medicine":
					admissionChance = school.getMcatMedicineAdmissionChance();
					break;
				case "nursing":
					admissionChance = school.getGreNursingAdmissionChance();
					break;
				default:
					break;
				}

			}
		}

		// The question mark state follows whether the user has the matching kind of score; the
		// chance text is updated only when they do, using String.valueOf of the Double, so 0.55
		// shows as "0.55".
		if (satScoreUsed)
		{
			final boolean hasScore = userHelper.hasAnySatScore();
			admissionChanceWidget.setQuestionMarkState(hasScore);
			if (hasScore)
			{
				admissionChanceWidget.setAdmissionChance(String.valueOf(admissionChance));
			}
		}
		else
		{
			final boolean hasScore = userHelper.hasGradTestScore();
			admissionChanceWidget.setQuestionMarkState(hasScore);
			if (hasScore)
			{
				admissionChanceWidget.setAdmissionChance(String.valueOf(admissionChance));
			}
		}
	}

	/**
	 * Tracks swipes on cards
	 *
	 * @param cardValue The value being displayed on the card
	 * @param lastAction One of "schoolProfileCostCardSwipe" or "schoolProfileSalaryCardSwipe"
	 */
	private void trackCardSwipe(final String cardValue, final String lastAction)
	{
		final HashMap<String, String> cardswipe = addSchoolParams(new HashMap<String, String>());
		// Any other action name is still sent, carrying only the school fields.
		if (lastAction.equals("schoolProfileCostCardSwipe"))
		{
			cardswipe.put("degreeCostCard", cardValue);
		}
		else if (lastAction.equals("schoolProfileSalaryCardSwipe"))
		{
			cardswipe.put("salaryCard", cardValue);
		}
		analyticsManager.trackEventWithAttributes(lastAction, cardswipe);
	}

	private void updateSalaryCards(int page)
	{

		List salaryData;

		// With a major selected, salaries are chosen by whether the current degree card's title
		// matches either of two fixed labels; without one, a single card shows the school's
		// average starting salary under a fixed label.
		if (selectedCipCode != null) // has cip code selected
		{
			boolean bachelor;
			boolean grad;

			final String currentTitle = degreeCostPager.getCurrentTitle();
			bachelor = currentTitle.equals(getString(2131165511));
			grad = currentTitle.equals(getString(2131165623));

			salaryData = selectedCipCode.getSalaries(bachelor, grad);

		}
		else
		{
			salaryData = Collections.singletonList(new Pair<>(2131165625, school.getAverageStartingSalary()));
		}

		// The page is set only after binding, so it applies to the new data.
		salaryPager.bind(salaryData, salaryData.size(), "salary", getActivity());

		salaryPager.setPosition(page);
	}

	/**
	 * Method to adjust height of the expandable list view
	 * to fit the content of all the child, used for
	 * handling group expand/collapse
	 * 
	 * @param groupIndex
	 *            - the index of group being toggled, -1 if no group is toggled
	 */
	static void adjustListHeight(ExpandableListView listView, int groupIndex)
	{
		// The cast requires the list's adapter to be a StickerPriceExpandableListAdapter.
		StickerPriceExpandableListAdapter listAdapter = (StickerPriceExpandableListAdapter) listView
				.getExpandableListAdapter();
		int totalHeight = 0;

		// Rows are measured at the list's exact width with unbounded height, so each one reports
		// its full wrapped height.
		int desiredWidth = View.MeasureSpec.makeMeasureSpec(listView.getWidth(),
				View.MeasureSpec.EXACTLY);
		for (int i = 0; i < listAdapter.getGroupCount(); i++)
		{
			View groupItem = listAdapter.getGroupView(i, false, null, listView);
			groupItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

			totalHeight += groupItem.getMeasuredHeight();

			// Children count only for groups that will be open after the toggle: open and not
			// toggled, or closed and being toggled. With group 0 open and groupIndex 0 its
			// children are left out; with groupIndex -1 the current state is measured as it is.
			if (((listView.isGroupExpanded(i)) && (i != groupIndex))
					|| (!listView.isGroupExpanded(i) && (i == groupIndex)))
			{
				for (int j = 0; j < listAdapter.getChildrenCount(i); j++)
				{
					View listItem = listAdapter.getChildView(i, j, false, null,
							listView);
					listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);

					totalHeight += listItem.getMeasuredHeight();

				}
			}
		}

		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Divider height is added once per gap between groups: two groups of 60 px with a 1 px
		// divider give 121.
		int height = totalHeight
				+ (listView.getDividerHeight() * (listAdapter.getGroupCount() - 1));
		params.height = height;
		listView.setLayoutParams(params);
		listView.invalidate();
	}

	void trackStickerPriceTapped(final String actionType)
	{
		HashMap<String, String> where = addSchoolParams(new HashMap<String, String>());
		where.put("actionType", actionType);
		analyticsManager.trackEventWithAttributes("schoolProfileStickerPriceTapped", where);
	}

	void trackStickerPriceSubItem(final String itemName)
	{
		HashMap<String, String> where = new HashMap<>();
		where.put("schoolId", String.valueOf(school.getIdIpeds()));
		where.put("schoolName", getSchoolName());
		where.put("itemName", itemName);
		analyticsManager.trackEventWithAttributes("schoolProfileStickerPriceSubItemTapped", where);
	}

	void showScholarships()
	{
		String idIpeds = String.valueOf(school.getIdIpeds());
		scholarshipSchool = String.valueOf(school.getIdIpeds());
		String cip;
		// The chosen school and major are stored for the getters, with "None" as the major when
		// none is selected; the request and the analytics event use the same value.
		if (selectedCipCode != null)
		{
			cip = selectedCipCode.getCipCode();
			scholarshipMajor = cip;
		}
		else
		{
			cip = "None";
			scholarshipMajor = "None";
		}
		apiHelper.getScholarshipCards(true, true, -1, idIpeds, cip);
		HashMap<String, String> params = new HashMap<>();
		String schoolId = String.valueOf(school.getIdIpeds());
		params.put("schoolName", getSchoolName());
		params.put("schoolId", schoolId);
		params.put("cipCode", selectedCipCode != null ? selectedCipCode.getCipCode() : "None");
		analyticsManager.trackEventWithAttributes("scholarshipThroughSchoolProfile", params);
	}

	void trackFabTapped()
	{
		HashMap<String, String> params = new HashMap<>();
		params.put("action", "helpshift");
		params.put("screen", "schoolProfileScreen");
		params.put("schoolListType", "-1");
		params.put("schoolListId", "-1");
		params.put("schoolListTitle", "-1");
		// The list fields are fixed "-1" values, and the event is sent only when a school is
		// present.
		if (school != null)
		{
			params.put("schoolId", String.valueOf(school.getIdIpeds()));
			params.put("schoolName", school.getName());
			analyticsManager.trackEventWithAttributes("floatingActionButtonTapped", params);
		}
	}

	void trackPinning()
	{
		final HashMap<String, String> where = addSchoolParams(new HashMap<String, String>());
		// Called from the like-button listener after the toggle, so a checked button means the
		// school was just pinned.
		String evtSuffix = admissionChanceWidget.isLikeButtonChecked() ? "schoolProfilePinningEvent"
				: "schoolProfileUnpinningEvent";
		analyticsManager.trackEventWithAttributes(evtSuffix, where);
	}

	final String getSchoolName()
	{
		// Never returns null: an absent school or an empty name gives "".
		return school != null && !TextUtils.isEmpty(school.getName()) ? school.getName() : "";
	}

	/**
	 * Redraws every school-dependent widget from school, schoolCost and selectedCipCode. It runs
	 * from onCreateView, after a major change and after a reload, and attaches new listeners each
	 * time.
	 */
	final void populateSchoolViews()
	{
		// Passed to the geocoder residency check; it is true when the application flag is on or
		// Google Play services are missing.
		final boolean admEnabled = StudentApplication.getInstance().isAdmEnabled()
				|| !LocationHelper.isPlayServicesAvailable(getActivity());

		// When a mock location is set, residency is decided from the school's state instead of by
		// the geocoder.
		if (mockLocationHelper.isLocationSet())
		{
			inState = MockLocationHelper.isInState(school.getAddressState());

		}
		else
		{
			inState = User.isUserInState(new Geocoder(getActivity(), Locale.getDefault()), school, admEnabled);
		}

		int parentalIncome;

		// without a parental income selection the default bracket is used
		if (userHelper.getUser().getParentalIncome() <= 0)
		{
			parentalIncome = 5;
		}
		else
		{
			parentalIncome = userHelper.getUser().getParentalIncome();
			Timber.d("Parental income selection now is " + parentalIncome);
		}

		// This first list is used only to check whether the school has a single cost entry with
		// one fixed label; in that case sticker price and tuition are cleared after the breakdown
		// has been set up for the income bracket.
		final List<Pair<Integer, Long>> viewPagerCostList = school.getDegreesCosts(selectedCipCode, inState);
		schoolCost.setupCostBreakdown(parentalIncome);

		if ((viewPagerCostList.size() == 1) && (viewPagerCostList.get(0)).first.equals(2131165648))
			schoolCost.clearStickerPriceAndTuition(parentalIncome);

		final List<Pair<Integer, Long>> degService = school.getDegreesCosts(selectedCipCode, inState);

		degreeCostPager.bind(degService, degService.size(), "degreeCost", getActivity());

		// position the |degreePager| on Bachelor's Degree if user has not swipe the Degree yet
		if (selectedDegreeIndex < 0)
		{
			// The loop stops at the first match; when no degree has that label, the pager keeps
			// the position that bind gave it.
			for (int i = 0; i < degService.size(); i++)
			{
				if (degService.get(i).first.equals(2131165511))
				{
					degreeCostPager.setPosition(i);
					break;
				}
			}
		}
		else
		{
			// Once the user has swiped, the saved degree index is restored instead.
			degreeCostPager.setPosition(selectedDegreeIndex);
		}

		final String degreeTitle = degreeCostPager.getCurrentTitle();

		degreeSelected = !degreeTitle.equals(getString(2131165774))
				&& !degreeTitle.equals(getString(2131165504))
				&& !degreeTitle.equals(getString(2131165511));

		Button selectMajorBtn = (Button) rootView.findViewById(R.id.select_major_btn);
		selectMajorBtn.setTypeface(Fonts.getRobotoMedium(getActivity()));
		if (selectedCipCode != null)
		{
			selectMajorBtn.setText(selectedCipCode.getTitle());
		}
		else
		{
			selectMajorBtn.setText(2131165618);
		}

		selectMajorBtn.setOnClickListener(new SchoolProfileFragment$8(this));

		final AdmissionChanceWidget admWidget = admissionChanceWidget;
		admWidget.setAdmissionChanceState(true);
		updateAdmissionChance(school);
		admWidget.setOnAdmissionChanceClickHabdler(new SchoolProfileFragment$9(this));
		// When the id is 0, the like button is left as it was.
		if (school.getIdIpeds() != 0)
			admWidget.setLikeButtonChecked(User.getMySchools().containsKey(school.getIdIpeds()));

		admWidget.setOnLikeButtonClickHandler(new SchoolProfileFragment$10(this));

		updateSalaryCards(0);

		// let's setup the IN/OUT of state switcher thing
		final boolean is_in_state = inState;
		final RadioGroup rg = (RadioGroup) rootView.findViewById(R.id.in_out_state);

		// On the first call no segment listener is attached yet, so this initial check does not
		// run SchoolProfileFragment$12.
		rg.check(is_in_state ? R.id.in_state_button : R.id.out_of_state_button);

		rg.setOnCheckedChangeListener(new SchoolProfileFragment$12(this));

		// set the tfs for in/out
		((RadioButton) rg.findViewById(R.id.in_state_button)).setTypeface(Fonts.getRobotoMedium(getActivity()));
		((RadioButton) rg.findViewById(R.id.out_of_state_button)).setTypeface(Fonts.getRobotoMedium(getActivity()));

		rg.setVisibility(View.VISIBLE);

		final StickerPriceExpandableListAdapter stickerPriceAdapter = new StickerPriceExpandableListAdapter(getActivity(),
				schoolCost.getStickerPriceData(getActivity(), inState, degreeSelected), schoolCost);
		stickerPriceList.setAdapter(stickerPriceAdapter);
		// The group listener is attached before the click below, so the automatic open also
		// resizes the list; stickerPriceClosed is still false on the first call, so that open is
		// not logged.
		stickerPriceList.setOnGroupClickListener(new SchoolProfileFragment$5(this));

		// open the first level
		stickerPriceList.performItemClick(stickerPriceList, 0, 0L);
		// The child listener gets its own list from a second call with the same arguments, and
		// indexes it by child position plus one.
		final List<SimpleRecyclerviewItemObject> dataSet = schoolCost.getStickerPriceData(getActivity(), inState,
				degreeSelected);
		stickerPriceList.setOnChildClickListener(new SchoolProfileFragment$6(this, dataSet));

		totalCostCard.populateItems(schoolCost.getTotalCostData(getActivity(), inState,
				degreeSelected, mockLocationHelper.isLocationSet(), mockLocationHelper.getLocation()), costClickListener);
	}

	void trackMapTapped()
	{
		final HashMap<String, String> where = addSchoolParams(new HashMap<String, String>());
		analyticsManager.trackEventWithAttributes("schoolProfileMapTapped", where);
	}

	final void trackHighestVisibleRow()
	{
		// schoolName is removed, so this event carries only schoolId and rowIndex.
		final HashMap<String, String> map = addSchoolParams(new HashMap<String, String>());
		map.remove("schoolName");
		final Rect scrollBounds = new Rect();

		final LinearLayout myScroll = (LinearLayout) rootView.findViewById(R.id.scrollView_scroller);
		myScroll.getHitRect(scrollBounds);

		// Rows are tested from index 3 down to 0 and the first visible one wins, so when several
		// are visible the largest index is reported; when none is visible, rowIndex is left out.
		if (myScroll.findViewById(R.id.listview_social).getLocalVisibleRect(scrollBounds))
		{
			map.put("rowIndex", "3");
		}
		else if (myScroll.findViewById(R.id.cost_card).getLocalVisibleRect(scrollBounds))
		{
			map.put("rowIndex", "2");
		}
		else if (myScroll.findViewById(R.id.toggle_card).getLocalVisibleRect(scrollBounds))
		{
			map.put("rowIndex", "1");
		}
		else if (myScroll.findViewById(R.id.card_main_0).getLocalVisibleRect(scrollBounds))
		{
			map.put("rowIndex", "0");

		}
		map.put("schoolId", String.valueOf(school.getIdIpeds()));
		analyticsManager.trackEventWithAttributes("schoolProfileHighestRow", map);
	}

	/**
	 * Runs on the background thread started in onResume. The indexing service is fetched from the
	 * activity once and given the location helper as its client if it has none. It is then asked
	 * to index this school with the selected major.
	 */
	void startAppIndexing()
	{
		if (indexingService == null)
		{
			indexingService = ((BaseActivity) getActivity()).getIndexingService();
		}

		if (indexingService != null)
		{
			if (!indexingService.hasClient())
			{
				indexingService.attachClient(locationHelper);
			}

			new AppIndexingService$StartIndexingSchoolProfileData(indexingService, school, selectedCipCode).start();
		}
	}

	public final String getScholarshipSchool()
	{
		return scholarshipSchool;
	}

	/**
	 * Clears each view's background callback depth first and then empties each group; AdapterView
	 * does not support removeAllViews, so removeAllViewsInLayout is used for it. Afterwards the
	 * widget fields are null until onCreateView and onResume look them up again.
	 */
	@Override
	public final void releaseViews(View v)
	{
		if (v != null && v.getBackground() != null)
			v.getBackground().setCallback(null);

		if (v instanceof ViewGroup)
		{
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
				releaseViews(((ViewGroup) v).getChildAt(i));

			if (!(v instanceof AdapterView<?>))
				((ViewGroup) v).removeAllViews();
			else
				((AdapterView<?>) v).removeAllViewsInLayout();
		}

		dynamicPager = null;
		admissionChanceWidget = null;
		degreeCostPager = null;
		salaryPager = null;
		stickerPriceList = null;
		totalCostCard = null;
		socialListView = null;

		rootView = null;
	}

	/**
	 * Dispatches a card's action by its type string; items without an action or a type do nothing,
	 * and unknown types are only logged.
	 */
	public final void handleCardAction(final ViewBookItemGson vbItem)
	{
		if (vbItem != null)
		{

			final ViewBookActionData action = vbItem.getAction();
			if (action != null && action.getType() != null)
			{
				final ActionParameters actionParams = action.getActionParameters();

				switch (action.getType())
				{
				// The URL opens in any app that handles it, and a missing handler is logged
				// instead of thrown.
				case "browser":
					if (actionParams != null)
					{
						final String url = actionParams.getURL();
						if (url != null && !url.isEmpty())
						{
							try
							{
								final Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
								startActivity(browserIntent);
							}
							catch (ActivityNotFoundException e)
							{
								Timber.d("Unable to open the URL");
							}
						}
					}
					break;
				case "scholarships":
					if (actionParams != null)
					{
						final String screen = actionParams.getScreen();
						if (!TextUtils.isEmpty(screen))
						{
							switch (screen)
							{
							// A list request stores the school and major it used, or "-1" for an
							// empty value; a details request stores "-1" for both.
							case "list":
								apiHelper.getScholarshipCards(true, true, -1, actionParams.getSchool(), actionParams.getMajor());
								if (actionParams.getSchool() != null && !actionParams.getSchool().isEmpty())
								{
									scholarshipSchool = actionParams.getSchool();

								}
								else
								{
									scholarshipSchool = "-1";
								}

								if (actionParams.getMajor() != null && !actionParams.getMajor().isEmpty())
								{
									scholarshipMajor = actionParams.getMajor();
								}
								else
								{
									scholarshipMajor = "-1";
								}

								break;
							case "details":
								apiHelper.getScholarshipDetail(actionParams.getScholarshipId(), true);
								scholarshipSchool = "-1";
								scholarshipMajor = "-1";
								break;

							default:
								Timber.d("Not one of the known scholarship screen types");
								break;
							}

						}
					}
					break;
				case "mySchools":
					// More than one pinned school is needed; with zero or one, a snackbar shows a
					// fixed message instead.
					if (User.getMySchools().size() > 1)
					{
						apiHelper.getPinnedSchoolCards(true, true, User.getMySchools(), -1);
					}
					else
					{
						PopupWidgetUtils.showSnackbar(getView(), getResources().getString(2131165680));
					}
					break;
				case "userProfile":
					if (actionParams != null)
					{
						final String tab = actionParams.getTab();
						if (tab != null)
						{
							// Only "academics" (tab 0) and "about" (tab 1) open the profile; any
							// other tab does nothing.
							if (tab.equals("academics"))
							{
								ScreenManager.openUserProfile(getActivity(), 0);
							}
							else if (tab.equals("about"))
							{
								ScreenManager.openUserProfile(getActivity(), 1);
							}

						}
					}

					break;

				case "webView":
					if (actionParams != null)
					{
						final String url = actionParams.getURL();
						final String actionBarTitle = vbItem.getTitle();
						if (url != null && !url.isEmpty())
						{
							// An empty action title becomes "", and the browser screen also
							// receives the school name and this screen's name.
							ScreenManager.showBrowser(getFragmentManager(),
									TextUtils.isEmpty(actionBarTitle) ? "" : actionBarTitle, url, school.getName(),
									"schoolProfileScreen");
						}
					}
					break;
				case "helpshift":
					// Any pending scholarship data on the user is cleared before the category
					// check, even when the Helpshift data is invalid.
					if (userHelper.getUser().getScholarshipData() != null)
						userHelper.getUser().clearScholarshipData();
					if (actionParams != null && actionParams.isHelpShiftDataValid())
					{
						final int type;
						// The category string maps to a code and the code to a call: "section"
						// gives 1 and opens the FAQ section with the given id, while an unknown
						// category gives -1 and is only logged.
						switch (actionParams.getHelpshiftCategory())
						{
						case "faq":
							type = 0;
							break;
						case "section":
							type = 1;
							break;
						case "question":
							type = 2;
							break;
						default:
							type = -1;
							break;
						}

						switch (type)
						{
						case 0:// FAQ
							Support.showFAQs(getActivity(), helpShiftHelper.buildConversationConfig(screenName, null));
							break;
						case 1:// section
							Support.showFAQSection(getActivity(), actionParams.getHelpshiftID(),
									helpShiftHelper.buildConversationConfig(screenName, null));
							break;
						case 2:// question
							Support.showSingleFAQ(getActivity(), actionParams.getHelpshiftID(),
									helpShiftHelper.buildConversationConfig(screenName, null));
							break;
						default:
							Timber.d("Not one of the above types");
							break;

						}

					}
					break;
				case "share":
					final Intent sendIntent = new Intent();
					sendIntent.setAction(Intent.ACTION_SEND);

					sendIntent.setType("text/plain");
					// The chooser opens only when the refer data is valid; the text is the body
					// and the URL joined by " - ".
					if (actionParams != null && actionParams.isReferFriendDataValid())
					{
						sendIntent.putExtra(Intent.EXTRA_SUBJECT, actionParams.getSubjectText());
						sendIntent.putExtra(Intent.EXTRA_TEXT, actionParams.getBodyText() + " - " + actionParams.getURL());
						startActivity(Intent.createChooser(sendIntent, getString(2131165689)));
					}
					break;
				case "deeplink":
					if (actionParams != null && actionParams.getURL() != null)
					{
						final Intent intent = new Intent();
						final String url = actionParams.getURL();
						intent.setData(Uri.parse(url));
						// finding out if it's a helpshift chat and pre fill
						// information if it is
						if (url != null && url.contains("helpShift") && url.contains("conversation"))
						{
							// For such links the user's location becomes the school name, " - ",
							// and then the item title or, without a title, its id; school X with
							// title Chat gives "X - Chat".
							userHelper.setHasCompletedAct(true);
							final String schoolName = school.getName();
							String accessLocation = schoolName + " - ";

							if (!TextUtils.isEmpty(vbItem.getTitle()))
							{
								accessLocation += vbItem.getTitle();
								Timber.d("Access point looks like this " + accessLocation);
							}
							else
							{
								accessLocation += vbItem.getId();
								Timber.d("Access point looks like this " + accessLocation);
							}

							userHelper.setLocation(accessLocation);
						}

						((BaseActivity) getActivity()).handleDeepLink(intent);
					}
					break;
				default:
					Timber.d("Unknown item clicked" + action.getType());
				}
			}
		}
	}

	/**
	 * Rebuilds the total cost card and the degree pager for the given residency without changing
	 * inState, then restores the degree page and redraws the salaries at the given salary page.
	 */
	final void refreshForState(final boolean isInState, final int degreePosition, final int salaryPosition)
	{
		totalCostCard.populateItems(schoolCost.getTotalCostData(getActivity(), isInState, degreeSelected,
				mockLocationHelper.isLocationSet(), mockLocationHelper.getLocation()), costClickListener);
		final List<Pair<Integer, Long>> degService = school.getDegreesCosts(selectedCipCode, isInState);
		degreeCostPager.bind(degService, degService.size(), "degreeCost", getActivity());
		degreeCostPager.setPosition(degreePosition);
		updateSalaryCards(salaryPosition);
	}

	@Override
	protected final boolean hasBaseActivity()
	{
		// Besides the base check, this marks the activity's current screen as the school profile.
		if (super.hasBaseActivity())
		{
			((BaseActivity) getActivity()).setCurrentScreen("schoolProfileScreen");
			return true;
		}
		return false;
	}

	@Override
	protected final void initContent()
	{
		// Nothing happens until injection has supplied screenManager.
		if (screenManager != null)
		{
			// The landed event is sent only when the user has not left and the current screen is
			// the school profile; otherwise the screen is marked and userLeft is cleared, so a
			// later call can send it.
			if (!userLeft && ScreenManager.getCurrentScreen() != null
					&& ScreenManager.getCurrentScreen().equals("schoolProfileScreen"))
			{
				final HashMap<String, String> params = addSchoolParams(new HashMap<String, String>());
				params.putAll(extraAnalytics);
				// Deep-link fields are added when the pending deep link has id 0 and this school's
				// id as its path; a missing referrer is sent as "-1".
				if (school != null && deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 0
						&& deepLinkHelper.getPath().equals(String.valueOf(school.getIdIpeds())))
				{
					params.put("parentType", "deepLink");
					params.put("parentID", "deepLink");
					if (!TextUtils.isEmpty(deepLinkHelper.getReferrer()))
						params.put("deeplinkUrl", deepLinkHelper.getReferrer());
					else
						params.put("deeplinkUrl", "-1");
				}
				analyticsManager.trackEventWithAttributes("schoolProfileLanded", params);
			}
			else
			{
				ScreenManager.setCurrentScreen("schoolProfileScreen");
				userLeft = false;
			}
		}
	}

	@Override
	public final void onFragmentVisible()
	{
		// Reloads the school when a refresh is pending; the result comes back through the
		// SingularSchoolReadyEvent handler.
		if (screenManager.isSchoolProfileNeedsRefresh())
		{
			apiHelper.getASchool(String.valueOf(school.getIdIpeds()), true);
		}
	}

	@Override
	protected final void prepareScreenData()
	{
		// The exit event is logged after the base preparation has run.
		super.prepareScreenData();
		final HashMap<String, String> extra = new HashMap<>();
		extra.put("schoolId", String.valueOf(school.getIdIpeds()));
		extra.put("schoolName", getSchoolName());
		analyticsManager.trackEventWithAttributes("schoolProfileExited", extra);
	}

	public final String getScholarshipMajor()
	{
		return scholarshipMajor;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		super.onCreateView(inflater, container, savedInstanceState);

		// Inflate the layout for this fragment
		rootView = wrapWithSlidingLayout(inflater, 2130968663, container);

		setupCloseToolbar(rootView, getSchoolName(), 2131820559, new SchoolProfileFragment$1(this), bus);

		// On Lollipop and later the toolbar is pushed down by the status bar height.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) toolbar.getLayoutParams();
			params.setMargins(0, getStatusBarHeight(), 0, 0);
			toolbar.setLayoutParams(params);
		}

		admissionChanceWidget = (AdmissionChanceWidget) rootView.findViewById(R.id.school_profile_admission_chance);
		admissionChanceWidget.setLikeButtonChecked(User.getMySchools().containsKey(school.getIdIpeds()));
		degreeCostPager = (PagerViewWidget) rootView.findViewById(R.id.school_degree_cost_card);
		salaryPager = (PagerViewWidget) rootView.findViewById(R.id.school_salary_card);

		stickerPriceList = (ExpandableListView) rootView.findViewById(R.id.listview_sticker_price_breakdown);
		totalCostCard = (SchoolAboutCardView) rootView.findViewById(R.id.school_about_card_view);

		((TextView) rootView.findViewById(R.id.in_out_state_label)).setTypeface(Fonts.getRobotoMedium(getActivity()));
		((TextView) rootView.findViewById(R.id.toggle_card_top_text)).setTypeface(Fonts.getRobotoMedium(getActivity()));

		socialListView = (ViewBookListView) rootView.findViewById(R.id.listview_social);

		// Created before populateSchoolViews, which hands it to the total cost card.
		costClickListener = new SchoolProfileFragment$2(this);

		// majorCode from newInstance wins; otherwise the current user's saved major is used.
		if (majorCode == null)
		{
			if (userHelper.getUser() != null)
				selectedMajor = userHelper.getUser().getSelectedMajor();
		}
		else
			selectedMajor = majorCode;

		if (selectedMajor != null && cipCodes != null)
		{
			for (int i = 0; i < cipCodes.size(); i++)
			{
				// A depth-0 code that prefixes the major sets the test category, and an exact
				// match sets the selected major: major 11.07 with codes 11 at depth 0 and 11.07
				// sets both. Neither check stops the loop, so later matches override earlier ones.
				if (selectedMajor.startsWith(cipCodes.get(i).getCipCode()) && cipCodes.get(i).getDepth() == 0)
				{

					testCategory = cipCodes.get(i).getTestCategory();

				}
				if (cipCodes.get(i).getCipCode().equals(selectedMajor))
				{
					selectedCipCode = cipCodes.get(i);
				}
			}
			// Without an exact match, the test category is dropped as well.
			if (selectedCipCode == null)
			{
				testCategory = null;
			}
		}

		final ImageView schoolImage = (ImageView) rootView.findViewById(R.id.school_profile_logo);
		// A missing or empty image URL shows a bundled drawable; otherwise Picasso loads the logo
		// while skipping its memory cache for both reading and storing.
		if (school == null || school.getImage() == null || school.getImage().equals(""))
		{
			schoolImage.setImageResource(2130837916);
		}
		else
		{
			Picasso.get().load(school.getImage()).fit().centerCrop()
					.memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
					.noFade().into(schoolImage);
		}

		socialListView.setItems(getString(2131165527), school.getSocialData(), new SchoolProfileFragment$11(this));

		// Runs after the widgets, the cost listener and the major are set, because it reads all of
		// them.
		populateSchoolViews();

		// The cast requires the hosting activity to be a SchoolProfileActivity.
		extraAnalytics = ((SchoolProfileActivity) getActivity()).refreshHeader();

		final ImageView vbBadge = (ImageView) rootView.findViewById(R.id.school_profile_vestedbook_badge);
		if (school.isPremium())
		{
			vbBadge.setVisibility(View.VISIBLE);
		}
		else
		{
			vbBadge.setVisibility(View.GONE);
		}

		backStackListener = new SchoolProfileFragment$3(this);
		getFragmentManager().addOnBackStackChangedListener(backStackListener);

		fab = (FloatingActionButton) rootView.findViewById(R.id.school_profile_help_fab);
		final String label = "FAB - " + school.getName();
		if (fab != null)
		{
			fab.setOnClickListener(new SchoolProfileFragment$4(this, label));
		}

		return rootView;
	}

	@Override
	public void onDestroy()
	{

		// The map is torn down only when onResume found a map view; either way both map fields are
		// nulled afterwards.
		if (mapView != null)
		{
			Timber.d("mapView is not null!!");
			mapView.onDestroy();
			if (googleMap != null)
			{
				Timber.v("map was not null");
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
				{
					// the map calls need the location permission, the rest of the teardown does not
					if (ActivityCompat.checkSelfPermission(getActivity(),
							Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED)
					{
						googleMap.stopAnimation();
						googleMap.clear();
					}
				}
				else
				{
					googleMap.stopAnimation();
					googleMap.clear();

				}

			}
			else
			{
				Timber.d("map was already null in onDestroy!!!");
			}
		}
		else
		{
			Timber.d("mapView is already null in onDestroy!!!");
		}

		mapView = null;
		googleMap = null;

		// Model references are dropped when the fragment is destroyed.
		school = null;
		cipCodes = null;
		schoolCost = null;

		super.onDestroy();
		Timber.d("onDestroy of SchoolProfileFragment");
	}

	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		// rootView is null once releaseViews has run, and the fragment's current view is released
		// instead.
		if (rootView != null)
			releaseViews(rootView);
		else
			releaseViews(getView());

		// Removal is skipped when the fragment manager is already gone.
		if (backStackListener != null && getFragmentManager() != null)
			getFragmentManager().removeOnBackStackChangedListener(backStackListener);
		backStackListener = null;

		System.gc();
		Runtime.getRuntime().gc();
	}

	@Override
	public void onDetach()
	{
		super.onDetach();
	}

	/**
	 * EventBus delivers onEventMainThread methods on the main thread while the fragment is
	 * registered, from onStart to onStop; a new major redraws every section.
	 */
	public void onEventMainThread(final MajorChangedEvent event)
	{
		selectedCipCode = event.getMajor();
		populateSchoolViews();

		bus.post(new ProgressStopEvent());

	}

	public void onEventMainThread(final PagerWidgetSwipedEvent event)
	{
		// The current degree is read from the list built with inState, at the degree pager's
		// current page.
		final List<Pair<Integer, Long>> degService = school.getDegreesCosts(selectedCipCode, inState);
		final Pair<Integer, Long> currentDeg = degService
				.get(degreeCostPager.getCurrentItem());

		// The toggle's value is used once the user has changed it; otherwise the computed
		// residency is used.
		final boolean is_in_state = (segmentChanged) ? inStateSegment : inState;

		degreeSelected = !currentDeg.first.equals(2131165511)
				&& !currentDeg.first.equals(2131165504)
				&& !currentDeg.first.equals(2131165774);

		totalCostCard.populateItems(schoolCost.getTotalCostData(getActivity(), is_in_state,
				degreeSelected, mockLocationHelper.isLocationSet(), mockLocationHelper.getLocation()), costClickListener);
		// Expansion is read before the adapter is replaced and applied again afterwards, as in
		// SchoolProfileFragment$12.
		boolean wasExpanded = stickerPriceList.isGroupExpanded(0);
		stickerPriceList.setAdapter(new StickerPriceExpandableListAdapter(getActivity(),
				schoolCost.getStickerPriceData(getActivity(), is_in_state, degreeSelected), schoolCost));

		if (wasExpanded)
		{
			adjustListHeight(stickerPriceList, 0);
			stickerPriceList.expandGroup(0);
		}
		else
		{
			stickerPriceList.collapseGroup(0);
			adjustListHeight(stickerPriceList, -1);
		}
		if (event.getDirection().equals("degreeCost"))
		{
			final int curPage = salaryPager.getCurrentItem();

			// The degree page is saved so that later populateSchoolViews calls restore it, and the
			// salaries are rebuilt for the new degree at the same salary page.
			selectedDegreeIndex = degreeCostPager.getCurrentItem();
			updateSalaryCards(curPage);
			salaryPager.setPosition(curPage);

			updateAdmissionChance(school);

			// for analytics
			final List<Pair<Integer, Long>> degreeCosts = school.getDegreesCosts(selectedCipCode, is_in_state);
			// The swipe is logged only when the event's position lies inside the cost list.
			if (event.getPosition() < degreeCosts.size())
			{
				trackCardSwipe(getString(degreeCosts.get(event.getPosition()).first), "schoolProfileCostCardSwipe");
				Timber.d("Recording cost swipe event !! " + school.getDegreesCosts(selectedCipCode, is_in_state)
						.get(event.getPosition()).first);
			}
		}
		else
			if (event.getDirection().equals("salary"))
			{
				// For salary swipes, the two degree flags come from the degree card's title text.
				final TextView mTitle = (TextView) degreeCostPager.findViewById(R.id.pager_card_title);

				if (selectedCipCode != null)
				{
					final List salaryData = selectedCipCode
							.getSalaries(mTitle.getText().toString().equals(getString(2131165511)),
									mTitle.getText().toString().equals(getString(2131165623)));

					if (event.getPosition() < salaryData.size())
					{
						Timber.d("Recording salary swipe event !! " + ((Pair) salaryData.get(event.getPosition())).first);
						trackCardSwipe(getString((Integer) ((Pair) salaryData.get(event.getPosition())).first),
								"schoolProfileSalaryCardSwipe");
					}
				}
			}
	}

	public void onEventMainThread(final SingularSchoolReadyEvent event)
	{
		// A null school is ignored. Otherwise the models are replaced now, and the views are
		// redrawn 50 ms later on the UI thread through SchoolProfileFragment$15, which also clears
		// the refresh flag.
		if (event.getSchool() != null)
		{
			bus.post(new ProgressStopEvent());
			school = event.getSchool();
			schoolCost = event.getSchool().getSchoolCost();
			cipCodes = event.getSchool().getCipCodes();

			new Handler().postDelayed(new SchoolProfileFragment$15(this), 50L);

		}
	}

	public void onEventMainThread(final StatsCTAItemClicked event)
	{
		// The action runs first; the event is logged only for cards with an id, with "-1" for a
		// missing title or action type.
		handleCardAction(event.getItem());
		ViewBookItemGson item = event.getItem();
		if (item != null)
		{
			int position = event.getPosition();
			String statCardTitle = "-1";
			String cardActionType = "-1";
			if (!TextUtils.isEmpty(item.getTitle()))
			{
				statCardTitle = item.getTitle();
			}
			if (item.getAction() != null &&
					!TextUtils.isEmpty(item.getAction().getType()))
			{
				cardActionType = item.getAction().getType();
			}
			final String cardID = item.getId();

			if (!TextUtils.isEmpty(cardID))
			{
				final HashMap<String, String> map = new HashMap<>();
				map.put("statCard", statCardTitle);
				map.put("statCardPosition", String.valueOf(position));
				map.put("schoolId", String.valueOf(school.getIdIpeds()));
				map.put("schoolName", getSchoolName());
				map.put("subType", cardActionType);
				map.put("statCardId", cardID);
				analyticsManager.trackEventWithAttributes("schoolProfileStatCardActionButtonTapped", map);
			}
		}
	}

	public void onEventMainThread(final UserHasLeftEvent event)
	{
		userLeft = true;
	}

	@Override
	public void onPause()
	{
		super.onPause();
	}

	@Override
	public void onResume()
	{
		super.onResume();
		bus.post(new ProgressStopEvent());

		// The location client is built only when there is none yet.
		if (!locationHelper.hasClient())
		{
			locationHelper.buildClient(getActivity());
		}

		analyticsManager.trackScreen("schoolProfileScreen");

		hasBaseActivity();

		stickerPriceClosed = false;

		// The stat pager is looked up and bound again on every resume.
		dynamicPager = (PagerDynamicWidget) rootView.findViewById(R.id.school_profile_dynamic_pager);
		dynamicPager.bind(school, getActivity());

		// A saved page p gives setPosition(p, p - 1), so p = 3 gives (3, 2); with nothing saved it
		// is (1, 0).
		if (savedPagerPosition >= 0)
			dynamicPager.setPosition(savedPagerPosition, savedPagerPosition - 1);
		else
			dynamicPager.setPosition(1, 0);

		((ViewPager) dynamicPager.findViewById(R.id.dynamic_pager_pager)).addOnPageChangeListener(new SchoolProfileFragment$7(this));
		// Runs before the deep link is cleared below, so the landed event can still report it.
		initContent();

		if (school != null)
		{
			if (deepLinkHelper.hasDeepLink() && deepLinkHelper.getDeepLinkId() == 0 && deepLinkHelper
					.getPath().equals("" + school.getIdIpeds()))
			{
				deepLinkHelper.clear();
			}
		}

		// App indexing runs on a new minimum-priority thread on each resume.
		Runnable indexingRunnable = new SchoolProfileFragment$13(this);
		Thread indexingThread = new Thread(indexingRunnable);
		indexingThread.setPriority(Thread.MIN_PRIORITY);

		indexingThread.start();

		if (!preferencesHelper.getBoolean("brokenSeal"))
		{
			preferencesHelper.putBoolean("brokenSeal", true);
		}

		// The map is found in the current view and resumed; SchoolProfileFragment$14 stores it
		// once it has loaded.
		mapView = (MapView) getView().findViewById(R.id.school_profile_map);
		if (mapView != null)
		{
			mapView.onResume();
			mapView.getMapAsync(new SchoolProfileFragment$14(this));
		}
		helpShiftHelper.setSchoolName(school.getName());
		helpShiftHelper.setVbSchool(school.isPremium());
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Registered here and unregistered in onStop, so events arrive only while the fragment is
		// started.
		bus.register(this);
		if (school != null && !TextUtils.isEmpty(school.getName()))
		{
			HelpShiftHelper.leaveBreadcrumbWithSource("schoolProfileScreen", school.getName());
		}

	}

	@Override
	public void onStop()
	{
		bus.unregister(this);
		apiHelper.updatePinnedScools();
		if (school != null)
		{
			addSchoolParams(new HashMap<String, String>()).put("admissionChance",
					String.valueOf(school.getAcceptanceRate()));
		}

		// mySchoolsUpdated is sent only when schools were queued to save or remove and at least
		// one school is still pinned; the ids are joined with commas, for example 12,34, in no
		// fixed order.
		if (User.getMySchoolsToRemove().size() > 0 || User.getMySchoolsToSave().size() > 0)
		{
			final HashMap<String, String> hmap = new HashMap<>();
			final HashSet<Integer> savedSchoolHashSetString = new HashSet<>();
			if (User.getMySchools().size() > 0)
			{
				savedSchoolHashSetString.addAll(User.getMySchools().keySet());
				hmap.put("mySchools", TextUtils.join(",", savedSchoolHashSetString));

				hmap.put("parentID", String.valueOf(school.getIdIpeds()));

				hmap.put("parentType", "schoolProfile");

				hmap.put("parentTitle", getSchoolName());
				analyticsManager.trackEventWithAttributes("mySchoolsUpdated", hmap);
			}
		}

		// Saved so that onResume can restore the stat pager's page.
		savedPagerPosition = dynamicPager.getCurrentItem();

		trackHighestVisibleRow();

		super.onStop();
	}

}
