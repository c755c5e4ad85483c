package com.fenvalia.student.widgets;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.StudentApplication;
import com.fenvalia.student.events.PagerWidgetSwipedEvent;
import com.fenvalia.student.model.gson.School;
import com.fenvalia.student.model.gson.ViewBookItemGson;
import com.fenvalia.student.utils.Fonts;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import javax.inject.Inject;

/**
 * Pager of stats items with a copy of the last item before the first and a copy of the first after
 * the last, so swiping wraps around.
 */
public class PagerDynamicWidget extends LinearLayout {

	TextView counter;

	ViewPager pager;

	private PagerDynamicWidget$ContentPagerAdapter adapter;

	List<ViewBookItemGson> items = new ArrayList();

	@Inject
	public EventBus bus;

	public PagerDynamicWidget(Context context) {
		super(context);
	}

	public PagerDynamicWidget(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PagerDynamicWidget(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public final int getCurrentItem() {
		return pager.getCurrentItem();
	}

	/**
	 * Returns null for both dummy positions and for any position out of range.
	 */
	public final ViewBookItemGson getItem(int position) {
		// the first and last elements of the pager are dummy elements
		if (position > 0 && position < items.size() - 1)
			return items.get(position);

		return null;
	}

	public final void bind(School school, Activity activity) {
		StudentApplication.getInstance().inject(this);

		if (!this.bus.isRegistered(this)) {
			this.bus.register(this);
		}

		List<ViewBookItemGson> data = school.getStatsData();

		ArrayList<ViewBookItemGson> validData = new ArrayList<ViewBookItemGson>();

		// filter only the valid object for this view category
		for (int i = 0; i < data.size(); i++) {
			ViewBookItemGson item = data.get(i);
			if (item != null) {
				// Null entries and styles other than 1 to 3 are dropped, matching the three styles
				// the adapter can bind.
				switch (item.getStyle()) {
				case 1:
				case 2:
				case 3:
					validData.add(item);
					break;
				}
			}
		}

		List<ViewBookItemGson> newData = new ArrayList<ViewBookItemGson>();

		// we cancate the item with one position at the beginning of the array
		// and one at the end of the array
		// so we can loop in both directions in the pager
		if (validData.size() > 1) {
			// For example, valid [A, B, C] becomes [C, A, B, C, A]. Position 1 is the first real
			// item and size - 2 is the last.
			newData = new ArrayList<ViewBookItemGson>();
			newData.add(validData.get(validData.size() - 1));
			newData.addAll(validData);
			newData.add(validData.get(0));
		}

		// With zero or one valid item, items becomes an empty list.
		items = newData;

		LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		// counter and pager only exist after this inflate, so they are null before bind.
		removeAllViews();
		inflater.inflate(R.layout.i_control_dynamic, this, true);

		// Counter textview
		counter = (TextView) findViewById(R.id.counter);
		counter.setTypeface(Fonts.getRobotoRegular());

		// Viewpager
		pager = (ViewPager) findViewById(R.id.pager);

		// Adapter
		this.adapter = new PagerDynamicWidget$ContentPagerAdapter(this, this.items, activity);

		pager.setAdapter(this.adapter);
		pager.clearOnPageChangeListeners();

		// Set Listeners
		pager.addOnPageChangeListener(new PagerDynamicWidget$WidgetOnPageChangeListener(this));
	}

	public final int getCount() {
		return adapter.getCount();
	}

	@Override
	protected void onDetachedFromWindow() {

		if (pager != null) {
			pager.removeAllViews();
			pager.removeAllViewsInLayout();
		}

		// After detach, pager and adapter are null, so setPosition and getCount must not be called
		// until bind runs again.
		adapter = null;
		pager = null;
		super.onDetachedFromWindow();

		// bus is only injected in bind, so it is null if bind never ran.
		if (bus != null && bus.isRegistered(this)) {
			bus.unregister(this);
		}
	}

	public void onEventMainThread(PagerWidgetSwipedEvent event) {
		// nothing to do
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		super.onMeasure(widthMeasureSpec, heightMeasureSpec);

		// Only the first child is measured. Its height sets this view's height unless the spec is
		// EXACTLY.
		View child = getChildAt(0);
		if (child != null) {
			child.measure(widthMeasureSpec, heightMeasureSpec);
		}

		int width = getMeasuredWidth();

		int heightSpec = MeasureSpec.getMode(heightMeasureSpec);
		int heightSize = MeasureSpec.getSize(heightMeasureSpec);

		int height;

		// EXACTLY uses the spec size, AT_MOST caps the child height at it, and UNSPECIFIED uses
		// the child height as is.
		if (heightSpec == MeasureSpec.EXACTLY) {
			height = heightSize;
		} else {
			// is there a child view and if so, how tall is it?
			height = child != null ? child.getMeasuredHeight() : 0;
			if (heightSpec == MeasureSpec.AT_MOST) {
				// no taller than the parent allows
				height = Math.min(height, heightSize);
			}
		}

		setMeasuredDimension(width, height);
	}

	public void setPosition(int value, int count) {
		// the counter leaves out the two dummy elements
		pager.setCurrentItem(value, false);
		// The numerator is count + 1. With 5 adapter pages, count 0 shows "1/3".
		counter.setText(String.format("%d/%d", count + 1, adapter.getCount() - 2));
	}
}
