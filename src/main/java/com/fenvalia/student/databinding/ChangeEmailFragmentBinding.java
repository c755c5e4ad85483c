/*
 * Abstract data binding for the change email screen. It exposes as final fields the save button,
 * the container, the email and password inputs with the password's layout, the forgot-password
 * text, a progress bar, a toolbar and the current email text, and keeps the bound
 * ChangeEmailViewModel. Static factories inflate the change_email_fragment layout or bind an
 * already inflated root; the short overloads pass the default binding component to the deprecated
 * ones, which call the base class. A subclass implements setViewModel.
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
import com.fenvalia.student.tcf.profile.changeEmail.ChangeEmailViewModel;

public abstract class ChangeEmailFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btSave;

  @NonNull
  public final ConstraintLayout container;

  @NonNull
  public final RegularInputText email;

  @NonNull
  public final TextView forgetpassword;

  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RegularInputText password;

  @NonNull
  public final TextInputLayout passwordLayout;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvCurrentEmail;

  /**
   * Bindable field for the view model, returned by getViewModel and null until a view model is
   * stored.
   */
  @Bindable
  protected ChangeEmailViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots the implementing binding tracks; this class
   * only passes it on.
   */
  protected ChangeEmailFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btSave, ConstraintLayout container, RegularInputText email, TextView forgetpassword,
      ProgressBar loading, RegularInputText password, TextInputLayout passwordLayout,
      ToolbarView toolbar, TextView tvCurrentEmail) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btSave = btSave;
    this.container = container;
    this.email = email;
    this.forgetpassword = forgetpassword;
    this.loading = loading;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.toolbar = toolbar;
    this.tvCurrentEmail = tvCurrentEmail;
  }

  /**
   * The implementing binding stores the view model here and schedules the views to be refreshed
   * from it.
   */
  public abstract void setViewModel(@Nullable ChangeEmailViewModel viewModel);

  @Nullable
  public ChangeEmailViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the screen is added to root; with false, root only supplies layout
    // parameters.
    return (ChangeEmailFragmentBinding)ViewDataBinding.<ChangeEmailFragmentBinding>inflateInternal(inflater, R.layout.change_email_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ChangeEmailFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so no container layout parameters are applied and the root stays
    // unattached.
    return (ChangeEmailFragmentBinding)ViewDataBinding.<ChangeEmailFragmentBinding>inflateInternal(inflater, R.layout.change_email_fragment, null, false, component);
  }

  public static ChangeEmailFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ChangeEmailFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The view must be the root of a change_email_fragment layout; the result is cast to this
    // type.
    return (ChangeEmailFragmentBinding)bind(component, view, R.layout.change_email_fragment);
  }
}
