package com.fenvalia.student.adapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.github.marlonlom.utilities.timeago.TimeAgo;
import com.fenvalia.student.R;
import com.fenvalia.student.models.Notification;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Lists notifications with a separate row layout for read and unread items, and picks each row's
 * separator from its neighbour.
 */
public class NotificationsAdapter extends RecyclerView.Adapter<NotificationsAdapter.NotificationsViewHolder> {

    private ArrayList<Notification> mNotificationsList = new ArrayList<>();

    enum notificationRead {
        READ, NOT_READ
    }

    /**
     * Keeps the caller's list object itself, so later appendNotifications calls add to that same
     * list.
     */
    public void setNotifications(ArrayList<Notification> notifications) {
        this.mNotificationsList = notifications;
        notifyDataSetChanged();
    }

    /**
     * Adds to the end of the current list and redraws every row.
     */
    public void appendNotifications(ArrayList<Notification> notifications) {
        this.mNotificationsList.addAll(notifications);
        notifyDataSetChanged();
    }

    @Override
    public NotificationsAdapter.NotificationsViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // The view type is the enum ordinal from getItemViewType. Unread rows get
        // list_item_notification and any other type gets the read layout.
        if (viewType == notificationRead.NOT_READ.ordinal()) {
            return new NotificationsAdapter.NotificationsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification, parent, false));
        } else {
            return new NotificationsAdapter.NotificationsViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.list_item_notification_read, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(NotificationsViewHolder holder, int position) {
        holder.onBindView(mNotificationsList.get(position));
        // Runs after binding, and the last-item check runs after it, so the final row can still
        // hide both separators.
        checkIfLastReadItem(holder, position);
        holder.removeSeparatorIfLastItem(position, getItemCount() - 1);
    }

    /**
     * The full-width separator appears only where an unread row is followed by a read one. Every
     * other row gets the pushed separator.
     */
    private void checkIfLastReadItem(NotificationsViewHolder holder, int position) {
        int nextPosition = position + 1;
        if (nextPosition < getItemCount() - 1) {
            if (!mNotificationsList.get(position).isRead() && mNotificationsList.get(nextPosition).isRead()) {
                holder.showProperSeparator(true);
            } else {
                holder.showProperSeparator(false);
            }
        } else {
            holder.showProperSeparator(false);
        }
    }

    @Override
    public int getItemViewType(int position) {
        if (mNotificationsList.get(position).isRead()) {
            return notificationRead.READ.ordinal();
        } else {
            return notificationRead.NOT_READ.ordinal();
        }
    }

    @Override
    public int getItemCount() {
        return mNotificationsList.size();
    }

    /**
     * The view fields are filled by ButterKnife in the constructor and must exist in both row
     * layouts.
     */
    class NotificationsViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.text_view_notification_text)
        TextView mNotificationText;
        @BindView(R.id.text_view_notification_time)
        TextView mNotificationTime;
        @BindView(R.id.image_view_notification_icon)
        ImageView mNotificationIcon;
        @BindView(R.id.v_full)
        View vFull;
        @BindView(R.id.v_pushed)
        View vPushed;

        private NotificationsViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }

        private void onBindView(Notification notification) {
            mNotificationText.setText(notification.getMessage());
            mNotificationTime.setText(getNotificationInTimeAgo(notification.getSentAt()));
        }

        private void showProperSeparator(boolean showFullView) {

            if (showFullView) {
                vFull.setVisibility(View.VISIBLE);
                vPushed.setVisibility(View.GONE);
            } else {
                vFull.setVisibility(View.GONE);
                vPushed.setVisibility(View.VISIBLE);
            }
        }

        /**
         * Hides both separators when the two indexes are equal. onBindViewHolder passes the
         * position and the last index.
         */
        private void removeSeparatorIfLastItem(int lastItemIndex, int itemCount) {
            if (lastItemIndex == itemCount) {
                vFull.setVisibility(View.GONE);
                vPushed.setVisibility(View.GONE);
            }
        }

        /**
         * Expects a timestamp like 2020-01-31T10:15:00Z, where the Z is a literal, and formats it
         * relative to now. Returns null when the string cannot be parsed.
         */
        private String getNotificationInTimeAgo(String notificationString) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault());
            try {
                Date date = format.parse(notificationString);
                return TimeAgo.using(date.getTime() + Calendar.getInstance().get(Calendar.ZONE_OFFSET));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            return null;
        }
    }
}
