/*
 * Binds the five views of a notification row to the holder's fields and clears them again. The
 * constructor looks each view up by id inside the row's root view and stores it on the holder, and
 * unbind nulls those same fields so the holder no longer keeps the views. This instance keeps the
 * holder until unbind runs.
 */
package com.fenvalia.student.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.fenvalia.student.R;

public class NotificationsAdapter$NotificationsViewHolder_ViewBinding implements Unbinder {
  private NotificationsAdapter.NotificationsViewHolder target;

  public NotificationsAdapter$NotificationsViewHolder_ViewBinding(
      NotificationsAdapter.NotificationsViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not of the requested
    // class, and the quoted field name goes into that error.
    target.mNotificationText = Utils.findRequiredViewAsType(source, R.id.text_view_notification_text, "field 'mNotificationText'", TextView.class);
    target.mNotificationTime = Utils.findRequiredViewAsType(source, R.id.text_view_notification_time, "field 'mNotificationTime'", TextView.class);
    target.mNotificationIcon = Utils.findRequiredViewAsType(source, R.id.image_view_notification_icon, "field 'mNotificationIcon'", ImageView.class);
    target.vFull = Utils.findRequiredView(source, R.id.v_full, "field 'vFull'");
    target.vPushed = Utils.findRequiredView(source, R.id.v_pushed, "field 'vPushed'");
  }

  @Override
  public void unbind() {
    NotificationsAdapter.NotificationsViewHolder target = this.target;
    // A second unbind finds target already null and throws, so each binding may be unbound only
    // once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mNotificationText = null;
    target.mNotificationTime = null;
    target.mNotificationIcon = null;
    target.vFull = null;
    target.vPushed = null;
  }
}
