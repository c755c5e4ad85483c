/*
 * Watches the widget's ViewPager. onPageSelected records the new page and marks a swipe as
 * pending, and when scrolling next goes idle that swipe is posted once on the widget's bus as a
 * PagerWidgetSwipedEvent carrying the page and the source string. For the "onBoarding" source on
 * Lollipop and later, the status bar turns transparent while dragging and takes a per-page colour
 * once idle. The page dots are updated on every selection.
 */
package com.fenvalia.student.widgets;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.support.v4.view.ViewPager;
import android.view.Window;

import com.fenvalia.student.R;
import com.fenvalia.student.events.PagerWidgetSwipedEvent;

import timber.log.Timber;

@SuppressWarnings("unused")
public class PagerWidget$WidgetOnPageChangeListener implements ViewPager.OnPageChangeListener {

    private PagerWidget widget;
    private String source;
    private Activity activity;
    private boolean listening;
    private boolean swipePending;
    /**
     * Last page reported by onPageSelected; it starts at 0, so an idle state before any selection
     * colours the bar for page 0.
     */
    private int position;

    public PagerWidget$WidgetOnPageChangeListener(PagerWidget widget, String source, Activity activity) {
        this.widget = widget;
        this.listening = true;
        this.source = source;
        this.activity = activity;

    }

    @Override
    public final void onPageScrollStateChanged(int state) {

        switch (state) {
            // Idle state: at most one event is posted per selection, because the flag is cleared
            // before posting.
            case 0:
                if (swipePending) {
                    swipePending = false;

                    widget.bus.post(new PagerWidgetSwipedEvent(position, source));
                }

                    if (source.equals("onBoarding") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        Window window = activity.getWindow();

                        // Only pages 0 to 2 have a colour; any other page just logs and leaves the
                        // bar as it was, transparent if a drag came before.
                        switch (position) {
                            case 0:
                                window.setStatusBarColor(widget.getResources().getColor(2131689695));
                                break;
                            case 1:
                                window.setStatusBarColor(widget.getResources().getColor(R.color.dark_green_title));
                                break;
                            case 2:
                                window.setStatusBarColor(widget.getResources().getColor(R.color.dark_blue_title));
                                break;
                            default:
                                Timber.d("Not one of the available images !");
                                break;
                        }
                    }
                break;
            // Dragging state: the bar goes transparent during the swipe; the settling state
            // matches no case and changes nothing.
            case 1:
                if (source.equals("onBoarding") && Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    Window window = activity.getWindow();
                    window.setStatusBarColor(Color.TRANSPARENT);
                }
                break;
        }
    }

    @Override
    public final void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {}

    @Override
    public final void onPageSelected(int position) {
        if (listening) {
            this.position = position;
            swipePending = true;
        }
        // Runs whether or not listening is set, so the dots follow every page change.
        widget.pageControl.setProgress(widget.viewPager.getCurrentItem());
    }
}
