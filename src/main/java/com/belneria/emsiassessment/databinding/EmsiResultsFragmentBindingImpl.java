/*
 * Implements the results-screen binding by recording which properties changed and applying only
 * those to the views when bindings execute. Construction gathers the layout's views into an array,
 * hands them to the base class, clears their tags and calls invalidateAll so the first pass writes
 * everything. Each setter stores its value, ORs its own bit into mDirtyFlags under the object
 * lock, notifies listeners and requests a rebind. executeBindings takes and clears the flags,
 * derives visibility and See more or See less labels, and writes each view whose property bit or
 * the full-invalidation bit 0x800 is set.
 */
package com.belneria.emsiassessment.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.belneria.emsiassessment.BR;
import com.belneria.emsiassessment.R;

public class EmsiResultsFragmentBindingImpl extends EmsiResultsFragmentBinding {
  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  /**
   * Slots 0 to 11 hold the tagged views, found by their tags; these entries give slots 12 to 18 to
   * views found by id only.
   */
  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();

  static {
    sViewsWithIds.put(R.id.tvFirstStrengthPercent, 12);
    sViewsWithIds.put(R.id.tvSecondStrengthPercent, 13);
    sViewsWithIds.put(R.id.tvThirdStrengthPercent, 14);
    sViewsWithIds.put(R.id.success_bottom_view, 15);
    sViewsWithIds.put(R.id.btnSeeCareers, 16);
    sViewsWithIds.put(R.id.tvRetakeQuiz, 17);
    sViewsWithIds.put(R.id.iv_close, 18);
  }

  /**
   * Starts with every bit set; the constructor's invalidateAll replaces it with 0x800, and any
   * nonzero value means a binding pass is pending.
   */
  private long mDirtyFlags = -1L;

  public EmsiResultsFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // 19 is the total number of view slots, matching indices 0 to 18 used in the constructor
    // below.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
  }

  private EmsiResultsFragmentBindingImpl(DataBindingComponent bindingComponent, View root,
      Object[] bindings) {
    // The casts follow the slot numbers, with tag-based slots for bound views and the
    // sViewsWithIds numbers for the rest; a slot holding another view type fails here with
    // ClassCastException.
    super(bindingComponent, root, 0
        , (android.widget.Button) bindings[16]
        , (android.widget.RelativeLayout) bindings[0]
        , (android.widget.ImageView) bindings[18]
        , (android.widget.ProgressBar) bindings[2]
        , (android.widget.ProgressBar) bindings[6]
        , (android.widget.ProgressBar) bindings[10]
        , (android.widget.LinearLayout) bindings[15]
        , (android.widget.TextView) bindings[1]
        , (android.widget.TextView) bindings[3]
        , (android.widget.TextView) bindings[12]
        , (android.widget.TextView) bindings[17]
        , (android.widget.TextView) bindings[4]
        , (android.widget.TextView) bindings[7]
        , (android.widget.TextView) bindings[13]
        , (android.widget.TextView) bindings[5]
        , (android.widget.TextView) bindings[9]
        , (android.widget.TextView) bindings[8]
        , (android.widget.TextView) bindings[11]
        , (android.widget.TextView) bindings[14]
        );
    // The tags served only to find the views during mapBindings, so they are cleared once the
    // views are stored.
    this.containerLayout.setTag(null);
    this.pbFirstStrengthProgress.setTag(null);
    this.pbSecondStrengthProgress.setTag(null);
    this.pbThirdStrengthProgress.setTag(null);
    this.tvFirstStrength.setTag(null);
    this.tvFirstStrengthDesc.setTag(null);
    this.tvSecondStrength.setTag(null);
    this.tvSecondStrengthDesc.setTag(null);
    this.tvSeeMoreSecond.setTag(null);
    this.tvSeeMoreThird.setTag(null);
    this.tvThirdStrength.setTag(null);
    this.tvThirdStrengthDesc.setTag(null);
    setRootTag(root);
    // Marks everything dirty so the first pass writes all eleven properties, including defaults
    // such as null text and hidden descriptions.
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x800 lies one bit above the eleven property bits 0x1 to 0x400, and every check in
      // executeBindings includes it, so assigning this single bit forces all views to be written.
      mDirtyFlags = 0x800L;
    }
    requestRebind();
  }

  @Override
  public boolean hasPendingBindings() {
    synchronized(this) {
      if (mDirtyFlags != 0) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean setVariable(int variableId, @Nullable Object variable)  {
    boolean variableSet = true;
    // The ids are distinct, so at most one branch runs; an id with no setter here, such as
    // viewModel or _all, yields false and changes nothing.
    if (BR.thirdStrength == variableId) {
      setThirdStrength((String) variable);
    }
    else if (BR.thirdStrengthPercent == variableId) {
      setThirdStrengthPercent((Integer) variable);
    }
    else if (BR.firstStrengthDesc == variableId) {
      setFirstStrengthDesc((String) variable);
    }
    else if (BR.thirdStrengthToggle == variableId) {
      // A null toggle value throws NullPointerException when the Boolean is unboxed for the
      // primitive setter, and a value of the wrong type throws ClassCastException in any branch.
      setThirdStrengthToggle((java.lang.Boolean) variable);
    }
    else if (BR.firstStrength == variableId) {
      setFirstStrength((String) variable);
    }
    else if (BR.secondStrength == variableId) {
      setSecondStrength((String) variable);
    }
    else if (BR.thirdStrengthDesc == variableId) {
      setThirdStrengthDesc((String) variable);
    }
    else if (BR.secondStrengthDesc == variableId) {
      setSecondStrengthDesc((String) variable);
    }
    else if (BR.firstStrengthPercent == variableId) {
      setFirstStrengthPercent((Integer) variable);
    }
    else if (BR.secondStrengthToggle == variableId) {
      setSecondStrengthToggle((java.lang.Boolean) variable);
    }
    else if (BR.secondStrengthPercent == variableId) {
      setSecondStrengthPercent((Integer) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setThirdStrength(@Nullable String ThirdStrength) {
    // A set that lands after executeBindings clears the flags sets its bit again, so the next
    // requested pass picks it up.
    this.mThirdStrength = ThirdStrength;
    synchronized(this) {
      // Bit 0x1 belongs to thirdStrength; each setter owns one bit, from 0x1 up to 0x400.
      mDirtyFlags |= 0x1L;
    }
    notifyPropertyChanged(BR.thirdStrength);
    super.requestRebind();
  }

  @Override
  public void setThirdStrengthPercent(@Nullable Integer ThirdStrengthPercent) {
    this.mThirdStrengthPercent = ThirdStrengthPercent;
    synchronized(this) {
      mDirtyFlags |= 0x2L;
    }
    notifyPropertyChanged(BR.thirdStrengthPercent);
    super.requestRebind();
  }

  @Override
  public void setFirstStrengthDesc(@Nullable String FirstStrengthDesc) {
    this.mFirstStrengthDesc = FirstStrengthDesc;
    synchronized(this) {
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(BR.firstStrengthDesc);
    super.requestRebind();
  }

  @Override
  public void setThirdStrengthToggle(boolean ThirdStrengthToggle) {
    this.mThirdStrengthToggle = ThirdStrengthToggle;
    synchronized(this) {
      mDirtyFlags |= 0x8L;
    }
    notifyPropertyChanged(BR.thirdStrengthToggle);
    super.requestRebind();
  }

  @Override
  public void setFirstStrength(@Nullable String FirstStrength) {
    this.mFirstStrength = FirstStrength;
    synchronized(this) {
      mDirtyFlags |= 0x10L;
    }
    notifyPropertyChanged(BR.firstStrength);
    super.requestRebind();
  }

  @Override
  public void setSecondStrength(@Nullable String SecondStrength) {
    this.mSecondStrength = SecondStrength;
    synchronized(this) {
      mDirtyFlags |= 0x20L;
    }
    notifyPropertyChanged(BR.secondStrength);
    super.requestRebind();
  }

  @Override
  public void setThirdStrengthDesc(@Nullable String ThirdStrengthDesc) {
    this.mThirdStrengthDesc = ThirdStrengthDesc;
    synchronized(this) {
      mDirtyFlags |= 0x40L;
    }
    notifyPropertyChanged(BR.thirdStrengthDesc);
    super.requestRebind();
  }

  @Override
  public void setSecondStrengthDesc(@Nullable String SecondStrengthDesc) {
    this.mSecondStrengthDesc = SecondStrengthDesc;
    synchronized(this) {
      mDirtyFlags |= 0x80L;
    }
    notifyPropertyChanged(BR.secondStrengthDesc);
    super.requestRebind();
  }

  @Override
  public void setFirstStrengthPercent(@Nullable Integer FirstStrengthPercent) {
    this.mFirstStrengthPercent = FirstStrengthPercent;
    synchronized(this) {
      mDirtyFlags |= 0x100L;
    }
    notifyPropertyChanged(BR.firstStrengthPercent);
    super.requestRebind();
  }

  @Override
  public void setSecondStrengthToggle(boolean SecondStrengthToggle) {
    this.mSecondStrengthToggle = SecondStrengthToggle;
    synchronized(this) {
      mDirtyFlags |= 0x200L;
    }
    notifyPropertyChanged(BR.secondStrengthToggle);
    super.requestRebind();
  }

  @Override
  public void setSecondStrengthPercent(@Nullable Integer SecondStrengthPercent) {
    this.mSecondStrengthPercent = SecondStrengthPercent;
    synchronized(this) {
      mDirtyFlags |= 0x400L;
    }
    notifyPropertyChanged(BR.secondStrengthPercent);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // The layout observes no fields (local field count 0), so there is nothing to react to.
    return false;
  }

  @Override
  protected void executeBindings() {
    // Copying and zeroing the flags under the lock means changes arriving during this pass set
    // fresh bits instead of being lost.
    long dirtyFlags = 0;
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    // Fields are read into locals once so every view gets its value from this one snapshot.
    java.lang.String mThirdStrength = this.mThirdStrength;
    java.lang.Integer mThirdStrengthPercent = this.mThirdStrengthPercent;
    java.lang.String mFirstStrengthDesc = this.mFirstStrengthDesc;
    boolean mThirdStrengthToggle = this.mThirdStrengthToggle;
    java.lang.String mFirstStrength = this.mFirstStrength;
    java.lang.String mSecondStrength = this.mSecondStrength;
    java.lang.String mThirdStrengthDesc = this.mThirdStrengthDesc;
    java.lang.String mSecondStrengthDesc = this.mSecondStrengthDesc;
    java.lang.Integer mFirstStrengthPercent = this.mFirstStrengthPercent;
    boolean mSecondStrengthToggle = this.mSecondStrengthToggle;
    java.lang.Integer mSecondStrengthPercent = this.mSecondStrengthPercent;

    // Derived values default to 0 or null and are computed only when their masks match, and they
    // are read only under those same masks.
    int ThirdStrengthPercentTvThirdStrengthPercentAndroidInteger = 0;
    int ThirdStrengthToggleViewVISIBLEViewGONE = 0;
    java.lang.String ThirdStrengthToggleTvSeeMoreThirdAndroidStringSeeLessTvSeeMoreThirdAndroidStringSeeMore = null;
    java.lang.String FirstStrengthFirstStrengthAndroidStringWorkStyle = null;
    int FirstStrengthPercentTvFirstStrengthPercentAndroidInteger = 0;
    int SecondStrengthToggleViewVISIBLEViewGONE = 0;
    java.lang.String SecondStrengthToggleTvSeeMoreSecondAndroidStringSeeLessTvSeeMoreSecondAndroidStringSeeMore = null;
    int SecondStrengthPercentTvSecondStrengthPercentAndroidInteger = 0;

    // Each mask pairs a property bit with 0x800. After setFirstStrengthPercent, dirtyFlags is
    // 0x100: 0x802 & 0x100 is 0, so this block is skipped, while 0x900 & 0x100 is 0x100, so only
    // the first progress bar is updated.
    if ((dirtyFlags & 0x802L) != 0) {
      // safeUnbox turns a null percentage into 0, so a missing value shows an empty progress bar
      // instead of throwing.
      ThirdStrengthPercentTvThirdStrengthPercentAndroidInteger = androidx.databinding.ViewDataBinding.safeUnbox(mThirdStrengthPercent);
    }
    if ((dirtyFlags & 0x808L) != 0) {
      // an expanded strength shows its description and offers to collapse it
      if (mThirdStrengthToggle) {
        ThirdStrengthToggleViewVISIBLEViewGONE = View.VISIBLE;
        ThirdStrengthToggleTvSeeMoreThirdAndroidStringSeeLessTvSeeMoreThirdAndroidStringSeeMore = "See less";
      }
      else {
        ThirdStrengthToggleViewVISIBLEViewGONE = View.GONE;
        ThirdStrengthToggleTvSeeMoreThirdAndroidStringSeeLessTvSeeMoreThirdAndroidStringSeeMore = "See more";
      }
    }
    if ((dirtyFlags & 0x810L) != 0) {
        // String concatenation renders a null name as the text null after the prefix.
        FirstStrengthFirstStrengthAndroidStringWorkStyle = ("Your Work Style is "
        + (mFirstStrength));
    }
    if ((dirtyFlags & 0x900L) != 0) {
      FirstStrengthPercentTvFirstStrengthPercentAndroidInteger = androidx.databinding.ViewDataBinding.safeUnbox(mFirstStrengthPercent);
    }
    // Same toggle logic as the third strength, driven by bit 0x200.
    if ((dirtyFlags & 0xa00L) != 0) {
      if (mSecondStrengthToggle) {
        SecondStrengthToggleViewVISIBLEViewGONE = View.VISIBLE;
        SecondStrengthToggleTvSeeMoreSecondAndroidStringSeeLessTvSeeMoreSecondAndroidStringSeeMore = "See less";
      }
      else {
        SecondStrengthToggleViewVISIBLEViewGONE = View.GONE;
        SecondStrengthToggleTvSeeMoreSecondAndroidStringSeeLessTvSeeMoreSecondAndroidStringSeeMore = "See more";
      }
    }
    if ((dirtyFlags & 0xc00L) != 0) {
      SecondStrengthPercentTvSecondStrengthPercentAndroidInteger = androidx.databinding.ViewDataBinding.safeUnbox(mSecondStrengthPercent);
    }
    // Only the progress bars receive the percentages; the percent TextViews are reached through
    // ids and are not written by this method.
    if ((dirtyFlags & 0x900L) != 0) {
      this.pbFirstStrengthProgress.setProgress(FirstStrengthPercentTvFirstStrengthPercentAndroidInteger);
    }
    if ((dirtyFlags & 0xc00L) != 0) {
      this.pbSecondStrengthProgress.setProgress(SecondStrengthPercentTvSecondStrengthPercentAndroidInteger);
    }
    if ((dirtyFlags & 0x802L) != 0) {
      this.pbThirdStrengthProgress.setProgress(ThirdStrengthPercentTvThirdStrengthPercentAndroidInteger);
    }
    // The first strength shows the prefixed sentence, while the second and third names are written
    // as given.
    if ((dirtyFlags & 0x810L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstStrength, FirstStrengthFirstStrengthAndroidStringWorkStyle);
    }
    if ((dirtyFlags & 0x804L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvFirstStrengthDesc, mFirstStrengthDesc);
    }
    if ((dirtyFlags & 0x820L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondStrength, mSecondStrength);
    }
    if ((dirtyFlags & 0x880L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSecondStrengthDesc, mSecondStrengthDesc);
    }
    // Visibility and label come from the same toggle, so the description and its See more or See
    // less link change together.
    if ((dirtyFlags & 0xa00L) != 0) {
      this.tvSecondStrengthDesc.setVisibility(SecondStrengthToggleViewVISIBLEViewGONE);
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeeMoreSecond, SecondStrengthToggleTvSeeMoreSecondAndroidStringSeeLessTvSeeMoreSecondAndroidStringSeeMore);
    }
    if ((dirtyFlags & 0x808L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSeeMoreThird, ThirdStrengthToggleTvSeeMoreThirdAndroidStringSeeLessTvSeeMoreThirdAndroidStringSeeMore);
      this.tvThirdStrengthDesc.setVisibility(ThirdStrengthToggleViewVISIBLEViewGONE);
    }
    if ((dirtyFlags & 0x801L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThirdStrength, mThirdStrength);
    }
    // The description text is written even while its view is GONE, so expanding it later needs no
    // new text.
    if ((dirtyFlags & 0x840L) != 0) {
      androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvThirdStrengthDesc, mThirdStrengthDesc);
    }
  }
}
