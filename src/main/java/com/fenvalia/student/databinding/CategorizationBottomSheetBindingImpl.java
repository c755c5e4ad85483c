/*
 * Concrete binding for the categorization bottom sheet that shows the chosen school and hands the
 * view model to the two included layouts. setViewModel, invalidateAll and the LiveData and child
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears the bits under the object lock and sets the school title and the saved-date row's
 * visibility. It then passes the view model to the included bindings and finally runs their
 * pending bindings. invalidateAll, hasPendingBindings and setLifecycleOwner also reach both
 * included bindings.
 */
package com.fenvalia.student.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;

public class CategorizationBottomSheetBindingImpl extends CategorizationBottomSheetBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 2, the ConstraintLayout, holds two included layouts whose bindings land at slots 5
        // and 6 of the fourteen-slot bindings array.
        sIncludes = new ViewDataBinding.IncludedLayouts(14);
        sIncludes.setIncludes(2, 
            new String[] {"layout_school_categories", "layout_application_status"},
            new int[] {5, 6},
            new int[] {com.fenvalia.student.R.layout.layout_school_categories,
                com.fenvalia.student.R.layout.layout_application_status});
        // These seven views carry no binding expression and are found by id at slots 7 to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.ivClose, 7);
        sViewsWithIds.put(R.id.group_divider, 8);
        sViewsWithIds.put(R.id.scrollView, 9);
        sViewsWithIds.put(R.id.tvSavedDate, 10);
        sViewsWithIds.put(R.id.group_divider2, 11);
        sViewsWithIds.put(R.id.fl_save, 12);
        sViewsWithIds.put(R.id.btn_save, 13);
    }
    @NonNull
    private final android.widget.RelativeLayout mboundView0;
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView2;

    public CategorizationBottomSheetBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private CategorizationBottomSheetBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There are 3 observable slots: 0 for viewModel.school, 1 for layoutSchoolCategories and 2
        // for applicationStatus, as onFieldChange dispatches them. Binding slot 0 is the root
        // RelativeLayout and slot 1 the title.
        super(bindingComponent, root, 3
            , (android.view.View) bindings[4]
            , (com.fenvalia.student.databinding.LayoutApplicationStatusBinding) bindings[6]
            , (android.widget.Button) bindings[13]
            , (android.widget.FrameLayout) bindings[12]
            , (android.view.View) bindings[8]
            , (android.view.View) bindings[11]
            , (android.widget.ImageView) bindings[7]
            , (com.fenvalia.student.databinding.LayoutSchoolCategoriesBinding) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.ScrollView) bindings[9]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[1]
            );
        this.addedDateDivider.setTag(null);
        this.llAddedDate.setTag(null);
        // The root and the include host have no public field and are used here only to clear their
        // layout tags.
        this.mboundView0 = (android.widget.RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.tvSchoolTitle.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x10 is in both masks executeBindings tests (0x19 and 0x18), so the next pass
                // rebuilds every view. The included bindings are invalidated separately, since
                // their views are not covered by these flags.
                mDirtyFlags = 0x10L;
        }
        layoutSchoolCategories.invalidateAll();
        applicationStatus.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in either included binding counts as pending here, because this binding's
        // pass is what runs theirs.
        if (layoutSchoolCategories.hasPendingBindings()) {
            return true;
        }
        if (applicationStatus.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // 12 is the property id for viewModel. Other ids return false, and a value of the wrong
        // type fails the cast.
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
            // 0x8 marks the view model as changed, so the next pass re-reads the school and
            // re-sends the view model to both children.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included bindings get the same owner, so their LiveData observations follow the same
        // lifecycle as this one.
        layoutSchoolCategories.setLifecycleOwner(lifecycleOwner);
        applicationStatus.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelSchool((androidx.lifecycle.LiveData<com.fenvalia.student.tcf.model.ISchoolSavedItem>) object, fieldId);
            case 1 :
                return onChangeLayoutSchoolCategories((com.fenvalia.student.databinding.LayoutSchoolCategoriesBinding) object, fieldId);
            case 2 :
                return onChangeApplicationStatus((com.fenvalia.student.databinding.LayoutApplicationStatusBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelSchool(androidx.lifecycle.LiveData<com.fenvalia.student.tcf.model.ISchoolSavedItem> ViewModelSchool, int fieldId) {
        // Only fieldId 0, the whole value, marks a slot dirty; the child handlers below do the
        // same for 0x2 and 0x4.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLayoutSchoolCategories(com.fenvalia.student.databinding.LayoutSchoolCategoriesBinding LayoutSchoolCategories, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeApplicationStatus(com.fenvalia.student.databinding.LayoutApplicationStatusBinding ApplicationStatus, int fieldId) {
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
        synchronized(this) {
            // Flags are copied and cleared in one locked step, so a change during the pass gets
            // its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int viewModelShowSaveDate = 0;
        com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel viewModel = mViewModel;
        com.fenvalia.student.tcf.model.ISchoolSavedItem viewModelSchoolGetValue = null;
        java.lang.String viewModelSchoolGetValueCreatedAt = null;
        androidx.lifecycle.LiveData<com.fenvalia.student.tcf.model.ISchoolSavedItem> viewModelSchool = null;
        java.lang.String viewModelSchoolGetValueName = null;
        boolean viewModelSchoolCreatedAt = false;

        // 0x19 covers the school, the view model and invalidateAll; changes reported only by the
        // included bindings (0x2, 0x4) skip this block.
        if ((dirtyFlags & 0x19L) != 0) {



                if (viewModel != null) {
                    // read viewModel.school
                    viewModelSchool = viewModel.getSchool();
                }
                // Slot 0 is re-registered with the current LiveData, so swapping view models moves
                // the observation; with no view model, null is registered.
                updateLiveDataRegistration(0, viewModelSchool);


                if (viewModelSchool != null) {
                    // read viewModel.school.getValue()
                    viewModelSchoolGetValue = viewModelSchool.getValue();
                }


                if (viewModelSchoolGetValue != null) {
                    // read viewModel.school.getValue().createdAt
                    viewModelSchoolGetValueCreatedAt = viewModelSchoolGetValue.getCreatedAt();
                    // read viewModel.school.getValue().name
                    viewModelSchoolGetValueName = viewModelSchoolGetValue.getName();
                }


                // read viewModel.school.getValue().createdAt != null
                viewModelSchoolCreatedAt = (viewModelSchoolGetValueCreatedAt) != (null);
                // viewModelShowSaveDate keeps 0, which is View.VISIBLE, when there is no view
                // model.
                if (viewModel != null) {
                    // the saved date row is shown only when the school has a creation date
                    viewModelShowSaveDate = viewModel.visibleOrGone(viewModelSchoolCreatedAt);
                }
        }
        if ((dirtyFlags & 0x19L) != 0) {
            this.addedDateDivider.setVisibility(viewModelShowSaveDate);
            this.llAddedDate.setVisibility(viewModelShowSaveDate);
            // With no school value the title gets null.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvSchoolTitle, viewModelSchoolGetValueName);
        }
        if ((dirtyFlags & 0x18L) != 0) {
            // Only a new view model or invalidateAll re-sends it to the children.
            this.applicationStatus.setViewModel(viewModel);
            this.layoutSchoolCategories.setViewModel(viewModel);
        }
        // The children's pending bindings run on every pass, after they have received the view
        // model above.
        executeBindingsOn(layoutSchoolCategories);
        executeBindingsOn(applicationStatus);
    }
    /**
     * Starts with all bits set, but invalidateAll in the constructor replaces it with 0x10.
     */
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        0x1L: viewModel.school
        0x2L: layoutSchoolCategories
        0x4L: applicationStatus
        0x8L: viewModel
        0x10L: invalidateAll
    */
}
