/*
 * Binds profile rows, each built from a SimpleRecyclerviewItemObject, into a RecyclerView.
 * onCreateViewHolder inflates profile_card through the activity's inflater and passes the adapter
 * to each ViewHolder. The holder's bind reads the activity from the adapter for resources and
 * attaches the adapter's shared click listener. Icons, texts, colors and the value's right margin
 * are set again on every bind.
 */
package com.fenvalia.student.adapters;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenvalia.student.R;
import com.fenvalia.student.model.SimpleRecyclerviewItemObject;
import com.fenvalia.student.utils.Fonts;

import java.util.List;

public class ProfileScreenAdapter extends RecyclerView.Adapter {
    private List<SimpleRecyclerviewItemObject> items;
    Activity activity;
    /**
     * One listener is attached to every row and receives only the clicked row view, so any
     * per-item handling has to start from that view.
     */
    View.OnClickListener clickListener;

    public ProfileScreenAdapter(Activity activity, List<SimpleRecyclerviewItemObject> items, View.OnClickListener clickListener) {
        this.activity = activity;
        this.items = items;
        this.clickListener = clickListener;

    }

    public final List<SimpleRecyclerviewItemObject> getItems() {
        return items;
    }


    public final void setItems(List items) {
        // The list is swapped without notifying the RecyclerView, so the caller must call a notify
        // method for the change to show.
        this.items = items;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }


    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        ProfileScreenAdapter.ViewHolder vh = (ProfileScreenAdapter.ViewHolder) holder;
        vh.bind(items.get(position));
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = activity.getLayoutInflater().inflate(R.layout.profile_card, parent, false);
        return new ViewHolder(this, v);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ProfileScreenAdapter adapter;
        private View rowView;

        public ViewHolder(ProfileScreenAdapter adapter, View rowView) {
            super(rowView);
            this.adapter = adapter;
            this.rowView = rowView;
        }

        public final void bind(SimpleRecyclerviewItemObject item) {

            // Views are looked up with findViewById on each bind rather than cached in the holder.
            ImageView icon = (ImageView) rowView.findViewById(R.id.icon_left);
            if (item.getLeftDrawable() == null) {
                icon.setVisibility(View.GONE);
            }else {
                icon.setImageDrawable(item.getLeftDrawable());
                icon.setVisibility(View.VISIBLE);
            }

            TextView titleView = (TextView) rowView.findViewById(R.id.title);
            titleView.setText(item.getTitle());
            titleView.setTypeface(Fonts.getRobotoRegular());
            // getTitleColor and getValueColor are used as color resource ids and resolved through
            // the activity's resources.
            titleView.setTextColor(adapter.activity.getResources().getColor(item.getTitleColor()));

            TextView valueView = (TextView) rowView.findViewById(R.id.value);
            valueView.setText(item.getValue());
            valueView.setTypeface(Fonts.getRobotoLight());
            valueView.setTextColor(adapter.activity.getResources().getColor(item.getValueColor()));
            // The value's right margin starts at profile_margin. It is replaced by card_margin
            // below only when the right icon is made visible.
            LinearLayout.LayoutParams paramss = (LinearLayout.LayoutParams) valueView.getLayoutParams();
            paramss.setMargins(0, 0, adapter.activity.getResources().getDimensionPixelSize(R.dimen.profile_margin), 0);

            ImageView iconRight = (ImageView) rowView.findViewById(R.id.icon_right);
            // The inflated layout may have no icon_right view; in that case the margin stays at
            // profile_margin.
            if (iconRight != null) {
                if (item.getRightDrawable() == null) {
                    iconRight.setVisibility(View.GONE);
                } else {
                    iconRight.setImageDrawable(item.getRightDrawable());
                    iconRight.setVisibility(View.VISIBLE);
                    paramss.setMargins(0, 0, adapter.activity.getResources().getDimensionPixelSize(R.dimen.card_margin), 0);
                }
            }

            // With a null listener this bind attaches no listener.
            if (adapter.clickListener != null)
                rowView.setOnClickListener(adapter.clickListener);
        }
    }
}
