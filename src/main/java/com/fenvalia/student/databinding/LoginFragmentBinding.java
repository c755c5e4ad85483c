/*
 * Holds the views of the login screen (a login button, email and password inputs, a password input
 * layout, a toolbar and two text views) together with the bindable AuthenticationViewModel, whose
 * setter a concrete subclass supplies. Every inflate and bind overload ends in
 * ViewDataBinding.inflateInternal or bind with R.layout.login_fragment. The overloads that take no
 * component pass DataBindingUtil.getDefaultComponent().
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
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

public abstract class LoginFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnLogin;

  @NonNull
  public final TextInputLayout currentPasswordLayout;

  @NonNull
  public final RegularInputText etEmail;

  @NonNull
  public final RegularInputText etPassword;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvForgotPassword;

  @NonNull
  public final TextView tvWelcomeBack;

  /**
   * Null until setViewModel is called on the subclass. getViewModel returns it unchanged.
   */
  @Bindable
  protected AuthenticationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. Each view is stored
   * in a final field and never replaced.
   */
  protected LoginFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnLogin, TextInputLayout currentPasswordLayout, RegularInputText etEmail,
      RegularInputText etPassword, ToolbarView toolbar, TextView tvForgotPassword,
      TextView tvWelcomeBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnLogin = btnLogin;
    this.currentPasswordLayout = currentPasswordLayout;
    this.etEmail = etEmail;
    this.etPassword = etPassword;
    this.toolbar = toolbar;
    this.tvForgotPassword = tvForgotPassword;
    this.tvWelcomeBack = tvWelcomeBack;
  }

  public abstract void setViewModel(@Nullable AuthenticationViewModel viewModel);

  @Nullable
  public AuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * root supplies the parent's layout parameters, and attachToRoot true also adds the inflated
   * view to it.
   */
  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LoginFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Uses no parent and does not attach, so the caller has to add the returned root view to a
    // container.
    return ViewDataBinding.<LoginFragmentBinding>inflateInternal(inflater, R.layout.login_fragment, null, false, component);
  }

  public static LoginFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LoginFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of this layout.
    return (LoginFragmentBinding)bind(component, view, R.layout.login_fragment);
  }
}
