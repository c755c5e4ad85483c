/*
 * Gives typed access to the views of the layout_application_status layout and holds the
 * SchoolCategorizationViewModel it binds to. The views are a label, a divider and the RadioGroup
 * rgApplicationStatus, along with six RadioButton fields. Instances come only from the static
 * inflate and bind methods. The overloads without a component add DataBindingUtil's default
 * component and delegate to deprecated overloads that pass R.layout.layout_application_status to
 * ViewDataBinding. The views are fixed at construction; the view model is set later through
 * setViewModel and read back with getViewModel.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.discovery.schools.SchoolCategorizationViewModel;

public abstract class LayoutApplicationStatusBinding extends ViewDataBinding {
    @NonNull
    public final View groupDivider3;

    @NonNull
    public final RadioButton rbAccepted;

    @NonNull
    public final RadioButton rbApplied;

    @NonNull
    public final RadioButton rbDeferred;

    @NonNull
    public final RadioButton rbEnrolled;

    @NonNull
    public final RadioButton rbNA;

    @NonNull
    public final RadioButton rbWaitlisted;

    /**
     * As with any RadioGroup, checking one of its buttons unchecks the others, and the group
     * reports the checked button's id.
     */
    @NonNull
    public final RadioGroup rgApplicationStatus;

    @NonNull
    public final TextView tvApplicationStatus;

    @Bindable
    protected SchoolCategorizationViewModel mViewModel;

    /**
     * The subclass passes views it has already located, in this parameter order, and each is kept
     * in a final field for the binding's life.
     */
    protected LayoutApplicationStatusBinding(Object _bindingComponent, View _root,
        int _localFieldCount, View groupDivider3, RadioButton rbAccepted, RadioButton rbApplied,
        RadioButton rbDeferred, RadioButton rbEnrolled, RadioButton rbNA, RadioButton rbWaitlisted,
        RadioGroup rgApplicationStatus, TextView tvApplicationStatus) {
        super(_bindingComponent, _root, _localFieldCount);
        this.groupDivider3 = groupDivider3;
        this.rbAccepted = rbAccepted;
        this.rbApplied = rbApplied;
        this.rbDeferred = rbDeferred;
        this.rbEnrolled = rbEnrolled;
        this.rbNA = rbNA;
        this.rbWaitlisted = rbWaitlisted;
        this.rgApplicationStatus = rgApplicationStatus;
        this.tvApplicationStatus = tvApplicationStatus;
    }

    /**
     * Implemented by the subclass for this layout; a null view model is accepted.
     */
    public abstract void setViewModel(@Nullable SchoolCategorizationViewModel viewModel);

    @Nullable
    public SchoolCategorizationViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutApplicationStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // attachToRoot true adds the layout to root; false uses root only for layout parameters,
        // following LayoutInflater.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutApplicationStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overload takes an explicit component, and the one above supplies the
        // default one.
        return ViewDataBinding.<LayoutApplicationStatusBinding>inflateInternal(inflater, R.layout.layout_application_status, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutApplicationStatusBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutApplicationStatusBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // Inflates detached with no parent, so the caller must add the returned root view to a
        // container.
        return ViewDataBinding.<LayoutApplicationStatusBinding>inflateInternal(inflater, R.layout.layout_application_status, null, false, component);
    }

    @NonNull
    public static LayoutApplicationStatusBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutApplicationStatusBinding bind(@NonNull View view,
            @Nullable Object component) {
        // Wraps an existing view tree; the cast only holds for a tree inflated from
        // layout_application_status.
        return (LayoutApplicationStatusBinding)bind(component, view, R.layout.layout_application_status);
    }
}
