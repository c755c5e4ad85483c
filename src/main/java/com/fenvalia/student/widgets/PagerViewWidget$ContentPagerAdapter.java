/*
 * PagerAdapter for PagerViewWidget that reads the widget's entries list directly, building one
 * page per entry: the label comes from the entry's string resource id and the value from its Long
 * amount. An amount of zero or less hides the dollar sign and the value and shows a placeholder
 * text chosen by the widget's page type. Each page is added to the container when built and
 * removed when destroyed.
 */
package com.fenvalia.student.widgets;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.utils.Fonts;
import com.fenvalia.student.utils.StringUtils;

class PagerViewWidget$ContentPagerAdapter extends PagerAdapter {
	private PagerViewWidget widget;

	public PagerViewWidget$ContentPagerAdapter(PagerViewWidget widget) {
		this.widget = widget;
	}

	@Override
	public final Object instantiateItem(ViewGroup collection, int position) {

		// Inflated with no parent and added to the collection at the end.
		View view = View.inflate(this.widget.getContext(), R.layout.i_viewpager_control_item, null);

		TextView label = (TextView)view.findViewById(R.id.label);
		TextView value = (TextView)view.findViewById(R.id.value);
        TextView dollar = (TextView)view.findViewById(R.id.dollar);

        label.setText(widget.getContext().getString(widget.entries.get(position).first));
        label.setTypeface(Fonts.getRobotoLight());

		// The comparison below unboxes this Long, so every entry needs a non-null amount.
		Long valueText = widget.entries.get(position).second;

        if (valueText <= 0) {
            dollar.setVisibility(View.GONE);
            // INVISIBLE keeps the value's space in the layout, while GONE collapses the dollar
            // sign.
            value.setVisibility(View.INVISIBLE);
            TextView na = (TextView)view.findViewById(R.id.na);
            na.setTypeface(Fonts.getRobotoRegular());

            // Page types other than degreeCost and salary keep the placeholder text the layout was
            // inflated with.
            if (widget.pageType.equals("degreeCost")) {
                na.setText(widget.getContext().getString(R.string.not_reported));
            }

            if (widget.pageType.equals("salary")) {
                na.setText(widget.getContext().getString(R.string.hourly));
            }

            na.setVisibility(View.VISIBLE);
        } else {
            value.setText(StringUtils.formatDollarsOrNotAvailable(valueText));
            value.setTypeface(Fonts.getRobotoLight());
            dollar.setTypeface(Fonts.getRobotoLight());
        }

		collection.addView(view);
		return view;
	}

	@Override
	public final boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public final int getCount() {
		// Read on every call, so the widget's entries must be set before the adapter is attached.
		return this.widget.entries.size();
	}

	@Override
	public final void destroyItem(ViewGroup collection, int position, Object view) {
		collection.removeView((ViewGroup)view);
	}
}
