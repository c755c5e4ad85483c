/*
 * Concrete binding for the account info layout that turns the view model's loading and user
 * LiveData into view state. setViewModel, invalidateAll and the LiveData callbacks only set bits
 * in mDirtyFlags and request a rebind. executeBindings later takes and clears those bits under the
 * object lock and updates only the views whose bits are set. The loading value drives the refresh
 * spinner, the form's focusability and the flag passed to the description and email entries. The
 * user value fills the three text entries.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;

public class AccountInfoFragmentBindingImpl extends AccountInfoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // pivChangePassword is bound by no expression, so it is found by its id and stored at slot
        // 5 of the six-slot bindings array.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pivChangePassword, 5);
    }

    public AccountInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private AccountInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of LiveData slots: 0 for viewModel.loading and 1 for viewModel.user,
        // matching onFieldChange and updateLiveDataRegistration.
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[1]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[4]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[2]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[3]
            , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[5]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        this.llFormParent.setTag(null);
        this.pedBestDescribe.setTag(null);
        this.pedEmail.setTag(null);
        this.pedUserName.setTag(null);
        this.srl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 lies inside every mask executeBindings tests (0xf, 0xd, 0xe), so the next
                // pass rebuilds all views. It also replaces the all-ones start value of
                // mDirtyFlags.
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
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the property id this binding uses for viewModel. Any other id returns false, and a
        // value of the wrong type fails the cast.
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.profile.accountInformation.AccountInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.profile.accountInformation.AccountInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 marks the view model itself as changed; the views are updated not here but in
            // the rebind that follows.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. Only fieldId 0, the whole
        // LiveData value, marks a slot dirty and returns true.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUser((androidx.lifecycle.LiveData<com.fenvalia.student.models.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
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
        // Copying and clearing the flags in one locked step means a change arriving during this
        // pass sets fresh bits and gets its own pass.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvalia.student.tcf.profile.accountInformation.AccountInfoViewModel viewModel = mViewModel;
        boolean viewModelUserNameEnabled = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean javaLangBooleanViewModelLoadingGetValue = null;
        boolean viewModelLoadingBoolean = false;
        boolean viewModelNotLoading = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelNotLoading = false;
        boolean viewModelUserNameEditable = false;
        java.lang.String viewModelUserEmail = null;
        java.lang.String viewModelUserUsername = null;
        java.lang.String viewModelUserUserDescription = null;

        if ((dirtyFlags & 0xfL) != 0) {
                // 0xd means loading, viewModel or invalidateAll changed. If only the user changed
                // (flags 0x2), this block is skipped and viewModelNotLoading stays false, so the
                // editable branch below must read loading again.
                if ((dirtyFlags & 0xdL) != 0) {
                        if (viewModel != null) {
                            // read viewModel.loading
                            viewModelLoading = viewModel.getLoading();
                        }
                        // Registering slot 0 with the current LiveData replaces the earlier
                        // observation; with no view model, null is registered.
                        updateLiveDataRegistration(0, viewModelLoading);
                        if (viewModelLoading != null) {
                            // read viewModel.loading.getValue()
                            javaLangBooleanViewModelLoadingGetValue = viewModelLoading.getValue();
                        }
                    // safeUnbox turns a null Boolean into false, so a missing loading value counts
                    // as not loading.
                    viewModelLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanViewModelLoadingGetValue);
                    viewModelNotLoading = !viewModelLoadingBoolean;
                    androidxDatabindingViewDataBindingSafeUnboxViewModelNotLoading = androidx.databinding.ViewDataBinding.safeUnbox(java.lang.Boolean.valueOf(viewModelNotLoading));
                }

                // The user LiveData is read and registered on any change in the four low bits, not
                // only on user changes, so slot 1 follows the current view model.
                androidx.lifecycle.LiveData<com.fenvalia.student.models.User> viewModelUser = null;
                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getUser();
                }
                updateLiveDataRegistration(1, viewModelUser);

                com.fenvalia.student.models.User viewModelUserGetValue = null;
                if (viewModelUser != null) {
                    // read viewModel.user.getValue()
                    viewModelUserGetValue = viewModelUser.getValue();
                }

                // The three strings are read only when the user, the view model or invalidateAll
                // changed; otherwise they stay null and the text block below is skipped as well.
                if ((dirtyFlags & 0xeL) != 0 && viewModelUserGetValue != null) {
                    viewModelUserEmail = viewModelUserGetValue.getEmail();
                    viewModelUserUsername = viewModelUserGetValue.getUsername();
                    viewModelUserUserDescription = viewModelUserGetValue.getUserDescription();
                }

                java.lang.Boolean viewModelUserDisableUserName = null;
                if (viewModelUserGetValue != null) {
                    // read viewModel.user.getValue().disableUserName
                    viewModelUserDisableUserName = viewModelUserGetValue.getDisableUserName();
                }
                // A null disableUserName unboxes to false, so the name is editable unless the user
                // disables it; with no user at all it is editable too.
                viewModelUserNameEditable = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserDisableUserName);
                if (viewModelUserNameEditable) {
                        // 0x20 and 0x10 are set only in the local copy to steer the later blocks;
                        // they never reach mDirtyFlags.
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
        }
        // the loading state is also needed when the user name field can be edited
        if ((dirtyFlags & 0x20L) != 0) {
                // Example: with flags 0x2 and an editable name, 0x20 is set, so loading is read
                // here. If it holds true, viewModelNotLoading becomes false and the user name
                // entry gets false.
                if (viewModel != null) {
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    javaLangBooleanViewModelLoadingGetValue = viewModelLoading.getValue();
                }
            viewModelLoadingBoolean = androidx.databinding.ViewDataBinding.safeUnbox(javaLangBooleanViewModelLoadingGetValue);
            viewModelNotLoading = !viewModelLoadingBoolean;
        }
        // viewModelUserNameEnabled stays false when the name is not editable, so the entry gets
        // false whatever the loading state is.
        if ((dirtyFlags & 0xfL) != 0 && viewModelUserNameEditable) {
            viewModelUserNameEnabled = viewModelNotLoading;
        }
        if ((dirtyFlags & 0xdL) != 0) {
            // viewModelNotLoading and its unboxed copy hold the same value; the refresh spinner
            // shows exactly while loading is true.
            this.llFormParent.setFocusable(androidxDatabindingViewDataBindingSafeUnboxViewModelNotLoading);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedBestDescribe, java.lang.Boolean.valueOf(viewModelNotLoading));
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEmail, java.lang.Boolean.valueOf(viewModelNotLoading));
            this.srl.setRefreshing(viewModelLoadingBoolean);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedBestDescribe, viewModelUserUserDescription);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEmail, viewModelUserEmail);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedUserName, viewModelUserUsername);
        }
        if ((dirtyFlags & 0xfL) != 0) {
            // Runs on any change, so the user name flag follows both the user and the loading
            // state.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedUserName, java.lang.Boolean.valueOf(viewModelUserNameEnabled));
        }
    }
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.loading
        0x2L: viewModel.user
        0x4L: viewModel
        0x8L: invalidateAll
        0x10L: user name disabled
        0x20L: user name editable
    */
}
