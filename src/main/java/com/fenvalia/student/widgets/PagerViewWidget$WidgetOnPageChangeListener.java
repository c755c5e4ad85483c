/*
 * Page-change listener for PagerViewWidget that keeps the dot indicator in step with the pager,
 * records the last scrolled position, and once a drag settles posts a PagerWidgetSwipedEvent with
 * that position and the page type on the widget's bus. For the onBoarding page type on Lollipop
 * and later it makes the status bar transparent while dragging, then after the swipe picks a
 * status bar color for positions 0 to 2. The activity is held through a weak reference, so the
 * status bar steps are skipped once it has been collected.
 */
package com.fenvalia.student.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.fenvalia.student.R;
import com.fenvalia.student.events.PagerWidgetSwipedEvent;

import java.lang.ref.WeakReference;

import timber.log.Timber;

public class PagerViewWidget$WidgetOnPageChangeListener implements ViewPager.OnPageChangeListener {
    private PagerViewWidget widget;

    /**
     * Set by each scroll callback and cleared at idle, so one event is posted per settle after any
     * scroll.
     */
    private boolean dragging;
    /**
     * Starts true, so every scroll callback records the position.
     */
    private boolean tracking;

    /**
     * Last position from onPageScrolled; when the pager goes idle this is the page it settled on.
     */
    private int position;

    private String pageType;

    private WeakReference<Activity> activityRef;
    public PagerViewWidget$WidgetOnPageChangeListener(PagerViewWidget widget, String pageType, Activity activity){
        this.widget = widget;
        this.tracking = true;
        this.pageType = pageType;
        this.activityRef = new WeakReference<>(activity);
    }

    @Override
    public final void onPageScrollStateChanged(int state) {

        switch (state) {
            case ViewPager.SCROLL_STATE_DRAGGING: // 1
                if (pageType.equals("onBoarding") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && activityRef.get() != null) {
                    activityRef.get().getWindow().setStatusBarColor(Color.TRANSPARENT);
                }
                break;
            case ViewPager.SCROLL_STATE_IDLE:
                // Idle with no scroll before it posts nothing.
                if (dragging){
                    dragging = false;

                    this.widget.bus.post(new PagerWidgetSwipedEvent(this.position, pageType));

                    // Status bar color based on the screen
                    if (pageType.equals("onBoarding") && activityRef.get() != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                       Window w = activityRef.get().getWindow();
                        // Position 0 gets white and positions 1 and 2 two other color resources;
                        // any other position only logs.
                        switch (position) {
                            case 0:
                                w.setStatusBarColor(widget.getResources().getColor(R.color.white));
                                break;
                            case 1:
                                w.setStatusBarColor(widget.getResources().getColor(R.color.white_19));
                                break;
                            case 2:
                                w.setStatusBarColor(widget.getResources().getColor(R.color.white_60));
                                break;
                            default:
                                Timber.d("Not one of the available images !");
                                break;
                        }
                    }
                }

                break;

            default:

                break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {


        if (tracking){
            this.position = position;
            dragging = true;
        }

        // Follows the current item, not the scroll offset, so the dot switches when the pager
        // changes pages.
        widget.dots.setProgress(this.widget.pager.getCurrentItem());
    }

    @Override
    public final void onPageSelected(int position){

    }

}
