/*
 * Binds the fragment's five view fields from its inflated layout and attaches a click listener to
 * the enable-notifications button with ButterKnife. unbind undoes both, so the fragment stops
 * holding views it no longer shows.
 */
package com.fenvalia.student.ui.fragments;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.Group;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.fenvalia.student.R;

public class NotificationsFragment_ViewBinding implements Unbinder {
  private NotificationsFragment target;

  /**
   * Keeps the button so that unbind can detach its listener.
   */
  private View view7f090076;

  @UiThread
  public NotificationsFragment_ViewBinding(NotificationsFragment target, View source) {
    this.target = target;

    View view;
    // If a view is missing or has the wrong type, this fails with an error naming the field.
    target.mNotificationsRecyclerView = Utils.findRequiredViewAsType(source, R.id.notifications_recycler_view, "field 'mNotificationsRecyclerView'", RecyclerView.class);
    target.mSwipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.swipeRefreshLayout, "field 'mSwipeRefreshLayout'", SwipeRefreshLayout.class);
    target.enableNotificationsGroup = Utils.findRequiredViewAsType(source, R.id.enableNotificationsGroup, "field 'enableNotificationsGroup'", Group.class);
    target.emptyNotificationsGroup = Utils.findRequiredViewAsType(source, R.id.emptyNotificationsGroup, "field 'emptyNotificationsGroup'", Group.class);
    target.parentLayout = Utils.findRequiredViewAsType(source, R.id.parentLayout, "field 'parentLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.enableNotificationsButton, "method 'onEnableNotificationsButtonClicked'");
    view7f090076 = view;
    // The debouncing listener drops rapid repeat taps, so a double tap opens the settings screen
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onEnableNotificationsButtonClicked();
      }
    });
  }

  @Override
  public void unbind() {
    NotificationsFragment target = this.target;
    // Bindings can be cleared only once. A second unbind throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields lets the old view hierarchy be collected while the fragment instance
    // lives on.
    target.mNotificationsRecyclerView = null;
    target.mSwipeRefreshLayout = null;
    target.enableNotificationsGroup = null;
    target.emptyNotificationsGroup = null;
    target.parentLayout = null;

    // Removes the listener so the button no longer calls back into the fragment.
    view7f090076.setOnClickListener(null);
    view7f090076 = null;
  }
}
