/*
 * Connects the email-entry screen's views to an AuthenticationViewModel in both directions:
 * executeBindings writes the model's email, a greeting built from the user's first name, and the
 * formErrorEmail LiveData into the views, while an inverse listener copies each edit of etEmail
 * back through setEmail. Pending work is kept as bits in mDirtyFlags, which setViewModel,
 * invalidateAll and LiveData callbacks set under the instance lock before asking for a rebind.
 * executeBindings then takes and clears those bits in one step and updates only the views whose
 * masks they touch. The constructor ends with invalidateAll, so the first pass writes every view
 * and attaches the text watcher.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.belneria.kai.R;

public class EnterEmailFragmentBindingImpl extends EnterEmailFragmentBinding {

    /**
     * No included sub-layouts, so mapBindings receives null for them.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views found by id alone, each with its slot in the bindings array; slots 0 to 3 come
        // from binding tags instead, which is why the constructor asks for 7 slots in all.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 4);
        sViewsWithIds.put(com.fenvalia.student.R.id.pb_profile_completion, 5);
        sViewsWithIds.put(com.fenvalia.student.R.id.tv_whats_your_email, 6);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener etEmailandroidTextAttrChanged = new InverseBindingListener() {
        // Runs after each text change in etEmail once executeBindings has attached the watcher;
        // mViewModel is read once into a local so the null check and the call see the same object,
        // and an edit made while no model is set is dropped.
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmail()
            //         is viewModel.setEmail((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(etEmail);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModel.setEmail(((java.lang.String) callbackArg_0));
            }
        }
    };
    // End Inverse Binding Event Handlers

    public EnterEmailFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the 7 views of the layout (tagged ones plus the sViewsWithIds entries) into an
        // array and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private EnterEmailFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed slots; slot 0 holds formErrorEmail, matching
        // updateLiveDataRegistration(0, ...) and onFieldChange. Array index 3 is the button, 2 the
        // input and 1 the greeting.
        super(bindingComponent, root, 1
            , (android.widget.Button) bindings[3]
            , (com.me.baseAndroid.view.RegularInputText) bindings[2]
            , (android.widget.ProgressBar) bindings[5]
            , (com.me.baseAndroid.view.ToolbarView) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the tags mapBindings used to find these views; setRootTag then ties the root view
        // to this binding.
        this.btnNext.setTag(null);
        this.etEmail.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.tvGreeting.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone falls inside every mask executeBindings tests (0x7, 0x6, 0x4), so a
                // full pass rewrites all views and re-attaches the text watcher, which only 0x4
                // triggers.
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
        // 12 is the only variable id handled here and goes to setViewModel; any other id returns
        // false so the caller knows it was not taken.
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
            // 0x2 marks the model itself as changed: the next pass re-reads email, user name and
            // the error LiveData, but skips the watcher step that needs 0x4.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the formErrorEmail LiveData registered in executeBindings; any other
                // slot returns false.
                return onChangeViewModelFormErrorEmail((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorEmail(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelFormErrorEmail, int fieldId) {
        // Only fieldId 0 sets flag 0x1; returning true makes the base class request a rebind,
        // false ignores the event.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        boolean ViewModelFormErrorEmailError = false;
        long dirtyFlags = 0;
        // Snapshot and reset under the lock, so a change arriving during this pass sets fresh bits
        // and gets its own rebind instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelTextVarAndroidValue = null;
        java.lang.Boolean ViewModelFormErrorEmailGet = null;
        com.fenvalia.student.tcf.auth.registration.AuthenticationViewModel viewModel = mViewModel;
        boolean viewModelJavaLangObjectNull = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFormErrorEmail = null;
        java.lang.String viewModelUserFirstName = null;
        java.lang.String tvGreetingAndroidStringGreatToMeetYouFriend = null;
        boolean isEnabled = false;

        if ((dirtyFlags & 0x7L) != 0) {



                // read viewModel != null
                viewModelJavaLangObjectNull = (viewModel) != (null);
            // When only 0x1 is dirty (the error LiveData fired), this block is skipped, so the
            // text fields keep their content and only the error state and button refresh.
            if ((dirtyFlags & 0x6L) != 0) {


                if (viewModelJavaLangObjectNull) {
                    // read viewModel.getEmail()
                    viewModelTextVarAndroidValue = viewModel.getEmail();
                    // read viewModel.getUser()
                    com.fenvalia.student.models.User viewModelUser = viewModel.getUser();


                    // A model with no user leaves the first name null; the greeting is still
                    // formatted, with that null as its argument.
                    if((viewModelUser) != (null)) {
                        // read viewModel.getUser().getFirstName()
                        viewModelUserFirstName = viewModelUser.getFirstName();
                    }
                }


                // read @string/great_to_meet_you_friend
                tvGreetingAndroidStringGreatToMeetYouFriend = tvGreeting.getResources().getString(com.fenvalia.student.R.string.great_to_meet_you_friend, viewModelUserFirstName);
            }


            if (viewModelJavaLangObjectNull) {
                // read viewModel.getFormErrorEmail()
                viewModelFormErrorEmail = viewModel.getFormErrorEmail();
            }
            // Runs even when the model is null, so a null LiveData unregisters slot 0 and a new
            // model's LiveData replaces the old observer.
            updateLiveDataRegistration(0, viewModelFormErrorEmail);


            // safeUnbox below turns a missing LiveData or a null value into false. Example:
            // getValue() returns null, so the error is false and isEnabled is true.
            if((viewModelFormErrorEmail) != (null)) {
                // read viewModel.getFormErrorEmail().getValue()
                ViewModelFormErrorEmailGet = viewModelFormErrorEmail.getValue();
            }
            // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFormErrorEmail().getValue())
            ViewModelFormErrorEmailError = androidx.databinding.ViewDataBinding.safeUnbox(ViewModelFormErrorEmailGet);


            // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.getFormErrorEmail().getValue())
            isEnabled = !ViewModelFormErrorEmailError;
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // The button is enabled exactly when no email error is flagged.
            this.btnNext.setEnabled(isEnabled);
            this.etEmail.setHasError(ViewModelFormErrorEmailError);
        }
        if ((dirtyFlags & 0x6L) != 0) {

            // TextViewBindingAdapter.setText leaves the field unchanged when the text already
            // matches, so writing back a value that came from the inverse listener does not loop.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.etEmail, viewModelTextVarAndroidValue);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvGreeting, tvGreetingAndroidStringGreatToMeetYouFriend);
        }
        if ((dirtyFlags & 0x4L) != 0) {

            // Attached only on a full invalidation; after each edit the watcher calls
            // etEmailandroidTextAttrChanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.etEmail, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, etEmailandroidTextAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.formErrorEmail
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
