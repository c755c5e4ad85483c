/*
 * Connects the username screen to an AuthenticationViewModel in both directions. Setting the view
 * model, or a change in its formErrorUsername LiveData, sets bits in mDirtyFlags and requests a
 * rebind. executeBindings takes those bits once and updates the username text, the error state and
 * btnNext; on a full rebind it also attaches a text watcher. Edits return through
 * etUsernameandroidTextAttrChanged to viewModel.setUsername, and every method that touches
 * mDirtyFlags does so inside synchronized(this).
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.belneria.kai.R;

public class EnterUsernameFragmentBindingImpl extends EnterUsernameFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Together with the root (slot 0), etUsername (slot 1) and btnNext (slot 2), these three
        // views fill the six slots requested in the public constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(com.fenvalia.student.R.id.pb_profile_completion, 4);
        sViewsWithIds.put(com.fenvalia.student.R.id.tv_what_to_call, 5);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Called after the user changes etUsername, once executeBindings has attached it, and writes
     * the text to the view model; with no model set, the edit stays only in the view.
     */
    private InverseBindingListener etUsernameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.username: the edited text goes back through viewModel.setUsername
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUsername);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setUsername(callbackArg_0);
            }
        }
    };

    public EnterUsernameFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 6-element array indexed as in sViewsWithIds; the private
        // constructor casts each slot to the type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private EnterUsernameFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observer slot 0, which executeBindings uses for formErrorUsername.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (com.me.baseAndroid.view.ToolbarView) bindings[3]
            , (android.widget.TextView) bindings[5]
            );
        this.btnNext.setTag(null);
        this.etUsername.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // A full rebind makes the first pass set every view and attach the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards other pending bits; that bit alone satisfies the 0x7, 0x6
                // and 0x4 masks.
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

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the id of the viewModel variable
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel) variable);
        }
        else {
            // Any other id returns false, which signals that this layout has no such variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel ViewModel) {
        // The model is stored before the flag so the next pass reads it. A null model gives empty
        // text, no error and an enabled button.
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
                // Local field 0 is the formErrorUsername LiveData; other ids are ignored and do
                // not cause a rebind.
                return onChangeViewModelFormErrorUsername((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorUsername(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorUsername, int fieldId) {
        switch (fieldId) {
            // LiveData changes come in with field id 0; setting 0x1 and returning true makes the
            // base class schedule a rebind.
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
            // Copying and clearing under one lock keeps requests made during the view updates for
            // a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        boolean isFormErrorUsernameGetValue = false;
        // viewModel
        com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;
        // viewModel.username
        java.lang.String viewModelEtUsernameGetText = null;
        // !viewModel.formErrorUsername.getValue()
        java.lang.Boolean isFormErrorUsernameGetValueJavaLangObjectNullFalse = null;
        boolean viewModelIsFormErrorUsernameGetValueJavaLangObjectNullFalse = false;
        // viewModel.getFormErrorUsername()
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorUsername = null;
        // viewModel.formErrorUsername.getValue()
        java.lang.Boolean viewModelIsFormErrorUsernameGetValue = null;

        // Error-dependent values are recomputed when the LiveData fired, the model changed or a
        // full rebind is due.
        if ((dirtyFlags & 0x7L) != 0) {
                if (viewModel != null) {
                    // read viewModel.formErrorUsername
                    viewModelFormErrorUsername = viewModel.getFormErrorUsername();
                }
                // Points observer slot 0 at the current model's LiveData, or at null without a
                // model, so observation follows model swaps.
                updateLiveDataRegistration(0, viewModelFormErrorUsername);


                if (viewModelFormErrorUsername != null) {
                    // read viewModel.formErrorUsername.getValue()
                    viewModelIsFormErrorUsernameGetValue = viewModelFormErrorUsername.getValue();
                }


                // read viewModel.formErrorUsername.getValue(), null counting as false
                isFormErrorUsernameGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFormErrorUsernameGetValue);
                // read !viewModel.formErrorUsername.getValue()
                isFormErrorUsernameGetValueJavaLangObjectNullFalse = java.lang.Boolean.valueOf(!isFormErrorUsernameGetValue);
                // Worked example: if getValue() returns TRUE, isFormErrorUsernameGetValue is true
                // and this value is false, which disables btnNext and marks the input as an error;
                // a null or FALSE value gives an enabled button and no error.
                viewModelIsFormErrorUsernameGetValueJavaLangObjectNullFalse = androidx.databinding.ViewDataBinding.safeUnbox(isFormErrorUsernameGetValueJavaLangObjectNullFalse);
        }
        // The text is refreshed only when the model changed or on a full rebind, so an error
        // update alone never rewrites what the user is typing.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.username
                    viewModelEtUsernameGetText = viewModel.getUsername();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnNext.setEnabled(viewModelIsFormErrorUsernameGetValueJavaLangObjectNullFalse);
            this.etUsername.setHasError(isFormErrorUsernameGetValue);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUsername, viewModelEtUsernameGetText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener object is fixed for this binding, so it is attached only on a full
            // rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUsername, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUsernameandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formErrorUsername
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
