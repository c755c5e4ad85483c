/*
 * Binds a radio group of school categories to a SchoolCategorizationViewModel by observing the
 * view model's school LiveData. It shows the school's category description in a text view and
 * checks the radio button that the view model picks for the school's category. Clicks on the four
 * buttons go through OnClickListener callbacks with ids 1 to 4 into _internalCallbackOnClick,
 * which calls onCategorySelected with 0 to 3. The setters and the LiveData callback set bits in
 * mDirtyFlags and request a rebind. executeBindings clears the bits and pushes the values,
 * attaching the click listeners only on a full rebind.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.belneria.kai.R;

public class LayoutSchoolCategoriesBindingImpl extends LayoutSchoolCategoriesBinding implements com.fenvalia.student.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Keys are view ids and values are slots in the array from mapBindings. Slots 7 and 8 hold
        // the title and the category container.
        sViewsWithIds.put(R.id.tv_title, 7);
        sViewsWithIds.put(com.fenvalia.student.R.id.ll_category, 8);
    }

    private final android.widget.TextView mboundView6;
    @NonNull
    private final android.widget.LinearLayout rootLayout;
    private final android.view.View.OnClickListener mCallback1;
    private final android.view.View.OnClickListener mCallback4;
    private final android.view.View.OnClickListener mCallback2;
    private final android.view.View.OnClickListener mCallback3;

    public LayoutSchoolCategoriesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The 9 slots, indices 0 to 8, match the highest index the private constructor reads.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private LayoutSchoolCategoriesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 1
                , (android.widget.LinearLayout) bindings[8]
                , (android.widget.RadioGroup) bindings[1]
                , (android.widget.RadioButton) bindings[2]
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.RadioButton) bindings[3]
                , (android.widget.TextView) bindings[7]
        );
        this.mboundView6 = (android.widget.TextView) bindings[6];
        this.mboundView6.setTag(null);
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rgCategories.setTag(null);
        this.tvConsidering.setTag(null);
        this.tvMatch.setTag(null);
        this.tvReach.setTag(null);
        this.tvSafety.setTag(null);
        setRootTag(root);
        // The number passed is the id later seen by _internalCallbackOnClick, not the number in
        // the field name: mCallback1 carries 4, which selects category 3.
        mCallback1 = new com.fenvalia.student.generated.callback.OnClickListener(this, 4);
        mCallback4 = new com.fenvalia.student.generated.callback.OnClickListener(this, 3);
        mCallback2 = new com.fenvalia.student.generated.callback.OnClickListener(this, 1);
        mCallback3 = new com.fenvalia.student.generated.callback.OnClickListener(this, 2);
        // Sets the full-rebind bit, which is the only bit that makes executeBindings attach these
        // callbacks.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 12 is accepted. Any other id returns false and changes nothing.
        if (12 == variableId) {
            setViewModel((com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewModel(@Nullable com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // Marks the view-model bit, informs property observers and schedules executeBindings.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is the school LiveData registered in executeBindings. Other ids return
        // false and cause no rebind.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSchool((androidx.lifecycle.LiveData<com.fenvalia.student.tcf.model.ISchoolSavedItem>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSchool(androidx.lifecycle.LiveData<com.fenvalia.student.tcf.model.ISchoolSavedItem> ViewModelSchool, int fieldId) {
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
            // Snapshots and clears the flags under the lock. Changes made during the pass set
            // fresh bits and cause another pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelSchoolGetValueGetCategoryDescription = 0;
        androidx.lifecycle.LiveData<com.fenvalia.student.tcf.model.ISchoolSavedItem> viewModelSchool = null;
        boolean viewModelSchoolGetValueIsSavedItem = false;
        int checkedButton = 0;
        com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel viewModel = mViewModel;
        java.lang.String schoolGetValueGetCategory = null;
        com.fenvalia.student.tcf.model.ISchoolSavedItem schoolGetValue = null;
        java.lang.String viewModelSchoolGetValueGetSavedSchoolCategory = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.school
                    viewModelSchool = viewModel.getSchool();
                }
                // Re-registers field 0 on each pass, so swapping the view model moves the
                // observation to the new school LiveData.
                updateLiveDataRegistration(0, viewModelSchool);


                if (viewModelSchool != null) {
                    // read viewModel.school.getValue()
                    schoolGetValue = viewModelSchool.getValue();
                }


                // With no school value, the description stays 0 and isSavedItem stays false, so
                // the unsaved branch below is taken.
                if (schoolGetValue != null) {
                    // read viewModel.school.getValue().getCategoryDescription()
                    viewModelSchoolGetValueGetCategoryDescription = schoolGetValue.getCategoryDescription();
                    // read viewModel.school.getValue().isSavedItem()
                    viewModelSchoolGetValueIsSavedItem = schoolGetValue.isSavedItem();
                }
                if ((dirtyFlags & 0x7L) != 0) {
                    // The local bits 0x8 and 0x10 never reach mDirtyFlags. They only record which
                    // branch needs its input, so getCategory is read only for unsaved items.
                    if(viewModelSchoolGetValueIsSavedItem) {
                            dirtyFlags |= 0x10L;
                    }
                    else {
                            dirtyFlags |= 0x8L;
                    }
                }


                if ((dirtyFlags & 0x8L) != 0) {
                    // read viewModel.school.getValue().getCategory()
                    schoolGetValueGetCategory = (schoolGetValue != null) ? schoolGetValue.getCategory() : null;
                }


                if (((dirtyFlags & 0x7L) != 0)) {
                // read viewModel.school.getValue().isSavedItem() ? viewModel.school.getValue().getSavedSchoolCategory() : viewModel.school.getValue().getCategory()
                viewModelSchoolGetValueGetSavedSchoolCategory = ((viewModelSchoolGetValueIsSavedItem) ? (schoolGetValue.getSavedSchoolCategory()) : (schoolGetValueGetCategory));
                }
                if (viewModel != null) {
                    // read viewModel.bindCategoryNameToViewId(viewModel.school.getValue().isSavedItem() ? viewModel.school.getValue().getSavedSchoolCategory() : viewModel.school.getValue().getCategory())
                    checkedButton = viewModel.bindCategoryNameToViewId(viewModelSchoolGetValueGetSavedSchoolCategory);
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            com.fenvalia.student.tcf.common.DataBindingAdapter.setValue(this.mboundView6, viewModelSchoolGetValueGetCategoryDescription);
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.rgCategories, checkedButton);
        }
        // Listeners are set only on the full-rebind bit, so they are attached after invalidateAll
        // and not on every view-model or school change.
        if ((dirtyFlags & 0x4L) != 0) {

            // Button to category mapping: tvConsidering (id 1) selects 0, tvSafety (id 2) selects
            // 1, tvMatch (id 3) selects 2 and tvReach (id 4) selects 3.
            this.tvConsidering.setOnClickListener(mCallback2);
            this.tvMatch.setOnClickListener(mCallback4);
            this.tvReach.setOnClickListener(mCallback1);
            this.tvSafety.setOnClickListener(mCallback3);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // each listener id selects one category index
        com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel viewModel = mViewModel;
        // Reads mViewModel at click time, so a click after setViewModel(null) does nothing. An id
        // outside 1 to 4 also does nothing.
        switch (sourceId) {
            case 1:
                if (viewModel != null) {
                    viewModel.onCategorySelected(0);
                }
                break;
            case 2:
                if (viewModel != null) {
                    viewModel.onCategorySelected(1);
                }
                break;
            case 3:
                if (viewModel != null) {
                    viewModel.onCategorySelected(2);
                }
                break;
            case 4:
                if (viewModel != null) {
                    viewModel.onCategorySelected(3);
                }
                break;
        }
    }
    /**
     * Starts with every bit set. The constructor's invalidateAll replaces this with 0x4 before the
     * first pass.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.school
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
        flag 3 (0x8L): !viewModel.school.getValue().isSavedItem()
        flag 4 (0x10L): viewModel.school.getValue().isSavedItem()
    flag mapping end*/
}
