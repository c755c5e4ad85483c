/*
 * Binds the school suggestion screen to a SuggestSchoolsViewModel. Changes to the loading,
 * isValidSearch and suggestSchools LiveData, or a new view model, set bits in mDirtyFlags.
 * executeBindings turns those bits into visibility for a loading indicator, the results list and
 * the no-results layout. Loading and isValidSearch are read only when the current list and loading
 * state make them matter. Each read checks for null, so a missing view model or value falls back
 * to empty or false results.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;

public class SuggestSchoolsFragmentBindingImpl extends SuggestSchoolsFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with no binding expression take slots 4 and 5 of the array mapBindings fills;
        // slots 0 to 3 are the bound views whose tags the constructor clears.
        sViewsWithIds.put(R.id.layout_search_schools_edit_text, 4);
        sViewsWithIds.put(R.id.layout_no_search_results, 5);
    }
    // views
    @NonNull
    private final RelativeLayout mboundView0;
    @NonNull
    private final com.wang.avi.AVLoadingIndicatorView mboundView3;
    // dirty flag
    private long mDirtyFlags = -1;
    public SuggestSchoolsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings collects 6 views from the inflated root, one per slot used in the private
        // constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private SuggestSchoolsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 3 is the number of observed LiveData slots, matching cases 0 to 2 in onFieldChange.
        super(bindingComponent, root, 3
                , (android.view.View) bindings[5]
                , (android.view.View) bindings[4]
                , (android.widget.LinearLayout) bindings[1]
                , (androidx.recyclerview.widget.RecyclerView) bindings[2]
        );
        this.llParent.setTag(null);
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView3 = (com.wang.avi.AVLoadingIndicatorView) bindings[3];
        this.mboundView3.setTag(null);
        this.rvSuggest.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first pass applies every visibility even before a view
        // model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Every mask checked in executeBindings includes 0x10, so this single bit refreshes
            // all views.
            mDirtyFlags = 0x10L;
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
        // Only variable id 12 is accepted; any other id returns false.
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.discovery.schools.SuggestSchoolsViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.discovery.schools.SuggestSchoolsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Bit 0x8 lies in the 0x19, 0x1c and 0x1f masks, so a new view model updates all three
            // visibility targets.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot passed to updateLiveDataRegistration: 0 loading, 1
        // isValidSearch, 2 suggestSchools.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelIsValidSearch((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelSuggestSchools((androidx.lifecycle.LiveData<java.util.List<com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem>>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelLoading(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelLoading, int fieldId) {
        // Only fieldId 0, a change of the whole value, marks the bit; other ids return false.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsValidSearch(androidx.lifecycle.LiveData<java.lang.Boolean> ViewModelIsValidSearch, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSuggestSchools(androidx.lifecycle.LiveData<java.util.List<com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem>> ViewModelSuggestSchools, int fieldId) {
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
        // Bits: 0x1 loading, 0x2 isValidSearch, 0x4 suggestSchools, 0x8 view model, 0x10 full
        // refresh. Local-only bits: 0x20 and 0x40 for no-results false or true, 0x80 and 0x100 for
        // a list that is non-empty or empty.
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshotting and clearing under the lock lets changes made during this pass set bits
            // for the next one.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.fenvalia.student.tcf.discovery.schools.SuggestSchoolsViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGet = null;
        java.lang.Boolean viewModelIsValidSearchGet = null;
        int viewModelVisibleOrGoneValue = 0;
        boolean viewModelSuggestSchoolsIsEmpty = false;
        int viewModelSuggestSchoolsVisibleOrGone = 0;
        boolean viewModelNoResults = false;
        int viewModelNoResultsVisibleOrGone = 0;

        if ((dirtyFlags & 0x1fL) != 0) {
            if ((dirtyFlags & 0x19L) != 0) {
                // read viewModel != null ? viewModel.loading : null
                viewModelLoading = (viewModel) != null ? viewModel.getLoading() : null;
                updateLiveDataRegistration(0, viewModelLoading);
                viewModelLoadingGet = (viewModelLoading) != null ? viewModelLoading.getValue() : null;
                // read viewModel.visibleOrGone(safeUnbox(viewModelLoadingGet))
                viewModelVisibleOrGoneValue = (viewModel) != null ? viewModel.visibleOrGone(androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGet)) : 0;
            }
            // read viewModel != null ? viewModel.suggestSchools : null
            androidx.lifecycle.LiveData<java.util.List<com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem>> viewModelSuggestSchools = (viewModel) != null ? viewModel.getSuggestSchools() : null;
            // The list is read for any dirty bit, because the no-results decision below always
            // needs its emptiness.
            updateLiveDataRegistration(2, viewModelSuggestSchools);
            java.util.List<com.fenvalia.student.tcf.discovery.schools.filter.SchoolSearchResultItem> viewModelSuggestSchoolsGet = (viewModelSuggestSchools) != null ? viewModelSuggestSchools.getValue() : null;
            // read viewModel.suggestSchools.isEmpty
            viewModelSuggestSchoolsIsEmpty = (viewModelSuggestSchoolsGet) != null ? viewModelSuggestSchoolsGet.isEmpty() : false;
            // the loading state is read again below only for an empty list
            if (viewModelSuggestSchoolsIsEmpty) {
                // 0x100 asks for a second read of loading, which the no-results rule needs only
                // for an empty list.
                dirtyFlags |= 0x100L;
            }
            else {
                dirtyFlags |= 0x80L;
            }
            // The list's visibility depends only on the list and the view model, so its mask 0x1c
            // leaves out the loading and isValidSearch bits.
            if ((dirtyFlags & 0x1cL) != 0) {
                // read viewModel.visibleOrGone(!viewModel.suggestSchools.isEmpty)
                viewModelSuggestSchoolsVisibleOrGone = (viewModel) != null ? viewModel.visibleOrGone(!viewModelSuggestSchoolsIsEmpty) : 0;
            }
        }
        if ((dirtyFlags & 0x100L) != 0) {
            if ((viewModel) != null) {
                viewModelLoading = viewModel.getLoading();
            }
            updateLiveDataRegistration(0, viewModelLoading);
            // viewModelLoadingGet serves as a fallback only when no LiveData was found; a null
            // value counts as not loading.
            viewModelNoResults = !androidx.databinding.ViewDataBinding.safeUnbox((viewModelLoading) != null ? viewModelLoading.getValue() : viewModelLoadingGet);
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // the no-results view needs an empty list while not loading
            if (!viewModelSuggestSchoolsIsEmpty) {
                viewModelNoResults = false;
            }
            if (viewModelNoResults) {
                // 0x40 lets the block below read isValidSearch only when the no-results layout
                // could actually be shown.
                dirtyFlags |= 0x40L;
            }
            else {
                dirtyFlags |= 0x20L;
            }
        }
        else {
            viewModelNoResults = false;
        }
        if ((dirtyFlags & 0x40L) != 0) {
            // read viewModel != null ? viewModel.isValidSearch : null
            androidx.lifecycle.LiveData<java.lang.Boolean> viewModelIsValidSearch = (viewModel) != null ? viewModel.isValidSearch() : null;
            updateLiveDataRegistration(1, viewModelIsValidSearch);
            if ((viewModelIsValidSearch) != null) {
                // With no LiveData, the value stays null and unboxes to false.
                viewModelIsValidSearchGet = viewModelIsValidSearch.getValue();
            }
        }
        if ((dirtyFlags & 0x1fL) != 0) {
            // read safeUnbox(viewModelNoResults ? isValidSearchGet : false)
            boolean viewModelNoResultsValidSearch = androidx.databinding.ViewDataBinding.safeUnbox((viewModelNoResults) ? (viewModelIsValidSearchGet) : (false));
            viewModelNoResultsVisibleOrGone = (viewModel) != null ? viewModel.visibleOrGone(viewModelNoResultsValidSearch) : 0;

            this.layoutNoSearchResults.setVisibility(viewModelNoResultsVisibleOrGone);
        }
        if ((dirtyFlags & 0x19L) != 0) {
            // Slot 3 is the loading indicator, updated only when loading, the view model or a full
            // refresh is dirty.
            this.mboundView3.setVisibility(viewModelVisibleOrGoneValue);
        }
        if ((dirtyFlags & 0x1cL) != 0) {
            // The results list gets visibleOrGone(!isEmpty), so an empty list and a non-empty one
            // give opposite arguments.
            this.rvSuggest.setVisibility(viewModelSuggestSchoolsVisibleOrGone);
        }
    }
}
