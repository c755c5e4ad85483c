/*
 * Declares the typed handle for the enter_name_fragment layout: it holds the six views the layout
 * exposes and the AuthenticationViewModel variable, and leaves to a subclass, through
 * setViewModel, how the model reaches the views. Every static inflate and bind overload ends in
 * one of the two base-class entry points, inflateInternal or bind, with
 * R.layout.enter_name_fragment, and supplies the default binding component when the caller gives
 * none.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel;

public abstract class EnterNameFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RegularInputText etFirstName;

  @NonNull
  public final RegularInputText etLastName;

  @NonNull
  public final ProgressBar pbProfileCompletion;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvWhatsYourName;

  /**
   * Last model passed to setViewModel; it stays null until one is set, and the subclass reads it
   * on each binding pass.
   */
  @Bindable
  protected AuthenticationViewModel mViewModel;

  /**
   * Only stores the views the subclass took from the layout; _localFieldCount tells the base class
   * how many observed slots to keep.
   */
  protected EnterNameFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, RegularInputText etFirstName, RegularInputText etLastName,
      ProgressBar pbProfileCompletion, ToolbarView toolbar, TextView tvWhatsYourName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etFirstName = etFirstName;
    this.etLastName = etLastName;
    this.pbProfileCompletion = pbProfileCompletion;
    this.toolbar = toolbar;
    this.tvWhatsYourName = tvWhatsYourName;
  }

  public abstract void setViewModel(@Nullable AuthenticationViewModel viewModel);

  @Nullable
  public AuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EnterNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot false the parent is used only to build layout params; with true the
    // inflated root is also added to it.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EnterNameFragmentBinding>inflateInternal(inflater, R.layout.enter_name_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EnterNameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterNameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root view is inflated detached and without parent layout params.
    return ViewDataBinding.<EnterNameFragmentBinding>inflateInternal(inflater, R.layout.enter_name_fragment, null, false, component);
  }

  public static EnterNameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterNameFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Builds a binding over a view already inflated from enter_name_fragment, using its tags
    // instead of inflating again, then narrows the result to this type.
    return (EnterNameFragmentBinding)bind(component, view, R.layout.enter_name_fragment);
  }
}
