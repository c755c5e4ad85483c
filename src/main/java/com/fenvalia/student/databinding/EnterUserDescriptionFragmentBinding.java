/*
 * Declares typed handles to the user description screen's button, text input, progress bar and
 * toolbar, together with its AuthenticationViewModel variable. It also provides static entry
 * points that inflate or bind the enter_user_description_fragment layout. The abstract
 * setViewModel is supplied by EnterUserDescriptionFragmentBindingImpl, which pushes model state
 * into these views. Each factory that takes no component argument passes DataBindingUtil's default
 * component to its deprecated overload.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel;

public abstract class EnterUserDescriptionFragmentBinding extends ViewDataBinding {
  @NonNull
  public final Button btnGetStarted;

  @NonNull
  public final RegularInputText etUserDescription;

  @NonNull
  public final ProgressBar pbProfileCompletion;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Written only through setViewModel in the subclass; it stays null until then, and getViewModel
   * returns it unchanged.
   */
  @Bindable
  protected AuthenticationViewModel mViewModel;

  protected EnterUserDescriptionFragmentBinding(Object _bindingComponent, View _root,
      int _localFieldCount, Button btnGetStarted, RegularInputText etUserDescription,
      ProgressBar pbProfileCompletion, ToolbarView toolbar) {
    // _localFieldCount sets how many observed fields the base class tracks; the implementation
    // passes 1 for its single LiveData.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnGetStarted = btnGetStarted;
    this.etUserDescription = etUserDescription;
    this.pbProfileCompletion = pbProfileCompletion;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable AuthenticationViewModel viewModel);

  @Nullable
  public AuthenticationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static EnterUserDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterUserDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates the layout, attaches it to root only when attachToRoot is true, and
    // returns the binding created for the new views.
    return ViewDataBinding.<EnterUserDescriptionFragmentBinding>inflateInternal(inflater, R.layout.enter_user_description_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static EnterUserDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EnterUserDescriptionFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the new view is not attached anywhere and its layout parameters are
    // not resolved against a container; the caller must add it.
    return ViewDataBinding.<EnterUserDescriptionFragmentBinding>inflateInternal(inflater, R.layout.enter_user_description_fragment, null, false, component);
  }

  public static EnterUserDescriptionFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EnterUserDescriptionFragmentBinding bind(@NonNull View view,
      @Nullable Object component) {
    // Wraps views already inflated from this layout instead of creating new ones; the cast holds
    // only when view came from enter_user_description_fragment.
    return (EnterUserDescriptionFragmentBinding)bind(component, view, R.layout.enter_user_description_fragment);
  }
}
