/*
 * Connects the password entry screen to an AuthenticationViewModel in both directions. Setting the
 * view model, or a change in its formErrorPassword LiveData, sets bits in mDirtyFlags and asks for
 * a rebind. executeBindings then reads those bits once and pushes the password text, the error
 * state and the enabled state of btnNext into the views; on a full rebind it also installs a text
 * watcher. Edits in etPassword go back through etPasswordandroidTextAttrChanged, and every method
 * that reads or writes mDirtyFlags does so inside synchronized(this).
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.belneria.kai.R;

public class EnterPasswordFragmentBindingImpl extends EnterPasswordFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Lists the views that have no binding expression with their slots in the array filled by
        // mapBindings. With the root (slot 0), etPassword (slot 1) and btnNext (slot 2), these
        // four entries fill the seven slots requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(com.fenvalia.student.R.id.pb_profile_completion, 4);
        sViewsWithIds.put(com.fenvalia.student.R.id.whatsYoursTV, 5);
        sViewsWithIds.put(com.fenvalia.student.R.id.currentPasswordLayout, 6);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Runs after the user edits etPassword, once executeBindings has attached it through
     * setTextWatcher, and writes the field's current string to the view model; if no view model is
     * set, the edit stays in the view only.
     */
    private InverseBindingListener etPasswordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password: the edited text goes back through viewModel.setPassword
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPassword(callbackArg_0);
            }
        }
    };

    public EnterPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree under root and returns a 7-element array indexed as in
        // sViewsWithIds; the private constructor casts each slot to the type the base class
        // expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EnterPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves a single observer slot, local field 0, which executeBindings uses for
        // formErrorPassword.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (com.me.baseAndroid.view.ToolbarView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        // The tags that marked these views during mapping are cleared once the views have been
        // captured.
        this.btnNext.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can later be looked up from that view.
        setRootTag(root);
        // Requests a full rebind, so the first executeBindings sets text, error and button state
        // and attaches the text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // This is an assignment, not an OR: pending bits are replaced by the full-rebind
                // bit 0x4, which on its own passes every mask tested in executeBindings (0x7, 0x6
                // and 0x4).
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means a rebind was requested and executeBindings has not yet
            // consumed it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel) variable);
        }
        else {
            // Returning false for any other id tells the caller that this layout has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel ViewModel) {
        // The field is written before the flag is set, so the next executeBindings reads the new
        // model. A null model is accepted and gives empty text, no error and an enabled button.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the formErrorPassword LiveData registered in executeBindings;
                // any other id has no observer here and is ignored.
                return onChangeViewModelFormErrorPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorPassword, int fieldId) {
        switch (fieldId) {
            // LiveData changes arrive with field id 0; setting flag 0x1 and returning true makes
            // the base class schedule a rebind that re-reads the error value.
            case 0: {
                synchronized(this) {
                    mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are copied and cleared together under the lock, so a change requested
            // while the views are updating lands in mDirtyFlags and causes a later pass instead of
            // being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean isFormErrorPasswordGetValue = false;
        // viewModel
        com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;
        // viewModel.password
        java.lang.String viewModelEtPasswordGetText = null;
        // !viewModel.formErrorPassword.getValue()
        java.lang.Boolean isFormErrorPasswordGetValueJavaLangObjectNullFalse = null;
        boolean viewModelIsFormErrorPasswordGetValueJavaLangObjectNullFalse = false;
        // viewModel.getFormErrorPassword()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorPassword = null;
        // viewModel.formErrorPassword.getValue()
        java.lang.Boolean viewModelIsFormErrorPasswordGetValue = null;

        // Error-dependent values are recomputed when the LiveData fired, when the model changed or
        // when a full rebind is due.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.formErrorPassword
                    viewModelFormErrorPassword = viewModel.getFormErrorPassword();
                }
                // Points slot 0 at the current model's LiveData, so swapping view models moves the
                // observation to the new formErrorPassword; with no model, null is passed and no
                // LiveData is observed.
                updateLiveDataRegistration(0, viewModelFormErrorPassword);


                if (viewModelFormErrorPassword != null) {
                    // read viewModel.formErrorPassword.getValue()
                    viewModelIsFormErrorPasswordGetValue = viewModelFormErrorPassword.getValue();
                }


                // read viewModel.formErrorPassword.getValue(), null counting as false
                isFormErrorPasswordGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFormErrorPasswordGetValue);
                // read !viewModel.formErrorPassword.getValue()
                isFormErrorPasswordGetValueJavaLangObjectNullFalse = java.lang.Boolean.valueOf(!isFormErrorPasswordGetValue);
                // Worked example: if getValue() returns TRUE, isFormErrorPasswordGetValue is true
                // and this value is false, which disables btnNext and shows the error. A null or
                // FALSE value gives the reverse: an enabled button and no error.
                viewModelIsFormErrorPasswordGetValueJavaLangObjectNullFalse = androidx.databinding.ViewDataBinding.safeUnbox(isFormErrorPasswordGetValueJavaLangObjectNullFalse);
        }
        // The text is re-read only when the model changed or on a full rebind, not when only the
        // error flag fired, so an error update never rewrites what the user is typing.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.password
                    viewModelEtPasswordGetText = viewModel.getPassword();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnNext.setEnabled(viewModelIsFormErrorPasswordGetValueJavaLangObjectNullFalse);
            this.etPassword.setHasError(isFormErrorPasswordGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelEtPasswordGetText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object stays the same for the life of the binding, so the watcher is
            // attached only on a full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formErrorPassword
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
