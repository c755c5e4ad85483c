/*
 * Binds a PersonalInfoViewModel to a profile form of eight FormEntryView fields inside a
 * SwipeRefreshLayout. Two LiveData sources are observed: a Boolean loading flag that drives the
 * refresh spinner and each field's enabled value, and a User whose string properties fill the
 * fields. Changes are recorded as bits in mDirtyFlags: 0x1 for loading, 0x2 for user, 0x4 for a
 * new view model and 0x8 for a full refresh. executeBindings takes and clears those bits and
 * updates only the group of views each bit touches. The constructor calls invalidateAll so the
 * first pass fills every view.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import com.fenvalia.student.R;
import com.fenvalia.student.models.User;
import com.fenvalia.student.tcf.common.DataBindingAdapter;
import com.fenvalia.student.tcf.profile.personalInformation.PersonalInfoViewModel;

/**
 * Concrete binding for personal_info_fragment; it adds the dirty-flag bookkeeping and the
 * executeBindings logic to the abstract base.
 */
public class PersonalInfoFragmentBindingImpl extends PersonalInfoFragmentBinding  {

  @Nullable
  private static final ViewDataBinding.IncludedLayouts sIncludes = null;

  @Nullable
  private static final SparseIntArray sViewsWithIds = new SparseIntArray();
  static {
    // Only the form container is found by id; every other view is located by tag.
    sViewsWithIds.put(R.id.ll_form_parent, 9);
  }

  public PersonalInfoFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // mapBindings fills a 10-slot array: 0 is the SwipeRefreshLayout root, 1 to 8 are first name,
    // last name, gender, birthday, race, mailing address, unit and phone number, and 9 is the form
    // container.
    this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
  }
  private PersonalInfoFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
    // The 2 is the number of observable slots: slot 0 for the loading LiveData and slot 1 for the
    // user LiveData, matching onFieldChange.
    super(bindingComponent, root, 2
        , (LinearLayout) bindings[9]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[4]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[1]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[3]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[2]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[6]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[8]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[5]
        , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[7]
        , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
        );
    // Clears the tags that mapBindings used to find these views, leaving each view's tag free.
    this.pedBirthday.setTag(null);
    this.pedFirstName.setTag(null);
    this.pedGender.setTag(null);
    this.pedLastName.setTag(null);
    this.pedMailingAddress.setTag(null);
    this.pedPhoneNumber.setTag(null);
    this.pedRace.setTag(null);
    this.pedUnit.setTag(null);
    this.srl.setTag(null);
    setRootTag(root);
    invalidateAll();
  }

  @Override
  public void invalidateAll() {
    synchronized(this) {
      // 0x8 is inside both masks executeBindings tests (0xd and 0xe), so this one bit refreshes
      // loading state and field text.
      mDirtyFlags = 0x8L;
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
    // Returns false for any id other than 12 so the caller knows the variable is not part of this
    // layout.
    boolean variableSet = true;
    // 12 is the binding id of viewModel
    if (12 == variableId) {
      setViewModel((PersonalInfoViewModel) variable);
    }
    else {
      variableSet = false;
    }
    return variableSet;
  }

  @Override
  public void setViewModel(@Nullable PersonalInfoViewModel ViewModel) {
    this.mViewModel = ViewModel;
    synchronized(this) {
      // Bit 0x4 lies in both 0xd and 0xe, so a new view model re-reads both loading and user and
      // re-registers both observers.
      mDirtyFlags |= 0x4L;
    }
    notifyPropertyChanged(12);
    super.requestRebind();
  }

  @Override
  protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
    // localFieldId is the slot given to updateLiveDataRegistration: 0 is loading, 1 is user.
    switch (localFieldId) {
      case 0 :
        return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
      case 1 :
        return onChangeViewModelUser((androidx.lifecycle.LiveData<com.fenvalia.student.models.User>) object, fieldId);
    }
    return false;
  }
  /**
   * Marks bit 0x1 and returns true to schedule a rebind; other fieldIds change nothing.
   */
  private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
    // 0 is the id for "all properties"
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x1L;
      }
      return true;
    }
    return false;
  }
  /**
   * Marks bit 0x2 for a new user value and returns true to schedule a rebind.
   */
  private boolean onChangeViewModelUser(androidx.lifecycle.LiveData<com.fenvalia.student.models.User> ViewModelUser, int fieldId) {
    if (fieldId == 0) {
      synchronized(this) {
          mDirtyFlags |= 0x2L;
      }
      return true;
    }
    return false;
  }

  @Override
  protected void executeBindings() {
    long dirtyFlags = 0;
    // Taking and clearing the flags under the lock lets a change that arrives during this pass set
    // fresh bits and trigger another pass.
    synchronized(this) {
      dirtyFlags = mDirtyFlags;
      mDirtyFlags = 0;
    }
    LiveData<java.lang.Boolean> viewModelLoading = null;
    LiveData<User> viewModelUser = null;
    java.lang.String viewModelUserGetValueUnit = null;
    java.lang.String viewModelUserGetValueFirstName = null;
    java.lang.String viewModelUserGetValueBirthday = null;
    java.lang.String viewModelUserGetValueGender = null;
    java.lang.String viewModelUserGetValueMailingAddress = null;
    java.lang.Boolean viewModelLoadingGetValue = null;
    java.lang.String viewModelUserGetValuePhoneNumber = null;
    boolean notViewModelLoading = false;
    java.lang.String viewModelUserGetValueLastName = null;
    boolean viewModelLoadingGetValue1 = false;
    java.lang.String viewModelUserGetValueRace = null;
    User viewModelUserGetValue = null;
    PersonalInfoViewModel viewModel = mViewModel;

    if ((dirtyFlags & 0xfL) != 0) {

      // 0xd is loading, view model or full refresh; a user-only change (0x2) skips this block.
      if ((dirtyFlags & 0xdL) != 0) {

          if (viewModel != null) {
            // read viewModel.loading
            viewModelLoading = viewModel.getLoading();
          }
          // Points slot 0 at the current loading LiveData, or stops observing it when no view
          // model is set.
          updateLiveDataRegistration(0, viewModelLoading);

          if (viewModelLoading != null) {
            // read viewModel.loading.getValue()
            viewModelLoadingGetValue = viewModelLoading.getValue();
          }

          // A null loading value unboxes to false, so fields stay enabled and the spinner off
          // until loading is explicitly true.
          viewModelLoadingGetValue1 = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
          // fields are enabled while nothing is loading
          notViewModelLoading = !viewModelLoadingGetValue1;
      }
      // 0xe is user, view model or full refresh; a loading-only change (0x1) skips this block.
      if ((dirtyFlags & 0xeL) != 0) {

          if (viewModel != null) {
            // read viewModel.user
            viewModelUser = viewModel.getUser();
          }
          updateLiveDataRegistration(1, viewModelUser);

          if (viewModelUser != null) {
            // read viewModel.user.getValue()
            viewModelUserGetValue = viewModelUser.getValue();
          }

          // With no user value, every string stays null and those nulls are still passed to the
          // fields below.
          if (viewModelUserGetValue != null) {
            viewModelUserGetValuePhoneNumber = viewModelUserGetValue.getPhoneNumber();
            viewModelUserGetValueUnit = viewModelUserGetValue.getUnit();
            viewModelUserGetValueFirstName = viewModelUserGetValue.getFirstName();
            viewModelUserGetValueBirthday = viewModelUserGetValue.getBirthday();
            viewModelUserGetValueGender = viewModelUserGetValue.getGender();
            viewModelUserGetValueMailingAddress = viewModelUserGetValue.getMailingAddress();
            viewModelUserGetValueRace = viewModelUserGetValue.getRace();
            viewModelUserGetValueLastName = viewModelUserGetValue.getLastName();
          }
      }
    }

    if ((dirtyFlags & 0xdL) != 0) {

      // The boolean overload of DataBindingAdapter.setValue receives !loading. Example: loading
      // true gives false to all eight fields and sets the spinner refreshing.
      DataBindingAdapter.setValue(this.pedBirthday, notViewModelLoading);
      DataBindingAdapter.setValue(this.pedFirstName, notViewModelLoading);
      DataBindingAdapter.setValue(this.pedGender, notViewModelLoading);
      DataBindingAdapter.setValue(this.pedLastName, notViewModelLoading);
      DataBindingAdapter.setValue(this.pedMailingAddress, notViewModelLoading);
      DataBindingAdapter.setValue(this.pedPhoneNumber, notViewModelLoading);
      DataBindingAdapter.setValue(this.pedRace, notViewModelLoading);
      DataBindingAdapter.setValue(this.pedUnit, notViewModelLoading);
      this.srl.setRefreshing(viewModelLoadingGetValue1);
    }
    if ((dirtyFlags & 0xeL) != 0) {

      // The String overload of DataBindingAdapter.setValue receives each User property, or null
      // when no user is present.
      DataBindingAdapter.setValue(this.pedBirthday, viewModelUserGetValueBirthday);
      DataBindingAdapter.setValue(this.pedFirstName, viewModelUserGetValueFirstName);
      DataBindingAdapter.setValue(this.pedGender, viewModelUserGetValueGender);
      DataBindingAdapter.setValue(this.pedLastName, viewModelUserGetValueLastName);
      DataBindingAdapter.setValue(this.pedMailingAddress, viewModelUserGetValueMailingAddress);
      DataBindingAdapter.setValue(this.pedPhoneNumber, viewModelUserGetValuePhoneNumber);
      DataBindingAdapter.setValue(this.pedRace, viewModelUserGetValueRace);
      DataBindingAdapter.setValue(this.pedUnit, viewModelUserGetValueUnit);
    }
  }
  // dirty flag
  private  long mDirtyFlags = 0xffffffffffffffffL;
  /* flag mapping
      flag 0 (0x1L): viewModel.loading
      flag 1 (0x2L): viewModel.user
      flag 2 (0x4L): viewModel
      flag 3 (0x8L): null
    flag mapping end*/
}
