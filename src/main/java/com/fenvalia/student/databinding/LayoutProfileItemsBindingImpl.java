/*
 * Binds a list of profile items to a ProfileViewModel through the view model's user LiveData. Each
 * of the four items gets its visibility from the user's show-tab flags, and three of them also get
 * a value from their negated completeness flag. Setting the view model, or a change in the user
 * LiveData, sets a bit in mDirtyFlags and requests a rebind. executeBindings later takes and
 * clears those bits and pushes the values to the views. The constructor maps the views and then
 * calls invalidateAll, so the first pass always runs with the full-rebind bit set.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvalia.student.tcf.profile.profile.ProfileViewModel;

public class LayoutProfileItemsBindingImpl extends LayoutProfileItemsBinding {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Keys are view ids and values are slots in the array that mapBindings returns, so these
        // three views land at indices 5 to 7 of that array.
        sViewsWithIds = new android.util.SparseIntArray();
        // views that carry an id but no binding expression
        sViewsWithIds.put(2131296858, 5);
        sViewsWithIds.put(2131296862, 6);
        sViewsWithIds.put(2131296859, 7);
    }

    public LayoutProfileItemsBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the view tree into an array of 8 slots, one for each index from 0 to 7
        // that the private constructor reads. A higher index there would need a larger count here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private LayoutProfileItemsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of observed local fields: only the user LiveData, which
        // executeBindings registers as field 0.
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[0]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[4]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[5]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[7]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[1]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[2]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[6]
                , (com.fenvalia.student.tcf.common.ui.ProfileItemView) bindings[3]
        );
        // Clears the tags on the container and the four bound profile items. The views at slots 5
        // to 7, found by id only, are left untouched.
        this.llItemContainer.setTag(null);
        this.profileItemAccountInformation.setTag(null);
        this.profileItemPersonalInformation.setTag(null);
        this.profileItemSchoolInformation.setTag(null);
        this.profileItemTestScores.setTag(null);
        setRootTag(root);
        // Marks a full rebind, so the first executeBindings computes every value even before a
        // view model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing. Bit 0x4 alone falls inside the 0x7 mask that
            // executeBindings tests, which is enough to recompute everything.
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // True while any bit remains, including the all-ones start value that exists before
            // invalidateAll runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted. Any other id leaves the binding unchanged and returns
        // false.
        if (12 == variableId) {
            setViewModel((ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit. notifyPropertyChanged informs observers of this binding's
            // bindable view model, and requestRebind schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the user LiveData registered in executeBindings. Any other field id
        // returns false, so no rebind follows.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUser((androidx.lifecycle.LiveData<com.fenvalia.student.models.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelUser(androidx.lifecycle.LiveData<com.fenvalia.student.models.User> ViewModelUser, int fieldId) {
        // Only field id 0 sets the user bit. Returning true is what makes the base class request a
        // rebind, and false leaves the flags alone.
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
        long dirtyFlags = 0;
        synchronized(this) {
            // Takes the flags and resets them under the same lock the setters use. A change that
            // arrives during this pass sets new bits and causes another pass instead of being
            // lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // These defaults cover a null view model, a null LiveData or a null user: every
        // completeness flag stays false and every visibility stays 0.
        boolean viewModelUserIsAccountInfoComplete = false;
        int viewModelVisibleOrGoneShowAccountInfoTab = 0;
        boolean viewModelUserIsSchoolInfoComplete = false;
        boolean viewModelUserIsPersonalInfoComplete = false;
        int viewModelVisibleOrGoneShowSchoolInfoTab = 0;
        boolean viewModelUserShowSchoolInfoTab = false;
        boolean viewModelUserShowTestScoreTab = false;
        int viewModelVisibleOrGoneShowPersonalInfoTab = 0;
        boolean viewModelUserShowPersonalInfoTab = false;
        boolean viewModelUserIsPersonalInfoCompleteViewModelUserGetValueNull = false;
        boolean viewModelUserIsAccountInfoCompleteViewModelUserGetValueNull = false;
        androidx.lifecycle.LiveData<com.fenvalia.student.models.User> viewModelUser = null;
        com.fenvalia.student.models.User viewModelUserGetValue = null;
        boolean viewModelUserIsSchoolInfoCompleteViewModelUserGetValueNull = false;
        int viewModelVisibleOrGoneShowTestScoreTab = 0;
        com.fenvalia.student.tcf.profile.profile.ProfileViewModel viewModel = mViewModel;
        boolean viewModelUserShowAccountInfoTab = false;

        // Any of the three bits recomputes everything, because every bound value depends on both
        // the view model and its user.
        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.user
                    viewModelUser = viewModel.getUser();
                }
                // Re-registers local field 0 on each pass, so after a new view model is set, its
                // user LiveData replaces the old one as the observed field.
                updateLiveDataRegistration(0, viewModelUser);


                if (viewModelUser != null) {
                    // read viewModel.user.getValue()
                    viewModelUserGetValue = viewModelUser.getValue();
                }


                // With no user value, every show and completeness flag keeps its false default.
                if (viewModelUserGetValue != null) {
                    // read viewModel.user.getValue().isAccountInfoComplete()
                    viewModelUserIsAccountInfoComplete = viewModelUserGetValue.isAccountInfoComplete();
                    // read viewModel.user.getValue().isPersonalInfoComplete()
                    viewModelUserIsPersonalInfoComplete = viewModelUserGetValue.isPersonalInfoComplete();
                    // read viewModel.user.getValue().getShowAccountInfoTab()
                    viewModelUserShowAccountInfoTab = viewModelUserGetValue.getShowAccountInfoTab();
                    // read viewModel.user.getValue().getShowPersonalInfoTab()
                    viewModelUserShowPersonalInfoTab = viewModelUserGetValue.getShowPersonalInfoTab();
                    // read viewModel.user.getValue().getShowTestScoreTab()
                    viewModelUserShowTestScoreTab = viewModelUserGetValue.getShowTestScoreTab();
                    // read viewModel.user.getValue().getShowSchoolInfoTab()
                    viewModelUserShowSchoolInfoTab = viewModelUserGetValue.getShowSchoolInfoTab();
                    // read viewModel.user.getValue().isSchoolInfoComplete()
                    viewModelUserIsSchoolInfoComplete = viewModelUserGetValue.isSchoolInfoComplete();
                }


                // read !viewModel.user.getValue().isAccountInfoComplete()
                viewModelUserIsAccountInfoCompleteViewModelUserGetValueNull = !viewModelUserIsAccountInfoComplete;
                // read !viewModel.user.getValue().isPersonalInfoComplete()
                viewModelUserIsPersonalInfoCompleteViewModelUserGetValueNull = !viewModelUserIsPersonalInfoComplete;
                // read !viewModel.user.getValue().isSchoolInfoComplete()
                viewModelUserIsSchoolInfoCompleteViewModelUserGetValueNull = !viewModelUserIsSchoolInfoComplete;


                // Visibility values come from the view model only when it exists. With a null view
                // model they stay 0, which View.setVisibility takes as VISIBLE, so all four items
                // show.
                if (viewModel != null) {
                    // read viewModel.visibleOrGone(viewModel.user.getValue().getShowAccountInfoTab())
                    viewModelVisibleOrGoneShowAccountInfoTab = viewModel.visibleOrGone(viewModelUserShowAccountInfoTab);
                    // read viewModel.visibleOrGone(viewModel.user.getValue().getShowPersonalInfoTab())
                    viewModelVisibleOrGoneShowPersonalInfoTab = viewModel.visibleOrGone(viewModelUserShowPersonalInfoTab);
                    // read viewModel.visibleOrGone(viewModel.user.getValue().getShowSchoolInfoTab())
                    viewModelVisibleOrGoneShowSchoolInfoTab = viewModel.visibleOrGone(viewModelUserShowSchoolInfoTab);
                    // read viewModel.visibleOrGone(viewModel.user.getValue().getShowTestScoreTab())
                    viewModelVisibleOrGoneShowTestScoreTab = viewModel.visibleOrGone(viewModelUserShowTestScoreTab);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            this.profileItemAccountInformation.setVisibility(viewModelVisibleOrGoneShowAccountInfoTab);
            // The value passed is the negated completeness flag, so a missing user counts as
            // incomplete: isAccountInfoComplete false, or no user at all, gives true here.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.profileItemAccountInformation, viewModelUserIsAccountInfoCompleteViewModelUserGetValueNull);
            this.profileItemPersonalInformation.setVisibility(viewModelVisibleOrGoneShowPersonalInfoTab);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.profileItemPersonalInformation, viewModelUserIsPersonalInfoCompleteViewModelUserGetValueNull);
            this.profileItemSchoolInformation.setVisibility(viewModelVisibleOrGoneShowSchoolInfoTab);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.profileItemSchoolInformation, viewModelUserIsSchoolInfoCompleteViewModelUserGetValueNull);
            // Test scores get a visibility only; no completeness value is bound for them.
            this.profileItemTestScores.setVisibility(viewModelVisibleOrGoneShowTestScoreTab);
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4 before any
     * binding pass runs.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
