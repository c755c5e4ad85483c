/*
 * Gives typed access to the layout_profile_items layout: the LinearLayout llItemContainer and
 * seven ProfileItemView entries. It also holds the ProfileViewModel that the layout binds to.
 * Instances are created through the static inflate and bind methods. Each overload without a
 * component adds DataBindingUtil's default component and calls a deprecated overload, which passes
 * R.layout.layout_profile_items to ViewDataBinding and casts the result. The item views are fixed
 * once constructed, while the view model is set afterwards through setViewModel and read back with
 * getViewModel.
 */
package com.fenvalia.student.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.fenvalia.student.R;
import com.fenvalia.student.tcf.common.ui.ProfileItemView;
import com.fenvalia.student.tcf.profile.profile.ProfileViewModel;

public abstract class LayoutProfileItemsBinding extends ViewDataBinding {
    /**
     * The container for the profile entries, kept as a field alongside the seven entries so that
     * code can reach the group as well as each item.
     */
    @NonNull
    public final LinearLayout llItemContainer;

    @NonNull
    public final ProfileItemView profileItemAccountInformation;

    @NonNull
    public final ProfileItemView profileItemCollegePreferences;

    @NonNull
    public final ProfileItemView profileItemGetHelp;

    @NonNull
    public final ProfileItemView profileItemPersonalInformation;

    @NonNull
    public final ProfileItemView profileItemSchoolInformation;

    @NonNull
    public final ProfileItemView profileItemSettingsAndPrivacy;

    @NonNull
    public final ProfileItemView profileItemTestScores;

    @Bindable
    protected ProfileViewModel mViewModel;

    /**
     * The subclass hands in views already found in the inflated tree, in this parameter order, and
     * each is stored once in a final field.
     */
    protected LayoutProfileItemsBinding(Object _bindingComponent, View _root, int _localFieldCount,
        LinearLayout llItemContainer, ProfileItemView profileItemAccountInformation,
        ProfileItemView profileItemCollegePreferences, ProfileItemView profileItemGetHelp,
        ProfileItemView profileItemPersonalInformation,
        ProfileItemView profileItemSchoolInformation,
        ProfileItemView profileItemSettingsAndPrivacy, ProfileItemView profileItemTestScores) {
        super(_bindingComponent, _root, _localFieldCount);
        this.llItemContainer = llItemContainer;
        this.profileItemAccountInformation = profileItemAccountInformation;
        this.profileItemCollegePreferences = profileItemCollegePreferences;
        this.profileItemGetHelp = profileItemGetHelp;
        this.profileItemPersonalInformation = profileItemPersonalInformation;
        this.profileItemSchoolInformation = profileItemSchoolInformation;
        this.profileItemSettingsAndPrivacy = profileItemSettingsAndPrivacy;
        this.profileItemTestScores = profileItemTestScores;
    }

    /**
     * Implemented by the subclass for this layout; passing null is allowed.
     */
    public abstract void setViewModel(@Nullable ProfileViewModel viewModel);

    @Nullable
    public ProfileViewModel getViewModel() {
        return mViewModel;
    }

    @NonNull
    public static LayoutProfileItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot) {
        // With attachToRoot true the layout is added to root; with false, root only supplies
        // layout parameters, as LayoutInflater does.
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProfileItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        // The deprecated overload takes an explicit component, and the public overload above
        // supplies DataBindingUtil's default.
        return ViewDataBinding.<LayoutProfileItemsBinding>inflateInternal(inflater, R.layout.layout_profile_items, root, attachToRoot, component);
    }

    @NonNull
    public static LayoutProfileItemsBinding inflate(@NonNull LayoutInflater inflater) {
        // Unlike the overload above, this one has no parent, so the result is never attached.
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProfileItemsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable Object component) {
        // The null parent and false flag leave the root view detached for the caller to place.
        return ViewDataBinding.<LayoutProfileItemsBinding>inflateInternal(inflater, R.layout.layout_profile_items, null, false, component);
    }

    @NonNull
    public static LayoutProfileItemsBinding bind(@NonNull View view) {
        // For a view that is already inflated, this binds it with the default component.
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static LayoutProfileItemsBinding bind(@NonNull View view, @Nullable Object component) {
        // The cast assumes the view tree was inflated from layout_profile_items.
        return (LayoutProfileItemsBinding)bind(component, view, R.layout.layout_profile_items);
    }
}
