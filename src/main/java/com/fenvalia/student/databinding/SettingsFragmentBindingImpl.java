/*
 * Connects the settings screen's views to a SettingsViewModel, in both directions. Changes to the
 * view model's loading and user LiveData and to its tcfDataSharing and allowPushNotifications
 * ObservableFields each set a bit in mDirtyFlags, as does setting a new view model.
 * executeBindings then consumes those bits and updates only the affected views. Two inverse
 * listeners, installed on a full refresh, write the radio group's checked id and the switch's
 * checked state back into the matching ObservableFields. Every read goes through a null check, so
 * a null view model or field leaves views at default values rather than throwing.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import com.belneria.kai.R;

public class SettingsFragmentBindingImpl extends SettingsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Views with no binding expression are mapped to array slots 8 to 14 of what mapBindings
        // fills; slots 0 to 7 hold the root and the views whose tags the constructor clears.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.toolbar, 8);
        sViewsWithIds.put(com.fenvalia.student.R.id.tv_push_notification_setting, 9);
        sViewsWithIds.put(com.fenvalia.student.R.id.llOptionTwo, 10);
        sViewsWithIds.put(com.fenvalia.student.R.id.llOptionThree, 11);
        sViewsWithIds.put(com.fenvalia.student.R.id.piSettingsAbout, 12);
        sViewsWithIds.put(com.fenvalia.student.R.id.piSettingsContactUs, 13);
        sViewsWithIds.put(com.fenvalia.student.R.id.piSettingsOpenLicences, 14);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    // Inverse Binding Event Handlers
    private InverseBindingListener rgContactPreferencesandroidCheckedButtonAttrChanged = new InverseBindingListener() {
        // Runs when the radio group's selection changes, copying getCheckedRadioButtonId() into
        // viewModel.tcfDataSharing. When no button is checked Android returns -1, and that -1 is
        // stored as is.
        @Override
        public void onChange() {
            // Inverse of viewModel.tcfDataSharing.get()
            //         is viewModel.tcfDataSharing.set((int) callbackArg_0)
            int callbackArg_0 = rgContactPreferences.getCheckedRadioButtonId();
            // localize variables for thread safety
            // viewModel.tcfDataSharing != null
            boolean viewModelTcfDataSharingJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.tcfDataSharing
            androidx.databinding.ObservableField<java.lang.Integer> viewModelTcfDataSharing = null;
            // viewModel
            com.fenvalia.student.tcf.profile.settings.SettingsViewModel viewModel = mViewModel;


            // With a null view model or a null tcfDataSharing field, the user's choice is silently
            // dropped rather than throwing.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelTcfDataSharing = viewModel.getTcfDataSharing();

                viewModelTcfDataSharingJavaLangObjectNull = (viewModelTcfDataSharing) != (null);
                if (viewModelTcfDataSharingJavaLangObjectNull) {




                    // No dirty bit is set here; set notifies through the registration made in
                    // executeBindings, which marks 0x4 when the value really changes.
                    viewModelTcfDataSharing.set(((int) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener swEnablePushNotificationandroidCheckedAttrChanged = new InverseBindingListener() {
        // Mirrors the radio group listener: the switch's isChecked() is written into
        // viewModel.allowPushNotifications, skipped when the view model or the field is null.
        @Override
        public void onChange() {
            // Inverse of viewModel.allowPushNotifications.get()
            //         is viewModel.allowPushNotifications.set((boolean) callbackArg_0)
            boolean callbackArg_0 = swEnablePushNotification.isChecked();
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.allowPushNotifications != null
            boolean viewModelAllowPushNotificationsJavaLangObjectNull = false;
            // viewModel.allowPushNotifications
            androidx.databinding.ObservableField<java.lang.Boolean> viewModelAllowPushNotifications1 = null;
            // viewModel
            com.fenvalia.student.tcf.profile.settings.SettingsViewModel viewModel = mViewModel;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelAllowPushNotifications1 = viewModel.getAllowPushNotifications();

                viewModelAllowPushNotificationsJavaLangObjectNull = (viewModelAllowPushNotifications1) != (null);
                if (viewModelAllowPushNotificationsJavaLangObjectNull) {




                    viewModelAllowPushNotifications1.set(callbackArg_0);
                }
            }
        }
    };
    // dirty flag
    private long mDirtyFlags = -1;
    /**
     * mapBindings walks the inflated root and returns an array of 15 views, indexed by layout tag
     * or by the sViewsWithIds slots.
     */
    public SettingsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, sIncludes, sViewsWithIds));
    }
    private SettingsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 4 is the number of observable slots, matching cases 0 to 3 in onFieldChange and the
        // indexes passed to the update*Registration calls.
        super(bindingComponent, root, 4
                , (android.widget.LinearLayout) bindings[11]
                , (android.widget.LinearLayout) bindings[10]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.RadioGroup) bindings[4]
                , (android.widget.TextView) bindings[3]
                , (android.widget.Switch) bindings[1]
                , (com.me.baseAndroid.view.ToolbarView) bindings[8]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[13]
                , (android.widget.TextView) bindings[9]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[12]
                , (android.widget.TextView) bindings[14]
                , (android.view.View) bindings[2]
        );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clearing the binding tags keeps these views from being mapped again if the layout is
        // bound a second time.
        this.mboundView0.setTag(null);
        this.rbAllowAll.setTag(null);
        this.rbAllowNo.setTag(null);
        this.rbAllowOnly.setTag(null);
        this.rgContactPreferences.setTag(null);
        this.settingsShareProfileHeader.setTag(null);
        this.swEnablePushNotification.setTag(null);
        this.viewEnablePushNotificationDivider.setTag(null);
        setRootTag(root);
        // Schedules the first full bind, so the view model's values and the inverse listeners are
        // applied even before setViewModel is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Assigning 0x20 rather than OR-ing is enough because every mask tested in
            // executeBindings includes 0x20, so this one bit forces each view update and the
            // listener setup.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the local-only ones never stored here, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only variable id 12 is accepted; any other id returns false so the caller knows this
        // layout has no such variable.
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.profile.settings.SettingsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.profile.settings.SettingsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x10 is in every mask except the listener-only 0x20 check, so a new view model
            // refreshes all views but does not reinstall the listeners.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot index given to updateLiveDataRegistration or updateRegistration
        // in executeBindings, so slot 2 is always the tcfDataSharing field.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUser((androidx.lifecycle.LiveData<com.fenvalia.student.models.User>) object, fieldId);
            case 2 :
                return onChangeViewModelTcfDataSharing((androidx.databinding.ObservableField<java.lang.Integer>) object, fieldId);
            case 3 :
                return onChangeViewModelAllowPushNotifications((androidx.databinding.ObservableField<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the loading bit; any other id is
        // ignored and reported as no change.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelUser(androidx.lifecycle.LiveData<com.fenvalia.student.models.User> ViewModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelTcfDataSharing(androidx.databinding.ObservableField<java.lang.Integer> ViewModelTcfDataSharing, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelAllowPushNotifications(androidx.databinding.ObservableField<java.lang.Boolean> ViewModelAllowPushNotifications, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bits: 0x1 loading, 0x2 user, 0x4 tcfDataSharing, 0x8 allowPushNotifications, 0x10 view
        // model, 0x20 full refresh. 0x40 and 0x80 exist only in this local copy and record whether
        // the profile is incomplete or complete.
        long dirtyFlags = 0;
        synchronized(this) {
            // The flags are snapshotted and cleared under the lock, so a change arriving while
            // views update sets fresh bits for the next pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvalia.student.tcf.profile.settings.SettingsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGet = null;
        boolean viewModelLiveDataValueNotloading = false;
        boolean viewModelSwitchClickable = false;
        boolean viewModelUserProfileComplete = false;
        boolean viewModelRadioButtonsEnabled = false;
        int viewModelVisibleOrGoneValue = 0;
        int viewModelTcfDataSharingGet = 0;
        boolean viewModelAllowPushNotificationsGet = false;

        // 0x3f covers every externally set bit; 0x31 then limits the loading read to a loading
        // change, a new view model or a full refresh.
        if ((dirtyFlags & 0x3fL) != 0) {
            if ((dirtyFlags & 0x31L) != 0) {
                // read viewModel != null ? viewModel.loading : null
                viewModelLoading = (viewModel) != null ? viewModel.getLoading() : null;
                // Re-registering slot 0 switches observation to the current LiveData and drops the
                // old one when the view model changes.
                updateLiveDataRegistration(0, viewModelLoading);
                viewModelLoadingGet = (viewModelLoading) != null ? viewModelLoading.getValue() : null;
                // read !safeUnbox(viewModelLoadingGet)
                viewModelLiveDataValueNotloading = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGet);
                // read safeUnbox(!safeUnbox(viewModelLoadingGet))
                viewModelSwitchClickable = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLiveDataValueNotloading);
            }
            // Mask 0x33 includes the loading bit because the radio buttons' enabled state depends
            // on loading as well as on the user.
            if ((dirtyFlags & 0x33L) != 0) {
                // read viewModel != null ? viewModel.user : null
                androidx.lifecycle.LiveData<com.fenvalia.student.models.User> viewModelUser = (viewModel) != null ? viewModel.getUser() : null;
                updateLiveDataRegistration(1, viewModelUser);
                com.fenvalia.student.models.User viewModelUserGet = (viewModelUser) != null ? viewModelUser.getValue() : null;
                // read viewModel.user.isProfileComplete
                viewModelUserProfileComplete = (viewModelUserGet) != null ? viewModelUserGet.isProfileComplete() : false;
                // the loading state is read again below only for a complete profile
                if (viewModelUserProfileComplete) {
                    // Setting 0x80 makes the block at 0x80 below read loading again, since the
                    // enabled state needs it only for a complete profile.
                    dirtyFlags |= 0x80L;
                }
                else {
                    dirtyFlags |= 0x40L;
                }
                // Visibility depends on the user's showSharingPref, not on loading, so mask 0x32
                // leaves out bit 0x1.
                if ((dirtyFlags & 0x32L) != 0) {
                    boolean viewModelUserShowSharingPref = (viewModelUserGet) != null ? viewModelUserGet.getShowSharingPref() : false;
                    // With no view model the value stays 0, which is View.VISIBLE.
                    viewModelVisibleOrGoneValue = (viewModel) != null ? viewModel.visibleOrGone(viewModelUserShowSharingPref) : 0;
                }
            }
            if ((dirtyFlags & 0x34L) != 0) {
                // read viewModel != null ? viewModel.tcfDataSharing : null
                androidx.databinding.ObservableField<java.lang.Integer> viewModelTcfDataSharing = (viewModel) != null ? viewModel.getTcfDataSharing() : null;
                updateRegistration(2, viewModelTcfDataSharing);
                // safeUnbox turns a null Integer into 0, so a missing value sets the radio group's
                // checked id to 0.
                viewModelTcfDataSharingGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelTcfDataSharing != null ? viewModelTcfDataSharing.get() : null);
            }
            if ((dirtyFlags & 0x38L) != 0) {
                // read viewModel != null ? viewModel.allowPushNotifications : null
                androidx.databinding.ObservableField<java.lang.Boolean> viewModelAllowPushNotifications = (viewModel) != null ? viewModel.getAllowPushNotifications() : null;
                updateRegistration(3, viewModelAllowPushNotifications);
                viewModelAllowPushNotificationsGet = androidx.databinding.ViewDataBinding.safeUnbox(viewModelAllowPushNotifications != null ? viewModelAllowPushNotifications.get() : null);
            }
        }
        // Example: only the user changes (0x2) to a complete profile. The loading block at 0x31 is
        // skipped, so loading is read here instead, and a false loading value gives enabled =
        // true.
        if ((dirtyFlags & 0x80L) != 0) {
            if ((viewModel) != null) {
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);
            // viewModelLoadingGet is used only when no LiveData was found; a null value unboxes to
            // false, so the state counts as not loading.
            viewModelLiveDataValueNotloading = !androidx.databinding.ViewDataBinding.safeUnbox((viewModelLoading) != null ? viewModelLoading.getValue() : viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x33L) != 0) {
            // read viewModelUserProfileComplete ? viewModelLiveDataValueNotloading : false
            viewModelRadioButtonsEnabled = androidx.databinding.ViewDataBinding.safeUnbox((viewModelUserProfileComplete) ? (viewModelLiveDataValueNotloading) : (false));

            this.rbAllowAll.setEnabled(viewModelRadioButtonsEnabled);
            this.rbAllowNo.setEnabled(viewModelRadioButtonsEnabled);
            this.rbAllowOnly.setEnabled(viewModelRadioButtonsEnabled);
        }
        if ((dirtyFlags & 0x34L) != 0) {
            // The stored integer is applied as a radio button id.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.rgContactPreferences, viewModelTcfDataSharingGet);
        }
        if ((dirtyFlags & 0x32L) != 0) {
            this.rgContactPreferences.setVisibility(viewModelVisibleOrGoneValue);
            this.settingsShareProfileHeader.setVisibility(viewModelVisibleOrGoneValue);
            this.viewEnablePushNotificationDivider.setVisibility(viewModelVisibleOrGoneValue);
        }
        if ((dirtyFlags & 0x20L) != 0) {
            // The inverse listeners are installed only on a full refresh, since bit 0x20 alone
            // selects this block.
            androidx.databinding.adapters.RadioGroupBindingAdapter.setListeners(this.rgContactPreferences, (android.widget.RadioGroup.OnCheckedChangeListener)null, rgContactPreferencesandroidCheckedButtonAttrChanged);
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.swEnablePushNotification, (android.widget.CompoundButton.OnCheckedChangeListener)null, swEnablePushNotificationandroidCheckedAttrChanged);
        }
        if ((dirtyFlags & 0x38L) != 0) {
            // A null field unboxes to false, leaving the switch unchecked.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.swEnablePushNotification, viewModelAllowPushNotificationsGet);
        }
        if ((dirtyFlags & 0x31L) != 0) {
            // The switch is clickable only while not loading; a null loading value unboxes to
            // false, so the switch stays clickable.
            this.swEnablePushNotification.setClickable(viewModelSwitchClickable);
        }
    }
}
