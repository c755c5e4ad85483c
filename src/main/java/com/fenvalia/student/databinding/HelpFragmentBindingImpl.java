/*
 * Keeps the help form's views and a HelpViewModel in step in both directions. Edits in the name,
 * email and message fields are pushed back into the view model by three inverse listeners. Changes
 * in three observed LiveData values (loading, email error, message error) set bits in mDirtyFlags
 * and request a rebind. executeBindings then takes the bits and updates only the affected views:
 * field texts, error markers, the progress bar's visibility and whether the submit button is
 * enabled. The constructor's invalidateAll forces one full pass, which also attaches the text
 * watchers, so the first rebind must run before edits reach the view model.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.belneria.kai.R;
import com.fenvalia.student.tcf.help.HelpViewModel;

public class HelpFragmentBindingImpl extends HelpFragmentBinding  {

    /**
     * No included layouts are bound, so mapBindings receives null for this.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views with an id but no expressions: the toolbar goes into slot 7 and the scroll view
        // into slot 8 of the array from mapBindings; the root and the six bound views take slots 0
        // to 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 7);
        sViewsWithIds.put(com.fenvalia.student.R.id.scrollView, 8);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // listeners
    private InverseBindingListener emailandroidTextAttrChanged = new InverseBindingListener() {
        // Two-way binding for the email field: each text change is read from the view and passed
        // to setEmailAddress. The message and name listeners below follow the same pattern.
        @Override
        public void onChange() {
            // Inverse of viewModel.emailAddress
            //         is viewModel.setEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(email);
            // localize variables for thread safety
            // viewModel
            com.fenvalia.student.tcf.help.HelpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            // Text typed before a view model is set is not stored in any view model.
            if (viewModelJavaLangObjectNull) {




                viewModel.setEmailAddress(((java.lang.String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener messageandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.message
            //         is viewModel.setMessage((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(message);
            // localize variables for thread safety
            // viewModel
            com.fenvalia.student.tcf.help.HelpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setMessage(((java.lang.String) callbackArg_0));
            }
        }
    };
    private InverseBindingListener nameandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.name
            //         is viewModel.setName((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(name);
            // localize variables for thread safety
            // viewModel
            com.fenvalia.student.tcf.help.HelpViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel != null
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setName(((java.lang.String) callbackArg_0));
            }
        }
    };
    // Field id decode
    private static final int BR_viewModelLoading = 0;
    /**
     * Observer slot numbers for the three LiveData values, with loading at 0. They must stay below
     * the count 3 given to the superclass, and onFieldChange switches on them.
     */
    private static final int BR_viewModelFormErrorEmailAddress = 1;
    private static final int BR_viewModelFormErrorMessage = 2;
    // State
    private long mDirtyFlags = -1L;

    public HelpFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree into an array of 9 slots, indexed by the layout's
        // binding tags and by sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private HelpFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves one observer slot per LiveData. Slots 1 to 6 are name, email,
        // inputLayoutMessage, message, btnSubmit and loading, and slots 7 and 8 are the id-only
        // views. This order must match the layout's tags and sViewsWithIds.
        super(bindingComponent, root, 3
            , (Button) bindings[5]
            , (com.me.baseAndroid.view.RegularInputText) bindings[2]
            , (com.fenvalia.student.tcf.help.TextCounterInputLayout) bindings[3]
            , (android.widget.ProgressBar) bindings[6]
            , (com.me.baseAndroid.view.RegularInputText) bindings[4]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (android.widget.ScrollView) bindings[8]
            , (com.me.baseAndroid.view.ToolbarView) bindings[7]
            );
        // These calls clear the tags mapBindings used to find the bound views.
        this.btnSubmit.setTag(null);
        this.email.setTag(null);
        this.inputLayoutMessage.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.message.setTag(null);
        this.name.setTag(null);
        // Lets the root view be mapped back to this binding.
        setRootTag(root);
        // Schedules the first full pass, which sets every value and attaches the watchers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns instead of ORing. Every mask in executeBindings includes 0x10, so this
                // bit alone makes every branch run and other pending bits add nothing.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is pending, including the -1 that the field starts with.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 12 is the BR id of the viewModel variable
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.help.HelpViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.help.HelpViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 marks a replaced view model. It makes the pass re-read the texts and
            // re-observe all three LiveData values.
            mDirtyFlags |= 0x8L;
        }
        // Tells property listeners on this binding that the view model changed, under the same id
        // 12.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Runs when an observed LiveData emits. localFieldId is the slot given to
        // updateLiveDataRegistration, and returning true makes the superclass request a rebind.
        switch (localFieldId) {
            case BR_viewModelFormErrorMessage :
                return onChangeViewModelFormErrorMessage((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case BR_viewModelFormErrorEmailAddress :
                return onChangeViewModelFormErrorEmailAddress((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case BR_viewModelLoading :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    // fieldId 0 means the whole observable changed
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only a whole-value change (fieldId 0) sets bit 0x1; any other id is ignored.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorEmailAddress(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorEmailAddress, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorMessage(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorMessage, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * Flag bits: 0x1 loading, 0x2 email error, 0x4 message error, 0x8 view model replaced, 0x10
     * full refresh. During the pass, 0x40 is added when there is no email error and 0x100 when the
     * form has no errors. The button is enabled only with no email error, no message error and no
     * loading in progress.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Reading and clearing the flags under the lock means a change that arrives mid-pass
            // sets fresh bits for another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        String viewModelEmailAddress = null;
        String viewModelMessage = null;
        String viewModelName = null;
        LiveData<Boolean> viewModelLoading = null;
        Boolean viewModelLoadingGetValue = null;
        int viewModelVisibleOrInvisible = 0;
        MutableLiveData<Boolean> viewModelFormErrorEmailAddress = null;
        boolean viewModelFormErrorEmailAddressGetValue = false;
        boolean noEmailError = false;
        MutableLiveData<Boolean> viewModelFormErrorMessage = null;
        Boolean viewModelFormErrorMessageGetValue = null;
        boolean viewModelFormErrorMessageGetValueBoolean = false;
        boolean noFormErrors = false;
        boolean notLoading = false;
        boolean btnEnabled = false;
        HelpViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x1fL) != 0) {

            // The texts come from plain getters, not from observed values. They are re-read only
            // when the view model is replaced or everything is invalidated, so changing them in
            // the view model alone does not update the fields.
            if ((dirtyFlags & 0x18L) != 0 && viewModel != null) {
                // read viewModel.emailAddress
                viewModelEmailAddress = viewModel.getEmailAddress();
                // read viewModel.message
                viewModelMessage = viewModel.getMessage();
                // read viewModel.name
                viewModelName = viewModel.getName();
            }
            if ((dirtyFlags & 0x19L) != 0) {
                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                // Runs even when viewModel is null, which points slot 0 at null and stops
                // observing any loading LiveData from an earlier view model.
                updateLiveDataRegistration(BR_viewModelLoading, viewModelLoading);
                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }
                // read safeUnbox(viewModel.loading.getValue())
                boolean viewModelLoadingGetValueBoolean = ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // With no view model the visibility stays 0, which is View.VISIBLE.
                if (viewModel != null) {
                    // read viewModel.visibleOrInvisible(safeUnbox(viewModel.loading.getValue()))
                    viewModelVisibleOrInvisible = viewModel.visibleOrInvisible(viewModelLoadingGetValueBoolean);
                }
            }

            // Read on any dirty bit, because the button state depends on the email error whichever
            // input changed.
            if (viewModel != null) {
                // read viewModel.formErrorEmailAddress
                viewModelFormErrorEmailAddress = viewModel.getFormErrorEmailAddress();
            }
            updateLiveDataRegistration(BR_viewModelFormErrorEmailAddress, viewModelFormErrorEmailAddress);
            // read safeUnbox(viewModel.formErrorEmailAddress.getValue())
            viewModelFormErrorEmailAddressGetValue = ViewDataBinding.safeUnbox(viewModelFormErrorEmailAddress != null ? viewModelFormErrorEmailAddress.getValue() : null);
            // A missing LiveData or a null value unboxes to false, so no email error is assumed.
            noEmailError = !viewModelFormErrorEmailAddressGetValue;
            // 0x40 opens the message-error check below; with an email error that check is skipped.
            if (noEmailError) {
                    dirtyFlags |= 0x40L;
            }
            else {
                    dirtyFlags |= 0x20L;
            }

            // Covers a message-error change, a new view model or a full refresh, so the message
            // error marker has a current value.
            if ((dirtyFlags & 0x1cL) != 0) {
                if (viewModel != null) {
                    // read viewModel.formErrorMessage
                    viewModelFormErrorMessage = viewModel.getFormErrorMessage();
                }
                updateLiveDataRegistration(BR_viewModelFormErrorMessage, viewModelFormErrorMessage);
                if (viewModelFormErrorMessage != null) {
                    // read viewModel.formErrorMessage.getValue()
                    viewModelFormErrorMessageGetValue = viewModelFormErrorMessage.getValue();
                }
                // read safeUnbox(viewModel.formErrorMessage.getValue())
                viewModelFormErrorMessageGetValueBoolean = ViewDataBinding.safeUnbox(viewModelFormErrorMessageGetValue);
            }
        }
        // email is valid, so the message error decides next
        if ((dirtyFlags & 0x40L) != 0) {
            if (viewModel != null) {
                viewModelFormErrorMessage = viewModel.getFormErrorMessage();
            }
            updateLiveDataRegistration(BR_viewModelFormErrorMessage, viewModelFormErrorMessage);
            // With no LiveData the value is null, which safeUnbox turns into false, meaning no
            // message error.
            viewModelFormErrorMessageGetValueBoolean = ViewDataBinding.safeUnbox(viewModelFormErrorMessage != null ? viewModelFormErrorMessage.getValue() : viewModelFormErrorMessageGetValue);
            noFormErrors = !viewModelFormErrorMessageGetValueBoolean;
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // An email error overrides whatever the message check found, so the form counts as
            // having errors.
            if (!noEmailError) {
                noFormErrors = false;
            }
            if (noFormErrors) {
                    dirtyFlags |= 0x100L;
            }
            else {
                    dirtyFlags |= 0x80L;
            }
        }
        else {
            noFormErrors = false;
        }
        // no form errors, so the loading state decides the button
        if ((dirtyFlags & 0x100L) != 0) {
            // Reached only when the form has no errors; a null loading value unboxes to false and
            // counts as not loading.
            if (viewModel != null) {
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(BR_viewModelLoading, viewModelLoading);
            notLoading = !ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : viewModelLoadingGetValue);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // For example, no email error, no message error and loading false gives true; loading
            // true, or either error, gives false.
            btnEnabled = ViewDataBinding.safeUnbox(Boolean.valueOf(noFormErrors ? notLoading : false));
        }
        // batch finished
        if ((dirtyFlags & 0x1fL) != 0) {
            // Re-applied on every pass, since any of the inputs can change the result.
            this.btnSubmit.setEnabled(btnEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // All three texts are written together, since one bit covers them.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelEmailAddress);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.message, viewModelMessage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.name, viewModelName);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            // Uses bit 0x1a: an email-error change, a new view model or a full refresh.
            this.email.setHasError(viewModelFormErrorEmailAddressGetValue);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Watchers are attached only on a full refresh, which the constructor requests, so
            // from the first pass on each field reports edits through its inverse listener.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.message, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, messageandroidTextAttrChanged);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.name, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, nameandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // Uses bit 0x1c: a message-error change, a new view model or a full refresh.
            this.inputLayoutMessage.setHasError(viewModelFormErrorMessageGetValueBoolean);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Uses bit 0x19, and the value comes from the view model's visibleOrInvisible mapping
            // of the unboxed loading flag.
            this.loading.setVisibility(viewModelVisibleOrInvisible);
        }
    }
}
