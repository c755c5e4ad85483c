/*
 * Abstract data binding for the school categorization bottom sheet. It exposes the sheet's views,
 * including two included layouts held as their own bindings, and keeps the bound
 * SchoolCategorizationViewModel. It also offers static factories for the
 * categorization_bottom_sheet layout; the short inflate and bind overloads pass the default
 * binding component to the deprecated overloads, which do the work through the base class.
 * CategorizationBottomSheetBindingImpl fills the fields, passes the view model on to both included
 * bindings and runs their bindings from its own pass.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel;

public abstract class CategorizationBottomSheetBinding extends ViewDataBinding {
  @NonNull
  public final View addedDateDivider;

  /**
   * Binding of the included application status layout, not a plain view; its views are reached
   * through its own fields.
   */
  @NonNull
  public final LayoutApplicationStatusBinding applicationStatus;

  @NonNull
  public final Button btnSave;

  @NonNull
  public final FrameLayout flSave;

  @NonNull
  public final View groupDivider;

  @NonNull
  public final View groupDivider2;

  @NonNull
  public final ImageView ivClose;

  /**
   * Binding of the included school categories layout, handled the same way as applicationStatus.
   */
  @NonNull
  public final LayoutSchoolCategoriesBinding layoutSchoolCategories;

  @NonNull
  public final LinearLayout llAddedDate;

  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final TextView tvSavedDate;

  @NonNull
  public final TextView tvSchoolTitle;

  /**
   * Bindable field written by setViewModel in the subclass; null until a view model is set.
   */
  @Bindable
  protected SchoolCategorizationViewModel mViewModel;

  /**
   * _localFieldCount is the number of observable slots. The Impl passes 3: the school LiveData
   * plus the two included bindings.
   */
  protected CategorizationBottomSheetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View addedDateDivider,
      LayoutApplicationStatusBinding applicationStatus, Button btnSave, FrameLayout flSave,
      View groupDivider, View groupDivider2, ImageView ivClose,
      LayoutSchoolCategoriesBinding layoutSchoolCategories, LinearLayout llAddedDate,
      ScrollView scrollView, TextView tvSavedDate, TextView tvSchoolTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.addedDateDivider = addedDateDivider;
    this.applicationStatus = applicationStatus;
    // Marks applicationStatus as contained in this binding, so its rebind requests go through this
    // binding; layoutSchoolCategories gets the same call below.
    setContainedBinding(this.applicationStatus);
    this.btnSave = btnSave;
    this.flSave = flSave;
    this.groupDivider = groupDivider;
    this.groupDivider2 = groupDivider2;
    this.ivClose = ivClose;
    this.layoutSchoolCategories = layoutSchoolCategories;
    setContainedBinding(this.layoutSchoolCategories);
    this.llAddedDate = llAddedDate;
    this.scrollView = scrollView;
    this.tvSavedDate = tvSavedDate;
    this.tvSchoolTitle = tvSchoolTitle;
  }

  public abstract void setViewModel(@Nullable SchoolCategorizationViewModel viewModel);

  @Nullable
  public SchoolCategorizationViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static CategorizationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategorizationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the sheet is added to root; with false, root only supplies layout
    // parameters.
    return (CategorizationBottomSheetBinding)ViewDataBinding.<CategorizationBottomSheetBinding>inflateInternal(inflater, R.layout.categorization_bottom_sheet, root, attachToRoot, component);
  }

  @NonNull
  public static CategorizationBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static CategorizationBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root gets no container layout parameters and is left unattached.
    return (CategorizationBottomSheetBinding)ViewDataBinding.<CategorizationBottomSheetBinding>inflateInternal(inflater, R.layout.categorization_bottom_sheet, null, false, component);
  }

  public static CategorizationBottomSheetBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static CategorizationBottomSheetBinding bind(@NonNull View view,
      @Nullable Object component) {
    // The view must be the root of a categorization_bottom_sheet layout; the result is cast to
    // this type.
    return (CategorizationBottomSheetBinding)bind(component, view, R.layout.categorization_bottom_sheet);
  }
}
