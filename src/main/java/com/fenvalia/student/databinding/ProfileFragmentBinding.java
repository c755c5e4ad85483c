/*
 * Declares the typed handle for the profile_fragment layout: header and divider views, three image
 * views, three progress bars, five text views and the bound ProfileViewModel. Static inflate and
 * bind methods create an instance from a LayoutInflater or from an already inflated view. The
 * overloads without a component argument pass DataBindingUtil.getDefaultComponent() to the
 * deprecated overloads that take one. A subclass provides setViewModel and the logic that maps
 * view model data onto these views.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.profile.profile.ProfileViewModel;

public abstract class ProfileFragmentBinding extends ViewDataBinding {
  @NonNull
  public final ConstraintLayout clHeader;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View clIdentify;

  @NonNull
  public final ImageView ivProfileCamera;

  @NonNull
  public final ImageView ivProfileImg;

  @NonNull
  public final ImageView ivStrengthTookEmsi;

  /**
   * One of three ProgressBar fields; loading, pbImageLoading and pbProfileCompletion are separate
   * views.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final ProgressBar pbImageLoading;

  @NonNull
  public final ProgressBar pbProfileCompletion;

  /**
   * Typed as a plain View, like clIdentify.
   */
  @NonNull
  public final View ruler;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvRetakeQuiz;

  @NonNull
  public final TextView tvSignout;

  @NonNull
  public final TextView tvStrengthsTookEmsi;

  /**
   * Assigned by the subclass's setViewModel and returned as-is by getViewModel, so it is null
   * until set.
   */
  @Bindable
  protected ProfileViewModel mViewModel;

  /**
   * Fields are final and filled once from views the subclass has already located; _localFieldCount
   * is the number of observable slots the subclass will register.
   */
  protected ProfileFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ConstraintLayout clHeader, View clIdentify, ImageView ivProfileCamera, ImageView ivProfileImg,
      ImageView ivStrengthTookEmsi, ProgressBar loading, ProgressBar pbImageLoading,
      ProgressBar pbProfileCompletion, View ruler, TextView tvName, TextView tvProgress,
      TextView tvRetakeQuiz, TextView tvSignout, TextView tvStrengthsTookEmsi) {
    super(_bindingComponent, _root, _localFieldCount);
    this.clHeader = clHeader;
    this.clIdentify = clIdentify;
    this.ivProfileCamera = ivProfileCamera;
    this.ivProfileImg = ivProfileImg;
    this.ivStrengthTookEmsi = ivStrengthTookEmsi;
    this.loading = loading;
    this.pbImageLoading = pbImageLoading;
    this.pbProfileCompletion = pbProfileCompletion;
    this.ruler = ruler;
    this.tvName = tvName;
    this.tvProgress = tvProgress;
    this.tvRetakeQuiz = tvRetakeQuiz;
    this.tvSignout = tvSignout;
    this.tvStrengthsTookEmsi = tvStrengthsTookEmsi;
  }

  public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

  @Nullable
  public ProfileViewModel getViewModel() {
    return mViewModel;
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // inflateInternal inflates R.layout.profile_fragment into root, attaching only when
    // attachToRoot is true.
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, root, attachToRoot, component);
  }

  @NonNull
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attachment, so parent layout params are not applied.
    return ViewDataBinding.<ProfileFragmentBinding>inflateInternal(inflater, R.layout.profile_fragment, null, false, component);
  }

  @NonNull
  public static ProfileFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ProfileFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view is the root of a profile_fragment layout.
    return (ProfileFragmentBinding)bind(component, view, R.layout.profile_fragment);
  }
}
