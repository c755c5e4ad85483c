/*
 * Binds the application-status choice. It observes the view model's school LiveData, picks the
 * saved or plain status string, asks the view model which radio button id that status maps to, and
 * checks that button. Six callbacks carry source ids 1 to 6, and _internalCallbackOnClick turns
 * them back into indexes 0 to 5 for onApplicationStatusSelected. Changes only set dirty bits, and
 * executeBindings applies them in one pass.
 */
package com.fenvalia.student.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.fenvalia.student.R;

/**
 * Binds the application-status radio group to the view model's school LiveData (the saved status
 * for saved items, the plain one otherwise). Button clicks go back as status indexes 0..5.
 */
public class LayoutApplicationStatusBindingImpl extends LayoutApplicationStatusBinding implements com.fenvalia.student.generated.callback.OnClickListener.Listener {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 and 9 are found by id; slots 0 to 7 come from layout tags.
        sViewsWithIds.put(R.id.tv_application_status, 8);
        sViewsWithIds.put(R.id.group_divider3, 9);
    }

    @NonNull
    private final android.widget.LinearLayout rootLayout;
    // One listener per status, in index order: N/A, Applied, Waitlisted, Accepted, Enrolled, Deferred.
    private final android.view.View.OnClickListener[] mCallbacks = new android.view.View.OnClickListener[6];

    public LayoutApplicationStatusBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: eight tagged views (the root, the group and six buttons) plus the title and
        // the divider found by id.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private LayoutApplicationStatusBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 observed LiveData field, with local id 0 for the school.
        super(bindingComponent, root, 1
                , (android.view.View) bindings[9]
                , (android.widget.RadioButton) bindings[5]
                , (android.widget.RadioButton) bindings[3]
                , (android.widget.RadioButton) bindings[7]
                , (android.widget.RadioButton) bindings[6]
                , (android.widget.RadioButton) bindings[2]
                , (android.widget.RadioButton) bindings[4]
                , (android.widget.RadioGroup) bindings[1]
                , (android.widget.TextView) bindings[8]
        );
        // The root is kept here because the super constructor takes no slot-0 view.
        this.rootLayout = (android.widget.LinearLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.rgApplicationStatus.setTag(null);
        this.rbNA.setTag(null);
        this.rbApplied.setTag(null);
        this.rbWaitlisted.setTag(null);
        this.rbAccepted.setTag(null);
        this.rbEnrolled.setTag(null);
        this.rbDeferred.setTag(null);
        setRootTag(root);
        // Source ids start at 1, so mCallbacks[i] reports i + 1; for example, Waitlisted at index
        // 2 sends 3, which the click handler turns back into 2.
        for (int i = 0; i < mCallbacks.length; i++) {
            mCallbacks[i] = new com.fenvalia.student.generated.callback.OnClickListener(this, i + 1);
        }
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x4 alone still enters both blocks of executeBindings, because 0x7 includes it, so a
            // full invalidate sets the checked button and attaches the listeners.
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
            // 0x2 re-reads the school and the checked button; the listeners need no reattaching,
            // because they read mViewModel only at click time.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(12);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only the school LiveData (local id 0) is observed, and a change of its value (fieldId 0)
        // sets 0x1 and requests a rebind.
        if (localFieldId == 0 && fieldId == 0) {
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
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so a school change during this pass schedules
            // another pass.
            mDirtyFlags = 0;
        }
        com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel viewModel = mViewModel;
        androidx.lifecycle.LiveData<com.fenvalia.student.tcf.model.ISchoolSavedItem> viewModelSchool = null;
        com.fenvalia.student.tcf.model.ISchoolSavedItem schoolGetValue = null;
        java.lang.String status = null;
        int checkedButton = 0;

        if ((dirtyFlags & 0x7L) != 0) {
            if (viewModel != null) {
                viewModelSchool = viewModel.getSchool();
            }
            // Moves the observer to the current view model's LiveData, or drops it when there is
            // no view model.
            updateLiveDataRegistration(0, viewModelSchool);
            if (viewModelSchool != null) {
                schoolGetValue = viewModelSchool.getValue();
            }
            if (schoolGetValue != null) {
                // With no school value, status stays null and is still handed to the view model.
                status = schoolGetValue.isSavedItem() ? schoolGetValue.getSavedSchoolApplicationStatus() : schoolGetValue.getApplicationStatus();
            }
            if (viewModel != null) {
                // Without a view model, checkedButton stays 0 and is passed on as the button id.
                checkedButton = viewModel.bindApplicationStatusToViewId(status);
            }
            androidx.databinding.adapters.RadioGroupBindingAdapter.setCheckedButton(this.rgApplicationStatus, checkedButton);
        }
        // Attached only on a full rebind; the callback objects never change, so a view-model swap
        // needs no new listeners.
        if ((dirtyFlags & 0x4L) != 0) {
            this.rbNA.setOnClickListener(mCallbacks[0]);
            this.rbApplied.setOnClickListener(mCallbacks[1]);
            this.rbWaitlisted.setOnClickListener(mCallbacks[2]);
            this.rbAccepted.setOnClickListener(mCallbacks[3]);
            this.rbEnrolled.setOnClickListener(mCallbacks[4]);
            this.rbDeferred.setOnClickListener(mCallbacks[5]);
        }
    }

    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel viewModel = mViewModel;
        if (viewModel != null) {
            // Turns the 1-based source id back into the status index; for example, Deferred's id 6
            // becomes 5. Clicks made while no view model is set are dropped.
            viewModel.onApplicationStatusSelected(sourceId - 1);
        }
    }

    private long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.school
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): full rebind
    flag mapping end*/
}
