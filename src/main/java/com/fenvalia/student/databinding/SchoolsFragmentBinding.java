/*
 * Declares the typed view handles for the schools_fragment layout, plus static factories that
 * either inflate that layout or attach to an already inflated view. Each factory returns a binding
 * whose concrete subclass fills the final view fields through the protected constructor. The bound
 * SchoolsViewModel is held in mViewModel. The subclass's setViewModel writes it and schedules a
 * rebind, while getViewModel only reads it.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.me.baseAndroid.view.ToolbarView;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.discovery.schools.SchoolsViewModel;

public abstract class SchoolsFragmentBinding extends ViewDataBinding {
  /**
   * Each view field is final and assigned once by the constructor. Being NonNull, every one must
   * be supplied. The three layout fields are typed as plain View.
   */
  @NonNull
  public final FrameLayout initLoadingSpinner;

  @NonNull
  public final View layoutNoSearchResults;

  @NonNull
  public final View layoutProfileNotComplete;

  @NonNull
  public final View layoutSearchSchoolsTextView;

  @NonNull
  public final LinearLayout llParent;

  @NonNull
  public final FrameLayout loadingSpinner;

  @NonNull
  public final RecyclerView rvSchools;

  @NonNull
  public final RecyclerView rvTypes;

  @NonNull
  public final SwipeRefreshLayout srlSchools;

  @NonNull
  public final ToolbarView toolbar;

  /**
   * Null until setViewModel runs, and read back by getViewModel.
   */
  @Bindable
  protected SchoolsViewModel mViewModel;

  /**
   * _localFieldCount is passed unchanged to ViewDataBinding and sets how many observer slots the
   * subclass may register.
   */
  protected SchoolsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FrameLayout initLoadingSpinner, View layoutNoSearchResults, View layoutProfileNotComplete,
      View layoutSearchSchoolsTextView, LinearLayout llParent, FrameLayout loadingSpinner,
      RecyclerView rvSchools, RecyclerView rvTypes, SwipeRefreshLayout srlSchools,
      ToolbarView toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.initLoadingSpinner = initLoadingSpinner;
    this.layoutNoSearchResults = layoutNoSearchResults;
    this.layoutProfileNotComplete = layoutProfileNotComplete;
    this.layoutSearchSchoolsTextView = layoutSearchSchoolsTextView;
    this.llParent = llParent;
    this.loadingSpinner = loadingSpinner;
    this.rvSchools = rvSchools;
    this.rvTypes = rvTypes;
    this.srlSchools = srlSchools;
    this.toolbar = toolbar;
  }

  public abstract void setViewModel(@Nullable SchoolsViewModel viewModel);

  @Nullable
  public SchoolsViewModel getViewModel() {
    return mViewModel;
  }

  /**
   * Uses the default DataBindingComponent. When attachToRoot is true, the inflated view is added
   * to root.
   */
  @NonNull
  public static SchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<SchoolsFragmentBinding>inflateInternal(inflater, R.layout.schools_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates with a null parent and attachToRoot false, so no parent layout parameters are
   * applied.
   */
  @NonNull
  public static SchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static SchoolsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<SchoolsFragmentBinding>inflateInternal(inflater, R.layout.schools_fragment, null, false, component);
  }

  /**
   * The view must be the root of an inflated schools_fragment layout. The generic bind result is
   * cast to this type.
   */
  public static SchoolsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static SchoolsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (SchoolsFragmentBinding)bind(component, view, R.layout.schools_fragment);
  }
}
