/*
 * Holds typed references to the views of the settings_fragment layout. These include three
 * RadioButtons in a RadioGroup, a Switch, two ProfileItemViews, several TextViews, two
 * LinearLayouts, a divider View and a ToolbarView. Static inflate and bind factories create a
 * binding for that layout, with a concrete subclass filling the final fields through the protected
 * constructor. The bound SettingsViewModel is kept in mViewModel, written by the subclass's
 * setViewModel and returned by getViewModel.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.common.ui.ProfileItemView;
import com.fenvalia.student.tcf.profile.settings.SettingsViewModel;

public abstract class SettingsFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and set once by the constructor. Being NonNull, every view must be
   * supplied.
   */
  @NonNull
  public final LinearLayout llOptionThree;

  @NonNull
  public final LinearLayout llOptionTwo;

  @NonNull
  public final RadioButton rbAllowAll;

  @NonNull
  public final RadioButton rbAllowNo;

  @NonNull
  public final RadioButton rbAllowOnly;

  @NonNull
  public final RadioGroup rgContactPreferences;

  @NonNull
  public final TextView settingsShareProfileHeader;

  @NonNull
  public final Switch swEnablePushNotification;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final ProfileItemView tvPrivacyPolicySetting;

  @NonNull
  public final TextView tvPushNotificationSetting;

  @NonNull
  public final ProfileItemView tvTermsSetting;

  @NonNull
  public final TextView tvVersionNumber;

  @NonNull
  public final View viewEnablePushNotificationDivider;

  /**
   * Null until setViewModel runs, and returned as is by getViewModel.
   */
  @Bindable
  protected SettingsViewModel mViewModel;

  /**
   * The fourteen view arguments are stored in declaration order. _localFieldCount goes unchanged
   * to ViewDataBinding to size the observer slots.
   */
  protected SettingsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llOptionThree, LinearLayout llOptionTwo, RadioButton rbAllowAll,
      RadioButton rbAllowNo, RadioButton rbAllowOnly, RadioGroup rgContactPreferences,
      TextView settingsShareProfileHeader, Switch swEnablePushNotification, ToolbarView toolbar,
      ProfileItemView tvPrivacyPolicySetting, TextView tvPushNotificationSetting,
      ProfileItemView tvTermsSetting, TextView tvVersionNumber,
      View viewEnablePushNotificationDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llOptionThree = llOptionThree;
    this.llOptionTwo = llOptionTwo;
    this.rbAllowAll = rbAllowAll;
    this.rbAllowNo = rbAllowNo;
    this.rbAllowOnly = rbAllowOnly;
    this.rgContactPreferences = rgContactPreferences;
    this.settingsShareProfileHeader = settingsShareProfileHeader;
    this.swEnablePushNotification = swEnablePushNotification;
    this.toolbar = toolbar;
    this.tvPrivacyPolicySetting = tvPrivacyPolicySetting;
    this.tvPushNotificationSetting = tvPushNotificationSetting;
    this.tvTermsSetting = tvTermsSetting;
    this.tvVersionNumber = tvVersionNumber;
    this.viewEnablePushNotificationDivider = viewEnablePushNotificationDivider;
  }

  /**
   * The subclass must store the model in mViewModel and schedule a rebind. A null argument is
   * permitted.
   */
  public abstract void setViewModel(@Nullable SettingsViewModel viewModel);

  @Nullable
  public SettingsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent. With attachToRoot true, the inflated view is added to
   * root.
   */
  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates settings_fragment with a null parent and attachToRoot false, so no parent layout
   * parameters are applied.
   */
  @NonNull
  @Deprecated
  public static SettingsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SettingsFragmentBinding>inflateInternal(inflater, R.layout.settings_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated settings_fragment layout, and the default component
   * is used.
   */
  public static SettingsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * The generic bind result for this layout id is cast to this type.
   */
  @Deprecated
  public static SettingsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SettingsFragmentBinding)bind(component, view, R.layout.settings_fragment);
  }
}
