/*
 * Declares typed handles to the username screen's button, text input, progress bar, toolbar and
 * prompt text, together with its AuthenticationViewModel variable. It also provides static
 * factories that inflate or bind the enter_username_fragment layout. setViewModel is left abstract
 * for EnterUsernameFragmentBindingImpl, which moves model state into these views. Factories
 * without a component argument pass DataBindingUtil's default component on to their deprecated
 * overloads.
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

public abstract class EnterUsernameFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnNext;

  @NonNull
  public final RegularInputText etUsername;

  @NonNull
  public final ProgressBar pbProfileCompletion;

  @NonNull
  public final ToolbarView toolbar;

  @NonNull
  public final TextView tvWhatToCall;

  /**
   * Assigned only by the subclass's setViewModel; getViewModel returns null until a model has been
   * set.
   */
  @Bindable
  protected AuthenticationViewModel mViewModel;

  protected EnterUsernameFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnNext, RegularInputText etUsername,
      ProgressBar pbProfileCompletion, ToolbarView toolbar, TextView tvWhatToCall) {
    // _localFieldCount tells the base class how many observed fields to track; the implementation
    // passes 1.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnNext = btnNext;
    this.etUsername = etUsername;
    this.pbProfileCompletion = pbProfileCompletion;
    this.toolbar = toolbar;
    this.tvWhatToCall = tvWhatToCall;
  }

  public abstract void setViewModel(@Nullable AuthenticationViewModel viewModel);

  @Nullable
  public AuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EnterUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal creates the views from enter_username_fragment, attaches them to root only
    // when attachToRoot is true, and returns their binding.
    return ViewDataBinding.<EnterUsernameFragmentBinding>inflateInternal(inflater, R.layout.enter_username_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EnterUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterUsernameFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the new root is left detached and its layout parameters are not resolved
    // against a container; the caller must add it to a parent.
    return ViewDataBinding.<EnterUsernameFragmentBinding>inflateInternal(inflater, R.layout.enter_username_fragment, null, false, component);
  }

  public static EnterUsernameFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterUsernameFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Binds views already inflated from this layout; the cast is valid only when view came from
    // enter_username_fragment.
    return (EnterUsernameFragmentBinding)bind(component, view, R.layout.enter_username_fragment);
  }
}
