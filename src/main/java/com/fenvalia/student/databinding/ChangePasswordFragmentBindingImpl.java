/*
 * Binds a change-password screen's views to a ChangePasswordViewModel. Three text inputs mirror
 * the view model's password strings in both directions, and a progress bar follows its loading
 * LiveData. The save button is enabled only when neither password error flag is set and loading is
 * false. setViewModel and the observed LiveData callbacks routed through onFieldChange each OR a
 * bit into mDirtyFlags and request a rebind. executeBindings then takes and clears those bits
 * under the lock and refreshes only the views tied to them.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belneria.kai.R;

public class ChangePasswordFragmentBindingImpl extends ChangePasswordFragmentBinding  {

    /**
     * Null means mapBindings is given no included layouts to resolve for this layout.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Gives each listed view id its slot in the bindings array. Slots 6 to 11 are found by id;
        // slots 0 to 5 hold the views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 6);
        sViewsWithIds.put(com.fenvalia.student.R.id.passwordCriteria, 7);
        sViewsWithIds.put(com.fenvalia.student.R.id.passwordLayout, 8);
        sViewsWithIds.put(com.fenvalia.student.R.id.newPasswordLayout, 9);
        sViewsWithIds.put(com.fenvalia.student.R.id.newPasswordConfirmLayout, 10);
        sViewsWithIds.put(R.id.textView10, 11);
    }

    /**
     * Maps the root's view tree into 12 slots, indices 0 to 11, where 11 is the highest slot in
     * sViewsWithIds, and hands the array to the private constructor.
     */
    public ChangePasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ChangePasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the local field count, one slot per observed LiveData: loading,
        // formErrorNewPassword and formErrorPassword, numbered 0 to 2 in onFieldChange. The casts
        // follow the superclass parameter order, not slot order; for example slot 0 is the root
        // ConstraintLayout stored as container.
        super(bindingComponent, root, 3
            , (android.widget.Button) bindings[4]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[11]
            , (android.widget.ProgressBar) bindings[5]
            , (com.me.baseAndroid.view.RegularInputText) bindings[2]
            , (com.me.baseAndroid.view.RegularInputText) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (android.widget.TextView) bindings[7]
            , (com.google.android.material.textfield.TextInputLayout) bindings[8]
            , (com.me.baseAndroid.view.ToolbarView) bindings[6]
            );
        // Clears the tags of the views held in slots 0 to 5, the ones not located through
        // sViewsWithIds.
        this.btSave.setTag(null);
        this.container.setTag(null);
        this.loading.setTag(null);
        this.newPassword.setTag(null);
        this.newPasswordConfirm.setTag(null);
        this.password.setTag(null);
        // Associates this binding with the root view.
        setRootTag(root);
        // Schedules the first full bind, so the views show view model values before any variable
        // or LiveData changes.
        invalidateAll();
    }

    /**
     * Replaces the flags instead of ORing: it sets exactly 0x10, the full-invalidation bit. Every
     * mask used in executeBindings (0x1f, 0x19, 0x18, 0x1a, 0x1c) contains 0x10, so all views
     * refresh. Only this bit also attaches the three text watchers.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * True whenever any dirty bit is still set, that is, between a change and the executeBindings
     * pass that zeroes mDirtyFlags.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Accepts only variable id 12, the same id setViewModel passes to notifyPropertyChanged. Any
     * other id changes nothing and returns false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.profile.changePassword.ChangePasswordViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Stores the instance before setting bit 0x8, so the rebind reads the new view model. Every
     * executeBindings mask contains 0x8, so loading, the three texts, both error states and the
     * button are refreshed. The text watchers are not reattached, because that needs 0x10.
     */
    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.profile.changePassword.ChangePasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Routes a change from an observed LiveData by its registration slot, the same index passed to
     * updateLiveDataRegistration. An unknown slot marks nothing and returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFormErrorNewPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFormErrorPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only for fieldId 0 does it set bit 0x1 and return true; any other field id is ignored.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the new-password error LiveData, which sets bit 0x2.
     */
    private boolean onChangeViewModelFormErrorNewPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorNewPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule for the password error LiveData, which sets bit 0x4.
     */
    private boolean onChangeViewModelFormErrorPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorPassword, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Works on a local copy of the flags. The derived flags 5 to 8 (0x20 to 0x100) are only ever
     * set on this copy, to choose which dependent values get computed.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Taking and zeroing the flags under one lock means changes that arrive during the pass
        // set fresh bits for a later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelNewPasswordConfirm = null;
        java.lang.String viewModelNewPassword = null;
        java.lang.String viewModelPassword = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorNewPassword = null;
        java.lang.Boolean viewModelFormErrorNewPasswordGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorPassword = null;
        java.lang.Boolean viewModelFormErrorPasswordGetValue = null;
        // Reads mViewModel once so the whole pass uses one instance. With a null view model every
        // value keeps its default: null strings, false flags, and visibility 0, which Android
        // treats as VISIBLE.
        com.fenvalia.student.tcf.profile.changePassword.ChangePasswordViewModel viewModel = mViewModel;
        int viewModelVisibleOrInvisibleViewModelLoading = 0;
        boolean viewModelFormErrorNewPasswordSafeUnbox = false;
        boolean viewModelFormErrorPasswordSafeUnbox = false;
        boolean notViewModelFormErrorPassword = false;
        boolean notViewModelFormErrorNewPassword = false;
        boolean noFormErrors = false;
        boolean notViewModelLoading = false;
        boolean btSaveEnabled = false;

        // 0x1f covers flags 0 to 4, every input bit.
        if ((dirtyFlags & 0x1fL) != 0) {
            // 0x19 means loading changed, a new view model, or full invalidation. Registration in
            // slot 0 runs even when the LiveData is null, so the slot follows whatever the current
            // view model returns.
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(0, viewModelLoading);
                    if (viewModelLoading != null) {
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
                    // When loading holds null, safeUnbox passes false to visibleOrInvisible.
                    if (viewModel != null) {
                        // read viewModel.visibleOrInvisible(viewModel.loading.getValue())
                        viewModelVisibleOrInvisibleViewModelLoading = viewModel.visibleOrInvisible(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
                    }
            }
            // The three strings come from plain getters, not LiveData, so they are re-read only
            // for a new view model (0x8) or full invalidation (0x10), never on observed changes.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.newPasswordConfirm
                        viewModelNewPasswordConfirm = viewModel.getNewPasswordConfirm();
                        // read viewModel.newPassword
                        viewModelNewPassword = viewModel.getNewPassword();
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
            }
            // 0x1a means formErrorNewPassword changed, a new view model, or full invalidation. The
            // unboxed value sets the error state of both new-password inputs.
            if ((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.formErrorNewPassword
                        viewModelFormErrorNewPassword = viewModel.getFormErrorNewPassword();
                    }
                    updateLiveDataRegistration(1, viewModelFormErrorNewPassword);
                    if (viewModelFormErrorNewPassword != null) {
                        viewModelFormErrorNewPasswordGetValue = viewModelFormErrorNewPassword.getValue();
                    }
                    viewModelFormErrorNewPasswordSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorNewPasswordGetValue);
            }
            // formErrorPassword is read for any input bit, because its negation decides whether
            // the new-password flag must be checked for the save button.
            if (viewModel != null) {
                // read viewModel.formErrorPassword
                viewModelFormErrorPassword = viewModel.getFormErrorPassword();
            }
            updateLiveDataRegistration(2, viewModelFormErrorPassword);
            if (viewModelFormErrorPassword != null) {
                viewModelFormErrorPasswordGetValue = viewModelFormErrorPassword.getValue();
            }
            viewModelFormErrorPasswordSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorPasswordGetValue);
            // No password error picks flag 8 (0x100), so the new-password error is evaluated next.
            // Otherwise flag 7 (0x80) leaves notViewModelFormErrorNewPassword false, and the AND
            // below is false anyway.
            notViewModelFormErrorPassword = !viewModelFormErrorPasswordSafeUnbox;
            if(notViewModelFormErrorPassword) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        // Re-reads formErrorNewPassword because the earlier formErrorNewPassword block may have
        // been skipped. For example, when only loading changed, 0x1 & 0x1a is 0.
        if ((dirtyFlags & 0x100L) != 0) {
                if (viewModel != null) {
                    // read viewModel.formErrorNewPassword
                    viewModelFormErrorNewPassword = viewModel.getFormErrorNewPassword();
                }
                updateLiveDataRegistration(1, viewModelFormErrorNewPassword);
                if (viewModelFormErrorNewPassword != null) {
                    viewModelFormErrorNewPasswordGetValue = viewModelFormErrorNewPassword.getValue();
                }
                viewModelFormErrorNewPasswordSafeUnbox = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorNewPasswordGetValue);
                notViewModelFormErrorNewPassword = !viewModelFormErrorNewPasswordSafeUnbox;
        }
        // Example: both error flags false gives true and flag 6 (0x40), so loading is read next.
        // If either flag is true, flag 5 (0x20) is set, loading is not read here, and the button
        // ends up disabled.
        if ((dirtyFlags & 0x1fL) != 0) {
                // neither password field reports an error
                noFormErrors = notViewModelFormErrorPassword && notViewModelFormErrorNewPassword;
                if(noFormErrors) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
        }
        // Loading is read again because the 0x19 block is skipped when, for instance, only
        // formErrorPassword changed (0x4 & 0x19 is 0).
        if ((dirtyFlags & 0x40L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoading);
                if (viewModelLoading != null) {
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                notViewModelLoading = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
                // Example: no errors but loading true gives true AND false, so the save button
                // stays disabled until loading is false or null.
                btSaveEnabled = noFormErrors && notViewModelLoading;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            this.btSave.setEnabled(androidx.databinding.ViewDataBinding.safeUnbox(btSaveEnabled));
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.loading.setVisibility(viewModelVisibleOrInvisibleViewModelLoading);
        }
        // Plain strings from the view model go into the inputs; user edits flow back through the
        // inverse listeners below.
        if ((dirtyFlags & 0x18L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPassword, viewModelNewPassword);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.newPasswordConfirm, viewModelNewPasswordConfirm);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.password, viewModelPassword);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            this.newPassword.setHasError(viewModelFormErrorNewPasswordSafeUnbox);
            this.newPasswordConfirm.setHasError(viewModelFormErrorNewPasswordSafeUnbox);
        }
        // Attaches the inverse listeners only on full invalidation (0x10). They read mViewModel
        // when they fire, so they still reach a view model set later without being reattached.
        if ((dirtyFlags & 0x10L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.newPasswordConfirm, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, newPasswordConfirmandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.password, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
        }
        // 0x1c means formErrorPassword changed, a new view model, or full invalidation.
        if ((dirtyFlags & 0x1cL) != 0) {
            this.password.setHasError(viewModelFormErrorPasswordSafeUnbox);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener newPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Copies the input's current text into setNewPassword. It reads mViewModel into a local
        // once and does nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.newPassword
            //         is viewModel.setNewPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPassword);
            // localize variables for thread safety
            // viewModel
            com.fenvalia.student.tcf.profile.changePassword.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setNewPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the confirmation input, feeding setNewPasswordConfirm.
     */
    private androidx.databinding.InverseBindingListener newPasswordConfirmandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.newPasswordConfirm
            //         is viewModel.setNewPasswordConfirm((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(newPasswordConfirm);
            // localize variables for thread safety
            // viewModel
            com.fenvalia.student.tcf.profile.changePassword.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setNewPasswordConfirm(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Same pattern for the current-password input, feeding setPassword.
     */
    private androidx.databinding.InverseBindingListener passwordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(password);
            // localize variables for thread safety
            // viewModel
            com.fenvalia.student.tcf.profile.changePassword.ChangePasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.loading
        flag 1 (0x2L): viewModel.formErrorNewPassword
        flag 2 (0x4L): viewModel.formErrorPassword
        flag 3 (0x8L): viewModel
        flag 4 (0x10L): null
        flag 5 (0x20L): !viewModel.formErrorPassword && !viewModel.formErrorNewPassword is false
        flag 6 (0x40L): !viewModel.formErrorPassword && !viewModel.formErrorNewPassword is true
        flag 7 (0x80L): !viewModel.formErrorPassword is false
        flag 8 (0x100L): !viewModel.formErrorPassword is true
    flag mapping end*/
}
