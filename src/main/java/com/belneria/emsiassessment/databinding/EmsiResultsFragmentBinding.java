/*
 * Declares the typed view references and bindable properties of the results screen, leaving the
 * setters abstract for the generated implementation. Callers obtain an instance through the static
 * inflate or bind factories, which route through ViewDataBinding. They then push values with the
 * setters, while the getters just return the stored fields. Each of the three strengths has a
 * name, a description and a percentage, and the second and third also have a toggle.
 */
package com.belneria.emsiassessment.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.belneria.emsiassessment.R;

public abstract class EmsiResultsFragmentBinding extends ViewDataBinding {
  /**
   * View references are final and assigned once in the constructor from the views the subclass
   * located; the non-null annotation promises callers they are present.
   */
  @NonNull
  public final Button btnSeeCareers;

  @NonNull
  public final RelativeLayout containerLayout;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ProgressBar pbFirstStrengthProgress;

  @NonNull
  public final ProgressBar pbSecondStrengthProgress;

  @NonNull
  public final ProgressBar pbThirdStrengthProgress;

  @NonNull
  public final LinearLayout successBottomView;

  @NonNull
  public final TextView tvFirstStrength;

  @NonNull
  public final TextView tvFirstStrengthDesc;

  @NonNull
  public final TextView tvFirstStrengthPercent;

  @NonNull
  public final TextView tvRetakeQuiz;

  @NonNull
  public final TextView tvSecondStrength;

  @NonNull
  public final TextView tvSecondStrengthDesc;

  @NonNull
  public final TextView tvSecondStrengthPercent;

  @NonNull
  public final TextView tvSeeMoreSecond;

  @NonNull
  public final TextView tvSeeMoreThird;

  @NonNull
  public final TextView tvThirdStrength;

  @NonNull
  public final TextView tvThirdStrengthDesc;

  @NonNull
  public final TextView tvThirdStrengthPercent;

  /**
   * The subclass setters write these together with a dirty bit; assigning a field directly changes
   * no view until that property's bit is set by some other call.
   */
  @Bindable
  protected String mFirstStrength;

  /**
   * Percentages are boxed so they can be null; the implementation unboxes null as 0 before setting
   * progress.
   */
  @Bindable
  protected Integer mFirstStrengthPercent;

  @Bindable
  protected String mFirstStrengthDesc;

  @Bindable
  protected String mSecondStrength;

  @Bindable
  protected Integer mSecondStrengthPercent;

  @Bindable
  protected String mSecondStrengthDesc;

  @Bindable
  protected String mThirdStrength;

  @Bindable
  protected Integer mThirdStrengthPercent;

  @Bindable
  protected String mThirdStrengthDesc;

  /**
   * The toggles are primitive and start false, so the second and third descriptions begin hidden
   * once the first binding pass runs.
   */
  @Bindable
  protected boolean mSecondStrengthToggle;

  @Bindable
  protected boolean mThirdStrengthToggle;

  /**
   * _localFieldCount is handed to ViewDataBinding; the implementation passes 0 because it observes
   * no fields.
   */
  protected EmsiResultsFragmentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button btnSeeCareers, RelativeLayout containerLayout, ImageView ivClose,
      ProgressBar pbFirstStrengthProgress, ProgressBar pbSecondStrengthProgress,
      ProgressBar pbThirdStrengthProgress, LinearLayout successBottomView, TextView tvFirstStrength,
      TextView tvFirstStrengthDesc, TextView tvFirstStrengthPercent, TextView tvRetakeQuiz,
      TextView tvSecondStrength, TextView tvSecondStrengthDesc, TextView tvSecondStrengthPercent,
      TextView tvSeeMoreSecond, TextView tvSeeMoreThird, TextView tvThirdStrength,
      TextView tvThirdStrengthDesc, TextView tvThirdStrengthPercent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSeeCareers = btnSeeCareers;
    this.containerLayout = containerLayout;
    this.ivClose = ivClose;
    this.pbFirstStrengthProgress = pbFirstStrengthProgress;
    this.pbSecondStrengthProgress = pbSecondStrengthProgress;
    this.pbThirdStrengthProgress = pbThirdStrengthProgress;
    this.successBottomView = successBottomView;
    this.tvFirstStrength = tvFirstStrength;
    this.tvFirstStrengthDesc = tvFirstStrengthDesc;
    this.tvFirstStrengthPercent = tvFirstStrengthPercent;
    this.tvRetakeQuiz = tvRetakeQuiz;
    this.tvSecondStrength = tvSecondStrength;
    this.tvSecondStrengthDesc = tvSecondStrengthDesc;
    this.tvSecondStrengthPercent = tvSecondStrengthPercent;
    this.tvSeeMoreSecond = tvSeeMoreSecond;
    this.tvSeeMoreThird = tvSeeMoreThird;
    this.tvThirdStrength = tvThirdStrength;
    this.tvThirdStrengthDesc = tvThirdStrengthDesc;
    this.tvThirdStrengthPercent = tvThirdStrengthPercent;
  }

  /**
   * Implementations store the value, set this property's dirty bit, notify listeners and request a
   * rebind; the view changes later, when the bindings execute.
   */
  public abstract void setFirstStrength(@Nullable String firstStrength);

  @Nullable
  public String getFirstStrength() {
    return mFirstStrength;
  }

  public abstract void setFirstStrengthPercent(@Nullable Integer firstStrengthPercent);

  @Nullable
  public Integer getFirstStrengthPercent() {
    return mFirstStrengthPercent;
  }

  public abstract void setFirstStrengthDesc(@Nullable String firstStrengthDesc);

  @Nullable
  public String getFirstStrengthDesc() {
    return mFirstStrengthDesc;
  }

  public abstract void setSecondStrength(@Nullable String secondStrength);

  @Nullable
  public String getSecondStrength() {
    return mSecondStrength;
  }

  public abstract void setSecondStrengthPercent(@Nullable Integer secondStrengthPercent);

  @Nullable
  public Integer getSecondStrengthPercent() {
    return mSecondStrengthPercent;
  }

  public abstract void setSecondStrengthDesc(@Nullable String secondStrengthDesc);

  @Nullable
  public String getSecondStrengthDesc() {
    return mSecondStrengthDesc;
  }

  public abstract void setThirdStrength(@Nullable String thirdStrength);

  @Nullable
  public String getThirdStrength() {
    return mThirdStrength;
  }

  public abstract void setThirdStrengthPercent(@Nullable Integer thirdStrengthPercent);

  @Nullable
  public Integer getThirdStrengthPercent() {
    return mThirdStrengthPercent;
  }

  public abstract void setThirdStrengthDesc(@Nullable String thirdStrengthDesc);

  @Nullable
  public String getThirdStrengthDesc() {
    return mThirdStrengthDesc;
  }

  public abstract void setSecondStrengthToggle(boolean secondStrengthToggle);

  public boolean getSecondStrengthToggle() {
    return mSecondStrengthToggle;
  }

  public abstract void setThirdStrengthToggle(boolean thirdStrengthToggle);

  public boolean getThirdStrengthToggle() {
    return mThirdStrengthToggle;
  }

  /**
   * Uses the default component; with attachToRoot true the inflated layout is added to root.
   */
  @NonNull
  public static EmsiResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * All inflate overloads end here, in inflateInternal with the fixed results layout id.
   */
  @NonNull
  @Deprecated
  public static EmsiResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<EmsiResultsFragmentBinding>inflateInternal(inflater, R.layout.emsi_results_fragment, root, attachToRoot, component);
  }

  /**
   * Inflates without a parent, so nothing is attached and no parent layout params are applied.
   */
  @NonNull
  public static EmsiResultsFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static EmsiResultsFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<EmsiResultsFragmentBinding>inflateInternal(inflater, R.layout.emsi_results_fragment, null, false, component);
  }

  /**
   * Wraps a view already inflated from the results layout; the mapper throws for a view whose tag
   * does not match.
   */
  public static EmsiResultsFragmentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static EmsiResultsFragmentBinding bind(@NonNull View view, @Nullable Object component) {
    return (EmsiResultsFragmentBinding)bind(component, view, R.layout.emsi_results_fragment);
  }
}
