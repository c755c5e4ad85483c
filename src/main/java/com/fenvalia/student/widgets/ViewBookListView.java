package com.fenvalia.student.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.model.gson.ViewBookItemGson;
import com.fenvalia.student.utils.Fonts;

import java.util.ArrayList;
import java.util.List;

/**
 * A titled list of a school's view-book items (social links, location, map): one row per item with its title and
 * subtitle, tagged with the item id; a tap goes to the given listener with the row.
 */
public class ViewBookListView extends LinearLayout {
    private final List<View> rows = new ArrayList<>();

    public ViewBookListView(Context context) {
        this(context, null);
    }

    public ViewBookListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setItems(String title, List<ViewBookItemGson> items, View.OnClickListener listener) {
        removeAllViews();
        rows.clear();
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        TextView header = new TextView(getContext());
        header.setText(title);
        header.setTypeface(Fonts.getRobotoMedium());
        header.setPadding(padding, padding, padding, padding / 2);
        addView(header);
        if (items == null) {
            return;
        }
        for (ViewBookItemGson item : items) {
            LinearLayout row = new LinearLayout(getContext());
            row.setOrientation(VERTICAL);
            row.setPadding(padding, padding / 2, padding, padding / 2);
            row.setTag(item.getId());
            TextView itemTitle = new TextView(getContext());
            itemTitle.setText(item.getTitle());
            itemTitle.setTypeface(Fonts.getRobotoRegular());
            row.addView(itemTitle);
            if (item.getSubtitle() != null && !item.getSubtitle().isEmpty()) {
                TextView subtitle = new TextView(getContext());
                subtitle.setText(item.getSubtitle());
                subtitle.setTypeface(Fonts.getRobotoLight());
                row.addView(subtitle);
            }
            row.setOnClickListener(listener);
            addView(row);
            rows.add(row);
        }
    }

    /** Position of a row among the items (not counting the title), or -1. */
    public int getItemIndex(View row) {
        return rows.indexOf(row);
    }
}
