/*
 * Binds a TestScoresViewModel's user and loading LiveData to the test score form. The constructor
 * collects the layout's views into a 26-slot array, passes them to TestScoresFragmentBinding and
 * forces a full first pass. After that, setViewModel and LiveData changes each set a bit in
 * mDirtyFlags and request a rebind. executeBindings takes and clears those bits and reruns only
 * the blocks whose masks match. It formats score strings through TotalScoreUtilKt, chooses
 * visibility for the new-style, old-style and SAT-type rows, and sets every field and the refresh
 * indicator from the loading value. Reads and writes of mDirtyFlags in the methods all sit inside
 * synchronized(this).
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.BR;
import com.fenvalia.student.R;
import com.fenvalia.student.tcf.profile.testScores.TestScoresViewModel;
import com.fenvalia.student.tcf.profile.testScores.TotalScoreUtilKt;

/**
 * Besides the inherited mViewModel, the only mutable state is mDirtyFlags, whose bits are listed
 * in the flag mapping at the end of the class.
 */
@SuppressWarnings("unchecked")
public class TestScoresFragmentBindingImpl extends TestScoresFragmentBinding  {

    /**
     * Null tells mapBindings that the layout has no included sub-layouts to resolve.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array for views found by id. Slots 22 to 25 match the
     * casts in the constructor; for example, R.id.ll_form_parent lands in bindings[22], which
     * becomes llFormParent.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ll_form_parent, 22);
        sViewsWithIds.put(R.id.tv_gpa, 23);
        sViewsWithIds.put(R.id.tv_sat, 24);
        sViewsWithIds.put(R.id.tv_act, 25);
    }
    // views
    @NonNull
    private final View mboundView10;
    /**
     * Each mboundViewN holds bindings[N]. The base class exposes no field for these four views,
     * and executeBindings only ever sets their visibility, all from the same hasSatType result.
     */
    @NonNull
    private final View mboundView13;
    @NonNull
    private final View mboundView4;
    @NonNull
    private final View mboundView7;

    /**
     * mapBindings walks the view tree from root and fills an array of 26 slots. The size must
     * exceed the highest index used, 25, or the lookups below would fall outside it.
     */
    public TestScoresFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    /**
     * The local field count 2 reserves observer slots 0 and 1, which updateLiveDataRegistration
     * and onFieldChange use for user and loading. Each cast fixes which view becomes which field;
     * if a slot holds a view of another type, the cast throws ClassCastException.
     */
    private TestScoresFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 2
            , (android.widget.LinearLayout) bindings[22]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[20]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[16]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[6]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[2]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[1]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[18]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[8]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[17]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[9]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[5]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[15]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[14]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[3]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[19]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[21]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[12]
            , (com.fenvalia.student.tcf.profile.FormEntryView) bindings[11]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[0]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[24]
            );
        this.mboundView10 = (android.view.View) bindings[10];
        // Clears the tags these views carried for mapping. llFormParent and the three TextViews,
        // located by id through sViewsWithIds, are not touched.
        this.mboundView10.setTag(null);
        this.mboundView13 = (android.view.View) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView4 = (android.view.View) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView7 = (android.view.View) bindings[7];
        this.mboundView7.setTag(null);
        this.pedCombinedWritingAct.setTag(null);
        this.pedEnglishAct.setTag(null);
        this.pedEvidenceReadingWritingScore.setTag(null);
        this.pedGpa.setTag(null);
        this.pedGpaWeighting.setTag(null);
        this.pedMathAct.setTag(null);
        this.pedMathScoreNew.setTag(null);
        this.pedReadingAct.setTag(null);
        this.pedSatMathScoreOld.setTag(null);
        this.pedSatReadingScoreOld.setTag(null);
        this.pedSatScoreNew.setTag(null);
        this.pedSatScoreOld.setTag(null);
        this.pedSatType.setTag(null);
        this.pedScienceAct.setTag(null);
        this.pedTcfActScore.setTag(null);
        this.pedWritingScoreNew.setTag(null);
        this.pedWritingScoreOld.setTag(null);
        this.srl.setTag(null);
        // Attaches this binding to the root view, so a later lookup of the binding for that view
        // returns this instance.
        setRootTag(root);
        // The mDirtyFlags initializer runs before this body. invalidateAll then replaces it with
        // 0x8, whose bit both 0xd and 0xe contain, so the first executeBindings fills every view.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing drops any bits already set. Nothing is lost, because
                // flag 3 alone satisfies both block masks in executeBindings.
                mDirtyFlags = 0x8L;
        }
        // Schedules executeBindings rather than running it during this call.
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
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.profile.testScores.TestScoresViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x4 sits in both 0xd and 0xe, so the next pass reruns both blocks, reads user and
     * loading from the new model and moves the LiveData observers to it. With null, both
     * registrations are dropped and the views get the null-model defaults.
     */
    public void setViewModel(@Nullable TestScoresViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x4L;
        }
        // Notifies listeners on this binding's properties under the same id 12 that setVariable
        // accepts.
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelUser((androidx.lifecycle.LiveData<com.fenvalia.student.models.User>) object, fieldId);
            case 1 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only a whole-value change, with fieldId equal to BR._all, sets bit 0x1 and returns true,
     * which lets the base class schedule a rebind. Any other fieldId returns false and triggers
     * nothing.
     */
    private boolean onChangeViewModelUser(androidx.lifecycle.LiveData<com.fenvalia.student.models.User> ViewModelUser, int fieldId) {
        if (fieldId == BR._all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same rule as onChangeViewModelUser, but for loading, setting bit 0x2.
     */
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<Boolean> ViewModelLoading, int fieldId) {
        if (fieldId == BR._all) {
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
        // Copying and clearing the flags under one lock means a change that arrives while this
        // pass runs sets fresh bits and gets a pass of its own instead of being wiped.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String viewModelUserCalculateAct = null;
        // mViewModel is read once into a local, so the whole pass works from one model even if
        // setViewModel runs meanwhile.
        com.fenvalia.student.tcf.profile.testScores.TestScoresViewModel viewModel = mViewModel;
        java.lang.String viewModelUserSatReadingScoreOld = null;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.String viewModelUserCalculateActToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserReadingAct = null;
        com.fenvalia.student.models.User viewModelUserGetValue = null;
        java.lang.String viewModelUserCombinedWritingAct = null;
        boolean viewModelUserShowNewTcfScores = false;
        androidx.lifecycle.LiveData<com.fenvalia.student.models.User> viewModelUser = null;
        boolean ViewModelLoadingGetValue = false;
        int viewModelVisibleOrGoneViewModelUserHasSatType = 0;
        java.lang.String viewModelUserSatReadingScoreOldToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserCombinedWritingActToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserCalculateNewSatToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserCalculateOldSat = null;
        java.lang.String viewModelUserGpaWeighting = null;
        java.lang.String viewModelUserReadingActToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserSatMathScoreOldToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserMathAct = null;
        java.lang.String viewModelUserEnglishAct = null;
        java.lang.String viewModelUserCalculateNewSat = null;
        java.lang.String viewModelUserCalculateOldSatToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserWritingScoreOld = null;
        java.lang.String viewModelUserEvidenceReadingWritingScoreToScoreFormatOrEmptyJavaLangString = null;
        boolean viewModelUserHasSatType = false;
        java.lang.String viewModelUserSatType = null;
        int viewModelVisibleOrGoneViewModelUserShowOldTcfScores = 0;
        java.lang.String viewModelUserWritingScoreNew = null;
        java.lang.String viewModelUserGpa = null;
        java.lang.String viewModelUserMathScoreNew = null;
        java.lang.String viewModelUserScienceAct = null;
        boolean viewModelUserShowOldTcfScores = false;
        java.lang.String viewModelUserMathScoreNewToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserSatMathScoreOld = null;
        java.lang.String viewModelUserScienceActToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserEvidenceReadingWritingScore = null;
        java.lang.String viewModelUserWritingScoreNewToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserWritingScoreOldToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserGpaToScoreFormatOrEmptyJavaLangString = null;
        java.lang.String viewModelUserMathActToScoreFormatOrEmptyJavaLangString = null;
        int viewModelVisibleOrGoneViewModelUserShowNewTcfScores = 0;
        boolean NotViewModelLoadingGetValue = false;
        java.lang.String viewModelUserEnglishActToScoreFormatOrEmptyJavaLangString = null;

        // 0xf covers all four flags; with none set, the pass writes nothing.
        if ((dirtyFlags & 0xfL) != 0) {


            // 0xd is user, viewModel and flag 3. Example: if only user emits, dirtyFlags is 0x1.
            // Then 0x1 & 0xd is 0x1, so this block and its write block run, while 0x1 & 0xe is 0,
            // so loading is neither reread nor rewritten.
            if ((dirtyFlags & 0xdL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.user
                        viewModelUser = viewModel.getUser();
                    }
                    // Registers slot 0 on the current user LiveData. Passing null, as happens when
                    // viewModel is null, drops any observer left from an earlier model.
                    updateLiveDataRegistration(0, viewModelUser);


                    // getValue is null until the LiveData holds a value.
                    if (viewModelUser != null) {
                        // read viewModel.user.getValue()
                        viewModelUserGetValue = viewModelUser.getValue();
                    }


                    // With no User, every string stays null and the three flags stay false, yet
                    // the formatting calls below still run and receive null.
                    if (viewModelUserGetValue != null) {
                        viewModelUserCalculateAct = viewModelUserGetValue.getCalculateAct();
                        viewModelUserSatReadingScoreOld = viewModelUserGetValue.getSatReadingScoreOld();
                        viewModelUserReadingAct = viewModelUserGetValue.getReadingAct();
                        viewModelUserCombinedWritingAct = viewModelUserGetValue.getCombinedWritingAct();
                        viewModelUserCalculateNewSat = viewModelUserGetValue.getCalculateNewSat();
                        viewModelUserWritingScoreOld = viewModelUserGetValue.getWritingScoreOld();
                        viewModelUserScienceAct = viewModelUserGetValue.getScienceAct();
                        viewModelUserWritingScoreNew = viewModelUserGetValue.getWritingScoreNew();
                        viewModelUserMathAct = viewModelUserGetValue.getMathAct();
                        viewModelUserShowNewTcfScores = viewModelUserGetValue.getShowNewTcfScores();
                        viewModelUserSatType = viewModelUserGetValue.getSatType();
                        viewModelUserEnglishAct = viewModelUserGetValue.getEnglishAct();
                        viewModelUserHasSatType = viewModelUserGetValue.getHasSatType();
                        viewModelUserMathScoreNew = viewModelUserGetValue.getMathScoreNew();
                        viewModelUserShowOldTcfScores = viewModelUserGetValue.getShowOldTcfScores();
                        viewModelUserSatMathScoreOld = viewModelUserGetValue.getSatMathScoreOld();
                        viewModelUserEvidenceReadingWritingScore = viewModelUserGetValue.getEvidenceReadingWritingScore();
                        viewModelUserGpa = viewModelUserGetValue.getGpa();
                        viewModelUserCalculateOldSat = viewModelUserGetValue.getCalculateOldSat();
                        viewModelUserGpaWeighting = viewModelUserGetValue.getGpaWeighting();
                    }


                    // scores are formatted with no decimals, the GPA with one to two
                    viewModelUserCalculateActToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserCalculateAct, 0, 0);
                    viewModelUserSatReadingScoreOldToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserSatReadingScoreOld, 0, 0);
                    viewModelUserReadingActToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserReadingAct, 0, 0);
                    viewModelUserCombinedWritingActToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserCombinedWritingAct, 0, 0);
                    viewModelUserCalculateNewSatToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserCalculateNewSat, 0, 0);
                    viewModelUserWritingScoreOldToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserWritingScoreOld, 0, 0);
                    viewModelUserScienceActToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserScienceAct, 0, 0);
                    viewModelUserWritingScoreNewToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserWritingScoreNew, 0, 0);
                    viewModelUserMathActToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserMathAct, 0, 0);
                    viewModelUserEnglishActToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserEnglishAct, 0, 0);
                    viewModelUserMathScoreNewToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserMathScoreNew, 0, 0);
                    viewModelUserSatMathScoreOldToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserSatMathScoreOld, 0, 0);
                    viewModelUserEvidenceReadingWritingScoreToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserEvidenceReadingWritingScore, 0, 0);
                    viewModelUserGpaToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserGpa, 1, 2);
                    viewModelUserCalculateOldSatToScoreFormatOrEmptyJavaLangString = TotalScoreUtilKt.toScoreFormatOrEmpty(viewModelUserCalculateOldSat, 0, 0);


                    // With a null viewModel these three stay 0, which is View.VISIBLE, so every
                    // row they control is shown. With a model but no User, visibleOrGone receives
                    // false for all three.
                    if (viewModel != null) {
                        // read viewModel.visibleOrGone(viewModel.user.getValue().getShowNewTcfScores())
                        viewModelVisibleOrGoneViewModelUserShowNewTcfScores = viewModel.visibleOrGone(viewModelUserShowNewTcfScores);
                        // read viewModel.visibleOrGone(viewModel.user.getValue().getHasSatType())
                        viewModelVisibleOrGoneViewModelUserHasSatType = viewModel.visibleOrGone(viewModelUserHasSatType);
                        // read viewModel.visibleOrGone(viewModel.user.getValue().getShowOldTcfScores())
                        viewModelVisibleOrGoneViewModelUserShowOldTcfScores = viewModel.visibleOrGone(viewModelUserShowOldTcfScores);
                    }
            }
            // 0xe is loading, viewModel and flag 3. Example: if only loading emits, dirtyFlags is
            // 0x2. Then 0x2 & 0xe is nonzero and 0x2 & 0xd is 0, so score texts and visibilities
            // are left as they were.
            if ((dirtyFlags & 0xeL) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Slot 1 is observed the same way as slot 0. safeUnbox below turns a missing
                    // LiveData or a null value into false, so not-loading is assumed.
                    updateLiveDataRegistration(1, viewModelLoading);


                    // read ViewModelLoading.getValue()
                    ViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoading != null ? viewModelLoading.getValue() : null);


                    // read !ViewModelLoading.getValue()
                    NotViewModelLoadingGetValue = !ViewModelLoadingGetValue;
            }
        }

        // Writes start only after every value is computed, so each view gets a value from the same
        // User snapshot.
        if ((dirtyFlags & 0xdL) != 0) {

            // All four views follow hasSatType, regardless of the new or old score flags.
            this.mboundView10.setVisibility(viewModelVisibleOrGoneViewModelUserHasSatType);
            this.mboundView13.setVisibility(viewModelVisibleOrGoneViewModelUserHasSatType);
            this.mboundView4.setVisibility(viewModelVisibleOrGoneViewModelUserHasSatType);
            this.mboundView7.setVisibility(viewModelVisibleOrGoneViewModelUserHasSatType);
            // These setValue calls pass a String; the loading block later calls the boolean
            // setValue on the same views.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedCombinedWritingAct, viewModelUserCombinedWritingActToScoreFormatOrEmptyJavaLangString);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEnglishAct, viewModelUserEnglishActToScoreFormatOrEmptyJavaLangString);
            // pedEvidenceReadingWritingScore, pedMathScoreNew, pedSatScoreNew and
            // pedWritingScoreNew all follow showNewTcfScores.
            this.pedEvidenceReadingWritingScore.setVisibility(viewModelVisibleOrGoneViewModelUserShowNewTcfScores);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEvidenceReadingWritingScore, viewModelUserEvidenceReadingWritingScoreToScoreFormatOrEmptyJavaLangString);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedGpa, viewModelUserGpaToScoreFormatOrEmptyJavaLangString);
            // gpaWeighting goes in as the raw string, without toScoreFormatOrEmpty.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedGpaWeighting, viewModelUserGpaWeighting);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedMathAct, viewModelUserMathActToScoreFormatOrEmptyJavaLangString);
            this.pedMathScoreNew.setVisibility(viewModelVisibleOrGoneViewModelUserShowNewTcfScores);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedMathScoreNew, viewModelUserMathScoreNewToScoreFormatOrEmptyJavaLangString);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedReadingAct, viewModelUserReadingActToScoreFormatOrEmptyJavaLangString);
            // pedSatMathScoreOld, pedSatReadingScoreOld, pedSatScoreOld and pedWritingScoreOld
            // follow showOldTcfScores, separately from showNewTcfScores, so the two sets can be
            // shown or hidden independently.
            this.pedSatMathScoreOld.setVisibility(viewModelVisibleOrGoneViewModelUserShowOldTcfScores);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatMathScoreOld, viewModelUserSatMathScoreOldToScoreFormatOrEmptyJavaLangString);
            this.pedSatReadingScoreOld.setVisibility(viewModelVisibleOrGoneViewModelUserShowOldTcfScores);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatReadingScoreOld, viewModelUserSatReadingScoreOldToScoreFormatOrEmptyJavaLangString);
            this.pedSatScoreNew.setVisibility(viewModelVisibleOrGoneViewModelUserShowNewTcfScores);
            // The new SAT field shows the User's calculateNewSat value rather than a single
            // section score; pedSatScoreOld below does the same with calculateOldSat.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatScoreNew, viewModelUserCalculateNewSatToScoreFormatOrEmptyJavaLangString);
            this.pedSatScoreOld.setVisibility(viewModelVisibleOrGoneViewModelUserShowOldTcfScores);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatScoreOld, viewModelUserCalculateOldSatToScoreFormatOrEmptyJavaLangString);
            // satType is passed raw, like gpaWeighting.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatType, viewModelUserSatType);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedScienceAct, viewModelUserScienceActToScoreFormatOrEmptyJavaLangString);
            // pedTcfActScore shows calculateAct, formatted with the same arguments as the section
            // scores.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedTcfActScore, viewModelUserCalculateActToScoreFormatOrEmptyJavaLangString);
            this.pedWritingScoreNew.setVisibility(viewModelVisibleOrGoneViewModelUserShowNewTcfScores);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedWritingScoreNew, viewModelUserWritingScoreNewToScoreFormatOrEmptyJavaLangString);
            this.pedWritingScoreOld.setVisibility(viewModelVisibleOrGoneViewModelUserShowOldTcfScores);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedWritingScoreOld, viewModelUserWritingScoreOldToScoreFormatOrEmptyJavaLangString);
        }
        // Runs after the user block, so on a pass where both run, each field gets its text before
        // its boolean.
        if ((dirtyFlags & 0xeL) != 0) {

            // Each field receives the negated loading value: true when loading is false, null or
            // absent, and false while loading is true.
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedCombinedWritingAct, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEnglishAct, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedEvidenceReadingWritingScore, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedGpa, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedGpaWeighting, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedMathAct, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedMathScoreNew, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedReadingAct, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatMathScoreOld, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatReadingScoreOld, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatScoreNew, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatScoreOld, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedSatType, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedScienceAct, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedTcfActScore, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedWritingScoreNew, NotViewModelLoadingGetValue);
            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.pedWritingScoreOld, NotViewModelLoadingGetValue);
            // The refresh indicator takes the un-negated value, so it spins exactly while the
            // fields receive false.
            this.srl.setRefreshing(ViewModelLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.user
        flag 1 (0x2L): viewModel.loading
        flag 2 (0x4L): viewModel
        flag 3 (0x8L): null
    flag mapping end*/
}
