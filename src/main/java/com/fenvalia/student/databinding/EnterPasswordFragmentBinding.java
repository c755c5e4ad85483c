/*
 * Declares the typed handle for the enter_password_fragment layout: fields for its six views,
 * including the TextInputLayout that wraps the password input, and the AuthenticationViewModel
 * variable, whose application to the views a subclass supplies through setViewModel. The static
 * inflate and bind overloads all resolve to inflateInternal or bind on the base class with
 * R.layout.enter_password_fragment, filling in the default binding component when the caller gives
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

import com.google.android.material.textfield.TextInputLayout;
import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel;

/**
 * Enter your Password
 */
public abstract class EnterPasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final TextInputLayout currentPasswordLayout;

  @NonNull
  public final RegularInputText etPassword;

  @NonNull
  public final ProgressBar pbProfileCompletion;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView whatsYoursTV;

  /**
   * Holds the last model given to setViewModel; it is null until then, and getViewModel returns it
   * as it is.
   */
  @Bindable
  protected AuthenticationViewModel mViewModel;

  /**
   * Stores the views the subclass took from the layout; _localFieldCount sizes the base class's
   * table of observed fields.
   */
  protected EnterPasswordFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnNext, TextInputLayout currentPasswordLayout, RegularInputText etPassword,
      ProgressBar pbProfileCompletion, ToolbarView toolbar, TextView whatsYoursTV) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.currentPasswordLayout = currentPasswordLayout;
    this.etPassword = etPassword;
    this.pbProfileCompletion = pbProfileCompletion;
    this.toolbar = toolbar;
    this.whatsYoursTV = whatsYoursTV;
  }

  public abstract void setViewModel(@Nullable AuthenticationViewModel viewModel);

  @Nullable
  public AuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // attachToRoot true adds the inflated root to root; false uses root only to build its layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // Both inflate paths with a parent end here with the password layout id; the component
    // argument is passed through as given.
    return ViewDataBinding.<EnterPasswordFragmentBinding>inflateInternal(inflater, R.layout.enter_password_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterPasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the root stays detached and gets no parent layout params.
    return ViewDataBinding.<EnterPasswordFragmentBinding>inflateInternal(inflater, R.layout.enter_password_fragment, null, false, component);
  }

  public static EnterPasswordFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterPasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from enter_password_fragment instead of inflating a new one,
    // then narrows the result to this type.
    return (EnterPasswordFragmentBinding)bind(component, view, R.layout.enter_password_fragment);
  }
}
