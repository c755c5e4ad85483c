/*
 * Connects the user description screen to an AuthenticationViewModel in both directions. Setting
 * the view model, or a change in its formErrorUserDescription LiveData, sets bits in mDirtyFlags
 * and requests a rebind. executeBindings then takes those bits once and updates the description
 * text, the error state and the enabled state of btnGetStarted; on a full rebind it also attaches
 * a text watcher. Edits flow back through etUserDescriptionandroidTextAttrChanged to
 * viewModel.setUserDescription, and every method that reads or writes mDirtyFlags does so under
 * synchronized(this).
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import com.belneria.kai.R;

public class EnterUserDescriptionFragmentBindingImpl extends EnterUserDescriptionFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the toolbar and progress bar appear here. The root (slot 0), etUserDescription
        // (slot 1) and btnGetStarted (slot 2) complete the five slots requested in the public
        // constructor.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 3);
        sViewsWithIds.put(com.fenvalia.student.R.id.pb_profile_completion, 4);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    /**
     * Fires after the user edits etUserDescription, once executeBindings has installed it, and
     * copies the field's current string into the view model; with no model set, the edit stays
     * only in the view.
     */
    private InverseBindingListener etUserDescriptionandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.userDescription: the edited text goes back through viewModel.setUserDescription
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etUserDescription);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;

            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setUserDescription(callbackArg_0);
            }
        }
    };

    public EnterUserDescriptionFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings returns a 5-element array indexed as in sViewsWithIds; the private
        // constructor casts each slot to the type the base class expects.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private EnterUserDescriptionFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 reserves observer slot 0, which executeBindings uses for formErrorUserDescription.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[2]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (android.widget.ProgressBar) bindings[4]
            , (com.me.baseAndroid.view.ToolbarView) bindings[3]
            );
        // The tags that marked these views during mapping are cleared once the views have been
        // captured.
        this.btnGetStarted.setTag(null);
        this.etUserDescription.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Records this binding on the root view so it can be found again from that view.
        setRootTag(root);
        // A full rebind ensures the first pass fills every view and attaches the watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning 0x4 discards other pending bits; that bit alone satisfies the 0x7, 0x6
                // and 0x4 masks, so nothing is skipped.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still waiting for executeBindings.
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
            // An unknown id is reported by returning false rather than by throwing.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel ViewModel) {
        // The field is stored before the flag so the next executeBindings sees the new model. A
        // null model yields empty text, no error and an enabled button.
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
                // Only local field 0, the LiveData registered in executeBindings, is observed;
                // other ids return false and cause no rebind.
                return onChangeViewModelFormErrorUserDescription((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorUserDescription(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorUserDescription, int fieldId) {
        switch (fieldId) {
            // A LiveData change arrives with field id 0; setting 0x1 and returning true makes the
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
            // Taking and clearing the flags in one locked step means a request made during the
            // view updates stays recorded for a later pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // localize variables for thread safety
        // viewModel.formErrorUserDescription.getValue()
        java.lang.Boolean viewModelIsFormErrorUserDescriptionGetValue = null;
        // viewModel.formErrorUserDescription.getValue(), null counting as false
        boolean viewModelIsFormErrorUserDescriptionGetValueJavaLangObjectNullFalse = false;
        // viewModel.userDescription
        java.lang.String viewModelEtUserDescriptionGetText = null;
        // !viewModel.formErrorUserDescription.getValue()
        java.lang.Boolean isFormErrorUserDescriptionGetValueJavaLangObjectNullFalse = null;
        boolean isFormErrorUserDescriptionGetValue = false;
        // viewModel.formErrorUserDescription
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsFormErrorUserDescription = null;
        // The view model is read once into a local, so every read in this pass uses the same
        // model.
        com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;

        // Error-dependent values are recomputed when the LiveData fired, the model changed or a
        // full rebind is pending.
        if ((dirtyFlags & 0x7L) != 0) {




                if (viewModel != null) {
                    // read viewModel.formErrorUserDescription
                    viewModelIsFormErrorUserDescription = viewModel.getFormErrorUserDescription();
                }
                // Moves observer slot 0 to the current model's LiveData, or to null when there is
                // no model, so observation follows model swaps.
                updateLiveDataRegistration(0, viewModelIsFormErrorUserDescription);


                if (viewModelIsFormErrorUserDescription != null) {
                    // read viewModel.formErrorUserDescription.getValue()
                    viewModelIsFormErrorUserDescriptionGetValue = viewModelIsFormErrorUserDescription.getValue();
                }


                // Despite its name, this local holds the unboxed error value itself, with null
                // read as false.
                viewModelIsFormErrorUserDescriptionGetValueJavaLangObjectNullFalse = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsFormErrorUserDescriptionGetValue);
                // read !viewModel.formErrorUserDescription.getValue()
                isFormErrorUserDescriptionGetValueJavaLangObjectNullFalse = java.lang.Boolean.valueOf(!viewModelIsFormErrorUserDescriptionGetValueJavaLangObjectNullFalse);
                // Despite its name, this local holds the negated error value. Worked example: if
                // getValue() returns TRUE, the error is true and this is false, so btnGetStarted
                // is disabled and the input shows an error; null or FALSE gives an enabled button
                // and no error.
                isFormErrorUserDescriptionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(isFormErrorUserDescriptionGetValueJavaLangObjectNullFalse);
        }
        // The text is refreshed only when the model changed or on a full rebind, so an error
        // change alone never rewrites the field the user is typing in.
        if ((dirtyFlags & 0x6L) != 0) {



                if (viewModel != null) {
                    // read viewModel.userDescription
                    viewModelEtUserDescriptionGetText = viewModel.getUserDescription();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.btnGetStarted.setEnabled(isFormErrorUserDescriptionGetValue);
            this.etUserDescription.setHasError(viewModelIsFormErrorUserDescriptionGetValueJavaLangObjectNullFalse);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etUserDescription, viewModelEtUserDescriptionGetText);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // The listener field never changes for this binding, so the watcher is attached only
            // on a full rebind.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etUserDescription, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etUserDescriptionandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formErrorUserDescription
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
