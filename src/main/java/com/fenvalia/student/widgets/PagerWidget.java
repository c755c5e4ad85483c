/*
 * LinearLayout hosting a ViewPager of caller-supplied page views together with a dot indicator.
 * setup fills everything the other members rely on: it injects and registers the EventBus,
 * inflates the layout, keeps the views and wires an adapter and a page-change listener, both of
 * which read this class's package-private fields directly. onMeasure sizes the widget to its first
 * child's height unless the height is exact, and onDetachedFromWindow unregisters from the bus.
 */
package com.fenvalia.student.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.events.PagerWidgetSwipedEvent;

import de.greenrobot.event.EventBus;

import java.util.List;

import javax.inject.Inject;

public class PagerWidget extends LinearLayout {

    List<View> pageViews;
    ViewPager viewPager;
    PagerControlView pageControl;
    private PagerWidget$ContentPagerAdapter adapter;
    @Inject public EventBus bus;

    public PagerWidget(Context context) {
        super(context);
    }

    public PagerWidget(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PagerWidget(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public final void setup(List<View> views, int numOfDots, String intention, Activity activity) {
        // Injection has to come first, since bus stays null until it runs and is used just below.
        StudentApplication.getInstance().inject(this);

        // Registers only once, even if setup is called again.
        if (!bus.isRegistered(this)) {
            bus.register(this);
        }

        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // attachToRoot true adds the inflated views to this widget, so the findViewById calls
        // below can find them.
        inflater.inflate(R.layout.pager_widget, this, true);

        // The caller's list is kept as is, not copied; the adapter reads it on every call.
        pageViews = views;

        pageControl = (PagerControlView) findViewById(R.id.pages_progress);
        // The dot count is set separately from the number of views, so the two can differ.
        pageControl.setDotsCount(numOfDots);
        pageControl.setFillColor(getContext().getResources().getColor(R.color.dark_blue));
        pageControl.setBackColor(getContext().getResources().getColor(R.color.accent_material_light));

        viewPager = (ViewPager) findViewById(R.id.pager);
        adapter = new PagerWidget$ContentPagerAdapter(this);
        viewPager.setAdapter(adapter);
        // Dropping earlier listeners keeps a repeated setup from leaving two listeners that each
        // post swipe events.
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener(new PagerWidget$WidgetOnPageChangeListener(this, intention, activity));
    }

    /**
     * Empty handler; EventBus register needs the class to have at least one onEvent method, which
     * this supplies.
     */
    @SuppressWarnings("UnusedDeclaration")
    public void onEventMainThread(PagerWidgetSwipedEvent ignore ) {}

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        View mChild = getChildAt(0);
        if (mChild != null) {
            // The first child is measured with the widget's own specs so its height can drive the
            // widget's height.
            mChild.measure(widthMeasureSpec, heightMeasureSpec);
        }

        int width = getMeasuredWidth();

        // Unless the height is exact, wrap it to the first child's measured height
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        // Despite their names, widthMode and widthSize come from the height spec. Example: AT_MOST
        // 500 with a child measuring 320 gives 320, a child of 600 gives 500, and EXACTLY 400
        // gives 400.
        int widthSize = MeasureSpec.getSize(heightMeasureSpec);
        int height = widthSize;
        if (widthMode != MeasureSpec.EXACTLY) {
            height = mChild != null ? mChild.getMeasuredHeight() : 0;
            if (widthMode == MeasureSpec.AT_MOST) {
                height = Math.min(height, widthSize);
            }
        }
        setMeasuredDimension(width, height);
    }

    public void setPosition(int position, int dimensionsRatio) {
        // Jumps without animation; the dots take the separate second argument, so the caller
        // decides which dot is filled.
        viewPager.setCurrentItem(position, false);
        pageControl.setProgress(dimensionsRatio);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        // bus is still null if setup never ran, hence the null check.
        if (bus != null && bus.isRegistered(this)) {
            bus.unregister(this);
        }
    }
}
