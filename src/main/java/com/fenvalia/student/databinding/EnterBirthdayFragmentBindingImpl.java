/*
 * Binds the birthday entry screen to an AuthenticationViewModel. The birthday input mirrors the
 * view model's birthday string in both directions. One observed Boolean LiveData, the birthday
 * error flag, marks the input as erroneous and disables the create-account button when true.
 * setViewModel and LiveData callbacks via onFieldChange OR bits into mDirtyFlags and request a
 * rebind. executeBindings takes and clears those bits under the lock and updates only the affected
 * views; the text watcher is attached only on full invalidation.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.belneria.kai.R;

public class EnterBirthdayFragmentBindingImpl extends EnterBirthdayFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 3 to 8 are found by view id. Slots 0 to 2 (root, birthday input, button) are the
        // views whose tags the constructor clears.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(com.fenvalia.student.R.id.pb_profile_completion, 4);
        sViewsWithIds.put(R.id.tv_valid_birthday_note, 5);
        sViewsWithIds.put(com.fenvalia.student.R.id.tv_birthday_question, 6);
        sViewsWithIds.put(R.id.tv_need_approval, 7);
        sViewsWithIds.put(R.id.tv_terms_and_privacy_policy, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;

    /**
     * Maps 9 slots, 0 to 8, where 8 is the highest index in sViewsWithIds.
     */
    public EnterBirthdayFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private EnterBirthdayFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Local field count 1: slot 0 of updateLiveDataRegistration holds formErrorBirthday. The
        // casts follow the superclass parameter order, not slot order.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (com.me.baseAndroid.view.ToolbarView) bindings[3]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[5]
            );
        this.btnCreateAccount.setTag(null);
        this.etBirthday.setTag(null);
        // The root ConstraintLayout in slot 0 is kept here because the superclass has no field for
        // it.
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets exactly 0x4, the full-invalidation bit, which every mask in executeBindings (0x7, 0x6,
     * 0x4) contains. The first pass therefore also attaches the text watcher.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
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

    /**
     * Accepts only variable id 12, the id setViewModel passes to notifyPropertyChanged; any other
     * id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Sets bit 0x2 after storing the instance. 0x2 is in masks 0x7 and 0x6, so the birthday text,
     * error state and button refresh, but the watcher is not reattached.
     */
    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Only slot 0, the birthday error LiveData, is observed; any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormErrorBirthday((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Sets bit 0x1 and returns true only for fieldId 0; other field ids are ignored.
     */
    private boolean onChangeViewModelFormErrorBirthday(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorBirthday, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    /**
     * Example: after formErrorBirthday becomes true, dirtyFlags is 0x1. The birthday string is
     * skipped (0x1 & 0x6 is 0), and the LiveData is re-read and unboxed to true. The input then
     * shows an error and the button is disabled; a null or false value enables the button instead.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelBirthday = null;
        com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorBirthday = null;
        java.lang.Boolean viewModelFormErrorBirthdayGetValue = null;
        boolean viewModelFormErrorBirthdaySafeUnboxViewModelFormErrorBirthdayGetValue = false;
        boolean notViewModelFormErrorBirthday = false;

        if ((dirtyFlags & 0x7L) != 0) {
            // birthday is a plain getter, so it is re-read only for a new view model (0x2) or full
            // invalidation (0x4).
            if ((dirtyFlags & 0x6L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.birthday
                        viewModelBirthday = viewModel.getBirthday();
                    }
            }
                    // formErrorBirthday is read for any dirty bit. Registering slot 0 here keeps
                    // observation on the current view model's LiveData, even when that is null.
                    if (viewModel != null) {
                        // read viewModel.formErrorBirthday
                        viewModelFormErrorBirthday = viewModel.getFormErrorBirthday();
                    }
                    updateLiveDataRegistration(0, viewModelFormErrorBirthday);
                    if (viewModelFormErrorBirthday != null) {
                        viewModelFormErrorBirthdayGetValue = viewModelFormErrorBirthday.getValue();
                    }

                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.formErrorBirthday)
                    viewModelFormErrorBirthdaySafeUnboxViewModelFormErrorBirthdayGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorBirthdayGetValue);
                    // read !viewModel.formErrorBirthday
                    notViewModelFormErrorBirthday = !viewModelFormErrorBirthdaySafeUnboxViewModelFormErrorBirthdayGetValue;
        }
        if ((dirtyFlags & 0x7L) != 0) {
            this.btnCreateAccount.setEnabled(notViewModelFormErrorBirthday);
            this.etBirthday.setHasError(viewModelFormErrorBirthdaySafeUnboxViewModelFormErrorBirthdayGetValue);
        }
        // Writes the view model's birthday into the input; user edits flow back through the
        // inverse listener below.
        if ((dirtyFlags & 0x6L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etBirthday, viewModelBirthday);
        }
        // The watcher reads mViewModel when it fires, so attaching it once still serves a view
        // model set later.
        if ((dirtyFlags & 0x4L) != 0) {
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etBirthday, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etBirthdayandroidTextAttrChanged);
        }
    }
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etBirthdayandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Pushes the input's current text to setBirthday. It reads mViewModel once into a local
        // and skips the update when no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.birthday
            //         is viewModel.setBirthday((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etBirthday);
            // localize variables for thread safety
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setBirthday(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formErrorBirthday
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
