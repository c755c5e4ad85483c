/*
 * Declares the view fields and the view-model variable for the change-password screen's data-bound
 * layout, with static helpers that inflate or bind that layout. Each inflate and bind overload
 * without a component argument forwards to the variant that passes DataBindingUtil's default
 * component. That variant hands the layout id to ViewDataBinding to produce the concrete binding.
 * The constructor stores each view it receives in a final field, setViewModel is left abstract,
 * and getViewModel returns the protected mViewModel.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;
import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.profile.changePassword.ChangePasswordViewModel;

public abstract class ChangePasswordFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btSave;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final TextView forgetpassword;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RegularInputText newPassword;

  @NonNull
  public final RegularInputText newPasswordConfirm;

  @NonNull
  public final TextInputLayout newPasswordConfirmLayout;

  @NonNull
  public final TextInputLayout newPasswordLayout;

  @NonNull
  public final RegularInputText password;

  @NonNull
  public final TextView passwordCriteria;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Stays null until something assigns it, so getViewModel may return null.
   */
  @Bindable
  protected ChangePasswordViewModel mViewModel;

  protected ChangePasswordFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btSave, ConstraintLayout container, TextView forgetpassword,
      ProgressBar loading, RegularInputText newPassword, RegularInputText newPasswordConfirm,
      TextInputLayout newPasswordConfirmLayout, TextInputLayout newPasswordLayout,
      RegularInputText password, TextView passwordCriteria, TextInputLayout passwordLayout,
      ToolbarView toolbar) {
    // _localFieldCount goes to ViewDataBinding as the number of observable slots; the constructor
    // itself only stores the views it receives.
    super(_bindingComponent, _root, _localFieldCount);
    this.btSave = btSave;
    this.container = container;
    this.forgetpassword = forgetpassword;
    this.loading = loading;
    this.newPassword = newPassword;
    this.newPasswordConfirm = newPasswordConfirm;
    this.newPasswordConfirmLayout = newPasswordConfirmLayout;
    this.newPasswordLayout = newPasswordLayout;
    this.password = password;
    this.passwordCriteria = passwordCriteria;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
  }

  /**
   * Implementations store the model in mViewModel and request a rebind.
   */
  public abstract void setViewModel(@Nullable ChangePasswordViewModel viewModel);

  @Nullable
  public ChangePasswordViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, using the default component.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    // A null parent means no layout params from a container are applied to the root view.
    return ViewDataBinding.<ChangePasswordFragmentBinding>inflateInternal(inflater, R.layout.change_password_fragment, null, false, component);
  }

  @NonNull
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true, the inflated view is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangePasswordFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ChangePasswordFragmentBinding>inflateInternal(inflater, R.layout.change_password_fragment, root, attachToRoot, component);
  }

  public static ChangePasswordFragmentBinding bind(@NonNull View view) {
    // Binds a view that has already been inflated, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangePasswordFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from change_password_fragment, since the
    // binding is looked up by that layout id.
    return (ChangePasswordFragmentBinding)bind(component, view, R.layout.change_password_fragment);
  }
}
