/*
 * Keeps a login screen in step with an AuthenticationViewModel. Email and password text flow both
 * ways, and two Boolean LiveData error flags drive the login button's enabled state and the error
 * state of both inputs. setViewModel, invalidateAll and the LiveData callbacks routed through
 * onFieldChange record changes as bits in mDirtyFlags: 0x1 for the password error, 0x2 for the
 * email error, 0x4 for a new view model and 0x8 for a full refresh. executeBindings later takes
 * and clears those bits and refreshes only the views they cover. User edits travel back through
 * the two InverseBindingListener fields, which call the current view model's setters.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

/**
 * Concrete binding for the login layout; the view fields it fills (btnLogin, etEmail, etPassword
 * and the rest) and mViewModel are declared in LoginFragmentBinding.
 */
public class LoginFragmentBindingImpl extends LoginFragmentBinding  {

    /**
     * No included sub-layouts, so mapBindings has no nested bindings to create.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps view ids to slots in the bindings array that mapBindings fills; slots 0 to 3 are
     * located by tag instead.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // This toolbar id comes from com.belneria.kai.R, not this app's R. Slots 4..7 are views
        // found by id only, so they carry no binding expressions.
        sViewsWithIds.put(com.belneria.kai.R.id.toolbar, 4);
        sViewsWithIds.put(com.fenvalia.student.R.id.tv_welcome_back, 5);
        sViewsWithIds.put(com.fenvalia.student.R.id.currentPasswordLayout, 6);
        sViewsWithIds.put(com.fenvalia.student.R.id.tvForgotPassword, 7);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener etEmailandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when etEmail's text changes and copies the current text into the bound view model.
        // It reads mViewModel at call time, so it follows whichever view model was set last; with
        // none bound, the text is simply not forwarded.
        @Override
        public void onChange() {
            // Inverse of viewModel.email
            //         is viewModel.setEmail((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setEmail(((java.lang.String) (callbackArg_0)));
            }
        }
    };
    /**
     * Password counterpart of the email listener: pushes etPassword's text into
     * viewModel.setPassword, or does nothing while no view model is bound.
     */
    private androidx.databinding.InverseBindingListener etPasswordandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.password
            //         is viewModel.setPassword((String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etPassword);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setPassword(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    /**
     * mapBindings walks the view tree under root and fills an 8-slot array: slot 0 is the
     * ConstraintLayout root, 1 and 2 the email and password inputs, 3 the login button, and 4 to 7
     * the views listed in sViewsWithIds.
     */
    public LoginFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private LoginFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 is the number of observable slots: slot 0 watches the password-error LiveData and
        // slot 1 the email-error LiveData, matching the cases in onFieldChange.
        super(bindingComponent, root, 2
            , (Button) bindings[3]
            , (com.google.android.material.textfield.TextInputLayout) bindings[6]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (com.me.baseAndroid.view.RegularInputText) bindings[2]
            , (com.me.baseAndroid.view.ToolbarView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the tags that mapBindings used to locate these views, leaving each view's tag
        // free.
        this.btnLogin.setTag(null);
        this.etEmail.setTag(null);
        this.etPassword.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // setRootTag attaches this binding to the root view so a later bind on the same view can
        // find it.
        setRootTag(root);
        // Marks everything dirty so the first executeBindings pass sets text, error flags and text
        // watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning rather than OR-ing is enough: 0x8 lies inside every mask
                // executeBindings tests (0xf, 0xc and 0x8), so this one bit refreshes every view
                // and re-attaches the text watchers.
                mDirtyFlags = 0x8L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Any nonzero bit means a rebind is pending; the layout has no included bindings that
        // would also need checking.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns false for any id other than 12 so the caller knows the variable does not belong
        // to this layout; a non-null value of the wrong type fails the cast with
        // ClassCastException.
        boolean variableSet = true;
        // 12 is the binding id of viewModel
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x4 makes executeBindings re-read text and error LiveData (masks 0xf and 0xc)
            // but not re-attach the text watchers (mask 0x8), which need no change because they
            // read mViewModel when they fire.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration: 0 for the password error,
        // 1 for the email error; any other slot is ignored.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormErrorPassword((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFormErrorEmail((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Marks bit 0x1 and returns true so a rebind is scheduled; any other fieldId leaves the flags
     * untouched and returns false.
     */
    private boolean onChangeViewModelFormErrorPassword(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorPassword, int fieldId) {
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
     * Same as the password case but sets bit 0x2 for the email-error LiveData.
     */
    private boolean onChangeViewModelFormErrorEmail(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorEmail, int fieldId) {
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
        // Taking and clearing the flags under the lock means a change that arrives while views are
        // being updated sets fresh bits and causes another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelPassword = null;
        java.lang.Boolean viewModelFormErrorPasswordGetValue = null;
        boolean viewModelFormErrorPasswordGetValue1 = false;
        boolean notViewModelFormErrorPasswordGetValue = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorPassword = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorEmail = null;
        boolean viewModelFormErrorEmailGetValue2 = false;
        java.lang.Boolean viewModelFormErrorEmailGetValue3 = null;
        boolean notViewModelFormErrorEmailGetValue = false;
        boolean viewModelFormErrorPasswordAndEmail = false;
        boolean btnLoginEnabled = false;
        java.lang.String viewModelEmail = null;
        com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;

        // 0xf covers all four source bits, so any recorded change recomputes the error-driven
        // values below.
        if ((dirtyFlags & 0xfL) != 0) {

            // Text is re-read only for a new view model or a full refresh (0xc), not when an error
            // flag changes, so toggling an error never overwrites what the user is typing.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.email
                        viewModelEmail = viewModel.getEmail();
                        // read viewModel.password
                        viewModelPassword = viewModel.getPassword();
                    }
            }
            // The error LiveData objects are fetched on every pass so the observer slots below
            // always point at the current view model's instances.
            if (viewModel != null) {
                // read viewModel.formError.password
                viewModelFormErrorPassword = viewModel.getFormErrorPassword();
                // read viewModel.formError.email
                viewModelFormErrorEmail = viewModel.getFormErrorEmail();
            }

            // Re-points observer slots 0 and 1 at the current LiveData; a null value, as when no
            // view model is set, stops observing that slot.
            updateLiveDataRegistration(0, viewModelFormErrorPassword);
            updateLiveDataRegistration(1, viewModelFormErrorEmail);

            if (viewModelFormErrorPassword != null) {
                // read viewModel.formError.password.getValue()
                viewModelFormErrorPasswordGetValue = viewModelFormErrorPassword.getValue();
            }
            if (viewModelFormErrorEmail != null) {
                // read viewModel.formError.email.getValue()
                viewModelFormErrorEmailGetValue3 = viewModelFormErrorEmail.getValue();
            }

            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.formError.password.getValue())
            viewModelFormErrorPasswordGetValue1 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorPasswordGetValue);
            // safeUnbox turns a null Boolean into false, so a missing view model or an unset
            // LiveData value counts as no error.
            viewModelFormErrorEmailGetValue2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorEmailGetValue3);

            // Bits 0x10 to 0x80 record which side of each error test was taken; the expressions
            // below check 0x10 to decide whether the password value is needed.
            if((dirtyFlags & 0xfL) != 0) {
                if(viewModelFormErrorPasswordGetValue1) {
                        dirtyFlags |= 0x80L;
                }
                else {
                        dirtyFlags |= 0x40L;
                }
            }

            // read !viewModel.formError.email.getValue()
            notViewModelFormErrorEmailGetValue = !viewModelFormErrorEmailGetValue2;
            if((dirtyFlags & 0xfL) != 0) {
                if(notViewModelFormErrorEmailGetValue) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }

        // read !viewModel.formError.password.getValue(), only needed while the email has an error
        notViewModelFormErrorPasswordGetValue = ((dirtyFlags & 0x10L) != 0) ? !viewModelFormErrorPasswordGetValue1 : false;

        if ((dirtyFlags & 0xfL) != 0) {

            // read viewModel.formError.password.getValue() ? viewModel.formError.email.getValue() : false
            viewModelFormErrorPasswordAndEmail = viewModelFormErrorPasswordGetValue1 ? viewModelFormErrorEmailGetValue2 : false;
            // read !viewModel.formError.email.getValue() ? true : !viewModel.formError.password.getValue()
            btnLoginEnabled = notViewModelFormErrorEmailGetValue ? true : notViewModelFormErrorPasswordGetValue;
        }
        if ((dirtyFlags & 0xfL) != 0) {

            this.btnLogin.setEnabled(btnLoginEnabled);
            this.etEmail.setHasError(viewModelFormErrorPasswordAndEmail);
            this.etPassword.setHasError(viewModelFormErrorPasswordAndEmail);
        }
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelEmail);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etPassword, viewModelPassword);
        }
        // Watchers are attached only on a full refresh (0x8), which the constructor guarantees, so
        // each input gets its inverse listener once per invalidation.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etPassword, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etPasswordandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formError.password
        flag 1 (0x2L): viewModel.formError.email
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): viewModel.formError.email.getValue() is true
        flag 5 (0x20L): viewModel.formError.email.getValue() is false
        flag 6 (0x40L): viewModel.formError.password.getValue() is false
        flag 7 (0x80L): viewModel.formError.password.getValue() is true
    flag mapping end*/
}
