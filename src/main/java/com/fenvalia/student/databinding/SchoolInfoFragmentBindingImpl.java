/*
 * Keeps the school-information form in step with a SchoolInfoViewModel. It observes three LiveData
 * values on the model (loading, user and schoolDetails) and records each change as a bit in
 * mDirtyFlags. setViewModel and onFieldChange set bits under the object's lock and ask for a
 * rebind. executeBindings then takes and clears the bits in one locked step and recomputes only
 * the values those bits cover. It pushes text and enabled state into the FormEntryView fields and
 * the refreshing state into the SwipeRefreshLayout. Bits 0x20 to 0x100 are added only inside
 * executeBindings, to pick which side of a conditional value gets read.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvalia.student.R;

public class SchoolInfoFragmentBindingImpl extends SchoolInfoFragmentBinding  {

    /**
     * With no included layouts, only the form's LinearLayout is found by id, in slot 8. Slots 0 to
     * 7 are located through binding tags by mapBindings.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.ll_form_parent, 8);
    }

    public SchoolInfoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Nine slots are mapped, and their indices must match the casts in the private
        // constructor: slot 0 is the root SwipeRefreshLayout, slots 1 to 7 the form fields, and
        // slot 8 the LinearLayout.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private SchoolInfoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count of 3 reserves LiveData observer slots 0, 1 and 2. These are the
        // same numbers used by updateLiveDataRegistration and switched on in onFieldChange.
        super(bindingComponent, root, 3
            , (android.widget.LinearLayout) bindings[8]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[6]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[2]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[4]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[5]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[1]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[3]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[7]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            );
        // Each mapped view's tag is reset to null once mapping is done, the root is marked, and
        // invalidateAll schedules the first full bind.
        this.pedActiveMilitary.setTag(null);
        this.pedCollege.setTag(null);
        this.pedEducationLevel.setTag(null);
        this.pedFirstGeneration.setTag(null);
        this.pedHighSchool.setTag(null);
        this.pedMajor.setTag(null);
        this.pedSchoolStartTerm.setTag(null);
        this.srl.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * The flags are replaced with 0x10 rather than ORed, because 0x10 lies in every mask tested in
     * executeBindings (0x19, 0x1a, 0x1b and 0x1e), so this one bit refreshes every view.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        requestRebind();
    }

    /**
     * Reads under the same lock the writers use. Any set bit counts as pending, including the
     * all-ones starting value of the field.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Only variable id 12 is accepted. Its value must be a SchoolInfoViewModel or null, or the
     * cast throws ClassCastException. Any other id returns false and changes nothing.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.profile.schoolInformation.SchoolInfoViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * The model is stored before bit 0x8 is set, so the rebind that follows reads the new one.
     * Because 0x8 is in every mask, all fields are recomputed. A null model leaves every read
     * value null, and null unboxes to false.
     */
    public void setViewModel(@Nullable com.fenvalia.student.tcf.profile.schoolInformation.SchoolInfoViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * localFieldId is the slot given to updateLiveDataRegistration: 0 for loading, 1 for user, 2
     * for schoolDetails. An unknown slot returns false, so no rebind is requested.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelUser((androidx.lifecycle.LiveData<com.fenvalia.student.models.User>) object, fieldId);
            case 2 :
                return onChangeViewModelSchoolDetails((androidx.lifecycle.LiveData<com.fenvalia.student.tcf.discovery.schools.profile.SchoolDetails>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 marks loading dirty, with bit 0x1, and returns true so a rebind follows. Any
     * other field id is ignored.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as for loading, marking user with bit 0x2.
     */
    private boolean onChangeViewModelUser(androidx.lifecycle.LiveData<com.fenvalia.student.models.User> ViewModelUser, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule again, marking schoolDetails with bit 0x4, which feeds only the college field.
     */
    private boolean onChangeViewModelSchoolDetails(androidx.lifecycle.LiveData<com.fenvalia.student.tcf.discovery.schools.profile.SchoolDetails> ViewModelSchoolDetails, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    /**
     * The flags are copied and zeroed inside the lock. A change arriving mid-bind therefore sets
     * fresh bits and causes another pass instead of being wiped. Every local value starts null or
     * false, and stays that way when the model is null.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelToggleToOptionUserActiveMilitary = null;
        java.lang.Boolean viewModelUserCanModifyMajor = null;
        java.lang.String viewModelUserCollege = null;
        androidx.lifecycle.LiveData<com.fenvalia.student.models.User> viewModelUser = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        com.fenvalia.student.tcf.profile.schoolInformation.SchoolInfoViewModel viewModel = mViewModel;
        java.lang.String viewModelSchoolDetailsName = null;
        java.lang.String viewModelUserEducationLevel = null;
        java.lang.Boolean viewModelUserFirstGenCollegeStudent = null;
        java.lang.String viewModelUserHighSchool = null;
        boolean viewModelLoadingInverseBoolean = false;
        java.lang.Boolean viewModelUserActiveMilitary = null;
        androidx.lifecycle.LiveData<com.fenvalia.student.tcf.discovery.schools.profile.SchoolDetails> viewModelSchoolDetails = null;
        java.lang.Boolean viewModelUserUnlistedCollege = null;
        java.lang.String viewModelToggleToOptionUserFirstGenCollegeStudent = null;
        java.lang.String viewModelUserMajor = null;
        boolean viewModelUserCanModifyMajorBoolean = false;
        boolean viewModelUserUnlistedCollege2 = false;
        java.lang.String viewModelUserSchoolStartSummer = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        com.fenvalia.student.tcf.discovery.schools.profile.SchoolDetails viewModelSchoolDetailsGetValue = null;
        com.fenvalia.student.models.User viewModelUserGetValue = null;

        // Mask 0x1f holds all five input bits. The 0x19 branch (loading, model, invalidateAll)
        // reads loading and points observer slot 0 at the current LiveData. It then negates the
        // value for enabled state, and a null value counts as not loading.
        if ((dirtyFlags & 0x1fL) != 0) {


            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }

                    // unbox viewModel.loading.getValue(), null as false
                    viewModelLoadingInverseBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                    // read !viewModel.loading.getValue()
                    viewModelLoadingInverseBoolean = !viewModelLoadingInverseBoolean;
            }

                    // User is read under the wide mask alone because the 0x1e, 0x1a and 0x1b
                    // branches all need its current value. Registering slot 1 keeps later user
                    // changes flowing into onFieldChange.
                    if (viewModel != null) {
                        // read viewModel.user
                        viewModelUser = viewModel.getUser();
                    }
                    updateLiveDataRegistration(1, viewModelUser);


                    if (viewModelUser != null) {
                        // read viewModel.user.getValue()
                        viewModelUserGetValue = viewModelUser.getValue();
                    }
            // This branch picks the source of the college text. If unlistedCollege is true it adds
            // bit 0x100, and if it is false or null it adds 0x80. Example: only schoolDetails
            // changes, so dirty is 0x4; 0x4 & 0x1e is nonzero, unlistedCollege is false, so 0x80
            // is set and the new name is read below.
            if ((dirtyFlags & 0x1eL) != 0) {


                    if (viewModelUserGetValue != null) {
                        // read viewModel.user.unlistedCollege
                        viewModelUserUnlistedCollege = viewModelUserGetValue.getUnlistedCollege();
                    }

                    // unbox viewModel.user.unlistedCollege, null as false
                    viewModelUserUnlistedCollege2 = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserUnlistedCollege);
                if((dirtyFlags & 0x1eL) != 0) {
                    if(viewModelUserUnlistedCollege2) {
                            dirtyFlags |= 0x100L;
                    }
                    else {
                            dirtyFlags |= 0x80L;
                    }
                }
            }
            // Reads the six text values from the user. toggleToOption turns the two Boolean flags
            // into the strings shown, and only runs when the model is non-null.
            if ((dirtyFlags & 0x1aL) != 0) {

                    if (viewModelUserGetValue != null) {
                        // read viewModel.user.activeMilitary
                        viewModelUserActiveMilitary = viewModelUserGetValue.getActiveMilitary();
                        // read viewModel.user.major
                        viewModelUserMajor = viewModelUserGetValue.getMajor();
                        // read viewModel.user.schoolStartSummer
                        viewModelUserSchoolStartSummer = viewModelUserGetValue.getSchoolStartSummer();
                        // read viewModel.user.highSchool
                        viewModelUserHighSchool = viewModelUserGetValue.getHighSchool();
                        // read viewModel.user.educationLevel
                        viewModelUserEducationLevel = viewModelUserGetValue.getEducationLevel();
                        // read viewModel.user.firstGenCollegeStudent
                        viewModelUserFirstGenCollegeStudent = viewModelUserGetValue.getFirstGenCollegeStudent();
                    }
                    if (viewModel != null) {
                        // read viewModel.toggleToOption(viewModel.user.activeMilitary)
                        viewModelToggleToOptionUserActiveMilitary = viewModel.toggleToOption(viewModelUserActiveMilitary);
                        // read viewModel.toggleToOption(viewModel.user.firstGenCollegeStudent)
                        viewModelToggleToOptionUserFirstGenCollegeStudent = viewModel.toggleToOption(viewModelUserFirstGenCollegeStudent);
                    }
            }
            // The 0x1b mask includes loading (0x1) because the major field's enabled state depends
            // on both canModifyMajor and loading. A true value adds 0x40, and false or null adds
            // 0x20.
            if ((dirtyFlags & 0x1bL) != 0) {


                    if (viewModelUserGetValue != null) {
                        // read viewModel.user.canModifyMajor
                        viewModelUserCanModifyMajor = viewModelUserGetValue.getCanModifyMajor();
                    }

                    // unbox viewModel.user.canModifyMajor, null as false
                    viewModelUserCanModifyMajorBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelUserCanModifyMajor);
                if((dirtyFlags & 0x1bL) != 0) {
                    if(viewModelUserCanModifyMajorBoolean) {
                            dirtyFlags |= 0x40L;
                    }
                    else {
                            dirtyFlags |= 0x20L;
                    }
                }
            }
        }

            // Loading is read again because the 0x19 branch may have been skipped. Example: only
            // user changes, so dirty is 0x2; 0x19 misses, but canModifyMajor true sets 0x40,
            // loading false gives true, and major is enabled. Under 0x20 this read is skipped,
            // since the result is false anyway.
            if ((dirtyFlags & 0x40L) != 0) {
                // major is editable, so its enabled state follows viewModel.loading

                if (viewModel != null) {
                    // read viewModel.loading
                    viewModelLoading = viewModel.getLoading();
                }
                updateLiveDataRegistration(0, viewModelLoading);


                if (viewModelLoading != null) {
                    // read viewModel.loading.getValue()
                    viewModelLoadingGetValue = viewModelLoading.getValue();
                }

                // unbox viewModel.loading.getValue(), null as false
                viewModelLoadingInverseBoolean = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
                // read !viewModel.loading.getValue()
                viewModelLoadingInverseBoolean = !viewModelLoadingInverseBoolean;
            }
            // Bit 0x100 only: the college text comes from the user record.
            if ((dirtyFlags & 0x100L) != 0) {
                    if (viewModelUserGetValue != null) {
                        // read viewModel.user.college
                        viewModelUserCollege = viewModelUserGetValue.getCollege();
                    }
            }
            // Bit 0x80 only: schoolDetails is observed on slot 2 and its name becomes the college
            // text. A null LiveData or value leaves the name null.
            if ((dirtyFlags & 0x80L) != 0) {

                if (viewModel != null) {
                    // read viewModel.schoolDetails
                    viewModelSchoolDetails = viewModel.getSchoolDetails();
                }
                updateLiveDataRegistration(2, viewModelSchoolDetails);


                if (viewModelSchoolDetails != null) {
                    // read viewModel.schoolDetails.getValue()
                    viewModelSchoolDetailsGetValue = viewModelSchoolDetails.getValue();
                }


                if (viewModelSchoolDetailsGetValue != null) {
                    // read viewModel.schoolDetails.name
                    viewModelSchoolDetailsName = viewModelSchoolDetailsGetValue.getName();
                }
            }
        // Sets text on six fields. Passing a String here and a boolean further down selects
        // different DataBindingAdapter.setValue overloads.
        if ((dirtyFlags & 0x1aL) != 0) {

            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedActiveMilitary, viewModelToggleToOptionUserActiveMilitary);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEducationLevel, viewModelUserEducationLevel);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedFirstGeneration, viewModelToggleToOptionUserFirstGenCollegeStudent);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedHighSchool, viewModelUserHighSchool);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedMajor, viewModelUserMajor);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSchoolStartTerm, viewModelUserSchoolStartSummer);
        }
            // Uses the same unlistedCollege value that chose between 0x80 and 0x100, so the source
            // that was not read, and is still null, is never shown.
            if ((dirtyFlags & 0x1eL) != 0) {

                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedCollege, viewModelUserUnlistedCollege2 ? viewModelUserCollege : viewModelSchoolDetailsName);
            }
            // Every field except major is enabled exactly when not loading, and the spinner shows
            // loading directly. A null loading value enables the fields and stops refreshing.
            if ((dirtyFlags & 0x19L) != 0) {

                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedActiveMilitary, viewModelLoadingInverseBoolean);
                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedCollege, viewModelLoadingInverseBoolean);
                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEducationLevel, viewModelLoadingInverseBoolean);
                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedFirstGeneration, viewModelLoadingInverseBoolean);
                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedHighSchool, viewModelLoadingInverseBoolean);
                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSchoolStartTerm, viewModelLoadingInverseBoolean);
                this.srl.setRefreshing(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue));
            }
            // Major is enabled only when the user may modify it and nothing is loading. Otherwise
            // it is false.
            if ((dirtyFlags & 0x1bL) != 0) {

                com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedMajor, viewModelUserCanModifyMajorBoolean ? viewModelLoadingInverseBoolean : false);
            }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.loading
        0x2L: viewModel.user
        0x4L: viewModel.schoolDetails
        0x8L: viewModel
        0x10L: invalidateAll
        0x20L / 0x40L: viewModel.user.canModifyMajor false / true
        0x80L / 0x100L: viewModel.user.unlistedCollege false / true
    */
}
