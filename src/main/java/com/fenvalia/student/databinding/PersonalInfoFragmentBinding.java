/*
 * Declares the typed handle for the personal_info_fragment layout: a SwipeRefreshLayout, a form
 * container and eight FormEntryView fields, one per profile attribute, plus the bound
 * PersonalInfoViewModel. Static inflate and bind methods create an instance from a LayoutInflater
 * or from an already inflated view. The overloads without a component argument pass
 * DataBindingUtil.getDefaultComponent() to the deprecated overloads that take one. Subclasses
 * supply setViewModel and decide when the view fields are refreshed from the view model.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.profile.FormEntryView;
import com.fenvalia.student.tcf.profile.personalInformation.PersonalInfoViewModel;

/**
 * Fields are final and set once in the constructor from views already located by the subclass.
 */
public abstract class PersonalInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFormParent;

  @NonNull
  public final FormEntryView pedBirthday;

  @NonNull
  public final FormEntryView pedFirstName;

  @NonNull
  public final FormEntryView pedGender;

  @NonNull
  public final FormEntryView pedLastName;

  @NonNull
  public final FormEntryView pedMailingAddress;

  @NonNull
  public final FormEntryView pedPhoneNumber;

  @NonNull
  public final FormEntryView pedRace;

  @NonNull
  public final FormEntryView pedUnit;

  /**
   * Root of the layout; the subclass passes bindings slot 0 here.
   */
  @NonNull
  public final SwipeRefreshLayout srl;

  /**
   * Stored by the subclass's setViewModel; getViewModel simply returns it, so it is null until a
   * view model is set.
   */
  @Bindable
  protected PersonalInfoViewModel mViewModel;

  /**
   * _localFieldCount tells ViewDataBinding how many observable slots the subclass will register.
   */
  protected PersonalInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFormParent, FormEntryView pedBirthday, FormEntryView pedFirstName,
      FormEntryView pedGender, FormEntryView pedLastName, FormEntryView pedMailingAddress,
      FormEntryView pedPhoneNumber, FormEntryView pedRace, FormEntryView pedUnit,
      SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFormParent = llFormParent;
    this.pedBirthday = pedBirthday;
    this.pedFirstName = pedFirstName;
    this.pedGender = pedGender;
    this.pedLastName = pedLastName;
    this.pedMailingAddress = pedMailingAddress;
    this.pedPhoneNumber = pedPhoneNumber;
    this.pedRace = pedRace;
    this.pedUnit = pedUnit;
    this.srl = srl;
  }

  public abstract void setViewModel(@Nullable PersonalInfoViewModel viewModel);

  @Nullable
  public PersonalInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static PersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.personal_info_fragment into root, attaching only when
    // attachToRoot is true, and returns the binding for that layout.
    return ViewDataBinding.<PersonalInfoFragmentBinding>inflateInternal(inflater, R.layout.personal_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static PersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so layout params from a parent are not applied and the view is returned
    // unattached.
    return ViewDataBinding.<PersonalInfoFragmentBinding>inflateInternal(inflater, R.layout.personal_info_fragment, null, false, component);
  }

  @NonNull
  public static PersonalInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static PersonalInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a personal_info_fragment layout.
    return (PersonalInfoFragmentBinding)bind(component, view, R.layout.personal_info_fragment);
  }
}
