/*
 * Holds the views of the school category layout (a container, a title and a radio group with four
 * radio buttons) together with the bindable SchoolCategorizationViewModel, and leaves setViewModel
 * to a concrete subclass. Every inflate and bind overload ends in ViewDataBinding.inflateInternal
 * or bind with R.layout.layout_school_categories. The overloads that take no component pass
 * DataBindingUtil.getDefaultComponent().
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel;

public abstract class LayoutSchoolCategoriesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout llCategory;

  @NonNull
  public final RadioGroup rgCategories;

  @NonNull
  public final RadioButton tvConsidering;

  @NonNull
  public final RadioButton tvMatch;

  @NonNull
  public final RadioButton tvReach;

  @NonNull
  public final RadioButton tvSafety;

  @NonNull
  public final TextView tvTitle;

  /**
   * Changed only through the subclass's setViewModel. getViewModel returns it as it is, which is
   * null until one is set.
   */
  @Bindable
  protected SchoolCategorizationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable fields the subclass watches. The view arguments
   * are stored in final fields, so each reference stays fixed for the life of the binding.
   */
  protected LayoutSchoolCategoriesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout llCategory, RadioGroup rgCategories, RadioButton tvConsidering,
      RadioButton tvMatch, RadioButton tvReach, RadioButton tvSafety, TextView tvTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llCategory = llCategory;
    this.rgCategories = rgCategories;
    this.tvConsidering = tvConsidering;
    this.tvMatch = tvMatch;
    this.tvReach = tvReach;
    this.tvSafety = tvSafety;
    this.tvTitle = tvTitle;
  }

  public abstract void setViewModel(@Nullable SchoolCategorizationViewModel viewModel);

  @Nullable
  public SchoolCategorizationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static LayoutSchoolCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSchoolCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<LayoutSchoolCategoriesBinding>inflateInternal(inflater, R.layout.layout_school_categories, root, attachToRoot, component);
  }

  /**
   * With no parent, the layout is inflated with a null root and not attached, so the caller must
   * add the root view itself.
   */
  @NonNull
  public static LayoutSchoolCategoriesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static LayoutSchoolCategoriesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<LayoutSchoolCategoriesBinding>inflateInternal(inflater, R.layout.layout_school_categories, null, false, component);
  }

  public static LayoutSchoolCategoriesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static LayoutSchoolCategoriesBinding bind(@NonNull View view, @Nullable Object component) {
    // The result is cast to this type, so view must be the root of this layout.
    return (LayoutSchoolCategoriesBinding)bind(component, view, R.layout.layout_school_categories);
  }
}
