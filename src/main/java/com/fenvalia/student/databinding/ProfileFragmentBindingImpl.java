/*
 * Binds a profile screen layout to a ProfileViewModel, covering its loading spinner, the photo and
 * its progress bar, the name, completion progress and two quiz-related sections. Static tables
 * tell mapBindings where each view sits in an 18-slot array, and one slot holds the binding of an
 * included profile-items layout. The constructor hands those views to the superclass. Each change
 * source sets bits in mDirtyFlags under a lock: setViewModel, the three LiveData callbacks and
 * invalidateAll. executeBindings then takes and clears those bits and recomputes only the views
 * whose inputs changed. The included binding gets its invalidation, lifecycle owner, view model
 * and execution from this one.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvalia.student.R;

public class ProfileFragmentBindingImpl extends ProfileFragmentBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        // The slot count of 18 must match the count passed to mapBindings. Slot 1, the
        // LinearLayout, holds the include, and the include's binding lands in slot 12.
        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(18);
        sIncludes.setIncludes(1, 
            new String[] {"layout_profile_items"},
            new int[] {12},
            new int[] {com.fenvalia.student.R.layout.layout_profile_items});
        // Slots 10, 11 and 13 to 17 are found by view id. They are handed to the superclass, but
        // executeBindings never sets them.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.fenvalia.student.R.id.btnEditProfilePic, 10);
        sViewsWithIds.put(com.fenvalia.student.R.id.ruler, 11);
        sViewsWithIds.put(com.fenvalia.student.R.id.cl_header, 13);
        sViewsWithIds.put(com.fenvalia.student.R.id.iv_strength_took_emsi, 14);
        sViewsWithIds.put(com.fenvalia.student.R.id.tvProfileStrengthText, 15);
        sViewsWithIds.put(com.fenvalia.student.R.id.tvProfileStrengthTitle, 16);
        sViewsWithIds.put(com.fenvalia.student.R.id.tvProfileStrengthTxt2, 17);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    @NonNull
    private final android.widget.LinearLayout mboundView1;
    /**
     * The included layout's binding is used directly, with no null check, by invalidateAll,
     * hasPendingBindings, setLifecycleOwner and executeBindings.
     */
    @Nullable
    private final com.fenvalia.student.databinding.LayoutProfileItemsBinding mboundView12;
    /**
     * This card is shown only when the quiz is shown and the user already took it.
     */
    @NonNull
    private final androidx.cardview.widget.CardView mboundView9;
    // bits: 0x1 imageLoading, 0x2 loading, 0x4 user, 0x8 viewModel, 0x10 invalidateAll;
    // higher bits are derived while executing the bindings
    private long mDirtyFlags = -1L;

    public ProfileFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    private ProfileFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 reserves the observer slots 0, 1 and 2 that updateLiveDataRegistration and
        // onFieldChange use for imageLoading, loading and user.
        super(bindingComponent, root, 3
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[13]
            , (android.view.View) bindings[10]
            , (android.widget.ImageView) bindings[3]
            , (android.widget.ImageView) bindings[2]
            , (android.widget.ImageView) bindings[14]
            , (android.widget.ProgressBar) bindings[8]
            , (android.widget.ProgressBar) bindings[4]
            , (android.widget.ProgressBar) bindings[6]
            , (android.view.View) bindings[11]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[16]
            , (android.widget.TextView) bindings[17]
            , (android.widget.TextView) bindings[15]
            );
        // Clearing the tags that mapBindings used to locate these views frees them for other use.
        this.ivProfileCamera.setTag(null);
        this.ivProfileImg.setTag(null);
        this.loading.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (android.widget.LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView12 = (com.fenvalia.student.databinding.LayoutProfileItemsBinding) bindings[12];
        // Registering the included binding as a child lets its own changes trigger this binding's
        // rebind.
        setContainedBinding(this.mboundView12);
        this.mboundView9 = (androidx.cardview.widget.CardView) bindings[9];
        this.mboundView9.setTag(null);
        this.pbImageLoading.setTag(null);
        this.pbProfileCompletion.setTag(null);
        this.tvName.setTag(null);
        this.tvProgress.setTag(null);
        setRootTag(root);
        // This makes sure every view is set once on the first pass, even before a view model
        // arrives.
        invalidateAll();
    }

    /**
     * The 0x10 bit appears in every group mask that executeBindings tests: 0x1f, 0x19, 0x1e, 0x1c,
     * 0x1a and 0x18. So this one bit forces every view group to refresh.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x10L;
        }
        mboundView12.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // A nonzero value means some input changed since the last executeBindings.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (mboundView12.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    /**
     * Only variable id 12 is accepted, and it goes to setViewModel. Any other id returns false, so
     * the caller learns the layout has no such variable. A value that is not a ProfileViewModel
     * fails the cast with ClassCastException.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.profile.profile.ProfileViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * This only marks bit 0x8. The new model's LiveData observers are registered later, in
     * executeBindings, which also drops the old ones.
     */
    public void setViewModel(@Nullable com.fenvalia.student.tcf.profile.profile.ProfileViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Forwarding the owner lets the included layout's LiveData observations follow the same
        // lifecycle.
        this.mboundView12.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration. An unknown slot returns
        // false and leaves the flags unchanged.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelImageLoading((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelUser((androidx.lifecycle.LiveData<com.fenvalia.student.models.User>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelImageLoading(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelImageLoading, int fieldId) {
        // Only fieldId 0 counts as a change. It marks the imageLoading bit so the next pass
        // recomputes the photo views.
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
    private boolean onChangeViewModelUser(androidx.lifecycle.LiveData<com.fenvalia.student.models.User> ViewModelUser, int fieldId) {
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
        // Copying and clearing the flags in one locked step means a change arriving during binding
        // sets fresh bits and causes another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelImageLoadingGetValue = false;
        int viewModelVisibleOrInvisibleImageLoading = 0;
        int viewModelVisibleOrInvisibleNotImageLoading = 0;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = false;
        boolean notLoading = false;
        int viewModelVisibleOrGoneLoading = 0;
        java.lang.String tvProgressPercentProfileCompletion = null;
        boolean viewModelUserShowEmsiQuiz = false;
        boolean notLoadingAndShowEmsiQuiz = false;
        boolean viewModelUserTookEmsi = false;
        boolean notTookEmsi = false;
        int viewModelVisibleOrGoneShowEmsiQuizAndNotTookEmsi = 0;
        int viewModelVisibleOrGoneShowEmsiQuizAndTookEmsi = 0;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelImageLoading = null;
        java.lang.String viewModelUserFullName = null;
        androidx.lifecycle.LiveData<com.fenvalia.student.models.User> viewModelUser = null;
        com.fenvalia.student.tcf.profile.profile.ProfileViewModel viewModel = mViewModel;
        com.fenvalia.student.models.User viewModelUserGetValue = null;
        int viewModelUserGetProfileCompletePercentage = 0;

        // 0x1f is the union of the five input bits.
        if ((dirtyFlags & 0x1fL) != 0) {


            // 0x19 covers imageLoading, viewModel and invalidateAll. safeUnbox turns a null value
            // into false. For example, imageLoading true gives the progress bar
            // visibleOrInvisible(true) and the photo and camera visibleOrInvisible(false).
            if ((dirtyFlags & 0x19L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.imageLoading
                        viewModelImageLoading = viewModel.getImageLoading();
                    }
                    // Registration runs with null too, so a missing view model drops the old
                    // observer in slot 0.
                    updateLiveDataRegistration(0, viewModelImageLoading);


                    if (viewModelImageLoading != null) {
                        // read viewModel.imageLoading.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelImageLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelImageLoading.getValue());
                    }
                if (viewModel != null) {
                    // read viewModel.visibleOrInvisible(imageLoading)
                    viewModelVisibleOrInvisibleImageLoading = viewModel.visibleOrInvisible(androidxDatabindingViewDataBindingSafeUnboxViewModelImageLoadingGetValue);
                    // read viewModel.visibleOrInvisible(!imageLoading)
                    viewModelVisibleOrInvisibleNotImageLoading = viewModel.visibleOrInvisible(!androidxDatabindingViewDataBindingSafeUnboxViewModelImageLoadingGetValue);
                }
            }

            // 0x1e adds the user bit, because the quiz visibility computed from loading also
            // depends on the user.
            if ((dirtyFlags & 0x1eL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    updateLiveDataRegistration(1, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading.getValue());
                    }
                // 0x1a leaves out the user bit, because the spinner depends only on loading.
                if((dirtyFlags & 0x1aL) != 0) {
                    if (viewModel != null) {
                        // read viewModel.visibleOrGone(loading)
                        viewModelVisibleOrGoneLoading = viewModel.visibleOrGone(androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue);
                    }
                }

                // read !loading
                notLoading = !androidxDatabindingViewDataBindingSafeUnboxViewModelLoadingGetValue;
                // the user's showEmsiQuiz flag is only read while not loading
                if(notLoading) {
                        // 0x40 asks the next step to read showEmsiQuiz. For example, a null
                        // loading value unboxes to false, so notLoading is true and 0x40 is set.
                        dirtyFlags |= 0x40L;
                }
                else {
                        dirtyFlags |= 0x20L;
                }
            }
            // 0x1c covers user, viewModel and invalidateAll, which are the inputs of the name and
            // completion views.
            if ((dirtyFlags & 0x1cL) != 0) {


                    if (viewModel != null) {
                        // read viewModel.getUser()
                        viewModelUser = viewModel.getUser();
                    }
                    updateLiveDataRegistration(2, viewModelUser);


                    if (viewModelUser != null) {
                        // read viewModel.getUser().getValue()
                        viewModelUserGetValue = viewModelUser.getValue();
                    }


                    if (viewModelUserGetValue != null) {
                        // read viewModel.getUser().getValue().getProfileCompletePercentage()
                        viewModelUserGetProfileCompletePercentage = viewModelUserGetValue.getProfileCompletePercentage();
                        // read viewModel.getUser().getValue().getFullName()
                        viewModelUserFullName = viewModelUserGetValue.getFullName();
                    }


                    // read tvProgress.getResources().getString(R.string.percent_profile_completion, viewModel.getUser().getValue().getProfileCompletePercentage())
                    tvProgressPercentProfileCompletion = tvProgress.getResources().getString(R.string.percent_profile_completion, viewModelUserGetProfileCompletePercentage);
            }
        }

        // The user is read again here because this path can run without the 0x1c block, when only
        // loading changed.
        if ((dirtyFlags & 0x40L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getUser()
                    viewModelUser = viewModel.getUser();
                }
                updateLiveDataRegistration(2, viewModelUser);


                if (viewModelUser != null) {
                    // read viewModel.getUser().getValue()
                    viewModelUserGetValue = viewModelUser.getValue();
                }


                if (viewModelUserGetValue != null) {
                    // read viewModel.getUser().getValue().getShowEmsiQuiz()
                    viewModelUserShowEmsiQuiz = viewModelUserGetValue.getShowEmsiQuiz();
                }
        }

        // While loading, the combined flag is false whatever the user says. Only the 0x100 and
        // 0x400 pair leads to reading tookEmsi below.
        if ((dirtyFlags & 0x1eL) != 0) {

                // read !loading ? showEmsiQuiz : false
                notLoadingAndShowEmsiQuiz = ((notLoading) ? (viewModelUserShowEmsiQuiz) : (false));
            // tookEmsi is only read when the quiz is shown
            if(notLoadingAndShowEmsiQuiz) {
                    dirtyFlags |= 0x100L;
                    dirtyFlags |= 0x400L;
            }
            else {
                    dirtyFlags |= 0x80L;
                    dirtyFlags |= 0x200L;
            }
        }

        // 0x500 is set only when the quiz is shown, so tookEmsi is skipped otherwise.
        if ((dirtyFlags & 0x500L) != 0) {

                if (viewModel != null) {
                    // read viewModel.getUser()
                    viewModelUser = viewModel.getUser();
                }
                updateLiveDataRegistration(2, viewModelUser);


                if (viewModelUser != null) {
                    // read viewModel.getUser().getValue()
                    viewModelUserGetValue = viewModelUser.getValue();
                }


                if (viewModelUserGetValue != null) {
                    // read viewModel.getUser().getValue().tookEmsi()
                    viewModelUserTookEmsi = viewModelUserGetValue.tookEmsi();
                }
            if((dirtyFlags & 0x100L) != 0) {
                    // read !tookEmsi
                    notTookEmsi = !viewModelUserTookEmsi;
            }
        }

        // For example, not loading, showEmsiQuiz true and tookEmsi false give the first view
        // visibleOrGone(true) and the card visibleOrGone(false). While loading, both get
        // visibleOrGone(false).
        if ((dirtyFlags & 0x1eL) != 0) {

            if (viewModel != null) {
                // read viewModel.visibleOrGone(showEmsiQuiz ? !tookEmsi : false)
                viewModelVisibleOrGoneShowEmsiQuizAndNotTookEmsi = viewModel.visibleOrGone(((notLoadingAndShowEmsiQuiz) ? (notTookEmsi) : (false)));
                // read viewModel.visibleOrGone(showEmsiQuiz ? tookEmsi : false)
                viewModelVisibleOrGoneShowEmsiQuizAndTookEmsi = viewModel.visibleOrGone(((notLoadingAndShowEmsiQuiz) ? (viewModelUserTookEmsi) : (false)));
            }
        }

        if ((dirtyFlags & 0x1eL) != 0) {

            this.clIdentify.setVisibility(viewModelVisibleOrGoneShowEmsiQuizAndNotTookEmsi);
            this.mboundView9.setVisibility(viewModelVisibleOrGoneShowEmsiQuizAndTookEmsi);
        }
        if ((dirtyFlags & 0x19L) != 0) {

            this.ivProfileCamera.setVisibility(viewModelVisibleOrInvisibleNotImageLoading);
            this.ivProfileImg.setVisibility(viewModelVisibleOrInvisibleNotImageLoading);
            this.pbImageLoading.setVisibility(viewModelVisibleOrInvisibleImageLoading);
        }
        if ((dirtyFlags & 0x1aL) != 0) {

            this.loading.setVisibility(viewModelVisibleOrGoneLoading);
        }
        // Only a new view model or a full invalidation is passed down to the include.
        if ((dirtyFlags & 0x18L) != 0) {

            this.mboundView12.setViewModel(viewModel);
        }
        if ((dirtyFlags & 0x1cL) != 0) {

            // Without a user, the bar gets 0 and the name gets null.
            this.pbProfileCompletion.setProgress(viewModelUserGetProfileCompletePercentage);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvName, viewModelUserFullName);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvProgress, tvProgressPercentProfileCompletion);
        }
        // This runs the included binding's pending updates in the same pass.
        executeBindingsOn(mboundView12);
    }
}
