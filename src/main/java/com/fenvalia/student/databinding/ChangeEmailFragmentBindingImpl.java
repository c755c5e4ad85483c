/*
 * Keeps a change-email form's views in step with a ChangeEmailViewModel. Three things ask for a
 * rebind: setting the view model, calling invalidateAll, or a change in one of three observed
 * LiveData values (loading, email error, password error). Each sets bits in mDirtyFlags and
 * requests a rebind. executeBindings later takes and clears those bits and refreshes only the
 * views whose inputs changed. Text typed into the email and password fields flows back to the view
 * model through two inverse listeners, and the save button is enabled only when neither field
 * reports an error and loading is not true.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.google.android.material.textfield.TextInputLayout;
import com.me.baseAndroid.view.RegularInputText;
import com.me.baseAndroid.view.ToolbarView;
import com.belneria.kai.R;
import com.fenvalia.student.tcf.profile.changeEmail.ChangeEmailViewModel;

/**
 * Views are taken from a 9-slot array filled by mapBindings. Slots 0-4 hold views that carry
 * binding expressions, and slots 5-8 hold views found through the id table below.
 */
public class ChangeEmailFragmentBindingImpl extends ChangeEmailFragmentBinding  {

    /**
     * Null because this layout has no included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Puts ids of views without binding expressions into slots 5-8 so the base class can still
        // hand them to the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 5);
        sViewsWithIds.put(2131297172, 6);
        sViewsWithIds.put(com.fenvalia.student.R.id.passwordLayout, 7);
        sViewsWithIds.put(2131296549, 8);
    }
    // listeners
    private InverseBindingListener emailandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getEmailAddress()
            //         is viewModel.setEmailAddress((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(email);
            // mViewModel is read once into a local, so the null check and the setter see the same
            // reference; with no view model bound, typing is ignored.
            ChangeEmailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setEmailAddress(callbackArg_0);
            }
        }
    };
    /**
     * Same as the email listener, but writes the password field's text through setPassword.
     */
    private InverseBindingListener passwordandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.getPassword()
            //         is viewModel.setPassword((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = TextViewBindingAdapter.getTextString(password);
            ChangeEmailViewModel viewModel = mViewModel;
            if (viewModel != null) {
                viewModel.setPassword(callbackArg_0);
            }
        }
    };
    // Dirty flags.
    private  long mDirtyFlags = 0xffffffffffffffffL;

    public ChangeEmailFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Collects the layout's views into a 9-slot array and hands it to the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private ChangeEmailFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 3 is the number of observed LiveData slots: 0 loading, 1 password error, 2 email error,
        // as used by onFieldChange.
        super(bindingComponent, root, 3
            , (Button) bindings[3]
            , (ConstraintLayout) bindings[0]
            , (RegularInputText) bindings[1]
            , (TextView) bindings[8]
            , (ProgressBar) bindings[4]
            , (RegularInputText) bindings[2]
            , (TextInputLayout) bindings[7]
            , (ToolbarView) bindings[5]
            , (TextView) bindings[6]
            );
        // Clears the binding tags on views with expressions once they have been mapped.
        this.btSave.setTag(null);
        this.container.setTag(null);
        this.email.setTag(null);
        this.loading.setTag(null);
        this.password.setTag(null);
        setRootTag(root);
        // Schedules the first bind so every view gets its initial values.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces the flags with 0x10 rather than OR-ing. Every view-update mask in
                // executeBindings includes 0x10, so all views refresh and the text watchers get
                // attached.
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a rebind is still outstanding.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is handled, and it is routed to setViewModel; any other id returns
        // false so the caller knows it was not set.
        if (12 == variableId) {
            setViewModel((ChangeEmailViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ChangeEmailViewModel ViewModel) {
        // The field is assigned before bit 0x8 is set, so the rebind reads the new view model. Bit
        // 0x8 is part of the masks for the texts, loading and both error states.
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration in executeBindings;
        // returning true tells the base class a rebind is needed.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelFormErrorPassword((MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelFormErrorEmail((MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // fieldId 0 means the LiveData value itself changed. Bit 0x1 is covered by the loading
        // mask 0x19 and by 0x1f.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorPassword(MutableLiveData<java.lang.Boolean> ViewModelFormErrorPassword, int fieldId) {
        // Bit 0x2 is covered by the password-error mask 0x1a and by 0x1f.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelFormErrorEmail(MutableLiveData<java.lang.Boolean> ViewModelFormErrorEmail, int fieldId) {
        // Bit 0x4 is covered by the email-error mask 0x1c and by 0x1f.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Flags are copied and cleared under the lock, so a change arriving mid-bind sets fresh
        // bits and triggers another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // field/variable declarations
        MutableLiveData<java.lang.Boolean> viewModelFormErrorPassword = null;
        java.lang.Boolean viewModelFormErrorPasswordGetValue = null;
        java.lang.String viewModelEmailAddress = null;
        java.lang.String viewModelPassword = null;
        int viewModelVisibleOrInvisibleViewModelLoading = 0;
        java.lang.Boolean viewModelLoadingGetValue = null;
        boolean viewModelFormErrorPasswordGetValueBoolean = false;
        java.lang.String passwordContentDescription = null;
        ChangeEmailViewModel viewModel = mViewModel;
        LiveData<java.lang.Boolean> viewModelLoading = null;
        MutableLiveData<java.lang.Boolean> viewModelFormErrorEmail = null;
        boolean viewModelFormErrorEmailGetValueBoolean = false;
        java.lang.String emailContentDescription = null;
        boolean noEmailError = false;
        boolean noFormError = false;
        boolean notLoading = false;
        boolean saveEnabled = false;

        // 0x1f covers all five input bits: loading 0x1, password error 0x2, email error 0x4, view
        // model 0x8, invalidate 0x10.
        if ((dirtyFlags & 0x1fL) != 0) {


            // Texts are re-read only when the view model was replaced or everything was
            // invalidated, never on a LiveData change.
            if ((dirtyFlags & 0x18L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getEmailAddress()
                        viewModelEmailAddress = viewModel.getEmailAddress();
                        // read viewModel.getPassword()
                        viewModelPassword = viewModel.getPassword();
                    }
            }
            if ((dirtyFlags & 0x19L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getLoading()
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Points observer slot 0 at the current loading LiveData so later changes
                    // reach onFieldChange.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.getLoading().getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                    // A null LiveData or value reaches visibleOrInvisible as false, since
                    // safeUnbox maps null to false.
                    if (viewModel != null) {
                        // read viewModel.visibleOrInvisible(safeUnbox(viewModel.getLoading().getValue()))
                        viewModelVisibleOrInvisibleViewModelLoading = viewModel.visibleOrInvisible(ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
                    }
            }
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.getFormErrorPassword()
                        viewModelFormErrorPassword = viewModel.getFormErrorPassword();
                    }
                    updateLiveDataRegistration(1, viewModelFormErrorPassword);


                    if (viewModelFormErrorPassword != null) {
                        // read viewModel.getFormErrorPassword().getValue()
                        viewModelFormErrorPasswordGetValue = viewModelFormErrorPassword.getValue();
                    }
                    viewModelFormErrorPasswordGetValueBoolean = ViewDataBinding.safeUnbox(viewModelFormErrorPasswordGetValue);
                // Bits 0x100 (error) and 0x80 (no error) record the branch taken; they go only
                // into the local copy, not mDirtyFlags.
                if((dirtyFlags & 0x1aL) != 0) {
                    if(viewModelFormErrorPasswordGetValueBoolean) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }


                // The content description switches between the error text and the field's label,
                // so accessibility services announce the error.
                passwordContentDescription = password.getResources().getString(viewModelFormErrorPasswordGetValueBoolean ? com.fenvalia.student.R.string.auto_passwordErrorField : com.fenvalia.student.R.string.auto_CurrentPasswordTxtFld);
            }

                // The email error is read on any dirty input because noEmailError gates both the
                // password check and the save button.
                if (viewModel != null) {
                    // read viewModel.getFormErrorEmail()
                    viewModelFormErrorEmail = viewModel.getFormErrorEmail();
                }
                updateLiveDataRegistration(2, viewModelFormErrorEmail);


                // read viewModel.getFormErrorEmail().getValue()
                viewModelFormErrorEmailGetValueBoolean = ViewDataBinding.safeUnbox((viewModelFormErrorEmail != null) ? viewModelFormErrorEmail.getValue() : null);
            if((dirtyFlags & 0x1cL) != 0) {
                if(viewModelFormErrorEmailGetValueBoolean) {
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }


            // Stays null unless email inputs (0x1c) changed; it is only applied inside the 0x1c
            // block below.
            emailContentDescription = ((dirtyFlags & 0x1cL) != 0) ? email.getResources().getString(viewModelFormErrorEmailGetValueBoolean ? com.fenvalia.student.R.string.auto_emailErrorField : com.fenvalia.student.R.string.auto_emailTxtField) : null;
            noEmailError = !viewModelFormErrorEmailGetValueBoolean;
            // 0x1000 means the email has no error, so the password error is checked next; 0x800
            // skips that check.
            if((dirtyFlags & 0x1fL) != 0) {
                if(noEmailError) {
                        dirtyFlags |= 0x1000L;
                }
                else {
                        dirtyFlags |= 0x800L;
                }
            }
        }
        // the password error is only needed when the email has no error
        if ((dirtyFlags & 0x1000L) != 0) {

                // Re-reads the password error. If the LiveData is null, it falls back to the value
                // read earlier, and null unboxes to false.
                if (viewModel != null) {
                    // read viewModel.getFormErrorPassword()
                    viewModelFormErrorPassword = viewModel.getFormErrorPassword();
                }
                updateLiveDataRegistration(1, viewModelFormErrorPassword);


                // read viewModel.getFormErrorPassword().getValue()
                viewModelFormErrorPasswordGetValueBoolean = ViewDataBinding.safeUnbox((viewModelFormErrorPassword != null) ? viewModelFormErrorPassword.getValue() : viewModelFormErrorPasswordGetValue);
            if((dirtyFlags & 0x1aL) != 0) {
                if(viewModelFormErrorPasswordGetValueBoolean) {
                        dirtyFlags |= 0x100L;
                }
                else {
                        dirtyFlags |= 0x80L;
                }
            }


            noFormError = !viewModelFormErrorPasswordGetValueBoolean;
        }

        if ((dirtyFlags & 0x1fL) != 0) {

                // An email error forces noFormError false even though the password block was
                // skipped.
                if (!noEmailError) {
                    noFormError = false;
                }
            if((dirtyFlags & 0x1fL) != 0) {
                // 0x400 marks an error-free form and enables the loading read below; 0x200 skips
                // it.
                if(noFormError) {
                        dirtyFlags |= 0x400L;
                }
                else {
                        dirtyFlags |= 0x200L;
                }
            }
        }
        else {
            noFormError = false;
        }
        // the loading state is only needed when the form has no error
        if ((dirtyFlags & 0x400L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getLoading()
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoading);


                // Example: no email error, no password error and loading false give bit 0x1000,
                // then noFormError true and bit 0x400, so notLoading is true and saveEnabled is
                // true. An email error instead sets 0x800, skips both reads and leaves saveEnabled
                // false.
                notLoading = !ViewDataBinding.safeUnbox((viewModelLoading != null) ? viewModelLoading.getValue() : viewModelLoadingGetValue);
        }

        if ((dirtyFlags & 0x1fL) != 0) {

            saveEnabled = ViewDataBinding.safeUnbox((noFormError) ? (notLoading) : (false));
        }
        // batch finished
        if ((dirtyFlags & 0x1fL) != 0) {
            this.btSave.setEnabled(saveEnabled);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            TextViewBindingAdapter.setText(this.email, viewModelEmailAddress);
            TextViewBindingAdapter.setText(this.password, viewModelPassword);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The content description is set only when the build SDK level is at least 4.
            if (getBuildSdkInt() >= 4) {
                this.email.setContentDescription(emailContentDescription);
            }
            // setHasError receives false when the error LiveData or its value is null.
            this.email.setHasError(viewModelFormErrorEmailGetValueBoolean);
        }
        if ((dirtyFlags & 0x10L) != 0) {
            // Watchers are attached only when bit 0x10 is set, that is, after invalidateAll, which
            // the constructor calls once.
            TextViewBindingAdapter.setTextWatcher(this.email, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, emailandroidTextAttrChanged);
            TextViewBindingAdapter.setTextWatcher(this.password, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, passwordandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // The visibility value comes from visibleOrInvisible, computed in the 0x19 block.
            this.loading.setVisibility(viewModelVisibleOrInvisibleViewModelLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {
            if (getBuildSdkInt() >= 4) {
                this.password.setContentDescription(passwordContentDescription);
            }
            // Uses the same unboxed error flag that chose the content description.
            this.password.setHasError(viewModelFormErrorPasswordGetValueBoolean);
        }
    }
}
