/*
 * Shows a vertically scrolling list of cards in a RecyclerView inside a layout built by
 * wrapWithSlidingLayout, and, when sortEnabled is set before the view is created, wires up a sort
 * menu with five options numbered 0 to 4. The chosen option is stored in and read back from
 * apiHelper, and a SortingOptionChangedEvent is posted on eventBus so other code can react. The
 * sort button, the option rows and the overlay behind the open menu share the sortMenuVisible flag
 * and the same show and hide animations to open and close the menu. When the fragment leaves with
 * a slide animation, a delayed task nulls the view fields and empties the view trees. Injection
 * must fill apiHelper before onCreateView runs with sorting enabled, because the sort label is set
 * from it there.
 */
package com.fenvalia.student.fragments;

import android.animation.Animator;
import android.animation.AnimatorInflater;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.FloatingActionButton;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.events.SortingOptionChangedEvent;
import com.fenvalia.student.helpers.PreferencesHelper;
import com.fenvalia.student.helpers.SchooldApiHelper;
import com.fenvalia.student.model.User;
import com.fenvalia.student.model.base.CardObject;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.widgets.PopupWidgetUtils;

import java.util.List;

import javax.inject.Inject;

public class CardListFragment extends BaseFragment
{
    /**
     * Holds the current sort option as an int. Every menu open and every row tap reads it again,
     * so apiHelper, not this fragment, decides which option is shown as checked.
     */
    @Inject
    SchooldApiHelper apiHelper;

    /**
     * While this is null, getLastVisiblePosition and getLastCompletelyVisiblePosition return -1
     * whatever the layout manager reports.
     */
    protected RecyclerView.Adapter adapter;
    protected List<CardObject> cards;
    protected RecyclerView recyclerView;
    protected LinearLayoutManager layoutManager;
    protected LinearLayout sortButton;
    protected ImageView backgroundImage;
    protected TextView sortLabel;
    protected FloatingActionButton floatingActionButton;


    /**
     * Read only in onCreateView, so it has to be set before the view is created. When it is false,
     * every sort-menu view field stays null and this code does not make the sort button visible.
     */
    protected boolean sortEnabled = false;
    /** Set when the fragment is created with its cards, so it shows them without loading. */
    protected boolean hasInitialCards = false;
    /** Whether the cards show the test-score (admission chance) state; passed to the CardListAdapter. */
    protected boolean cardOptions = true;

    /**
     * True while the sort menu is open. The sort button toggles it, and the overlay tap and each
     * accepted option tap clear it, so the next tap on the sort button decides whether to open or
     * close the menu.
     */
    protected boolean sortMenuVisible = false;
    @Inject
    PopupWidgetUtils popupWidgetUtils;
    @Inject
    PreferencesHelper preferencesHelper;
    /**
     * Loaded in onCreateView even when sorting is disabled. The delayed release task sets them
     * back to null after an exit slide.
     */
    Animation sortMenuShowAnimation;
    Animation sortMenuHideAnimation;
    RelativeLayout contentLayout;
    LinearLayout sortMenu;
    View overlayView;
    View rootView;

    TextView headerText;
    Animation overlayShowAnimation;
    Animation overlayHideAnimation;
    TextView sortOption0Label;
    ImageView sortOption0Check;
    LinearLayout sortOption0Row;
    LinearLayout sortOption1Row;
    TextView sortOption1Label;
    ImageView sortOption1Check;
    LinearLayout sortOption2Row;
    TextView sortOption2Label;
    ImageView sortOption2Check;
    LinearLayout sortOption3Row;
    TextView sortOption3Label;
    ImageView sortOption3Check;
    LinearLayout sortOption4Row;
    TextView sortOption4Label;
    ImageView sortOption4Check;
    /**
     * One detector per fragment instance. Each touch listener installed in onResume feeds it, so
     * the double-tap state carries over across listener replacements.
     */
    protected final GestureDetector gestureDetector = new GestureDetector(getActivity(),
            new GestureDetector.SimpleOnGestureListener()
            {

                // A double tap anywhere on contentLayout jumps the list to its first card.
                @Override
                public boolean onDoubleTap(final MotionEvent ev)
                {
                    recyclerView.scrollToPosition(0);

                    return true;
                }

                // The return value only feeds gestureDetector.onTouchEvent's result, and the touch
                // listener in onResume ignores that result.
                @Override
                public boolean onSingleTapUp(final MotionEvent e)
                {
                    return true;
                }

            });

    /**
     * Rebinding every visible card on each resume makes the list show data that changed while the
     * fragment was paused. A new touch listener replaces any earlier one each time.
     */
    @Override
    public void onResume()
    {
        super.onResume();
        if (this.recyclerView != null && this.recyclerView.getAdapter() != null)
        {
            this.recyclerView.getAdapter().notifyDataSetChanged();
        }
        // contentLayout is only assigned in onCreateView, so this is skipped if the view has not
        // been created yet.
        if (contentLayout != null)
        {
            // Every touch on contentLayout is fed to gestureDetector. Returning false leaves the
            // touch unconsumed for the view's own handlers.
            contentLayout.setOnTouchListener(new View.OnTouchListener()
            {
                @Override
                public boolean onTouch(View v, MotionEvent event)
                {
                    gestureDetector.onTouchEvent(event);
                    return false;
                }
            });
        }


    }

    /**
     * Does nothing here. Each accepted option tap calls it with the new option's label text, so a
     * subclass that overrides it receives every successful sort change.
     */
    public void setToolbarTitle(String title)
    {

    }

    /**
     * Showing makes the overlay visible before its fade-in starts, so the animation plays on a
     * visible view. It also installs a click listener so that tapping outside the menu closes both
     * the overlay and the menu. Hiding starts the fade-out and then sets the overlay to GONE.
     */
    private void setOverlayVisible(boolean overlayVisible)
    {

        if (overlayVisible)
        {
            overlayView.setOnClickListener(new View.OnClickListener()
            {

                @Override
                public void onClick(View v)
                {
                    setOverlayVisible(false);
                    sortMenuVisible = false;
                    setOverlayVisible(false);
                    sortMenu.startAnimation(sortMenuHideAnimation);
                    sortMenu.setVisibility(View.GONE);
                }
            });

            overlayView.setVisibility(View.VISIBLE);
            overlayView.startAnimation(overlayShowAnimation);

        }
        else
        {
            overlayView.startAnimation(overlayHideAnimation);
            overlayView.setVisibility(View.GONE);
        }
    }

    /**
     * Returns the position of the last item that is at least partly on screen, or -1 while adapter
     * is null. The layout manager itself also gives -1 (RecyclerView.NO_POSITION) when no item is
     * laid out. The cast relies on onCreateView having installed a LinearLayoutManager, and
     * recyclerView has to be non-null.
     */
    protected final int getLastVisiblePosition()
    {

        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastVisibleItemPosition();
        if (adapter != null)
        {
            adapter.getItemId(lastVisibleItemPosition);
        }
        else
        {
            lastVisibleItemPosition = -1;
        }
        return lastVisibleItemPosition;
    }

    /**
     * Same as getLastVisiblePosition, but it counts only fully shown items. For example, with
     * items 3 to 7 on screen and item 7 cut off at the bottom, getLastVisiblePosition returns 7
     * and this method returns 6.
     */
    protected final int getLastCompletelyVisiblePosition()
    {
        int lastVisibleItemPosition = ((LinearLayoutManager) recyclerView.getLayoutManager()).findLastCompletelyVisibleItemPosition();

        if (adapter != null)
        {
            adapter.getItemId(lastVisibleItemPosition);
        }
        else
        {
            lastVisibleItemPosition = -1;
        }
        return lastVisibleItemPosition;
    }

    /**
     * The animator built by super is discarded. Only the result chosen below is returned.
     */
    @Override
    public Animator onCreateAnimator(final int transit, final boolean enter, final int nextAnim)
    {
        super.onCreateAnimator(transit, enter, nextAnim);
        Animator anim = null;

        // Only the two slide animators are inflated, and only an exit animation gets the cleanup
        // listener. Any other
        // nextAnim returns null, which leaves the default transition and skips the view release
        // entirely.
        if (nextAnim == R.animator.slide_left_in || nextAnim == R.animator.slide_left_out)
        {
            anim = AnimatorInflater.loadAnimator(getActivity(), nextAnim);
            if (anim != null && !enter)
            {
                // Only exit animations reach this point, so the release work below runs as the
                // fragment leaves with a slide, and not when it enters.
                anim.addListener(new AnimatorListenerAdapter()
                {
                    @Override
                    public void onAnimationStart(Animator animation)
                    {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation)
                    {
                        // Drop view references shortly after the transition has finished
                        new Handler().postDelayed(new Runnable()
                        {
                            @Override
                            public void run()
                            {

                                // Skips the whole release if the fragment is no longer attached to
                                // an activity by the time the task runs.
                                if (getActivity() != null)
                                {

                                    // Nulling the animations and text views drops the fragment's
                                    // references to them. The row, menu and container fields keep
                                    // their references but are emptied by releaseViews.
                                    sortMenuShowAnimation = null;
                                    sortMenuHideAnimation = null;

                                    overlayShowAnimation = null;
                                    overlayHideAnimation = null;

                                    sortOption4Check = null;
                                    sortOption3Check = null;
                                    sortOption2Check = null;
                                    sortOption1Check = null;
                                    sortOption0Check = null;

                                    sortLabel = null;
                                    headerText = null;

                                    sortOption0Label = null;
                                    sortOption1Label = null;
                                    sortOption2Label = null;
                                    sortOption3Label = null;
                                    sortOption4Label = null;

                                    // releaseViews is safe to call with null, so rows and menus
                                    // that were never found because sorting was off pass through
                                    // without effect.
                                    releaseViews(sortOption4Row);
                                    releaseViews(sortOption3Row);
                                    releaseViews(sortOption2Row);
                                    releaseViews(sortOption1Row);
                                    releaseViews(sortOption0Row);
                                    releaseViews(sortMenu);

                                    releaseViews(sortButton);
                                    releaseViews(overlayView);
                                    releaseViews(contentLayout);
                                    if (rootView != null)
                                    {
                                        releaseViews(rootView);
                                    }

                                    // recyclerView is emptied directly, both from its child list
                                    // and from the current layout, and the field itself is kept.
                                    if (recyclerView != null)
                                    {
                                        recyclerView.removeAllViews();
                                        recyclerView.removeAllViewsInLayout();
                                    }


                                    // Clearing the drawable makes the ImageView stop referencing
                                    // its image before the field is dropped.
                                    if (backgroundImage != null)
                                        backgroundImage.setImageDrawable(null);
                                    backgroundImage = null;

                                }

                            }
                        }, 5L);


                    }
                });
            }
        }

        return anim;

    }

    /**
     * Walks a view tree depth first. At each node it detaches the background drawable's callback
     * so the drawable no longer points back at the view, then recurses into the children of any
     * ViewGroup and empties it. Null input does nothing. For example, a LinearLayout holding two
     * TextViews has both TextViews' background callbacks cleared, and then the layout removes both
     * children.
     */
    @Override
    public final void releaseViews(View v)
    {
        if (v != null && v.getBackground() != null)
        {
            v.getBackground().setCallback(null);
        }

        // AdapterView subclasses are left alone because their removeAllViews throws
        // UnsupportedOperationException. Their children are neither visited nor removed.
        if (v instanceof ViewGroup && !(v instanceof AdapterView))
        {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
            {
                releaseViews(((ViewGroup) v).getChildAt(i));
            }
            ((ViewGroup) v).removeAllViews();
            ((ViewGroup) v).removeAllViewsInLayout();
        }

    }

    /**
     * The animations are loaded before the sort block so that every listener wired there can use
     * them. The RecyclerView setup comes after the sort block and runs whether or not sorting is
     * enabled.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        super.onCreateView(inflater, container, savedInstanceState);
        this.rootView = this.wrapWithSlidingLayout(inflater, R.layout.fragment_list, container);

        this.backgroundImage = (ImageView) rootView.findViewById(R.id.activity_background_image);
        this.contentLayout = (RelativeLayout) rootView.findViewById(R.id.content_layout);

        sortMenuShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.select_menu_in);
        sortMenuHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.select_menu_out);

        overlayShowAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_in);
        overlayHideAnimation = AnimationUtils.loadAnimation(getActivity(), R.anim.fade_out);


        // Every sort-menu view and listener is looked up and wired only inside this branch. With
        // sortEnabled false, the later calls that use these fields are never reached from here.
        if (sortEnabled)
        {
            View self = rootView;

            sortButton = (LinearLayout) self.findViewById(R.id.sort_button);
            this.sortButton.setVisibility(View.VISIBLE);
            sortMenu = (LinearLayout) self.findViewById(R.id.sort_menu);


            overlayView = self.findViewById(R.id.overlay);
            headerText = (TextView) self.findViewById(R.id.header_text);
            if (headerText != null) headerText.setTypeface(Fonts.getRobotoRegular());
            sortLabel = (TextView) self.findViewById(R.id.sort_label);
            if (sortLabel != null)
            {
                sortLabel.setTypeface(Fonts.getRobotoMedium(getActivity()));


                // Maps the stored option to a label: 0 match, 1 score, 2 acceptance, 3 cost, 4
                // distance. Any other value shows the match label, as 0 does. For example, a
                // stored 7 shows "match", and the menu then checks row 0 through the same default.
                switch (apiHelper.getCurrentSortingOption())
                {
                    case 4:
                        sortLabel.setText(getString(R.string.distance_label));
                        break;
                    case 1:
                        sortLabel.setText(getString(R.string.score_label));
                        break;
                    case 2:
                        sortLabel.setText(getString(R.string.acceptance_label));
                        break;
                    case 3:
                        sortLabel.setText(getString(R.string.cost_label));
                        break;
                    case 0:
                        sortLabel.setText(getString(R.string.match_label));
                        break;

                    default:
                        sortLabel.setText(getString(R.string.match_label));
                        break;
                }

            }


            sortOption0Label = (TextView) self.findViewById(R.id.option0_label);
            if (sortOption0Label != null) sortOption0Label.setTypeface(Fonts.getRobotoMedium(getActivity()));
            sortOption0Check = (ImageView) self.findViewById(R.id.option0_checkmark);
            sortOption0Row = (LinearLayout) self.findViewById(R.id.option0_row);
            if (sortOption0Row != null)
            {
                // Each row follows the same pattern: store the option, post the event, close the
                // menu, then update the label and the toolbar title.
                sortOption0Row.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {

                        // Tapping the option that is already active is ignored entirely, so the
                        // menu stays open until the sort button or the overlay is tapped.
                        if (apiHelper.getCurrentSortingOption() != 0)
                        {

                            // The option is stored before the event is posted, so subscribers that
                            // read apiHelper when they handle SortingOptionChangedEvent see the
                            // new value.
                            apiHelper.setSortingOption(0);
                            eventBus.post(new SortingOptionChangedEvent());

                            sortMenuVisible = false;
                            setOverlayVisible(false);
                            sortMenu.startAnimation(sortMenuHideAnimation);
                            sortMenu.setVisibility(View.GONE);

                            if (sortLabel != null)
                            {
                                sortLabel.setText(R.string.match_label);
                            }
                            setToolbarTitle(getString(R.string.match_label));


                        }

                    }
                });
            }


            sortOption2Row = (LinearLayout) self.findViewById(R.id.option2_row);
            sortOption2Label = (TextView) self.findViewById(R.id.option2_label);
            if (sortOption2Label != null) sortOption2Label.setTypeface(Fonts.getRobotoMedium(getActivity()));
            sortOption2Check = (ImageView) self.findViewById(R.id.option2_checkmark);
            if (sortOption2Row != null)
            {
                sortOption2Row.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {

                        if (apiHelper.getCurrentSortingOption() != 2)
                        {

                            apiHelper.setSortingOption(2);
                            eventBus.post(new SortingOptionChangedEvent());

                            sortMenuVisible = false;
                            setOverlayVisible(false);
                            sortMenu.startAnimation(sortMenuHideAnimation);
                            sortMenu.setVisibility(View.GONE);

                            sortLabel.setText(R.string.acceptance_label);
                            setToolbarTitle(getString(R.string.acceptance_label));

                        }

                    }
                });
            }


            sortOption1Row = (LinearLayout) self.findViewById(R.id.option1_row);
            sortOption1Label = (TextView) self.findViewById(R.id.option1_label);
            if (sortOption1Label != null) sortOption1Label.setTypeface(Fonts.getRobotoMedium(getActivity()));
            sortOption1Check = (ImageView) self.findViewById(R.id.option1_checkmark);
            if (sortOption1Row != null)
            {
                sortOption1Row.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {

                        if (apiHelper.getCurrentSortingOption() != 1)
                        {

                            apiHelper.setSortingOption(1);
                            eventBus.post(new SortingOptionChangedEvent());

                            sortMenuVisible = false;
                            setOverlayVisible(false);
                            sortMenu.startAnimation(sortMenuHideAnimation);
                            sortMenu.setVisibility(View.GONE);
                            sortLabel.setText(R.string.score_label);
                            setToolbarTitle(getString(R.string.score_label));

                        }

                    }
                });
            }


            sortOption3Row = (LinearLayout) self.findViewById(R.id.option3_row);
            sortOption3Label = (TextView) self.findViewById(R.id.option3_label);
            if (sortOption3Label != null) sortOption3Label.setTypeface(Fonts.getRobotoMedium(getActivity()));
            sortOption3Check = (ImageView) self.findViewById(R.id.option3_checkmark);
            if (sortOption3Row != null)
            {
                sortOption3Row.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {

                        if (apiHelper.getCurrentSortingOption() != 3)
                        {

                            apiHelper.setSortingOption(3);
                            eventBus.post(new SortingOptionChangedEvent());

                            sortMenuVisible = false;
                            setOverlayVisible(false);
                            sortMenu.startAnimation(sortMenuHideAnimation);
                            sortMenu.setVisibility(View.GONE);
                            sortLabel.setText(R.string.cost_label);
                            setToolbarTitle(getString(R.string.cost_label));
                        }

                    }
                });
            }


            // This row's label and checkmark are looked up after its listener is attached. That is
            // harmless because the listener only runs on a later tap.
            sortOption4Row = (LinearLayout) self.findViewById(R.id.option4_row);
            if (sortOption4Row != null)
            {
                sortOption4Row.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View arg0)
                    {

                        // Distance sorting is applied only when a user location exists and
                        // location use is allowed. Otherwise the option stays unchanged and
                        // showLocationPromptIfNeeded is called instead. The menu closes in both
                        // cases.
                        if (apiHelper.getCurrentSortingOption() != 4)
                        {
                            // Distance sorting needs a known user location
                            if (User.getUserLocation() != null && userHelper.isLocationAllowed())
                            {
                                apiHelper.setSortingOption(4);
                                eventBus.post(new SortingOptionChangedEvent());

                                sortLabel.setText(R.string.distance_label);
                                setToolbarTitle(getString(R.string.distance_label));
                            }
                            else
                            {
                                showLocationPromptIfNeeded();
                            }

                            sortMenuVisible = false;
                            setOverlayVisible(false);
                            sortMenu.startAnimation(sortMenuHideAnimation);
                            sortMenu.setVisibility(View.GONE);
                        }

                    }


                });
            }


            sortOption4Label = (TextView) self.findViewById(R.id.option4_label);
            if (sortOption4Label != null) sortOption4Label.setTypeface(Fonts.getRobotoMedium(getActivity()));
            sortOption4Check = (ImageView) self.findViewById(R.id.option4_checkmark);
            showLocationPrompt();
            self.findViewById(R.id.locationLayout);
            if (this.sortButton != null)
            {
                // The analytics event is tracked on every tap of the sort button, whether that tap
                // opens or closes the menu.
                this.sortButton.setOnClickListener(new View.OnClickListener()
                {

                    @Override
                    public void onClick(View view)
                    {

                        analyticsManager.trackEvent("schoolListSortMenuButtonTapped");


                        // Opening first dims all five labels and hides all five checkmarks, then
                        // highlights only the current option, so a stale check left from an
                        // earlier open cannot remain. For example, with option 3 stored, only row
                        // 3 turns black87 and shows its checkmark. This needs all ten label and
                        // checkmark views to have been found.
                        if (!sortMenuVisible)
                        {
                            sortOption0Label.setTextColor(getResources().getColor(R.color.semi_transparent_quarter_opaque_dark));
                            sortOption0Check.setVisibility(View.INVISIBLE);
                            sortOption2Label.setTextColor(getResources().getColor(R.color.semi_transparent_quarter_opaque_dark));
                            sortOption2Check.setVisibility(View.INVISIBLE);
                            sortOption1Label.setTextColor(getResources().getColor(R.color.semi_transparent_quarter_opaque_dark));
                            sortOption1Check.setVisibility(View.INVISIBLE);
                            sortOption3Label.setTextColor(getResources().getColor(R.color.semi_transparent_quarter_opaque_dark));
                            sortOption3Check.setVisibility(View.INVISIBLE);

                            sortOption4Label.setTextColor(getResources().getColor(R.color.semi_transparent_quarter_opaque_dark));
                            sortOption4Check.setVisibility(View.INVISIBLE);


                            switch (apiHelper.getCurrentSortingOption())
                            {

                                case 0:
                                    sortOption0Label.setTextColor(getResources().getColor(R.color.black87));
                                    sortOption0Check.setVisibility(View.VISIBLE);
                                    break;
                                case 2:
                                    sortOption2Label.setTextColor(getResources().getColor(R.color.black87));
                                    sortOption2Check.setVisibility(View.VISIBLE);
                                    break;
                                case 1:
                                    sortOption1Label.setTextColor(getResources().getColor(R.color.black87));
                                    sortOption1Check.setVisibility(View.VISIBLE);
                                    break;
                                case 3:
                                    sortOption3Label.setTextColor(getResources().getColor(R.color.black87));
                                    sortOption3Check.setVisibility(View.VISIBLE);
                                    break;
                                case 4:
                                    sortOption4Label.setTextColor(getResources().getColor(R.color.black87));
                                    sortOption4Check.setVisibility(View.VISIBLE);
                                    break;
                                default:
                                    sortOption0Label.setTextColor(getResources().getColor(R.color.black87));
                                    sortOption0Check.setVisibility(View.VISIBLE);
                                    break;
                            }

                            // The flag is set before the animations start, so a second tap during
                            // the opening animation takes the close branch.
                            sortMenuVisible = true;

                            // The menu is made VISIBLE before its animation starts so the slide-in
                            // is drawn. The close paths do the reverse: they start the hide
                            // animation and then set GONE.
                            sortMenu.setVisibility(View.VISIBLE);
                            sortMenu.startAnimation(sortMenuShowAnimation);
                            setOverlayVisible(true);
                        }
                        else
                        {
                            sortMenuVisible = false;
                            setOverlayVisible(false);
                            sortMenu.startAnimation(sortMenuHideAnimation);
                            sortMenu.setVisibility(View.GONE);
                        }
                    }
                });
            }

        }

        this.recyclerView = (RecyclerView) rootView.findViewById(R.id.card_recycler_view);
        this.recyclerView.setLayerType(View.LAYER_TYPE_NONE, null);
        // The default LinearLayoutManager lays cards out vertically. The two position helpers cast
        // getLayoutManager() to this type.
        this.layoutManager = new LinearLayoutManager(getActivity());
        if (this.recyclerView != null)
        {
            // Fixed size tells RecyclerView that changes to the adapter's contents do not change
            // the RecyclerView's own size, so it can skip re-measuring itself on item updates.
            this.recyclerView.setHasFixedSize(true);
            this.recyclerView.setLayoutManager(this.layoutManager);
        }


        // Every subclass except MajorSelectorFragment and ResultsListFragment shows the floating
        // action button. bringToFront draws it above the list it overlaps.
        if (!(this instanceof MajorSelectorFragment) && !(this instanceof ResultsListFragment))
        {
            this.floatingActionButton = (FloatingActionButton) rootView.findViewById(R.id.fab);

            this.floatingActionButton.bringToFront();
            this.floatingActionButton.setVisibility(View.VISIBLE);
        }


        return rootView;
    }

    /**
     * Overrides the BaseFragment hook with no work here. Subclasses that load content supply their
     * own.
     */
    @Override
    protected void initContent()
    {


    }

    /**
     * Only delegates. View fields are released by the delayed task in onCreateAnimator, and that
     * task runs only after an exit slide animation.
     */
    @Override
    public void onDestroyView()
    {
        super.onDestroyView();
    }

}
