/*
 * Binds the schools screen to a SchoolsViewModel, driving one thing from it: the
 * SwipeRefreshLayout's refreshing state follows the model's loading LiveData. The other views are
 * found once during construction and exposed as fields for direct use. setViewModel and
 * onFieldChange set bits in mDirtyFlags under the object's lock and request a rebind.
 * executeBindings then clears those bits, re-reads loading, keeps observer slot 0 on the current
 * LiveData and applies the value.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvalia.student.R;

public class SchoolsFragmentBindingImpl extends SchoolsFragmentBinding  {

    /**
     * Slots 2 to 9 are found by view id, the toolbar's id coming from another package's R class.
     * Slots 0 and 1 hold the LinearLayout parent and the SwipeRefreshLayout, and are found through
     * binding tags.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.layout_profile_not_complete, 2);
        sViewsWithIds.put(R.id.layout_search_schools_text_view, 3);
        sViewsWithIds.put(R.id.layout_no_search_results, 4);
        sViewsWithIds.put(com.belneria.kai.R.id.toolbar, 5);
        sViewsWithIds.put(R.id.init_loading_spinner, 6);
        sViewsWithIds.put(R.id.loading_spinner, 7);
        sViewsWithIds.put(R.id.rv_schools, 8);
        sViewsWithIds.put(R.id.rv_types, 9);
    }

    public SchoolsFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // Ten slots are mapped, and the private constructor's casts read them back by these
        // indices.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private SchoolsFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 means only slot 0 is observed, and that slot holds the loading
        // LiveData.
        super(bindingComponent, root, 1
            , (android.widget.FrameLayout) bindings[6]
            , (android.view.View) bindings[4]
            , (android.view.View) bindings[2]
            , (android.view.View) bindings[3]
            , (android.widget.LinearLayout) bindings[0]
            , (android.widget.FrameLayout) bindings[7]
            , (androidx.recyclerview.widget.RecyclerView) bindings[8]
            , (androidx.recyclerview.widget.RecyclerView) bindings[9]
            , (androidx.swiperefreshlayout.widget.SwipeRefreshLayout) bindings[1]
            , (com.me.baseAndroid.view.ToolbarView) bindings[5]
            );
        // Only the two tag-mapped views have their tags reset before the first bind is scheduled.
        this.llParent.setTag(null);
        this.srlSchools.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    /**
     * Sets bit 0x4, which lies in mask 0x7, so the next bind re-reads loading and updates the
     * spinner.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    /**
     * Any nonzero flag, including the all-ones starting value, counts as pending.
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
     * Only id 12 is accepted, and a value of the wrong type throws ClassCastException. Other ids
     * return false.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.discovery.schools.SchoolsViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Bit 0x2 makes the next bind fetch loading from the new model and move observer slot 0 to it.
     * With a null model, slot 0 is unregistered and refreshing stops.
     */
    public void setViewModel(@Nullable com.fenvalia.student.tcf.discovery.schools.SchoolsViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    /**
     * Slot 0 is the only observed field, and any other slot returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelLoading((androidx.lifecycle.LiveData<java.lang.Boolean>) object, fieldId);
        }
        return false;
    }
    /**
     * Only fieldId 0 sets bit 0x1 and returns true to request a rebind.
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
     * The flags are copied and cleared in one locked step, so changes made during the bind
     * schedule another pass. Example: if loading holds Boolean.TRUE, refreshing becomes true; a
     * null LiveData or a null value gives false.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        androidx.lifecycle.LiveData<java.lang.Boolean> viewModelLoading = null;
        java.lang.Boolean viewModelLoadingGetValue = null;
        com.fenvalia.student.tcf.discovery.schools.SchoolsViewModel viewModel = mViewModel;
        boolean viewModelLoadingGetValueBoxLlDataBindingUtilUnboxViewModelLoadingGetValue = false;

        // Both checks use mask 0x7 and so always agree. Every flag bit leads to a fresh read of
        // loading.
        if ((dirtyFlags & 0x7L) != 0) {


            if ((dirtyFlags & 0x7L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.loading
                        viewModelLoading = viewModel.getLoading();
                    }
                    // Passing null here removes any earlier observer on slot 0.
                    updateLiveDataRegistration(0, viewModelLoading);


                    if (viewModelLoading != null) {
                        // read viewModel.loading.getValue()
                        viewModelLoadingGetValue = viewModelLoading.getValue();
                    }


                    // unbox viewModel.loading.getValue(), null as false
                    viewModelLoadingGetValueBoxLlDataBindingUtilUnboxViewModelLoadingGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelLoadingGetValue);
            }
        }
        // Applies the unboxed value on every pass that had any flag set.
        if ((dirtyFlags & 0x7L) != 0) {

            this.srlSchools.setRefreshing(viewModelLoadingGetValueBoxLlDataBindingUtilUnboxViewModelLoadingGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.loading
        0x2L: viewModel
        0x4L: invalidateAll
    */
}
