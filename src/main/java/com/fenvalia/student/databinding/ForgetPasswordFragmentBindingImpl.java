/*
 * Binds the forgot-password screen. Setters and LiveData observers only set bits in mDirtyFlags
 * and request a rebind; executeBindings later snapshots and clears those bits, then updates only
 * the views whose inputs changed. The email field is two-way: the view model's address is written
 * into it, and edits flow back through an inverse listener into setEmailAddress. formError both
 * marks the field and disables the send button, and loading drives the spinner's visibility
 * through the view model.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.auth.forgetpassword.ForgetPasswordViewModel;

/**
 * Binds forget_password_fragment to a ForgetPasswordViewModel: two-way text for the email, the
 * formError flag on the email field and the send button, and the loading flag on the spinner.
 */
public class ForgetPasswordFragmentBindingImpl extends ForgetPasswordFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // These views have ids but no bound expressions, and they fill binding slots 4 to 6, after
        // the tagged slots 0 to 3 (container, email, send, loading).
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(R.id.tv_reset_password, 5);
        sViewsWithIds.put(R.id.description, 6);
    }
    // views
    // Inverse Binding Event Handlers
    private InverseBindingListener emailandroidTextAttrChanged = new InverseBindingListener() {
        // Runs when the user edits the email field and copies the text into the view model; it
        // does nothing while no view model is set.
        @Override
        public void onChange() {
            // Inverse of viewModel.emailAddress
            //         is viewModel.setEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(email);
            // localize variables for thread safety
            // viewModel
            ForgetPasswordViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {
                viewModel.setEmailAddress(((java.lang.String) (callbackArg_0)));
            }
        }
    };

    public ForgetPasswordFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 is the number of binding slots: four tagged views plus the three views found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ForgetPasswordFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 2 is the number of observed LiveData fields, with local ids 0 for formError and 1 for
        // loading, matching onFieldChange.
        super(bindingComponent, root, 2
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[6]
            , (com.me.baseAndroid.view.RegularInputText) bindings[1]
            , (android.widget.ProgressBar) bindings[3]
            , (android.widget.Button) bindings[2]
            , (com.me.baseAndroid.view.ToolbarView) bindings[4]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the binding tags the layout put on these views, now that they have been found.
        this.container.setTag(null);
        this.email.setTag(null);
        this.loading.setTag(null);
        this.send.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Only 0x8 is set, yet every mask in executeBindings includes 0x8, so a full
                // invalidate re-reads every expression and re-attaches the text watcher.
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
        // 12 is the binding id of viewModel
        if (12 == variableId) {
            setViewModel((ForgetPasswordViewModel) variable);
        }
        else {
            // Any other id is left unset, and false tells the caller that this binding has no such
            // variable.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ForgetPasswordViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0xd, 0xe and 0xc all contain 0x4, so a new view model re-reads formError, loading
            // and the email address.
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local ids follow the updateLiveDataRegistration calls in executeBindings: 0 for
                // formError and 1 for loading.
                return onChangeViewModelFormError((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormError(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormError, int fieldId) {
        // fieldId 0 means the LiveData value changed; any other id returns false, and no rebind
        // follows.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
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
        synchronized(this) {
            // Flags are read and cleared under the lock, so a change arriving during this bind
            // sets fresh bits and schedules another pass rather than being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelEmailAddress = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormError = null;
        java.lang.Boolean viewModelFormErrorGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelFormErrorGetValue = false;
        boolean notViewModelFormErrorGetValue = false;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        int viewModelVisibleOrInvisibleViewModelLoading = 0;
        ForgetPasswordViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd covers formError (0x1), the view model (0x4) and a full invalidate (0x8); a
            // loading-only change (0x2) skips this block.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.formError
                        viewModelFormError = viewModel.getFormError();
                    }
                    // Re-registering on each pass moves the observer to a new view model's
                    // LiveData; a null value unregisters slot 0.
                    updateLiveDataRegistration(0, viewModelFormError);


                    if (viewModelFormError != null) {
                        // read viewModel.formError.getValue()
                        viewModelFormErrorGetValue = viewModelFormError.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.formError.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelFormErrorGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelFormErrorGetValue);


                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.formError.getValue())
                    notViewModelFormErrorGetValue = !androidxDatabindingViewDataBindingSafeUnboxViewModelFormErrorGetValue;
            }
            // 0xe covers loading (0x2) plus the view-model and invalidate bits.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }
                    // With no view model the visibility stays 0, which is View.VISIBLE.
                    if (viewModel != null) {
                        // read viewModel.visibleOrInvisible(androidx.databinding.ViewDataBinding.safeUnbox(viewModel.loading.getValue()))
                        viewModelVisibleOrInvisibleViewModelLoading = viewModel.visibleOrInvisible(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
                    }
            }
            // The email is re-read only for a new view model or a full invalidate, so formError or
            // loading changes leave the typed text alone.
            if ((dirtyFlags & 0xcL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.emailAddress
                        viewModelEmailAddress = viewModel.getEmailAddress();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0xdL) != 0) {
            // api target 1

            this.email.setHasError(androidxDatabindingViewDataBindingSafeUnboxViewModelFormErrorGetValue);
            // A null or unset formError unboxes to false, so the field shows no error and send
            // stays enabled.
            this.send.setEnabled(notViewModelFormErrorGetValue);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.email, viewModelEmailAddress);
        }
        // The watcher is attached only on a full invalidate, and it carries edits back through
        // emailandroidTextAttrChanged.
        if ((dirtyFlags & 0x8L) != 0) {
            // api target 1

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.email, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xeL) != 0) {
            // api target 1

            this.loading.setVisibility(viewModelVisibleOrInvisibleViewModelLoading);
        }
    }
    // Listener Stub Implementations
    // callback impls
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formError
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
    //end
}
