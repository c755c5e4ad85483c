/*
 * Defines the binding type for the school_info_fragment layout. It exposes the form's
 * LinearLayout, seven FormEntryView fields and the SwipeRefreshLayout as final fields, and holds a
 * bindable SchoolInfoViewModel whose setter is left to the concrete subclass. The static inflate
 * and bind overloads without a component argument pass DataBindingUtil's default component to the
 * deprecated overloads. Those reach ViewDataBinding, which builds the concrete binding for this
 * layout.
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
import com.fenvalia.student.tcf.profile.schoolInformation.SchoolInfoViewModel;

public abstract class SchoolInfoFragmentBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llFormParent;

  @NonNull
  public final FormEntryView pedActiveMilitary;

  @NonNull
  public final FormEntryView pedCollege;

  @NonNull
  public final FormEntryView pedEducationLevel;

  @NonNull
  public final FormEntryView pedFirstGeneration;

  @NonNull
  public final FormEntryView pedHighSchool;

  @NonNull
  public final FormEntryView pedMajor;

  @NonNull
  public final FormEntryView pedSchoolStartTerm;

  @NonNull
  public final SwipeRefreshLayout srl;

  @Bindable
  protected SchoolInfoViewModel mViewModel;

  /**
   * _localFieldCount tells the superclass how many observable slots the subclass may register. The
   * view references are assigned once and never change.
   */
  protected SchoolInfoFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llFormParent, FormEntryView pedActiveMilitary, FormEntryView pedCollege,
      FormEntryView pedEducationLevel, FormEntryView pedFirstGeneration,
      FormEntryView pedHighSchool, FormEntryView pedMajor, FormEntryView pedSchoolStartTerm,
      SwipeRefreshLayout srl) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFormParent = llFormParent;
    this.pedActiveMilitary = pedActiveMilitary;
    this.pedCollege = pedCollege;
    this.pedEducationLevel = pedEducationLevel;
    this.pedFirstGeneration = pedFirstGeneration;
    this.pedHighSchool = pedHighSchool;
    this.pedMajor = pedMajor;
    this.pedSchoolStartTerm = pedSchoolStartTerm;
    this.srl = srl;
  }

  public abstract void setViewModel(@Nullable SchoolInfoViewModel viewModel);

  @Nullable
  public SchoolInfoViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static SchoolInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchoolInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true, the inflated view is added to root. Otherwise root only supplies
    // layout parameters.
    return ViewDataBinding.<SchoolInfoFragmentBinding>inflateInternal(inflater, R.layout.school_info_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static SchoolInfoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchoolInfoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflating with no parent means no layout parameters from a container are applied to the root
    // view.
    return ViewDataBinding.<SchoolInfoFragmentBinding>inflateInternal(inflater, R.layout.school_info_fragment, null, false, component);
  }

  public static SchoolInfoFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SchoolInfoFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // This binds a view already inflated from school_info_fragment, and the cast narrows the
    // general binding that bind returns.
    return (SchoolInfoFragmentBinding)bind(component, view, R.layout.school_info_fragment);
  }
}
