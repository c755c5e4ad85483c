/*
 * Binds the name-entry screen's two text fields and Next button to an AuthenticationViewModel. The
 * model's first and last names go into the fields, each field's edits return through its own
 * inverse listener, and two Boolean LiveData error flags drive each field's error state and the
 * button. mDirtyFlags holds four input bits (last-name error, first-name error, model, full
 * refresh) plus two bits that executeBindings sets itself to record which branch of the button
 * expression it took. Setters and LiveData callbacks only set bits and request a rebind;
 * executeBindings claims the bits under the lock and recomputes each view whose mask meets them.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.belneria.kai.R;

public class EnterNameFragmentBindingImpl extends EnterNameFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id alone, with their slots in the bindings array; slots 0 to 3 are found
        // through layout tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(com.fenvalia.student.R.id.pb_profile_completion, 5);
        sViewsWithIds.put(com.fenvalia.student.R.id.tv_whats_your_name, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etFirstNameandroidTextAttrChanged = new InverseBindingListener() {
        // Copies each first-name edit into the model; the model is read once into a local so the
        // null check and the call see the same object, and an edit made while no model is set is
        // dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getFirstName()
            //         is viewModel.setFirstName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etFirstName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setFirstName(((java.lang.String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener etLastNameandroidTextAttrChanged = new InverseBindingListener() {
        // Same pattern as the first-name listener, reading etLastName and calling setLastName.
        @Override
        public void onChange() {
            // Inverse of viewModel.getLastName()
            //         is viewModel.setLastName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etLastName);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setLastName(((java.lang.String) callbackArg_0));
            }
        }
    };
    // End Inverse Binding Event Handlers

    public EnterNameFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root, both inputs and the button come from tags, then the toolbar, progress
        // bar and heading come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EnterNameFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
            // 2 observed slots: 0 for formErrorLastName and 1 for formErrorFirstName, matching the
            // updateLiveDataRegistration calls and onFieldChange.
            super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (com.me.baseAndroid.view.RegularInputText) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (com.me.baseAndroid.view.ToolbarView) bindings[4]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags mapBindings used; setRootTag then lets the root view lead back to this
        // binding.
        this.btnNext.setTag(null);
        this.etFirstName.setTag(null);
        this.etLastName.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x8 falls inside every mask executeBindings tests (0xf, 0xd, 0xc, 0xe, 0x8), so
                // a full pass touches every view and re-attaches both text watchers.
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
        boolean variableSet = true;
        // Only id 12 is accepted, and it goes to setViewModel; other ids return false.
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x4 dirties everything fed by the model (masks 0xf, 0xd, 0xc, 0xe) but not the
            // watcher step, which needs 0x8.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slot numbers follow the registrations in executeBindings: 0 is the last-name error, 1
        // the first-name error.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelFormErrorLastName((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFormErrorFirstName((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorLastName(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorLastName, int fieldId) {
        // A last-name error change sets 0x1, which wakes the 0xd and 0xf work: the last-name error
        // view and the button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorFirstName(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorFirstName, int fieldId) {
        // A first-name error change sets 0x2, which wakes the 0xe and 0xf work: the first-name
        // error view and the button.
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
        // Claims and clears pending bits together; bits set while this pass runs lead to another
        // rebind.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelFormErrorLastNameGet = null;
        java.lang.String viewModelLastName = null;
        java.lang.String viewModelFirstName = null;
        com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorLastName = null;
        boolean viewModelFormErrorLastNameError = false;
        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelFormErrorFirstNameError = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorFirstName = null;
        boolean isEnabled = false;
        java.lang.Boolean viewModelFormErrorFirstNameGet = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorLastName1 = null;
        java.lang.Boolean viewModelFormErrorLastNameGet1 = null;
        java.lang.Boolean viewModelFormErrorLastNameGet2 = null;
        boolean isEnabledViewModelFormErrorFirstNameViewModelFormErrorLastNameError = false;


        if ((dirtyFlags & 0xfL) != 0) {



                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // Reads the last-name error for the field's own error state, only when its bit, the
            // model or a full refresh is dirty; safeUnbox maps a null value to false.
            if ((dirtyFlags & 0xdL) != 0) {


                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getFormErrorLastName()
                    viewModelFormErrorLastName1 = viewModel.getFormErrorLastName();
                }
                // Registering slot 0 even with a null LiveData drops any observer left on a
                // previous model's LiveData.
                updateLiveDataRegistration(0, viewModelFormErrorLastName1);


                if((viewModelFormErrorLastName1) != (null)) {
                    // read viewModel.getFormErrorLastName().getValue()
                    viewModelFormErrorLastNameGet2 = viewModelFormErrorLastName1.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFormErrorLastName().getValue())
                viewModelFormErrorLastNameError = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorLastNameGet2);
            }
            // Text is pushed only when the model changed or on a full refresh, so a flip of either
            // error flag never rewrites the fields.
            if ((dirtyFlags & 0xcL) != 0) {



                    if (viewModelJavaLangObjectNull) {
                        // read viewModel.getLastName()
                        viewModelLastName = viewModel.getLastName();
                        // read viewModel.getFirstName()
                        viewModelFirstName = viewModel.getFirstName();
                    }
            }
            // The first-name error is read whenever any input bit is dirty, because the button
            // depends on it.
            if (viewModelJavaLangObjectNull) {
                // read viewModel.getFormErrorFirstName()
                viewModelFormErrorFirstName = viewModel.getFormErrorFirstName();
            }
            updateLiveDataRegistration(1, viewModelFormErrorFirstName);


            if((viewModelFormErrorFirstName) != (null)) {
                // read viewModel.getFormErrorFirstName().getValue()
                viewModelFormErrorFirstNameGet = viewModelFormErrorFirstName.getValue();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFormErrorFirstName().getValue())
            viewModelFormErrorFirstNameError = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorFirstNameGet);


            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFormErrorFirstName().getValue())
            isEnabled = !viewModelFormErrorFirstNameError;

            // The button is !firstError && !lastError with the second operand read lazily: 0x20
            // marks that the first part held and the last-name error must be read, 0x10 that the
            // result is already false.
            if((dirtyFlags & 0xfL) != 0) {
                if(isEnabled) {
                        dirtyFlags |= 0x20L;
                }
                else {
                        dirtyFlags |= 0x10L;
                }
            }
        }
        // Reached only when the first-name check passed; re-reads the last-name LiveData into
        // separate locals and registers slot 0 with it again.
        if ((dirtyFlags & 0x20L) != 0) {



                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getFormErrorLastName()
                    viewModelFormErrorLastName = viewModel.getFormErrorLastName();
                }
                updateLiveDataRegistration(0, viewModelFormErrorLastName);


                if((viewModelFormErrorLastName) != (null)) {
                    // read viewModel.getFormErrorLastName().getValue()
                    viewModelFormErrorLastNameGet1 = viewModelFormErrorLastName.getValue();
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFormErrorLastName().getValue())
                viewModelFormErrorLastNameGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorLastNameGet1);


                // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFormErrorLastName().getValue())
                isEnabledViewModelFormErrorFirstNameViewModelFormErrorLastNameError = !viewModelFormErrorLastNameGet;
        }
        // Joins the branches: a set first-name error forces false, otherwise the result is the
        // negated last-name error. Example: first false, last null gives safeUnbox false, so
        // enabled is true.
        if ((dirtyFlags & 0xfL) != 0) {



                if(!isEnabled) {
                        isEnabledViewModelFormErrorFirstNameViewModelFormErrorLastNameError = false;
                }
                // read androidx.databinding.ViewDataBinding.safeUnbox(isEnabledViewModelFormErrorFirstNameViewModelFormErrorLastNameError)
                isEnabled = androidx.databinding.ViewDataBinding.safeUnbox(isEnabledViewModelFormErrorFirstNameViewModelFormErrorLastNameError);
        }
        if ((dirtyFlags & 0xfL) != 0) {

            // The button is enabled only when neither name has an error.
            this.btnNext.setEnabled(isEnabled);
        }
        // Both names are written together, when the model changes or on a full refresh.
        if ((dirtyFlags & 0xcL) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etFirstName, viewModelFirstName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etLastName, viewModelLastName);
        }
        // 0xe covers the first-name error bit, the model and a full refresh.
        if ((dirtyFlags & 0xeL) != 0) {

            this.etFirstName.setHasError(viewModelFormErrorFirstNameError);
        }
        // Only the full-refresh bit attaches the two text watchers, so each listener is set once
        // per invalidateAll.
        if ((dirtyFlags & 0x8L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etFirstName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etFirstNameandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etLastName, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etLastNameandroidTextAttrChanged);
        }
        // 0xd covers the last-name error bit, the model and a full refresh; a change of the
        // first-name error alone leaves this view as it is.
        if ((dirtyFlags & 0xdL) != 0) {

            this.etLastName.setHasError(viewModelFormErrorLastNameError);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formErrorLastName
        flag 1 (0x2L): viewModel.formErrorFirstName
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
        flag 4 (0x10L): isEnabled == false
        flag 5 (0x20L): isEnabled == true
    flag mapping end*/
}
