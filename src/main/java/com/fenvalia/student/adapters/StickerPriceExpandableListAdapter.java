/*
 * Shows a school's sticker price as one expandable group whose children break the cost down.
 * items[0] is the group row and items[1..] are the children, each drawn by createItemView from the
 * profile_card_with_multiline_margins layout. The school cost's data, looked up by each item's id,
 * decides whether a child shows the gps icon. Every call inflates a new row view, and convertView
 * is never reused.
 */
package com.fenvalia.student.adapters;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.model.SimpleRecyclerviewItemObject;
import com.fenvalia.student.model.gson.SchoolCost;
import com.fenvalia.student.utils.Fonts;

import java.util.List;

public class StickerPriceExpandableListAdapter extends BaseExpandableListAdapter {

    private final Activity activity;
    private final List<SimpleRecyclerviewItemObject> items;
    private final SchoolCost schoolCost;

    public StickerPriceExpandableListAdapter(Activity activity, List<SimpleRecyclerviewItemObject> items, SchoolCost schoolCost) {
        this.activity = activity;
        this.items = items;
        this.schoolCost = schoolCost;
    }

    @Override
    public Object getChild(int i, int childPosition) {
        // Child and group objects are only their positions; no item data is returned through these
        // methods.
        return childPosition;
    }

    @Override
    public long getChildId(int i, int childPosition) {
        return childPosition;
    }

    /**
     * Title and value colors are passed straight to setTextColor, so here they are used as color
     * values, not resource ids.
     */
    private View createItemView(SimpleRecyclerviewItemObject pikeCost, ViewGroup parent, boolean lastItem) {

        // Every child and the group row are built by this method, so any layout change here
        // affects both.
        View itemView = activity.getLayoutInflater().inflate(R.layout.profile_card_with_multiline_margins, parent, false);

        // fill icon
        ImageView icon = (ImageView) itemView.findViewById(R.id.icon_left);
        icon.setImageDrawable(pikeCost.getLeftDrawable());

        TextView titleView = (TextView) itemView.findViewById(R.id.title);
        titleView.setText(pikeCost.getTitle());
        titleView.setTypeface(Fonts.getRobotoRegular());
        titleView.setTextColor(pikeCost.getTitleColor());


        TextView valueView = (TextView) itemView.findViewById(R.id.value);
        valueView.setText(pikeCost.getValue());
        valueView.setTypeface(Fonts.getRobotoLight());
        valueView.setTextColor(pikeCost.getValueColor());

        // fill metric icon
        ImageView metricIcon = (ImageView)itemView.findViewById(R.id.icon_right);
        // Only the stickerPrice row shows the metric icon. Rows with an action show the gps icon,
        // and every other row ends with its right icon INVISIBLE, so the icon keeps its space.
        if(pikeCost.getId().equals("stickerPrice")) {
            metricIcon.setImageResource(R.drawable.profile_multiline_google_home_metric_dark);
        } else {
            if(schoolCost.getCostData().get(pikeCost.getId()) != null && schoolCost.getCostData().get(pikeCost.getId()).getAction() != null) {
                metricIcon.setImageResource(R.drawable.profile_multiline_google_home_gps);
            } else {
                metricIcon.setVisibility(View.INVISIBLE);
            }
        }

        // hide last divider
        LinearLayout lastDivider = (LinearLayout) itemView.findViewById(R.id.last_divider);
        if(lastItem && lastDivider != null)
            lastDivider.setVisibility(View.GONE);

        return itemView;
    }

    @Override
    public View getChildView(int i, int childPosition, boolean lastChild, View convertView, ViewGroup parent) {
        // childPosition is offset by one because items[0] is the group. For example, 4 items give
        // 3 children; child 2 maps to items[3], and since 2 + 1 == 4 - 1 it counts as last, so its
        // bottom divider is hidden.
        boolean isLastItem = (childPosition + 1 == items.size()-1);
        // note that the first item, i.e. the sticker price, is not a child
        SimpleRecyclerviewItemObject pikeCost = items.get(childPosition + 1);
        View itemView = createItemView(pikeCost, parent, isLastItem);

        // Only children get the translucent white separator and background and show their top
        // divider; the group row keeps the layout defaults.
        itemView.findViewById(R.id.multiline_seperator).setBackgroundColor(activity.getResources().getColor(R.color.white_transparent_light));
        itemView.setBackgroundColor(activity.getResources().getColor(R.color.white_transparent_light));

        itemView.findViewById(R.id.first_divider).setVisibility(View.VISIBLE);

        return itemView;
    }

    @Override
    public int getChildrenCount(int i) {
        // One less than the item count, because the first item is the group row.
        return items.size()-1;
    }

    @Override
    public Object getGroup(int i) {
        return i;
    }

    @Override
    public int getGroupCount() {
        // There is always exactly one group: the sticker price row.
        return 1;
    }

    @Override
    public long getGroupId(int i) {
        return i;
    }

    @Override
    public View getGroupView(int i, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        View itemView = null;
        // the first item
        if(items.size() > 0) {
            SimpleRecyclerviewItemObject stickerPrice = items.get(0);
            itemView = createItemView(stickerPrice, viewGroup, false);
            // The right icon's rotation reflects the group's state: 0 degrees when expanded, 180
            // when collapsed.
            if(isExpanded) {
                itemView.findViewById(R.id.icon_right).setRotation(0);
            } else {
                itemView.findViewById(R.id.icon_right).setRotation(180);
            }
        }
        return itemView;
    }

    @Override
    public boolean hasStableIds() {
        // Group and child ids are their positions, and with a single group they are the same on
        // every call.
        return true;
    }

    @Override
    public boolean isChildSelectable(int i, int i1) {
        return true;
    }

}
